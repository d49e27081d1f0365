/*
 * Serves web requests for project tasks and for the task lists of project templates. List actions
 * build HQL in four parts (select, from, where, order), page it through a Page from PageFactory,
 * add derived columns to each row by position, and print the rows as JSON with pager counts. Form
 * actions load a project or template, fill request attributes, and set formInsertReferId and
 * formInsertSite from a sort helper. Save and update actions build a member map from principals,
 * the project manager and project members, call ProjectManagerBD, then send reminders and write
 * relation records. Access checks combine manager, member, creator or isMyProjectTask tests with
 * the VIEW_RIGHTCODE right.
 */
package com.cytenia.ezoffice.projectmanager.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DeleteFile;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.DateUtils;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.ezoffice.projectmanager.po.ProjectModelPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelAccPO;
import com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO;
import com.cytenia.ezoffice.projectmanager.util.ProjectUtil;
import com.cytenia.ezoffice.relation.bd.RelationBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.workmanager.taskcenter.bd.TaskBD;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskAccessoryPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO;
import com.cytenia.ezoffice.workmanager.taskcenter.vo.TaskClassVO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Instance fields carry state between the steps of a request. The action methods read projectId,
 * taskPO, projectTaskModelPO, the search filters and the sort parameters. Loading methods write
 * back into taskPO, projectTaskModelPO, formInsertReferId and formInsertSite.
 */
public class ProjectTaskAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(ProjectTaskAction.class.getName()); 	// 日志管理器
	
	/**
	 * Right code passed to judgeCallRight with an empty first argument. Every access check in this
	 * class falls back to it, so a holder can list, view, edit and delete tasks of projects they
	 * are not part of.
	 */
	private static final String VIEW_RIGHTCODE = "PJ*01*02";			// 查阅任务权限的操作标识
	private static final String WORK_FLOW_MODULEID = "1"; 				// 流程的moduleId
	
	// Page参数
	private String projectId;			// 项目id
	private String projectModelId;		// 项目类型id
	private String projectTaskModelId;	// 项目类型任务id
	
	/**
	 * Input for saveTaskByModel and updateTaskByModel. loadProjectTaskModel replaces it with the
	 * stored template task, even when that load returns null.
	 */
	private ProjectTaskModelPO projectTaskModelPO;  // 项目模板任务PO
	
	private String taskId;			// 项目任务id
	
	/**
	 * Holds the posted task in saveProjectTask and updateProjectTask, and remind reads its
	 * recipients from it. loadProjectTask and projectTaskReport overwrite it with the stored task.
	 */
	private TaskPO taskPO; 			// 项目任务PO
	
	// 查询任务列表的标签区分标志，0-项目内任务，1-我负责的任务，2-我关注的任务，3-我协助的任务，4-分配的任务
	private String tagFlag;		
	
	// 查询条件
	private String searchProjectName;
	private String searchTaskName;
	private String searchPrincipalNames;
	/**
	 * Date filters are plain yyyy-MM-dd text. The list queries append 00:00:00 to each From value
	 * and 23:59:59 to each To value, so both ends cover the whole day.
	 */
	private String searchBeginTimeFrom;
	private String searchBeginTimeTo;
	private String searchEndTimeFrom;
	private String searchEndTimeTo;
	
	/**
	 * Set from getSortInfoMap_task or getSortInfoMap_taskModel when a form is prepared. The save
	 * and update methods then pass them on to the business calls that place a task among its
	 * siblings.
	 */
	private String formInsertReferId; 		// 排序辅助参数 同级节点引用ID 
	private String formInsertSite; 			// 排序辅助参数 插入位置
	/**
	 * Read only by updateTaskByModel, which forwards it unchanged to updateTaskModel.
	 */
	private String formOrderCodeFlag;		// 排序辅助参数 重排序flag
	
	
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public String getProjectModelId() {
		return projectModelId;
	}
	public void setProjectModelId(String projectModelId) {
		this.projectModelId = projectModelId;
	}
	public String getProjectTaskModelId() {
		return projectTaskModelId;
	}
	public void setProjectTaskModelId(String projectTaskModelId) {
		this.projectTaskModelId = projectTaskModelId;
	}
	public ProjectTaskModelPO getProjectTaskModelPO() {
		return projectTaskModelPO;
	}
	public void setProjectTaskModelPO(ProjectTaskModelPO projectTaskModelPO) {
		this.projectTaskModelPO = projectTaskModelPO;
	}
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public TaskPO getTaskPO() {
		return taskPO;
	}
	public void setTaskPO(TaskPO taskPO) {
		this.taskPO = taskPO;
	}
	public String getTagFlag() {
		return tagFlag;
	}
	public void setTagFlag(String tagFlag) {
		this.tagFlag = tagFlag;
	}	
	public String getSearchProjectName() {
		return searchProjectName;
	}
	public void setSearchProjectName(String searchProjectName) {
		this.searchProjectName = searchProjectName;
	}
	public String getSearchTaskName() {
		return searchTaskName;
	}
	public void setSearchTaskName(String searchTaskName) {
		this.searchTaskName = searchTaskName;
	}
	public String getSearchPrincipalNames() {
		return searchPrincipalNames;
	}
	public void setSearchPrincipalNames(String searchPrincipalNames) {
		this.searchPrincipalNames = searchPrincipalNames;
	}
	public String getSearchBeginTimeFrom() {
		return searchBeginTimeFrom;
	}
	public void setSearchBeginTimeFrom(String searchBeginTimeFrom) {
		this.searchBeginTimeFrom = searchBeginTimeFrom;
	}
	public String getSearchBeginTimeTo() {
		return searchBeginTimeTo;
	}
	public void setSearchBeginTimeTo(String searchBeginTimeTo) {
		this.searchBeginTimeTo = searchBeginTimeTo;
	}
	public String getSearchEndTimeFrom() {
		return searchEndTimeFrom;
	}
	public void setSearchEndTimeFrom(String searchEndTimeFrom) {
		this.searchEndTimeFrom = searchEndTimeFrom;
	}
	public String getSearchEndTimeTo() {
		return searchEndTimeTo;
	}
	public void setSearchEndTimeTo(String searchEndTimeTo) {
		this.searchEndTimeTo = searchEndTimeTo;
	}
	public String getFormInsertReferId() {
		return formInsertReferId;
	}
	public void setFormInsertReferId(String formInsertReferId) {
		this.formInsertReferId = formInsertReferId;
	}
	public String getFormInsertSite() {
		return formInsertSite;
	}
	public void setFormInsertSite(String formInsertSite) {
		this.formInsertSite = formInsertSite;
	}
	public String getFormOrderCodeFlag() {
		return formOrderCodeFlag;
	}
	public void setFormOrderCodeFlag(String formOrderCodeFlag) {
		this.formOrderCodeFlag = formOrderCodeFlag;
	}
	

	/**
	 * 项目任务列表查询数据
	 * @return
	 * @throws Exception 
	 */
	@SuppressWarnings({ "unchecked" })
	public String projectTaskListData() throws Exception {
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@projectTaskListData()=====B");
		
		// domainId is written into the HQL text as a number. User-typed filter values go into
		// varMap and are bound as named parameters.
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		// PageFactory.getHibernatePage takes the select, from, where and order parts as separate
		// strings, so each part is built in its own buffer.
		StringBuffer hql_s 		= new StringBuffer();
		StringBuffer hql_f 		= new StringBuffer();
		StringBuffer hql_w 		= new StringBuffer();
		StringBuffer hql_o 		= new StringBuffer();
		StringBuffer view 		= new StringBuffer();
		Map varMap				= null;
		JacksonUtil util		= null;
		
		// The select order fixes each row's array layout: index 0 is taskId and index 14 is
		// flowId. renderList_proTaskList reads both by position, so the view key list below must
		// list the same columns in the same order.
		hql_s.append("po.taskId,po.taskTitle,po.taskBeginTime,po.taskEndTime,po.taskPrincipal,");
		hql_s.append("po.taskPrincipalName,po.taskPrincipals,po.taskPrincipalNames,po.taskFinishRate,po.taskStatus,");
		hql_s.append("po.tasksortcode,po.taskOrderCode,po.tasktimelimit,po.islandmark,po.flowId"); 				
		
		hql_f.append("com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po ");
		// Joining po.project as poo lets the where clause restrict rows to the requested project
		// by poo.id.
		hql_f.append("join po.project poo ");
		
		varMap = new HashMap();
		// The constant 1=1 lets every later condition begin with "and", whichever filters are
		// present.
		hql_w.append("where 1=1 ");
		hql_w.append("  and po.taskDomainId=").append(domainId);
		if(!CommonUtils.isEmpty(projectId)){
			hql_w.append("  and poo.id = :projectId ");
			varMap.put("projectId", projectId);
		}
		else{
			// With no projectId the where clause becomes always false. The result is an empty
			// page, not every task of the domain.
			hql_w.append(" and 1=2 ");
		}
		
		String orderBy = "";
		// tagFlag "0" keeps all tasks of the project. For tagFlag null, the test !"0".equals(null)
		// is true, none of "1" to "4" match, and the final else adds 1=2, so null yields no rows.
		if(!"0".equals(tagFlag)){

			// 我负责的任务
			if("1".equals(tagFlag)){						
				// Principal ids are stored as $id$ tokens run together, such as $12$$34$. Matching
				// $userId$ with its delimiters means user 12 matches $12$$34$ but not $112$.
				hql_w.append(" and po.taskPrincipals like '%$").append(userId).append("$%' ");
				// This prefix puts taskPrincipals first in the order clause, ahead of the
				// requested or default sort.
				orderBy = " po.taskPrincipals, ";
			} 
			// 我关注的任务，我协助的任务，分配的任务
			else if("2".equals(tagFlag) || "3".equals(tagFlag) || "4".equals(tagFlag)){						
				ProjectManagerBD bd = new ProjectManagerBD();
				// The string from getTaskIdsOfTags goes into "in (...)" as it stands. It must
				// already be a list the HQL parser accepts, and a value that parses as an empty
				// list yields no rows.
				String ids = bd.getTaskIdsOfTags(domainId, tagFlag, projectId);
				
				hql_w.append(" and po.taskId in (").append(ids).append(") ");
			}
			// 未知，提示无数据
			else{
				hql_w.append(" and 1=2 ");
			} 
		}
		
		// 查询条件
		if ( !CommonUtils.isEmpty(searchTaskName) ) {
			// Name filters are contains matches because the value is wrapped in % before binding.
			// For example, "plan" matches a title such as "yearly planning".
			hql_w.append(" and po.taskTitle like :searchTaskName");
			varMap.put("searchTaskName", "%"+searchTaskName+"%");
		}		
		if ( !CommonUtils.isEmpty(searchPrincipalNames) ) {
			hql_w.append(" and po.taskPrincipalNames like :searchPrincipalNames");
			varMap.put("searchPrincipalNames", "%"+searchPrincipalNames+"%");
		}
		// The parse pattern needs a time part, so each date gets a day boundary before parsing.
		// Malformed text makes sdf.parse throw ParseException, and the method passes it on.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if ( !CommonUtils.isEmpty(searchBeginTimeFrom) ) {
			hql_w.append(" and po.taskBeginTime >= :searchBeginTimeFrom ");
			varMap.put("searchBeginTimeFrom", sdf.parse(searchBeginTimeFrom + " 00:00:00"));
		}		
		if ( !CommonUtils.isEmpty(searchBeginTimeTo) ) {
			hql_w.append(" and po.taskBeginTime <= :searchBeginTimeTo ");
			varMap.put("searchBeginTimeTo", sdf.parse(searchBeginTimeTo + " 23:59:59"));
		}		
		if ( !CommonUtils.isEmpty(searchEndTimeFrom) ) {
			hql_w.append(" and po.taskEndTime >= :searchEndTimeFrom ");
			varMap.put("searchEndTimeFrom", sdf.parse(searchEndTimeFrom + " 00:00:00"));
		}		
		if ( !CommonUtils.isEmpty(searchEndTimeTo) ) {
			hql_w.append(" and po.taskEndTime <= :searchEndTimeTo ");
			varMap.put("searchEndTimeTo", sdf.parse(searchEndTimeTo + " 23:59:59"));
		}

		logger.debug("hql_w=[" + hql_w.toString() + "]");
		// A missing sort parameter becomes an empty string, so the checks below never see null.
		String orderByFieldName = request.getParameter("orderByFieldName")==null?"":request.getParameter("orderByFieldName");
		String orderByType = request.getParameter("orderByType")==null?"":request.getParameter("orderByType");
		// 排序字段只允许属性名，排序方向只允许asc/desc
		if(!orderByFieldName.matches("[\\w.]+"))
			orderByFieldName = "";
		// The field must consist only of word characters and dots, and the direction must be asc
		// or desc in any letter case. Any other value is cleared, so the default order applies.
		if(!orderByType.matches("(?i)asc|desc"))
			orderByType = "";
		
		hql_o.append(" order by "); 			
		hql_o.append(orderBy);
		// A chosen field is prefixed with po., so only TaskPO properties can be sorted. With no
		// field, rows come in tree order: parentIdString, then tasksortcode.
		if ( !CommonUtils.isEmpty(orderByFieldName)) {
			hql_o.append(" po.").append(orderByFieldName).append(" ")
				.append(orderByType );
		}else{
			hql_o.append(" po.parentIdString, po.tasksortcode ");
		}
		
		// Page size comes from the user's settings. currentPage stays 0 when startPage is absent,
		// and a non-numeric startPage makes Integer.parseInt throw NumberFormatException.
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if(request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		Page page = PageFactory.getHibernatePage(hql_s.toString(),hql_f.toString(),hql_w.toString(),hql_o.toString());		
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// getResultList runs the query with varMap bound. pageCount and recordCount are read from
		// the same Page afterwards.
		List<Object[]> list = page.getResultList();
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();		
		String json = "";				
		
		// The view keys name the row positions in the JSON. The first 15 match the select columns,
		// and flowName, flowNum, infoNum and taskReportNum name the four slots
		// renderList_proTaskList adds, matching the addLength of 4 passed below.
		view.append("taskId,taskTitle,taskBeginTime,taskEndTime,taskPrincipal,");
		view.append("taskPrincipalName,taskPrincipals,taskPrincipalNames,taskFinishRate,taskStatus,");
		view.append("tasksortcode,taskOrderCode,tasktimelimit,islandmark,flowId,");
		view.append("flowName,flowNum,infoNum,taskReportNum");
				
		list = renderList_proTaskList(list,4,domainId,userId);		
		
		util = new JacksonUtil();
		json = util.writeArrayJSON(view.toString(), list);
		// Counts and rows are joined into one object literal with the keys pager and data. Clients
		// read pageCount and recordCount from pager.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:" + json + "}";
		
		// The response body is the printed JSON; the method returns null instead of a result name.
		printResult("success", json);
		logger.debug("=====@projectTaskListData()=====E");
		return null;
	}
	
	/**
	 * 对项目任务列表查询结果集处理
	 * @param list
	 * @param addLength 扩展字段长度
	 * @param domainId
	 * @param userId
	 * @return
	 */
	private List<Object[]> renderList_proTaskList(List<Object[]> list, int addLength, Long domainId, Long userId){
		// For each row, the array from getExtendArray is written from item.length to
		// item.length+3. It therefore needs at least four slots beyond the 15 query columns, and
		// the only caller passes addLength 4.
		List<Object[]> ren = new ArrayList();
		Object[] obj;
		CollectionUtil cu = new CollectionUtil();
		BPMProcessBD bpmBD=new BPMProcessBD();
		RelationBD relBD=new RelationBD();
		TaskBD taskBD = new TaskBD();
		
		for(Object[] item : list){
			
			obj = (Object[]) cu.getExtendArray(item, addLength);
			
			// 流程名称
			String flowName = "";
			// obj[14] is flowId. With no flow, or with a flow id whose process does not load,
			// flowName stays empty.
			if(obj[14] != null){ 				
				BPMProcessPO bpmProPo = bpmBD.loadBPMProcessPO(new Long(obj[14].toString()));			
				if(bpmProPo != null)
					flowName = bpmProPo.getPoolProcessName();
			}			
			obj[item.length] = flowName;
			
			// 关联的流程数量
			List flowList=relBD.getRelationInfoList("task", obj[0] + "", "flow");
			// Related flows are counted with module type task and the task id as text. A null list
			// counts as 0.
			int num1 = 0;
			if (flowList != null)
				num1 = flowList.size();
			obj[item.length + 1] = num1; 
			
			// 关联的文档数量
			List informationList=relBD.getRelationInfoList("task", obj[0] + "", "information");
			// Related documents are counted the same way, with the information relation type.
			int num2 = 0;
			if (informationList != null)
				num2 = informationList.size();
			obj[item.length + 2] = num2; 
			
			// 任务汇报数量
			Map map2 = taskBD.selectTaskReport(userId, new Long(obj[0]+""), domainId);
			// The report count is the size of the taskReportList entry that selectTaskReport
			// returns for the session user, or 0 when that entry is null. Each row costs one
			// process load and three lookups, so the work grows with the page size.
			List allTaskReportList = (List) map2.get("taskReportList");
			int num3 = 0;
			if (allTaskReportList != null)
				num3 = allTaskReportList.size();
			obj[item.length + 3] = num3; 
			
			ren.add(obj);
		}
		
		return ren;
	}
	
	/**
	 * 项目任务列表首页入口
	 * @return
	 */
	public String projectTaskList() {
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@projectTaskList()=====B");
		
		Long userId = CommonUtils.getSessionUserId(request);
		
		ProjectManagerBD bd=new ProjectManagerBD();
		// projectId must be numeric text; new Long throws NumberFormatException for null or other
		// text. The loaded project is used without a null test.
		ProjectPO po = bd.loadProject(new Long(projectId));
		
		// 是否项目经理
		boolean isManager = false;
		// Each role test is independent and sets its own request flag (isManager, isMember,
		// isCreator) for the page.
		if (userId.equals(po.getManagerId())) {
			isManager = true;
			request.setAttribute("isManager", "true");
		}
		logger.debug("isManager=[" + isManager + "]");
		
		// 是否项目成员
		boolean isMember = false;
		// String.valueOf turns null memberIds into the text "null", which holds no $id$ token. A
		// project without members simply fails this test.
		if (String.valueOf(po.getMemberIds()).indexOf("$" + userId
				+ "$") > -1) {
			isMember = true;
			request.setAttribute("isMember", "true");
		}
		logger.debug("isMember=[" + isMember + "]");
		
		// 是否创建人
		boolean isCreateEmp = false;		
		if (userId.equals(po.getCreateEmpId())) {
			isCreateEmp = true;
			request.setAttribute("isCreator", "true");
		}
		logger.debug("isCreateEmp=[" + isCreateEmp + "]");
			
		// 项目经理、项目成员、创建人或有查阅权限者才可进入任务列表首页
		if(!isManager && !isMember && !isCreateEmp && !judgeCallRight("", VIEW_RIGHTCODE)){
			// Entry is refused only when the user is not manager, member or creator and
			// judgeCallRight also fails. Because of short-circuit evaluation, judgeCallRight is
			// not called for users who already hold one of the three roles.
			return "noright";
		}
		String projectName = po.getName();
		request.setAttribute("projectName", projectName);
		logger.debug("=====@projectTaskList()=====E");
		
		return "projectTaskList";
	}
	
	/**
	 * 我的项目任务列表查询数据
	 * @return
	 * @throws Exception 
	 */
	@SuppressWarnings({ "unchecked" })
	public String projectTaskMyListData() throws Exception {
		logger.debug("查询 我的任务 列表开始");
		
		// Unlike projectTaskListData, this list spans every project of the domain. It keeps only
		// tasks where the session user is a principal or a joined person.
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		StringBuffer hql_s 		= new StringBuffer();
		StringBuffer hql_f 		= new StringBuffer();
		StringBuffer hql_w 		= new StringBuffer();
		StringBuffer hql_o 		= new StringBuffer();
		StringBuffer view 		= new StringBuffer();
		Map varMap				= null;
		JacksonUtil util		= null;
		
		// Columns 0 to 14 match projectTaskListData. Columns 15 to 19 add ReaLBeginTime,
		// ReaLReaLEndTime and the project's id, name and managerId, and renderList_myTaskList
		// reads index 14 (flowId) and 19 (managerId).
		hql_s.append("po.taskId, po.taskTitle, po.taskBeginTime, po.taskEndTime, po.taskPrincipal, ");
		hql_s.append("po.taskPrincipalName, po.taskPrincipals, po.taskPrincipalNames, po.taskFinishRate, po.taskStatus, ");
		hql_s.append("po.tasksortcode, po.taskOrderCode, po.tasktimelimit, po.islandmark, po.flowId, ");
		hql_s.append("po.ReaLBeginTime, po.ReaLReaLEndTime, poo.id, poo.name, poo.managerId "); // 显示的字段
		
		hql_f.append("com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po ");
		hql_f.append("join po.project poo");	
		
		varMap = new HashMap();
		// Three fixed conditions follow: project appStatus '1', the session domain, and the user's
		// $id$ token in taskPrincipals or joinPersonIds. The two ids are written into the text as
		// numbers.
		hql_w.append("where 1=1 ");
		
		// 项目状态
		hql_w.append(" and poo.appStatus='1'");

		// 项目域
		hql_w.append(" and po.taskDomainId=").append(domainId);
		
		// 参与人或者负责人
		hql_w.append(" and (po.taskPrincipals like '%$").append(userId).append("$%' or po.joinPersonIds like '%$").append(userId).append("$%')");	
		
		// 查询条件
		if ( !CommonUtils.isEmpty(searchTaskName) ) {
			hql_w.append(" and po.taskTitle like :searchTaskName");
			varMap.put("searchTaskName", "%"+searchTaskName+"%");
		}		
		if ( !CommonUtils.isEmpty(searchPrincipalNames) ) {
			hql_w.append(" and po.taskPrincipalNames like :searchPrincipalNames");
			varMap.put("searchPrincipalNames", "%"+searchPrincipalNames+"%");
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if ( !CommonUtils.isEmpty(searchBeginTimeFrom) ) {
			hql_w.append(" and po.taskBeginTime >= :searchBeginTimeFrom ");
			varMap.put("searchBeginTimeFrom", sdf.parse(searchBeginTimeFrom + " 00:00:00"));
		}		
		if ( !CommonUtils.isEmpty(searchBeginTimeTo) ) {
			hql_w.append(" and po.taskBeginTime <= :searchBeginTimeTo ");
			varMap.put("searchBeginTimeTo", sdf.parse(searchBeginTimeTo + " 23:59:59"));
		}		
		if ( !CommonUtils.isEmpty(searchEndTimeFrom) ) {
			hql_w.append(" and po.taskEndTime >= :searchEndTimeFrom ");
			varMap.put("searchEndTimeFrom", sdf.parse(searchEndTimeFrom + " 00:00:00"));
		}		
		if ( !CommonUtils.isEmpty(searchEndTimeTo) ) {
			hql_w.append(" and po.taskEndTime <= :searchEndTimeTo ");
			varMap.put("searchEndTimeTo", sdf.parse(searchEndTimeTo + " 23:59:59"));
		}
		
		// 排序开始
		String orderByFieldName = request.getParameter("orderByFieldName")==null?"":request.getParameter("orderByFieldName");
		String orderByType = request.getParameter("orderByType")==null?"":request.getParameter("orderByType");			
		// 排序字段只允许属性名，排序方向只允许asc/desc
		if(!orderByFieldName.matches("[\\w.]+"))
			orderByFieldName = "";
		if(!orderByType.matches("(?i)asc|desc"))
			orderByType = "";
		hql_o.append(" order by ");
		// The exact name "name" sorts by project name through poo. Every other accepted field
		// sorts by a TaskPO property.
		if ( !CommonUtils.isEmpty(orderByFieldName)) {
			if ("name".equals(orderByFieldName)) {
				hql_o.append(" poo.").append(orderByFieldName).append(" ")
				.append(orderByType );
			}
			else {
				hql_o.append(" po.").append(orderByFieldName).append(" ")
				.append(orderByType );
			}
		}else{
			// The default order groups rows by project and project status, then tree order,
			// completion rate, and newest creation first.
			hql_o.append(" poo.id, poo.status, po.parentIdString, po.taskFinishRate, po.taskCreatedTime desc ");
		}		
		// 排序结束
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if(request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		Page page = PageFactory.getHibernatePage(hql_s.toString(),hql_f.toString(),hql_w.toString(),hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String json = "";
		// Twenty keys follow the select columns. flowName and isManager name the two slots
		// renderList_myTaskList adds, matching addLength 2.
		view.append("taskId,taskTitle,taskBeginTime,taskEndTime,taskPrincipal,");
		view.append("taskPrincipalName,taskPrincipals,taskPrincipalNames,taskFinishRate,taskStatus,");
		view.append("tasksortcode,taskOrderCode,tasktimelimit,islandmark,flowId,");
		view.append("ReaLBeginTime,ReaLReaLEndTime,projectId,name,managerId,");
		view.append("flowName,isManager"); // 项目经理
		
		list = renderList_myTaskList(list, 2, userId.toString());		
		util = new JacksonUtil();
		json = util.writeArrayJSON(view.toString(), list, "projectId", "ProjectAction");
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:" + json + "}";
		printResult("success", json);
		logger.debug("查询 我的任务 列表结束");
		return null;
	}
	
	/**
	 * 对“我的任务”查询结果集处理
	 * @param list
	 * @param addLength 扩展字段长度
	 * @param userId
	 * @return
	 */
	private List<Object[]> renderList_myTaskList(List<Object[]> list, int addLength, String userId){
		List<Object[]> ren = new ArrayList();
		Object[] obj;
		CollectionUtil cu = new CollectionUtil();		
		BPMProcessBD bpmBD=new BPMProcessBD();
		
		for(Object[] item : list){
			
			obj = (Object[]) cu.getExtendArray(item, addLength);
			
			// 流程名称
			String flowName = "";
			// Here flowId is tested with CommonUtils.isEmpty rather than a null check, so any
			// value that isEmpty rejects also leaves flowName blank.
			if(!CommonUtils.isEmpty(obj[14])){ 				
				BPMProcessPO bpmProPo = bpmBD.loadBPMProcessPO(new Long(obj[14].toString()));			
				if(bpmProPo != null)
					flowName = bpmProPo.getPoolProcessName();
			}			
			obj[item.length] = flowName;
			
			// 是否项目经理
			String isManager = ((obj[19]!=null) && userId.equals(obj[19].toString())) ? "true" : "false";
			// isManager compares the session user id text with managerId at index 19. For example,
			// user "7" and managerId 7 give "true", and a null managerId gives "false".
			obj[item.length+1] = isManager;
			ren.add(obj);
		}
		
		return ren;
	}
	
	/**
	 * 我的项目任务首页入口
	 * @return
	 */
	public String projectTaskMyList() {
		// Returns the page name without loading any data. The rows come from
		// projectTaskMyListData.
		return "projectTaskMyList";
	}	
	
	/**
	 * 保存项目任务
	 * @return
	 * @throws Exception 
	 */
	public String saveProjectTask() throws Exception {
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@saveProjectTask()=====B");
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);
		
		logger.debug("projectId=[" + projectId + "]");
		// With an empty projectId nothing is saved and nothing is printed, so the client gets no
		// success output.
		if (!CommonUtils.isEmpty(projectId)) {
			
			// The single-principal fields are reset to 0 and empty. The principal list travels in
			// taskPrincipals as $id$ tokens.
			taskPO.setTaskPrincipal(new Long("0"));				// 负责人ID
			taskPO.setTaskPrincipalName("");					// 负责人名称
			
			taskPO.setCreatedEmp(userId);						// 创建人ID
			taskPO.setCreatedEmpName(userName);					// 创建人名称
			taskPO.setCreatedOrg(orgId);						// 创建人部门ID
			taskPO.setCreatedOrgName(orgName);					// 创建人部门名
			
			// Server-side defaults overwrite whatever the form sent for these fields. The status
			// of 0 set here is replaced a few steps later by the project status.
			taskPO.setTaskCreatedTime(new Date());				// 创建时间
			taskPO.setTaskFinishRate(new Integer("0"));			// 完成比
			taskPO.setTaskDomainId(domainId);					// 域ID
			taskPO.setTaskStatus(new Integer("0"));				// 状态
			taskPO.setTaskHasPass(new Integer("0"));			// 是否可以传阅部下汇报
			taskPO.setTaskHasJunior(new Integer("0"));			// 是否有子任务
			taskPO.setIsArranged(new Integer("0"));				// 是否已安排
			taskPO.setTaskAwakeTime(new Long("0"));				// 提醒时间
			taskPO.setTaskPriority(new Integer("0"));			// 优先级
			
			// A predecessor id of -1 from the form is stored as null.
			if(taskPO.getPreTaskId() != null && taskPO.getPreTaskId().longValue() == -1){
				taskPO.setPreTaskId(null);						// 前置任务
			}
			
			if(CommonUtils.isEmpty(taskPO.getIslandmark()))
				taskPO.setIslandmark(new Integer("0"));						// 是否里程碑
			
			// 任务附件
			Set accessory = new HashSet();
			// Attachments arrive as two parallel |-separated lists of real names and saved names,
			// paired by index. For example, "a.doc|b.pdf" with "s1|s2" gives two accessories.
			// saveFileName needs at least as many entries, and an empty realFileName leaves the
			// task's accessory set untouched.
			String realFileName = request.getParameter("realFileName");
			String saveFileName = request.getParameter("saveFileName");
			if (!CommonUtils.isEmpty(realFileName)) {
				String[] realFileNameArr = realFileName.split("\\|");
				String[] saveFileNameArr= saveFileName.split("\\|");
				for (int i=0; i<realFileNameArr.length; i++){
					TaskAccessoryPO accessoryPO = new TaskAccessoryPO();
					accessoryPO.setAccessoryname(realFileNameArr[i]);
					accessoryPO.setAccessorysavename(saveFileNameArr[i]);
					accessoryPO.setDomain_id(domainId);
					accessory.add(accessoryPO);
				}
				taskPO.setTaskAccessory(accessory);
			}
			
			ProjectManagerBD bd = new ProjectManagerBD();
			// SET PROJECT
			Set projectSet = new HashSet(0);
			// The project is attached as a one-element set. The task status is then copied from
			// the project status.
			ProjectPO projectPO = bd.loadProject(new Long(projectId));
			projectSet.add(projectPO);
			taskPO.setProject(projectSet);
			taskPO.setTaskStatus(projectPO.getStatus()); 		// 任务状态置为项目状态
			
			// 添加项目成员到任务成员
			Map members =  new HashMap(0);
			// members maps user id text to a flag: "1" for task principals, "0" for the manager
			// and members who are not principals. Principals go in first, so someone who is both
			// keeps "1". For example, principals $3$$5$, manager 5 and members $5$$8$ give {3:1,
			// 5:1, 8:0}.
			String taskPrincipals = taskPO.getTaskPrincipals();
			if(taskPrincipals != null){
				// Removing the first and last character and splitting on $$ turns $3$$5$ into 3
				// and 5. The text must start and end with $ and be at least two characters, or
				// substring throws.
				String[] taskPrincipalss = taskPrincipals.substring(1,taskPrincipals.length()-1).split("\\$\\$");
				for(int i=0; i< taskPrincipalss.length; i++){
					members.put(taskPrincipalss[i], "1");
				}
			}
			// The manager is added only when absent, so a manager who is also a principal keeps
			// flag "1".
			if(!members.containsKey(projectPO.getManagerId().toString()))
				members.put(projectPO.getManagerId().toString(), "0"); 			// 添加项目经理
			String memberIds = projectPO.getMemberIds();					// 项目成员
			if(memberIds!=null && memberIds.length()>0){
				// Member ids use the same $id$ format. They are rewritten to commas and then
				// split, so $5$$8$ becomes 5,8 and then 5 and 8.
				memberIds = memberIds.substring(1, memberIds.length()-1);
				memberIds= memberIds.replaceAll("\\$\\$", ",");	
				String[] ids = memberIds.split(",");
				
				for(int i=0; i< ids.length; i++){
					if(!members.containsKey(ids[i]))
						members.put(ids[i], "0");
				}
			}
			

			// addTask receives the task, the sort reference and site from the form, and the member
			// map. A null id means the save did not produce a task, and nothing else runs.
			Long taskId = bd.addTask(taskPO, formInsertReferId, formInsertSite, members);
			logger.debug("taskId=[" + taskId + "]");
			
			if(taskId != null){		
				// Reminders and relation records are written only after the task has an id.
				// saveRelationList gets the new id as text.
				remind(domainId, userId, userName); // 消息提醒
				
				// 保存到关联信息表(OA_RELATION)
				RelationBD relationBD=new RelationBD();
				relationBD.saveRelationList(request,taskId+"");
				printResult("success");
			}
		}
		logger.debug("=====@saveProjectTask()=====E");
		
		return null;
	}
	
	/*
	 * 消息提醒
	 */
	private void remind(Long  domainId, Long userId, String userName) throws Exception{
		// remind reads its recipients from taskPO, so taskPO must already hold the saved or
		// updated values. Empty fields become empty strings, so the joins below never contain
		// null.
		String _taskPrincipals = CommonUtils.isEmpty(taskPO.getTaskPrincipals())?"":taskPO.getTaskPrincipals();
		String _joinPersonIds = CommonUtils.isEmpty(taskPO.getJoinPersonIds())?"":taskPO.getJoinPersonIds();
		String _taskCheckers = CommonUtils.isEmpty( taskPO.getTaskChecks())?"":taskPO.getTaskChecks();
		
		String _taskPrincipalNames = CommonUtils.isEmpty(taskPO.getTaskPrincipalNames())?"":taskPO.getTaskPrincipalNames();
		String _joinPersonNames = CommonUtils.isEmpty(taskPO.getJoinPersonNames())?"":taskPO.getJoinPersonNames();
		String _taskCheckerNames = CommonUtils.isEmpty( taskPO.getTaskCheckNames())?"":taskPO.getTaskCheckNames();
		
		String _cDate = DateUtils.convertDateToString("yyyy-MM-dd", DateUtils.getSystemTime());
		
		// Principals, joined persons and checkers are joined as they stand. With $id$ tokens, $3$
		// plus $8$ gives $3$$8$, still a valid list. An id that appears in two roles appears
		// twice.
		String userIdStr = _taskPrincipals+_joinPersonIds+_taskCheckers;
		String userNameStr = _taskPrincipalNames+_joinPersonNames+_taskCheckerNames;
		String userAccounts=new UserBD().getUserAccountByIds(userIdStr);
		
		String title = "任务提醒"; //消息标题
		StringBuffer content = new StringBuffer();
		// The message names today's date as yyyy-MM-dd and the task title.
		content.append("您有一份新任务，【").append(_cDate).append("】【").append(taskPO.getTaskTitle()).append("】。");
		logger.debug("userIdStr=["+userIdStr+"]");
		logger.debug("userNameStr=["+userNameStr+"]");
		logger.debug("content=["+content.toString()+"]");
		logger.debug("remind_im=["+request.getParameter("remind_im")+"]");
		logger.debug("remind_sms=["+request.getParameter("remind_sms")+"]");
		logger.debug("remind_mail=["+request.getParameter("remind_mail")+"]");
		
		// IM
		if("im".equals(request.getParameter("remind_im"))){	

			// Each channel fires only when its request parameter holds exactly im, sms or mail.
			// The three checks are independent, so any combination can be sent.
			Realtimemessage util = new Realtimemessage();
			boolean sendNotify = util.sendNotify(userAccounts, title, content.toString());
			logger.debug("sendNotify=["+sendNotify+"]");
		}
		// 短信提醒
		if("sms".equals(request.getParameter("remind_sms"))){

			MessageBD messageSend=new MessageBD();
			// SMS takes comma-separated ids: the outer $ are removed and $$ becomes a comma, so
			// $3$$8$ becomes 3,8. If all three id fields are empty, userIdStr is empty and
			// substring throws.
			String _userIdStr = userIdStr.substring(1,userIdStr.length()-1).replaceAll("\\$\\$", ",");
			boolean sendSms = messageSend.modelSendMsg(_userIdStr,content.toString(),"", domainId.toString() ,userId.toString());
			logger.debug("sendSms=["+sendSms+"]");
		}
		// 邮件提醒
		if("mail".equals(request.getParameter("remind_mail"))){

			InnerMailBD innermailBD=new InnerMailBD();
			// The inner mail goes out under the session user's name and account, with the raw $id$
			// list and the joined names as recipients.
			boolean sendMail = innermailBD.sendInnerMail(title,content.toString(),"0",userName,userId,userIdStr,
				userNameStr,domainId.toString(),CommonUtils.getSessionUserAccount(request),
				CommonUtils.getSessionUserPassword(request),true);
			logger.debug("sendMail=["+sendMail+"]");
		}	
	}
	
	/**
	 * 修改项目任务
	 * @return
	 * @throws Exception 
	 */
	public String updateProjectTask() throws Exception {
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@updateProjectTask()=====B");
		
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userName = CommonUtils.getSessionUserName(request);
		
		ProjectManagerBD bd = new ProjectManagerBD();
		
		// flag is always TRUE here and is passed to modifyTask as it stands.
		Boolean flag = Boolean.TRUE; 				// 是否修改关联表
		
		Integer taskFinishRate = taskPO.getTaskFinishRate(); // 完成比
		// A missing finish rate is stored as 0, so the comparison with 100 below never meets null.
		if(CommonUtils.isEmpty(taskFinishRate))
			taskPO.setTaskFinishRate(new Integer("0"));
		
		if(taskPO.getPreTaskId() != null && taskPO.getPreTaskId().longValue() == -1){
			taskPO.setPreTaskId(null);						// 前置任务
		}
		
		if(CommonUtils.isEmpty(taskPO.getIslandmark())){
			taskPO.setIslandmark(new Integer("0"));						// 是否里程碑
		}

		// At exactly 100 the real end time is set to now and the status is forced to 1. Any lower
		// rate keeps the posted status.
		if(taskPO.getTaskFinishRate().equals(new Integer(100))){
			taskPO.setTaskRealEndTime(new Date());
			taskPO.setTaskStatus(new Integer("1"));
		}
		
		// The single-principal fields are cleared, as in saveProjectTask.
		taskPO.setTaskPrincipal(new Long("0"));				// 负责人ID
		taskPO.setTaskPrincipalName("");					// 负责人名称
		
		// 任务附件
		Set accessory = new HashSet();
		String realFileName = request.getParameter("realFileName");
		String saveFileName = request.getParameter("saveFileName");
		// Attachments are rebuilt from the same parallel lists as in saveProjectTask. With no
		// realFileName the posted taskPO keeps its own accessory set.
		if (!CommonUtils.isEmpty(realFileName)) {
			String[] realFileNameArr = realFileName.split("\\|");
			String[] saveFileNameArr= saveFileName.split("\\|");
			for (int i=0; i<realFileNameArr.length; i++){
				TaskAccessoryPO accessoryPO = new TaskAccessoryPO();
				accessoryPO.setAccessoryname(realFileNameArr[i]);
				accessoryPO.setAccessorysavename(saveFileNameArr[i]);
				accessoryPO.setDomain_id(domainId);
				accessory.add(accessoryPO);
			}
			taskPO.setTaskAccessory(accessory);
		}

		Set projectSet = new HashSet(0);
		// The stored task is loaded by the posted id and checked with isMyProjectTask against the
		// posted project. If that fails and the user lacks VIEW_RIGHTCODE, the method returns with
		// no output.
		ProjectPO projectPO = bd.loadProject(new Long(projectId));
		if(!bd.isMyProjectTask(projectPO, bd.loadTask(taskPO.getTaskId(), domainId), userId)
				&& !judgeCallRight("", VIEW_RIGHTCODE)){
			return null;
		}
		// canChangeTasks tests again, this time against the project the stored task belongs to
		// rather than the posted projectId.
		if(!canChangeTasks(bd, String.valueOf(taskPO.getTaskId()), domainId, userId)) {
			return null;
		}
		// Unlike saveProjectTask, the task status is not copied from the project here.
		projectSet.add(projectPO);
		taskPO.setProject(projectSet);
		
		// 添加项目成员到任务成员
		Map members =  new HashMap(0);
		// The member map is built exactly as in saveProjectTask, with principals flagged "1" and
		// the manager and remaining members "0".
		String taskPrincipals = taskPO.getTaskPrincipals();
		if(taskPrincipals != null){
			String[] taskPrincipalss = taskPrincipals.substring(1,taskPrincipals.length()-1).split("\\$\\$");
			for(int i=0; i< taskPrincipalss.length; i++){
				members.put(taskPrincipalss[i], "1");
			}
		}
		if(!members.containsKey(projectPO.getManagerId()+""))
			members.put(projectPO.getManagerId()+"", "0"); 			// 添加项目经理
		String memberIds = projectPO.getMemberIds();					// 项目成员
		if(memberIds!=null && memberIds.length()>0){
			memberIds = memberIds.substring(1, memberIds.length()-1);
			memberIds= memberIds.replaceAll("\\$\\$", ",");	
			String[] ids = memberIds.split(",");
			
			for(int i=0; i< ids.length; i++){
				if(!members.containsKey(ids[i]))
					members.put(ids[i], "0");
			}
		}
		
		logger.debug("formInsertReferId=["+formInsertReferId+"]");
		logger.debug("formInsertSite=["+formInsertSite+"]");
		logger.debug("taskPO.getTaskBudget()=["+taskPO.getTaskBudget()+"]");
		// modifyTask gets the task, the sort reference and site, the member map and the flag.
		// Success is printed after the reminders and relations, not on the value it returns.
		bd.modifyTask(taskPO, formInsertReferId, formInsertSite, members, flag);

		// Reminders go out on every update, to the same recipients and with the same channel
		// parameters as on creation.
		remind(domainId, userId, userName); // 消息提醒
		
		// 修改到关联信息表(OA_RELATION)
		RelationBD relationBD=new RelationBD();
		// Unlike saveProjectTask, saveRelationList is called without a task id here. Its result is
		// only logged.
		boolean relationResult=relationBD.saveRelationList(request);
		logger.debug("relationResult=["+relationResult+"]");
		
		printResult("success");
		
		logger.debug("=====@updateProjectTask()=====E");
		return null;
	}
	
	/**
	 * 新建项目任务
	 * @return
	 * @throws Exception 
	 */
	public String addProjectTask() throws Exception {
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@addProjectTask()=====B");
		Long domainId = CommonUtils.getSessionDomainId(request);
		// With an empty projectId or an unknown project, only the page name is returned and no
		// form data is set.
		if (!CommonUtils.isEmpty(projectId)) {
			ProjectManagerBD bd=new ProjectManagerBD();
			Long id = new Long(projectId);
			ProjectPO po = bd.loadProject(id);
			if(po!=null){
				
				request.setAttribute("projectTypeId", po.getProjectType().getId());
				request.setAttribute("projectStartDate", po.getStartDate()+"");
				request.setAttribute("projectEndDate", po.getEndDate()+"");
				
				Map sortInfoMap = new HashMap();
				// For a new task the sort helper gets parent 0, mode "add", record -1 and sort
				// code 0 for this project. Its insertReferId and insertSite become the default
				// placement, and null values become empty strings.
				sortInfoMap = bd.getSortInfoMap_task(domainId, new Long(0), "add", new Long("-1"), 0, new Long(projectId));
				if(sortInfoMap != null){
					formInsertReferId = sortInfoMap.get("insertReferId") == null ? "" : sortInfoMap.get("insertReferId").toString();
					formInsertSite = sortInfoMap.get("insertSite") == null ? "" : sortInfoMap.get("insertSite").toString();

					logger.debug("formInsertReferId=["+formInsertReferId+"]");
					logger.debug("formInsertSite=["+formInsertSite+"]");
					
					request.setAttribute("parentList", sortInfoMap.get("parentList"));
					request.setAttribute("siblingList", sortInfoMap.get("siblingList"));
				}
				
				// Adds the predecessor, workflow and task type lists that both the add and edit
				// forms use.
				loadProjectTask_common();
			}
		}
		logger.debug("=====@addProjectTask()=====E");
		return "projectTaskAdd";
	}
	
	/**
	 * 查看项目任务
	 * @return
	 * @throws Exception 
	 */
	public String viewProjectTask() throws Exception {
		// loadProjectTask returns "success" or "noright". Both the view and the edit action turn a
		// failure into the noright page.
		String result = loadProjectTask();
		if(!"success".equals(result))
			return "noright";
		return "projectTaskView";
	}
	
	/**
	 * 编辑项目任务
	 * @return
	 * @throws Exception 
	 */
	public String modiProjectTask() throws Exception {
		String result = loadProjectTask();
		if(!"success".equals(result))
			return "noright";
		return "projectTaskModi";
	}
	
	/**
	 * 加载项目任务编辑界面、查看界面共同数据
	 * 
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void loadProjectTask_common() throws Exception{
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);
		
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@loadProjectTask_common()=====B");
		logger.debug("projectId=["+projectId+"]");
		
		if (!CommonUtils.isEmpty(projectId)) {
			ProjectManagerBD bd=new ProjectManagerBD();
			
			// 一、前置任务<taskId,taskTitle>
			List preTaskList = bd.getProjectTaskList(projectId,userId.toString(),domainId.toString());
			// 用于JSP显示的前置任务Map<taskId,taskTitle>
			Map preTaskMap = new LinkedHashMap();
			// 前置任务赋值
			if(preTaskList != null && preTaskList.size() > 0){
				// Every task that getProjectTaskList returns for the project can be chosen as a
				// predecessor. The LinkedHashMap keeps that order, keyed by task id text.
				for(int i=0;i<preTaskList.size();i++){
					TaskPO temptaskPO = (TaskPO)preTaskList.get(i);
					preTaskMap.put(temptaskPO.getTaskId()+"", temptaskPO.getTaskTitle());
				}
			}
			request.setAttribute("preTaskMap", preTaskMap);
			
			// 二、工作流
			BPMProcessBD bpmBD=new BPMProcessBD();
			// Each workflow row is read as [id, name] and both parts are turned into text.
			List list=bpmBD.getUserProcessListWithNoPackage(userId.toString(),
					orgIdString,"","1","");
			Map workflowMap=new LinkedHashMap();
			if (list != null && list.size() > 0){
				int size=list.size();
				for (int i=0;i<size;i++){
					Object[] obj=(Object[])list.get(i);
					workflowMap.put(obj[0].toString(), obj[1].toString());
				}
			}
			request.setAttribute("workflowMap", workflowMap);
			
			// 三、任务类型<className,className>
			TaskBD taskBD=new TaskBD();
			// Task types are keyed and labelled by class name, so two classes with the same name
			// merge into one entry.
			List taskTypeList=taskBD.selectAllTaskClass(domainId, userId, orgIdString);
			Map taskTypeMap=new LinkedHashMap();
			if (taskTypeList != null && taskTypeList.size() > 0){
				int size=taskTypeList.size();
				for (int i=0;i<size;i++){
					TaskClassVO taskClassVO=(TaskClassVO)taskTypeList.get(i);
					taskTypeMap.put(taskClassVO.getClassName(), taskClassVO.getClassName());
				}
			}
			request.setAttribute("taskTypeMap", taskTypeMap);
		}
		logger.debug("=====@loadProjectTask_common()=====E");
	}
	
	/**
	 * 加载项目任务编辑界面、查看界面数据
	 * 
	 * @throws Exception 
	 * */
	@SuppressWarnings("rawtypes")
	private String loadProjectTask() throws Exception{
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@loadProjectTask()=====B");
		
		logger.debug("projectId=["+projectId+"]");
		logger.debug("taskId=["+taskId+"]");
		// When projectId or taskId is empty nothing is loaded, yet "success" is still returned, so
		// the page renders without task data.
		if (!CommonUtils.isEmpty(projectId) && !CommonUtils.isEmpty(taskId)) {
			ProjectManagerBD bd=new ProjectManagerBD();
			ProjectPO pPO=bd.loadProject(new Long(projectId));
			// The stored task replaces the taskPO field before the access check runs.
			taskPO = bd.loadTask(new Long(taskId),domainId);
			// Access passes through isMyProjectTask or VIEW_RIGHTCODE, and otherwise "noright" is
			// returned. Passing with a null project or task still returns "success" with none of
			// the attributes set.
			if(bd.isMyProjectTask(pPO, taskPO, userId)||
					judgeCallRight("", VIEW_RIGHTCODE)){
				if (pPO != null && taskPO != null && userId != null) {
					
					request.setAttribute("project", pPO);
					request.setAttribute("projectStartDate", pPO.getStartDate()+"");
					request.setAttribute("projectEndDate", pPO.getEndDate()+"");
					// isMantance is set for the project manager and for the project creator.
					if(userId.equals(pPO.getManagerId()) || userId.equals(pPO.getCreateEmpId()))
						request.setAttribute("isMantance", "true");
					
					// 任务负责人
					Map map = new HashMap(0);
					// principals maps user id text to a display name, with the manager first and
					// then members by position. A member already present, such as the manager,
					// keeps the first name.
					if(pPO.getManagerId()!=null && pPO.getManagerName()!=null){
						map.put(pPO.getManagerId().toString(), pPO.getManagerName());
					}
					String memberIds = pPO.getMemberIds();
					if(memberIds!=null && memberIds.length()>0){
						memberIds = memberIds.substring(1, memberIds.length()-1);
						memberIds= memberIds.replaceAll("\\$\\$", ",");
						String[] ids = memberIds.split(",");
						String memberNames = pPO.getMemberNames();
						// memberNames is split on commas and must line up with memberIds split on
						// $$. For example, $4$$9$ with "A,B" gives 4→A and 9→B, and fewer names
						// than ids makes names[i] throw.
						String[] names = memberNames.split(",");
						for(int i=0; i< ids.length; i++){
							if(!map.containsKey(ids[i]))
								map.put(ids[i], names[i]);
						}
					}
					request.setAttribute("principals", map);
					
					request.setAttribute("startDate", taskPO.getTaskBeginTime());
					request.setAttribute("endDate", taskPO.getTaskEndTime());
					
					String realFileName = "";
					String saveFileName = "";
					// Accessories are joined back into |-terminated strings, the format the save
					// methods split, such as "a.doc|b.pdf|". Set iteration decides the order, and
					// both strings are built in the same pass, so pairs stay aligned.
					Set accessorys = taskPO.getTaskAccessory();
					if (accessorys != null) {
						if (accessorys.size() > 0) {
							Iterator itor = accessorys.iterator();
							for (; itor.hasNext();) {
								TaskAccessoryPO taPO = (TaskAccessoryPO) itor
										.next();
								realFileName += (taPO.getAccessoryname() + "|");
								saveFileName += (taPO.getAccessorysavename() + "|");
							}
						}
					}
					request.setAttribute("realFileName", realFileName);
					request.setAttribute("saveFileName", saveFileName);
					
					Map sortInfoMap = new HashMap();
					// For editing, the helper gets the task's parent, mode "modi", the task id and
					// its sort code, and returns the task's current placement as insertReferId and
					// insertSite.
					sortInfoMap = bd.getSortInfoMap_task(domainId, taskPO.getTaskParentId(), "modi", new Long(taskId), taskPO.getTasksortcode(), new Long(projectId));
					if(sortInfoMap != null){
						formInsertReferId = sortInfoMap.get("insertReferId") == null ? "" : sortInfoMap.get("insertReferId").toString();
						formInsertSite = sortInfoMap.get("insertSite") == null ? "" : sortInfoMap.get("insertSite").toString();
						request.setAttribute("parentList", sortInfoMap.get("parentList"));
						request.setAttribute("siblingList", sortInfoMap.get("siblingList"));
					}
					
					// 是否可汇报
					String canReport="0";
					String prin="";
					if (taskPO.getTaskPrincipals()!=null){
						prin=taskPO.getTaskPrincipals();
					}
					// canReport becomes "1" only when the task status is 1 and the user is a
					// joined employee ($id$ match), a comma-delimited entry of taskJoineOrg, or a
					// principal. For example, taskJoineOrg "5,7" becomes ",5,7," and matches
					// ",7,". getTaskStatus must be non-null, since toString is called on it.
					if (((taskPO.getTaskJoinedEmp() != null && taskPO.getTaskJoinedEmp().indexOf("$"+userId
							+"$") >= 0)
							|| (taskPO.getTaskJoineOrg() != null && ((","+taskPO
									.getTaskJoineOrg()+",").indexOf(","+userId.toString()+",") >= 0))
							|| prin.indexOf("$"+userId
									+"$")>-1)
							&& "1".equals(taskPO.getTaskStatus().toString())) {
						canReport="1";
					}
					request.setAttribute("canReport", canReport); 
					
					loadProjectTask_common();
					
					// 获取关联信息
					String[] moduleType={"task"};
					// moduleTypes and infoIds are one-element arrays that name this task for the
					// related-information lookup.
					String[] infoId={taskId};
					request.setAttribute("moduleTypes", moduleType);
					request.setAttribute("infoIds", infoId);
				}
				
			}else{
				return "noright";
			}
		}
		logger.debug("=====@loadProjectTask()=====E");
		return "success";
	}
	
	/**
	 * 删除项目任务
	 * @return
	 */
	public String batchDelete() {
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userName = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);
		
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@batchDelete()=====B");
		logger.debug("taskId=["+taskId+"]");
		// taskId may hold several ids here. Every id must pass canChangeTasks before deleteTask
		// runs; otherwise nothing is deleted and nothing is printed.
		if (!CommonUtils.isEmpty(taskId)) {
			ProjectManagerBD bd=new ProjectManagerBD();
			if(!canChangeTasks(bd, taskId, domainId, userId)) {
				return null;
			}
			boolean flag = bd.deleteTask(taskId);

			if(flag){
				// 删除任务附件
				String[] files=bd.getAccArr_projectTask(taskId);
				// Attachment names from getAccArr_projectTask are removed with DeleteFile under
				// the taskCenter key for this domain. A null array skips this step.
				if(files!=null){
					DeleteFile deluitl=new DeleteFile();
					deluitl.setRequest(request);
					deluitl.deleteFiles("taskCenter",files,domainId.toString());
				}
				
				LogBD logBD=new LogBD();
				// One log entry with operation code 3 records the deletion, with the id text and
				// the client address.
				logBD.log(userId.toString(), userName, orgName, "oa_officemanager_projectMgr", "综合办公-项目管理", new Date(), new Date(), "3", "项目任务-"+taskId,request.getRemoteAddr(),domainId.toString());
				
				printResult("success");
			}
		}
		logger.debug("=====@batchDelete()=====E");
		return null;
	}

	private boolean canChangeTasks(ProjectManagerBD bd, String ids, Long domainId, Long userId) {
		// Splitting on runs of non-digits accepts any separator, so "12,34" and "12$$34" both give
		// 12 and 34. A leading separator produces an empty first part, which the loop skips, and
		// minus signs act as separators.
		String idArr[] = ids.split("\\D+");
		for(int i=0; i<idArr.length; i++) {
			if(CommonUtils.isEmpty(idArr[i])) {
				continue;
			}
			TaskPO po = bd.loadTask(new Long(idArr[i]), domainId);
			ProjectPO pPO = null;
			// A task that is missing or has no project leaves pPO null. Otherwise the first
			// project in the task's set is used.
			if(po != null && po.getProject() != null && !po.getProject().isEmpty()) {
				pPO = (ProjectPO)po.getProject().iterator().next();
			}
			// judgeCallRight is consulted only for an id that fails the project test. A single
			// failing id makes the whole batch return false.
			if((pPO == null || !bd.isMyProjectTask(pPO, po, userId)) && !judgeCallRight("", VIEW_RIGHTCODE)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 任务汇报
	 * @return
	 */
	public String projectTaskReport(){
        Long userId = CommonUtils.getSessionUserId(request);
        Long domainId = CommonUtils.getSessionDomainId(request);
		
		ProjectManagerBD projectManagerBD = new ProjectManagerBD();
		TaskBD taskBD = new TaskBD();
		// taskId must be numeric text. The stored task replaces taskPO, so any posted task values
		// are ignored here.
		setTaskPO(projectManagerBD.loadTask(new Long(taskId),domainId));
		
		Long preTaskId = taskPO.getPreTaskId(); // 前置任务，判断前置任务是否未完成
		String preTaskName = "";
		// preTaskName stays empty when there is no predecessor, when it is -1, or when the
		// predecessor has reached 100. Otherwise it holds the unfinished predecessor's title.
		if(!CommonUtils.isEmpty(preTaskId) && preTaskId.intValue() != -1){
			TaskPO preTaskPO = projectManagerBD.loadTask(preTaskId,domainId);
			int taskFinishRate = Integer.parseInt(preTaskPO.getTaskFinishRate()+"");
			if(taskFinishRate < 100)
				preTaskName = preTaskPO.getTaskTitle();
		}
		request.setAttribute("preTaskName", preTaskName);
		
		List taskReportList=new ArrayList(); // 任务汇报记录
		List reportAccessoryList=new ArrayList(); // 任务汇报记录的附件
		// Reports and their attachments come from selectTaskReport for the session user. When it
		// returns null the two empty lists are published instead, and a missing map entry becomes
		// a null attribute.
		Map taskReportMap=taskBD.selectTaskReport(userId, new Long(taskId), domainId);
		if (taskReportMap != null){
			taskReportList=(List)taskReportMap.get("taskReportList");
			reportAccessoryList=(List)taskReportMap.get("reportaccessory");
		}
		request.setAttribute("taskReportList", taskReportList);
		request.setAttribute("reportAccessoryList", reportAccessoryList);
		
		return "projectTaskReport";
	}
	
	/**
	 * 根据模板查询任务列表数据
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String taskListByModelData() {
		logger.info("----------------------------------------->" + "projectModelId:" + projectModelId);
		
		String viewSQL = "po.id,po.ProjectModelID,po.TASKNAME,po.tasktimelimit,po.TASKBEGINTIME,po.TASKENDTIME,po.taskPrincipals,po.taskPrincipalNames,po.TASKORDERCODE";
		String fromSQL = "com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO po";
		// 模板ID只允许数字
		String whereSQL = "where po.ProjectModelID="+(projectModelId == null || projectModelId.matches("-?\\d+") ? projectModelId : "null");
		// The template id goes into the where clause only when it is an optional minus followed by
		// digits. Any other value, and null, becomes the literal null, and po.ProjectModelID=null
		// matches no rows under SQL null comparison.
		String order = " order by po.PARENTIDSTRING, po.tasksortcode";
		
		String orderByFieldName = request.getParameter("orderByFieldName")==null?"":request.getParameter("orderByFieldName");
		String orderByType = request.getParameter("orderByType")==null?"":request.getParameter("orderByType");
		// 排序字段只允许属性名，排序方向只允许asc/desc
		if(!orderByFieldName.matches("[\\w.]+"))
			orderByFieldName = "";
		if(!orderByType.matches("(?i)asc|desc"))
			orderByType = "";

		// A valid sort field replaces the default tree order completely rather than adding to it.
		if ( !CommonUtils.isEmpty(orderByFieldName)) {
			order = new StringBuffer().append(" order by po.").append(orderByFieldName).append(" ")
			.append(orderByType ).toString();
		}
		
		int pageSize = CommonUtils.getUserPageSize(request);
		// Paging starts at 1 here when startPage is absent, while the project task lists start at
		// 0.
		int currentPage = 1;
		if(request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		// No varMap is set, because this query uses no named parameters.
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,order);		
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		List list=new ArrayList();
		list=page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		// The nine keys follow the nine select columns in order.
		String json=util.writeArrayJSON("id,ProjectModelID,TASKNAME,tasktimelimit,TASKBEGINTIME,TASKENDTIME," +
				"taskPrincipals,taskPrincipalNames,TASKORDERCODE", list);
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:" + json + "}";
		printResult("success", json);
		return null;
	}
	
	/**
	 * 根据模板查询任务列表展现页面
	 * @return
	 */
	public String taskListByModel()	{
		return "taskListByModel";
	}
	
	/**
	 * 根据模板新建任务操作
	 * @return
	 */
	public String addTaskByModel() throws Exception{
		Long domainId = CommonUtils.getSessionDomainId(request);
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@addTaskByModel()=====B");
		logger.debug("projectModelId=["+projectModelId+"]");
		
		// With an empty projectModelId or an unknown template, only the page name is returned and
		// no form data is set.
		if (!CommonUtils.isEmpty(projectModelId)) {
			ProjectManagerBD bd=new ProjectManagerBD();
			ProjectModelPO pmpo = bd.loadProjectModelSet(new Long(projectModelId));
			if(pmpo!=null){			
				request.setAttribute("projectTypeId", pmpo.getProjectTypeID());
				SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd"); 
				
				// Template dates are formatted as yyyy-MM-dd, and a null date becomes an empty
				// string.
				if(pmpo.getSTARTDATE()!=null&&!"".equals(pmpo.getSTARTDATE()+""))
					request.setAttribute("projectStartDate", sdf.format(pmpo.getSTARTDATE()));
				else
					request.setAttribute("projectStartDate", "");
				if(pmpo.getENDDATE()!=null&&!"".equals(pmpo.getENDDATE()+""))
					request.setAttribute("projectEndDate", sdf.format(pmpo.getENDDATE()));
				else
					request.setAttribute("projectEndDate", "");
				
				Map sortInfoMap = new HashMap();
				// Same defaults as addProjectTask (parent 0, mode "add", record -1, sort code 0),
				// but looked up among the template's tasks.
				sortInfoMap = bd.getSortInfoMap_taskModel(domainId, new Long(0), "add", new Long("-1"), 0, new Long(projectModelId));
				if(sortInfoMap != null){
					formInsertReferId = sortInfoMap.get("insertReferId") == null ? "" : sortInfoMap.get("insertReferId").toString();
					formInsertSite = sortInfoMap.get("insertSite") == null ? "" : sortInfoMap.get("insertSite").toString();

					logger.debug("formInsertReferId=["+formInsertReferId+"]");
					logger.debug("formInsertSite=["+formInsertSite+"]");
					
					request.setAttribute("parentList", sortInfoMap.get("parentList"));
					request.setAttribute("siblingList", sortInfoMap.get("siblingList"));
				}
				
				loadProjectTaskModel_common();
			}
		}
		logger.debug("=====@addTaskByModel()=====E");
		return "addTaskByModel";
	}


	/**
	 * 加载项目模板任务编辑界面、查看界面共同数据
	 * 
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void loadProjectTaskModel_common() throws Exception{
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);
		
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@loadProjectModelTask_common()=====B");
		logger.debug("projectModelId=["+projectModelId+"]");
		
		if (!CommonUtils.isEmpty(projectModelId)) {
			ProjectManagerBD bd=new ProjectManagerBD();
			
			// 一、前置任务<id,taskName>
			List preTaskList = bd.getPTaskModelByProject(new Long(projectModelId),new Long("-1"),domainId);			
			// 用于JSP显示的前置任务Map<id,taskName>
			LinkedHashMap preTaskMap = new LinkedHashMap();
			// 前置任务赋值
			if(preTaskList != null && preTaskList.size() > 0){
				// Predecessors are all template tasks that getPTaskModelByProject returns with -1
				// as its second argument. They are keyed by id text and labelled with TASKNAME, in
				// list order.
				for(int i=0;i<preTaskList.size();i++){
					ProjectTaskModelPO temptaskPO = (ProjectTaskModelPO)preTaskList.get(i);
					preTaskMap.put(temptaskPO.getId()+"", temptaskPO.getTASKNAME());
				}
			}
			request.setAttribute("preTaskMap", preTaskMap);
			
			// 二、工作流
			BPMProcessBD bpmBD=new BPMProcessBD();
			// The workflow and task type lists are built exactly as in loadProjectTask_common.
			List list=bpmBD.getUserProcessListWithNoPackage(userId.toString(),
					orgIdString,"","1","");
			Map workflowMap=new LinkedHashMap();
			if (list != null && list.size() > 0){
				int size=list.size();
				for (int i=0;i<size;i++){
					Object[] obj=(Object[])list.get(i);
					workflowMap.put(obj[0].toString(), obj[1].toString());
				}
			}
			request.setAttribute("workflowMap", workflowMap);
			
			// 三、任务类型<className,className>
			TaskBD taskBD=new TaskBD();
			List taskTypeList=taskBD.selectAllTaskClass(domainId, userId, orgIdString);
			Map taskTypeMap=new LinkedHashMap();
			if (taskTypeList != null && taskTypeList.size() > 0){
				int size=taskTypeList.size();
				for (int i=0;i<size;i++){
					TaskClassVO taskClassVO=(TaskClassVO)taskTypeList.get(i);
					taskTypeMap.put(taskClassVO.getClassName(), taskClassVO.getClassName());
				}
			}
			request.setAttribute("taskTypeMap", taskTypeMap);
		}
		logger.debug("=====@loadProjectModelTask_common()=====E");
	}
	
	
	/**
	 * 加载项目模板任务编辑界面、查看界面数据
	 * 
	 * @throws Exception 
	 * */
	@SuppressWarnings("rawtypes")
	private void loadProjectTaskModel() throws Exception{
		logger.debug("=====@loadProjectTaskModel()=====B");
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		logger.debug("projectModelId=["+projectModelId+"]");
		logger.debug("projectTaskModelId=["+projectTaskModelId+"]");
		if (!CommonUtils.isEmpty(projectModelId) && !CommonUtils.isEmpty(projectTaskModelId)) {
			ProjectManagerBD bd=new ProjectManagerBD();
			ProjectModelPO pmPO=bd.loadProjectModelSet(new Long(projectModelId));
			ProjectTaskModelPO ptPO = bd.loadProTaskModelSet(new Long(projectTaskModelId));
			// projectTaskModelPO is replaced before the null checks, so a failed load leaves it
			// null.
			setProjectTaskModelPO(ptPO);  // 项目模板任务PO
			if (pmPO != null && ptPO != null) {
								
				request.setAttribute("projectTypeId", pmPO.getProjectTypeID());
				request.setAttribute("projectStartDate", pmPO.getSTARTDATE()+"");
				request.setAttribute("projectEndDate", pmPO.getENDDATE()+"");
				
				String realFileName = "";
				String saveFileName = "";
				Set acc = ptPO.getProjectTaskModelAcc();
				if (acc != null) {
					if (acc.size() > 0) {
						Iterator itor = acc.iterator();
						for (; itor.hasNext();) {
							ProjectTaskModelAccPO taPO = (ProjectTaskModelAccPO) itor
									.next();
							// SAVEFILE fills realFileName and SAVENAME fills saveFileName, the
							// same mapping saveTaskByModel uses when it stores them. Loading and
							// saving again therefore keeps each pair intact.
							realFileName += (taPO.getSAVEFILE() + "|");
							saveFileName += (taPO.getSAVENAME() + "|");
						}
					}
				}
				request.setAttribute("realFileName", realFileName);
				request.setAttribute("saveFileName", saveFileName);
				
				Map sortInfoMap = new HashMap();
				// A null parent is sent as 0. tasksortcode is unboxed with intValue, so it must
				// not be null.
				sortInfoMap = bd.getSortInfoMap_taskModel(domainId, ptPO.getTASKPARENTID()==null?new Long(0):ptPO.getTASKPARENTID(), "modi", new Long(projectTaskModelId), ptPO.getTasksortcode().intValue(), new Long(projectModelId));
				if(sortInfoMap != null){
					formInsertReferId = sortInfoMap.get("insertReferId") == null ? "" : sortInfoMap.get("insertReferId").toString();
					formInsertSite = sortInfoMap.get("insertSite") == null ? "" : sortInfoMap.get("insertSite").toString();
					request.setAttribute("parentList", sortInfoMap.get("parentList"));
					request.setAttribute("siblingList", sortInfoMap.get("siblingList"));
				}
				
				loadProjectTaskModel_common();
			}
		}
		logger.debug("=====@loadProjectTaskModel()=====E");
	}
	
	/**
	 * 根据模板修改任务操作
	 * @return
	 * @throws Exception
	 */
	public String modiTaskByModel() throws Exception{
		// Edit and view both load through loadProjectTaskModel and differ only in the page they
		// return.
		loadProjectTaskModel();
		return "modiTaskByModel";
	}
	
	/**
	 * 根据模板查看任务操作
	 * @return
	 * @throws Exception
	 */
	public String viewTaskByModel() throws Exception{
		loadProjectTaskModel();
		return "viewTaskByModel";
	}
	
	/**
	 * 根据模板添加任务
	 * @return
	 */
	public String saveTaskByModel()
	{
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@saveTaskByModel()=====B");
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userName = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);
		
		ProjectManagerBD bd = new ProjectManagerBD(); 
		// A landmark value other than 1 is set to 0. A value that isEmpty rejects is left as it
		// is.
		if(!CommonUtils.isEmpty(projectTaskModelPO.getISLANDMARK())){
			if(projectTaskModelPO.getISLANDMARK().longValue()!=1){
				projectTaskModelPO.setISLANDMARK(new Long(0));
			}
		}
		// TASKORDERCODE is taken from formInsertSite, which must be numeric text. A null or
		// non-numeric value throws NumberFormatException before anything is saved.
		projectTaskModelPO.setTASKORDERCODE(new Long(formInsertSite));
		// New template tasks start without children, and the creator, organisation and domain come
		// from the session.
		projectTaskModelPO.setTASKHASJUNIOR(new Long(0));
		projectTaskModelPO.setCREATEDEMP(userId);
		projectTaskModelPO.setCREATEDEMPNAME(userName);
		projectTaskModelPO.setCREATEDORG(orgId);
		projectTaskModelPO.setCREATEDORGNAME(orgName);
		projectTaskModelPO.setDomainId(domainId);
		
		// 任务附件
		Set accessory=new HashSet();
		String realFileName = request.getParameter("realFileName");
		String saveFileName = request.getParameter("saveFileName");
		logger.debug("realFileName=["+realFileName+"]");
		logger.debug("saveFileName=["+saveFileName+"]");
		// Attachments are parsed from the same parallel |-separated lists as for project tasks,
		// but as ProjectTaskModelAccPO entries.
		if((!CommonUtils.isEmpty(realFileName))){
			String[] realFileNameArr = realFileName.split("\\|");
			String[] saveFileNameArr= saveFileName.split("\\|");
			for(int i=0;i<realFileNameArr.length;i++){
				ProjectTaskModelAccPO dpo = new ProjectTaskModelAccPO();
				dpo.setSAVEFILE(realFileNameArr[i]);
				dpo.setSAVENAME(saveFileNameArr[i]);
				dpo.setDomainId(domainId);
				accessory.add(dpo);
			}
			projectTaskModelPO.setProjectTaskModelAcc(accessory);
		}
		
		// addProjectTaskModelSet gets the template task with the sort reference and site. Success
		// is printed only for a non-null id.
		Long result = bd.addProjectTaskModelSet(projectTaskModelPO, formInsertReferId, formInsertSite);
		logger.debug("result=["+result+"]");
		if(result!=null){
			printResult("success");
		}
		logger.debug("=====@saveTaskByModel()=====E");
		
		return null;
	}
	
	/**
	 * 根据模板修改任务
	 * @return
	 */
	public String updateTaskByModel()
	{
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@updateTaskByModel()=====B");
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		ProjectManagerBD bd = new ProjectManagerBD(); 
		// Only the attachments are rebuilt here; every other field of projectTaskModelPO is passed
		// on as posted.
		Set accessory = new HashSet();
		String realFileName = request.getParameter("realFileName");
		String saveFileName = request.getParameter("saveFileName");
		logger.debug("realFileName=["+realFileName+"]");
		logger.debug("saveFileName=["+saveFileName+"]");
		if ((!CommonUtils.isEmpty(realFileName))) {
			String[] realFileNameArr = realFileName.split("\\|");
			String[] saveFileNameArr = saveFileName.split("\\|");
			for(int i=0;i<realFileNameArr.length;i++){
				ProjectTaskModelAccPO dpo = new ProjectTaskModelAccPO();
				dpo.setSAVEFILE(realFileNameArr[i]);
				dpo.setSAVENAME(saveFileNameArr[i]);
				dpo.setDomainId(domainId);
				accessory.add(dpo);
			}
			projectTaskModelPO.setProjectTaskModelAcc(accessory);
		}
				
		logger.debug("formInsertReferId=["+formInsertReferId+"]");
		logger.debug("formInsertSite=["+formInsertSite+"]");
		logger.debug("formOrderCodeFlag=["+formOrderCodeFlag+"]");
		// The sort reference, site and formOrderCodeFlag all go to updateTaskModel. Success is
		// printed only for a non-null result.
		Long result = bd.updateTaskModel(projectTaskModelPO, formInsertReferId, formInsertSite, formOrderCodeFlag);
		logger.debug("result=["+result+"]");
		if(result!=null){
			printResult("success");
		}
		logger.debug("=====@updateTaskByModel()=====E");
		return null;
	}

	/**
	 * 根据模板删除任务
	 * @return
	 * @throws Exception
	 */
	public String deleteTaskByModel()throws Exception 
	{
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@deleteTaskByModel()=====B");
		
		logger.debug("projectTaskModelId=["+projectTaskModelId+"]");
		if(!CommonUtils.isEmpty(projectTaskModelId)) {
			ProjectManagerBD bd=new ProjectManagerBD();
			
			// The id text goes to delProTaskModelSet unchanged. Success is printed only when it
			// returns true.
			boolean result = bd.delProTaskModelSet(projectTaskModelId);
			logger.debug("result=["+result+"]");
			if(result){
				printResult("success");
			} 
		}
		logger.debug("=====@deleteTaskByModel()=====E");
		return null;
	}	
	
	public String batchAdd(){
		// taskFlag chooses where the date range comes from: "project" reads the project's dates
		// and "model" reads the template's. Any other value, or a missing id, sets no dates.
		String taskFlag = request.getParameter("taskFlag")==null?"":request.getParameter("taskFlag");
		Long userId = CommonUtils.getSessionUserId(request);
		String userName = CommonUtils.getSessionUserName(request);
		logger.debug("-->taskFlag:"+taskFlag);
		if(!"".equals(taskFlag)){
			ProjectManagerBD bd=new ProjectManagerBD();
			if("project".equals(taskFlag) && !CommonUtils.isEmpty(projectId)) {
				Long id = new Long(projectId);
				ProjectPO po = bd.loadProject(id);
				SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd"); 
				// Project dates are formatted without a null test, so both must be set or format
				// throws.
				request.setAttribute("projectStartDate", sdf.format(po.getStartDate()));
				request.setAttribute("projectEndDate", sdf.format(po.getEndDate()));
			}else if("model".equals(taskFlag)&& !CommonUtils.isEmpty(projectModelId)) {
				Long id = new Long(projectModelId);
				ProjectModelPO po = bd.loadProjectModelSet(id);
				SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd"); 
				// Template dates may be null, and then become empty strings.
				if(po.getSTARTDATE()!=null&&!"".equals(po.getSTARTDATE())){
					request.setAttribute("projectStartDate", sdf.format(po.getSTARTDATE()));
				}else{
					request.setAttribute("projectStartDate", "");
				}
				if(po.getENDDATE()!=null&&!"".equals(po.getENDDATE())){
					request.setAttribute("projectEndDate", sdf.format(po.getENDDATE()));
				}else{
					request.setAttribute("projectEndDate", "");
				}				
			}
		}
		// The current user is preset as person in charge: the id as a $id$ token, and the name
		// with a trailing comma.
		request.setAttribute("inChargeEmpIds", "$"+userId+"$");
		request.setAttribute("inChargeEmpNames", userName+",");
		
		return "batchAdd";

	}
	
	public String batchSave(){

		// result stays the text "false" unless a batch call returns "true", and success is printed
		// only in that case.
		String result = "false";
		String taskFlag = request.getParameter("taskFlag")==null?"":request.getParameter("taskFlag");
		logger.debug("-->taskFlag:"+taskFlag);
		if(!"".equals(taskFlag)){
			Long domainId = CommonUtils.getSessionDomainId(request);
			Long userId = CommonUtils.getSessionUserId(request);
			String userName = CommonUtils.getSessionUserName(request);
			Long orgId = CommonUtils.getSessionOrgId(request);
			String orgName = CommonUtils.getSessionOrgName(request);
			
			// Rows arrive as parallel arrays: entry i of each array describes row i, and
			// rowParentId gives each row's parent reference.
			String[] rowIdArr = request.getParameterValues("rowId"); // 行号
			String[] rowParentIdArr = request.getParameterValues("rowParentId"); // 父ID
			String[] rowLevelArr = request.getParameterValues("rowLevel");
			String[] taskNameArr = request.getParameterValues("taskName");
			String[] taskBeginDateArr = request.getParameterValues("taskBeginDate");
			String[] taskEndDateArr = request.getParameterValues("taskEndDate");
			String[] taskDurationArr = request.getParameterValues("taskDuration");
			String[] taskBugdetArr = request.getParameterValues("taskBudget");
			String[] inChargeEmpIdsArr = request.getParameterValues("inChargeEmpIds");
			String[] inChargeEmpNamesArr = request.getParameterValues("inChargeEmpNames");
			
			ProjectManagerBD bd=new ProjectManagerBD();
			// Both branches pass the same arrays, one to batchAddProjectTask and one to
			// batchAddModelTask. An empty target id leaves result as "false".
			if("project".equals(taskFlag)) {
				logger.debug("-->projectId:"+projectId);
				if(!CommonUtils.isEmpty(projectId)) { 
					result = bd.batchAddProjectTask(domainId, userId, userName, 
							orgId, orgName, new Long(projectId), rowIdArr, rowParentIdArr, 
							rowLevelArr, taskNameArr, taskBeginDateArr, taskEndDateArr, taskDurationArr, 
							taskBugdetArr, inChargeEmpIdsArr, inChargeEmpNamesArr);
	
				}
			}else if("model".equals(taskFlag)) {
				logger.debug("-->projectModelId:"+projectModelId);
				if(!CommonUtils.isEmpty(projectModelId)) { 
					result = bd.batchAddModelTask(domainId, userId, userName, 
							orgId, orgName, new Long(projectModelId), rowIdArr, rowParentIdArr, 
							rowLevelArr, taskNameArr, taskBeginDateArr, taskEndDateArr, taskDurationArr, 
							taskBugdetArr, inChargeEmpIdsArr, inChargeEmpNamesArr);
				}
			}
		}
		logger.debug("-->result:"+result);
		if("true".equals(result)) {
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 异步获取同级节点信息JSON
	 * @return
	 * @throws Exception
	 */
	public String asynGetSiblingsInfoJson() throws Exception {
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		
		if(!CommonUtils.isEmpty(domainId) && !CommonUtils.isEmpty(userId)) {
			// A missing or blank parentId means the top level and becomes 0.
			String parentId = request.getParameter("parentId") == null ? "" : request.getParameter("parentId").toString();
			parentId = "".equals(parentId.trim()) ? "0" : parentId;
			String isModel = request.getParameter("isModel") == null ? "" : request.getParameter("isModel").toString();
			
			if((!CommonUtils.isEmpty(projectId) || !CommonUtils.isEmpty(projectModelId)) && !CommonUtils.isEmpty(parentId)) { 						
				String curRecordId = request.getParameter("curRecordId") == null ? "" : request.getParameter("curRecordId").toString();
				// A blank curRecordId becomes -1, the same value the add forms pass when no record
				// exists yet.
				curRecordId = "".equals(curRecordId.trim()) ? "-1" : curRecordId;
				
				ProjectManagerBD bd=new ProjectManagerBD();
				List list = new ArrayList();
				// isModel "1" lists template siblings, so projectModelId must be numeric. Any
				// other value lists project siblings, so projectId must be numeric.
				if("1".equals(isModel)){
					list = bd.getSiblingsInfoList_taskModel(domainId, userId, new Long(parentId), new Long(curRecordId), new Long(projectModelId));
				}else{
					list = bd.getSiblingsInfoList_task(domainId, userId, new Long(parentId), new Long(curRecordId), new Long(projectId));
				}
				ProjectUtil util  = new ProjectUtil();
				// Each sibling becomes a combobox entry with the keys id and text.
				String[] arr = {"id","text"};
				String json = util.writeArrayJSON_Combobox(arr, list);
				printJsonResult(json);
			}
		}
		return null;
	}
	
	/**
	 * These three overrides do not call the superclass, so adding an action error, message or
	 * field error only writes a debug log line.
	 */
	public void addActionError(String anErrorMessage) {    
	     logger.debug("---------------------------->anErrorMessage:"+anErrorMessage);  
	} 
	    
	public void addActionMessage(String message) {    
	 	logger.debug("---------------------------->message:"+message);  
	}
	
	public void addFieldError(String fieldName, String errorMessage) {      
	 	logger.debug("---------------------------->fieldName:"+fieldName);     
	 	logger.debug("---------------------------->errorMessage:"+errorMessage);     
	}	
}
