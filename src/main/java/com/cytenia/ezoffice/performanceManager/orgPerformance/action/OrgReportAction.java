/*
 * Struts action behind the organisation report page: after a login check it builds a permission
 * filter for the session user and, for the "list" action, loads the year's assessment plans and,
 * when a plan is chosen, its report statistics. It then forwards to the list or export view, which
 * read the same request attributes.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.action;

import com.cytenia.ezoffice.performanceManager.common.util.StringUtil;
import com.cytenia.ezoffice.performanceManager.commonPerformance.bd.CommonBD;
import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.OrgYearAssessPlanBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class OrgReportAction extends Action {
	
	public OrgReportAction() {
	}
	
	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		HttpSession session = request.getSession(true);
	
		// A session without userName counts as expired, so the user goes to the windowOvertime
		// forward before any other session value is read.
		if(null == session || null == session.getAttribute("userName")){
			return actionMapping.findForward("windowOvertime");
		}
		// A non-numeric userId or orgId in the session throws NumberFormatException here; domainId
		// falls back to "0" when absent.
		Long curUserId = (session.getAttribute("userId") == null ? null : new Long(session.getAttribute("userId").toString()));
		Long curOrgId = (session.getAttribute("orgId") == null ? null : new Long(session.getAttribute("orgId").toString()));
		String curUserName = (session.getAttribute("userName") == null ? null : session.getAttribute("userName").toString());
	 	String curOrgName = (session.getAttribute("orgName") == null ? null : session.getAttribute("orgName").toString());
	 	String domainId = (session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString());
	 	
	 	
	 	//获得当前操作类型
	 	String action=request.getParameter("action");
	 	//表单
		OrgReportActionForm form = (OrgReportActionForm)actionForm; 
		// The filter needs both userId and orgId in the session; calling toString on an absent one
		// throws NullPointerException even though the userName check passed.
		ManagerBD managerBD = new ManagerBD();
		//得到本人可管理范围的查询条件
		String whereTmp = managerBD.getRightWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString()
				                                  , "bmjx*01*02","po.orgId" ,"po.userId");
	 	
		if("list".equals(action)){
			// Absent parameters get defaults: the year from StringUtil.getCurrentYear, an empty
			// plan id, report type "0" and an empty sort type.
			String searchAssessYear=(request.getParameter("searchAssessYear")!=null?request.getParameter("searchAssessYear"):StringUtil.getCurrentYear());
			String searchPlanId=(request.getParameter("searchPlanId")!=null?request.getParameter("searchPlanId"):"");
			String reportType=(request.getParameter("reportType")!=null?request.getParameter("reportType"):"0");
			String sortType=(request.getParameter("sortType")!=null?request.getParameter("sortType"):"");
			
			OrgYearAssessPlanBD bd = new OrgYearAssessPlanBD();
			List planList = bd.getOrgYearAssessPlanListByYear(searchAssessYear,whereTmp);
			List statList = new ArrayList();
			// Statistics are fetched only for a chosen plan, so a first visit shows plans with an
			// empty statList; a non-numeric plan id throws NumberFormatException.
			if(searchPlanId!=null && !searchPlanId.equals("")){
				CommonBD commonBD = new CommonBD();
				statList = commonBD.getReportStatList(new Long(searchPlanId),reportType,sortType);
			}
			request.setAttribute("planList",planList);
			request.setAttribute("statList",statList);
			request.setAttribute("searchAssessYear",searchAssessYear);
			request.setAttribute("searchPlanId",searchPlanId);
			request.setAttribute("reportType",reportType);
			request.setAttribute("sortType",sortType);
			
			// Only exportFlag "1" selects export; any other value, or none, renders the list.
			String exportFlag = (request.getParameter("exportFlag")!=null?request.getParameter("exportFlag"):"");
			if(exportFlag.equals("1")){
			    return actionMapping.findForward("export");
			}
			return actionMapping.findForward("list");
		}
		// Any other action value is used directly as the forward name, with nothing loaded.
		return actionMapping.findForward(action);
	}
}
