/*
 * Handles the Struts requests for employee quarterly assessment plans. It first checks that the
 * session holds a logged-in user name, then dispatches on the "action" request parameter. The
 * delete, batchDel, publish, copyPlan and recoverPlan actions change the data and then set action
 * to "list", so the same request falls through to the list branch and shows the refreshed page.
 * The add and update actions go to the "commonSkip" forward, and load goes to view or modify. All
 * persistence goes through EmpQuarterAssessPlanBD, while list builds a paged HQL query limited by
 * the rights clause from ManagerBD.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.performanceManager.empPerformance.bd.EmpQuarterAssessPlanBD;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpQuarterAssessPlanPO;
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

public class EmpQuarterAssessPlanAction extends Action {
	@Override
	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception {
		HttpSession session = request.getSession(true);
		// The branches below are separate ifs, not an else-if chain, so a branch that sets action
		// to "list" falls into the list branch further down. Without a userName in the session,
		// the request goes to "windowOvertime".
		if (session != null && session.getAttribute("userName") != null) {
			// Session values are read through toString and parsed with new Long, so a non-numeric
			// userId or orgId throws NumberFormatException here.
			Long curUserId = session.getAttribute("userId") == null ? null : new Long(session.getAttribute("userId").toString());// 当前用户ID
			Long curOrgId = session.getAttribute("orgId") == null ? null : new Long(session.getAttribute("orgId").toString());// 当前用户所属机构ID
			String curUserName = session.getAttribute("userName") == null ? null : session.getAttribute("userName").toString();// 当前用户姓名
			String curOrgName = session.getAttribute("orgName") == null ? null : session.getAttribute("orgName").toString();// 当前用户所属机构名称
			String domainId = (session.getAttribute("domainId") == null) ? "0" : session.getAttribute("domainId").toString();
			
			String action = request.getParameter("action");
			EmpQuarterAssessPlanActionForm rForm = (EmpQuarterAssessPlanActionForm)form;
			
			EmpQuarterAssessPlanBD bd = new EmpQuarterAssessPlanBD();
			//delete 删除员工季度考核计划
			if("delete".equals(action)){
				// An absent planId becomes "", which skips the delete, but the list still renders.
				String planId = request.getParameter("planId") != null ? request.getParameter("planId") :"";
				if(planId != null && !planId.equals("")){
					bd.deleteEmpQuarterAssessPlan(new Long(planId));
				}
				action = "list";
			}
			if("batchDel".equals(action)){
				// When planIds is missing it defaults to "-1". The whole string goes to the BD,
				// which decides how it is split.
				String planIds = request.getParameter("planIds") != null ? request.getParameter("planIds") :"-1";
				bd.batchDelEmpQuarterAssessPlan(planIds);
				action = "list";
			}
			//add 新增员工季度考核计划
			if("add".equals(action)){
				PerfEmpQuarterAssessPlanPO planPO = new PerfEmpQuarterAssessPlanPO();
				planPO.setPlanName(rForm.getPlanName());
				// processId and assessQuarter are parsed with new Long, so an empty or non-numeric
				// form value throws NumberFormatException before anything is saved.
				planPO.setProcessId(new Long(rForm.getProcessId()));
				planPO.setAssessYear(rForm.getAssessYear());
				planPO.setAssessQuarter(new Long(rForm.getAssessQuarter()));
				planPO.setUserIdString(rForm.getUserIdString());
				planPO.setUserNameString(rForm.getUserNameString());
				// A new plan always starts with statusFlag 0. The creator's user and org come from
				// the session, not the form.
				planPO.setStatusFlag(new Long(0));
				
				planPO.setUserId(curUserId);
				planPO.setOrgId(curOrgId);
				planPO.setOrgName(curOrgName);
				planPO.setUserName(curUserName);
				planPO.setCreateDate(new Date());
				bd.saveEmpQuarterAssessPlan(planPO);
				
				return mapping.findForward("commonSkip");
			}
			//update 修改员工季度考核计划
			if("update".equals(action)){
				// Update builds a new PO from the form fields only, including planId and
				// statusFlag taken from the form. The creator fields and createDate are not set
				// here.
				PerfEmpQuarterAssessPlanPO planPO = new PerfEmpQuarterAssessPlanPO();
				planPO.setPlanId(new Long(rForm.getPlanId()));
				planPO.setPlanName(rForm.getPlanName());
				planPO.setProcessId(new Long(rForm.getProcessId()));
				planPO.setAssessYear(rForm.getAssessYear());
				planPO.setAssessQuarter(new Long(rForm.getAssessQuarter()));
				planPO.setUserIdString(rForm.getUserIdString());
				planPO.setUserNameString(rForm.getUserNameString());
				planPO.setStatusFlag(new Long(rForm.getStatusFlag()));
				bd.updateEmpQuarterAssessPlan(planPO);
				return mapping.findForward("commonSkip");
			}
			//load 加载指定的员工季度考核计划
			if("load".equals(action)){
				// type defaults to "view". Any other value, not only "modify", selects the modify
				// forward.
				String type = request.getParameter("type") != null ? request.getParameter("type") : "view";
				String planId = request.getParameter("planId");
				PerfEmpQuarterAssessPlanPO planPO = bd.loadEmpQuarterAssessPlanPO(new Long(planId));
				request.setAttribute("planPO", planPO);
				if(type.equals("view")){
					return mapping.findForward("view");
				}else{
					return mapping.findForward("modify");
				}
				
			}
			if("publish".equals(action)){
				String planId = request.getParameter("planId");
				bd.publishEmpQuarterAssessPlan(new Long(planId));
				action = "list";
			}
			//copyPlan 复制员工季度考核计划
			if("copyPlan".equals(action)){
				String planId = request.getParameter("planId");
				// Besides a missing parameter, the literal text "null" is also treated as no plan.
				// The copy is credited to the current user and org.
				if(planId != null && !"null".equals(planId)){
					bd.copyEmpQuarterAssessPlan(new Long(planId),curUserId,curUserName,curOrgId,curOrgName);
				}
				action = "list";
			}
			//recoverPlan 回滚员工季度考核计划
			if("recoverPlan".equals(action)){
				String planId = request.getParameter("planId");
				bd.recoverEmpQuarterAssessPlan(new Long(planId));
				action = "list";
			}
			//list 根据条件查询员工季度考核计划列表
			if("list".equals(action)){
				list(request);
				return mapping.findForward("list");
			}
			// Any action value not handled above is passed straight to findForward as a forward
			// name.
			return mapping.findForward(action);
		}else{
			return mapping.findForward("windowOvertime");
		}
	}
	
	/**
	 * Runs the paged plan query for the list page and puts the rows and paging data on the
	 * request. It reads userId and orgId from the session with toString, so both must be present.
	 */
	public void list(HttpServletRequest request){
		HttpSession session = request.getSession(true);
		int pageSize = CommonUtils.getUserPageSize(request);
		int offset = 0;
		if (request.getParameter("pager.offset") != null) {
			offset = Integer.parseInt(request.getParameter("pager.offset")); 
		}
		// Converts the pager offset into a 1-based page number. For example, offset 30 with
		// pageSize 15 gives page 3.
		int currentPage = (offset / pageSize) + 1;
		String viewSQL = " po.planId,po.assessYear,po.assessQuarter,po.planName,po.userNameString,po.statusFlag,po.processId";
		String fromSQL = "from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpQuarterAssessPlanPO po";
		String whereSQL = " where 1=1 ";
		//增加权限
		ManagerBD managerBD = new ManagerBD();
		// The rights clause is written against po.orgId and po.userId, which limits the rows to
		// plans the current user may see.
		String whereTmp = managerBD.getRightWhere(session.getAttribute("userId").toString() ,session.getAttribute("orgId").toString() ,"ygjx*01*02" ,"po.orgId","po.userId");
		whereSQL += " and "+ whereTmp;
		String searchUserName = (request.getParameter("searchUserName") != null) ? request.getParameter("searchUserName").toString() : "";
		if (searchUserName != null && !searchUserName.equals("")) {
			// Single quotes are doubled before the search text is placed inside the quoted like
			// pattern.
			whereSQL += " and po.userNameString like '%" + searchUserName.replace("'", "''") + "%'";
		}
		String searchAssessYear = (request.getParameter("searchAssessYear") != null) ? request.getParameter("searchAssessYear").toString() : "";
		if (searchAssessYear != null && !searchAssessYear.equals("")) {
			whereSQL += " and po.assessYear='" + searchAssessYear.replace("'", "''") + "'";
		}
		String searchAssessQuarter = (request.getParameter("searchAssessQuarter") != null) ? request.getParameter("searchAssessQuarter").toString() : "";
		// 季度只接受数字
		if (searchAssessQuarter != null && searchAssessQuarter.matches("\\d+")) {
			whereSQL += " and po.assessQuarter=" + searchAssessQuarter + "";
		}
		String orderSQL = " order by po.assessYear desc,po.assessQuarter desc,po.planName asc";
		// The order by clause is appended to whereSQL because Page takes only the select, from and
		// where parts.
		whereSQL += orderSQL;
		Page page = new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		page.setRequest(request);
		List list = page.getResultList();
		// When the requested page comes back empty, for example after deleting the last row on the
		// last page, the query is run again for the page before. With offset 30 and pageSize 15,
		// it retries offset 15, which is page 2. On the first page (offset below pageSize) there
		// is no retry.
		if (list.size() == 0) {
			if (offset >= pageSize) {
				offset -= pageSize;
				currentPage = (offset / pageSize) + 1;
				page.setPageSize(pageSize);
				page.setcurrentPage(currentPage);
				page.setRequest(request);
				list = page.getResultList();
				// new.offset and pager.realCurrent tell the pager which page was actually shown
				// after stepping back.
				request.setAttribute("new.offset", offset + "");
				request.setAttribute("pager.realCurrent", currentPage + "");
			}
		}
		String recordCount = String.valueOf(page.getRecordCount());
		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		// Lists the request parameters the pager carries into its page links, so the search
		// filters survive paging.
		request.setAttribute("pageParameters", "action,searchUserName,searchAssessYear,searchAssessQuarter");
	}
}
