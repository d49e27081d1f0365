/*
 * Turns a dossier borrow form that travels with a workflow into a DossierBorrowPO and stores it
 * through DossierBD at each workflow event. save, reSave, update and complete all build the object
 * with setPO from request parameters and session attributes, set its flags, and return the stored
 * id under "infoId". reSave must first remove the old process instance and the old borrow record,
 * and only then save a fresh one. back and delete act only on the "borrowId" parameter and never
 * build a full object.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.dossier.bd.DossierBD;
import com.cytenia.ezoffice.dossier.po.DossierBorrowPO;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 档案借阅流程表单处理类
 */
public class DossierWorkFlow extends EzFlow {
	
	
	
	/**
	 * Builds the record from the request and inserts it as new; the status argument is not read,
	 * and the map carries the id from saveBorrowPO under "infoId".
	 */
	public Map save(HttpServletRequest request, Integer status) {
		request.getSession(true);
		Map rtnMap = new HashMap();
		DossierBorrowPO po = setPO(request);
		//状态设置为待发
		po.setStatusFlag("2");
		DossierBD bd = new DossierBD();
		Long lid=bd.saveBorrowPO(po);
		rtnMap.put("infoId", lid);
		return rtnMap;
	}
	/**
	 *重新编辑时候流程
	 */
	public Map reSave(HttpServletRequest request,Integer status){
		HttpSession session = request.getSession(true);
		Map rtnMap = new HashMap();
		String recordId=request.getParameter("p_wf_recordId");
		// The session must hold "userId"; if the attribute is missing, toString throws
		// NullPointerException before anything is deleted.
		String userId = session.getAttribute("userId").toString();
		BPMInstanceBD bpmbd=new BPMInstanceBD();
		//删除原流程
		bpmbd.deleteProcessInstance("37", recordId, userId);
		// delete removes the record named by the request's "borrowId"; its boolean result is
		// ignored, so the new save goes ahead even when deletion reported failure.
		delete(request);
		DossierBorrowPO po = setPO(request);
		//状态设置为待发
		po.setStatusFlag("2");
		DossierBD bd = new DossierBD();
		Long lid=bd.saveBorrowPO(po);
		rtnMap.put("infoId", lid);
		return rtnMap;
		
	}
	/**
	 * 档案借阅流程编辑后修改对象
	 */
	public Map update(HttpServletRequest request,Integer status){
		Map rtnMap = new HashMap();
		DossierBorrowPO po = setPO(request);
		po.setStatusFlag("2");
		DossierBD bd = new DossierBD();
		Long lid=bd.updateBorrowPO(po);
		rtnMap.put("infoId", lid);
		return rtnMap;
	}

	/**
	 * Changes only the borrow status of the record named by "borrowId" to "0_-1" and returns an
	 * empty map, so no "infoId" is reported.
	 */
	public Map back(HttpServletRequest request, Integer status) {
		Map rtnMap = new HashMap();
		DossierBD bd = new DossierBD();
		bd.setBorrowStatus(request.getParameter("borrowId"),"0_-1");
		return rtnMap;
	}

	/**
	 * setPO always sets borrowStatus to "0", so the "1" here must be set after it to take effect.
	 */
	public Map complete(HttpServletRequest request, Integer status) {
		Map rtnMap = new HashMap();
		DossierBorrowPO po = setPO(request);
		//状态设置为已完成（正常结束）
		po.setBorrowStatus("1");
		po.setStatusFlag("3");
		DossierBD bd = new DossierBD();
		Long lid=bd.updateBorrowPO(po);
		rtnMap.put("infoId", lid);
		return rtnMap;
	}
	
	//删除借阅记录信息
	public boolean delete(HttpServletRequest httpServletRequest) {
		boolean rtn = false;
		DossierBD bd = new DossierBD();
		String ret=bd.deleteBorrow(httpServletRequest.getParameter("borrowId"));
		if("1".equals(ret))
			rtn=true;
		return rtn;
	}
	
	//将request参数设置到PO
	private DossierBorrowPO setPO(HttpServletRequest httpServletRequest){
		HttpSession session = httpServletRequest.getSession(true);
		String domainId=session.getAttribute("domainId").toString();
		
		DossierBorrowPO po = new DossierBorrowPO();
		po.setBorrowUserid(new Long(httpServletRequest.getParameter("userId")));
		po.setBorrwoUsername(httpServletRequest.getParameter("userName"));
		po.setBorrowOrgid(new Long(httpServletRequest.getParameter("orgId")));
		po.setBorrowOrgname(httpServletRequest.getParameter("orgName"));
		// Example: "12,15" is stored as "12,15,", while "12,15," is kept unchanged.
		String ids = httpServletRequest.getParameter("ids");
		//档案ID串统一以逗号结尾
		if(ids.endsWith(","))
		{
			po.setDossierIds(ids);
		}
		else
		{
			po.setDossierIds(ids + ",");
		}
		
		// When borrowtype is "All", category, title and the descriptive fields stay unset on the
		// object; any other value, including a missing parameter, requires a numeric "categoryId".
		if(!"All".equals(httpServletRequest.getParameter("borrowtype"))){
			po.setCategoryId(new Long(httpServletRequest.getParameter("categoryId")));
			po.setCategoryName(httpServletRequest.getParameter("categoryName"));
			
			po.setTitle(httpServletRequest.getParameter("title"));
			// Optional text fields are stored as empty strings rather than null when the parameter
			// is absent or empty.
			if(httpServletRequest.getParameter("filenum") != null&&!httpServletRequest.getParameter("filenum").toString().equals(""))
				po.setFilenum(httpServletRequest.getParameter("filenum"));
			else
				po.setFilenum("");
			
			if(httpServletRequest.getParameter("docnum") != null&&!httpServletRequest.getParameter("docnum").toString().equals(""))
				po.setDocnum(httpServletRequest.getParameter("docnum"));
			else
				po.setDocnum("");
			
			if(httpServletRequest.getParameter("keyword") != null&&!httpServletRequest.getParameter("keyword").toString().equals(""))
				po.setKeyword(httpServletRequest.getParameter("keyword"));
			else
				po.setKeyword("");
			
			if(httpServletRequest.getParameter("dossierType") != null&&!httpServletRequest.getParameter("dossierType").toString().equals(""))
				po.setDossierType(httpServletRequest.getParameter("dossierType"));
			else
				po.setDossierType("");
			
			if (httpServletRequest.getParameter("transOrg") != null
					&& !httpServletRequest.getParameter("transOrg").toString()
							.equals("")) {
				po.setTransOrg(httpServletRequest.getParameter("transOrg"));
				
			} else {
				po.setTransOrg("");
			}
		}
		
		//档案借阅的domainId
		po.setDomainId(new Long(domainId));
		// The end date is read only under the start date's condition and is not checked on its
		// own.
		if(httpServletRequest.getParameter("borrowSdate") != null&&!httpServletRequest.getParameter("borrowSdate").toString().equals("")){
			po.setBorrowSdate(strToDate(httpServletRequest.getParameter("borrowSdate")));
			po.setBorrowEdate(strToDate(httpServletRequest.getParameter("borrowEdate")));
		}
		
		if(httpServletRequest.getParameter("borrowReason") != null&&!httpServletRequest.getParameter("borrowReason").toString().equals(""))
			po.setBorrowReason(httpServletRequest.getParameter("borrowReason"));
		else
			po.setBorrowReason("");
		
		// 借阅状态 0 正常
		po.setBorrowStatus("0");
		if(httpServletRequest.getParameter("borrowId") != null&&!httpServletRequest.getParameter("borrowId").toString().equals("")){
			po.setBorrowId(new Long(httpServletRequest.getParameter("borrowId")));
		}
		// isNative and selfOrg fall back to "0" only when absent; an empty parameter is stored as
		// an empty string, unlike the fields above.
		String isNative=(httpServletRequest.getParameter("isNative")!=null)?httpServletRequest.getParameter("isNative"):"0";
		po.setIsNative(isNative);
		String selfOrg=(httpServletRequest.getParameter("selfOrg")!=null)?httpServletRequest.getParameter("selfOrg"):"0";
		po.setSelfOrg(selfOrg);
		String secretlevel=(httpServletRequest.getParameter("secretlevel")!=null)?httpServletRequest.getParameter("secretlevel"):"";
		po.setDossierIdSecretevel(secretlevel);
		return po;
	}
	
	/**
	 * Parsing with a ParsePosition returns null for unparseable text instead of throwing
	 * ParseException, and any text after a valid yyyy-MM-dd date is ignored.
	 */
	private static Date strToDate(String strDate) {  
		   SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  
		   ParsePosition pos = new ParsePosition(0);  
		   Date strtodate = formatter.parse(strDate, pos);  
		   return strtodate;  
		}  
}
