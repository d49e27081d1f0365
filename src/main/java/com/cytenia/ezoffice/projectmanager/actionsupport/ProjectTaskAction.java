/*
 * Serves the project-management task screens. It lists a project's tasks, and the signed-in user's
 * own tasks, as paged JSON; prepares the add, view and edit pages; saves and updates tasks with
 * their attachments and reminders; and deletes, cancels or re-rates tasks. The same fields
 * (projectId, taskId, taskPO, the search filters, formInsertReferId and formInsertSite) carry
 * input in and page data out, so a load method fills them for the page and the matching save
 * method reads them back. Parallel methods handle template tasks under a project model, batch
 * creation from row arrays, and numbered project snapshots that can be listed and compared.
 * Persistence and permission checks go to ProjectManagerBD, TaskBD and related BD classes, while
 * list queries are built as HQL fragments and paged through PageFactory.
 */
package com.cytenia.ezoffice.projectmanager.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DeleteFile;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.DateUtils;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import com.cytenia.ezoffice.ezform.util.FormHelper;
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
import com.cytenia.ezoffice.workmanager.taskcenter.bean.TaskLogBean;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskAccessoryPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskSnapPO;
import com.cytenia.ezoffice.workmanager.taskcenter.vo.TaskClassVO;
import com.cytenia.ezoffice.workmanager.taskcenter.vo.TaskReportVO;
import com.cytenia.ezoffice.workmanager.taskcenter.vo.TaskVO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;

import java.io.PrintWriter;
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

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Action whose public methods return a result name, or return null after writing JSON or a status
 * through printResult; the fields below are reached through getters and setters and serve as both
 * the input and the output of those methods.
 */
public class ProjectTaskAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger
			.getLogger(ProjectTaskAction.class.getName());
	
	/** 对象-查看权限 */
	private static final String VIEW_RIGHTCODE = "PJ*01*02";
	/** 常量-流程引擎应用ID */
	private static final String WORK_FLOW_MODULEID = "1";
	
	/**
	 * Id of the project in scope. Most methods do nothing, or return an empty result, when it is
	 * empty, and several parse it with new Long, so it must be decimal when set. showSnapList and
	 * snapCompare overwrite it from the projectId request parameter.
	 */
	private String projectId;
	private String projectModelId;
	private String projectTaskModelId;
	/**
	 * Template task being saved or edited; saveTaskByModel and updateTaskByModel read it, and
	 * loadProjectTaskModel replaces it with the stored template for the modify and view pages.
	 */
	private ProjectTaskModelPO projectTaskModelPO;
	private String taskId;
	/**
	 * Task carried between page and action. saveProjectTask and updateProjectTask read the
	 * submitted values from it, and remind() then reads its recipient lists. loadProjectTask
	 * overwrites it with the stored task, or with a blank task holding only type and parent when
	 * initTaskId is given, and selectSingleTaskIframe replaces it again.
	 */
	private TaskPO taskPO;
	
	/**
	 * Selects the tag filter in projectTaskListData. 0 or 1 adds no filter; 2, 3 or 4 restricts
	 * rows to ids from ProjectManagerBD.getTaskIdsOfTags. Any other value, including null, adds
	 * 1=2, so the list comes back empty.
	 */
	private String tagFlag;
	
	private String searchProjectName;
	private String searchTaskName;
	private String searchPrincipalNames;
	/**
	 * Date filters arrive as yyyy-MM-dd strings. The list queries append 00:00:00 to the From
	 * values and 23:59:59 to the To values, so each range includes its whole boundary days.
	 */
	private String searchBeginTimeFrom;
    private String searchBeginTimeTo;
    private String searchEndTimeFrom;
    private String searchEndTimeTo;
	/**
	 * Pipe-joined original and stored names of report attachments, built by projectTaskReport and
	 * selectSingleTaskIframe.
	 */
	private String taskReportFileName;
	private String taskReportSaveName;
	
	/**
	 * Filled from TaskBD.getHistoryInfo in selectSingleTaskIframe and also exposed as a request
	 * attribute of the same name.
	 */
	private List taskhistory;// 添加修改历史
	private List reportAccessoryList;
	private List allTaskReportList;
    /**
     * Number of reports on the viewed task: 0 when TaskBD returns no list or an empty one,
     * otherwise the list size.
     */
    private int taskReportNum;
    
    private List accessoryList;
	

	
	/**
	 * Lower and upper finish-rate bounds, both inclusive, bound to the query as strings; either
	 * may be left empty to leave that side open.
	 */
	private String searchFinishRate1;
	private String searchFinishRate2;
	/**
	 * Exact task status filter. In projectTaskMyListData the value 5 is not passed through; it
	 * becomes taskStatus 2 together with taskFinishRate 100.
	 */
	private String taskStatus;
    public String getSearchFinishRate1() {
		return searchFinishRate1;
	}

	public void setSearchFinishRate1(String searchFinishRate1) {
		this.searchFinishRate1 = searchFinishRate1;
	}

	public String getSearchFinishRate2() {
		return searchFinishRate2;
	}

	public void setSearchFinishRate2(String searchFinishRate2) {
		this.searchFinishRate2 = searchFinishRate2;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public List getAccessoryList() {
		return accessoryList;
	}

	public void setAccessoryList(List accessoryList) {
		this.accessoryList = accessoryList;
	}
	
	public int getTaskReportNum() {
		return taskReportNum;
	}

	public void setTaskReportNum(int taskReportNum) {
		this.taskReportNum = taskReportNum;
	}

	public List getAllTaskReportList() {
		return allTaskReportList;
	}

	public void setAllTaskReportList(List allTaskReportList) {
		this.allTaskReportList = allTaskReportList;
	}
	
	public List getReportAccessoryList() {
		return reportAccessoryList;
	}

	public void setReportAccessoryList(List reportAccessoryList) {
		this.reportAccessoryList = reportAccessoryList;
	}
	
	public List getTaskhistory() {
		return taskhistory;
	}

	public void setTaskhistory(List taskhistory) {
		this.taskhistory = taskhistory;
	}

	/**
	 * Insert reference and position that place the task among its siblings. The load methods set
	 * them from the insertReferId and insertSite entries of the sort-info map, and the save and
	 * update methods pass them back to ProjectManagerBD. saveTaskByModel also parses
	 * formInsertSite as the template's order code.
	 */
	private String formInsertReferId;
	private String formInsertSite;
	/**
	 * Passed only to ProjectManagerBD.updateTaskModel, alongside the insert reference and
	 * position.
	 */
	private String formOrderCodeFlag;
	
	
	public String getTaskReportSaveName() {
		return taskReportSaveName;
	}

	public void setTaskReportSaveName(String taskReportSaveName) {
		this.taskReportSaveName = taskReportSaveName;
	}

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
	 * ======================================================
	 * 概述：项目任务列表(Ajax)
	 * 返回值：String
	 */
	public String projectTaskListData() throws Exception {
		// Returns one page of a project's task tree as JSON for the list grid. The HQL where
		// clause is built from the project, the expanded parents, the tag flag and the search
		// fields. Each row is then enriched by renderList_proTaskList and reordered by
		// taskOrderByTime before printing. Returns null because the output goes through
		// printResult.
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@projectTaskListData()=====B");
		
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);

		// Eighteen selected columns whose positions are relied on later: 0 is taskId, 2 the begin
		// time, 14 flowId, 15 taskParentId and 16 the project id. The view list below must name
		// them in the same order.
		StringBuffer hql_s = new StringBuffer();
		hql_s.append("po.taskId,po.taskTitle,po.taskBeginTime,po.taskEndTime,po.taskPrincipal,");
		hql_s.append("po.taskPrincipalName,po.taskPrincipals,po.taskPrincipalNames,po.taskFinishRate,po.taskStatus,");
		hql_s.append("po.tasksortcode,po.taskOrderCode,po.tasktimelimit,po.islandmark,po.flowId,");
		hql_s.append("po.taskParentId,poo.id,poo.managerId ");
		
		StringBuffer hql_f = new StringBuffer(
				"com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po ");
		 hql_f.append("join po.project poo ");

		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();
		String myTaskId ="";
		String taskIdArr[] = null;
		hql_w.append("where 1=1 ");
		// domainId is a Long taken from the session and appended as a literal, so every row is
		// confined to the caller's domain.
		hql_w.append("  and po.taskDomainId=").append(domainId);
		// Without a project the clause gets 1=2 and the page is empty. With one, the page holds
		// the top-level rows (taskParentId 0) plus the children of the parents the client has
		// expanded.
		if(!CommonUtils.isEmpty(projectId)) {
			hql_w.append("  and poo.id = :projectId  and ( po.taskParentId=0 ");
			varMap.put("projectId", projectId);
			myTaskId = request.getParameter("myTaskId");
			// myTaskId is a comma list of expanded parent ids, each bound as its own parameter.
			// For myTaskId 11,12 the clause reads ( po.taskParentId=0 or
			// po.taskParentId=:taskParentId_0 or po.taskParentId=:taskParentId_1 ), with 11 and 12
			// bound.
			if(!CommonUtils.isEmpty(myTaskId)){ 
				taskIdArr=myTaskId.split(",");
				for(int n=0 ; n<taskIdArr.length ;n++){
					hql_w.append(" or po.taskParentId="+":taskParentId_"+n);
					varMap.put("taskParentId_"+n, taskIdArr[n]);
				}
			}
			hql_w.append(")");
		}else {
			hql_w.append(" and 1=2 ");
		}
		String orderBy="";
        if("0".equals(tagFlag) || "1".equals(tagFlag)){
        	// 不按标签过滤
        }else if("2".equals(tagFlag) || "3".equals(tagFlag) || "4".equals(tagFlag)){
        	ProjectManagerBD bd=new ProjectManagerBD();
        	// The ids string is placed unchanged inside the in list, so getTaskIdsOfTags must
        	// return comma-separated numeric ids.
        	String ids=bd.getTaskIdsOfTags(domainId, tagFlag, projectId);
        	hql_w.append(" and po.taskId in ("+ids+") ");
        }else{
        	hql_w.append(" and 1=2 ");
        }
		
		// Name filters are substring matches: the value is wrapped in % on both sides, so
		// searching plan matches any title that contains plan.
		if(!CommonUtils.isEmpty(searchTaskName)) {
			hql_w.append(" and po.taskTitle like :searchTaskName");
			varMap.put("searchTaskName", new StringBuilder("%").append(searchTaskName).append("%").toString());
		}

		if(!CommonUtils.isEmpty(searchPrincipalNames)) {
			hql_w.append(" and po.taskPrincipalNames like :searchPrincipalNames");
			varMap.put("searchPrincipalNames", new StringBuilder("%").append(searchPrincipalNames).append("%").toString());
		}
		
		// The pattern includes the time so each parse gets a full-day boundary. A search date not
		// in yyyy-MM-dd form makes sdf.parse throw a ParseException out of this method.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(!CommonUtils.isEmpty(searchBeginTimeFrom)) {
			hql_w.append(" and po.taskBeginTime >= :searchBeginTimeFrom ");
			varMap.put("searchBeginTimeFrom", sdf.parse(new StringBuilder(searchBeginTimeFrom).append(" 00:00:00").toString()));
		}
		if(!CommonUtils.isEmpty(searchBeginTimeTo)) {
			hql_w.append(" and po.taskBeginTime <= :searchBeginTimeTo ");
			varMap.put("searchBeginTimeTo", sdf.parse(new StringBuilder(searchBeginTimeTo).append(" 23:59:59").toString()));
		}
		if(!CommonUtils.isEmpty(searchEndTimeFrom)) {
			hql_w.append(" and po.taskEndTime >= :searchEndTimeFrom ");
			varMap.put("searchEndTimeFrom", sdf.parse(new StringBuilder(searchEndTimeFrom).append(" 00:00:00").toString()));
		}
		if(!CommonUtils.isEmpty(searchEndTimeTo)) {
			hql_w.append(" and po.taskEndTime <= :searchEndTimeTo ");
			varMap.put("searchEndTimeTo", sdf.parse(new StringBuilder(searchEndTimeTo).append(" 23:59:59").toString()));
		}
		if(!CommonUtils.isEmpty(searchFinishRate1)) {
			hql_w.append("  and po.taskFinishRate >=:searchFinishRate1 ");
			varMap.put("searchFinishRate1",searchFinishRate1);
		}
		if(!CommonUtils.isEmpty(searchFinishRate2)) {
			hql_w.append("  and po.taskFinishRate <=:searchFinishRate2 ");
			varMap.put("searchFinishRate2",searchFinishRate2);
		}
		if(!CommonUtils.isEmpty(taskStatus)) {
			hql_w.append("  and po.taskStatus =:taskStatus ");
			varMap.put("taskStatus",taskStatus);
		}
		
		logger.debug("hql_w=[" + hql_w.toString() + "]");

		// Both values are concatenated into the order clause, which is why they are filtered below
		// to word characters and to asc or desc in any case. A rejected direction becomes empty,
		// which leaves the database's ascending default.
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// 排序字段只允许字母、数字、下划线，排序方向只允许 asc/desc
		if(!orderByFieldName.matches("\\w*")) {
			orderByFieldName = "";
		}
		if(!"asc".equalsIgnoreCase(orderByType.trim()) && !"desc".equalsIgnoreCase(orderByType.trim())) {
			orderByType = "";
		}
		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		// orderBy is always empty here. The clause is therefore either the chosen po field or, by
		// default, parentIdString then tasksortcode.
		hql_o.append(orderBy);
		if(!CommonUtils.isEmpty(orderByFieldName)) {
			hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		} else {
			hql_o.append(" po.parentIdString, po.tasksortcode ");
		}
		
		// currentPage stays 0 when startPage is absent; a non-numeric startPage makes
		// Integer.parseInt throw.
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if(request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		
		Page page = PageFactory.getHibernatePage(hql_s.toString(),
				hql_f.toString(), hql_w.toString(), hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// The query runs with the bound varMap; pageCount and recordCount are read from the same
		// Page afterwards and go into the pager header.
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		// Column names for the JSON objects: the eighteen query columns followed by the five slots
		// added by renderList_proTaskList (flowName, flowNum, infoNum, taskReportNum,
		// childTaskNum), giving 23 names for 23 array slots.
		StringBuffer view = new StringBuffer();
		view.append("taskId,taskTitle,taskBeginTime,taskEndTime,taskPrincipal,");
	    view.append("taskPrincipalName,taskPrincipals,taskPrincipalNames,taskFinishRate,taskStatus,");
	    view.append("tasksortcode,taskOrderCode,tasktimelimit,islandmark,flowId,taskParentId,id,managerId, ");
	    view.append("flowName,flowNum,infoNum,taskReportNum,childTaskNum");
	    
	    
		// addLength 5 matches the five extra names at the end of the view list.
		List renList = this.renderList_proTaskList(list, 5, domainId, userId);
	   
		// Reordering happens after paging, so it only arranges the rows of this page; a child
		// whose parent is not on the page is treated as a top-level row.
		List tempList=taskOrderByTime( renList);
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(view.toString(), tempList);
		// Wraps the array as {pager:{pageCount:N,recordCount:M},data:[...]} with unquoted keys.
		json = new StringBuilder("{pager:{pageCount:").append(pageCount)
				.append(",recordCount:").append(recordCount).append("},data:")
				.append(json).append("}").toString();

		printResult("success", json);

		logger.debug("=====@projectTaskListData()=====E");
		return null;
	}

	
	/**
	 * execCursor执行游标增加字段
	 * [Object[]] list 待扩展数据
	 * [int] addLength 扩展字段数量
	 * */
	@SuppressWarnings("unchecked")
	private List<Object[]> renderList_proTaskList(List<Object[]> list, int addLength, Long domainId, Long userId) {
		// Copies each row into an array widened by addLength slots and fills them from item.length
		// onwards. The slots get the BPM process name for the flowId at index 14, the counts of
		// related flow and information records, the number of reports from
		// TaskBD.selectTaskReport, and the child-task count. Each row costs several lookups, so
		// the page size directly drives the cost of this call.
		List<Object[]> ren = new ArrayList<Object[]>();
		CollectionUtil collectionUtil = new CollectionUtil();
		BPMProcessBD bpmBD = new BPMProcessBD();
		RelationBD relBD= new RelationBD();
		TaskBD taskBD=new TaskBD();
		for (Object[] item : list) {
			// getExtendArray returns the row with addLength extra trailing slots; with 18 columns
			// and addLength 5, the new slots are 18 to 22.
			Object[] obj = collectionUtil.getExtendArray(item, addLength);
			String flowName = "";
			// A null flowId leaves the name empty, and so does a flowId whose process is not
			// found.
			if (obj[14] != null) {
				BPMProcessPO bpmProPo = bpmBD.loadBPMProcessPO(
						new Long(obj[14].toString()));
				if (bpmProPo != null) {
					flowName = bpmProPo.getPoolProcessName();
				}

			}
			obj[item.length] = flowName;
			
			//获取每个任务的流程个数
			List flowList =relBD.getRelationInfoList("task", obj[0]+"", "flow");
			int num1=0;
			if(flowList!=null){
				num1=flowList.size();
			}
			obj[item.length+1]=num1;
		
			//获取每个任务的知识信息个数
			List informationList =relBD.getRelationInfoList("task", obj[0]+"", "information");
			int num2=0;
			if(informationList!=null){
				num2=informationList.size();
			}
			obj[item.length+2]=num2;
	  
			//获取每个任务的汇报信息个数
			 Map map2=taskBD.selectTaskReport(userId,new Long(obj[0]+""),domainId);
			 List allTaskReportList=(List)map2.get("taskReportList");
			 int num3=0;
			 if(allTaskReportList!=null){
				 num3=allTaskReportList.size();
			 }
			obj[item.length+3]=num3;
			
			 //获取子任务的个数
			
			 String taskId=String.valueOf(obj[0]);
			 // Parent and project ids are read from the original row at positions 15 and 16. The
			 // parent id is written back into slot 15, which taskOrderByTime reads to nest
			 // children.
			 String taskParentId=String.valueOf(item[15]);
			 String projectId=String.valueOf(item[16]);
			 obj[15]=item[15];
			 ProjectManagerBD bd=new ProjectManagerBD();
			 String childTaskNum=bd.getChildTaskNum(taskId,taskParentId,projectId);
			 // The child count is stored as the string returned by getChildTaskNum, not as a
			 // number.
			 obj[item.length+4]=childTaskNum;
			
			ren.add(obj);
		}
		return ren;
	}

	/**
	 * ======================================================
	 * 概述： 任务信息首页
	 * 返回值：String
	 */
	public String projectTaskList() {
		// Opens a project's task list page. The project manager, a listed member and the creator
		// are let in, and each role is also flagged as a request attribute. Anyone else is let in
		// only if judgeCallRight passes for VIEW_RIGHTCODE; otherwise the noright result is
		// returned. projectId must name an existing project.
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@projectTaskList()=====B");
		
		Long userId = CommonUtils.getSessionUserId(request);
		
		ProjectManagerBD bd=new ProjectManagerBD();
		ProjectPO po=bd.loadProject(new Long(projectId));

		boolean isManager=false;
		if(userId.equals(po.getManagerId())){
			isManager=true;
			request.setAttribute("isManager", "true");
		}
		logger.debug("isManager=["+isManager+"]");
		
		boolean isMember=false;
		// memberIds is a $-delimited list such as $12$$34$, so searching for $12$ matches member
		// 12 but not 112 or 123. The +"" turns a null list into the text null, which never
		// matches.
		if((po.getMemberIds()+"").indexOf("$"+userId+"$")>-1){
			isMember=true;
			request.setAttribute("isMember", "true");
		}
		logger.debug("isMember=["+isMember+"]");
		
		boolean isCreateEmp=false;
		if(userId.equals(po.getCreateEmpId())){
			isCreateEmp=true;
			request.setAttribute("isCreator", "true");
		}
		logger.debug("isCreateEmp=["+isCreateEmp+"]");
		if(!isManager&&!isMember&&!isCreateEmp){
			if(!judgeCallRight("", VIEW_RIGHTCODE)){
				return "noright";
			}
		}
		String projectName=po.getName();
		request.setAttribute("projectNames", projectName);
		// projectNames keeps the full name, while projectName is cut to 15 characters followed by
		// ..., so a 20-character name shows only its first 15 characters and the dots.
		if(projectName.length()>15){
			projectName=projectName.substring(0,15)+"...";
		}
		request.setAttribute("projectName", projectName);
		
		logger.debug("=====@projectTaskList()=====E");
		return "projectTaskList";
	}
	
	/**
	 * ======================================================
	 * 概述： 查询 我的任务 列表数据(Ajax)
	 * 返回值：String
	 */
	public String projectTaskMyListData() throws Exception {
		// Returns the signed-in user's tasks across projects as paged JSON. It uses the same
		// search fields as projectTaskListData, but has no project or tag restriction and a
		// different default order.
		logger.debug("查询 我的任务 列表开始");
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);

		StringBuffer hql_s = new StringBuffer();
		hql_s.append("po.taskId, po.taskTitle, po.taskBeginTime, po.taskEndTime, po.taskPrincipal, ");
		hql_s.append("po.taskPrincipalName, po.taskPrincipals, po.taskPrincipalNames, po.taskFinishRate, po.taskStatus, ");
		hql_s.append("po.tasksortcode, po.taskOrderCode, po.tasktimelimit, po.islandmark, po.flowId, ");
		hql_s.append("po.ReaLBeginTime, po.ReaLReaLEndTime, poo.id, poo.name, poo.managerId ");
		
		StringBuffer hql_f = new StringBuffer("com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po ");
		hql_f.append("join po.project poo");
		
		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();
	
		hql_w.append("where 1=1 ");
		// Only projects whose appStatus is 1 contribute rows.
		hql_w.append(" and poo.appStatus='1'");
		hql_w.append(" and po.taskDomainId=").append(domainId);
		// Membership is a text match on $-delimited id lists: the user qualifies when $id$ appears
		// in taskPrincipals or in joinPersonIds. userId comes from the session as a Long and is
		// appended literally.
		hql_w.append(" and (po.taskPrincipals like '%$").append(userId).append("$%' or po.joinPersonIds like '%$").append(userId).append("$%')");
		hql_w.append("");
		hql_w.append("");
		hql_w.append("");
		
		if(!CommonUtils.isEmpty(searchTaskName)) {
			hql_w.append(" and po.taskTitle like :searchTaskName");
			varMap.put("searchTaskName",  new StringBuilder("%").append(searchTaskName).append("%").toString());
		}
		
		if(!CommonUtils.isEmpty(searchPrincipalNames)) {
			hql_w.append(" and po.taskPrincipalNames like :searchPrincipalNames");
			varMap.put("searchPrincipalNames", new StringBuilder("%").append(searchPrincipalNames).append("%").toString());
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(!CommonUtils.isEmpty(searchBeginTimeFrom)){
			hql_w.append(" and po.taskBeginTime >= :searchBeginTimeFrom ");
			varMap.put("searchBeginTimeFrom", sdf.parse(new StringBuilder(searchBeginTimeFrom).append(" 00:00:00").toString()));
		}
		if(!CommonUtils.isEmpty(searchBeginTimeTo)){
			hql_w.append(" and po.taskBeginTime <= :searchBeginTimeTo ");
			varMap.put("searchBeginTimeTo", sdf.parse(new StringBuilder(searchBeginTimeTo).append(" 23:59:59").toString()));
		}
		if(!CommonUtils.isEmpty(searchEndTimeFrom)){
			hql_w.append(" and po.taskEndTime >= :searchEndTimeFrom ");
			varMap.put("searchEndTimeFrom", sdf.parse(new StringBuilder(searchEndTimeFrom).append(" 00:00:00").toString()) );
		}
		if(!CommonUtils.isEmpty(searchEndTimeTo)){
			hql_w.append(" and po.taskEndTime <= :searchEndTimeTo ");
			varMap.put("searchEndTimeTo", sdf.parse(new StringBuilder(searchEndTimeTo).append(" 23:59:59").toString())  );
		}
		if(!CommonUtils.isEmpty(searchFinishRate1)){
			hql_w.append("  and po.taskFinishRate >=:searchFinishRate1 ");
			varMap.put("searchFinishRate1",searchFinishRate1);
		}
		if(!CommonUtils.isEmpty(searchFinishRate2)){
			hql_w.append("  and po.taskFinishRate <=:searchFinishRate2 ");
			varMap.put("searchFinishRate2",searchFinishRate2);
		}
		if(!CommonUtils.isEmpty(taskStatus)){
			// Status 5 is not stored as such. It is translated into status 2 with a finish rate of
			// 100 and, unlike other values, binds no parameter.
			if("5".equals(taskStatus)){
				hql_w.append("  and po.taskStatus =2 and po.taskFinishRate=100 ");
			}else{
				hql_w.append("  and po.taskStatus =:taskStatus ");
				varMap.put("taskStatus",taskStatus);
			}
		}
		
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// 排序字段只允许字母、数字、下划线，排序方向只允许 asc/desc
		if(!orderByFieldName.matches("\\w*")) {
			orderByFieldName = "";
		}
		if(!"asc".equalsIgnoreCase(orderByType.trim()) && !"desc".equalsIgnoreCase(orderByType.trim())) {
			orderByType = "";
		}
		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		if(!CommonUtils.isEmpty(orderByFieldName)) {
			// Sorting by name orders by the project's name column on poo; any other accepted field
			// orders by the task's column.
			if("name".equals(orderByFieldName)){
				hql_o.append(" poo.").append(orderByFieldName).append(" ").append(orderByType);
			}else{
				hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
			}
		}else{
			// The default order groups tasks by project id and project status, then by
			// parentIdString and finish rate, with the newest creation time first.
			hql_o.append(" poo.id, poo.status, po.parentIdString, po.taskFinishRate, po.taskCreatedTime desc ");
		}
		
		
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		// Same paging rules as the project list: startPage defaults to 0 and must be an integer
		// when present.
		if(request.getParameter("startPage") != null) {currentPage = Integer.parseInt(request.getParameter("startPage"));}
		Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f.toString(), hql_w.toString(), hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
             		
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		StringBuffer view = new StringBuffer();
		view.append("taskId,taskTitle,taskBeginTime,taskEndTime,taskPrincipal,");
		view.append("taskPrincipalName,taskPrincipals,taskPrincipalNames,taskFinishRate,taskStatus,");
		view.append("tasksortcode,taskOrderCode,tasktimelimit,islandmark,flowId,");
		view.append("ReaLBeginTime,ReaLReaLEndTime,projectId,name,managerId,");
		// Twenty query columns followed by flowName and isManager, which renderList_myTaskList
		// adds with addLength 2; projectId names the slot that holds poo.id.
		view.append("flowName,isManager");
		
		list=this.renderList_myTaskList(list, 2, userId.toString());
	
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(view.toString(), list,"projectId", "ProjectAction");
		json = new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:").append(recordCount).append("},data:").append(json).append("}").toString();
		printResult("success", json);
		logger.debug("查询 我的任务 列表结束");
		return null;
	}
	
	@SuppressWarnings("unchecked")
	private List<Object[]> renderList_myTaskList(List<Object[]> list, int addLength, String userId) {
		// Widens each row by addLength slots. Slot item.length gets the process name for the
		// flowId at index 14, empty when none is found. The next slot gets the text true or false,
		// depending on whether managerId at index 19 equals the caller's id.
		List<Object[]> ren = new ArrayList<Object[]>();
		CollectionUtil collectionUtil = new CollectionUtil();
		BPMProcessBD bpmBD = new BPMProcessBD();
		for (Object[] item : list) {
			Object[] obj = collectionUtil.getExtendArray(item, addLength);
			String flowName = "";
			if(!CommonUtils.isEmpty(obj[14])){
				BPMProcessPO bpmProPo = bpmBD.loadBPMProcessPO(new Long(obj[14].toString()));
				if (bpmProPo != null) {flowName = bpmProPo.getPoolProcessName();}
			}
			obj[item.length] = flowName;
			// The comparison is done on strings, so the user id text 7 matches a manager id stored
			// as Long 7.
			String isManager = (obj[19] != null && userId.equals(obj[19].toString())) ? "true" : "false"; 
			obj[item.length+1] = isManager;
			ren.add(obj);
		}
		return ren;
	}

	/**
	 * ======================================================
	 * 概述： 查询 我的任务 列表首页
	 * 返回值：String
	 */
	public String projectTaskMyList() {
		// Returns nomoduleright when the project manager module is not enabled, otherwise the
		// my-tasks page result.
		if(!WhirCoreModuleManager.getModuleRight("officemanager_projectmanager")){
			return "nomoduleright";
		}
		return "projectTaskMyList";
	}
	
	
	
	/**
	 * ======================================================
	 * 概述：新建项目任务信息
	 * 返回值：String
	 */
	public String saveProjectTask() throws Exception {
		// Creates a task in the project named by projectId from the submitted taskPO. Creator,
		// org, domain and default counters are stamped, and the attachments and the member map are
		// built. The task is stored through ProjectManagerBD.addTask; on success, reminders are
		// sent and relations saved before success is printed. Nothing is saved or printed when
		// projectId is empty.
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@saveProjectTask()=====B");
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);
		// belongTask carries the parent task id; empty means a top-level task with parent 0,
		// matching the taskParentId=0 rows in projectTaskListData. Long.valueOf parses it, so it
		// must be numeric.
		String pId = request.getParameter("belongTask");
		if(CommonUtils.isEmpty(pId)) {
			pId = "0";
		}


		logger.debug("projectId=[" + projectId + "]");
		if(!CommonUtils.isEmpty(projectId)) {
			// The single-principal fields are cleared; the principals are kept only in the
			// $-delimited taskPrincipals list.
			this.taskPO.setTaskPrincipal(new Long("0"));
			this.taskPO.setTaskPrincipalName("");
			this.taskPO.setCreatedEmp(userId);
			this.taskPO.setCreatedEmpName(userName);
			this.taskPO.setCreatedOrg(orgId);
			this.taskPO.setCreatedOrgName(orgName);
			this.taskPO.setTaskCreatedTime(new Date());
			this.taskPO.setTaskFinishRate(new Integer(0));
			this.taskPO.setTaskDomainId(domainId);
			this.taskPO.setTaskParentId(Long.valueOf(pId));
			this.taskPO.setTaskStatus(new Integer(0));
			this.taskPO.setTaskHasPass(new Integer(0));
			this.taskPO.setTaskHasJunior(new Integer(0));
			this.taskPO.setIsArranged(new Integer(0));
			this.taskPO.setTaskAwakeTime(new Long(0));
			this.taskPO.setTaskPriority(new Integer(0));
			// -1 is the value of the --请选择-- entry that loadProjectTask_common puts first in the
			// predecessor list, so it means no predecessor and is stored as null.
			if(taskPO.getPreTaskId()!=null && taskPO.getPreTaskId().longValue()==-1) {
				taskPO.setPreTaskId(null);
			}
			// An unset landmark flag defaults to 0.
			if(CommonUtils.isEmpty(taskPO.getIslandmark())) {
				taskPO.setIslandmark(new Integer(0));
			}
			Set accessory = new HashSet();
			String realFileName = request.getParameter("realFileName");
			String saveFileName = request.getParameter("saveFileName");
			// realFileName and saveFileName are pipe-separated lists paired by position, so a|b
			// with x|y yields the attachments a/x and b/y. saveFileName must have at least as many
			// parts as realFileName, or indexing saveFileNameArr throws.
			if (!CommonUtils.isEmpty(realFileName)) {
				String realFileNameArr[] = realFileName.split("\\|");
				String saveFileNameArr[] = saveFileName.split("\\|");

				
				for(int i=0; i<realFileNameArr.length; i++) {
					TaskAccessoryPO accessoryPO = new TaskAccessoryPO();
					accessoryPO.setAccessoryname(realFileNameArr[i]);
					accessoryPO.setAccessorysavename(saveFileNameArr[i]);
					accessoryPO.setDomain_id(domainId);
					accessory.add(accessoryPO);
				}

				this.taskPO.setTaskAccessory(accessory);
			}
			
			ProjectManagerBD bd = new ProjectManagerBD();
			Set projectSet = new HashSet(0);
			ProjectPO projectPO = bd.loadProject(new Long(projectId));
			projectSet.add(projectPO);
			this.taskPO.setProject(projectSet);
			// The status of 0 set above is overwritten here with the owning project's status, so a
			// new task starts in its project's current status.
			this.taskPO.setTaskStatus(projectPO.getStatus());
			// members maps user id strings to a role flag for addTask: 1 for each task principal,
			// 0 for the project manager and for members not already present. For principals
			// $5$$7$, manager 9 and members $7$$8$, the map is {5:1, 7:1, 9:0, 8:0}; a principal
			// keeps 1 even when it is also a member.
			Map members = new HashMap(0);
			String taskPrincipals = this.taskPO.getTaskPrincipals();
			if(taskPrincipals!=null) {
				// Removing the first and last character and splitting on $$ turns $5$$7$ into 5
				// and 7.
				String taskPrincipalss[] = taskPrincipals.substring(1, taskPrincipals.length()-1).split("\\$\\$");
				for(int i=0; i<taskPrincipalss.length; i++) {
					members.put(taskPrincipalss[i], "1");
				}
			}
			if(!members.containsKey(projectPO.getManagerId().toString())) {
				members.put(projectPO.getManagerId().toString(), "0");
			}
			String memberIds = projectPO.getMemberIds();
			if(memberIds!=null && memberIds.length()>0) {
				// The member list is unwrapped through commas: $7$$8$ becomes 7$$8, then 7,8, then
				// the ids 7 and 8.
				memberIds = memberIds.substring(1, memberIds.length()-1);
				memberIds = memberIds.replaceAll("\\$\\$", ",");
				String ids[] = memberIds.split(",");
				for(int i=0; i<ids.length; i++) {
					if(!members.containsKey(ids[i])) {
						members.put(ids[i], "0");
					}
				}
			}
			String remind_im = request.getParameter("remind_im");
			String remind_sms = request.getParameter("remind_sms");
			String remind_mail = request.getParameter("remind_mail");
			// Builds remindType from the non-empty channel parameters, in the order im, sms, mail,
			// joined by |. With only im and mail it is im|mail; with none it stays empty. It is
			// stored on the task and read back as the remind attribute by loadProjectTask.
			String remindType = "";
			if (StringUtils.isNotEmpty(remind_im)) {
				remindType += remind_im;
				if (StringUtils.isNotEmpty(remind_sms)) {
					remindType += "|" + remind_sms;
					if (StringUtils.isNotEmpty(remind_mail)) {
						remindType += "|" + remind_mail;
					}
				} else if (StringUtils.isNotEmpty(remind_mail)) {
					remindType += "|" + remind_mail;
				}
			} else if (StringUtils.isNotEmpty(remind_sms)) {
				remindType += remind_sms;
				if (StringUtils.isNotEmpty(remind_mail)) {
					remindType += "|" + remind_mail;
				}
			} else if (StringUtils.isNotEmpty(remind_mail)) {
				remindType += remind_mail;
			}
			this.taskPO.setTaskRemindSelect(remindType);
			// addTask receives the sibling position from formInsertReferId and formInsertSite plus
			// the member map; a null id means nothing is reminded or printed.
			Long taskId = bd.addTask(this.taskPO, formInsertReferId, formInsertSite, members, projectId);
			logger.debug("taskId=[" + taskId + "]");
			if(taskId!=null){
				// remind() reads taskPO, so it runs only after taskPO has been filled and stored.
				// saveRelationList links the request's related items to the new id.
				remind(domainId, userId, userName);
				RelationBD relationBD=new RelationBD();
				relationBD.saveRelationList(request,""+taskId+"");//存储关联信息
				printResult("success");
			}
		}
		logger.debug("=====@saveProjectTask()=====E");
		return null;
	}
	
	/**
	 * 保存提醒
	 * @throws Exception 
	 */
	private void remind(Long domainId, Long userId, String userName) throws Exception{
		//获取参数
		String _taskPrincipals = CommonUtils.isEmpty(taskPO.getTaskPrincipals()) ? ""
				: taskPO.getTaskPrincipals();
		// Sends a new-task notice to every principal, joined person and checker of taskPO, over
		// each channel whose request parameter equals im, sms or mail exactly. The recipients are
		// the three $-delimited id lists concatenated, so a person who holds two roles appears
		// twice. Each channel's boolean result is only logged.
		String _joinPersonIds = CommonUtils.isEmpty(taskPO.getJoinPersonIds()) ? ""
				: taskPO.getJoinPersonIds();
		String _taskCheckers = CommonUtils.isEmpty(taskPO.getTaskChecks()) ? "" : taskPO
				.getTaskChecks();
		String _taskPrincipalNames = CommonUtils.isEmpty(taskPO
				.getTaskPrincipalNames()) ? "" : taskPO.getTaskPrincipalNames();
		String _joinPersonNames = CommonUtils.isEmpty(taskPO.getJoinPersonNames()) ? ""
				: taskPO.getJoinPersonNames();
		String _taskCheckerNames = CommonUtils.isEmpty(taskPO
				.getTaskCheckNames()) ? "" : taskPO.getTaskCheckNames();
		// The notice carries today's date as yyyy-MM-dd and the task title, each inside 【】
		// brackets.
		String _cDate =DateUtils.convertDateToString("yyyy-MM-dd", DateUtils.getSystemTime());
		String userIdStr=_taskPrincipals+_joinPersonIds+_taskCheckers;
		String userNameStr=_taskPrincipalNames+_joinPersonNames+_taskCheckerNames;
		UserBD udb=new UserBD();
		// Concatenating $5$$7$ with $8$ gives $5$$7$$8$, which is still one $-delimited list;
		// getUserAccountByIds turns it into the account string used for instant messages.
		String userAccounts=udb.getUserAccountByIds(userIdStr);
		//提醒内容
		String title = "任务提醒";
		StringBuffer content = new StringBuffer();
		content.append("您有一份新任务，").append("【"+_cDate+"】")
				.append("【" + taskPO.getTaskTitle() + "】。");
		logger.debug("userIdStr=[" + userIdStr + "]");
		logger.debug("userNameStr=[" + userNameStr + "]");
		logger.debug("content=[" + content.toString() + "]");
		logger.debug("remind_im=[" + request.getParameter("remind_im") + "]");
		logger.debug("remind_sms=[" + request.getParameter("remind_sms") + "]");
		logger.debug("remind_mail=[" + request.getParameter("remind_mail")
				+ "]");
		if ("im".equals(request.getParameter("remind_im"))) {
			Realtimemessage util = new Realtimemessage();
			boolean sendNotify = util
					.sendNotify(userAccounts, title, content.toString());
			logger.debug("sendNotify=[" + sendNotify + "]");
		}

		if ("sms".equals(request.getParameter("remind_sms"))) {
			MessageBD messageSend = new MessageBD();
			// SMS needs a comma list: $5$$7$$8$ loses its outer $ signs and each $$ becomes a
			// comma, giving 5,7,8.
			String _userIdStr=userIdStr.substring(1, userIdStr.length()-1).replaceAll("\\$\\$", ",");
			boolean sendSms = messageSend.modelSendMsg(_userIdStr,
					content.toString(), "", domainId.toString(),userId.toString());
			logger.debug("sendSms=[" + sendSms + "]");
		}

		// Inner mail is sent with the sender's name, id, account and password from the session,
		// and with the $-delimited id and name lists as recipients.
		if ("mail".equals(request.getParameter("remind_mail"))) {
			InnerMailBD innermailBD = new InnerMailBD();
			boolean sendMail = innermailBD
					.sendInnerMail(title, content.toString(), "0", userName,
							userId, userIdStr, userNameStr,
							domainId.toString(), CommonUtils
									.getSessionUserAccount(request), CommonUtils
									.getSessionUserPassword(request), true);
			logger.debug("sendMail=[" + sendMail + "]");
		}
		
		}
	/**
	 * ======================================================
	 * 概述：修改项目任务信息。
	 * 返回值：String
	 */
	public String updateProjectTask() throws Exception {
		// Saves edits to an existing task. Defaults are applied to taskPO, attachments rebuilt,
		// permission checked through canChangeTasks, history recorded, and the member map rebuilt
		// as in saveProjectTask. ProjectManagerBD then updates the begin date and the task, and
		// reminders and relations are saved last.
		HttpSession session = request.getSession(true);
		
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@updateProjectTask()=====B");

		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userName = CommonUtils.getSessionUserName(request);
		// Requires the session to hold orgId and orgName; they are read directly from the session
		// attributes rather than through CommonUtils.
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String orgName = session.getAttribute("orgName").toString();
		
		ProjectManagerBD bd = new ProjectManagerBD();
	    Boolean flag=Boolean.TRUE;
		Integer taskFinishRate=taskPO.getTaskFinishRate();
		
		// An empty finish rate is treated as 0, so the comparison with 100 below has a value to
		// compare.
		if(CommonUtils.isEmpty(taskFinishRate)) {
			this.taskPO.setTaskFinishRate(new Integer(0));
		}
		if(taskPO.getPreTaskId()!=null && taskPO.getPreTaskId().longValue()==-1) {
			taskPO.setPreTaskId(null);
		}
		if(CommonUtils.isEmpty(taskPO.getIslandmark())) {
			taskPO.setIslandmark(new Integer(0));
		}
		// Reaching 100 percent stamps the real end time as now and sets status 1.
		if(taskPO.getTaskFinishRate().equals(new Integer(100))){
			
			this.taskPO.setTaskRealEndTime(new Date());
			this.taskPO.setTaskStatus(new Integer(1));
		}
		
		this.taskPO.setTaskPrincipal(new Long("0"));
		this.taskPO.setTaskPrincipalName("");
		Set accessory = new HashSet();
		String realFileName = request.getParameter("realFileName");
		
		String saveFileName = request.getParameter("saveFileName");
		if (!CommonUtils.isEmpty(realFileName)) {
			String realFileNameArr[] = realFileName.split("\\|");
			String saveFileNameArr[] = saveFileName.split("\\|");
			
			for(int i=0; i<realFileNameArr.length; i++) {
				TaskAccessoryPO accessoryPO = new TaskAccessoryPO();
				accessoryPO.setAccessoryname(realFileNameArr[i]);
				accessoryPO.setAccessorysavename(saveFileNameArr[i]);
				accessoryPO.setDomain_id(domainId);
				accessory.add(accessoryPO);
			}
			
			this.taskPO.setTaskAccessory(accessory);
		}
		// Permission is checked after taskPO is prepared but before any write, so a refused edit
		// saves no history and prints nothing, and the client gets no success reply.
		if(!canChangeTasks(bd, String.valueOf(taskPO.getTaskId()), domainId, userId)) {
			return null;
		}
		// 保存修改历史
		TaskBD taskBD = new TaskBD();

		// History is saved before updateTaskBeginDate and modifyTask run.
		taskBD.saveHistory(this.taskPO.getTaskId().toString(),userId.toString(), 
				userName.toString() , orgId.toString(), orgName.toString());
	

		Set projectSet = new HashSet(0);
		ProjectPO projectPO = bd.loadProject(new Long(projectId));
		projectSet.add(projectPO);
		this.taskPO.setProject(projectSet);
		Map members = new HashMap(0);
		String taskPrincipals = this.taskPO.getTaskPrincipals();
		if(taskPrincipals!=null) {
			String taskPrincipalss[] = taskPrincipals.substring(1, taskPrincipals.length()-1).split("\\$\\$");
			for(int i=0; i<taskPrincipalss.length; i++) {
				members.put(taskPrincipalss[i], "1");
			}
		}
		if(!members.containsKey(projectPO.getManagerId() + "") ) {
			members.put(projectPO.getManagerId() + "", "0");
		}
		String memberIds = projectPO.getMemberIds();
		if(memberIds!=null && memberIds.length()>0) {
			memberIds = memberIds.substring(1, memberIds.length()-1);
			memberIds = memberIds.replaceAll("\\$\\$", ",");
			String ids[] = memberIds.split(",");
			for(int i=0; i<ids.length; i++) {
				if(!members.containsKey(ids[i])) {
					members.put(ids[i], "0");
				}
			}
		}
		logger.debug("formInsertReferId=[" + formInsertReferId + "]");
		logger.debug("formInsertSite=[" + formInsertSite + "]");
		logger.debug("taskPO.getTaskBudget()=[" + taskPO.getTaskBudget() + "]");
		// Builds remindType the same way as saveProjectTask.
		String remind_im = request.getParameter("remind_im");
		String remind_sms = request.getParameter("remind_sms");
		String remind_mail = request.getParameter("remind_mail");
		String remindType = "";
		if (StringUtils.isNotEmpty(remind_im)) {
			remindType += remind_im;
			if (StringUtils.isNotEmpty(remind_sms)) {
				remindType += "|" + remind_sms;
				if (StringUtils.isNotEmpty(remind_mail)) {
					remindType += "|" + remind_mail;
				}
			} else if (StringUtils.isNotEmpty(remind_mail)) {
				remindType += "|" + remind_mail;
			}
		} else if (StringUtils.isNotEmpty(remind_sms)) {
			remindType += remind_sms;
			if (StringUtils.isNotEmpty(remind_mail)) {
				remindType += "|" + remind_mail;
			}
		} else if (StringUtils.isNotEmpty(remind_mail)) {
			remindType += remind_mail;
		}
		this.taskPO.setTaskRemindSelect(remindType);
		bd.updateTaskBeginDate(taskPO);
		// flag is always TRUE here and is passed through to modifyTask.
		bd.modifyTask(this.taskPO, formInsertReferId, formInsertSite, members, flag,projectId);
		remind(domainId, userId, userName);
		RelationBD relationBD=new RelationBD();
		// Unlike in saveProjectTask, saveRelationList is called without an id. Its result is only
		// logged, and success is printed whatever it returns.
		boolean relationResult=relationBD.saveRelationList(request);//修改关联信息
		
		logger.debug("relationResult=["+relationResult+"]");
		printResult("success");

		logger.debug("=====@updateProjectTask()=====E");
		return null;
	}
	
	/**
	 * ======================================================
	 * 概述：新建项目任务界面初始化
	 * 返回值：String
	 */
	public String addProjectTask() throws Exception {
		// Prepares the new-task page. It sets the project's dates, name and type, and gets the
		// insert position and the parent and sibling lists for a new top-level entry. It loads the
		// predecessor, workflow and type choices, then runs loadProjectTask for its initTaskId
		// prefill and permission path.
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@addProjectTask()=====B");

		String initTaskId =request.getParameter("initTaskId");
		Long domainId = CommonUtils.getSessionDomainId(request);
		request.setAttribute("initTaskId", initTaskId);
		if(!CommonUtils.isEmpty(projectId)) {
			ProjectManagerBD bd = new ProjectManagerBD();
			Long id = new Long(projectId);
			ProjectPO po = bd.loadProject(id);
			if(po!=null) {
				request.setAttribute("projectTypeId", po.getProjectType().getId());
				request.setAttribute("projectStartDate", po.getStartDate()+"");
				request.setAttribute("projectEndDate", po.getEndDate()+"");
				request.setAttribute("projectName", po.getName()+"");
			Map sortInfoMap=new HashMap();
			// The arguments request the add case with parent 0, current record -1 and sort code 0
			// in this project.
			sortInfoMap=bd.getSortInfoMap_task(domainId, new Long(0), "add",new Long("-1"), 0, new Long(projectId));
			if(sortInfoMap!=null){
				formInsertReferId=sortInfoMap.get("insertReferId")==null?"":sortInfoMap.get("insertReferId").toString();
				formInsertSite=sortInfoMap.get("insertSite")==null?"":sortInfoMap.get("insertSite").toString();
				logger.debug("formInsertReferId=["+formInsertReferId+"]");
				logger.debug("formInsertSite=["+formInsertSite+"]");
				sortInfoMap.get("parentList");
				request.setAttribute("parentList", sortInfoMap.get("parentList"));//查询该用户的所有上级父list
				request.setAttribute("siblingList", sortInfoMap.get("siblingList"));//查询对应任务要插入的父ID和插入到某一行
			}
			// Called with ids 0 and the add type, so every project task is offered as a
			// predecessor and no predecessor dates are set.
			loadProjectTask_common(new Long(0), new Long(0), "add");
			}
		}

		logger.debug("=====@addProjectTask()=====E");
		// loadProjectTask runs last. It may replace taskPO with a prefill from initTaskId, and a
		// noright answer from it overrides the page result.
		if(!"success".equals(loadProjectTask())){
			return "noright";
		}
		return "projectTaskAdd";
	}


	/**
	 * ======================================================
	 * 概述：查看任务信息界面初始化
	 * 返回值：String
	 */
	public String viewProjectTask() throws Exception {
		// The task and the permission check are loaded first; only after they pass does
		// selectSingleTaskIframe add the details, reports, history and subtasks.
		if(!"success".equals(loadProjectTask())){
			return "noright";
		}
		this.selectSingleTaskIframe();
		return "projectTaskView";
	}
	
	/**
	 * ======================================================
	 * 概述：修改任务信息界面初始化
	 * 返回值：String
	 */
	public String modiProjectTask() throws Exception {
		// Uses the same loading and permission path as the view page, without the extra details
		// from selectSingleTaskIframe.
		if(!"success".equals(loadProjectTask())){
			return "noright";
		}
		return "projectTaskModi";
	}

	/**
	 * ======================================================
	 * 概述：添加任务/修改任务页面公共数据加载
	 */
	private void loadProjectTask_common(Long preTaskId, Long taskId, String type) throws Exception {
		// Fills request attributes for the add and modify forms: project name, predecessor
		// choices, available workflows and task classes. preTaskId and taskId matter only when
		// type is modi.
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);

		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@loadProjectTask_common()=====B");
		logger.debug("projectId=[" + projectId + "]");

		if(!CommonUtils.isEmpty(projectId)) {
			
			ProjectManagerBD bd = new ProjectManagerBD();
			Long id = new Long(projectId);
			ProjectPO po = bd.loadProject(id);
			if(po != null){
				request.setAttribute("projectName", po.getName()+"");
			}
			
			List preTaskList = bd.getProjectTaskList(projectId, userId.toString(), domainId.toString());
			Map preTaskMap = new LinkedHashMap();
			List preTaskInfoList = new ArrayList();
			// The first predecessor entry has the value -1, which the save and update methods turn
			// back into a null predecessor.
			preTaskInfoList.add(new Object[] {"-1", "--请选择--" });

			String preTaskStartDate = "";
			String preTaskEndDate = "";
			if(preTaskList!=null && preTaskList.size()>0) {
				for(int i=0; i<preTaskList.size(); i++) {
					TaskPO temptaskPO = (TaskPO)preTaskList.get(i);
					preTaskMap.put(temptaskPO.getTaskId()+"", temptaskPO.getTaskTitle());
					Object obj[] = new Object[4];
					obj[0] = temptaskPO.getTaskId();
					obj[1] = temptaskPO.getTaskTitle();
					obj[2] = temptaskPO.getTaskBeginTime();
					obj[3] = temptaskPO.getTaskEndTime();
					// In modi mode, the current predecessor's dates are exposed in yyyy-MM-dd
					// form, and the task itself is left out of the list so it cannot be chosen as
					// its own predecessor. When preTaskId is null, no dates are found.
					if("modi".equals(type)) {
						if(temptaskPO.getTaskId().equals(preTaskId)) {
							preTaskStartDate = DateUtils.dateToFmtStr(temptaskPO.getTaskBeginTime(), "yyyy-MM-dd");
							preTaskEndDate = DateUtils.dateToFmtStr(temptaskPO.getTaskEndTime(), "yyyy-MM-dd");
						}
						if (!taskId.equals(temptaskPO.getTaskId())) {
								preTaskInfoList.add(obj);
						}
					} else {
						
						preTaskInfoList.add(obj);
					}
				}
			}
			request.setAttribute("preTaskMap", preTaskMap);
			request.setAttribute("preTaskStartDate", preTaskStartDate);
			request.setAttribute("preTaskEndDate", preTaskEndDate);
			request.setAttribute("preTaskInfoList", preTaskInfoList);
			

			BPMProcessBD bpmBD = new BPMProcessBD();
			List list=bpmBD.getUserProcessListWithNoPackage(userId.toString(),orgIdString, "", "1", "");
			Map workflowMap = new LinkedHashMap();
			if(list != null && list.size()>0){
				int size = list.size();
				for(int i=0;i<size;i++){
					// Process rows are mapped from the id at index 0 to the name at index 1,
					// keeping the order the BD returns.
					Object[] obj = (Object[])list.get(i);
					workflowMap.put(obj[0].toString(),obj[1].toString());
				}
			}
			request.setAttribute("workflowMap",workflowMap);
			

			TaskBD taskBD=new TaskBD();
			List taskTypeList = taskBD.selectAllTaskClass (domainId, userId ,orgIdString);
			Map taskTypeMap = new LinkedHashMap();
			if(taskTypeList != null && taskTypeList.size()>0){
				int size = taskTypeList.size();
				for(int i=0;i<size;i++){
					// Task classes are mapped name to name, so the stored task type is the class
					// name itself.
					TaskClassVO taskClassVO = (TaskClassVO)taskTypeList.get(i);
					taskTypeMap.put(taskClassVO.getClassName(),taskClassVO.getClassName());
				}
			}
			request.setAttribute("taskTypeMap",taskTypeMap);
			
		}
		logger.debug("=====@loadProjectTask_common()=====E");
	}
	/**
	 * Lighter variant that fills only the predecessor map, the workflows and the task classes,
	 * without the predecessor list or dates.
	 */
	private void loadProjectTask_common() throws Exception {
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);

		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@loadProjectTask_common()=====B");
		logger.debug("projectId=[" + projectId + "]");

		if(!CommonUtils.isEmpty(projectId)) {
			
			ProjectManagerBD bd = new ProjectManagerBD();
			
			List preTaskList = bd.getProjectTaskList(projectId, userId.toString(), domainId.toString());
			Map preTaskMap = new LinkedHashMap();

			if(preTaskList!=null && preTaskList.size()>0) {
				for(int i=0; i<preTaskList.size(); i++) {
					TaskPO temptaskPO = (TaskPO)preTaskList.get(i);
					preTaskMap.put(temptaskPO.getTaskId()+"", temptaskPO.getTaskTitle());
				}
			}
			request.setAttribute("preTaskMap", preTaskMap);
		
			

			BPMProcessBD bpmBD = new BPMProcessBD();
			List list=bpmBD.getUserProcessListWithNoPackage(userId.toString(),orgIdString, "", "1", "");
			Map workflowMap = new LinkedHashMap();
			if(list != null && list.size()>0){
				int size = list.size();
				for(int i=0;i<size;i++){
					Object[] obj = (Object[])list.get(i);
					workflowMap.put(obj[0].toString(),obj[1].toString());
				}
			}
			request.setAttribute("workflowMap",workflowMap);
		
			

			TaskBD taskBD=new TaskBD();
			List taskTypeList = taskBD.selectAllTaskClass (domainId, userId ,orgIdString);
			Map taskTypeMap = new LinkedHashMap();
			if(taskTypeList != null && taskTypeList.size()>0){
				int size = taskTypeList.size();
				for(int i=0;i<size;i++){
					TaskClassVO taskClassVO = (TaskClassVO)taskTypeList.get(i);
					taskTypeMap.put(taskClassVO.getClassName(),taskClassVO.getClassName());
				}
			}
			request.setAttribute("taskTypeMap",taskTypeMap);
			
		}
		logger.debug("=====@loadProjectTask_common()=====E");
	}
	

	/**
	 * ======================================================
	 * 概述：新建项目任务/查看修改项目任务界面初始化
	 * 返回值：String
	 */
	private String loadProjectTask() throws Exception {
		// Loads the task named by taskId in projectId for the view and modify pages. Returns
		// noright if isMyProjectTask rejects the user and judgeCallRight fails too. On success it
		// exposes the project, dates, principals map, attachments, sort position, report
		// permission and related-item keys. It always ends with the initTaskId prefill step.
		String initTaskId =request.getParameter("initTaskId");
		ProjectManagerBD bd = new ProjectManagerBD();
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@loadProjectTask()=====B");
		logger.debug("projectId=[" + projectId + "]");
		logger.debug("taskId=[" + taskId + "]");
		// When either id is empty, nothing is loaded or checked; the method goes straight to the
		// prefill step and returns success.
		if(!CommonUtils.isEmpty(projectId) && !CommonUtils.isEmpty(taskId)) {
			ProjectPO pPO = bd.loadProject(new Long(projectId));
			taskPO = bd.loadTask(new Long(taskId),domainId);
			if(!bd.isMyProjectTask(pPO, taskPO, userId)){
				if(!judgeCallRight("", VIEW_RIGHTCODE)){
					return "noright";
				}
			}
			if(pPO != null && taskPO != null && userId != null) {
				request.setAttribute("project", pPO);
				request.setAttribute("projectStartDate", pPO.getStartDate()+"");
				request.setAttribute("projectEndDate", pPO.getEndDate()+"");
				// Compared as strings, so a null manager id never matches.
				if(String.valueOf(userId).equals(String.valueOf(pPO.getManagerId()))){
					request.setAttribute("isMantance", "true");
				}
				request.setAttribute("remind", taskPO.getTaskRemindSelect());
				Map map = new HashMap(0);
				// principals maps user id to name: the manager first, then the members not already
				// present.
				if(pPO.getManagerId() != null && pPO.getManagerName()!=null) {
					map.put(pPO.getManagerId().toString(), pPO.getManagerName());
				}
				String memberIds = pPO.getMemberIds();
				if(memberIds!=null && memberIds.length()>0) {
					memberIds = memberIds.substring(1, memberIds.length()-1);
					memberIds = memberIds.replaceAll("\\$\\$", ",");
					String ids[] = memberIds.split(",");
					String memberNames = pPO.getMemberNames();
					// memberNames is split on commas and paired by position with the ids, so it
					// must hold at least as many names as there are member ids.
					String names[] = memberNames.split(",");
					for(int i=0; i<ids.length; i++) {
						if(!map.containsKey(ids[i])) {
							map.put(ids[i], names[i]);
						}
					}
				}
				request.setAttribute("principals", map);
				request.setAttribute("startDate", taskPO.getTaskBeginTime());
				request.setAttribute("endDate", taskPO.getTaskEndTime());
				// Attachment names are joined with a trailing |, as in a.doc|b.doc|, the same pipe
				// form that saveProjectTask and updateProjectTask split.
				String realFileName = "";
				String saveFileName = "";
				Set accessorys = taskPO.getTaskAccessory();
				if (accessorys != null && accessorys.size() > 0) {
					for ( Iterator itor = accessorys.iterator(); itor.hasNext();) {
						TaskAccessoryPO taPO = (TaskAccessoryPO) itor.next();
						realFileName += taPO.getAccessoryname() + "|";
						saveFileName += taPO.getAccessorysavename() + "|";
					}
				}
				request.setAttribute("realFileName", realFileName);
				request.setAttribute("saveFileName", saveFileName);
				
				Map sortInfoMap=new HashMap();
				// Requests the modi case with the task's own parent, id and sort code, so the
				// sibling list describes where the task currently sits.
				sortInfoMap=bd.getSortInfoMap_task(domainId, taskPO.getTaskParentId(), "modi",new Long(taskId), taskPO.getTasksortcode(), new Long(projectId));
				if(sortInfoMap!=null){
					formInsertReferId=sortInfoMap.get("insertReferId")==null?"":sortInfoMap.get("insertReferId").toString();
					formInsertSite=sortInfoMap.get("insertSite")==null?"":sortInfoMap.get("insertSite").toString();
					request.setAttribute("parentList", sortInfoMap.get("parentList"));//查询该用户的所有上级父list
					sortInfoMap.get("parentList");
					request.setAttribute("siblingList", sortInfoMap.get("siblingList"));
				}
				String canReport = "0";
				String prin = "";
				if(taskPO.getTaskPrincipals() != null){
					prin = taskPO.getTaskPrincipals();
				}
				// Reporting is allowed when the user's $id$ is in taskJoinedEmp or taskPrincipals,
				// or when the user id appears as an element of the comma-separated taskJoineOrg.
				// In each case it is allowed only while the task status is 1.
				if((taskPO.getTaskJoinedEmp()!=null && taskPO.getTaskJoinedEmp().indexOf("$"+userId+"$")>=0) 
						|| (taskPO.getTaskJoineOrg()!=null && (","+taskPO.getTaskJoineOrg()+",").indexOf(","+userId.toString()+",")>=0)
						|| (prin.indexOf("$"+userId+"$")>-1)){
					if("1".equals(taskPO.getTaskStatus().toString())){
						canReport = "1";
					}
				}
				request.setAttribute("canReport", canReport);
				// modi mode leaves this task out of the predecessor choices and loads its
				// predecessor's dates.
				loadProjectTask_common(taskPO.getPreTaskId(), taskPO.getTaskId(), "modi");
				String moduleType[] = {"task"};
				String infoId[] = {taskId};
				request.setAttribute("moduleTypes", moduleType);
				request.setAttribute("infoIds", infoId);
				request.setAttribute("taskPrincipalNames", taskPO.getTaskPrincipalNames());
				request.setAttribute("taskCheckNames", taskPO.getTaskCheckNames());
			}
			
		}
		
		// With initTaskId, the taskPO field becomes a new TaskPO carrying only that task's type
		// and parent, so the new form opens preset under the same parent and type. This also
		// replaces any task loaded above.
		TaskPO taskPO1 = new TaskPO();
		if(!CommonUtils.isEmpty(initTaskId)){
			taskPO = bd.loadTask(new Long(initTaskId), domainId);
			taskPO1.setTaskType(taskPO.getTaskType());
			taskPO1.setTaskParentId(taskPO.getTaskParentId());
			taskPO=taskPO1;
		}
		logger.debug("=====@loadProjectTask()=====E");
		return "success";
	}

	/**
	 * ======================================================
	 * 概述：批量删除任务信息。
	 * 返回值：String
	 */
	public String batchDelete() {
		// Deletes the tasks listed in taskId once canChangeTasks approves every one. It then
		// removes their stored attachment files and writes an operation log entry before printing
		// success. Nothing is printed when the list is empty, a task is refused, or deleteTask
		// fails.
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userName=CommonUtils.getSessionUserName(request);
		String orgName=CommonUtils.getSessionOrgName(request);
        logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@batchDelete()=====B");
		logger.debug("taskId=[" + taskId + "]");
		if(!CommonUtils.isEmpty(taskId)) {
			ProjectManagerBD bd = new ProjectManagerBD();
			if(!canChangeTasks(bd, taskId, domainId, userId)) {
				return null;
			}
			boolean flag = bd.deleteTask(taskId);
			if(flag) {
			    // Attachment names are fetched after the delete has succeeded, and the files are
			    // removed from the taskCenter file area of this domain.
			    String files[] = bd.getAccArr_projectTask(taskId);
			    if(files != null){
			    	DeleteFile deluitl = new DeleteFile();
			    	deluitl.setRequest(request);
			    	deluitl.deleteFiles("taskCenter", files, domainId.toString());
			    }
				//记录日志开始
				LogBD logBD=new LogBD();
				// The log entry uses action code 3 and names the deleted tasks as 项目任务- followed
				// by the raw taskId text.
				logBD.log(userId.toString(), userName, orgName,"oa_officemanager_projectMgr","综合办公-项目管理", new Date(),new Date(), "3", "项目任务-"+taskId,request.getRemoteAddr(),domainId.toString());
				//记录日志结束
				printResult("success");
			}
		}
		logger.debug("=====@batchDelete()=====E");
		return null;
	}

	private boolean canChangeTasks(ProjectManagerBD bd, String ids, Long domainId, Long userId) {
		// Splits on runs of non-digits, so 12,34 and 12;34 both give 12 and 34; a leading
		// separator yields an empty first element, which is skipped below.
		String idArr[] = ids.split("\\D+");
		for(int i=0; i<idArr.length; i++) {
			if(CommonUtils.isEmpty(idArr[i])) {
				continue;
			}
			TaskPO po = bd.loadTask(new Long(idArr[i]), domainId);
			ProjectPO pPO = null;
			// The task's first associated project is used; a task that has no project, or is not
			// found, leaves pPO null.
			if(po != null && po.getProject() != null && !po.getProject().isEmpty()) {
				pPO = (ProjectPO)po.getProject().iterator().next();
			}
			// A task passes when isMyProjectTask accepts the user or the user holds
			// VIEW_RIGHTCODE; the first failing id ends the loop with false.
			if((pPO == null || !bd.isMyProjectTask(pPO, po, userId)) && !judgeCallRight("", VIEW_RIGHTCODE)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * ======================================================
	 * 概述：任务汇报(任务信息直接汇报)
	 * 返回值：String
	 */
	public String projectTaskReport() {
		// Prepares the task report page: loads the task, names an unfinished predecessor, and
		// builds each report's attachment strings. Returns newProjectTaskReport when the from
		// parameter is newReport, otherwise projectTaskReport.
		HttpSession session = request.getSession(true);
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		ProjectManagerBD projectManagerBD = new ProjectManagerBD();
		TaskBD taskBD=new TaskBD();
		setTaskPO(projectManagerBD.loadTask(new Long(taskId),domainId));
		Long preTaskId = taskPO.getPreTaskId();//若该任务存在前置任务
		String preTaskName="";
		// A predecessor is named only when it exists, is not -1 and is below 100 percent;
		// otherwise preTaskName stays empty.
		if(!CommonUtils.isEmpty(preTaskId) && preTaskId.intValue()!=-1){
			TaskPO preTaskPO=projectManagerBD.loadTask(preTaskId, domainId);
			int taskFinishRate=Integer.parseInt(preTaskPO.getTaskFinishRate()+"");
			if(taskFinishRate<100){
				preTaskName=preTaskPO.getTaskTitle();
			}
		}
		request.setAttribute("preTaskName", preTaskName);
		// 汇报信息中的多附件拼接处理
		List taskReportList = new ArrayList();
		// The report map holds taskReportList and, for each report index k, a reportaccessory+k
		// list of [name, savedName] pairs.
		Map taskReportMap = taskBD.selectTaskReport(userId, new Long(taskId), domainId);
		List rList = new ArrayList();
		if (taskReportMap != null) {
			taskReportList =(List)taskReportMap.get("taskReportList");
			for (int k = 0; k < taskReportList.size(); k++) {
				String fileName = "";
				String fileSaveName = "";
				List reportAccessoryList = new ArrayList();
				// Each report's list is also exposed as the request attribute
				// reportAccessoryList0, reportAccessoryList1, and so on.
				reportAccessoryList =(List)taskReportMap.get("reportaccessory" + k);
				request.setAttribute("reportAccessoryList" + k, reportAccessoryList);
				TaskReportVO taskReportVo = (TaskReportVO) taskReportList.get(k);
				if (reportAccessoryList != null) {
					for (int m = 0; m < reportAccessoryList.size(); m++) {
						String tempFileName = "";
						String tempFileSaveName = "";
						Object[] obj = (Object[])reportAccessoryList.get(m);
						tempFileName = obj[0].toString();
						tempFileSaveName = obj[1].toString();
						// Each name is prepended with a trailing |, so attachments x then y give
						// y|x|; names and saved names stay in the same order as each other.
						fileName = tempFileName+"|" + fileName;
						fileSaveName = tempFileSaveName +"|"+ fileSaveName;
					}
				}
				taskReportVo.setFileName(fileName);
				taskReportVo.setFileSaveName(fileSaveName);
				rList.add(taskReportVo);
			}
		}
		request.setAttribute("taskReportList", rList);
		String taskReportFileName = "";
		String taskReportSaveName = "";
		// The reportaccessory entry without an index is joined in list order into the field values
		// and their session copies.
		List reportAccessoryList = (List) taskReportMap.get("reportaccessory");
		if (reportAccessoryList != null) {
			for (int i = 0; i < reportAccessoryList.size(); i++) {
				Object[] obj = (Object[])reportAccessoryList.get(i);
				taskReportFileName += (String) obj[0] + "|";
				taskReportSaveName += (String) obj[1] + "|";
			}
			if (taskReportFileName != null
					&& taskReportFileName.endsWith("\\|")) {
				taskReportFileName = taskReportFileName.substring(0,
						taskReportFileName.length() - 1);
			}
			if (taskReportSaveName != null
					&& taskReportSaveName.endsWith("\\|")) {
				taskReportSaveName = taskReportSaveName.substring(0,
						taskReportSaveName.length() - 1);
			}
		}
		this.setTaskReportFileName(taskReportFileName);
		this.setTaskReportSaveName(taskReportSaveName);
		// The same strings are also put in the session as taskReportFileName1 and
		// taskReportSaveName1.
		session.setAttribute("taskReportFileName1", taskReportFileName);
		session.setAttribute("taskReportSaveName1", taskReportSaveName);
		
		String from= request.getParameter("from");//区分新建汇报页面
		if("newReport".equals(from)) return "newProjectTaskReport";
		return "projectTaskReport";
	}

	/**
	 * ======================================================
	 * 概述：根据模板选择任务信息-任务列表(Ajax)
	 * 返回值：String
	 */
	public String taskListByModelData() {
		// Returns the template tasks of projectModelId as paged JSON. The default order is by
		// parent path and sort code; an accepted client field replaces it.
		logger.info("----------------------------------------->projectModelId:"+projectModelId);
		String viewSQL="po.id,po.ProjectModelID,po.TASKNAME,po.tasktimelimit,po.TASKBEGINTIME,po.TASKENDTIME,po.taskPrincipals,po.taskPrincipalNames,po.TASKORDERCODE";
		String fromSQL="com.cytenia.ezoffice.projectmanager.po.ProjectTaskModelPO po";
		String whereSQL="where po.ProjectModelID=:projectModelId";
		Map varMap = new HashMap();
		varMap.put("projectModelId", projectModelId);
		String order=" order by po.PARENTIDSTRING, po.tasksortcode";
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// 排序字段只允许字母、数字、下划线，排序方向只允许 asc/desc
		if(!orderByFieldName.matches("\\w*")) {
			orderByFieldName = "";
		}
		if(!"asc".equalsIgnoreCase(orderByType.trim()) && !"desc".equalsIgnoreCase(orderByType.trim())) {
			orderByType = "";
		}
		if(!CommonUtils.isEmpty(orderByFieldName)) {
			order = new StringBuilder(" order by po.").append(orderByFieldName).append(" ").append(orderByType).toString();
		}
		
		int pageSize = CommonUtils.getUserPageSize(request);
		// Here the page defaults to 1 when startPage is absent, whereas the other list methods
		// default to 0.
		int currentPage = 1;
		if(request.getParameter("startPage") != null) {currentPage = Integer.parseInt(request.getParameter("startPage"));}		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		
		// The nine names match the nine selected columns, in order.
		String json = util.writeArrayJSON("id,ProjectModelID,TASKNAME,tasktimelimit,TASKBEGINTIME,TASKENDTIME,taskPrincipals,taskPrincipalNames,TASKORDERCODE", list);
		json = new StringBuilder("{pager:{pageCount:").append(pageCount)
				.append(",recordCount:").append(recordCount).append("},data:").append(json).append("}").toString();
		
		printResult("success", json);
		return null;
	}
	
	public String taskListByModel() {
		return "taskListByModel";
		
	}
	
	/**
	 * ======================================================
	 * 概述：新建项目任务信息界面初始化
	 * 返回值：String
	 */
	public String addTaskByModel() throws Exception {
		// Prepares the add-template-task page from projectModelId: project type, start and end
		// dates as yyyy-MM-dd or empty, the insert position for a new top-level entry, and the
		// form choices. The page result is returned even when the model is missing.
		Long domainId=CommonUtils.getSessionDomainId(request);
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@addTaskByModel()=====B");
		logger.debug("projectModelId=[" + projectModelId + "]");

		if(!CommonUtils.isEmpty(projectModelId)) {
			ProjectManagerBD bd = new ProjectManagerBD();
			ProjectModelPO pmpo = bd.loadProjectModelSet(new Long(projectModelId));
			if(pmpo!=null) {
				request.setAttribute("projectTypeId", pmpo.getProjectTypeID());
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// Only a null date gives an empty attribute, since a non-null date's text is never
				// empty.
				if(pmpo.getSTARTDATE() !=null && !"".equals(pmpo.getSTARTDATE()+"")){
					request.setAttribute("projectStartDate", sdf.format(pmpo.getSTARTDATE()));
				}else{
					request.setAttribute("projectStartDate", "");
				}
				
				if(pmpo.getENDDATE() !=null && !"".equals(pmpo.getENDDATE()+"")){
					
					request.setAttribute("projectEndDate", sdf.format(pmpo.getENDDATE()));
				}else{
					request.setAttribute("projectEndDate", "");
				}
				

				Map sortInfoMap=new HashMap();
				sortInfoMap=bd.getSortInfoMap_taskModel(domainId, new Long(0), "add",new Long("-1"), 0, new Long(projectModelId));
				if(sortInfoMap!=null){
					formInsertReferId=sortInfoMap.get("insertReferId")==null?"":sortInfoMap.get("insertReferId").toString();
					formInsertSite=sortInfoMap.get("insertSite")==null?"":sortInfoMap.get("insertSite").toString();
					logger.debug("formInsertReferId=["+formInsertReferId+"]");
					logger.debug("formInsertSite=["+formInsertSite+"]");
					request.setAttribute("parentList", sortInfoMap.get("parentList"));//查询该用户的所有上级父list
					request.setAttribute("siblingList", sortInfoMap.get("siblingList"));//查询对应任务要插入的父ID和插入到某一行
				}
				
				loadProjectTaskModel_common();
			}
		}
		
		logger.debug("=====@addTaskByModel()=====E");
		return "addTaskByModel";
	}
	
	/**
	 * ======================================================
	 * 概述：任务信息界面公共数据加载
	 */
	private void loadProjectTaskModel_common() throws Exception {
		// Template counterpart of loadProjectTask_common: the predecessor choices come from
		// ProjectManagerBD.getPTaskModelByProject with -1, followed by the workflows and task
		// classes.
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);

		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@loadProjectModelTask_common()=====B");
		logger.debug("projectModelId=[" + projectModelId + "]");

		if(!CommonUtils.isEmpty(projectModelId)) {
			
			ProjectManagerBD bd = new ProjectManagerBD();
			
			List preTaskList = bd.getPTaskModelByProject(new Long(projectModelId), new Long("-1"), domainId);
			Map preTaskMap = new LinkedHashMap();
			
			if(preTaskList!=null && preTaskList.size()>0) {
				for(int i=0; i<preTaskList.size(); i++) {
					ProjectTaskModelPO temptaskPO = (ProjectTaskModelPO)preTaskList.get(i);
					preTaskMap.put(temptaskPO.getId()+"", temptaskPO.getTASKNAME());
					
				}
			}
			request.setAttribute("preTaskMap", preTaskMap);
			

			BPMProcessBD bpmBD = new BPMProcessBD();
			List list=bpmBD.getUserProcessListWithNoPackage(userId.toString(),orgIdString, "", "1", "");
			Map workflowMap = new LinkedHashMap();
			if(list != null && list.size()>0){
				int size = list.size();
				for(int i=0;i<size;i++){
					Object[] obj = (Object[])list.get(i);
					workflowMap.put(obj[0].toString(),obj[1].toString());
				}
			}
			request.setAttribute("workflowMap",workflowMap);
			

			TaskBD taskBD=new TaskBD();
			List taskTypeList = taskBD.selectAllTaskClass (domainId, userId ,orgIdString);
			Map taskTypeMap = new LinkedHashMap();
			if(taskTypeList != null && taskTypeList.size()>0){
				int size = taskTypeList.size();
				for(int i=0;i<size;i++){
					TaskClassVO taskClassVO = (TaskClassVO)taskTypeList.get(i);
					taskTypeMap.put(taskClassVO.getClassName(),taskClassVO.getClassName());
				}
			}
			request.setAttribute("taskTypeMap",taskTypeMap);
			
		}
		logger.debug("=====@loadProjectModelTask_common()=====E");
	}
	
	/**
	 * ======================================================
	 * 概述：任务信息界面初始化
	 */
	private void loadProjectTaskModel() throws Exception {
		
		// Loads projectTaskModelId within projectModelId for the modify and view pages. ptPO is
		// stored in the field even if the model lookup fails, but page data is set only when both
		// are found.
		logger.debug("=====@loadProjectTaskModel()=====B");
		Long domainId=CommonUtils.getSessionDomainId(request);
		logger.debug("projectModelId=[" + projectModelId + "]");
		logger.debug("projectTaskModelId=[" + projectTaskModelId + "]");
		
		if(!CommonUtils.isEmpty(projectModelId) && !CommonUtils.isEmpty(projectTaskModelId)) {
			ProjectManagerBD bd = new ProjectManagerBD();
			ProjectModelPO pmPO = bd.loadProjectModelSet(new Long(projectModelId));
			ProjectTaskModelPO ptPO = bd.loadProTaskModelSet(new Long(projectTaskModelId));
			
			setProjectTaskModelPO(ptPO);
				
			if(pmPO != null && ptPO != null) {
				request.setAttribute("projectTypeId", pmPO.getProjectTypeID());
				request.setAttribute("projectStartDate", pmPO.getSTARTDATE()+"");
				request.setAttribute("projectEndDate", pmPO.getENDDATE()+"");
				String realFileName = "";
				String saveFileName = "";
				// SAVEFILE holds the original name and SAVENAME the stored name, matching how
				// saveTaskByModel fills them; both are joined with a trailing |.
				Set acc = ptPO.getProjectTaskModelAcc();
				if (acc != null && acc.size() > 0) {
					for ( Iterator itor = acc.iterator(); itor.hasNext();) {
						ProjectTaskModelAccPO taPO = (ProjectTaskModelAccPO) itor.next();
						realFileName += taPO.getSAVEFILE() + "|";
						saveFileName += taPO.getSAVENAME() + "|";
					}
				}
				
				request.setAttribute("realFileName", realFileName);
				request.setAttribute("saveFileName", saveFileName);
				Map sortInfoMap=new HashMap();
				// A missing parent id is passed as 0; getTasksortcode must not be null, because
				// intValue is called on it.
				sortInfoMap=bd.getSortInfoMap_taskModel(domainId, ptPO.getTASKPARENTID()==null? new Long(0):ptPO.getTASKPARENTID(), "modi",new Long(projectTaskModelId), ptPO.getTasksortcode().intValue(), new Long(projectModelId));
				if(sortInfoMap!=null){
					formInsertReferId=sortInfoMap.get("insertReferId")==null?"":sortInfoMap.get("insertReferId").toString();
					formInsertSite=sortInfoMap.get("insertSite")==null?"":sortInfoMap.get("insertSite").toString();
					request.setAttribute("parentList", sortInfoMap.get("parentList"));
					request.setAttribute("siblingList", sortInfoMap.get("siblingList"));
				}
				loadProjectTaskModel_common();
			}
			
		}
		logger.debug("=====@loadProjectTaskModel()=====E");
	}
	
	/**
	 * ======================================================
	 * 概述：修改任务信息界面初始化
	 * 返回值：String
	 */
	public String modiTaskByModel() throws Exception {
		
		// The same loading serves both the modify and the view page; only the result name differs.
		loadProjectTaskModel();
		return "modiTaskByModel";
	}
	

	/**
	 * ======================================================
	 * 概述：查看任务信息界面初始化
	 * 返回值：String
	 */
	public String viewTaskByModel() throws Exception {
		
		loadProjectTaskModel();
		return "viewTaskByModel";
	}
	
	/**
	 * ======================================================
	 * 概述：保存任务信息
	 * 返回值：String
	 */
	public String saveTaskByModel() {
		// Creates a template task from projectTaskModelPO. It normalizes the landmark flag, sets
		// the order code, creator and domain, and attaches files, then stores the task with the
		// insert reference and position.
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@saveTaskByModel()=====B");
		
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userName = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);

		ProjectManagerBD bd = new ProjectManagerBD();
		
		// A landmark value other than 1 is turned into 0; an empty value is left untouched.
		if(!CommonUtils.isEmpty(projectTaskModelPO.getISLANDMARK()) && projectTaskModelPO.getISLANDMARK().longValue()!=1) {
			projectTaskModelPO.setISLANDMARK(new Long(0));
		}
		// formInsertSite must hold a decimal number, since new Long throws NumberFormatException
		// otherwise; its value becomes the template's order code.
		projectTaskModelPO.setTASKORDERCODE(new Long(formInsertSite));
		projectTaskModelPO.setTASKHASJUNIOR(new Long(0));
		projectTaskModelPO.setCREATEDEMP(userId);
		projectTaskModelPO.setCREATEDEMPNAME(userName);
		projectTaskModelPO.setCREATEDORG(orgId);
		projectTaskModelPO.setCREATEDORGNAME(orgName);
		projectTaskModelPO.setDomainId(domainId);
		
		Set accessory = new HashSet();
		String realFileName = request.getParameter("realFileName");
		String saveFileName = request.getParameter("saveFileName");
		logger.debug("realFileName=["+realFileName+"]");
		logger.debug("saveFileName=["+saveFileName+"]");
		// Same pipe pairing of original and stored names as in saveProjectTask, here held in
		// ProjectTaskModelAccPO.
		if (!CommonUtils.isEmpty(realFileName)) {
			String realFileNameArr[] = realFileName.split("\\|");
			String saveFileNameArr[] = saveFileName.split("\\|");
			
			
			for(int i=0; i<realFileNameArr.length; i++) {
				ProjectTaskModelAccPO dpo = new ProjectTaskModelAccPO();
				dpo.setSAVEFILE(realFileNameArr[i]);
				dpo.setSAVENAME(saveFileNameArr[i]);
				dpo.setDomainId(domainId);
				accessory.add(dpo); 
			}
			
			this.projectTaskModelPO.setProjectTaskModelAcc(accessory);
		}
		
		// Success is printed only for a non-null id.
		Long result = bd.addProjectTaskModelSet(projectTaskModelPO,formInsertReferId,formInsertSite);
		
		logger.debug("result=["+result+"]");
		if(result!=null)
			printResult("success");
		
		logger.debug("=====@saveTaskByModel()=====E");
		return null;
	}
	
	/**
	 * ======================================================
	 * 概述：修改任务信息
	 * 返回值：String
	 */
	public String updateTaskByModel() {
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@updateTaskByModel()=====B");
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		ProjectManagerBD bd = new ProjectManagerBD();
		Set accessory = new HashSet();
		String realFileName = request.getParameter("realFileName");
		String saveFileName = request.getParameter("saveFileName");
		logger.debug("realFileName=["+realFileName+"]");
		logger.debug("saveFileName=["+saveFileName+"]");
		if (!CommonUtils.isEmpty(realFileName)) {
			String realFileNameArr[] = realFileName.split("\\|");
			String saveFileNameArr[] = saveFileName.split("\\|");
			
			
			for(int i=0; i<realFileNameArr.length; i++) {
				ProjectTaskModelAccPO dpo = new ProjectTaskModelAccPO();
				dpo.setSAVEFILE(realFileNameArr[i]);
				dpo.setSAVENAME(saveFileNameArr[i]);
				dpo.setDomainId(domainId);
				accessory.add(dpo); 
			}
			
			this.projectTaskModelPO.setProjectTaskModelAcc(accessory);
		}
		
		logger.debug("formInsertReferId=["+formInsertReferId+"]");
		logger.debug("formInsertSite=["+formInsertSite+"]");
		logger.debug("formOrderCodeFlag=["+formOrderCodeFlag+"]");
		
		
		
		// formOrderCodeFlag is passed along with the insert reference and position; success is
		// printed only for a non-null result.
		Long result = bd.updateTaskModel(projectTaskModelPO,formInsertReferId, formInsertSite, formOrderCodeFlag);
		
		logger.debug("result=["+result+"]");
		
		if(result!=null)
			printResult("success");
		
		logger.debug("=====@updateTaskByModel()=====E");
		return null;
	}
	
	

	/**
	 * ======================================================
	 * 概述：删除任务信息
	 * 返回值：String
	 */
	public String deleteTaskByModel() throws Exception {
		logger.debug("=====@ProjectTaskAction=====");
		logger.debug("=====@deleteTaskByModel()=====B");
		
		logger.debug("projectTaskModelId=[" + projectTaskModelId + "]");
		
		if(!CommonUtils.isEmpty(projectTaskModelId)) {
			ProjectManagerBD bd = new ProjectManagerBD();
			
			// projectTaskModelId is passed as a string to delProTaskModelSet; success is printed
			// only when it returns true.
			boolean result = bd.delProTaskModelSet(projectTaskModelId);
			
			logger.debug("result=["+result+"]");
			
			if(result)
				printResult("success");
		}
		
		logger.debug("=====@deleteTaskByModel()=====E");
		return null;
	}

	
	public String batchAdd() {
		// Prepares the batch entry page. taskFlag project uses the project's dates, which must be
		// set; model uses the template's dates, empty when unset; any other value sets no dates.
		// The current user is prefilled as the person in charge, in the $id$ and name, forms.
		String taskFlag = request.getParameter("taskFlag")==null? "":request.getParameter("taskFlag");
		Long userId = CommonUtils.getSessionUserId(request);
		String userName = CommonUtils.getSessionUserName(request);
		logger.debug("-->taskFlag:"+taskFlag);
		if(!"".equals(taskFlag)){
			ProjectManagerBD bd = new ProjectManagerBD();
			if("project".equals(taskFlag) && !CommonUtils.isEmpty(projectId)){
				Long id = new Long(projectId);
				ProjectPO po = bd.loadProject(id);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				request.setAttribute("projectStartDate", sdf.format(po.getStartDate()));
				request.setAttribute("projectEndDate", sdf.format(po.getEndDate()));
			}else if("model".equals(taskFlag) && !CommonUtils.isEmpty(projectModelId)){
				Long id = new Long(projectModelId);
				ProjectModelPO po = bd.loadProjectModelSet(id);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				if(po.getSTARTDATE() !=null && !"".equals(po.getSTARTDATE()+"")){
					request.setAttribute("projectStartDate", sdf.format(po.getSTARTDATE()));
				}else{
					request.setAttribute("projectStartDate", "");
				}
				if(po.getENDDATE() !=null && !"".equals(po.getENDDATE()+"")){
					request.setAttribute("projectEndDate", sdf.format(po.getENDDATE()));
				}else{
					request.setAttribute("projectEndDate", "");
				}
			}
		}
		request.setAttribute("inChargeEmpIds","$"+userId+"$");
		request.setAttribute("inChargeEmpNames",userName+",");
		return "batchAdd";
	}
	

	public String batchSave() {
		String result="false";
		String taskFlag = request.getParameter("taskFlag")==null? "":request.getParameter("taskFlag");
		logger.debug("-->taskFlag:"+taskFlag);
		if(!"".equals(taskFlag)){
			Long domainId = CommonUtils.getSessionDomainId(request);
			Long userId = CommonUtils.getSessionUserId(request);
			String userName = CommonUtils.getSessionUserName(request);
			Long orgId = CommonUtils.getSessionOrgId(request);
			String orgName = CommonUtils.getSessionOrgName(request);
			
			// Each parameter arrives as a parallel array with one entry per grid row. The row id,
			// parent row id and level describe the hierarchy, and all the arrays are handed to the
			// BD together.
			String[] rowIdArr = request.getParameterValues("rowId");
			String[] rowParentIdArr = request.getParameterValues("rowParentId");
			String[] rowLevelArr = request.getParameterValues("rowLevel");
			String[] taskNameArr = request.getParameterValues("taskName");
			String[] taskBeginDateArr = request.getParameterValues("taskBeginDate");
			String[] taskEndDateArr = request.getParameterValues("taskEndDate");
			String[] taskDurationArr = request.getParameterValues("taskDuration");
			String[] taskBugdetArr = request.getParameterValues("taskBudget");
			String[] inChargeEmpIdsArr = request.getParameterValues("inChargeEmpIds");
			String[] inChargeEmpNamesArr = request.getParameterValues("inChargeEmpNames");
			String[] taskCheckersIdsArr = request.getParameterValues("taskCheckers");
			String[] taskCheckerNamesArr = request.getParameterValues("taskCheckerNames");

			ProjectManagerBD bd = new ProjectManagerBD();
			// taskFlag project saves under projectId, and model saves under projectModelId; any
			// other value, or a missing id, leaves result as false.
			if("project".equals(taskFlag)){
				logger.debug("-->projectId:"+projectId);
				if(!CommonUtils.isEmpty(projectId)){
					result = bd.batchAddProjectTask(domainId,userId,userName,orgId,orgName,
							new Long(projectId),
							rowIdArr,rowParentIdArr,rowLevelArr,taskNameArr,
							taskBeginDateArr,taskEndDateArr,taskDurationArr,taskBugdetArr,
							inChargeEmpIdsArr,inChargeEmpNamesArr,taskCheckersIdsArr,taskCheckerNamesArr);
					
				}
			}else if("model".equals(taskFlag)){
				logger.debug("-->projectModelId:"+projectModelId);
				if(!CommonUtils.isEmpty(projectModelId)){
					result = bd.batchAddModelTask(domainId,userId,userName,orgId,orgName,
							new Long(projectModelId),
							rowIdArr,rowParentIdArr,rowLevelArr,taskNameArr,
							taskBeginDateArr,taskEndDateArr,taskDurationArr,taskBugdetArr,
							inChargeEmpIdsArr,inChargeEmpNamesArr,taskCheckersIdsArr,taskCheckerNamesArr);
				}				
			}
		}				
		logger.debug("-->result:"+result);
		// The BD reports success as the text true.
		if("true".equals(result)){
			printResult("success");
		}
		return null;
	}
	
	

	/**
	 * ======================================================
	 * 概述：异步取当前父纪录所有直属子纪录信息。
	 * 返回值：String
	 */
	public String asynGetSiblingsInfoJson() throws Exception{
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		// Returns the direct children of parentId as combobox JSON with id and text keys. Each
		// empty branch returns null with no output, when the session values, both ids, or the
		// parent are missing.
		if(CommonUtils.isEmpty(domainId) || CommonUtils.isEmpty(userId)){}
		else{
			String parentId = request.getParameter("parentId")==null? "":request.getParameter("parentId").toString();
			// A blank parentId means the top level, 0.
			parentId = "".equals(parentId.trim())? "0":parentId;
			String isModel = request.getParameter("isModel")==null? "":request.getParameter("isModel").toString();
			if(CommonUtils.isEmpty(projectId) && CommonUtils.isEmpty(projectModelId)){}
			else{
				if(CommonUtils.isEmpty(parentId)){}
				else{
					String curRecordId = request.getParameter("curRecordId")==null? "":request.getParameter("curRecordId").toString();
					// A blank curRecordId becomes -1, the value addProjectTask also uses when no
					// existing record is being placed.
					curRecordId = "".equals(curRecordId.trim())? "-1":curRecordId;
					
					ProjectManagerBD bd = new ProjectManagerBD();
					
					List list = new ArrayList();
					// isModel 1 queries template tasks under projectModelId; any other value
					// queries tasks under projectId. The chosen id must be numeric.
					if("1".equals(isModel)){
						list = bd.getSiblingsInfoList_taskModel(domainId, userId,new Long(parentId),new Long(curRecordId),new Long(projectModelId));
					}else{
						list = bd.getSiblingsInfoList_task(domainId, userId,new Long(parentId),new Long(curRecordId),new Long(projectId));
					}
					
					
					ProjectUtil util = new ProjectUtil();
					String[] arr = new String[]{"id","text"};
					String json = util.writeArrayJSON_Combobox(arr, list);
					printJsonResult(json);
				}
			}
		}
		return null;
	}
	
	/**
	 * These overrides only log, so messages and field errors are not handed to the superclass.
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
	
	/**
	 * 项目办公 ，任务中心 对任务进行拍摄快照
	 * @return
	 */
	public String saveSnap(){
		// Takes a snapshot of every task of the project given by the projectId parameter, under
		// the caller's name. Prints 1 on success, 0 on failure, and -1 when no project id is
		// given.
		Long userId = CommonUtils.getSessionUserId(request);
		String userName = CommonUtils.getSessionUserName(request);
		ProjectManagerBD bd = new ProjectManagerBD();
		
		String projectId_ = request.getParameter("projectId")==null?"":request.getParameter("projectId").toString();
		if(!"".equals(projectId_)){
			ProjectPO po = bd.loadProject(Long.valueOf(projectId_));
			boolean result = bd.saveSnap(Long.valueOf(projectId_), po.getName(), userId, userName);
			if(result){
				printResult("1");
			}else{
				printResult("0");
			}
		}else{
			printResult("-1");
		}
		
		return null;
	}
	
	/**
	 * 项目办公 ，任务中心 查看已经拍摄的快照
	 * @return
	 */
	public String showSnapList(){
		ProjectManagerBD bd = new ProjectManagerBD();
		
		String projectId_ = request.getParameter("projectId")==null?"":request.getParameter("projectId").toString();
		List list  = new ArrayList();
		String projectName = "";
		// snapVersion is V plus the number of existing snapshot versions, or V1 when there are
		// none; three versions give V3.
		String snapVersion = "V1";
		int num = 1;
		Integer status = 0;
		if(StringUtils.isNotEmpty(projectId_)){
			ProjectPO po = bd.loadProject(Long.valueOf(projectId_));
			projectName = po.getName();
			status = po.getStatus();
			list = bd.getSnapVersionList(Long.valueOf(projectId_));
			if(list!=null && list.size()>0){
				num = list.size();
				snapVersion = "V"+num;
			}
		}
		// The projectId field is overwritten with the parameter so that getProjectId returns it to
		// the page.
		projectId = projectId_;
		request.setAttribute("snapVersionList", list);
		request.setAttribute("snapVersionCount", list.size());
		request.setAttribute("projectName",projectName);
		request.setAttribute("projectId", projectId_);
		request.setAttribute("status", status);
		request.setAttribute("snapVersion", snapVersion);
		
		return "viewSnapList";
	}
	
	/**
	 * 项目办公 ，任务中心 显示某个项目的全部任务快照
	 * @return
	 */
	public String viewSnapListData() throws Exception {
		// Returns the snapshot rows of one project as paged JSON, limited to one version when
		// snapVersion is given, and ordered by parent path and sort code. With no project id the
		// clause gets 1=2 and no rows come back.
		logger.debug("=====@ProjectTaskAction=viewSnapListData====");
		
		CommonUtils.getSessionUserId(request);
		CommonUtils.getSessionDomainId(request);
		
		String projectId_ = request.getParameter("projectId")==null?"":request.getParameter("projectId").toString();
		String snapVersion = request.getParameter("snapVersion")==null?"":request.getParameter("snapVersion").toString();

		StringBuffer hql_s = new StringBuffer();
		hql_s.append(" po.snapId,po.projectId,po.taskId,po.projectName,po.taskTitle, ");
		hql_s.append(" po.taskTimeLimit,po.taskBeginTime,po.taskEndTime,po.taskPrincipals,po.taskPrincipalNames, ");
		hql_s.append(" po.taskFinishRate,po.taskStatus,po.snapVersion,po.createTime,po.createName ");
		
		StringBuffer hql_f = new StringBuffer(
				"com.cytenia.ezoffice.workmanager.taskcenter.po.TaskSnapPO po ");

		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();
		
		hql_w.append("where 1=1 ");
		if(!CommonUtils.isEmpty(projectId_)) {
			hql_w.append(" and po.projectId = :projectId ");
			varMap.put("projectId", projectId_);
		}else {
			hql_w.append(" and 1=2 ");
		}
        if(!CommonUtils.isEmpty(snapVersion)){
        	hql_w.append(" and po.snapVersion = :snapVersion ");
			varMap.put("snapVersion", snapVersion);
        }
        
		logger.debug("hql_w=[" + hql_w.toString() + "]");
		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by po.parentIdString, po.taskSortCode ");
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if(request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		logger.debug("viewSnapListData -----------hql_s=["+hql_s.toString()+"]");
		Page page = PageFactory.getHibernatePage(hql_s.toString(),
				hql_f.toString(), hql_w.toString(), hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		StringBuffer view = new StringBuffer();
		view.append("snapId,projectId,taskId,projectName,taskTitle,");
	    view.append("taskTimeLimit,taskBeginTime,taskEndTime,taskPrincipals,taskPrincipalNames,");
	    view.append("taskFinishRate,taskStatus,snapVersion,createTime,createName");
	    
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(view.toString(), list);
		json = new StringBuilder("{pager:{pageCount:").append(pageCount)
				.append(",recordCount:").append(recordCount).append("},data:")
				.append(json).append("}").toString();

		printResult("success", json);

		logger.debug("=====@viewSnapListData()=====E");
		return null;
	}
	
	/**
	 * 项目办公 ，任务中心 比较快照
	 * 选择两个快照 比较比较 
	 * @return
	 */
	public String snapCompare() throws Exception {
		// Stores the project and the two version labels from versionFi and versionSe under the
		// names that snapCompareData reads as its parameters.
		String projectId_ = request.getParameter("projectId")==null?"":request.getParameter("projectId").toString();
		String snapVersionFi = request.getParameter("versionFi")==null?"":request.getParameter("versionFi").toString();
		String snapVersionSe = request.getParameter("versionSe")==null?"":request.getParameter("versionSe").toString();
		projectId = projectId_;
		request.setAttribute("projectId_", projectId_);
		request.setAttribute("snapVersionFi", snapVersionFi);
		request.setAttribute("snapVersionSe", snapVersionSe);
		return "snapCompare";
	}
	
	/**
	 * 项目办公 ，任务中心 比较快照
	 * 选择两个快照 比较比较 数据获取
	 * @return
	 */
	public String snapCompareData() throws Exception {
		// Pages the rows of version snapVersionFi and merges in the matching rows of version
		// snapVersionSe from getSnapVerListByParameter, so each compared field becomes a pair of
		// new and old values. With snapVersionFi empty, all versions of the project are paged.
		logger.debug("=====@ProjectTaskAction=snapCompareData====");
		
		CommonUtils.getSessionUserId(request);
		CommonUtils.getSessionDomainId(request);
		
		String projectId_ = request.getParameter("projectId")==null?"":request.getParameter("projectId").toString();
		String snapVersionFi = request.getParameter("snapVersionFi")==null?"":request.getParameter("snapVersionFi").toString();
		String snapVersionSe = request.getParameter("snapVersionSe")==null?"":request.getParameter("snapVersionSe").toString();

		StringBuffer hql_s = new StringBuffer();
		hql_s.append(" po.snapId,po.projectId,po.taskId,po.projectName,po.taskTitle, ");
		hql_s.append(" po.taskTimeLimit,po.taskBeginTime,po.taskEndTime,po.taskPrincipals,po.taskPrincipalNames, ");
		hql_s.append(" po.taskFinishRate,po.taskStatus,po.snapVersion,po.createTime,po.createName ");
		
		StringBuffer hql_f = new StringBuffer(
				" com.cytenia.ezoffice.workmanager.taskcenter.po.TaskSnapPO po ");

		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();
		
		hql_w.append("where 1=1 ");
		if(!CommonUtils.isEmpty(projectId_)) {
			hql_w.append(" and po.projectId = :projectId ");
			varMap.put("projectId", projectId_);
		}else {
			hql_w.append(" and 1=2 ");
		}
		if(!CommonUtils.isEmpty(snapVersionFi)){
			hql_w.append(" and po.snapVersion = :snapVersion ");
			varMap.put("snapVersion", snapVersionFi);
		}
        
		logger.debug("hql_w=[" + hql_w.toString() + "]");
		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by po.parentIdString, po.taskSortCode ");
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if(request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		logger.debug("snapCompareData -----------hql_s=["+hql_s.toString()+"]");
		Page page = PageFactory.getHibernatePage(hql_s.toString(),
				hql_f.toString(), hql_w.toString(), hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		StringBuffer view = new StringBuffer();
		view.append("snapId,projectId,taskId,projectName,taskTitle,");
	    view.append("taskTimeLimit,taskBeginTime,taskEndTime,taskPrincipals,taskPrincipalNames,");
	    view.append("taskFinishRate,taskStatus,snapVersion,createTime,createName");
		
	    ProjectManagerBD bd = new ProjectManagerBD();
		// projectId must be numeric here, even though the query above accepts an empty one.
		List oldVerList = bd.getSnapVerListByParameter(Long.valueOf(projectId_), snapVersionSe);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		if(list!=null && list.size()>0){
			int num = list.size();
			for(int i=0;i<num;i++){
				Object[] obj = list.get(i);
				// Column positions follow the select: 2 taskId, 4 title, 5 time limit, 6 and 7
				// begin and end, 9 principal names, 10 finish rate.
				Long taskId = (Long)obj[2];
				String taskTitle = (String)obj[4];
				String taskTimeLimit = (String)obj[5];
				Date beginTime = (Date)obj[6];
				String beginTime_s = format.format(beginTime);
				Date endTime = (Date)obj[7];
				String beginTime_e = format.format(endTime);
				String taskPrincipalNames = (String)obj[9];
				String taskFinishRate = (Integer)obj[10]+"";
				// Linear search for the same taskId. The first match appends its old values after
				// a comma, or after | for principal names, whose values are themselves comma
				// lists.
				for(int j=0;j<oldVerList.size();j++){
					TaskSnapPO po = (TaskSnapPO)oldVerList.get(j);
					Long taskOld = po.getTaskId();
					if(taskOld.equals(taskId)){
						taskTitle += ","+po.getTaskTitle();
						taskTimeLimit += ","+po.getTaskTimeLimit();
						beginTime_s +=","+format.format(po.getTaskBeginTime());
						beginTime_e +=","+format.format(po.getTaskEndTime());
						taskPrincipalNames +="|"+po.getTaskPrincipalNames();
						taskFinishRate +=","+po.getTaskFinishRate();
						break;
					}
				}
				// Fields with no old counterpart get a trailing separator, so each always has two
				// parts: Design with no match becomes Design, and with an old value Draft it
				// becomes Design,Draft.
				if(taskTitle.indexOf(",")==-1) taskTitle+=",";
				if(taskTimeLimit.indexOf(",")==-1) taskTimeLimit+=",";
				if(beginTime_s.indexOf(",")==-1) beginTime_s+=",";
				if(beginTime_e.indexOf(",")==-1) beginTime_e+=",";
				if(taskPrincipalNames.indexOf("\\|")==-1) taskPrincipalNames+="|";
				if(taskFinishRate.indexOf(",")==-1) taskFinishRate+=",";
				// The begin and end Date objects are replaced with yyyy-MM-dd text pairs before
				// serialization.
				obj[4] = taskTitle;
				obj[5] = taskTimeLimit;
				obj[6] = beginTime_s;
				obj[7] = beginTime_e;
				obj[9] = taskPrincipalNames;
				obj[10] = taskFinishRate;
			}
		}
		
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(view.toString(), list);
		json = new StringBuilder("{pager:{pageCount:").append(pageCount)
				.append(",recordCount:").append(recordCount).append("},data:")
				.append(json).append("}").toString();

		printResult("success", json);

		logger.debug("=====@snapCompareData()=====E");
		return null;
	}
	/**
	 *  更新任务完成率
	 * @return
	 */
	public String updateFinishRate(){
		// Sets a task's finish rate directly in oa_task. A rate of 100 first asks
		// TaskBD.getchildtasksta whether the children are done, and prints 子任务还没有完成！ unless it
		// answers 0. Otherwise history is saved, the update runs, and success is printed.
		HttpSession session = request.getSession(true);
		Long userId = CommonUtils.getSessionUserId(request);
		CommonUtils.getSessionDomainId(request);
		String userName = CommonUtils.getSessionUserName(request);
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String orgName = session.getAttribute("orgName").toString();
		TaskBD taskBD=new TaskBD();
		String id = request.getParameter("id");
		String rate = request.getParameter("rate");
		String res = "0";
		if("100".equals(rate)){
			res = taskBD.getchildtasksta(id);
		}
		if("0".equals(res)){}
		else{
			printResult("子任务还没有完成！");
			return null;
		}
		// History is written before the update runs.
		taskBD.saveHistory(id,userId.toString(), userName.toString() , orgId.toString(), orgName.toString());
		HashMap map = new HashMap();
		Dbutil db = new Dbutil();
		String sql = "update oa_task set taskfinishrate=:rate where task_id=:id";
		map.put("rate",rate);
		map.put("id",id);
		// A failed update only prints the stack trace and returns without output.
		try {
			db.excuteBySQLWithVarMap(sql, map);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		printResult("success");
		return null;
	}
	
	 public String cancelTask()  {
		// Sets status 4 on the tasks whose taskbaseid equals taskId or, when there are none, on
		// every task whose parentidstring contains $taskId$. The given task itself changes only if
		// one of the lookups returns it. Errors are printed, and the method writes no response.
		String taskId = request.getParameter("taskId");
		HashMap map = new HashMap();
		Dbutil db = new Dbutil();
		String ids = "";
		String sql = "select task_id from oa_task where taskbaseid=:taskbaseid";
		map.put("taskbaseid",taskId);
		List list = null;
		try {
			list = db.getDataListBySQL(sql, map);
			if(list==null || list.size()==0){
				sql = "select task_id from oa_task where parentidstring like :parentidstring";
				map.put("parentidstring","%$"+taskId+"$%");
				list = db.getDataListBySQL(sql, map);
			}
			for(int f=0;f<list.size() ; f++){
				Object[] objArr = (Object[])list.get(f);
				// Ids are gathered into a comma string such as a,b, then split back into a list
				// that is bound to :ids.
				ids = ids + objArr[0].toString() + ",";
			}
			ids = ids.substring(0, ids.length()-1);
			if(!"".equals(ids)){
				sql = "update oa_task set taskstatus=4 where task_id in (:ids)";
				List tempidList = new ArrayList();
				Map varMap = new HashMap();
				String[] tempidArr = ids.split(",");
				for(int i=0;i<tempidArr.length;i++){
					tempidList.add(tempidArr[i]);
				}
				varMap.put("ids",tempidList);
				db.excuteBySQLWithVarMap(sql, varMap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 加载单个任务的详细信息、汇报、修改历史及下级任务列表
	 */
	public void selectSingleTaskIframe() throws Exception {
		// Loads the full detail of taskId for the view page. It copies the displayed fields from
		// TaskVO onto TaskPO, loads the reports and attachments, the history and the task log, and
		// lists the subtasks.
		TaskBD taskBD = new TaskBD();
		HttpSession session = request.getSession(true);
		// domainId defaults to 0 when the session has no value, while userId must be present in
		// the session.
		Long domainId = session.getAttribute("domainId")==null ? Long.valueOf("0")
				: Long.valueOf(session.getAttribute("domainId").toString());
		Long userId = new Long(session.getAttribute("userId").toString());
		// A taskId that EncryptUtil.isNumeric rejects throws a plain Exception before taskId is
		// used in any lookup or in the subtask query text.
		if(!EncryptUtil.isNumeric(taskId)){
			throw new Exception();
		}
		Map map = taskBD.selectSingleTask(userId, Long.valueOf(taskId));
		TaskVO taskVO = (TaskVO)map.get("taskVO");
		TaskPO taskPO = (TaskPO)map.get("taskPO");
		// The VO's values overwrite the PO's title, people, priority, status, joins, description
		// and cancel reason; the PO becomes the taskPO field at the end.
		taskPO.setTaskTitle(taskVO.getTaskTitle());
		taskPO.setTaskPrincipalName(taskVO.getTaskPrincipalName());
		taskPO.setTaskPrincipal(taskVO.getTaskPrincipal());
		taskPO.setTaskPrincipalNames(taskVO.getTaskPrincipalNames());
		taskPO.setTaskPrincipals(taskVO.getTaskPrincipals());
		taskPO.setTaskCheckerName(taskVO.getTaskCheckerName());
		taskPO.setTaskChecker(taskVO.getTaskChecker());
		taskPO.setTaskPriority(taskVO.getTaskPriority());
		taskPO.setTaskStatus(taskVO.getTaskStatus());
		taskPO.setTaskJoinedEmpName(taskVO.getTaskJoinedEmpName());
		taskPO.setTaskJoinedEmp(taskVO.getTaskJoinedEmp());
		taskPO.setTaskJoinOrgName(taskVO.getTaskJoinOrgName());
		taskPO.setTaskJoineOrg(taskVO.getTaskJoineOrg());
		taskPO.setTaskDescription(taskVO.getTaskDescription());
		taskPO.setTaskCancelReason(taskVO.getTaskCancelReason());
		Map map2 = taskBD.selectTaskReport(userId, Long.valueOf(taskId), domainId);
		List list2 = (List)map2.get("taskReportList");
		String taskReportFileName = "";
		String taskReportSaveName = "";
		List reportAccessoryList = (List) map2.get("reportaccessory");
		if (reportAccessoryList != null) {
			for (int i = 0; i < reportAccessoryList.size(); i++) {
				Object[] obj = (Object[])reportAccessoryList.get(i);
				taskReportFileName += (String) obj[0] + "|";
				taskReportSaveName += (String) obj[1] + "|";
			}
			if (taskReportFileName != null
					&& taskReportFileName.endsWith("\\|")) {
				taskReportFileName = taskReportFileName.substring(0,
						taskReportFileName.length() - 1);
			}
			if (taskReportSaveName != null
					&& taskReportSaveName.endsWith("\\|")) {
				taskReportSaveName = taskReportSaveName.substring(0,
						taskReportSaveName.length() - 1);
			}
		}
		this.setTaskReportFileName(taskReportFileName);
		this.setTaskReportSaveName(taskReportSaveName);
		List taskhistory = null;
		taskhistory = taskBD.getHistoryInfo(taskId.toString());
		this.setTaskhistory(taskhistory);
		request.setAttribute("taskhistory", taskhistory);
		Map<String, List<TaskLogBean>> taskLogMap = taskBD.getTaskLogList(taskId.toString());
		request.setAttribute("taskLogMap", taskLogMap);
		this.setAccessoryList(accessoryList);
		this.setReportAccessoryList(reportAccessoryList);
		this.setAllTaskReportList(list2);
		// taskReportNum is 0 for a null or empty list, otherwise its size.
		this.setTaskReportNum(list2!=null && list2.size()>0 ? list2.size() : 0);
		request.setAttribute("createdEmp", taskVO.getCreatedEmp());
		request.setAttribute("principalss", taskVO.getTaskPrincipals());
		request.setAttribute("taskFinishRate", taskVO.getTaskFinishRate());
		request.setAttribute("joinPersonIds", taskPO.getJoinPersonIds());
		request.setAttribute("joinPersonNames", taskPO.getJoinPersonNames());
		this.setTaskPO(taskPO);
		
		//下级任务列表
		CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		request.getParameter("startPage");
		String viewSQL = " task.taskId,task.taskPriority,task.taskOrderCode,task.isArranged,task.taskTitle,task.taskEndTime,task.taskPrincipals,task.createdEmp,task.taskJoinedEmp,task.taskStatus,task.taskFinishRate,task.createdEmpName,task.taskPrincipalNames ";
		String fromSQL = " com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO task ";
		// Subtasks are the rows that share taskBaseId with this task but are not top-level, its
		// direct children, and the children of its direct children. taskId is concatenated into
		// the text, and the numeric check above constrains it.
		String whereSQL = " where (task.taskBaseId = " + taskId
				+ " and task.taskParentId != 0) or task.taskParentId = " + taskId
				+ " or task.taskParentId in (select task0.taskId from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO task0 where task0.taskParentId = "
				+ taskId + ") ";
		String order = " order by task.parentIdString ,task.tasksortcode,task.taskCreatedTime ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		// A page size of 100000 on page 1 returns all matching rows, up to that count, in one
		// list.
		page.setPageSize(100000);
		page.setCurrentPage(currentPage);
		List<Object[]> _list = page.getResultList();
		request.setAttribute("subPrincipalTaskList", _list);
		request.getParameter("from");
	}

	/**
	 * 顶级任务与子任务分别按开始时间排序，子任务排在其父任务之后
	 */
	private List taskOrderByTime(List list2) {
		// Splits the rows into those whose parent id (index 15) is another row on the page and the
		// rest, sorts both groups by begin date (index 2), then inserts each child directly after
		// its parent. Example: rows A (parent 0), B (parent A) and C (parent 0, earlier start)
		// give top-level [C, A] and children [B], so the result is C, A, B.
		List list1 = new ArrayList();
		List list = new ArrayList();
		Object[] obj = null;
		String pid = "";
		String taskId = "";
		// A row counts as a child only if its parent id matches index 0 of some row in this list;
		// the ids are compared as strings.
		for(int i=0;i<list2.size();i++){
			boolean flag = true;
			obj = (Object[])list2.get(i);
			pid = obj[15]+"";
			for(int j=0;j<list2.size();j++){
				taskId = ((Object[])list2.get(j))[0]+"";
				if(pid.equals(taskId)){
					flag = false;
					list1.add(obj);
					break;
				}
			}
			if(flag){
				list.add(obj);
			}
		}
		// Sorts by restarting: whenever a row starts later than some row after it, the row is
		// moved to just after that row and the scan begins again from the front, until a full pass
		// finds no such pair. Rows with equal dates are never moved.
		for(int a=0;a<list.size();a++){
			String ss = ((Object[])list.get(a))[2]+"";
			// Expects the begin time's text to start with yyyy-MM-dd. Dropping the dashes gives an
			// eight-digit number that orders the same way as the date, and the time of day is
			// ignored.
			ss = ss.substring(0, 10).replaceAll("-", "");
			Long st = Long.valueOf(ss);
			for(int b=a+1;b<list.size();b++){
				Object[] obj1 = (Object[])list.get(b);
				String ss1 = obj1[2]+"";
				ss1 = ss1.substring(0, 10).replaceAll("-", "");
				Long st1 = Long.valueOf(ss1);
				if(st > st1){
					Object[] tempObj = (Object[])list.get(a);
					list.remove(a);
					list.add(b, tempObj);
					// a=-1 becomes 0 after the loop increment, so the scan restarts from the first
					// row.
					a = -1;
					break;
				}
			}
		}
		for(int a=0;a<list1.size();a++){
			String ss = ((Object[])list1.get(a))[2]+"";
			ss = ss.substring(0, 10).replaceAll("-", "");
			Long st = Long.valueOf(ss);
			for(int b=a+1;b<list1.size();b++){
				Object[] obj1 = (Object[])list1.get(b);
				String ss1 = obj1[2]+"";
				ss1 = ss1.substring(0, 10).replaceAll("-", "");
				Long st1 = Long.valueOf(ss1);
				if(st > st1){
					Object[] tempObj = (Object[])list1.get(a);
					list1.remove(a);
					list1.add(b, tempObj);
					a = -1;
					break;
				}
			}
		}
		// Inserted children become part of list, so the outer loop later reaches them too and
		// inserts their own children after them, which nests deeper levels correctly. h counts the
		// children placed so far, which keeps siblings in their sorted order.
		for(int s=0;s<list.size();s++){
			int h = 0;
			obj = (Object[])list.get(s);
			taskId = obj[0]+"";
			for(int l=0;l<list1.size();l++){
				Object[] obj22 = (Object[])list1.get(l);
				pid = obj22[15]+"";
				if(taskId.equals(pid)){
					h++;
					list.add(s+h, obj22);
					// Removing an entry shifts the later ones, so l is reset to -1 to rescan list1
					// from the start.
					list1.remove(l);
					l = -1;
				}
			}
		}
		return list;
	}

	/**
	 * 输出任务类型下拉选项，选中当前任务的类型
	 */
	public String getTaskType() {
		// Prints HTML option tags for the task-class select and marks the stored type of the
		// taskId parameter as selected. The output always starts with a 其它 option, and a task with
		// no stored row is treated as type 其它. Class names are HTML-encoded with
		// FormHelper.encodeHTML.
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);
		TaskBD taskBD=new TaskBD();
		List taskTypeList = taskBD.selectAllTaskClass(domainId, userId, orgIdString);
		String taskId = request.getParameter("taskId");
		String sql = "select taskType from oa_task where task_id=:taskId";
		HashMap varMap = new HashMap();
		varMap.put("taskId", taskId);
		Dbutil db = new Dbutil();
		String html = "<option value='其它'>其它</option>";
		try {
			String typeName = "";
			Object[] obj = db.getFirstDataBySQL(sql, varMap);
			if(!CommonUtils.isEmpty(obj)){
				typeName = obj[0]+"";
			}else{
				typeName = "其它";
			}
			if(taskTypeList != null && taskTypeList.size()>0){
				for(int i=0;i<taskTypeList.size();i++){
					TaskClassVO taskClassVO = (TaskClassVO)taskTypeList.get(i);
					String tType = taskClassVO.getClassName();
					if(typeName.equals(tType)){
						html += "<option value='"+FormHelper.encodeHTML(tType)+"' selected='selected'>"+FormHelper.encodeHTML(tType)+"</option>";
					}else{
						html += "<option value='"+FormHelper.encodeHTML(tType)+"' >"+FormHelper.encodeHTML(tType)+"</option>";
					}
				}
			}else{
				// When there are no task classes, only the current type is added as an option.
				html += "<option value='"+FormHelper.encodeHTML(typeName)+"' >"+FormHelper.encodeHTML(typeName)+"</option>";
			}
			response.setContentType("text/html;charset=utf-8");
			PrintWriter pw = response.getWriter();
			pw.print(html);
		} catch (Exception e) {
			// Errors are only printed; nothing more is written to the response.
			e.printStackTrace();
		}
		return null;
	}
		 
	public String getTaskReportFileName() {
		return taskReportFileName;
	}
	public void setTaskReportFileName(String taskReportFileName) {
		this.taskReportFileName = taskReportFileName;
	}
}
