/*
 * Maps a budget cost adjustment form to a BudgetCostAdjustPO and stores it through BudgetBD
 * against a section and a subject. Every request-driven flow first rebuilds the PO from request
 * fields via setBudgetCostAdjustPO. save then adds creator and owner data from the session and
 * status 1, while update, back and complete set the adjustment id from p_wf_recordId with statuses
 * 2, -1 and 100. synProcessStatus instead loads the stored PO and changes only its status.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.ezoffice.budget.bd.BudgetBD;
import com.cytenia.ezoffice.budget.po.BudgetCostAdjustPO;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 预算支出调整申请
 */
public class BudgetCostAdjust {

	/**
	 * sectionid and subjectid must both be present numbers, because a missing one becomes an empty
	 * string that Long.valueOf rejects with NumberFormatException. Returns the new id from
	 * saveBudgetCostAdjust as infoId.
	 */
	public Map save(HttpServletRequest httpServletRequest,Integer model) {
		Map resultMap = new HashMap();
		BudgetCostAdjustPO adjust = setBudgetCostAdjustPO(httpServletRequest);
		Long sectionid = Long.valueOf((httpServletRequest.getParameter("sectionid") == null) ? "" : httpServletRequest.getParameter("sectionid").trim());
		Long subjectid = Long.valueOf((httpServletRequest.getParameter("subjectid") == null) ? "" : httpServletRequest.getParameter("subjectid").trim());
		TimeZone zone = TimeZone.getTimeZone("GMT+8");
		Calendar cal = Calendar.getInstance(zone);
		HttpSession session = httpServletRequest.getSession(true);
		// Creator fields are always set from the session, while owner fields are filled only where
		// they are still null.
		adjust.setAdjustcreatorid(Long.valueOf(session.getAttribute("userId").toString()));
		adjust.setAdjustcreator(session.getAttribute("userName").toString());
		adjust.setAdjustcreatdate(cal.getTime());
		if (adjust.getEmpId() == null) {
			adjust.setEmpId(Long.valueOf(session.getAttribute("userId").toString()));
		}
		if (adjust.getEmpName() == null) {
			adjust.setEmpName(session.getAttribute("userName").toString());
		}
		if (adjust.getOrgId() == null) {
			adjust.setOrgId(Long.valueOf(session.getAttribute("orgId").toString()));
		}
		if (adjust.getOrgName() == null) {
			adjust.setOrgName(session.getAttribute("orgName").toString());
		}
		if (adjust.getDomainId() == null) {
			adjust.setDomainId(Long.valueOf(session.getAttribute("domainId").toString()));
		}
		adjust.setAdjuststatus(new Integer(1));
		BudgetBD bd = new BudgetBD();
		Long id = bd.saveBudgetCostAdjust(sectionid, subjectid, adjust);
		resultMap.put("infoId", id);
		return resultMap;
	}

	/**
	 * No session data is added here, so the PO carries only the request fields, the id and status
	 * 2. A missing p_wf_recordId gives id 0.
	 */
	public Map update(HttpServletRequest httpServletRequest,Integer model) {
		Map resultMap = new HashMap();
		BudgetCostAdjustPO cost = setBudgetCostAdjustPO(httpServletRequest);
		Long recordId = Long.valueOf((httpServletRequest.getParameter("p_wf_recordId") == null) ? "0" : httpServletRequest.getParameter("p_wf_recordId").trim());
		Long sectionid = Long.valueOf((httpServletRequest.getParameter("sectionid") == null) ? "" : httpServletRequest.getParameter("sectionid").trim());
		Long subjectid = Long.valueOf((httpServletRequest.getParameter("subjectid") == null) ? "" : httpServletRequest.getParameter("subjectid").trim());
		cost.setAdjustid(recordId);
		cost.setAdjuststatus(new Integer(2));
		BudgetBD bd = new BudgetBD();
		Long id = bd.updateBudgetCostAdjust(sectionid, subjectid, cost);
		resultMap.put("infoId", id);
		return resultMap;
	}

	/**
	 * Follows the same steps as update but with status -1, and returns nothing.
	 */
	public void back(HttpServletRequest httpServletRequest,Integer model) {
		BudgetCostAdjustPO cost = setBudgetCostAdjustPO(httpServletRequest);
		Long recordId = Long.valueOf((httpServletRequest.getParameter("p_wf_recordId") == null) ? "0" : httpServletRequest.getParameter("p_wf_recordId").trim());
		Long sectionid = Long.valueOf((httpServletRequest.getParameter("sectionid") == null) ? "" : httpServletRequest.getParameter("sectionid").trim());
		Long subjectid = Long.valueOf((httpServletRequest.getParameter("subjectid") == null) ? "" : httpServletRequest.getParameter("subjectid").trim());
		cost.setAdjustid(recordId);
		cost.setAdjuststatus(new Integer(-1));
		BudgetBD bd = new BudgetBD();
		bd.updateBudgetCostAdjust(sectionid, subjectid, cost);
	}

	/**
	 * Follows the same steps as update but with status 100, and returns nothing.
	 */
	public void complete(HttpServletRequest httpServletRequest,Integer model) {
		BudgetCostAdjustPO cost = setBudgetCostAdjustPO(httpServletRequest);
		Long recordId = Long.valueOf((httpServletRequest.getParameter("p_wf_recordId") == null) ? "0" : httpServletRequest.getParameter("p_wf_recordId").trim());
		Long sectionid = Long.valueOf((httpServletRequest.getParameter("sectionid") == null) ? "" : httpServletRequest.getParameter("sectionid").trim());
		Long subjectid = Long.valueOf((httpServletRequest.getParameter("subjectid") == null) ? "" : httpServletRequest.getParameter("subjectid").trim());
		cost.setAdjustid(recordId);
		cost.setAdjuststatus(new Integer(100));
		BudgetBD bd = new BudgetBD();
		bd.updateBudgetCostAdjust(sectionid, subjectid, cost);
	}
	
	/**
	 * Always returns infoId "1" without calling BudgetBD.
	 */
	public Map cancel(HttpServletRequest httpServletRequest, Integer model) {
		Map resultMap = new HashMap();
		String recordId = (httpServletRequest.getParameter("p_wf_recordId") == null) ? "": httpServletRequest.getParameter("p_wf_recordId").toString();
		String result = "1";
		resultMap.put("infoId", result);		
		return  resultMap;
	}

	/**
	 * Year and month are set only when non-empty, so blank fields stay unset on the PO. A missing
	 * amount becomes 0, and a non-numeric one throws NumberFormatException. The comment is copied
	 * as given, possibly null.
	 */
	public BudgetCostAdjustPO setBudgetCostAdjustPO(HttpServletRequest httpServletRequest) {
		BudgetCostAdjustPO adjust = new BudgetCostAdjustPO();
		if (httpServletRequest.getParameter("budgetCostAdjustPO.adjustyear") != null && !"".equals(httpServletRequest.getParameter("budgetCostAdjustPO.adjustyear"))) {
			adjust.setAdjustyear(httpServletRequest.getParameter("budgetCostAdjustPO.adjustyear"));
		}
		if (httpServletRequest.getParameter("budgetCostAdjustPO.adjustmonth") != null && !"".equals(httpServletRequest.getParameter("budgetCostAdjustPO.adjustmonth"))) {
			adjust.setAdjustmonth(httpServletRequest.getParameter("budgetCostAdjustPO.adjustmonth"));
		}
		adjust.setAdjustamount(Double.valueOf((httpServletRequest.getParameter("budgetCostAdjustPO.adjustamount") == null) ? "0" : httpServletRequest.getParameter("budgetCostAdjustPO.adjustamount").trim()));
		adjust.setAdjustcomment(httpServletRequest.getParameter("budgetCostAdjustPO.adjustcomment"));
		return adjust;
	}
	
	public Map synProcessStatus(Map inVarMap){
		Map resultMap = new HashMap();
		String p_wf_recordId = (String) inVarMap.get("p_wf_recordId");
		String p_wf_workStatus = (String) inVarMap.get("p_wf_workStatus");
		BudgetBD bd = new BudgetBD();
		// Section and subject ids come from the stored record rather than the request, and only
		// the status changes before the PO is written back. The returned map is always empty.
		BudgetCostAdjustPO cost = bd.getBudgetCostAdjust(new Long(p_wf_recordId));
		Long sectionid = cost.getSection().getSectionid();
		Long subjectid = cost.getSubject().getSubjectid();
		cost.setAdjuststatus(new Integer(p_wf_workStatus));
		bd.updateBudgetCostAdjust(sectionid, subjectid, cost);
		return resultMap;
	}
}
