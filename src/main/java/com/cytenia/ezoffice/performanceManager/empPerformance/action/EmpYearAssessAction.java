/*
 * Handles yearly employee performance assessments in a Struts action that branches on the "action"
 * request parameter. The branches list assessments in several views, publish and withdraw results,
 * adjust scores, open the self-assessment form and save its results. execute first checks the
 * session, then tests the action value against fixed names in order. The first match does the work
 * and returns a forward, and any unmatched value is used directly as the forward name. Four list
 * helpers build select, from and where text, hand it to Page for paging, and leave results, counts
 * and pager settings as request attributes.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.performanceManager.empPerformance.bd.EmpYearAssessBD;
import com.cytenia.ezoffice.performanceManager.empPerformance.bd.EmpYearAssessPlanBD;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessModelSetPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListBasePO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListInfoPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.BaseSetBD;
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

/**
 * 个人年终业绩考核管理
 */

public class EmpYearAssessAction extends Action {
	/**
	 * Entry point for every request to this action; each recognised branch ends with a return,
	 * except recoverNotify, which rewrites action so the following block handles it.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
		throws Exception {
		// getSession(true) creates a session when none exists, so a new session has no userName
		// and the request is sent to windowOvertime instead of going on.
		HttpSession session = request.getSession(true);
		if (session == null || session.getAttribute("userName") == null) {
			return mapping.findForward("windowOvertime");
		}
		
		//用户ID
		Long curUserId = session.getAttribute("userId")==null?null:new Long(session.getAttribute("userId").toString());
		// Ids are converted from their string form, so a session value that is not numeric throws
		// NumberFormatException here, before any branch runs.
		Long curOrgId = session.getAttribute("orgId")==null?null:new Long(session.getAttribute("orgId").toString());
		String curUserName = session.getAttribute("userName")==null?null:session.getAttribute("userName").toString();
		String curOrgName = session.getAttribute("orgName")==null?null:session.getAttribute("orgName").toString();
		// A missing domainId falls back to "0" rather than null.
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		//获得请求的方法名
		String action = request.getParameter("action");
		// The mapping must bind EmpYearAssessActionForm to this action; any other form type throws
		// ClassCastException on this cast.
		EmpYearAssessActionForm yearAssesssactionForm = (EmpYearAssessActionForm) form;
		//调用BD
		EmpYearAssessBD assessBD = new EmpYearAssessBD();
		if("myYearList".equals(action)){
			this.myYearList(request);
			return mapping.findForward("myYearList");
		}	
		// A missing assessId becomes "-1", so hasAssessRight still parses a number and runs its
		// query instead of throwing.
		if("notify".equals(action)){//发布
			String assessId = request.getParameter("assessId")!=null ? request.getParameter("assessId"):"-1";
			String notifyUserIdString = request.getParameter("notifyUserIdString")!=null ? request.getParameter("notifyUserIdString"):"";
			String notifyUserNameString = request.getParameter("notifyUserNameString")!=null ? request.getParameter("notifyUserNameString"):"";
			// A denied request and a completed publish both go to commonSkip, so the page shown
			// does not tell the two outcomes apart.
			if(!hasAssessRight(request, assessId)){
				return mapping.findForward("commonSkip");
			}
			assessBD.notifyEmpYearAssessPO(assessId, notifyUserIdString, notifyUserNameString);
			return mapping.findForward("commonSkip");
		}	
		// Without a return here, control falls into the assessResultList branch below, so the list
		// is shown again whether or not the right check passed and the withdrawal ran.
		if("recoverNotify".equals(action)){//撤销发布
			String assessId = request.getParameter("assessId")!=null ? request.getParameter("assessId"):"-1";
			if(hasAssessRight(request, assessId)){
				assessBD.recoverNotify(assessId);
			}
			action = "assessResultList";
		}
		if("assessResultList".equals(action)){
			this.assessResultList(request);
			return mapping.findForward("assessResultList");
		}		
		
		if("adjust".equals(action)){
			// assessId has no default here, so a missing parameter makes new Long throw
			// NumberFormatException inside hasAssessRight.
			String assessId = request.getParameter("assessId");
			if(!hasAssessRight(request, assessId)){
				return mapping.findForward("commonSkip");
			}
			PerfEmpYearAssessPO empYearAssessPO = assessBD.loadEmpYearAssessPO(new Long(assessId));
			empYearAssessPO.setModiGradeName(yearAssesssactionForm.getModiGradeName());
			// new Double gets the raw form text, so a blank or non-numeric adjusted score throws
			// NumberFormatException and nothing is saved; saveSelfAssess turns blanks into 0
			// instead.
			empYearAssessPO.setAssessModiScore(new Double(yearAssesssactionForm.getAssessModiScore()));
			empYearAssessPO.setAssessModiRemark(yearAssesssactionForm.getAssessModiRemark());
			assessBD.adjustEmpYearAssessPO(empYearAssessPO);
			return mapping.findForward("commonSkip");
		}	
		if("assessAdjustList".equals(action)){
			this.assessAdjustList(request);
			return mapping.findForward("assessAdjustList");
		}		
		// Loads the plan and the assessment for display, then asks BaseSetBD which self-assessment
		// models apply to the given year and assessee.
		if("selfAssess".equals(action)){//自评
			String planId = request.getParameter("planId");
			String assessId = request.getParameter("assessId");
			String assessYear = request.getParameter("assessYear");
			String assessUserId = request.getParameter("assessUserId");
			//计划
			EmpYearAssessPlanBD yearAssessPlanBD = new EmpYearAssessPlanBD();
			PerfEmpYearAssessPlanPO yearAssessPlanPO = yearAssessPlanBD.loadEmpYearAssessPlanPO(new Long(planId));
			request.setAttribute("planPO", yearAssessPlanPO);
			//考核
			PerfEmpYearAssessPO empYearAssessPO = assessBD.loadEmpYearAssessPO(new Long(assessId));
			request.setAttribute("assessPO", empYearAssessPO);
			BaseSetBD baseSetBD = new BaseSetBD();			
			List perfAssessModelList = baseSetBD.getPerfAssessModelSelf(assessYear, assessUserId);
			if(perfAssessModelList!=null && perfAssessModelList.size()>0){
				// Only the first model returned is used; its items are loaded by that model's id
				// for the form.
				PerfEmpAssessModelSetPO modelPO = (PerfEmpAssessModelSetPO)perfAssessModelList.get(0);
				List itemList = baseSetBD.getPerfItemList(modelPO.getModelId());
				request.setAttribute("itemList", itemList);
				request.setAttribute("modelPO", modelPO);
				return mapping.findForward("selfAssess");			
			}else{
				// A null or empty model list means no self-assessment form is configured for that
				// year and user.
				return mapping.findForward("noSelfAssess");
			}			
		}	
		// Saving builds one header row plus two lists of child rows (per-item totals and
		// per-detail scores) and passes them to the BD in a single call.
		if("saveSelfAssess".equals(action)){
			String planId = request.getParameter("planId");
			String assessId = request.getParameter("assessId");
			String modelId = request.getParameter("modelId");
			String modelName = request.getParameter("modelName");			
			PerfEmpYearAssessListPO listPO = new PerfEmpYearAssessListPO();
			listPO.setModelId(new Long(modelId));
			listPO.setAssessId(new Long(assessId));
			listPO.setPlanId(new Long(planId));
			// Every header saved through this branch has assessType fixed at 0 and the current
			// session user as owner.
			listPO.setAssessType(new Long(0));
			listPO.setModelName(modelName);
			listPO.setUserId(curUserId);
			//基本信息
			List baseList = new ArrayList();
			PerfEmpYearAssessListBasePO basePO = null;
			// The length of sumScore drives the loop and itemIdAry is read at the same index, so
			// itemIdAry must be at least as long. Blanks become 0 and orderCode keeps form order;
			// for example, sumScore {"", "8.5"} gives fact scores 0.0 and 8.5 with order codes 0
			// and 1.
			for(int i=0;i<yearAssesssactionForm.getSumScore().length;i++){
				basePO = new PerfEmpYearAssessListBasePO();
				basePO.setModelId(new Long(modelId));
				basePO.setItemId(new Long(yearAssesssactionForm.getItemIdAry()[i]));
				basePO.setPlanId(new Long(planId));
				basePO.setUserId(curUserId);
				basePO.setOrderCode(new Long(i));
				// trim is used only for the blank test; the untrimmed text goes to new Double,
				// which itself ignores leading and trailing spaces. A null element would throw
				// NullPointerException.
				if(yearAssesssactionForm.getSumScore()[i].trim().equals("")){
					basePO.setFactScore(new Double(0));
				}else{
					basePO.setFactScore(new Double(yearAssesssactionForm.getSumScore()[i]));
				}
				baseList.add(basePO);
			}
			//详细信息
			List infoList = new ArrayList();
			PerfEmpYearAssessListInfoPO infoPO = null;
			// The length of factScore drives this loop, and detailId and standardScore are read in
			// parallel, so all three arrays must line up index by index.
			for(int i=0;i<yearAssesssactionForm.getFactScore().length;i++){
				infoPO = new PerfEmpYearAssessListInfoPO();
				infoPO.setModelId(new Long(modelId));
				infoPO.setItemId(new Long(yearAssesssactionForm.getDetailId()[i]));
				infoPO.setPlanId(new Long(planId));
				infoPO.setUserId(curUserId);
				if(yearAssesssactionForm.getStandardScore()[i].trim().equals(""))
				{
					infoPO.setStandardScore(new Double(0));
				}else{
					infoPO.setStandardScore(new Double(yearAssesssactionForm.getStandardScore()[i]));
				}
				if(yearAssesssactionForm.getFactScore()[i].trim().equals("")){
					infoPO.setFactScore(new Double(0));
				}else{
					infoPO.setFactScore(new Double(yearAssesssactionForm.getFactScore()[i]));
				}
				infoPO.setOrderCode(new Long(i));
				
				infoList.add(infoPO);
			}
			// rowsAryStr is passed to the BD as received, without parsing here.
			String rowsAryStr = request.getParameter("rowsAryStr");
			String fileNameStr = "";
			String fileSaveNameStr = "";
			// Original and saved file names are joined with "|" in parallel; for example,
			// {"a.doc","b.pdf"} becomes "a.doc|b.pdf". A null name array leaves both strings
			// empty, and the saved-name array must be at least as long as the name array.
			if(yearAssesssactionForm.getFileNameStr()!=null){
				for(int i=0;i<yearAssesssactionForm.getFileNameStr().length;i++){
					if(i==0){
						fileNameStr +=yearAssesssactionForm.getFileNameStr()[i];
						fileSaveNameStr +=yearAssesssactionForm.getFileSaveNameStr()[i];
					}else{
						fileNameStr +="|"+yearAssesssactionForm.getFileNameStr()[i];
						fileSaveNameStr +="|"+yearAssesssactionForm.getFileSaveNameStr()[i];
					}							
				}
			}			
			assessBD.saveAssessModelList(listPO, baseList, infoList,rowsAryStr,fileNameStr,fileSaveNameStr);
			return mapping.findForward("commonSkip");
		}	
		
		// Shows saved assessment results. The listId parameter picks which saved list to show, and
		// when it is absent the first entry of the assessment's model list is used.
		if("getAssessInfo".equals(action)){
			String planId = request.getParameter("planId");
			String assessId = request.getParameter("assessId");
			EmpYearAssessPlanBD yearAssessPlanBD = new EmpYearAssessPlanBD();
			PerfEmpYearAssessPlanPO yearAssessPlanPO = yearAssessPlanBD.loadEmpYearAssessPlanPO(new Long(planId));
			PerfEmpYearAssessPO empYearAssessPO = assessBD.loadEmpYearAssessPO(new Long(assessId));
			request.setAttribute("planPO", yearAssessPlanPO);
			request.setAttribute("assessPO", empYearAssessPO);
			List modelList = assessBD.getPerfAssessModelList(new Long(assessId));
			String listId = request.getParameter("listId")!=null?request.getParameter("listId"):"";
			if(modelList!=null && modelList.size()>0){
				PerfEmpYearAssessListPO listTmp = (PerfEmpYearAssessListPO)modelList.get(0);
				// An explicit listId always wins over the default from the first entry.
				if(listId.equals("")){
					listId = listTmp.getListId().toString();					
				}				
			}
			// When listId is still empty (no parameter and no saved lists), only the plan, the
			// assessment and the empty model list reach the view.
			if(listId!=null && !listId.equals("")){
			    //当前考核信息
				PerfEmpYearAssessListPO showListPO = assessBD.loadEmpModelListPO(new Long(listId));		
				request.setAttribute("showListPO", showListPO);
				List baseList = assessBD.getBaseList(new Long(listId));
				request.setAttribute("baseList", baseList);
				BaseSetBD baseSetBD = new BaseSetBD();
				//考核模式
				PerfEmpAssessModelSetPO modelSetPO = baseSetBD.loadPerfAssessModel(showListPO.getModelId());
				request.setAttribute("modelSetPO", modelSetPO);
			}			
			request.setAttribute("listId", listId);
			request.setAttribute("modelList", modelList);
			return mapping.findForward("getAssessInfo");
		}	

		if("list".equals(action)){
			this.list(request);
			return mapping.findForward("list");
		}	
		// Unrecognised action values are used directly as forward names, so the mapping must
		// define each one; a null action reaches findForward as null.
		return mapping.findForward(action);
	}
	/**
	 * 考核是否在当前用户的员工绩效管理范围内（与考核结果列表相同）
	 */
	private boolean hasAssessRight(HttpServletRequest request, String assessId){
		// Checks scope the same way as assessResultList: the rights fragment from ManagerBD is
		// combined with an exact assessId match, and the answer is whether Page finds any row.
		HttpSession session = request.getSession(true);
		String strWhere = new ManagerBD().getRightWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId")
				.toString(), "ygjx*01*02", "po.orgId", "po.userId");
		// assessId is parsed with new Long before being concatenated, so only a number reaches the
		// query text, and non-numeric input throws NumberFormatException first.
		Page page = new Page(" po.assessId ", " from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO po", " where po.assessId=" + new Long(assessId) + " and " + strWhere);
		// One row is enough, since only whether the result is empty matters.
		page.setPageSize(1);
		page.setcurrentPage(1);
		page.setRequest(request);
		return !page.getResultList().isEmpty();
	}
	/**
	 * Lists every assessment the current user may manage, joined with its plan and optionally
	 * filtered by plan name.
	 */
	public void list(HttpServletRequest request){
		HttpSession session = request.getSession(true);
		int maxPageItems = CommonUtils.getUserPageSize(request);
		int currentPageNo = 0;
		if (request.getParameter("pager.offset") != null) {
			currentPageNo = Integer.parseInt(request.getParameter("pager.offset"));
		}
		// pager.offset is an item offset, not a page number; with offset 40 and page size 20 the
		// page is 40 / 20 + 1 = 3.
		int currentPage = currentPageNo / maxPageItems + 1;
		String select = " po.assessId,planPO.assessYear,planPO.planName,po.assessUserName,po.notifyFlag,po.feedbackFlag,planPO.planId ";
		String from = " from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO po,com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO planPO";
		String where = " where 1=1 and po.planId = planPO.planId ";
		ManagerBD managerBD = new ManagerBD();
		// The rights fragment is appended with "and", so it must be a complete boolean condition
		// over po.orgId and po.userId.
		String strWhere = managerBD.getRightWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId")
				.toString(), "ygjx*01*02", "po.orgId", "po.userId");
		where += " and " + strWhere;
		// Single quotes in the search text are doubled so the text stays inside the quoted like
		// pattern.
		String searchPlanName = request.getParameter("searchPlanName")!=null?request.getParameter("searchPlanName").toString():"";
		if(searchPlanName != null && !searchPlanName.equals("")){
			where +=" and planPO.planName like '%"+searchPlanName.replace("'", "''")+"%'";
		}
		// Page takes only select, from and where, so the ordering is appended to the where text
		// and must come after every condition.
		String orderStr = " order by planPO.assessYear desc,planPO.planName,po.assessUserName asc";
		where += orderStr;
		Page page = new Page(select, from, where);
		page.setPageSize(maxPageItems);
		page.setcurrentPage(currentPage);
		page.setRequest(request);
		List list = page.getResultList();
		// When the requested page is empty but is not the first page (for example, after deleting
		// the last row on page 3), the query reruns one page earlier. With size 20, offset 40
		// becomes 20 and page 2. new.offset and pager.realCurrent tell the pager about the
		// corrected position. It steps back only once.
		if (list.size() == 0 && currentPageNo >= maxPageItems) {
			currentPageNo = currentPageNo - maxPageItems;
			currentPage = currentPageNo / maxPageItems + 1;
			page.setPageSize(maxPageItems);
			page.setcurrentPage(currentPage);
			page.setRequest(request);
			list = page.getResultList();
			request.setAttribute("new.offset", currentPageNo + "");
			request.setAttribute("pager.realCurrent", currentPage + "");
		}
		String recordCount = String.valueOf(page.getRecordCount());

		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(maxPageItems));
		// pageParameters names the request parameters the pager carries into its page links, so
		// the filters persist across pages.
		request.setAttribute("pageParameters", "action,searchPlanName");
	}
	/**
	 * Lists the current user's own assessments and those whose results were published to the user.
	 * No rights fragment is applied here; the user id alone limits the rows.
	 */
	public void myYearList(HttpServletRequest request){
		HttpSession session = request.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		int maxPageItems = CommonUtils.getUserPageSize(request);
		int currentPageNo = 0;
		if (request.getParameter("pager.offset") != null) {
			currentPageNo = Integer.parseInt(request.getParameter("pager.offset"));
		}
		int currentPage = currentPageNo / maxPageItems + 1;
		String select = " po.assessId,planPO.assessYear,planPO.planName,po.assessUserName,po.notifyFlag,po.feedbackFlag,planPO.planId,";
		select +=" po.notifyUserIdString,po.selfFlag,po.appealFlag,po.assessUserId";
		String from = " from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO po,com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO planPO";
		// Published rows are matched by "$id$" inside notifyUserIdString, and only when notifyFlag
		// is 1. The delimiters keep user 15 from matching a list holding only "$115$".
		String where = " where 1=1 and po.planId = planPO.planId and ((po.notifyUserIdString like '%$"+curUserId+"$%' and po.notifyFlag=1) or (po.assessUserId="+curUserId+"))";
		
		
		String searchPlanName = request.getParameter("searchPlanName")!=null?request.getParameter("searchPlanName").toString():"";
		// The assessment year is compared for exact equality, unlike the plan name, which is a
		// substring match.
		String searchAssessYear = request.getParameter("searchAssessYear")!=null?request.getParameter("searchAssessYear").toString():"";
		if(searchPlanName != null && !searchPlanName.equals("")){
			where +=" and planPO.planName like '%"+searchPlanName.replace("'", "''")+"%'";
		}
		if(searchAssessYear != null && !searchAssessYear.equals("")){
			where +=" and planPO.assessYear ='"+searchAssessYear.replace("'", "''")+"'";
		}		
		String orderStr = " order by planPO.assessYear desc,planPO.planName,po.assessUserName asc";
		where += orderStr;
		Page page = new Page(select, from, where);
		page.setPageSize(maxPageItems);
		page.setcurrentPage(currentPage);
		page.setRequest(request);
		List list = page.getResultList();
		if (list.size() == 0 && currentPageNo >= maxPageItems) {
			currentPageNo = currentPageNo - maxPageItems;
			currentPage = currentPageNo / maxPageItems + 1;
			page.setPageSize(maxPageItems);
			page.setcurrentPage(currentPage);
			page.setRequest(request);
			list = page.getResultList();
			request.setAttribute("new.offset", currentPageNo + "");
			request.setAttribute("pager.realCurrent", currentPage + "");
		}
		String recordCount = String.valueOf(page.getRecordCount());

		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(maxPageItems));
		request.setAttribute("pageParameters", "action,searchPlanName,searchAssessYear");
	}	
	/**
	 * Lists all assessment results within the user's management scope, with optional filters for
	 * plan name, year and assessee name.
	 */
	public void assessResultList(HttpServletRequest request){
		HttpSession session = request.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		int maxPageItems = CommonUtils.getUserPageSize(request);
		int currentPageNo = 0;
		if (request.getParameter("pager.offset") != null) {
			currentPageNo = Integer.parseInt(request.getParameter("pager.offset"));
		}
		int currentPage = currentPageNo / maxPageItems + 1;
		String select = " po.assessId,planPO.assessYear,planPO.planName,po.assessUserName,po.notifyFlag,po.feedbackFlag,planPO.planId,";
		select +=" po.notifyUserIdString,po.selfFlag,po.appealFlag,po.assessUserId";
		String from = " from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO po,com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO planPO ";
		String where = " where 1=1 and po.planId=planPO.planId ";
		
		
		String searchPlanName = request.getParameter("searchPlanName")!=null?request.getParameter("searchPlanName").toString():"";
		String searchAssessYear = request.getParameter("searchAssessYear")!=null?request.getParameter("searchAssessYear").toString():"";
		String searchAssessUserName = request.getParameter("searchAssessUserName")!=null?request.getParameter("searchAssessUserName").toString():"";
		if(searchPlanName != null && !searchPlanName.equals("")){
			where +=" and planPO.planName like '%"+searchPlanName.replace("'", "''")+"%'";
		}
		if(searchAssessYear != null && !searchAssessYear.equals("")){
			where +=" and planPO.assessYear ='"+searchAssessYear.replace("'", "''")+"'";
		}		
		// The assessee name filter is a substring match, with quotes doubled like the other
		// filters.
		if(searchAssessUserName != null && !searchAssessUserName.equals("")){
			where +=" and po.assessUserName like '%"+searchAssessUserName.replace("'", "''")+"%'";
		}		
		ManagerBD managerBD = new ManagerBD();
		// The rights fragment is added after the search filters and before the ordering, because
		// the ordering has to end the where text.
		String strWhere = managerBD.getRightWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId")
				.toString(), "ygjx*01*02", "po.orgId", "po.userId");
		where += " and " + strWhere;	
		String orderStr = " order by planPO.assessYear desc,planPO.planName,po.assessUserName asc";
		where += orderStr;
		Page page = new Page(select, from, where);
		page.setPageSize(maxPageItems);
		page.setcurrentPage(currentPage);
		page.setRequest(request);
		List list = page.getResultList();
		if (list.size() == 0 && currentPageNo >= maxPageItems) {
			currentPageNo = currentPageNo - maxPageItems;
			currentPage = currentPageNo / maxPageItems + 1;
			page.setPageSize(maxPageItems);
			page.setcurrentPage(currentPage);
			page.setRequest(request);
			list = page.getResultList();
			request.setAttribute("new.offset", currentPageNo + "");
			request.setAttribute("pager.realCurrent", currentPage + "");
		}
		String recordCount = String.valueOf(page.getRecordCount());

		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(maxPageItems));
		request.setAttribute("pageParameters", "action,searchPlanName,searchAssessYear,searchAssessUserName");
	}
	/**
	 * Lists assessments in scope for score adjustment, with optional plan name and year filters
	 * but no assessee name filter.
	 */
	public void assessAdjustList(HttpServletRequest request){
		HttpSession session = request.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		int maxPageItems = CommonUtils.getUserPageSize(request);
		int currentPageNo = 0;
		if (request.getParameter("pager.offset") != null) {
			currentPageNo = Integer.parseInt(request.getParameter("pager.offset"));
		}
		int currentPage = currentPageNo / maxPageItems + 1;
		// Besides the columns in the result list, this select also returns the initial and
		// adjusted scores and the grade fields, so the view can compare them.
		String select = " po.assessId,planPO.assessYear,planPO.planName,po.assessUserName,po.assessInitScore,po.assessModiScore,po.initGradeId,po.modiGradeName,"
				+ " po.notifyFlag,po.feedbackFlag,planPO.planId,";
		select +=" po.notifyUserIdString,po.selfFlag,po.appealFlag,po.assessUserId,po.initGradeName";
		
		String from = " from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO po,com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO planPO ";
		String where = " where 1=1 and po.planId=planPO.planId ";
		
		
		String searchPlanName = request.getParameter("searchPlanName")!=null?request.getParameter("searchPlanName").toString():"";
		String searchAssessYear = request.getParameter("searchAssessYear")!=null?request.getParameter("searchAssessYear").toString():"";
		if(searchPlanName != null && !searchPlanName.equals("")){
			where +=" and planPO.planName like '%"+searchPlanName.replace("'", "''")+"%'";
		}
		if(searchAssessYear != null && !searchAssessYear.equals("")){
			where +=" and planPO.assessYear ='"+searchAssessYear.replace("'", "''")+"'";
		}		
		ManagerBD managerBD = new ManagerBD();
		String strWhere = managerBD.getRightWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId")
				.toString(), "ygjx*01*02", "po.orgId", "po.userId");
		where += " and " + strWhere;	
		String orderStr = " order by planPO.assessYear desc,planPO.planName,po.assessUserName asc";
		where += orderStr;
		Page page = new Page(select, from, where);
		page.setPageSize(maxPageItems);
		page.setcurrentPage(currentPage);
		page.setRequest(request);
		List list = page.getResultList();
		// Applies the same one-page step back used by the other lists when a later page turns up
		// empty.
		if (list.size() == 0 && currentPageNo >= maxPageItems) {
			currentPageNo = currentPageNo - maxPageItems;
			currentPage = currentPageNo / maxPageItems + 1;
			page.setPageSize(maxPageItems);
			page.setcurrentPage(currentPage);
			page.setRequest(request);
			list = page.getResultList();
			request.setAttribute("new.offset", currentPageNo + "");
			request.setAttribute("pager.realCurrent", currentPage + "");
		}
		String recordCount = String.valueOf(page.getRecordCount());

		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(maxPageItems));
		request.setAttribute("pageParameters", "action,searchPlanName,searchAssessYear");
	}		
}
