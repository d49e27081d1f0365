/*
 * Builds and runs Activiti queries for a user's workflow lists: pending tasks to handle or to
 * read, processes started or joined, finished handled or read tasks, and proxy tasks. It also has
 * three calls that package window-open parameters for the runtime service. The list methods follow
 * one order. Each creates a query from the inherited processEngine and adds a filter for each
 * argument that passes its check. It takes count_whir() before sorting and paging, so the count
 * covers every match, then applies ordering and fetches one page or the whole list. Each returns a
 * map holding resultCount (a long) and resultList, and date bounds are parsed with the inherited
 * dateFormate.
 */
package com.cytenia.service.api.ezflowservice;

import com.cytenia.ezflow.util.EzFlowUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricProcessInstanceQuery;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricTaskInstanceQuery;
import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskQuery;

/**
 * 流程处理查询的服务类
 */
public class EzFlowDealQueryService extends EzFlowServiceBase{
	
	
	/**
	 * Lists pending tasks to handle for one or several assignees. A non-null userAccounts list
	 * takes precedence and userAccount is then ignored; if neither is given, no assignee filter is
	 * added at all. The other filters (title, due state, definition key, priority, starter name,
	 * start-time range) are each optional and combine.
	 */
	public Map<String,Object> getWaitingDealTask(List<String> userAccounts
			,String userAccount,String remindTitle,String queryDueType
			,String whir_startUserName,String searchDateType,String sBeginDate,String sEndDate
			,String processDefKey,String priority
			,String orderBy,String sortType
			,Integer firstResult,Integer maxResults
			){
		Map<String,Object> resultMap = new HashMap<String,Object>();
		List<Task> taskList = new ArrayList<Task>();
		long taskCount = 0;
		TaskService taskService = processEngine.getTaskService();
		
		// whir_isForRead(0) selects tasks to be handled; getWaitingReadTask queries the same task
		// table with 1 to get tasks to be read.
		TaskQuery query = taskService.createTaskQuery()
									.whir_isForRead(0);
		
		
		
		//设置查询条件
		//设置处理代办人
		if(userAccounts !=null){
			// An empty list gets the single entry "-1" so the assignee filter is still applied
			// rather than skipped. The entry is added to the caller's own list object, so the
			// caller sees it afterwards.
			if(userAccounts.size() <=0){
				userAccounts.add("-1");
			}
			query = query.whir_assignees(userAccounts);
		}else if(EzFlowUtil.judgeNull(userAccount)){
			query = query.taskAssignee(userAccount);
		}
		//设置标题
		if(EzFlowUtil.judgeNull(remindTitle)){
			// The title is wrapped in % wildcards, so a title "report" is matched as "%report%"
			// anywhere in the remind title.
			query = query.whir_remindTitle("%"+remindTitle+"%");
		}
		//设置是否到期
		if(queryDueType !=null &&queryDueType.equals("over")){
			// Only the exact values "over" and "unover" filter. "over" keeps tasks due before the
			// moment of the call and "unover" those due after it. Null or any other value,
			// including "OVER", adds no due filter.
			query = query.dueBefore(new Date());
		}else if(queryDueType !=null && queryDueType.equals("unover")){
			query = query.dueAfter(new Date());
		}
		if(EzFlowUtil.judgeNull(processDefKey)){
			query = query.processDefinitionKey(processDefKey);
		}
		if(EzFlowUtil.judgeNull(priority)){
			// The priority text must be a decimal integer: "2" filters to priority 2, while text
			// such as "high" throws NumberFormatException out of this method.
			Integer priority_Int = new Integer(priority);
			query = query.taskPriority(priority_Int);
		}
		//设置发起人
		if(EzFlowUtil.judgeNull(whir_startUserName)){
			query =query.s_whir_startUserName("%"+whir_startUserName+"%");
		}
		//设置查询时间
		if(searchDateType != null &&searchDateType.equals("1")){
			// Only searchDateType "1" enables the range. The begin day gets " 00:00:00" and the
			// end day " 23:59:59" appended so both whole days are covered. Both dates start as the
			// current time. If the begin fails to parse, the end is not parsed either, and
			// whatever failed keeps the current time. A null date string becomes "null 00:00:00"
			// and also fails parsing.
			Date sDate = new Date();
			Date eDate = new Date();
			try {
				sDate = dateFormate.parse(sBeginDate+" 00:00:00");
				eDate = dateFormate.parse(sEndDate+" 23:59:59");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			query = query.s_startTime_search("1")//设置时间查询
						.s_startTimeSBegin(sDate)
						.s_startTimeSEnd(eDate);
		}
		//设置总条总查询
		taskCount = query.count_whir();
		if(EzFlowUtil.judgeNull(orderBy)&&EzFlowUtil.judgeNull(sortType)){
			// Sorting by starter time needs both orderBy and sortType. sortType is compared
			// case-sensitively: "desc" sorts descending and anything else, "DESC" included, sorts
			// ascending. Priority descending and then create time descending follow as
			// tie-breakers; every other case uses just those two.
			if(orderBy.equals("s_startTime")){
				query.orderByS_whir_startTime();
				if(sortType.equals("desc")){
					query.desc();
				}else{
					query.asc();
				}
				query.orderByTaskPriority().desc().orderByTaskCreateTime().desc();
			}else{
				//紧急程度降序排序，提醒时间降序排序
				query.orderByTaskPriority().desc().orderByTaskCreateTime().desc();
			}
		}else{
			//紧急程度降序排序，提醒时间降序排序
			query.orderByTaskPriority().desc().orderByTaskCreateTime().desc();
		}
		//设置分页返回
		if(firstResult!=null&&maxResults!=null){
			// Paging happens only when both bounds are given; they are unboxed and passed to
			// listPage_whir as they are. With either one null the whole matching list is loaded.
			taskList = query.listPage_whir((int)firstResult,(int)maxResults);
		}else{
			taskList = query.list_whir();
		}
		
		// The map keys "resultCount" and "resultList" are the same in every list method here, so
		// callers can read any result the same way.
		resultMap.put("resultCount", taskCount);
		resultMap.put("resultList", taskList);
		return resultMap;
	}

	/**
	 * Same flow and ordering as getWaitingDealTask, but it selects pending handle tasks by starter
	 * user ids, starter organisation ids and an assignee-name match instead of assignee accounts.
	 * A null id list adds no filter. An empty list is passed on unchanged, without the "-1" entry
	 * that getWaitingDealTask adds.
	 */
	public Map<String, Object> getWaitingDealTask_forTran(
			List<String> s_whir_startOrgIds, 
			List<Long> s_whir_startUserIds,
			String userName, 
			String remindTitle, String queryDueType, String whir_startUserName,
			String searchDateType, String sBeginDate, String sEndDate,
			String processDefKey, String priority, String orderBy,
			String sortType, Integer firstResult, Integer maxResults) {
		Map<String,Object> resultMap = new HashMap<String,Object>();
		List<Task> taskList = new ArrayList<Task>();
		long taskCount = 0;
		TaskService taskService = processEngine.getTaskService();
		
		TaskQuery query = taskService.createTaskQuery()
									.whir_isForRead(0);
		
		
		
		//设置查询条件
		//设置发起人及发起组织
		if(s_whir_startUserIds !=null){
			query = query.s_whir_startUserIds(s_whir_startUserIds);
		}
		if(s_whir_startOrgIds !=null){
			query = query.s_whir_startOrgIds(s_whir_startOrgIds);
		}
		//设置标题
		if(EzFlowUtil.judgeNull(remindTitle)){
			query = query.whir_remindTitle("%"+remindTitle+"%");
		}
		if(EzFlowUtil.judgeNull(userName)){
			// The assignee name is matched with % on both sides, so a part of a name is enough.
			query = query.whir_assigneeName("%"+userName+"%");
		}
		//设置是否到期
		if(queryDueType !=null &&queryDueType.equals("over")){
			query = query.dueBefore(new Date());
		}else if(queryDueType !=null && queryDueType.equals("unover")){
			query = query.dueAfter(new Date());
		}
		if(EzFlowUtil.judgeNull(processDefKey)){
			query = query.processDefinitionKey(processDefKey);
		}
		if(EzFlowUtil.judgeNull(priority)){
			Integer priority_Int = new Integer(priority);
			query = query.taskPriority(priority_Int);
		}
		//设置发起人
		if(EzFlowUtil.judgeNull(whir_startUserName)){
			query =query.s_whir_startUserName("%"+whir_startUserName+"%");
		}
		//设置查询时间
		if(searchDateType != null &&searchDateType.equals("1")){
			Date sDate = new Date();
			Date eDate = new Date();
			try {
				// Same whole-day bounds and parse-failure fallback to the current time as in
				// getWaitingDealTask.
				sDate = dateFormate.parse(sBeginDate+" 00:00:00");
				eDate = dateFormate.parse(sEndDate+" 23:59:59");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			query = query.s_startTime_search("1")//设置时间查询
						.s_startTimeSBegin(sDate)
						.s_startTimeSEnd(eDate);
		}
		//设置总条总查询
		taskCount = query.count_whir();
		if(EzFlowUtil.judgeNull(orderBy)&&EzFlowUtil.judgeNull(sortType)){
			if(orderBy.equals("s_startTime")){
				query.orderByS_whir_startTime();
				if(sortType.equals("desc")){
					query.desc();
				}else{
					query.asc();
				}
				query.orderByTaskPriority().desc().orderByTaskCreateTime().desc();
			}else{
				//紧急程度降序排序，提醒时间降序排序
				query.orderByTaskPriority().desc().orderByTaskCreateTime().desc();
			}
		}else{
			//紧急程度降序排序，提醒时间降序排序
			query.orderByTaskPriority().desc().orderByTaskCreateTime().desc();
		}
		//设置分页返回
		if(firstResult!=null&&maxResults!=null){
			taskList = query.listPage_whir((int)firstResult,(int)maxResults);
		}else{
			taskList = query.list_whir();
		}
		resultMap.put("resultCount", taskCount);
		resultMap.put("resultList", taskList);
		return resultMap;
	}

	
	
	/**
	 * 获取待阅的任务
	 * @param userAccount  用户账号
	 * @param remindTitle 提醒标题 
	 * @param whir_startUserName  发起人名称
	 * @param searchDateType   时间查询条件   0表示不对时间进行查询，1表示对时间进行查询
	 * @param sBeginDate 时间查询条件---开始时间
	 * @param sEndDate  时间查询条件---结束时间
	 * @param processDefKey   应用定义的key
	 * @param orderBy  排序字段
	 * @param sortType  排序升降类型
	 * @param firstResult 分页开始
	 * @param maxResults  分页最大条数
	 * @return
	 */
	public  Map<String,Object> getWaitingReadTask(String userAccount
			,String remindTitle, String whir_startUserName,String searchDateType
			,String sBeginDate,String sEndDate,String processDefKey,String orderBy
			,String sortType,String firstResult,String maxResults){
		Map<String,Object>  resultMap = new HashMap<String,Object>();
		List<Task> taskList = new ArrayList<Task>();
		long taskCount = 0;
		TaskService taskService = processEngine.getTaskService();
		// The assignee filter is always applied, even for a null or empty userAccount, and
		// whir_isForRead(1) picks tasks to be read. Unlike getWaitingDealTask there is no due-date
		// or priority filter here.
		TaskQuery query = taskService.createTaskQuery().taskAssignee(userAccount)
									.whir_isForRead(1)
									;
		if(EzFlowUtil.judgeNull(remindTitle)){
			query.whir_remindTitle("%"+remindTitle+"%");
		}
		if(EzFlowUtil.judgeNull(whir_startUserName)){
			query.s_whir_startUserName("%"+whir_startUserName+"%");
		}
		// Range filter only for searchDateType "1"; unparsable or null day strings leave the bound
		// at the current time.
		if(searchDateType != null &&searchDateType.equals("1")){
			Date sDate = new Date();
			Date eDate = new Date();
			try {
				sDate = dateFormate.parse(sBeginDate+" 00:00:00");
				eDate = dateFormate.parse(sEndDate+" 23:59:59");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			query =query.s_startTime_search("1")//设置时间查询
						.s_startTimeSBegin(sDate)
						.s_startTimeSEnd(eDate);
		}
		if(EzFlowUtil.judgeNull(processDefKey)){
			query.processDefinitionKey(processDefKey);
		}
		taskCount = query.count_whir();
		// Same ordering rules as getWaitingDealTask: starter time in the requested direction, then
		// priority and create time descending.
		if(EzFlowUtil.judgeNull(orderBy)&&EzFlowUtil.judgeNull(sortType)){
			if(orderBy.equals("s_startTime")){
				query.orderByS_whir_startTime();
				if(sortType.equals("desc")){
					query.desc();
				}else{
					query.asc();
				}
				query.orderByTaskPriority().desc().orderByTaskCreateTime().desc();
			}else{
				//紧急程度降序排序，提醒时间降序排序
				query.orderByTaskPriority().desc().orderByTaskCreateTime().desc();
			}
		}else{
			//紧急程度降序排序，提醒时间降序排序
			query.orderByTaskPriority().desc().orderByTaskCreateTime().desc();
		}
		// The page bounds arrive as text here and are parsed with Integer.parseInt, so "0" and
		// "20" give the first twenty rows, while non-numeric text throws NumberFormatException.
		if(EzFlowUtil.judgeNull(firstResult)&&EzFlowUtil.judgeNull(maxResults)){
			taskList = query.listPage_whir(Integer.parseInt(firstResult),Integer.parseInt(maxResults));
		}else{
			taskList = query.list_whir();
		}
		resultMap.put("resultCount", taskCount);
		resultMap.put("resultList", taskList);
		return resultMap;
	}
	
	/**
	 * Lists process instances started by userAccount whose whir_isdeleted flag is 0. stauts
	 * narrows by status only when non-null, so null means every status. Results are historic
	 * process instances, not tasks.
	 */
	public Map<String,Object> getMyTask(
			String userAccount
			,String remindTitle,String whir_startUserName,String searchDateType
			,String sBeginDate,String sEndDate,String processDefKey,String orderBy
			,String sortType, String firstResult, String maxResults,Integer stauts){
		Map<String,Object> resultMap = new HashMap<String,Object>();
		List<HistoricProcessInstance> taskList = new ArrayList<HistoricProcessInstance>();
		long taskCount = 0;
		
		
		HistoryService hiTaskService = processEngine.getHistoryService();
		
		// startedBy and the deleted flag are set on creation, so they also apply to the count
		// taken below.
		HistoricProcessInstanceQuery  hiProcessInstanceQuery = hiTaskService.createHistoricProcessInstanceQuery()
				.startedBy(userAccount)
				.whir_isdeleted(new Integer("0"));
		if(stauts!=null){
			hiProcessInstanceQuery =hiProcessInstanceQuery.whir_status(stauts);
		}
		if(EzFlowUtil.judgeNull(remindTitle)){
			hiProcessInstanceQuery =hiProcessInstanceQuery.whir_remindTitle("%"+remindTitle+"%");
		}
		if(EzFlowUtil.judgeNull(processDefKey)){
			hiProcessInstanceQuery =hiProcessInstanceQuery.processDefinitionKey(processDefKey);
		}
		if(EzFlowUtil.judgeNull(whir_startUserName)){
			hiProcessInstanceQuery =hiProcessInstanceQuery.whir_startUserName("%"+whir_startUserName+"%");
		}
		
		// Range filter only for searchDateType "1", with whole-day bounds built by appending the
		// start and end times of day.
		if(searchDateType != null &&searchDateType.equals("1")){
			Date sDate = new Date();
			Date eDate = new Date();
			try {
				sDate = dateFormate.parse(sBeginDate+" 00:00:00");
				eDate = dateFormate.parse(sEndDate+" 23:59:59");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			hiProcessInstanceQuery =hiProcessInstanceQuery.s_startTime_search("1")//设置时间查询
						.s_startTimeSBegin(sDate)
						.s_startTimeSEnd(eDate);
		}
		
		taskCount = hiProcessInstanceQuery.count_whir();
		
		// Process instances are only ever ordered by start time. "s_startTime" with "desc" gives
		// newest first, "s_startTime" with any other sortType gives oldest first, and every other
		// case falls back to newest first.
		if(EzFlowUtil.judgeNull(orderBy)&&EzFlowUtil.judgeNull(sortType)){
			if(orderBy.equals("s_startTime")){
				if(sortType.equals("desc")){
					hiProcessInstanceQuery.orderByProcessInstanceStartTime().desc();
				}else{
					hiProcessInstanceQuery.orderByProcessInstanceStartTime().asc();
				}
			}else{
				hiProcessInstanceQuery.orderByProcessInstanceStartTime().desc();
			}
		}else{
			hiProcessInstanceQuery.orderByProcessInstanceStartTime().desc();
		}
		// Uses the standard listPage and list, not the _whir variants used for task queries.
		if(EzFlowUtil.judgeNull(firstResult)&&EzFlowUtil.judgeNull(maxResults)){
			taskList = hiProcessInstanceQuery.listPage(Integer.parseInt(firstResult),Integer.parseInt(maxResults));
		}else{
			
			taskList = hiProcessInstanceQuery.list();
		}
		resultMap.put("resultCount", taskCount);
		resultMap.put("resultList", taskList);
		return resultMap;
	}
	/**
	 * 我参与的流程
	 * @param userAccount
	 * @param remindTitle
	 * @param whir_startUserName
	 * @param searchDateType
	 * @param sBeginDate
	 * @param sEndDate
	 * @param processDefKey
	 * @param orderBy
	 * @param sortType
	 * @param firstResult
	 * @param maxResults
	 * @param stauts
	 * @param dealType
	 * @return
	 */
	public Map<String,Object> getIJoinProcesses(
			String userAccount
			,String remindTitle,String whir_startUserName,String searchDateType
			,String sBeginDate,String sEndDate,String processDefKey,String orderBy
			,String sortType, String firstResult, String maxResults,Integer stauts
			,String dealType){
		// Delegates with a null design-id set, so no process-design filter is applied.
		return getIJoinProcesses(userAccount,remindTitle,whir_startUserName,searchDateType,sBeginDate,sEndDate,processDefKey,
				orderBy,sortType,firstResult,maxResults,stauts,
				dealType,null);
	}
	/**
	 * Lists process instances a user took part in, optionally narrowed by how they dealt with it
	 * (dealType), status, title, definition key, starter name, start-time bounds and process
	 * design ids. searchDateType is accepted but not read; the two date bounds switch themselves
	 * on.
	 */
	public Map<String,Object> getIJoinProcesses(
			String userAccount
			,String remindTitle,String whir_startUserName,String searchDateType
			,String sBeginDate,String sEndDate,String processDefKey,String orderBy
			,String sortType, String firstResult, String maxResults,Integer stauts
			,String dealType,Set<String> whir_processdesignIds){
		Map<String,Object> resultMap = new HashMap<String,Object>();
		List<HistoricProcessInstance> taskList = new ArrayList<HistoricProcessInstance>();
		long taskCount = 0;

		HistoryService hiTaskService = processEngine.getHistoryService();
		HistoricProcessInstanceQuery  hiProcessInstanceQuery = hiTaskService.createHistoricProcessInstanceQuery();
		// userAccount and dealType use a plain null check, so an empty string is still passed on
		// as a filter value, unlike the fields checked through judgeNull.
		if(userAccount!=null){
			hiProcessInstanceQuery = hiProcessInstanceQuery.s_dealUserAccount(userAccount);
		}
		if(dealType!=null){
			hiProcessInstanceQuery = hiProcessInstanceQuery.s_dealType(dealType);
		}
		if(stauts!=null){
			hiProcessInstanceQuery =hiProcessInstanceQuery.whir_status(stauts);
		}
		if(EzFlowUtil.judgeNull(remindTitle)){
			hiProcessInstanceQuery =hiProcessInstanceQuery.whir_remindTitle("%"+remindTitle+"%");
		}
		if(EzFlowUtil.judgeNull(processDefKey)){
			hiProcessInstanceQuery =hiProcessInstanceQuery.processDefinitionKey(processDefKey);
		}
		if(EzFlowUtil.judgeNull(whir_startUserName)){
			hiProcessInstanceQuery =hiProcessInstanceQuery.whir_startUserName("%"+whir_startUserName+"%");
		}
		
		// The begin bound is set when the text is non-null, non-empty and not the literal "null",
		// and it works without an end bound. If parsing fails the bound stays at the current time.
		if(sBeginDate !=null && !sBeginDate.equals("") && !sBeginDate.equals("null")){
			Date sDate = new Date();
			try {
				sDate = dateFormate.parse(sBeginDate+" 00:00:00");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			hiProcessInstanceQuery = hiProcessInstanceQuery.s_startTimeSBegin(sDate);
		}
		
		// The end bound is independent of the begin bound; a day string gets " 23:59:59" so the
		// whole end day is included.
		if(sEndDate != null && !sEndDate.equals("") && !sEndDate.equals("null")){
			Date eDate = new Date();
			try {
				 eDate = dateFormate.parse(sEndDate+" 23:59:59");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			hiProcessInstanceQuery = hiProcessInstanceQuery.s_startTimeSEnd(eDate);
		}
		
		// Both a null set and an empty set skip the design-id filter, so an empty set does not
		// narrow the result to nothing.
		if(whir_processdesignIds!=null&&!whir_processdesignIds.isEmpty()){
			hiProcessInstanceQuery =hiProcessInstanceQuery.whir_processdesignIds(whir_processdesignIds);
		}
		// The deleted flag is added last but before count_whir, so the count and the fetched list
		// carry the same filters.
		hiProcessInstanceQuery.whir_isdeleted(new Integer("0"));
		taskCount = hiProcessInstanceQuery.count_whir();

		// Same start-time-only ordering as getMyTask, newest first unless "s_startTime" is given
		// with a sortType other than "desc".
		if(EzFlowUtil.judgeNull(orderBy)&&EzFlowUtil.judgeNull(sortType)){
			if(orderBy.equals("s_startTime")){
				if(sortType.equals("desc")){
					hiProcessInstanceQuery.orderByProcessInstanceStartTime().desc();
				}else{
					hiProcessInstanceQuery.orderByProcessInstanceStartTime().asc();
				}
			}else{
				hiProcessInstanceQuery.orderByProcessInstanceStartTime().desc();
			}
		}else{
			hiProcessInstanceQuery.orderByProcessInstanceStartTime().desc();
		}
		
		if(EzFlowUtil.judgeNull(firstResult)&&EzFlowUtil.judgeNull(maxResults)){
			taskList = hiProcessInstanceQuery.listPage(Integer.parseInt(firstResult),Integer.parseInt(maxResults));
		}else{
			taskList = hiProcessInstanceQuery.list();
		}
		resultMap.put("resultCount", taskCount);
		resultMap.put("resultList", taskList);
		return resultMap;
	}
	
	
	public Map<String,Object> getDealedTask(String userAccount
			,String remindTitle,String whir_startUserName,String searchDateType
			,String sBeginDate,String sEndDate,String processDefKey,String orderBy
			,String sortType, String firstResult, String maxResults,Integer stauts){
		//已办
		Map<String,Object> resultMap = new HashMap<String,Object>();
		List<HistoricTaskInstance> taskList = new ArrayList<HistoricTaskInstance>();
		long taskCount = 0;

		HistoryService hiTaskService = processEngine.getHistoryService();
		// Finished handle tasks (whir_isForRead 0) of userAccount with whir_isDeleted 0. The
		// assignee filter is applied even for a null or empty account.
		HistoricTaskInstanceQuery  hiTaskQuery = hiTaskService.createHistoricTaskInstanceQuery().whir_isForRead(new Integer("0"))
				.taskAssignee(userAccount)
				.finished()
				.whir_isDeleted(new Integer("0"));
		// Status here goes through s_whir_status on the task query, not whir_status as on the
		// process instance queries.
		if(stauts!=null){
			hiTaskQuery = hiTaskQuery.s_whir_status(stauts);
		}
		
		if(EzFlowUtil.judgeNull(remindTitle)){
			hiTaskQuery = hiTaskQuery.whir_remindTitle("%"+remindTitle+"%");
		}
		if(EzFlowUtil.judgeNull(whir_startUserName)){
			hiTaskQuery = hiTaskQuery.s_whir_startUserName("%"+whir_startUserName+"%");
		}
		// Range filter only for searchDateType "1"; failed parses leave the bounds at the current
		// time.
		if(searchDateType != null &&searchDateType.equals("1")){
			Date sDate = new Date();
			Date eDate = new Date();
			try {
				sDate = dateFormate.parse(sBeginDate+" 00:00:00");
				eDate = dateFormate.parse(sEndDate+" 23:59:59");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			hiTaskQuery = hiTaskQuery.s_startTime_search("1")//设置时间查询
						.s_startTimeSBegin(sDate)
						.s_startTimeSEnd(eDate);
		}
		if(EzFlowUtil.judgeNull(processDefKey)){
			hiTaskQuery =hiTaskQuery .processDefinitionKey(processDefKey);
		}
		// Counted before sorting and paging, so resultCount is the total of finished tasks, not
		// the page size.
		taskCount =hiTaskQuery.count_whir();
		//设置排序
		if(EzFlowUtil.judgeNull(orderBy)&&EzFlowUtil.judgeNull(sortType)){
			// "s_startTime" orders by starter time, descending only for sortType "desc". Every
			// other case orders by historic activity start time descending. No priority or
			// create-time tie-breakers are added for historic tasks.
			if(orderBy.equals("s_startTime")){
				if(sortType.equals("desc")){
					hiTaskQuery.orderByS_whir_startTime().desc();
				}else{
					hiTaskQuery.orderByS_whir_startTime().asc();
				}
			}else{
				hiTaskQuery.orderByHistoricActivityInstanceStartTime().desc();
			}
		}else{
			hiTaskQuery.orderByHistoricActivityInstanceStartTime().desc();
		}
		//返回目标任务
		if(EzFlowUtil.judgeNull(firstResult)&&EzFlowUtil.judgeNull(maxResults)){
			// Page bounds are parsed from text; non-numeric values throw NumberFormatException.
			taskList =hiTaskQuery.listPage_whir(Integer.parseInt(firstResult),Integer.parseInt(maxResults));
		}else{
			taskList = hiTaskQuery.list_whir();
		}
		resultMap.put("resultCount", taskCount);
		resultMap.put("resultList", taskList);
		return resultMap;
	}

	
	/**
	 * 获取已阅任务
	 * @param userAccount
	 * @param remindTitle
	 * @param whir_startUserName
	 * @param searchDateType
	 * @param sBeginDate
	 * @param sEndDate
	 * @param processDefKey
	 * @param orderBy
	 * @param sortType
	 * @param firstResult
	 * @param maxResults
	 * @return
	 */
	public Map<String,Object> getReadedTask(String userAccount
			,String remindTitle,String whir_startUserName,String searchDateType
			,String sBeginDate,String sEndDate,String processDefKey,String orderBy
			,String sortType, String firstResult, String maxResults){
		Map<String,Object> resultMap = new HashMap<String,Object>();
		List<HistoricTaskInstance> taskList = new ArrayList<HistoricTaskInstance>();
		long taskCount = 0;

		HistoryService hiTaskService = processEngine.getHistoryService();
		// Same as getDealedTask but for finished read tasks (whir_isForRead 1), and it takes no
		// status argument.
		HistoricTaskInstanceQuery  hiTaskQuery = hiTaskService.createHistoricTaskInstanceQuery().whir_isForRead(new Integer("1"))
				.taskAssignee(userAccount)
				.whir_isDeleted(new Integer("0"))
				.finished()
				;
		if(EzFlowUtil.judgeNull(remindTitle)){
			hiTaskQuery = hiTaskQuery.whir_remindTitle("%"+remindTitle+"%");
		}
		if(EzFlowUtil.judgeNull(whir_startUserName)){
			hiTaskQuery = hiTaskQuery.s_whir_startUserName("%"+whir_startUserName+"%");
		}
		if(searchDateType != null &&searchDateType.equals("1")){
			Date sDate = new Date();
			Date eDate = new Date();
			try {
				sDate = dateFormate.parse(sBeginDate+" 00:00:00");
				eDate = dateFormate.parse(sEndDate+" 23:59:59");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			hiTaskQuery = hiTaskQuery.s_startTime_search("1")//设置时间查询
						.s_startTimeSBegin(sDate)
						.s_startTimeSEnd(eDate);
		}
		if(EzFlowUtil.judgeNull(processDefKey)){
			hiTaskQuery =hiTaskQuery .processDefinitionKey(processDefKey);
		}
		// Count is taken before ordering and paging, giving the total across all pages.
		taskCount =hiTaskQuery.count_whir();
		//设置排序
		if(EzFlowUtil.judgeNull(orderBy)&&EzFlowUtil.judgeNull(sortType)){
			if(orderBy.equals("s_startTime")){
				if(sortType.equals("desc")){
					hiTaskQuery.orderByS_whir_startTime().desc();
				}else{
					hiTaskQuery.orderByS_whir_startTime().asc();
				}
			}else{
				hiTaskQuery.orderByHistoricActivityInstanceStartTime().desc();
			}
		}else{
			hiTaskQuery.orderByHistoricActivityInstanceStartTime().desc();
		}
		//返回目标任务
		if(EzFlowUtil.judgeNull(firstResult)&&EzFlowUtil.judgeNull(maxResults)){
			taskList =hiTaskQuery.listPage_whir(Integer.parseInt(firstResult),Integer.parseInt(maxResults));
		}else{
			taskList = hiTaskQuery.list_whir();
		}
		resultMap.put("resultCount", taskCount);
		resultMap.put("resultList", taskList);
		return resultMap;
	}
	
	/**
	 * 获取流程签批窗口中的处理信息
	 * @param processDefinitionId
	 * @param processInstanceId
	 * @param openType
	 * @param taskId
	 * @param curUserAccount
	 * @return   Map<String,Object>
	*/
	public Map<String,Object> getEzFlowOpenInfo(String processDefinitionId    //流程定义id
			,String processInstanceId //流程实例Id
			,String openType //打开类型
			,String taskId    //流程任务id
			,String curUserAccount   //流程处理人的账号
			,String recordId){
		// openType is always put, even when null; every other argument is added only when
		// judgeNull accepts it, so omitted keys are absent rather than mapped to null.
		Map<String,Object> varMap = new HashMap<String,Object>();
		varMap.put("openType", openType);
		if(EzFlowUtil.judgeNull(processDefinitionId)){
			varMap.put("processDefinitionId", processDefinitionId);
		}
		if(EzFlowUtil.judgeNull(processInstanceId)){
			varMap.put("processInstanceId", processInstanceId);
		}
		if(EzFlowUtil.judgeNull(taskId)){
			varMap.put("taskId", taskId);
		}
		if(EzFlowUtil.judgeNull(curUserAccount)){
			varMap.put("curUserAccount", curUserAccount);
		}
		if(EzFlowUtil.judgeNull(recordId)){
			varMap.put("recordId", recordId);
		}
		//设置类路径
		varMap.put("className", "EzFlowOpenInfoService");
		//设置方法
		varMap.put("method_code", "getOpenInfo");
		// className and method_code route the map through Whir_AllService to getOpenInfo on
		// EzFlowOpenInfoService, and the map it returns is handed back as is.
		RuntimeService runtimeService = processEngine.getRuntimeService();
		return runtimeService.Whir_AllService(varMap);
	}
	
	
	/**
	 * 获取流程签批窗口中的处理信息（手机端）
	 * @param processDefinitionId
	 * @param processInstanceId
	 * @param openType
	 * @param taskId
	 * @param curUserAccount
	 * @return   Map<String,Object>
	*/
	public Map<String,Object> getEzFlowOpenInfo_phone(String processDefinitionId    //流程定义id
			,String processInstanceId //流程实例Id
			,String openType //打开类型
			,String taskId    //流程任务id
			,String curUserAccount   //流程处理人的账号
			,String recordId){
		// Same parameters and route as the six-argument getEzFlowOpenInfo. The only addition is
		// phoneOpen, put as the string "true", not a Boolean.
		Map<String,Object> varMap = new HashMap<String,Object>();
		varMap.put("openType", openType);
		if(EzFlowUtil.judgeNull(processDefinitionId)){
			varMap.put("processDefinitionId", processDefinitionId);
		}
		if(EzFlowUtil.judgeNull(processInstanceId)){
			varMap.put("processInstanceId", processInstanceId);
		}
		if(EzFlowUtil.judgeNull(taskId)){
			varMap.put("taskId", taskId);
		}
		if(EzFlowUtil.judgeNull(curUserAccount)){
			varMap.put("curUserAccount", curUserAccount);
		}
		if(EzFlowUtil.judgeNull(recordId)){
			varMap.put("recordId", recordId);
		}
		//标记为手机端打开
		varMap.put("phoneOpen", "true");
		//设置类路径
		varMap.put("className", "EzFlowOpenInfoService");
		//设置方法
		varMap.put("method_code", "getOpenInfo");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		return runtimeService.Whir_AllService(varMap);
	}
	/**
	 * 获取任务的签批信息
	 * @param processDefinitionId
	 * @param openType
	 * @param curUserAccount
	 * @return
	 */
	public Map<String,Object> getEzFlowOpenInfo(String processDefinitionId    //流程定义id
			,String processDefinitionKey    //流程定义key
			,String processInstanceId //流程实例Id
			,String openType //打开类型
			,String taskId    //流程任务id
			,String curUserAccount   //流程处理人的账号
			,String recordId){
		// Overload with an extra processDefinitionKey. Java picks it by argument count: six
		// strings call the earlier overload and seven call this one. The key is added only when
		// judgeNull accepts it.
		Map<String,Object> varMap = new HashMap<String,Object>();
		varMap.put("openType", openType);
		if(EzFlowUtil.judgeNull(processDefinitionId)){
			varMap.put("processDefinitionId", processDefinitionId);
		}
		if(EzFlowUtil.judgeNull(processDefinitionKey)){
			varMap.put("processDefinitionKey", processDefinitionKey);
		}
		if(EzFlowUtil.judgeNull(processInstanceId)){
			varMap.put("processInstanceId", processInstanceId);
		}
		if(EzFlowUtil.judgeNull(taskId)){
			varMap.put("taskId", taskId);
		}
		if(EzFlowUtil.judgeNull(curUserAccount)){
			varMap.put("curUserAccount", curUserAccount);
		}
		if(EzFlowUtil.judgeNull(recordId)){
			varMap.put("recordId", recordId);
		}
		//设置类路径
		varMap.put("className", "EzFlowOpenInfoService");
		//设置方法
		varMap.put("method_code", "getOpenInfo");
		// Routed through Whir_AllService to getOpenInfo, like the other two open-info calls.
		RuntimeService runtimeService = processEngine.getRuntimeService();
		return runtimeService.Whir_AllService(varMap);
	}

	/**
	 * 获取代办的任务
	 * @param userAccount  用户账号
	 * @param proxy_userAccount 被代理人账号
	 * @param remindTitle 提醒标题 
	 * @param whir_startUserName  发起人名称
	 * @param searchDateType   未使用，时间条件由开始、结束时间是否为空决定
	 * @param sBeginDate 时间查询条件---开始时间
	 * @param sEndDate  时间查询条件---结束时间
	 * @param processDefKey   应用定义的key
	 * @param orderBy  排序字段
	 * @param sortType  排序升降类型
	 * @param firstResult 分页开始
	 * @param maxResults  分页最大条数
	 * @return
	 */
	public Map<String,Object> getproxyTask(String userAccount
			,String proxy_userAccount
			,String remindTitle,String whir_startUserName,String searchDateType
			,String sBeginDate,String sEndDate,String processDefKey,String orderBy
			,String sortType, String firstResult, String maxResults,Integer stauts){
		// Lists handle tasks of userAccount flagged whir_isProxy 1 and not deleted, optionally
		// narrowed to one proxied account. searchDateType is not read; the date bounds switch
		// themselves on. finished() is not applied here, unlike getDealedTask.
		Map<String,Object> resultMap = new HashMap<String,Object>();
		List<HistoricTaskInstance> taskList = new ArrayList<HistoricTaskInstance>();
		long taskCount = 0;
		
		HistoryService hiTaskService = processEngine.getHistoryService();
		HistoricTaskInstanceQuery  hiTaskQuery = hiTaskService.createHistoricTaskInstanceQuery().whir_isForRead(new Integer("0"))
				.taskAssignee(userAccount)
				.whir_isDeleted(new Integer("0"))
				.whir_isProxy(new Integer("1"))
				;
		if(stauts!=null){
			hiTaskQuery = hiTaskQuery.s_whir_status(stauts);
		}
		
		if(EzFlowUtil.judgeNull(remindTitle)){
			hiTaskQuery = hiTaskQuery.whir_remindTitle("%"+remindTitle+"%");
		}
		// Narrows to tasks whose proxy assignee equals proxy_userAccount exactly; no wildcards are
		// added here.
		if(EzFlowUtil.judgeNull(proxy_userAccount)){
			hiTaskQuery = hiTaskQuery.whir_proxyAssignee(proxy_userAccount);
		}
		if(EzFlowUtil.judgeNull(whir_startUserName)){
			hiTaskQuery = hiTaskQuery.s_whir_startUserName("%"+whir_startUserName+"%");
		}
		
		//开始时间
		if(sBeginDate !=null && !sBeginDate.equals("") && !sBeginDate.equals("null")){
			// Begin bound set when the text is non-null, non-empty and not "null". It works
			// without an end bound, and a parse failure leaves it at the current time.
			Date sDate = new Date();
			try {
				sDate = dateFormate.parse(sBeginDate+" 00:00:00");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			hiTaskQuery = hiTaskQuery.s_startTimeSBegin(sDate);
		}
		//结束时间
		if(sEndDate != null && !sEndDate.equals("") && !sEndDate.equals("null")){
			// End bound set independently of the begin bound; " 23:59:59" is appended so the whole
			// end day counts.
			Date eDate = new Date();
			try {
				 eDate = dateFormate.parse(sEndDate+" 23:59:59");
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
			hiTaskQuery = hiTaskQuery.s_startTimeSEnd(eDate);
		}
		
		if(EzFlowUtil.judgeNull(processDefKey)){
			hiTaskQuery =hiTaskQuery .processDefinitionKey(processDefKey);
		}
		// Counted before sorting and paging, so resultCount is the total of matching proxy tasks.
		taskCount =hiTaskQuery.count_whir();
		//设置排序
		if(EzFlowUtil.judgeNull(orderBy)&&EzFlowUtil.judgeNull(sortType)){
			// Same ordering as getDealedTask: starter time in the requested direction for
			// "s_startTime", otherwise historic activity start time descending.
			if(orderBy.equals("s_startTime")){
				if(sortType.equals("desc")){
					hiTaskQuery.orderByS_whir_startTime().desc();
				}else{
					hiTaskQuery.orderByS_whir_startTime().asc();
				}
			}else{
				hiTaskQuery.orderByHistoricActivityInstanceStartTime().desc();
			}
		}else{
			hiTaskQuery.orderByHistoricActivityInstanceStartTime().desc();
		}
		//返回目标任务
		if(EzFlowUtil.judgeNull(firstResult)&&EzFlowUtil.judgeNull(maxResults)){
			// Page bounds arrive as text and are parsed with Integer.parseInt; either one missing
			// loads the whole list.
			taskList =hiTaskQuery.listPage_whir(Integer.parseInt(firstResult),Integer.parseInt(maxResults));
		}else{
			taskList = hiTaskQuery.list_whir();
		}
		
		resultMap.put("resultCount", taskCount);
		resultMap.put("resultList", taskList);
		return resultMap;
	}
}
