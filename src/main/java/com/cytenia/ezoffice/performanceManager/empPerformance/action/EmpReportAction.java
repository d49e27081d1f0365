/*
 * Builds employee assessment statistics pages for a logged-in user, chosen by the "action"
 * parameter. The year-end results can be shown as a plain list, by class, or for one assessment
 * model, and the quarterly results as a list. Each branch loads the plans the user may see for the
 * chosen year (and quarter) using one rights clause from ManagerBD. It loads statistics from
 * CommonBD only once a plan is selected. The search values are put back on the request so the page
 * can show the filters again, and exportFlag=1 switches to the matching export forward instead of
 * the list view.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.action;

import com.cytenia.ezoffice.performanceManager.common.util.StringUtil;
import com.cytenia.ezoffice.performanceManager.commonPerformance.bd.CommonBD;
import com.cytenia.ezoffice.performanceManager.empPerformance.bd.EmpQuarterAssessPlanBD;
import com.cytenia.ezoffice.performanceManager.empPerformance.bd.EmpYearAssessPlanBD;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessModelSetPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO;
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

public class EmpReportAction extends Action {
	@Override
	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception {
		HttpSession session = request.getSession(true);
		// Same session check as the plan action: without a userName in the session, the request
		// goes to "windowOvertime".
		if (session != null && session.getAttribute("userName") != null) {
			Long curUserId = session.getAttribute("userId") == null ? null : new Long(session.getAttribute("userId").toString());// 当前用户ID
			Long curOrgId = session.getAttribute("orgId") == null ? null : new Long(session.getAttribute("orgId").toString());// 当前用户所属机构ID
			String curUserName = session.getAttribute("userName") == null ? null : session.getAttribute("userName").toString();// 当前用户姓名
			String curOrgName = session.getAttribute("orgName") == null ? null : session.getAttribute("orgName").toString();// 当前用户所属机构名称
			String domainId = (session.getAttribute("domainId") == null) ? "0" : session.getAttribute("domainId").toString();
			
			String action = request.getParameter("action");
			EmpReportActionForm rForm = (EmpReportActionForm)form;

			//增加权限
			ManagerBD managerBD = new ManagerBD();
			// The rights clause is computed once before dispatch and passed to every plan-list
			// query. It needs userId and orgId in the session and is written against the po.orgId
			// and po.userId aliases.
			String whereTmp = managerBD.getRightWhere(session.getAttribute("userId").toString() ,session.getAttribute("orgId").toString() ,"ygjx*01*02" ,"po.orgId","po.userId");
			
			//empYearList 员工年终考核结果统计（列表）
			if("empYearList".equals(action)){
				// The year defaults to StringUtil.getCurrentYear() only when the parameter is
				// absent. An empty string is kept as sent.
				String searchAssessYear = (request.getParameter("searchAssessYear") != null) ? request.getParameter("searchAssessYear") : StringUtil.getCurrentYear();
				String searchPlanId = (request.getParameter("searchPlanId") != null) ? request.getParameter("searchPlanId") : "";
				EmpYearAssessPlanBD yearPlanBD = new EmpYearAssessPlanBD();
				List planList = yearPlanBD.getEmpYearAssessPlanList(searchAssessYear,whereTmp);//年度考核计划
				List statList = new ArrayList();
				// With no plan selected, statList stays an empty list, so the page always gets a
				// list to render.
				if(searchPlanId != null && !searchPlanId.equals("")){
					CommonBD commonBD = new CommonBD();
					statList = commonBD.getEmpYearReportStatList(new Long(searchPlanId));
				}
				request.setAttribute("planList", planList);
				request.setAttribute("statList", statList);
				request.setAttribute("searchAssessYear", searchAssessYear);
				request.setAttribute("searchPlanId", searchPlanId);
				
				String exportFlag = request.getParameter("exportFlag") != null ? request.getParameter("exportFlag") : "";
				if(exportFlag.equals("1")){
					return mapping.findForward("empYearExport");
				}
				return mapping.findForward("empYearList");
			}

			//empYearClassList 员工年终考核结果统计（按分类）
			if("empYearClassList".equals(action)){
				String searchAssessYear = (request.getParameter("searchAssessYear") != null) ? request.getParameter("searchAssessYear") : StringUtil.getCurrentYear();
				String searchPlanId = (request.getParameter("searchPlanId") != null) ? request.getParameter("searchPlanId") : "";
				EmpYearAssessPlanBD yearPlanBD = new EmpYearAssessPlanBD();
				List planList = yearPlanBD.getEmpYearAssessPlanList(searchAssessYear,whereTmp);//年度考核计划
				// planName stays "" unless a plan is selected, in which case it is loaded from the
				// year plan record.
				String planName = "";
				List statList = new ArrayList();
				if(searchPlanId != null && !searchPlanId.equals("")){
					//考核结果统计
					CommonBD commonBD = new CommonBD();
					statList = commonBD.getEmpYearReportClassStatList(new Long(searchPlanId));
					
					PerfEmpYearAssessPlanPO planPO = yearPlanBD.loadEmpYearAssessPlanPO(new Long(searchPlanId));
					// A null plan name is replaced by "" so the page never receives null.
					planName = planPO.getPlanName() != null ? planPO.getPlanName() : "";
				}
				request.setAttribute("planList", planList);
				request.setAttribute("statList", statList);
				request.setAttribute("searchAssessYear", searchAssessYear);
				request.setAttribute("searchPlanId", searchPlanId);
				request.setAttribute("planName", planName);
				String exportFlag = request.getParameter("exportFlag") != null ? request.getParameter("exportFlag") : "";
				if(exportFlag.equals("1")){
					return mapping.findForward("empYearClassExport");
				}
				return mapping.findForward("empYearClassList");
			}
			//empYearAssessList 年度考核单个统计
			if("empYearAssessList".equals(action)){
				String searchAssessYear = (request.getParameter("searchAssessYear") != null) ? request.getParameter("searchAssessYear") : StringUtil.getCurrentYear();
				String searchPlanId = (request.getParameter("searchPlanId") != null) ? request.getParameter("searchPlanId") : "";
				String searchModelId = (request.getParameter("searchModelId") != null) ? request.getParameter("searchModelId") : "";
				EmpYearAssessPlanBD yearPlanBD = new EmpYearAssessPlanBD();
				// The assessment model is loaded through BaseSetBD from the orgPerformance package
				// to get its name.
				com.cytenia.ezoffice.performanceManager.orgPerformance.bd.BaseSetBD baseSetBD = new  com.cytenia.ezoffice.performanceManager.orgPerformance.bd.BaseSetBD();
				List planList = yearPlanBD.getEmpYearAssessPlanList(searchAssessYear,whereTmp);//年度考核计划
				List modelList = new ArrayList();
				String modelName = "";
				List statList = new ArrayList();
				// Statistics need both a plan and a model, but the model list below needs only a
				// plan. For example, searchPlanId "5" with an empty searchModelId loads the plan's
				// models but leaves statList empty and modelName "".
				if(searchPlanId != null && !searchPlanId.equals("") && searchModelId != null && !searchModelId.equals("")){
					//考核结果统计
					CommonBD commonBD = new CommonBD();
					statList = commonBD.getEmpYearReportAssessStatList(new Long(searchPlanId),new Long(searchModelId));
					
					PerfEmpAssessModelSetPO modelPO = baseSetBD.loadPerfAssessModel(new Long(searchModelId));
					modelName = modelPO.getModelName() != null ? modelPO.getModelName() : "";
				}
				// searchPlanId cannot be null here because it defaults to "". A non-numeric value
				// still throws NumberFormatException.
				if(!searchPlanId.equals("")){
					modelList = yearPlanBD.getModelListByPlanId(new Long(searchPlanId));
				}
				request.setAttribute("planList", planList);
				request.setAttribute("modelList", modelList);
				request.setAttribute("statList", statList);
				request.setAttribute("searchAssessYear", searchAssessYear);
				request.setAttribute("searchPlanId", searchPlanId);
				request.setAttribute("searchModelId", searchModelId);
				request.setAttribute("modelName", modelName);
				
				String exportFlag = request.getParameter("exportFlag") != null ? request.getParameter("exportFlag") : "";
				if(exportFlag.equals("1")){
					return mapping.findForward("empYearAssessExport");
				}
				return mapping.findForward("empYearAssessList");
			}
			
			//empQuarterList 员工季度考核结果统计（列表）
			if("empQuarterList".equals(action)){
				String searchAssessYear = (request.getParameter("searchAssessYear") != null) ? request.getParameter("searchAssessYear") : StringUtil.getCurrentYear();
				// The quarter defaults to "1" when the parameter is absent, and it filters the
				// plan list together with the year.
				String searchAssessQuarter = (request.getParameter("searchAssessQuarter") != null) ? request.getParameter("searchAssessQuarter") : "1";
				String searchPlanId = (request.getParameter("searchPlanId") != null) ? request.getParameter("searchPlanId") : "";
				EmpQuarterAssessPlanBD quarterPlanBD = new EmpQuarterAssessPlanBD();
				List planList = quarterPlanBD.getEmpQuarterAssessPlanList(searchAssessYear,searchAssessQuarter,whereTmp);//季度考核计划
				List statList = new ArrayList();
				if(searchPlanId != null && !searchPlanId.equals("")){
					CommonBD commonBD = new CommonBD();
					statList = commonBD.getEmpQuarterReportStatList(new Long(searchPlanId));
				}
				request.setAttribute("planList", planList);
				request.setAttribute("statList", statList);
				request.setAttribute("searchAssessYear", searchAssessYear);
				request.setAttribute("searchPlanId", searchPlanId);
				request.setAttribute("searchAssessQuarter", searchAssessQuarter);
				
				String exportFlag = request.getParameter("exportFlag") != null ? request.getParameter("exportFlag") : "";
				if(exportFlag.equals("1")){
					return mapping.findForward("empQuarterExport");
				}
				return mapping.findForward("empQuarterList");
			}
			
			
			// Any action value not handled above is used directly as the forward name.
			return mapping.findForward(action);
		}else{
			return mapping.findForward("windowOvertime");
		}
	}
}
