/*
 * Handles workflow form events for a KwPO record. save and update build the record from the
 * "kwPO.*" request parameters, reset shzt to 0, pass the current year with kwzl and kwqs to
 * saveKWQS, store the record through KwBD.save and return its key under "infoId". complete and
 * back only move the record's shzt to 1 or 2, and reSave drops the running process before calling
 * update. Every call creates its own BD objects and date formatter, so no state is carried between
 * calls.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.component.util.BeanUtil;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.infosend.bd.KwBD;
import com.cytenia.ezoffice.infosend.bd.SyxxBD;
import com.cytenia.ezoffice.infosend.po.KwPO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class XxbsKw {
	public Map save(HttpServletRequest request, Integer wsid) {
		Map rs = new HashMap();
		String openType = (request.getParameter("p_wf_openType") == null)?"":request.getParameter(
				"p_wf_openType").toString();

		KwPO kwPO = (KwPO) BeanUtil.fillBean(KwPO.class, "kwPO", request);
		// A blank or missing kwid clears the key, and anything else must parse as a long or
		// NumberFormatException is thrown.
		if (request.getParameter("kwPO.kwid") != null && !request.getParameter("kwPO.kwid").equals("")) {
			kwPO.setKwid(new Long(Long.parseLong(request.getParameter("kwPO.kwid"))));
		} else {
			kwPO.setKwid(null);
		}
		// Every save or edit puts the record back to shzt 0; complete later sets 1 and back sets
		// 2.
		kwPO.setShzt(Integer.valueOf("0"));
		KwBD kwBd = new KwBD();
		SyxxBD syxxBD = new SyxxBD();
		Date dt = new Date();
		SimpleDateFormat smt = new SimpleDateFormat("yyyy-MM-dd");
		// cjsj is "yyyy-MM-dd", so substring(0, 4) hands saveKWQS just the four-digit year.
		String cjsj = smt.format(dt);
		kwBd.saveKWQS(cjsj.substring(0, 4), request.getParameter("kwPO.kwzl"), request.getParameter("kwPO.kwqs"));
		// getSession(true) makes a session if there is none, but "userId" must already be set,
		// because toString is called on it.
		kwBd.removeCXXX(request.getParameter("kwPO.kwzl"), request.getSession(true).getAttribute("userId").toString());
		String[] xxids = request.getParameterValues("xxid"); // 审核的信息的ID
		String xxidStr = "";
		String flag = "2"; // 设置表中flag的值
		// Joins the selected IDs with commas, so ["3", "8"] becomes "3,8," and then "3,8" once the
		// trailing comma is cut. When nothing is selected, setXXSHZT is not called.
		if (xxids != null && xxids.length > 0) {
			for (int i = 0; i < xxids.length; i++) {
				xxidStr += xxids[i] + ",";
			}
		}
		if (!xxidStr.equals("")) {
			xxidStr = xxidStr.substring(0, xxidStr.length() - 1);
			syxxBD.setXXSHZT(xxidStr, flag);
		}
		// The same xxid values go to save as the raw array, not as the joined string.
		Long xxid = kwBd.save(kwPO,request.getParameterValues("xxid"));

		// 返回业务数据表的主键
		rs.put("infoId", xxid);

		return rs;
	}

	public Map update(HttpServletRequest request, Integer wsid) {
		Map rs = new HashMap();

		KwPO kwPO = (KwPO) BeanUtil.fillBean(KwPO.class, "kwPO", request);
		// The key comes from the workflow's p_wf_recordId rather than kwPO.kwid, and it must be
		// numeric. Unlike save, update leaves removeCXXX and the xxid flags alone.
		kwPO.setKwid(Long.valueOf(request.getParameter("p_wf_recordId")));
		kwPO.setShzt(Integer.valueOf("0"));
		KwBD kwBd = new KwBD();
		Date dt = new Date();
		SimpleDateFormat smt = new SimpleDateFormat("yyyy-MM-dd");
		String cjsj = smt.format(dt);
		kwBd.saveKWQS(cjsj.substring(0, 4), request.getParameter("kwPO.kwzl"), request.getParameter("kwPO.kwqs"));
		Long xxid = kwBd.save(kwPO,request.getParameterValues("xxid"));

		// 返回业务数据表的主键
		rs.put("infoId", xxid);

		return rs;
	}

	public Map complete(HttpServletRequest request, Integer wsid) {
		System.out.println("++++XxbsKw complete");
		Map rs = new HashMap();

		// 将信息发布状态置为发布
		KwBD kwBd = new KwBD();
		// The record ID is passed as the raw parameter string.
		kwBd.setSHZT(request.getParameter("p_wf_recordId"), Integer.valueOf("1"));

		// 返回业务数据表的主键
		rs.put("infoId", request.getParameter("p_wf_recordId"));

		return rs;
	}

	public Map back(HttpServletRequest request, Integer wsid) {
		Map rs = new HashMap();

		KwBD kwBd = new KwBD();
		kwBd.setSHZT(request.getParameter("p_wf_recordId"), Integer.valueOf("2"));

		rs.put("infoId", request.getParameter("p_wf_recordId"));

		return rs;
	}

	public Map cancel(HttpServletRequest request, Integer wsid) {
		Map rs = new HashMap();
		String processId = (request.getParameter("p_wf_recordId") == null)?"":request.getParameter(
				"p_wf_recordId").toString();// 过程编号
		// Always answers infoId "1", whatever the request holds.
		String infoId = "1";
		rs.put("infoId", infoId);

		return rs;
	}

	/**
	 * Fills a KwPO field by field from the same parameters that fillBean reads. An fbrq that does
	 * not match "yyyy-MM-dd" is swallowed and leaves fbrq unset, and kwid is set only when it is
	 * non-blank.
	 */
	private KwPO setPO(HttpServletRequest request) {
		SimpleDateFormat smt = new SimpleDateFormat("yyyy-MM-dd");
		KwPO kwPO = new KwPO();
		kwPO.setFbdw(request.getParameter("kwPO.fbdw"));
		try {
			kwPO.setFbrq(smt.parse(request.getParameter("kwPO.fbrq")));
		} catch (ParseException e) {

		}
		kwPO.setFbt(request.getParameter("kwPO.fbt"));
		kwPO.setKwb(request.getParameter("kwPO.kwb"));
		kwPO.setKwfc(request.getParameter("kwPO.kwfc"));
		kwPO.setKwmj(request.getParameter("kwPO.kwmj"));
		kwPO.setKwqs(request.getParameter("kwPO.kwqs"));
		kwPO.setKws(request.getParameter("kwPO.kws"));
		kwPO.setKwzl(request.getParameter("kwPO.kwzl"));
		kwPO.setKwzlmc(request.getParameter("kwPO.kwzlmc"));
		kwPO.setYffs(request.getParameter("kwPO.yffs"));
		kwPO.setZqs(request.getParameter("kwPO.zqs"));
		kwPO.setKwzw(request.getParameter("kwPO.kwzw"));
		kwPO.setProcessParameter(request.getParameter("kwPO.processParameter"));
		if (request.getParameter("kwPO.kwid") != null && !request.getParameter("kwPO.kwid").equals("")) {
			kwPO.setKwid(new Long(Long.parseLong(request.getParameter("kwPO.kwid"))));
		}
		return kwPO;
	}
	/**
	 * 重新起草：原流程删除，起草现在处于驳回状态下的表单
	 * @param request
	 * @param wfStatus
	 * @return
	 */
	public Map reSave(HttpServletRequest request, Integer wfStatus){
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();// 获取当前用户的ID
		Map rs = new HashMap();

		BPMInstanceBD bpibd = new BPMInstanceBD();// 流程实例类
		String curProcessId = request.getParameter("p_wf_recordId");// 过程编号
		String curEzrecordId = request.getParameter("p_wf_pool_processId");//基础数据ID

		// The current process instance is deleted under "120" for this user before update saves
		// the form again with p_wf_recordId as its key, and update's map becomes the result.
		bpibd.deleteProcessInstance("120",curProcessId,userId);

		// 返回业务数据表的主键
		rs = update(request, wfStatus);

		return rs;
	}
}
