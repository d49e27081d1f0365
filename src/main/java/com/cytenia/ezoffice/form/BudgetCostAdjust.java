/*
 * Maps a budget-cost adjustment form onto a BudgetCostAdjustPO and stores it through BudgetBD,
 * keyed by section and subject ids taken from the request. setBudgetCostAdjustPO builds the
 * amount, period and comment used by save, update, back and complete. Each of those then sets an
 * adjustment status of 1, 2, -1 or 100 before saving or updating. synProcessStatus instead reloads
 * the stored adjustment and writes the status supplied by the workflow.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.ezoffice.budget.bd.BudgetBD;
import com.cytenia.ezoffice.budget.po.BudgetCostAdjustPO;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class BudgetCostAdjust {
	public Long save(HttpServletRequest request) {
		BudgetCostAdjustPO adjust = setBudgetCostAdjustPO(request);
		// sectionid and subjectid are required: an absent or blank value becomes "" and
		// Long.valueOf throws NumberFormatException.
		Long sectionid = Long.valueOf((request.getParameter("sectionid") == null ? ""
				: request.getParameter("sectionid").trim()));
		Long subjectid = Long.valueOf((request.getParameter("subjectid") == null ? ""
				: request.getParameter("subjectid").trim()));
		TimeZone zone = TimeZone.getTimeZone("GMT+8");
		Calendar cal = Calendar.getInstance(zone);
		HttpSession session = request.getSession(true);
		adjust.setAdjustcreatorid(Long.valueOf(session.getAttribute("userId")
				.toString()));
		adjust.setAdjustcreator(session.getAttribute("userName").toString());
		adjust.setAdjustcreatdate(cal.getTime());

		// setBudgetCostAdjustPO sets none of the owner fields, so these null checks fill them from
		// the session; userId, orgId and domainId must be numeric strings.
		if (adjust.getEmpId() == null) {
			adjust.setEmpId(Long
					.valueOf(session.getAttribute("userId").toString()));
		}
		if (adjust.getEmpName() == null) {
			adjust.setEmpName(session.getAttribute("userName").toString());
		}
		if (adjust.getOrgId() == null) {
			adjust.setOrgId(Long
					.valueOf(session.getAttribute("orgId").toString()));
		}
		if (adjust.getOrgName() == null) {
			adjust.setOrgName(session.getAttribute("orgName").toString());
		}
		if (adjust.getDomainId() == null) {
			adjust.setDomainId(Long.valueOf(session.getAttribute("domainId")
					.toString()));
		}
		adjust.setAdjuststatus(new Integer(1));
		BudgetBD bd = new BudgetBD();
		return bd.saveBudgetCostAdjust(sectionid, subjectid, adjust);
	}

	/**
	 * Unlike save, sets no creator or owner fields. The adjustment is identified by p_wf_recordId,
	 * or 0 when absent, and written with status 2. Returns the value from updateBudgetCostAdjust.
	 */
	public Long update(HttpServletRequest request) {
		BudgetCostAdjustPO cost = setBudgetCostAdjustPO(request);
		Long recordId = Long
				.valueOf(request.getParameter("p_wf_recordId") == null ? "0"
						: request.getParameter("p_wf_recordId").trim());
		Long sectionid = Long.valueOf(request.getParameter("sectionid") == null ? ""
				: request.getParameter("sectionid").trim());
		Long subjectid = Long.valueOf(request.getParameter("subjectid") == null ? ""
				: request.getParameter("subjectid").trim());
		cost.setAdjustid(recordId);
		cost.setAdjuststatus(new Integer(2));
		BudgetBD bd = new BudgetBD();
		return bd.updateBudgetCostAdjust(sectionid, subjectid, cost);
	}

	/**
	 * Follows the same steps as update, but with status -1 and no return value.
	 */
	public void back(HttpServletRequest request) {
		BudgetCostAdjustPO cost = setBudgetCostAdjustPO(request);
		Long recordId = Long
				.valueOf(request.getParameter("p_wf_recordId") == null ? "0"
						: request.getParameter("p_wf_recordId").trim());
		Long sectionid = Long.valueOf(request.getParameter("sectionid") == null ? ""
				: request.getParameter("sectionid").trim());
		Long subjectid = Long.valueOf(request.getParameter("subjectid") == null ? ""
				: request.getParameter("subjectid").trim());
		cost.setAdjustid(recordId);
		cost.setAdjuststatus(new Integer(-1));
		BudgetBD bd = new BudgetBD();
		bd.updateBudgetCostAdjust(sectionid, subjectid, cost);
	}

	/**
	 * Follows the same steps as update, but with status 100 and no return value.
	 */
	public void complete(HttpServletRequest request) {
		BudgetCostAdjustPO cost = setBudgetCostAdjustPO(request);
		Long recordId = Long
				.valueOf(request.getParameter("p_wf_recordId") == null ? "0"
						: request.getParameter("p_wf_recordId").trim());
		Long sectionid = Long.valueOf(request.getParameter("sectionid") == null ? ""
				: request.getParameter("sectionid").trim());
		Long subjectid = Long.valueOf(request.getParameter("subjectid") == null ? ""
				: request.getParameter("subjectid").trim());
		cost.setAdjustid(recordId);
		cost.setAdjuststatus(new Integer(100));
		BudgetBD bd = new BudgetBD();
		bd.updateBudgetCostAdjust(sectionid, subjectid, cost);
	}

	/**
	 * Always returns "1" without calling BudgetBD.
	 */
	public String cancel(HttpServletRequest httpServletRequest) {
		String recordId = httpServletRequest
				.getParameter("p_wf_recordId") == null ? "" : httpServletRequest
				.getParameter("p_wf_recordId").toString();
		String result = "1";
		return result;
	}

	/**
	 * Year and month are copied only when present and non-empty; otherwise they keep whatever the
	 * new PO holds. The amount defaults to 0 when absent, and a blank or non-numeric amount throws
	 * NumberFormatException. The comment is copied as given, possibly null.
	 */
	public BudgetCostAdjustPO setBudgetCostAdjustPO(HttpServletRequest request) {
		BudgetCostAdjustPO adjust = new BudgetCostAdjustPO();
		if (request.getParameter("budgetCostAdjustPO.adjustyear") != null
				&& !"".equals(request
						.getParameter("budgetCostAdjustPO.adjustyear"))) {
			adjust.setAdjustyear(request
					.getParameter("budgetCostAdjustPO.adjustyear"));
		}
		if (request.getParameter("budgetCostAdjustPO.adjustmonth") != null
				&& !"".equals(request
						.getParameter("budgetCostAdjustPO.adjustmonth"))) {
			adjust.setAdjustmonth(request
					.getParameter("budgetCostAdjustPO.adjustmonth"));
		}
		adjust
				.setAdjustamount(Double
						.valueOf((request
								.getParameter("budgetCostAdjustPO.adjustamount") == null ? "0"
								: request
										.getParameter("budgetCostAdjustPO.adjustamount")
										.trim())));
		adjust.setAdjustcomment(request
				.getParameter("budgetCostAdjustPO.adjustcomment"));
		return adjust;
	}

	/**
	 * Reloads the adjustment by p_wf_recordId and takes the section and subject ids from its
	 * stored section and subject, so the input map need not carry them. The status string must be
	 * numeric, and an empty map is returned.
	 */
	public Map synProcessStatus(Map inVarMap) {
		Map resultMap = new HashMap();
		String p_wf_recordId = (String) inVarMap.get("p_wf_recordId");
		String p_wf_workStatus = (String) inVarMap.get("p_wf_workStatus");
		BudgetBD bd = new BudgetBD();
		BudgetCostAdjustPO cost = bd.getBudgetCostAdjust(new Long(p_wf_recordId));
		Long sectionid = cost.getSection().getSectionid();
		Long subjectid =cost.getSubject().getSubjectid();
		cost.setAdjuststatus(new Integer(p_wf_workStatus));
		bd.updateBudgetCostAdjust(sectionid, subjectid, cost);
		return resultMap;
	}
}
