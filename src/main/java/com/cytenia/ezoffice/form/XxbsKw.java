/*
 * Handles the workflow events for a KwPO record. save and update fill the bean from
 * "kwPO."-prefixed fields, reset shzt to 0, register kwqs for kwzl under the current four-digit
 * year through saveKWQS, and persist with the selected xxid values via KwBD.save. Before saving,
 * save also calls removeCXXX for the kwzl and the session user, and passes the selected xxid
 * values to SyxxBD.setXXSHZT with "2". complete and back set shzt to 1 or 2 on the record named by
 * p_wf_recordId and return that id.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.component.util.BeanUtil;
import com.cytenia.ezoffice.infosend.bd.KwBD;
import com.cytenia.ezoffice.infosend.bd.SyxxBD;
import com.cytenia.ezoffice.infosend.po.KwPO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public class XxbsKw {

	public Long save(HttpServletRequest req) {
		String openType = req.getParameter("p_wf_openType") == null ? ""
				: req.getParameter("p_wf_openType").toString();
		KwPO po = (KwPO) BeanUtil
				.fillBean(KwPO.class, "kwPO", req);
		// A missing or empty kwid is set to null; otherwise it is parsed as a Long, and a
		// non-numeric value throws NumberFormatException.
		if(req.getParameter("kwPO.kwid")==null || req.getParameter("kwPO.kwid").equals("")){
			po.setKwid(null);
		}else{
			po.setKwid(new Long(Long.parseLong(req.getParameter("kwPO.kwid"))));
		}
		po.setShzt(Integer.valueOf("0"));
		KwBD kw = new KwBD();
		SyxxBD jhbd = new SyxxBD();
		Date date = new Date();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		// Only the first four characters of the yyyy-MM-dd text, the year, are passed to saveKWQS.
		String time = sf.format(date);
		kw.saveKWQS(time.substring(0, 4), req.getParameter("kwPO.kwzl"), req
				.getParameter("kwPO.kwqs"));
		kw.removeCXXX(req.getParameter("kwPO.kwzl"), req.getSession(true)
				.getAttribute("userId").toString());
		// Joins the selected ids into a comma list, e.g. ["3","7"] builds "3,7," and trimming the
		// last character leaves "3,7"; with no selection setXXSHZT is skipped.
		String[] XXIDArr = req.getParameterValues("xxid");
		String xxids = "";
		if (XXIDArr != null && XXIDArr.length > 0) {
			for (int i = 0; i < XXIDArr.length; i++) {
				xxids += XXIDArr[i] + ",";
			}
		}
		if (!xxids.equals("")) {
			xxids = xxids.substring(0, xxids.length() - 1);
			jhbd.setXXSHZT(xxids,"2");
		}
		return kw.save(po, req.getParameterValues("xxid"));
	}

	public Long update(HttpServletRequest req){
		KwPO po = (KwPO) BeanUtil
				.fillBean(KwPO.class, "kwPO", req);
				// The key comes from p_wf_recordId, overriding any kwPO.kwid. removeCXXX and
				// setXXSHZT are not called on this path.
				po.setKwid(Long.valueOf(req.getParameter("p_wf_recordId")));
				po.setShzt(Integer.valueOf("0"));
				KwBD kw = new KwBD();
				Date date = new Date();
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
				String time = sf.format(date);
				kw.saveKWQS(time.substring(0, 4), req.getParameter("kwPO.kwzl"), req
						.getParameter("kwPO.kwqs"));
				return kw.save(po, req.getParameterValues("xxid"));
	}
		
	public Long complete(HttpServletRequest req) {
		System.out.println("++++XxbsKw complete");
		KwBD kw = new KwBD();
		// Sets shzt to 1 and returns the record id; a missing or non-numeric p_wf_recordId throws
		// NumberFormatException.
		kw.setSHZT(req.getParameter("p_wf_recordId"), Integer.valueOf("1"));
		return  Long.valueOf(req.getParameter("p_wf_recordId"));
	}
	
	public Long back(HttpServletRequest req) {
		KwBD kw = new KwBD();
		// Sets shzt to 2, the value back uses, as against 1 in complete.
		kw.setSHZT(req.getParameter("p_wf_recordId"), Integer.valueOf("2"));
		return  Long.valueOf(req.getParameter("p_wf_recordId"));
	}
	
	public String cancel(HttpServletRequest req) {
		String id = req.getParameter("p_wf_recordId") == null ? ""
				: req.getParameter("p_wf_recordId").toString();
		// Returns the fixed status "1" with no change to the record.
		String status = "1";
		return status;

	}
	
	/**
	 * Builds a KwPO field by field from the kwPO.* parameters, setting kwid only when it is
	 * present and non-empty.
	 */
	private KwPO setPO(HttpServletRequest request) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		KwPO po = new KwPO();
		po.setFbdw(request.getParameter("kwPO.fbdw"));
		try {
			po.setFbrq(sf.parse(request.getParameter("kwPO.fbrq")));
		} catch (ParseException e) {
		}
		po.setFbt(request.getParameter("kwPO.fbt"));
		po.setKwb(request.getParameter("kwPO.kwb"));
		po.setKwfc(request.getParameter("kwPO.kwfc"));
		po.setKwmj(request.getParameter("kwPO.kwmj"));
		po.setKwqs(request.getParameter("kwPO.kwqs"));
		po.setKws(request.getParameter("kwPO.kws"));
		po.setKwzl(request.getParameter("kwPO.kwzl"));
		po.setKwzlmc(request.getParameter("kwPO.kwzlmc"));
		po.setYffs(request.getParameter("kwPO.yffs"));
		po.setZqs(request.getParameter("kwPO.zqs"));
		po.setKwzw(request.getParameter("kwPO.kwzw"));
		
		po.setProcessParameter(request.getParameter("kwPO.processParameter"));

		if (request.getParameter("kwPO.kwid") != null && !request.getParameter("kwPO.kwid").equals("")) {
			po.setKwid(new Long(Long.parseLong(request.getParameter("kwPO.kwid"))));
		}
		return po;
	}
}
