/*
 * Serves the current employee's own quarterly assessment list. execute checks the session, and for
 * action myQuarterList it builds a paged query over assessment records joined to their plans, then
 * forwards to the myQuarterList view. Only the session user's records with validFlag=0 are listed,
 * optionally filtered by plan name, year and quarter, with the newest year and quarter first. Any
 * other action value is used as a forward name without further work.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.performanceManager.empPerformance.bd.EmpQuarterAssessBD;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EmpQuarterAssessAction extends Action{

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// getSession(true) never returns null here. A session without userName is treated as
		// expired and sent to windowOvertime.
		HttpSession session = request.getSession(true);
		if (session == null
				|| session.getAttribute("userName") == null ) {
			return mapping.findForward("windowOvertime");
		}
		Long curUserId = session.getAttribute("userId") == null ? null : new Long(session.getAttribute("userId").toString());
		Long curOrgId = session.getAttribute("orgId") == null ? null : new Long(session.getAttribute("orgId").toString());
		String curUserName = session.getAttribute("userName") == null ? null : session.getAttribute("userName").toString();
		String curOrgName = session.getAttribute("orgName") == null ? null : session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		String action = request.getParameter("action");
		EmpQuarterAssessActionForm fm = (EmpQuarterAssessActionForm)form;
		EmpQuarterAssessBD bd = new EmpQuarterAssessBD();
		
		if ("myQuarterList".equals(action)) {
			myQuarterList(request);
			return mapping.findForward("myQuarterList");
		}
		
		// A null or unmatched action falls through to findForward with that same string.
		return mapping.findForward(action);
	}
	
	//个人绩效考核列表
	public void myQuarterList(HttpServletRequest request){
		HttpSession session = request.getSession(true);
		// The session's userId is read again and toString is called on it directly. This requires
		// execute's session check to have passed and userId to be set along with userName.
		String curUserId= session.getAttribute("userId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		int offset = 0;
		if (request.getParameter("pager.offset") != null) {
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		// currentPage is derived from the offset; for example, offset 20 with pageSize 10 gives
		// page 3.
		int currentPage = offset / pageSize + 1;
		
		String viewSQL = " po.assessId,planPO.assessYear,planPO.assessQuarter,planPO.planName,po.assessUserName,po.feedbackFlag,planPO.planId,";
		viewSQL += " po.selfFlag,po.appealFlag,po.processId,po.processFlag";

		String fromSQL  = " from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpQuarterAssessPO po,";
		fromSQL += "com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpQuarterAssessPlanPO planPO ";

		// Rows are limited to the current user as assessUserId. The join on planId drops any
		// assessment whose plan row does not exist.
		String whereSQL = " where 1=1 and po.planId = planPO.planId and po.validFlag=0 and po.assessUserId="+curUserId;
		String searchPlanName = request.getParameter("searchPlanName") != null ? request.getParameter("searchPlanName").toString() : "";
		String searchAssessYear = request.getParameter("searchAssessYear") != null ? request.getParameter("searchAssessYear").toString() : "";
		String searchAssessQuarter = request.getParameter("searchAssessQuarter") != null ? request.getParameter("searchAssessQuarter").toString() : "";
		if (searchPlanName != null && !searchPlanName.equals("")) {
			// The plan name and year are placed inside quotes in the query, with single quotes
			// doubled first.
			whereSQL += " and planPO.planName like '%"+searchPlanName.replace("'", "''")+"%'";
		}
		if (searchAssessYear != null && !searchAssessYear.equals("")) {
			whereSQL += " and planPO.assessYear ='"+searchAssessYear.replace("'", "''")+"'";
		}
		// the quarter is inserted unquoted, so only digits are accepted
		if (searchAssessQuarter != null && searchAssessQuarter.matches("\\d+")) {
			whereSQL += " and planPO.assessQuarter =" + searchAssessQuarter;
		}
		// Within one year and quarter, rows are ordered by assessUserName ascending.
		String orderSQL = " order by planPO.assessYear desc, planPO.assessQuarter desc , po.assessUserName asc";
		
		whereSQL += orderSQL;
		
		Page page = new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		page.setRequest(request);
		List list = page.getResultList();
		// If a later page comes back empty, for example offset 40 with pageSize 20 and only 40
		// rows, the query reruns at offset 20 (page 2). The adjusted offset and page are then set
		// on the request.
		if (list.size() == 0 && offset >= pageSize) {
			offset -= pageSize;
			currentPage = offset / pageSize + 1;
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			page.setRequest(request);
			list = page.getResultList();
			request.setAttribute("new.offset", "" + offset);
			request.setAttribute("pager.realCurrent", "" + currentPage);
		}

		String recordCount = String.valueOf(page.getRecordCount());
		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		// These names match the three search filters read above, together with action.
		request.setAttribute("pageParameters", "action,searchPlanName,searchAssessYear,searchAssessQuarter");
	}
}
