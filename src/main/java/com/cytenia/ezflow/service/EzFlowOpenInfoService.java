/*
 * Builds the map of settings a form page needs to open a workflow item, read from Activiti tasks,
 * historic tasks, historic process instances and the custom whir_ properties on task and process
 * definitions. getOpenInfo picks one of three builders by openType: getwaitingTaskInfo for a live
 * task, getDealedTaskInfo for a finished task, or getMyTaskInfo for a process instance found by id
 * or by definition key plus business key. Each builder sets the inherited processDefinitionId and
 * calls ensureProcessDefinitionInitialized before reading processDefinition. It then calls
 * dealProcessInstanceInfo, whose ezFlow_startUser entry decides whether dealProcessDefInfo merges
 * start-user hidden fields. Lookups that find nothing are reported through an openErrorInfo entry,
 * and every call needs a current Activiti command context.
 */
package com.cytenia.ezflow.service;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezflow.util.EzFlowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.impl.HistoricProcessInstanceQueryImpl;
import org.activiti.engine.impl.Page;
import org.activiti.engine.impl.TaskQueryImpl;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.HistoricProcessInstanceEntity;
import org.activiti.engine.impl.persistence.entity.HistoricTaskInstanceEntity;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.task.TaskDefinition;
import org.activiti.engine.task.Task;
import org.apache.log4j.Logger;

/**
 * Shares state across calls through fields: phoneOpen here, plus the inherited
 * processDefinitionId, processDefinition and commandContext. Each builder overwrites
 * processDefinitionId, so calls on one instance should not overlap.
 */
public class EzFlowOpenInfoService extends ServiceBase
{
    private static Logger logger = Logger.getLogger(EzFlowOpenInfoService.class.getName());
    /**
     * Set to true by getOpenInfo when infoMap carries phoneOpen "true". Nothing here sets it back
     * to false, so once set it stays true for later calls on the same instance.
     * dealProcessInstanceInfo reads it to decide whether to call initGraph.
     */
    private boolean phoneOpen = false;
    
    public Map<String, Object> getOpenInfo(Map<String, Object> infoMap)
    {
        logger.debug("开始调用 service 里的 getOpenInfo");
        
       
        Map<String, Object> resultMap = new HashMap<String, Object>();
        
        // Values are built with + "", so a missing key becomes the text "null" rather than null,
        // and later checks compare against "null" for that reason. Only processDefinitionKey is
        // mapped to an empty string when absent.
        String _taskId = infoMap.get("taskId") + "", _processDefinitionId = infoMap.get("processDefinitionId") + "", _processDefinitionKey = (null == infoMap.get("processDefinitionKey")) ? "" : infoMap.get("processDefinitionKey").toString(), _processInstanceId = infoMap
            .get("processInstanceId") + "";
        String _curUserAccount = infoMap.get("curUserAccount") + "", recordId = infoMap.get("recordId") + "";
        // Only the exact text "true" switches phone mode on; any other value leaves the field as
        // it was.
        if (null != infoMap.get("phoneOpen") && infoMap.get("phoneOpen").toString().equals("true"))
        {
            phoneOpen = true;
        }
        logger.debug("开始调用 service 里的 getOpenInfo _taskId：" + _taskId);
        logger.debug("开始调用 service 里的 getOpenInfo _processDefinitionId：" + _processDefinitionId);
        logger.debug("开始调用 service 里的 getOpenInfo _processDefinitionKey：" + _processDefinitionKey);
        logger.debug("开始调用 service 里的 getOpenInfo _processInstanceId：" + _processInstanceId);
        logger.debug("开始调用 service 里的 getOpenInfo _curUserAccount：" + _curUserAccount);
        logger.debug("开始调用 service 里的 getOpenInfo recordId：" + recordId);
        // 可以设置otherwise的属性 _openType getOpenInfo:tran待办中的抄送、waitingRead待办中的待阅
        String _openType = infoMap.get("openType") + "";
        logger.debug("_openType--getOpenInfo--->" + _openType);
        // The open type picks the builder: the four to-do types read the live task,
        // myTask/other/ibacked read the process instance, and dealed/readed/standfor read the
        // finished task. Example: openType "readed" with taskId "t1" goes to getDealedTaskInfo,
        // which looks up historic task t1.
        if (_openType.equals("waitingDeal") || _openType.equals("waitingRead") || _openType.equals("tran")||_openType.equals("myUnderWaitingDeal"))
        {// 打开待办
            // Definition and instance ids are passed as null because getwaitingTaskInfo takes both
            // from the task it loads.
            resultMap = getwaitingTaskInfo(_taskId, _curUserAccount, _openType,null,null);

        }
        else if (_openType.equals("myTask") || _openType.equals("other") || _openType.equals("ibacked")) // 我发起的或其他流程
        {
            resultMap = getMyTaskInfo(_processDefinitionId, _processInstanceId, _processDefinitionKey, recordId, _taskId, _curUserAccount, _openType);
        }
        else if (_openType.equals("dealed") || _openType.equals("readed") || _openType.equals("standfor")) // 我的已办
        {
            resultMap = getDealedTaskInfo(_processDefinitionId, _processInstanceId, _taskId, _curUserAccount);
        }
        else
        {
            // Any unlisted type falls through here. mailView with a taskId accepted by
            // EzFlowUtil.judgeNull opens the finished task; every other case opens by process
            // instance.
            if (EzFlowUtil.judgeNull(_taskId) && _openType.equals("mailView"))
            {// 邮件查看
                resultMap = getDealedTaskInfo(_processDefinitionId, _processInstanceId, _taskId, _curUserAccount);
            }
            else
            {
                resultMap = getMyTaskInfo(_processDefinitionId, _processInstanceId, _processDefinitionKey, recordId, _taskId, _curUserAccount, _openType);
            }
        }
        
        logger.debug("pwhir_updateURL:" + resultMap.get("whir_updateURL"));
        
        logger.debug("结束 调用 service 里的 getOpenInfo：" + resultMap.get("whir_nodeWriteField"));
        // The map may hold only openErrorInfo (NOwaitingTask or NOprocessInstanceId) when the item
        // was not found.
        return resultMap;
    }
    
    /**
     * 获得待办任务的打开信息
     * 
     * @param waitingTaskId
     * @param curUserAccount
     * @param openType
     * @param processDefinitionId 
     * @param processInstanceId 
     * @return Map<String,Object>
     */
    private Map<String, Object> getwaitingTaskInfo(String waitingTaskId, String curUserAccount, String openType,String processDefinitionId,String processInstanceId)
    {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        TaskEntity task = null;
        TaskDefinition taskDefinition = null;
        // When called from getOpenInfo the id is never null, since it was built with + "", so the
        // check that decides is the task lookup below.
        if (waitingTaskId != null)
        {
            // Context.getCommandContext returns the command context of the Activiti command
            // running on this thread, so this method must run inside such a command.
            CommandContext nowcommandContext = Context.getCommandContext();
            task = nowcommandContext.getTaskManager().findTaskById(waitingTaskId);
            if (task != null)
            {
            	// The null parameters are replaced by the task's own ids, so the task decides
            	// which definition and instance are read.
            	processDefinitionId=task.getProcessDefinitionId();
            	processInstanceId=	task.getProcessInstanceId();
            	// The inherited processDefinitionId must be set before
            	// ensureProcessDefinitionInitialized, because the calls below read the inherited
            	// processDefinition.
            	this.processDefinitionId=processDefinitionId;
                ensureProcessDefinitionInitialized();
                if (task != null)
                {
                    taskDefinition = task.getTaskDefinition();
                    // Node-level field rules come from the task definition's whir_ properties.
                    // dealProcessDefInfo later leaves whir_nodeWriteField alone for this caller,
                    // so the node's writable fields are what the form gets.
                    resultMap.put("whir_nodeWriteField", taskDefinition.getProperty("whir_nodeWriteField"));
                    logger.debug("taskDefinition.getProperty( whir_nodeWriteField )：" + taskDefinition.getProperty("whir_nodeWriteField"));
                    logger.debug("taskDefinition.getProperty( whir_nodeHiddenField )：" + taskDefinition.getProperty("whir_nodeHiddenField"));
                    logger.debug("taskDefinition.getProperty( whir_protectedField )：" + taskDefinition.getProperty("whir_protectedField"));
                    
                    resultMap.put("whir_nodeHiddenField", taskDefinition.getProperty("whir_nodeHiddenField"));
                    // Appending "" stores a missing property as the text "null", unlike
                    // whir_nodeHiddenField just above, which stays null.
                    resultMap.put("whir_protectedField", taskDefinition.getProperty("whir_protectedField") + "");// 只读字段的赋值
                    resultMap.put("whir_commentRangeEmpId", taskDefinition.getProperty("whir_commentRangeEmpId") + "");// 意见可见人员的赋值
                    
                    resultMap.put("whir_nodeCommentField", taskDefinition.getProperty("whir_nodeCommentField"));// 意见字段的赋值
                    resultMap.put("whir_nodeCommentFieldDutyLevelCheck", taskDefinition.getProperty("whir_nodeCommentFieldDutyLevelCheck"));
                    resultMap.put("whir_nodeCommentFieldOperate", taskDefinition.getProperty("whir_nodeCommentFieldOperate"));
                    resultMap.put("whir_nodeCommentFieldDutyLevel", taskDefinition.getProperty("whir_nodeCommentFieldDutyLevel"));
                    resultMap.put("whir_nodeCommentFieldsOther", taskDefinition.getProperty("whir_nodeCommentFieldsOther"));
                    
                    resultMap.put("whir_passNodeCommentField", taskDefinition.getProperty("whir_passNodeCommentField"));// 意见字段的赋值
                    resultMap.put("whir_taskButtons", taskDefinition.getProperty("whir_taskButtons"));
                    
                    resultMap.put("whir_commentRangeByDealUser", taskDefinition.getProperty("whir_commentRangeByDealUser"));// 按提交人看意见不看可见人员的赋值
                   
                    
                    if (taskDefinition.getProperty("whir_taskDealWithClass") != null)
                    {
                        // Only the first map of the list is used; an empty list adds none of these
                        // keys.
                        List<Map<String, String>> classList = (List<Map<String, String>>)taskDefinition.getProperty("whir_taskDealWithClass");
                        if (classList != null && classList.size() > 0)
                        {
                            Map<String, String> classMap = classList.get(0);
                            
                            resultMap.put("whir_updateData", classMap.get("updateData"));
                            resultMap.put("whir_updateStatus", classMap.get("updateStatus"));
                            resultMap.put("whir_backData", classMap.get("backData"));//退回前
                            resultMap.put("whir_backStauts", classMap.get("backStauts"));
                            
                            resultMap.put("whir_acti_forminitJsFunName", classMap.get("forminitJsFunName"));
                            resultMap.put("whir_acti_formsaveJsFunName", classMap.get("formsaveJsFunName"));
                            
                        }
                    }
                    
                    resultMap.put("whir_formKey_act", taskDefinition.getProperty("whir_formKey"));
                    
                    // 标注和点赞的属性，未设置时为0
                    String whir_commentAttitudeTypeSet=taskDefinition.getProperty("whir_commentAttitudeTypeSet") + "";
                    // After + "" a missing property shows up as the text "null". That and an empty
                    // value are both stored as "0". Example: no property gives "null", which
                    // becomes "0", while a set value such as "2" passes through unchanged.
                    if(whir_commentAttitudeTypeSet==null||whir_commentAttitudeTypeSet.equals("")||whir_commentAttitudeTypeSet.equals("null")){
                    	whir_commentAttitudeTypeSet="0";
                    }
                    resultMap.put("whir_commentAttitudeTypeSet", whir_commentAttitudeTypeSet);
					logger.debug(
							"getwaitingTaskInfo whir_commentAttitudeTypeSet:" + whir_commentAttitudeTypeSet);

                    
                    resultMap.put("whir_noteRemindType", taskDefinition.getProperty("whir_noteRemindType"));// 节点短信提醒类型
                    
                    if (taskDefinition.getProperty("whir_activityTip") != null)
                    {
                        List<Map<String, String>> classList = (List<Map<String, String>>)taskDefinition.getProperty("whir_activityTip");
                        if (classList != null && classList.size() > 0)
                        {
                            Map<String, String> classMap = classList.get(0);
                            resultMap.put("whir_activityTip", classMap.get("enable"));
                            resultMap.put("whir_activityTipCotent", classMap.get("activityTipCotent"));
                            resultMap.put("whir_activityTipTitle", classMap.get("activityTipTitle"));
                            
                        }
                    }
                    
                    resultMap.put("curActivityId", task.getTaskDefinitionKey());
                    resultMap.put("curActivityName", task.getName());
                    // 委托控制
                    
                    resultMap.put("whir_isProxy", task.getWhir_isProxy());
                    resultMap.put("whir_proxyTaskId", task.getWhir_proxyTaskId());
                    resultMap.put("whir_dealTips", task.getWhir_dealTips());
                    resultMap.put("whir_activityStep", task.getWhir_activityFrequency());
                    resultMap.put("whir_proxyAssignee", task.getWhir_proxyAssignee());
                    resultMap.put("whir_proxyAssigneeName", task.getWhir_proxyAssigneeName());
                    // Only openType waitingDeal can be marked as standing in. Example: assignee
                    // userA, current user userB, waitingDeal gives isStandFor "1" with the proxy
                    // assignee fields. The same task opened as waitingRead gives "0".
                    if (!curUserAccount.equals(task.getAssignee()) && openType.equals("waitingDeal"))
                    {// 当前的待办的提交人和当前的用户信息不一致，说明是代办的
                        resultMap.put("isStandFor", "1"); // 代办
                        resultMap.put("standForUserAccount", task.getWhir_proxyAssignee()); // 代办
                        resultMap.put("standForUserName", task.getWhir_proxyAssigneeName()); // 代办
                        resultMap.put("openwithnotself", "1");
                    }
                    else
                    {// 本人的待办
                        resultMap.put("isStandFor", "0");
                    }
                    // 转办控制
                    resultMap.put("assignee", task.getAssignee());
                    resultMap.put("whir_isTransfer", task.getWhir_isTransfer());
                    resultMap.put("whir_transferFromId", task.getWhir_transferFromId());
                    // 非归档即办的控制
                    resultMap.put("whir_isbacktrackAct", task.getWhir_isbacktrackAct());
                    resultMap.put("whir_backtrackFromTaskId", task.getWhir_backtrackFromTaskId());
                    // 退回后重提交的控制
                    resultMap.put("whir_isneedSendtoBack", task.getWhir_isneedSendtoBack());
                    resultMap.put("whir_backFromTaskId", task.getWhir_backFromTaskId());// 退回前的taskId
                    // + "" turns a null type into the text "null".
                    resultMap.put("whir_type", task.getWhir_type() + "");
                    
                    // 活动的类名
                    
                    if (taskDefinition.getProperty("whir_activityclass") != null)
                    {
                        // As with the other list properties, only the first map feeds the activity
                        // class keys.
                        List<Map<String, String>> classList = (List<Map<String, String>>)taskDefinition.getProperty("whir_activityclass");
                        if (classList != null && classList.size() > 0)
                        {
                            Map<String, String> classMap = classList.get(0);
                            resultMap.put("whir_activityclassType", classMap.get("activityclassType"));
                            resultMap.put("whir_subactivitytype", classMap.get("subactivitytype"));
                            resultMap.put("whir_extendMainTable", classMap.get("extendMainTable"));
                            resultMap.put("whir_subactivityIds", classMap.get("subactivityIds"));
                        }
                    }
                    
                    
                }
                resultMap.put("processInstanceId", processInstanceId);
                resultMap.put("processDefinitionId", processDefinitionId);
                resultMap.put("taskId", waitingTaskId);
                
                // Must run before the start-user comparison, since it is what puts
                // ezFlow_startUser into the map.
                dealProcessInstanceInfo(resultMap, processInstanceId);
                //处理流程定义信息
                boolean isSumitUser=false;
                // toString needs a non-null start user on the historic instance. The account text
                // is compared exactly, and a match makes dealProcessDefInfo merge the start-user
                // hidden fields.
                String ezFlow_startUser=new StringBuilder(resultMap.get("ezFlow_startUser").toString()).toString();
                if(ezFlow_startUser.equals(curUserAccount)){
                	isSumitUser=true;
                }
                
    		    // Passing "getwaitingTaskInfo" keeps the node-level whir_nodeWriteField set above
    		    // from being replaced by the process-level one.
    		    dealProcessDefInfo(isSumitUser,resultMap,"getwaitingTaskInfo");
    		    
                return resultMap;
            }
            else
            {
                // The id matched no live task, for example when the task has already been
                // completed and left the runtime tables.
                resultMap.put("openErrorInfo", "NOwaitingTask");
                return resultMap;
            }
        }
        else
        {
            resultMap.put("openErrorInfo", "NOwaitingTask");
            return resultMap;
        }
    }
    
    
    /**
     * Opens a finished task from history. The historic task supplies the definition and instance
     * ids, so the first two arguments are replaced and only dealedTaskId selects what is opened. A
     * null or unknown id yields openErrorInfo NOwaitingTask.
     */
    public Map<String, Object> getDealedTaskInfo(String processDefinitionId, String processInstanceId, String dealedTaskId, String curUserAccount)
    {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        HistoricTaskInstanceEntity hisTask = null;
        if (dealedTaskId != null)
        {
            CommandContext nowcommandContext = Context.getCommandContext();
            hisTask = nowcommandContext.getHistoricTaskInstanceManager().findHistoricTaskInstanceById(dealedTaskId);
        }
        if (hisTask != null)
        {
        	processDefinitionId=hisTask.getProcessDefinitionId();
        	processInstanceId=hisTask.getProcessInstanceId();
        	this.processDefinitionId=processDefinitionId;
            ensureProcessDefinitionInitialized();
            
            // The activity here and the task definition below are both found by the historic
            // task's definition key, so both describe the node the task was on.
            ActivityImpl curActivityImpl = (ActivityImpl)processDefinition.findActivity(hisTask.getTaskDefinitionKey());
            
            resultMap.put("whir_formKey_act", curActivityImpl.getProperty("whir_formKey"));
            resultMap.put("whir_nodeCommentField", curActivityImpl.getProperty("whir_nodeCommentField"));// 意见字段的赋值
            resultMap.put("whir_passNodeCommentField", curActivityImpl.getProperty("whir_passNodeCommentField"));
            resultMap.put("curActivityId", hisTask.getTaskDefinitionKey());
            resultMap.put("curActivityName", hisTask.getName());
            resultMap.put("processInstanceId", processInstanceId);
            resultMap.put("processDefinitionId", processDefinitionId);
            resultMap.put("whir_formKey", processDefinition.getProperty("whir_formKey"));
            // The cast expects the loaded processDefinition to be a ProcessDefinitionEntity, which
            // holds the task definitions keyed by node id.
            TaskDefinition taskDefinition = ((ProcessDefinitionEntity)processDefinition).getTaskDefinitions().get(hisTask.getTaskDefinitionKey());
            
            List<Map<String, String>> taskButtonList = (List<Map<String, String>>)taskDefinition.getProperty("whir_taskButtons");
            resultMap.put("whir_taskButtons", taskButtonList);
            
            resultMap.put("whir_nodeHiddenField", taskDefinition.getProperty("whir_nodeHiddenField"));
            resultMap.put("whir_protectedField", taskDefinition.getProperty("whir_protectedField") + "");// 只读字段的赋值
            // The id is echoed only when it is a real value. getOpenInfo turns a missing taskId
            // into "null", and the literal "taskId" is skipped as well.
            if (dealedTaskId != null && !dealedTaskId.equals("taskId") && !dealedTaskId.equals("null"))
            {
                resultMap.put("taskId", dealedTaskId);
            }
            dealProcessInstanceInfo(resultMap, processInstanceId);
            boolean isSumitUser=false;
            String ezFlow_startUser=new StringBuilder(resultMap.get("ezFlow_startUser").toString()).toString();
        	if(ezFlow_startUser.equals(curUserAccount)){
        		isSumitUser=true;
        	}
            // An empty type lets dealProcessDefInfo put the process-level whir_nodeWriteField,
            // which shows all editable fields.
            dealProcessDefInfo(isSumitUser,resultMap,"");
            
            return resultMap;
        }
        else
        {
            resultMap.put("openErrorInfo", "NOwaitingTask");
            return resultMap;
        }
    }
    
    /**
     * Opens a process instance found by id or, when no id is given, by processDefinitionKey with
     * recordId as the business key. Both paths take the definition id from the historic instance
     * when one is found. A missing id on either side gives openErrorInfo NOprocessInstanceId.
     */
    public Map<String, Object> getMyTaskInfo(String processDefinitionId, String processInstanceId, String processDefinitionKey, String recordId, String taskId, String curUserAccount, String _openType)
    {
        logger.debug("taskId--getMyTaskInfo--->" + taskId);
        Map<String, Object> resultMap = new HashMap<String, Object>();
        HistoricProcessInstanceEntity processInstance = null;
        if (EzFlowUtil.judgeNull(processInstanceId))
        {
            // Uses the inherited commandContext field, not Context.getCommandContext as the other
            // builders do.
            processInstance = commandContext.getHistoricProcessInstanceManager().findHistoricProcessInstance(processInstanceId);
            if (processInstance != null)
            {
                processDefinitionId = processInstance.getProcessDefinitionId();
            }
            
        }
        else
        {
            HistoricProcessInstanceQueryImpl query = new HistoricProcessInstanceQueryImpl();
            query.processDefinitionKey(processDefinitionKey);
            query.processInstanceBusinessKey(recordId);
            // Page(0, 10) fetches at most ten matches from offset 0, and only the first is used.
            // Which instance that is follows the query's result order.
            Page page = new Page(0, 10);
            List<HistoricProcessInstance> historicProcessInstancelist = commandContext.getHistoricProcessInstanceManager().findHistoricProcessInstancesByQueryCriteria(query, page);
            if (historicProcessInstancelist != null && historicProcessInstancelist.size() > 0)
            {
                HistoricProcessInstance p1 = historicProcessInstancelist.get(0);
                processInstanceId = p1.getId();
                processInstance = commandContext.getHistoricProcessInstanceManager().findHistoricProcessInstance(p1.getId());
                if (processInstance != null)
                {
                    processDefinitionId = processInstance.getProcessDefinitionId();
                }
            }
        }
        
        // Both missing ids return the same error text, NOprocessInstanceId, before any definition
        // is loaded.
        if (!EzFlowUtil.judgeNull(processDefinitionId))
        {
            resultMap.put("openErrorInfo", "NOprocessInstanceId");
            return resultMap;
        }
        if (!EzFlowUtil.judgeNull(processInstanceId))
        {
            resultMap.put("openErrorInfo", "NOprocessInstanceId");
            return resultMap;
        }
        // Set before ensureProcessDefinitionInitialized so that processDefinition matches this
        // instance's definition.
        this.processDefinitionId=processDefinitionId;
        ensureProcessDefinitionInitialized();
        resultMap.put("whir_processRemindField", processDefinition.getProperty("whir_processRemindField"));
        
        resultMap.put("processInstanceId", processInstanceId);
        resultMap.put("processDefinitionId", processDefinitionId);
        resultMap.put("whir_formKey", processDefinition.getProperty("whir_formKey"));
        //将所有的分支的按钮 的最大公约数的按钮组装进入
        List<Map<String, String>> commondivisorButtonsList=getCommondivisorButtonsList(processInstanceId);
        resultMap.put("whir_taskButtons", commondivisorButtonsList);
        resultMap.put("processDefinitionName", processDefinition.getName());
        // Same rule as for finished tasks: the literal texts "taskId" and "null" are not echoed.
        if (taskId != null && !taskId.equals("taskId") && !taskId.equals("null"))
        {
            resultMap.put("taskId", taskId);
        }
        if(null != _openType && _openType.equals("ibacked")){//当前用户退回过的流程
        	// Must follow ensureProcessDefinitionInitialized, because setIbackInfo reads the task
        	// definitions of processDefinition. The hidden fields it puts can still be merged with
        	// start-user ones by dealProcessDefInfo.
        	setIbackInfo(processInstanceId, curUserAccount, resultMap);
        }
        
        // Runs before the start-user check, since it supplies ezFlow_startUser.
        dealProcessInstanceInfo(resultMap, processInstanceId);
        boolean isSumitUser=false;
        String ezFlow_startUser=new StringBuilder(resultMap.get("ezFlow_startUser").toString()).toString();
    	if(ezFlow_startUser.equals(curUserAccount)){
    		isSumitUser=true;
    	}
        // Re-puts whir_formKey, processDefinitionName and whir_processRemindField from the same
        // definition, so those values stay as set above.
        dealProcessDefInfo(isSumitUser,resultMap,"");
        
        return resultMap;
    }
    
    /**
     * Copies process-level whir_ properties of the inherited processDefinition into the map and,
     * for the instance's starter, merges extra hidden fields. It does nothing when
     * processDefinition is null. type matters only when it equals "getwaitingTaskInfo", which
     * keeps the node's writable fields.
     */
    private void dealProcessDefInfo(boolean isSumbitUser,Map<String, Object> resultMap,String type)
    {
    	if(processDefinition!=null){
    		resultMap.put("whir_formKey", processDefinition.getProperty("whir_formKey"));
            resultMap.put("processDefinitionName", processDefinition.getName());
            resultMap.put("whir_processRemindField", processDefinition.getProperty("whir_processRemindField"));
            resultMap.put("whir_processallVariables", processDefinition.getProperty("whir_processallVariables"));
            
            resultMap.put("whir_relationTrig", processDefinition.getProperty("whir_relationTrig"));// 关联触发的属性
            resultMap.put("whir_commentSortType", processDefinition.getProperty("whir_commentSortType"));
            resultMap.put("whir_orgcommentSortType", processDefinition.getProperty("whir_orgcommentSortType"));
            
            resultMap.put("whir_processKeepBackComment", processDefinition.getProperty("whir_processKeepBackComment"));
            resultMap.put("whir_processKeepReSubmitComment", processDefinition.getProperty("whir_processKeepReSubmitComment"));// 意见是否操作提交重提保留（true 代表保留）
            resultMap.put("whir_subTableDataControlAdd", processDefinition.getProperty("whir_subTableDataControlAdd"));// 子表数据的增加控制
            resultMap.put("whir_subTableDataControlAddNull", processDefinition.getProperty("whir_subTableDataControlAddNull"));// 子表数据的增加控制
            resultMap.put("whir_subTableDataControlModi", processDefinition.getProperty("whir_subTableDataControlModi"));// 子表数据的修改控制
            resultMap.put("whir_subTableDataControlDel", processDefinition.getProperty("whir_subTableDataControlDel"));// 子表数据的删除控制
            
            resultMap.put("whir_processCommentAcc", processDefinition.getProperty("whir_processCommentAcc"));
            resultMap.put("whir_processNeedDossier", processDefinition.getProperty("whir_processNeedDossier"));
            resultMap.put("whir_processNeedDossierType", processDefinition.getProperty("whir_processNeedDossierType"));
            resultMap.put("whir_processNeedDossierPath", processDefinition.getProperty("whir_processNeedDossierPath"));
            // A missing whir_processPrintExportTemp defaults to "true"; the other missing
            // properties here are stored as null.
            resultMap.put("whir_processPrintExportTemp", processDefinition.getProperty("whir_processPrintExportTemp") == null ? "true":processDefinition.getProperty("whir_processPrintExportTemp"));// 是否需要打印导出模版
            resultMap.put("whir_processNeedPrint", processDefinition.getProperty("whir_processNeedPrint"));
            resultMap.put("whir_processCommentIsNull", processDefinition.getProperty("whir_processCommentIsNull"));
            
            resultMap.put("whir_processFormShowAtMobile", processDefinition.getProperty("whir_processFormShowAtMobile"));// 表单在手机上的显示方式（formHtml，formView）
            resultMap.put("whir_processEndMail", processDefinition.getProperty("whir_processEndMail"));
            // A missing value is stored as an empty string rather than null.
            String processNoBackSubmitUser=processDefinition.getProperty("whir_processNoBackSubmitUser")==null?"":processDefinition.getProperty("whir_processNoBackSubmitUser").toString();
            logger.debug("processNoBackSubmitUser----->"+processNoBackSubmitUser);
            resultMap.put("whir_processNoBackSubmitUser", processNoBackSubmitUser );
            if(!type.equals("getwaitingTaskInfo")){
            	resultMap.put("whir_nodeWriteField", processDefinition.getProperty("whir_nodeWriteField"));//为了控制已办中点击时是可以看所有可编辑字段的，但是不能编辑
            }
    		// Reads the hidden fields already placed by the builder or by setIbackInfo; null
    		// becomes an empty string.
    		String whir_nodeHiddenField=resultMap.get("whir_nodeHiddenField")==null?"":resultMap.get("whir_nodeHiddenField").toString();
            if(isSumbitUser){ 	
            	String nodeHiddenForStartUserField=processDefinition.getProperty("whir_nodeHiddenForStartUserField")==null?"":processDefinition.getProperty("whir_nodeHiddenForStartUserField").toString();
            	List<String> nodeHiddenFieldList=new  ArrayList<String>();
            	// Lists are comma-wrapped ids, and values shorter than three characters or equal
            	// to ",," are skipped. Example: ",a,,b," drops its last comma to give ",a,,b",
            	// then ",," collapses to ",a,b", which splits to "", "a", "b". The leading empty
            	// item is kept.
            	if(!whir_nodeHiddenField.equals("") && !whir_nodeHiddenField.equals("") && !whir_nodeHiddenField.equals(",,") && whir_nodeHiddenField.length()>2){
            		whir_nodeHiddenField=whir_nodeHiddenField.substring(0, whir_nodeHiddenField.length()-1);
            		whir_nodeHiddenField=whir_nodeHiddenField.replaceAll(",,", ",");
    			    String [] whir_nodeHiddenFieldArr=whir_nodeHiddenField.split(",");
    			    for(String field:whir_nodeHiddenFieldArr)
    			    {
    			    	nodeHiddenFieldList.add(field);
    			    }
    	        }
            	
            	 // Start-user fields are added only when not already listed, so duplicates drop
            	 // out. Example: ",b,,c," gives "", "b", "c", and only "c" is new, making "", "a",
            	 // "b", "c".
            	 if(!nodeHiddenForStartUserField.equals("") && !nodeHiddenForStartUserField.equals("") && !nodeHiddenForStartUserField.equals(",,") && nodeHiddenForStartUserField.length()>2){
            		 nodeHiddenForStartUserField=nodeHiddenForStartUserField.substring(0, nodeHiddenForStartUserField.length()-1);
            		 nodeHiddenForStartUserField=nodeHiddenForStartUserField.replaceAll(",,", ",");
            		 String [] nodeHiddenForStartUserFieldArr=nodeHiddenForStartUserField.split(",");
         			     for(String field: nodeHiddenForStartUserFieldArr)
         			     {
         			    	if(!nodeHiddenFieldList.contains(field)){
         			    		nodeHiddenFieldList.add(field);
         			    	}
         			    	
         			     }
         			 }
            	 String whir_nodeHiddenField_real="";
            	    // Each item is written as ",item,", so the list above becomes ",,,a,,b,,c,".
            	    // An empty list gives "", which replaces the earlier value.
            	    for(String field:nodeHiddenFieldList){
            	    	whir_nodeHiddenField_real=new StringBuilder(whir_nodeHiddenField_real).append(",").append(field).append(",").toString();
            	    }
            
            	 // Only the starter's map is rewritten; for other users whir_nodeHiddenField stays
            	 // as the builder set it.
            	 resultMap.put("whir_nodeHiddenField", whir_nodeHiddenField_real);
             }
    		
    		resultMap.put("whir_processType", processDefinition.getProperty("whir_processType"));
    		resultMap.put("whir_formAddUrl", processDefinition.getProperty("whir_formAddUrl"));
 		   
            resultMap.put("whir_formUpdateUrl", processDefinition.getProperty("whir_formUpdateUrl"));
          	// 流程的类名
            
            if (processDefinition.getProperty("whir_taskDealWithClass") != null)
            {
                // Only the first map of the process-level whir_taskDealWithClass is used. Its JS
                // function names go under whir_pro_ keys, while getwaitingTaskInfo puts the node's
                // under whir_acti_ keys.
                List<Map<String, String>> classList = (List<Map<String, String>>)processDefinition.getProperty("whir_taskDealWithClass");
                if (classList != null && classList.size() > 0)
                {
                    Map<String, String> classMap = classList.get(0);
                    resultMap.put("whir_classname", classMap.get("classname"));
                    resultMap.put("whir_saveData", classMap.get("saveData"));
                    resultMap.put("whir_saveStauts", classMap.get("saveStauts"));//保存状态前
                    
                    resultMap.put("whir_completeData", classMap.get("completeData"));
                    resultMap.put("whir_completeStauts", classMap.get("completeStauts"));
                    resultMap.put("whir_completeStauts", classMap.get("completeStauts"));
                    
                    resultMap.put("whir_pro_forminitJsFunName", classMap.get("forminitJsFunName"));
                    resultMap.put("whir_pro_formsaveJsFunName", classMap.get("formsaveJsFunName"));
                }
            }
    	}
 
    }
    
    /**
     * Copies the historic process instance's starter, status, business key and related values into
     * the map. The instance must exist, since its fields are read without a null check. The
     * ezFlow_startUser set here is what the builders compare with the current account afterwards.
     */
    public  void dealProcessInstanceInfo(Map<String, Object> resultMap,String processInstanceId){
    	CommandContext nowcommandContext = Context.getCommandContext(); 	 
    	 HistoricProcessInstanceEntity piEntity=nowcommandContext.getHistoricProcessInstanceManager().findHistoricProcessInstance(processInstanceId);
    	 resultMap.put("whir_startUserName", piEntity.getWhir_startUserName());
    	 resultMap.put("whir_startOrgId", piEntity.getWhir_startOrgId());
    	 resultMap.put("whir_startOrgName", piEntity.getWhir_startOrgName());
    	 resultMap.put("whir_status", piEntity.getWhir_status());
         resultMap.put("ezFlow_startTime", piEntity.getStartTime());
         resultMap.put("ezFlow_startUser", piEntity.getStartUserId());
         resultMap.put("ezflowBusinessKey", piEntity.getBusinessKey());
         // The status is stored under both whir_status and whir_stauts, so readers of either key
         // get the same value.
         resultMap.put("whir_stauts", piEntity.getWhir_status());
         resultMap.put("deleteReason", piEntity.getDeleteReason());
         resultMap.put("superProcessInstanceId", piEntity.getSuperProcessInstanceId());
         resultMap.put("whir_dealedActInfo", piEntity.getWhir_dealedActInfo());
         logger.debug("piEntity.getWhir_updateURL():" + piEntity.getWhir_updateURL());
         resultMap.put("whir_updateURL", piEntity.getWhir_updateURL());

         // For a subprocess, the parent instance is loaded too so its form key and business key
         // can be returned.
         if(EzFlowUtil.judgeNull(piEntity.getSuperProcessInstanceId())){
        	 HistoricProcessInstanceEntity suppiEntity=nowcommandContext.getHistoricProcessInstanceManager().findHistoricProcessInstance(piEntity.getSuperProcessInstanceId());
        	 resultMap.put("superProcessInstance_formKey", suppiEntity.getWhir_formKey());
        	 resultMap.put("superProcessInstance_businesKey", suppiEntity.getBusinessKey());
        	
        	 
         }
         // Phone mode passes the inherited processDefinition to initGraph, so a builder must have
         // loaded it first.
         if(phoneOpen){
        	 this.initGraph(((ProcessDefinitionEntity)this.processDefinition),piEntity);
         }
         
     	 resultMap.put("whir_remindTitle", piEntity.getWhir_remindTitle());
         
    }
    
    /**
     * 得到流程实例下 未阅办件的 所有任务节点的交集的按钮
     * 每个任务节点的 whir_taskButtons 用来过滤。
     * */
    private List<Map<String, String>> getCommondivisorButtonsList(String processInstanceId)
    {
        // Only one task per node is taken, so several open tasks on one node count once.
        List<TaskEntity> curWaitingActs = getDistinctCurWaitingTask(processInstanceId, null);
       
        List<Map<String,String>> commondivisorButtonsList=new ArrayList<Map<String, String>>();
        List<Map<String,String>> taskButtonList=new ArrayList<Map<String, String>>();
        TaskDefinition taskDefinition = null;
        int index=0;
        for (TaskEntity task : curWaitingActs)
        {
        	taskDefinition=task.getTaskDefinition() ;
            if(taskDefinition.getProperty("whir_taskButtons")!=null)
            {
            	// taskButtonList is not reset per task. A node with no whir_taskButtons reuses the
            	// previous node's list and so does not narrow the result.
            	taskButtonList=(List<Map<String, String>>)taskDefinition.getProperty("whir_taskButtons");
            }
            // The first task seeds the result; if its node has no buttons, the result stays empty
            // for every later task. Example: node A allows save, send and back, and node B allows
            // send, back and print, so the result is send and back in A's order.
            if(index==0 && taskButtonList!=null && taskButtonList.size()>0){
            	commondivisorButtonsList.addAll(taskButtonList);
            }
            // On the first pass this intersects the seed with itself, which only drops buttons
            // without an id.
            commondivisorButtonsList=getcommondivisorList(commondivisorButtonsList, taskButtonList);
            index++;
        }
        // With no waiting tasks the loop never runs and the list is empty.
        return commondivisorButtonsList;
    }
    
    
    /**
     * 在所有环节中获得未阅的单据
     * 防止重复的任务被加入
     * @param processInstanceId
     * @param record
     * @return
     */
    private List<TaskEntity> getDistinctCurWaitingTask(String processInstanceId, String record)
    {
        List<TaskEntity> curWaitingActs = new ArrayList<TaskEntity>();
        
        TaskQueryImpl query = null;
        // whir_isForRead(0) is a custom filter on the task query, and the query runs through the
        // inherited commandContext.
        query = new TaskQueryImpl(commandContext).processInstanceId(processInstanceId).whir_isForRead(0);//取未阅
        // The only caller passes null, so no business-key filter is applied and every node of the
        // instance is searched.
        if (record != null && !record.equals(""))
        {
            query = query.processInstanceBusinessKey(record);// else代表是取所有的环节
        }
        List<String> acList = new ArrayList<String>();// 已加入的环节
        List<Task> taskList = query.list();
        for (Task task : taskList)
        {
            // The first task returned for each definition key wins; later tasks of that node are
            // skipped.
            if (!acList.contains(task.getTaskDefinitionKey()))
            {
                acList.add(task.getTaskDefinitionKey());
                curWaitingActs.add((TaskEntity)task);
            }
        }
        return curWaitingActs;
    }

    /**
     * Keeps aList's entries whose id appears in bList, in aList's order. bList entries missing
     * from aList are ignored, and duplicates in aList stay.
     */
    private List<Map<String,String>> getcommondivisorList(List<Map<String,String>> aList,List<Map<String,String>> bList){
    	List<Map<String,String>> commondivisorList=new ArrayList<Map<String,String>>();
    	for(Map<String,String>map:aList){    		
    		if(judgeContains(bList,map.get("id"))){
    			commondivisorList.add(map);
    		}
    	}
    	return commondivisorList;
    	
    }
    
    /**
     * A linear scan by id; a null or empty buttonId never matches, so buttons without an id drop
     * out of every intersection.
     */
    private boolean judgeContains(List<Map<String,String>> commondivisorList,String buttonId){
    	
    	if(buttonId==null || buttonId.equals("") || buttonId.equals(""))
    	{
    		return false;
    	}
    	boolean result=false;
    	String _id="";
    	for(Map<String,String>map:commondivisorList){    		
    		_id=map.get("id");
    		if(buttonId.equals(_id))
    		{
    			result=true;
    			break;
    		}
    	}
    	return result ;
    }
    /**
     * 按当前用户退回过的环节设置隐藏字段和只读字段
     */
    public void setIbackInfo(String processInstanceId,String _curUserAccount,Map<String, Object> resultMap){
    	// The instance id and the account must both pass EzFlowUtil.judgeNull; otherwise the map
    	// is left untouched.
    	if(!EzFlowUtil.judgeNull(processInstanceId)){
    		return;
    	}
    	if(!EzFlowUtil.judgeNull(_curUserAccount)){
    		return;
    	}
    	// Finds the activities where this account performed a BACK action in this instance, with
    	// both values bound by name rather than joined into the SQL text.
    	String sql="SELECT  CURACTIVITYID  FROM   EZ_FLOW_ACTION_LOG ELOG"
    			+"     WHERE  ELOG.PROCESSINSTANCEID=:processInstanceId"
    			+" AND ELOG.DEALTYPE='BACK'"
    			+"   AND ELOG.DEALUSERACCOUNT=:userAccount ";
    	
    	String actId="";
    	Dbutil dbutil=new Dbutil();
    	Map varMap=new HashMap();
    	varMap.put("processInstanceId", processInstanceId);
    	varMap.put("userAccount", _curUserAccount);
    	try {
			List list=dbutil.getDataListBySQL(sql, varMap);
			if(list!=null && list.size()>0)
			{
				Object[] obj=null;
				// The loop keeps only the last row. The SQL sets no ORDER BY, so which back
				// action's activity is used follows the database's row order.
				for(int i=0;i<list.size();i++)
				{
					obj=(Object[])list.get(i);
				}
				// Each row is read as an Object[] whose first item is CURACTIVITYID.
				actId=obj[0]+"";
			}
		} catch (Exception e) {
			// A failed query is printed and actId stays empty, so the override below is skipped.
			e.printStackTrace();
		}
    	
    	if(EzFlowUtil.judgeNull(actId)){
    		 // Needs processDefinition loaded for this instance's definition, which getMyTaskInfo
    		 // does before calling. An activity id not found among the task definitions changes
    		 // nothing.
    		 TaskDefinition taskDefinition = ((ProcessDefinitionEntity)processDefinition).getTaskDefinitions().get(actId);
    		 if(taskDefinition!=null){
    			   // Replaces the builder's hidden and protected fields with those of the logged
    			   // activity's node.
    			   resultMap.put("whir_nodeHiddenField", taskDefinition.getProperty("whir_nodeHiddenField"));
                   resultMap.put("whir_protectedField", taskDefinition.getProperty("whir_protectedField") + "");// 只读字段的赋值
    		 }   	    		
    	}
    }
    


    /**
     * 手机端打开时的流程图：图由设计器的绘图部分按活动的位置与连线画出，该部分不在程序中，此处不生成图。
     */
    private void initGraph(ProcessDefinitionEntity processDefinition, HistoricProcessInstanceEntity processInstance)
    {
    }
}
