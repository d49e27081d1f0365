/*
 * Struts action that lists quarterly organisation assessments for organisations the current user
 * manages. execute checks the session, and for "myQuarterList" calls myQuarterList. That method
 * joins assessment, plan and organisation entities in a query built from three strings (columns,
 * from clause, and where clause with ordering). It passes the query to Page with the user's page
 * size and the requested offset. The rows, the total count and the pager settings go on the
 * request for the "myQuarterList" forward. Any other action value is used as the forward name.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.OrgQuarterAssessBD;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class OrgQuarterAssessAction extends Action {

  public OrgQuarterAssessAction() {
  }

  public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws
      Exception {

    HttpSession session = request.getSession(true);
    if (session == null ||
        session.getAttribute("userName") == null) {
      return actionMapping.findForward("windowOvertime");
    }
    Long curUserId = session.getAttribute("userId") == null ? null : new Long(session.getAttribute("userId").toString());
    Long curOrgId = session.getAttribute("orgId") == null ? null : new Long(session.getAttribute("orgId").toString());
    String curUserName = session.getAttribute("userName") == null ? null : session.getAttribute("userName").toString();
    String curOrgName = session.getAttribute("orgName") == null ? null : session.getAttribute("orgName").toString();
    String domainId = (session.getAttribute("domainId")== null) ? "0" : session.getAttribute("domainId").toString();
    String action = request.getParameter("action");
    OrgQuarterAssessActionForm orgQuarterAssessActionForm = (OrgQuarterAssessActionForm) actionForm;
    OrgQuarterAssessBD bd = new OrgQuarterAssessBD();

    if ("myQuarterList".equals(action)) {
      myQuarterList(request);
      return actionMapping.findForward("myQuarterList"); 
    }

    return actionMapping.findForward(action);

  }

  /**
   * Reads "userId" from the session with toString, so the session must carry it. execute only
   * checks "userName" before calling this.
   */
  public void myQuarterList(HttpServletRequest request) {
    HttpSession session = request.getSession(true);
    String curUserId = session.getAttribute("userId").toString();
    int pageSize = CommonUtils.getUserPageSize(request);
    int offset = 0;
    if (request.getParameter("pager.offset") != null)
      offset = Integer.parseInt(request.getParameter("pager.offset"));
    // The page number is derived from the row offset. Offset 40 with page size 20 gives page 3,
    // and a missing "pager.offset" gives page 1.
    int currentPage = offset / pageSize + 1;
    String viewSQL = " po.assessId,planPO.assessYear,planPO.assessQuarter,planPO.planName,po.assessOrgName,po.feedbackFlag,planPO.planId,";
    viewSQL += " po.selfFlag,po.appealFlag,orgPO.orgManagerEmpId,po.processId,po.processFlag";
    String fromSQL = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgQuarterAssessPO po,com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgQuarterAssessPlanPO planPO,";
    fromSQL += "com.cytenia.org.vo.organizationmanager.OrganizationVO orgPO ";
    // The pattern wraps the id in '$' on both sides, so user 12 matches a manager value containing
    // "$12$" but not "$112$". Only assessments with validFlag 0 are listed.
    String whereSQL = " where 1=1 and po.planId = planPO.planId and po.assessOrgId=orgPO.orgId and orgPO.orgManagerEmpId like '%$"+curUserId+"$%' and po.validFlag=0 ";

    String searchPlanName = request.getParameter("searchPlanName") != null ? request.getParameter("searchPlanName").toString() : "";
    String searchAssessYear = request.getParameter("searchAssessYear") != null ? request.getParameter("searchAssessYear").toString() : "";

    // Doubling single quotes keeps a quote typed into the search box from ending the SQL string
    // literal. An empty search field adds no condition.
    if( searchPlanName!=null && !searchPlanName.equals("") ){
      whereSQL += " and planPO.planName like '%"+searchPlanName.replace("'", "''")+"%'";
    }
    if( searchAssessYear!=null && !searchAssessYear.equals("") ){
      // The year is compared as a quoted string, not as a number.
      whereSQL += " and planPO.assessYear ='"+searchAssessYear.replace("'", "''")+"'";
    }

    String orderSQL = " order by planPO.assessYear desc,planPO.assessQuarter desc";
    orderSQL += " ,po.assessOrgName asc";
    // The ordering is appended to the where string because Page receives only the column, from and
    // where parts. Newest year and quarter come first, then organisation name.
    whereSQL += orderSQL;

    Page page = new Page(viewSQL, fromSQL, whereSQL);
    page.setPageSize(pageSize);
    page.setcurrentPage(currentPage);
    page.setRequest(request);
    List list = page.getResultList();
    // If the requested page is empty and is not the first page, the query is run again one page
    // back. For example, offset 40 with size 20 retries at offset 20, page 2. The corrected offset
    // and page are stored as "new.offset" and "pager.realCurrent". Only one step back is tried.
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
    request.setAttribute("list",list);
    request.setAttribute("recordCount",recordCount);
    request.setAttribute("maxPageItems",String.valueOf(pageSize));
    // Names the request parameters the pager view is given to keep when it builds page links.
    request.setAttribute("pageParameters","action,searchPlanName,searchAssessYear");
  }

 }
