/*
 * Struts action for quarterly assessment plans. It handles delete, batch delete, add, update, load
 * for view or edit, publish, copy, recover and a paged list. Delete and batch delete first check
 * each plan id with isInRightScope. That method runs a one-row query joining the id with the
 * user's scope condition from rightWhere, and list applies the same condition. Delete, batch
 * delete, publish, copy and recover set action to "list", so the list block at the end shows the
 * updated plans in the same request. This works only because the if blocks run in this order. Add
 * and update go to the "commonSkip" forward instead.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.OrgQuarterAssessPlanBD;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgQuarterAssessPlanPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class OrgQuarterAssessPlanAction extends Action {

	public OrgQuarterAssessPlanAction() {
	}

	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		HttpSession session = request.getSession(true);
		if (session == null || session.getAttribute("userName") == null) {
			return actionMapping.findForward("windowOvertime");
		}
		Long curUserId = session.getAttribute("userId") == null ? null
				: new Long(session.getAttribute("userId").toString());
		Long curOrgId = session.getAttribute("orgId") == null ? null
				: new Long(session.getAttribute("orgId").toString());
		String curUserName = session.getAttribute("userName") == null ? null
				: session.getAttribute("userName").toString();
		String curOrgName = session.getAttribute("orgName") == null ? null
				: session.getAttribute("orgName").toString();
		String domainId = (session.getAttribute("domainId") == null) ? "0"
				: session.getAttribute("domainId").toString();
		String action = request.getParameter("action");
		OrgQuarterAssessPlanActionForm orgQuarterAssessPlanActionForm = (OrgQuarterAssessPlanActionForm) actionForm;
		OrgQuarterAssessPlanBD bd = new OrgQuarterAssessPlanBD();

		if ("delete".equals(action)) {
			String planId = request.getParameter("planId") != null ? request
					.getParameter("planId") : "";
			// A plan is deleted only when a non-empty id passes the scope check. Otherwise nothing
			// is deleted, and the list is still shown.
			if (planId != null && !planId.equals("") && isInRightScope(request, planId, rightWhere(request))) {
				bd.deleteOrgQuarterAssessPlan(new Long(planId));
			}
			action = "list";
		}
		if ("batchDel".equals(action)) {
			String planIds = request.getParameter("planIds") != null ? request
					.getParameter("planIds") : "-1";
			// A single non-numeric part replaces the whole string with "-1", so one bad id drops
			// the whole batch.
			if (!isIdList(planIds)) {
				planIds = "-1";
			}
			String allowedIds = "";
			// The scope condition is built once and reused for every id in the batch.
			String whereTmp = rightWhere(request);
			String[] idParts = planIds.split(",");
			for (int i = 0; i < idParts.length; i++) {
				String part = idParts[i].trim();
				// Empty parts are skipped, and only ids inside the user's scope are kept. For
				// "3,7,9" with 7 out of scope, allowedIds becomes "3,9".
				if (part.length() > 0 && isInRightScope(request, part, whereTmp)) {
					allowedIds += (allowedIds.length() > 0 ? "," : "") + part;
				}
			}
			// If no id is allowed, "-1" is passed so the BD always receives a non-empty id string.
			bd.batchDelOrgQuarterAssessPlan(allowedIds.length() > 0 ? allowedIds : "-1");
			action = "list";
		}
		if ("add".equals(action)) {
			// processId and assessQuarter go through new Long, so a blank or missing value throws
			// NumberFormatException before anything is saved. A new plan always starts with
			// statusFlag 0. The creator user, organisation and date come from the session, not the
			// form.
			PerfOrgQuarterAssessPlanPO assessPlanPO = new PerfOrgQuarterAssessPlanPO();
			assessPlanPO.setPlanName(orgQuarterAssessPlanActionForm
					.getPlanName());
			assessPlanPO.setProcessId(new Long(orgQuarterAssessPlanActionForm
					.getProcessId()));
			assessPlanPO.setAssessYear(orgQuarterAssessPlanActionForm
					.getAssessYear());
			assessPlanPO.setAssessQuarter(new Long(
					orgQuarterAssessPlanActionForm.getAssessQuarter()));
			assessPlanPO.setOrgIdString(orgQuarterAssessPlanActionForm
					.getOrgIdString());
			assessPlanPO.setOrgNameString(orgQuarterAssessPlanActionForm
					.getOrgNameString());
			assessPlanPO.setStatusFlag(new Long(0));
			assessPlanPO.setUserId(curUserId);
			assessPlanPO.setOrgId(curOrgId);
			assessPlanPO.setOrgName(curOrgName);
			assessPlanPO.setUserName(curUserName);
			assessPlanPO.setCreateDate(new Date());
			bd.saveOrgQuarterAssessPlan(assessPlanPO);
			return actionMapping.findForward("commonSkip");
		}
		if ("update".equals(action)) {
			// Update builds a new PO from form fields only. The creator fields and create date are
			// left unset on this object, and statusFlag is required here.
			PerfOrgQuarterAssessPlanPO assessPlanPO = new PerfOrgQuarterAssessPlanPO();
			assessPlanPO.setPlanId(new Long(orgQuarterAssessPlanActionForm
					.getPlanId()));
			assessPlanPO.setPlanName(orgQuarterAssessPlanActionForm
					.getPlanName());
			assessPlanPO.setProcessId(new Long(orgQuarterAssessPlanActionForm
					.getProcessId()));
			assessPlanPO.setAssessYear(orgQuarterAssessPlanActionForm
					.getAssessYear());
			assessPlanPO.setAssessQuarter(new Long(
					orgQuarterAssessPlanActionForm.getAssessQuarter()));
			assessPlanPO.setOrgIdString(orgQuarterAssessPlanActionForm
					.getOrgIdString());
			assessPlanPO.setOrgNameString(orgQuarterAssessPlanActionForm
					.getOrgNameString());
			assessPlanPO.setStatusFlag(new Long(
					orgQuarterAssessPlanActionForm.getStatusFlag()));
			bd.updateOrgQuarterAssessPlan(assessPlanPO);
			return actionMapping.findForward("commonSkip");
		}
		if ("load".equals(action)) {
			// Only "view" opens the read-only page, and that is also the default. Any other type
			// value opens "modify".
			String type = request.getParameter("type") != null ? request
					.getParameter("type") : "view";
			// The planId parameter is required. If it is missing, new Long throws
			// NumberFormatException.
			String planId = request.getParameter("planId");
			PerfOrgQuarterAssessPlanPO assessPlanPO = bd
					.loadOrgQuarterAssessPlanPO(new Long(planId));
			request.setAttribute("planPO", assessPlanPO);
			if (type.equals("view")) {
				return actionMapping.findForward("view");
			} else {
				return actionMapping.findForward("modify");
			}
		}
		if ("publish".equals(action)) {
			String planId = request.getParameter("planId");
			bd.publishOrgQuarterAssessPlan(new Long(planId));
			action = "list";
		}
		if("copyPlan".equals(action)) {
			String planId = request.getParameter("planId");
			// Copy is skipped when the id is absent or is the literal text "null". The copy is
			// credited to the current session user and organisation.
			if(planId != null && !"null".equals(planId)) {
				bd.copyOrgQuarterAssessPlan(new Long(planId), curUserId, curUserName, curOrgId, curOrgName);
			}
			action = "list";
		}
		if("recoverPlan".equals(action)) {
			String planId = request.getParameter("planId");
			bd.recoverOrgQuarterAssessPlan(new Long(planId));
			action = "list";
		}
		if ("list".equals(action)) {
			list(request);
			return actionMapping.findForward("list");
		}

		return actionMapping.findForward(action);

	}

	/** 当前用户的部门绩效管理范围条件 */
	private static String rightWhere(HttpServletRequest request) {
		// Needs both "userId" and "orgId" in the session. The condition it returns refers to
		// po.orgId and po.userId, so any query that uses it must alias the plan entity as po. The
		// third argument is passed through unchanged.
		HttpSession session = request.getSession(true);
		ManagerBD objBD = new ManagerBD();
		return objBD.getRightWhere(session
				.getAttribute("userId").toString(), session
				.getAttribute("orgId").toString(), "bmjx*01*02", "po.orgId",
				"po.userId");
	}

	private boolean isInRightScope(HttpServletRequest request, String planId, String whereTmp) {
		// Long.parseLong re-parses the id, so only a numeric value reaches the query text, and a
		// non-numeric id throws NumberFormatException. For id 5 the where clause reads "po.planId
		// = 5 and " followed by the scope condition. A page size of 1 is enough because only the
		// existence of a row matters.
		Page page = new Page(" po.planId",
				"from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgQuarterAssessPlanPO po",
				" where po.planId = " + Long.parseLong(planId) + " and " + whereTmp);
		page.setPageSize(1);
		page.setcurrentPage(1);
		page.setRequest(request);
		List found = page.getResultList();
		return found != null && found.size() > 0;
	}

	/**
	 * Returns false on the first part that is not a long. Empty parts are skipped, so "1,,2" and
	 * "" both pass. Parts are trimmed first, so " 12 " passes and "1.5" does not.
	 */
	private static boolean isIdList(String ids) {
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() == 0) {
				continue;
			}
			try {
				Long.parseLong(part);
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}

	public void list(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		int pageSize = CommonUtils.getUserPageSize(request);
		int offset = 0;
		if (request.getParameter("pager.offset") != null)
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		int currentPage = offset / pageSize + 1;
		String viewSQL = " po.planId,po.assessYear,po.assessQuarter,po.planName,po.orgNameString,po.statusFlag,po.processId";
		String fromSQL = "from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgQuarterAssessPlanPO po";
		String whereSQL = " where 1=1 ";

		// The scope condition is always applied, so the list shows only plans inside the user's
		// management scope.
		String whereTmp = rightWhere(request);
		whereSQL += " and " + whereTmp;

		String searchPlanName = request.getParameter("searchPlanName") != null ? request
				.getParameter("searchPlanName").toString()
				: "";

		if (searchPlanName != null && !searchPlanName.equals("")) {
			// Doubling single quotes keeps a quote in the search text from ending the literal. An
			// empty search adds no condition.
			whereSQL += " and po.planName like '%" + searchPlanName.replace("'", "''") + "%'";
		}
		String orderSQL = " order by po.assessYear desc,po.assessQuarter desc";
		orderSQL += ",po.planName asc";
		whereSQL += orderSQL;

		Page page = new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		page.setRequest(request);
		List list = page.getResultList();
		// An empty page that is not the first is retried one page back. Offset 20 with size 20
		// becomes offset 0, page 1. The corrected values are stored as "new.offset" and
		// "pager.realCurrent".
		if (list.size() == 0 && offset >= pageSize) {
			offset = offset - pageSize;
			currentPage = offset / pageSize + 1;
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			page.setRequest(request);
			list = page.getResultList();
			request.setAttribute("new.offset", offset + "");
			request.setAttribute("pager.realCurrent", currentPage + "");
		}

		String recordCount = String.valueOf(page.getRecordCount());
		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		request.setAttribute("pageParameters", "action,searchPlanName");
	}
}
