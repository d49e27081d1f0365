/*
 * Serves the organisation's yearly assessment screens as one Struts action: execute reads the
 * action request parameter, picks a branch, calls OrgYearAssessBD, OrgYearAssessPlanBD or
 * OrgYearPlanIndexBD to load or change records, stores the results as request attributes and
 * returns a forward. The list helpers build select, from and where strings over mapped classes,
 * hand them to Page with a page number, and retry one page earlier when a later page comes back
 * empty. The notify and adjust branches first pass hasAssessRight, which reruns the ManagerBD
 * rights condition against a single assessment id. All user and organisation values come from the
 * session, so a request without a userName there goes to windowOvertime before any branch runs.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.OrgYearAssessBD;
import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.OrgYearAssessPlanBD;
import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.OrgYearPlanIndexBD;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessSelfPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Description  : 该Action类处理单位年度绩效考核相关子模块
 */
public class OrgYearAssessAction extends Action {
	/**
	   * Description : 根据action参数分发单位年度考核的各类请求
	   * @param       : mapping 
	   * @param       : form 
	   * @param       : request 
	   * @param       : response 
	   * @return      : ActionForward 
	   * @exception   : Exception
	   */
	  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
	    HttpServletResponse response) throws Exception {
	    // getSession(true) creates a session when none exists, so the null test is only a guard;
	    // the real timeout signal is the missing userName attribute.
	    HttpSession session = request.getSession(true);
	    if (null == session || null == session.getAttribute("userName")) {	//session超时
	    	return mapping.findForward("windowOvertime");
	    }
	    
	    // Each value is read from the session with a null default; a stored id that is not numeric
	    // makes new Long throw NumberFormatException. curUserId and curUserName become the author
	    // of a self-assessment in the selfAssess branch.
	    Long curUserId = (null == session.getAttribute("userId") ? null : new Long(session
		      .getAttribute("userId").toString()));// 当前用户Id
		  Long curOrgId = (null == session.getAttribute("orgId") ? null : new Long(session
		      .getAttribute("orgId").toString()));// 当前用户所在部门Id
		  String curUserName = (null == session.getAttribute("userName") ? null : session.getAttribute("userName").toString());	//当前用户名称
		  String curOrgName = (null == session.getAttribute("orgName") ? null : session.getAttribute("orgName").toString());	//当前用户所在部门名称
	    // Falls back to "0" when the session holds no domainId.
	    String domainId = (null == session.getAttribute("domainId")) ? "0" : session.getAttribute("domainId").toString(); // 获得当前用户所在域的ID
	    
	    // Chooses the branch below; a value matched by none of them is used as the forward name
	    // itself.
	    String action = request.getParameter("action");	//获取页面请求的处理方式

	    // The cast assumes the mapping binds this action to OrgYearAssessActionForm, which carries
	    // the posted arrays and adjustment fields read by the save branches.
	    OrgYearAssessActionForm yearAssessActionForm = (OrgYearAssessActionForm) form;
	    OrgYearAssessBD assessBD = new OrgYearAssessBD();
	    
	    // planId and assessId must both be numeric strings here; a missing one makes new Long
	    // throw before anything is stored.
	    if ("indexList".equals(action)) {	//进入年度考核绩效指标列表
        String planId = request.getParameter("planId");
        String assessId = request.getParameter("assessId");
        
        OrgYearAssessPlanBD assessPlanBD = new OrgYearAssessPlanBD();
        
        PerfOrgYearAssessPlanPO assessPlanPO = assessPlanBD.loadOrgYearAssessPlanPO(new Long(planId));
        PerfOrgYearAssessPO assessPO = assessBD.loadOrgYearAssessPO(new Long(assessId));	//指标打分
        
        request.setAttribute("planPO",assessPlanPO);	//年度考核计划基本信息
        request.setAttribute("assessPO",assessPO);	//年度考核指标基本信息
        
	      // indexList reads planId, assessId and type from the request itself, so it sees the same
	      // values; with type=modify it also drops the indexes added later.
	      indexList(request);
	      
	      // type "modify" gives the editable indexList page; any other value, or none, gives
	      // indexListView.
	      String type = (request.getParameter("type") == null ? "view" : request.getParameter("type"));
	      if(type.equals("modify")){
	      	return mapping.findForward("indexList");
	      }else{
	      	return mapping.findForward("indexListView");
	      }
	    } 
	    else if("myYearList".equals(action)){
	    	myYearList(request);
	    	return mapping.findForward("myYearList");
	    }else if("notify".equals(action)){
	    	// assessId defaults to "-1" so the rights check below still gets a number to parse
	    	// rather than a null.
	    	String assessId = (request.getParameter("assessId") == null ? "-1" : request.getParameter("assessId"));
	    	String notifyUserIdString = (request.getParameter("notifyUserIdString") == null ? "" : request.getParameter("notifyUserIdString"));
	    	String notifyUserNameString = (request.getParameter("notifyUserNameString") == null ? "" : request.getParameter("notifyUserNameString"));
	    	
	    	// Without the right the request ends at commonSkip, the same forward a successful
	    	// notification returns.
	    	if(!hasAssessRight(request,assessId)){
	    		return mapping.findForward("commonSkip");
	    	}
	    	assessBD.notifyOrgYearAssessPO(assessId,notifyUserIdString,notifyUserNameString);
	    	return mapping.findForward("commonSkip");
	    }else if("recoverNotify".equals(action)){
	    	String assessId = (request.getParameter("assessId") == null ? "-1" : request.getParameter("assessId"));
	    
	    	// After recovering, action is rewritten so the second if chain below renders the
	    	// result list within the same request.
	    	assessBD.recoverNotify(assessId);
	    	action = "assessResultList";
	    }
	    
	    // A separate if chain: it is reached by a direct assessResultList request and by
	    // recoverNotify falling through, never by the branches above that already returned.
	    if("assessResultList".equals(action)){
	    	assessResultList(request);
    		return mapping.findForward("assessResultList");
	    }
	    else if("adjust".equals(action)){	//调整修正考核结果
	    	// assessId has no default here, so a missing parameter makes hasAssessRight throw on
	    	// new Long(null).
	    	String assessId = request.getParameter("assessId");
	    	if(!hasAssessRight(request,assessId)){
	    		return mapping.findForward("commonSkip");
	    	}
	    	// Only the modified grade name, score and remark are set on the loaded record before
	    	// adjustOrgYearAssessPO receives it; every other field keeps its loaded value.
	    	PerfOrgYearAssessPO assessPO = assessBD.loadOrgYearAssessPO(new Long(assessId));	//指标打分
	    	
	    	assessPO.setModiGradeName(yearAssessActionForm.getModiGradeName());
	    	assessPO.setAssessModiScore(new Double(yearAssessActionForm.getAssessModiScore()));
	    	assessPO.setAssessModiRemark(yearAssessActionForm.getAssessModiRemark());

	    	assessBD.adjustOrgYearAssessPO(assessPO);
	    	return mapping.findForward("commonSkip");
	    }else if("assessAdjustList".equals(action)){
				assessAdjustList(request);
				return mapping.findForward("assessAdjustList");
	    }
	    else if("selfAssess".equals(action)){	//自评汇总
	    	String planId = request.getParameter("planId");
	    	String assessId = request.getParameter("assessId");
	    	
	    	// A new self-assessment record is always built here rather than loaded, filled from
	    	// four form texts, the plan and assessment ids, and the session user's id and name.
	    	PerfOrgYearAssessSelfPO assessSelfPO = new PerfOrgYearAssessSelfPO();
	    	
	    	assessSelfPO.setAssessContent(yearAssessActionForm.getAssessContent());
	    	assessSelfPO.setAssessResult(yearAssessActionForm.getAssessResult());
	    	assessSelfPO.setSelfShort(yearAssessActionForm.getSelfShort());
	    	assessSelfPO.setHardMend(yearAssessActionForm.getHardMend());
	    	assessSelfPO.setPlanId(new Long(planId));
	    	assessSelfPO.setAssessId(new Long(assessId));
	    	
	    	assessSelfPO.setUserId(curUserId);
	    	assessSelfPO.setUserName(curUserName);
	    	
	    	assessBD.saveOrgYearAssessSelfPO(assessSelfPO);
	    	return mapping.findForward("commonSkip");
	    }else if("getAssessInfo".equals(action)){
	    	String planId = request.getParameter("planId");
	    	String assessId = request.getParameter("assessId");
	    	// Fills the index list first from the same planId and assessId parameters, then adds
	    	// the plan, the assessment and the saved self-assessment for the detail page.
	    	indexList(request);
	    	OrgYearAssessPlanBD assessPlanBD = new OrgYearAssessPlanBD();
	      
	      PerfOrgYearAssessPlanPO assessPlanPO = assessPlanBD.loadOrgYearAssessPlanPO(new Long(planId));
	      PerfOrgYearAssessPO assessPO = assessBD.loadOrgYearAssessPO(new Long(assessId));	//指标打分
	      
	      request.setAttribute("planPO",assessPlanPO);	//年度考核计划基本信息
	      request.setAttribute("assessPO",assessPO);	//年度考核指标基本信息
	      
	      // The self-assessment is looked up by assessId alone.
	      PerfOrgYearAssessSelfPO selfPO = assessBD.loadOrgYearAssessSelfPO(new Long(assessId));
	      request.setAttribute("selfPO",selfPO);
	      
	    	return mapping.findForward("getAssessInfo");
	    }else if("getAssessSelf".equals(action)){
	    	String assessId = request.getParameter("assessId");
	    	
	    	// Lighter than getAssessInfo: only the self-assessment is loaded, keyed by assessId.
	    	PerfOrgYearAssessSelfPO selfPO = assessBD.loadOrgYearAssessSelfPO(new Long(assessId));
	      request.setAttribute("selfPO",selfPO);
	      
	      return mapping.findForward("getAssessSelf");
	    }else if ("inputFactComplete".equals(action)) {	//录入完成情况
        String planId = request.getParameter("planId");
        String assessId = request.getParameter("assessId");
        
        OrgYearAssessPlanBD assessPlanBD = new OrgYearAssessPlanBD();
        
        PerfOrgYearAssessPlanPO assessPlanPO = assessPlanBD.loadOrgYearAssessPlanPO(new Long(planId));
        PerfOrgYearAssessPO assessPO = assessBD.loadOrgYearAssessPO(new Long(assessId));	//指标打分
        
        request.setAttribute("planPO",assessPlanPO);	//年度考核计划基本信息
        request.setAttribute("assessPO",assessPO);	//年度考核指标基本信息
        
        // Only the indexes returned by getNotAssessindexList are offered for input, stored under
        // "list" like the other views.
        List indexList = assessBD.getNotAssessindexList(new Long(planId),new Long(assessId));
        request.setAttribute("list",indexList);
        
	      return mapping.findForward("inputFactComplete");
	    } else if ("saveFactComplete".equals(action)) {	//录入完成情况 保存
        String planId = request.getParameter("planId");
        System.out.println("planId================================"+planId);
        String assessId = request.getParameter("assessId");
        // A missing remark becomes an empty string so saveFactComplete never receives null for it.
        String factCompleteRemark = request.getParameter("factCompleteRemark") == null ? "" : request.getParameter("factCompleteRemark");
        /**根据页面的参数形成一个二维数组*/
        String[][] scoreInfo = null;
        // Each row of scoreInfo is {indexId, factScore, factComplete} taken from the same position
        // of three parallel form arrays; the score and completion arrays must be at least as long
        // as indexIdAry or the loop throws ArrayIndexOutOfBoundsException. Ids {"7","9"} give two
        // rows, the second being {"9", score[1], complete[1]}. With no ids posted scoreInfo stays
        // null and is passed on as null.
        if(yearAssessActionForm.getIndexIdAry()!=null){
        	scoreInfo = new String[yearAssessActionForm.getIndexIdAry().length][3];
        	for(int s=0; s<yearAssessActionForm.getIndexIdAry().length; s++){
		        scoreInfo[s][0] = yearAssessActionForm.getIndexIdAry()[s];
		        scoreInfo[s][1] = yearAssessActionForm.getFactScoreAry()[s];
		        scoreInfo[s][2] = yearAssessActionForm.getFactCompleteAry()[s];
			 	}
        }
	    	
	      // Defaults to "2"; any value other than "1" counts as a plain save and skips the score
	      // recalculation below.
	      String isSubmit = request.getParameter("isSubmit") == null? "2" :request.getParameter("isSubmit");
	      
	      String returnStr = assessBD.saveFactComplete(new Long(isSubmit),new Long(assessId),factCompleteRemark,scoreInfo);
	      
	      // Recalculation runs only when saveFactComplete returns "1" and the request is a submit;
	      // it updates the index scores, then the assessment total, then the plan-wide scores
	      // through OrgYearPlanIndexBD, in that order. planId must be numeric here as well.
	      if(returnStr.equals("1") && isSubmit.equals("1")){	//表示现在是保存成功并且做的是提交操作，要计算指标得分
	      	assessBD.updateAssessIndexScore(new Long(planId),new Long(assessId));
	      	//计算考核总得分
	      	assessBD.updateAssessScore(new Long(assessId));
	      	
	      	OrgYearPlanIndexBD orgYearPlanIndexBD = new OrgYearPlanIndexBD();
	      	orgYearPlanIndexBD.updateAssessScoreByPlanId(new Long(planId));
	      }
	    	
	      return mapping.findForward("commonSkip");
	    } else if ("updateAssessIndex".equals(action)) {	//录入完成情况 新增指标
        String planId = request.getParameter("planId");
        String assessId = request.getParameter("assessId");
        
	      // New indexes arrive as four parallel arrays turned into rows {fatherIndexId, indexName,
	      // targetValue, standerScore}. Rows are sized by getNewIndexName but filled up to the
	      // length of getNewFatherIndexId, so all four arrays must have equal length. When no
	      // names are posted nothing is written and the request still forwards to commonSkip.
	      if(yearAssessActionForm.getNewIndexName()!=null){
	      	String[][] newIndexInfo = new String[yearAssessActionForm.getNewIndexName().length][4];
        	for(int s=0; s<yearAssessActionForm.getNewFatherIndexId().length; s++){
        		newIndexInfo[s][0] = yearAssessActionForm.getNewFatherIndexId()[s];
        		newIndexInfo[s][1] = yearAssessActionForm.getNewIndexName()[s];
        		newIndexInfo[s][2] = yearAssessActionForm.getNewTargetValue()[s];
        		newIndexInfo[s][3] = yearAssessActionForm.getNewStanderScore()[s];
        	}
        	// The new rows are written first, then updateAssessIndexStatus is called for the same
        	// assessment.
        	assessBD.updateAssessIndex(new Long(planId),new Long(assessId),newIndexInfo);
        	assessBD.updateAssessIndexStatus(new Long(assessId));
	     }
	    	return mapping.findForward("commonSkip");
	    } else if ("list".equals(action)) {
	      list(request);
	      return mapping.findForward("list");
	    } else {
	      // Unmatched actions, such as a page opened by its own name, forward to the mapping entry
	      // named by action.
	      return mapping.findForward(action);
	    }

	  }
	  
	  /**
	   * Reuses the rights condition of the list methods, narrowed to one assessId, and asks Page
	   * for at most one row; a non-empty result means the session user may act on that assessment.
	   * The session must hold userId and orgId, and assessId must parse as a long.
	   */
	  private boolean hasAssessRight(HttpServletRequest request, String assessId) {
	    HttpSession session = request.getSession(true);
	    String whereTmp = new ManagerBD().getRightWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"bmjx*01*02","po.orgId","po.userId");
	    Page page = new Page(" po.assessId ", " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO po", " where po.assessId=" + new Long(assessId) + " and " + whereTmp);
	    page.setPageSize(1);
	    page.setcurrentPage(1);
	    page.setRequest(request);
	    return !page.getResultList().isEmpty();
	  }
	  
	  /**
	   * Description : 显示单位年度考核列表
	   * @param       : request 
	   * @return      : void 
	   */
	  public void list(HttpServletRequest request) {
	    // Shows every assessment joined to its plan, limited by the rights condition and an
	    // optional plan-name filter, newest year first.
	    HttpSession session = request.getSession(true);
	    // 每页显示条数
	    int pageSize = CommonUtils.getUserPageSize(request);
	    // 分页默认从0开始
	    int offset = 0;
	    // 获得页号
	    if (request.getParameter("pager.offset") != null) {
	      offset = Integer.parseInt(request.getParameter("pager.offset"));
	    }
	    // Page numbers start at 1: with pageSize 15, pager.offset 30 gives 30/15+1 = 3, and an
	    // offset inside a page, such as 40, rounds down to page 3 too.
	    int currentPage = offset / pageSize + 1;
	    // 查询字段
	    String viewSQL = " po.assessId,planPO.assessYear,planPO.planName,po.assessOrgName,po.factCompleteFlag,po.feedbackFlag,planPO.planId ";
	    // 查询表
	    String fromSQL = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO po,com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO planPO";
	    // 查询语句
	    String whereSQL = " where 1=1 and po.planId = planPO.planId ";
	    
	    ManagerBD boBD = new ManagerBD();
    	// getRightWhere yields a condition over po.orgId and po.userId for the current user,
    	// joined with " and "; missing session userId or orgId makes toString throw
    	// NullPointerException.
    	String whereTmp = boBD.getRightWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"bmjx*01*02","po.orgId","po.userId");
    	whereSQL += (" and "+whereTmp);
    	
	    String searchPlanName = (request.getParameter("searchPlanName") == null ? "" : request.getParameter("searchPlanName").toString());
	    
	    if (searchPlanName != null && !searchPlanName.equals("")) {
	    	// Single quotes are doubled so the typed name stays inside the quoted pattern; the %
	    	// on both sides match it anywhere in the plan name.
	    	whereSQL += " and planPO.planName like '%" + searchPlanName.replace("'", "''") + "%'";
      }
	    
	    String orderSQL = " order by planPO.assessYear desc,po.assessOrgName asc";
	    // 组成查询语句
	    whereSQL += orderSQL;
	    Page page = new Page(viewSQL, fromSQL, whereSQL);
	    page.setPageSize(pageSize);
	    page.setcurrentPage(currentPage);
	    page.setRequest(request);
	    // 查询出结果集
	    List list = page.getResultList();
	    // 如果查出的当前页记录数为0，且请求的不是第一页，则再向前显示一页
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
	    // Names the request parameters this listing uses, alongside the count and page size stored
	    // for the pager.
	    request.setAttribute("pageParameters", "action,searchPlanName");
	  }
	  
	  /**
	   * Lists the assessments the current user is involved in, with no ManagerBD rights condition:
	   * those whose notify list holds the user once feedbackFlag is 1, or whose assessed
	   * organisation lists the user as a manager.
	   */
	  public void myYearList(HttpServletRequest request) {
		    HttpSession session = request.getSession(true);
		    
		    String curUserId = session.getAttribute("userId").toString();	//当前用户id
		    
		    
		    // 每页显示条数
		    int pageSize = CommonUtils.getUserPageSize(request);
		    // 分页默认从0开始
		    int offset = 0;
		    // 获得页号
		    if (request.getParameter("pager.offset") != null) {
		      offset = Integer.parseInt(request.getParameter("pager.offset"));
		    }
		    int currentPage = offset / pageSize + 1;
		    // 查询字段
		    String viewSQL = " po.assessId,planPO.assessYear,planPO.planName,po.assessOrgName,po.factCompleteFlag,po.feedbackFlag,planPO.planId,";
		    viewSQL += " po.notifyUserIdString,po.selfFlag,po.appealFlag,orgPO.orgManagerEmpId,po.feedbackFlag";
		    // 查询表
		    String fromSQL = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO po,com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO planPO,";
		    fromSQL +="com.cytenia.org.vo.organizationmanager.OrganizationVO orgPO ";
		    // 查询语句
		    String whereSQL = " where 1=1 and po.planId = planPO.planId and po.assessOrgId=orgPO.orgId and ((po.notifyUserIdString like '%$"+curUserId+"$%' and po.feedbackFlag=1) or (orgPO.orgManagerEmpId like '%$"+curUserId+"$%'))";
		    
		    
		    String searchPlanName = (request.getParameter("searchPlanName") == null ? "" : request.getParameter("searchPlanName").toString());
		    String searchAssessYear = (request.getParameter("searchAssessYear") == null ? "" : request.getParameter("searchAssessYear").toString());
		    
		    if (searchPlanName != null && !searchPlanName.equals("")) {
		    	whereSQL += " and planPO.planName like '%" + searchPlanName.replace("'", "''") + "%'";
	      }
		    if (searchAssessYear != null && !searchAssessYear.equals("")) {
		    	// The year is compared as an exact quoted value, not a pattern.
		    	whereSQL += " and planPO.assessYear ='" + searchAssessYear.replace("'", "''") +"'";
	      }
		    
		    String orderSQL = " order by planPO.assessYear desc,po.assessOrgName asc";
		    // 组成查询语句
		    whereSQL += orderSQL;
		    Page page = new Page(viewSQL, fromSQL, whereSQL);
		    page.setPageSize(pageSize);
		    page.setcurrentPage(currentPage);
		    page.setRequest(request);
		    // 查询出结果集
		    List list = page.getResultList();
		    // 如果查出的当前页记录数为0，且请求的不是第一页，则再向前显示一页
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
		    request.setAttribute("pageParameters", "action,searchPlanName,searchAssessYear");
		  }
	  
	  /**
	   * Same paging as list, with optional filters on plan name, exact year and assessed
	   * organisation name, and the ManagerBD rights condition appended after them; it backs the
	   * assessResultList and recoverNotify requests.
	   */
	  public void assessResultList(HttpServletRequest request) {
	    HttpSession session = request.getSession(true);
	    
	    String curUserId = session.getAttribute("userId").toString();	//当前用户id
	    
	    
	    // 每页显示条数
	    int pageSize = CommonUtils.getUserPageSize(request);
	    // 分页默认从0开始
	    int offset = 0;
	    // 获得页号
	    if (request.getParameter("pager.offset") != null) {
	      offset = Integer.parseInt(request.getParameter("pager.offset"));
	    }
	    int currentPage = offset / pageSize + 1;
	    // 查询字段
	    String viewSQL = " po.assessId,planPO.assessYear,planPO.planName,po.assessOrgName,po.factCompleteFlag,po.feedbackFlag,planPO.planId,";
	    // planPO.planId and po.feedbackFlag each appear twice, so every result row carries twelve
	    // columns in this order, and adding a column at the end keeps the earlier positions
	    // unchanged.
	    viewSQL += " po.notifyUserIdString,po.selfFlag,po.appealFlag,po.feedbackFlag,planPO.planId";
	    // 查询表
	    String fromSQL = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO po,com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO planPO ";
	    // 查询语句
	    String whereSQL = " where 1=1 and po.planId=planPO.planId ";
	    
	    
	    String searchPlanName = (request.getParameter("searchPlanName") == null ? "" : request.getParameter("searchPlanName").toString());
	    String searchAssessYear = (request.getParameter("searchAssessYear") == null ? "" : request.getParameter("searchAssessYear").toString());
	    String searchAssessOrgName = (request.getParameter("searchAssessOrgName") == null ? "" : request.getParameter("searchAssessOrgName").toString());
	    
	    if (searchPlanName != null && !searchPlanName.equals("")) {
	    	whereSQL += " and planPO.planName like '%" + searchPlanName.replace("'", "''") + "%'";
      }
	    if (searchAssessYear != null && !searchAssessYear.equals("")) {
	    	whereSQL += " and planPO.assessYear ='" + searchAssessYear.replace("'", "''") +"'";
      }
	    if (searchAssessOrgName != null && !searchAssessOrgName.equals("")) {
	    	whereSQL += " and po.assessOrgName like '%" + searchAssessOrgName.replace("'", "''") + "%'";
      }
	    
	    ManagerBD boBD = new ManagerBD();
    	String whereTmp = boBD.getRightWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"bmjx*01*02","po.orgId","po.userId");
    	whereSQL += (" and "+whereTmp);
    	
	    String orderSQL = " order by planPO.assessYear desc,po.assessOrgName asc";
	    // 组成查询语句
	    whereSQL += orderSQL;
	    Page page = new Page(viewSQL, fromSQL, whereSQL);
	    page.setPageSize(pageSize);
	    page.setcurrentPage(currentPage);
	    page.setRequest(request);
	    // 查询出结果集
	    List list = page.getResultList();
	    // 如果查出的当前页记录数为0，且请求的不是第一页，则再向前显示一页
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
	    request.setAttribute("pageParameters", "action,searchPlanName,searchAssessYear,searchAssessOrgName");
	  }
	  
	  /**
	   * Lists assessments with their initial and modified scores and grades for the adjust screen,
	   * filtered by plan name, exact year and the rights condition; unlike assessResultList it has
	   * no organisation-name filter.
	   */
	  public void assessAdjustList(HttpServletRequest request) {
	    HttpSession session = request.getSession(true);
	    
	    String curUserId = session.getAttribute("userId").toString();	//当前用户id
	    
	    
	    // 每页显示条数
	    int pageSize = CommonUtils.getUserPageSize(request);
	    // 分页默认从0开始
	    int offset = 0;
	    // 获得页号
	    if (request.getParameter("pager.offset") != null) {
	      offset = Integer.parseInt(request.getParameter("pager.offset"));
	    }
	    int currentPage = offset / pageSize + 1;
	    // 查询字段
	    String viewSQL = " po.assessId,planPO.assessYear,planPO.planName,po.assessOrgName,po.assessInitScore,po.assessModiScore,po.initGradeId,po.modiGradeName,";
	    viewSQL +=" po.factCompleteFlag,po.feedbackFlag,planPO.planId,";
	    // initGradeName is the seventeenth column, at position 16, after the repeated feedbackFlag
	    // and planId; appending new fields at the end leaves the earlier positions unchanged.
	    viewSQL += " po.notifyUserIdString,po.selfFlag,po.appealFlag,po.feedbackFlag,planPO.planId,po.initGradeName";
	    // 查询表
	    String fromSQL = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO po,com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO planPO ";
	    // 查询语句
	    String whereSQL = " where 1=1 and po.planId=planPO.planId ";
	    
	    
	    String searchPlanName = (request.getParameter("searchPlanName") == null ? "" : request.getParameter("searchPlanName").toString());
	    String searchAssessYear = (request.getParameter("searchAssessYear") == null ? "" : request.getParameter("searchAssessYear").toString());
	    
	    if (searchPlanName != null && !searchPlanName.equals("")) {
	    	whereSQL += " and planPO.planName like '%" + searchPlanName.replace("'", "''") + "%'";
     }
	    if (searchAssessYear != null && !searchAssessYear.equals("")) {
	    	whereSQL += " and planPO.assessYear ='" + searchAssessYear.replace("'", "''") +"'";
     }
	    
	    
	    ManagerBD boBD = new ManagerBD();
    	String whereTmp = boBD.getRightWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"bmjx*01*02","po.orgId","po.userId");
    	whereSQL += (" and "+whereTmp);
    	
	    String orderSQL = " order by planPO.assessYear desc,po.assessOrgName asc";
	    // 组成查询语句
	    whereSQL += orderSQL;
	    Page page = new Page(viewSQL, fromSQL, whereSQL);
	    page.setPageSize(pageSize);
	    page.setcurrentPage(currentPage);
	    page.setRequest(request);
	    // 查询出结果集
	    List list = page.getResultList();
	    // 如果查出的当前页记录数为0，且请求的不是第一页，则再向前显示一页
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
	    request.setAttribute("pageParameters", "action,searchPlanName,searchAssessYear");
	  }
	  
	  /**
	   * Description : 显示年度考核绩效指标列表
	   * @param       : request 
	   * @return      : void 
	   */
	  public void indexList(HttpServletRequest request) {
	    HttpSession session = request.getSession(true);
	    
	    String planId = request.getParameter("planId");
	    String assessId = request.getParameter("assessId");
	    String type = (request.getParameter("type") == null ? "view" : request.getParameter("type"));
	    // 每页显示条数
	    int pageSize = 9999;
	    // 分页默认从0开始
	    int offset = 0;
	    // 获得页号
	    if (request.getParameter("pager.offset") != null) {
	      offset = Integer.parseInt(request.getParameter("pager.offset"));
	    }
	    int currentPage = offset / pageSize + 1;
	    // 查询字段
	    String viewSQL = " po.indexId,po.indexName,po.indexKind,po.targetValue,po.factComplete,po.standardScore,";
	    viewSQL += " po.countType,po.rightWeight,po.indexLevel,po.isAssessFlag,po.isHasChild,po.fatherId,po.orderCodeString,po.isAddIndex,po.factScore,";
	    viewSQL += " po.isNewIndex,po.isHasNewChild";
	    // 查询表
	    String fromSQL = "from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessIndexPO po";
	    // 查询语句
	    String whereSQL = " where 1=1 and po.planId="+new Long(planId) +" and po.assessId="+new Long(assessId);
	    if(type.equals("modify")){
	    	whereSQL += (" and po.isNewIndex=0 ");	//过滤掉新增的指标
	    }
	    // Rows come back sorted by orderCodeString, compared as text.
	    whereSQL += " order by po.orderCodeString";
	    Page page = new Page(viewSQL, fromSQL, whereSQL);
	    page.setPageSize(pageSize);
	    page.setcurrentPage(currentPage);
	    page.setRequest(request);
	    
	    // 查询出结果集
	    List list = page.getResultList();
	    // 如果查出的当前页记录数为0，且请求的不是第一页，则再向前显示一页
	    if (list.size() == 0 && offset >= 15) {
	      offset = offset - 15;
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
	    request.setAttribute("pageParameters", "action");
	  }
}
