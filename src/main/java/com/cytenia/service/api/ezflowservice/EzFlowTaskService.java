/*
 * Handles circulated reading (传阅) tasks through the engine's history, task and runtime services.
 * getTranToList finds history tasks with whir_isForRead 0 spawned from a given task, and
 * judgeCanCancelTran decides cancellability from their end times. cancelTran first cancels the
 * circulated tasks and then clears the process's dealing-user info.
 * getDealUserListByProcessInstanceId runs the same read filter across a whole process instance.
 */
package com.cytenia.service.api.ezflowservice;

import com.cytenia.ezflow.vo.UserInfoVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricTaskInstanceQuery;
import org.apache.log4j.Logger;

/**
 * 类描述：EzFlowTaskService   传阅操作
 */
public class EzFlowTaskService extends EzFlowServiceBase{
	
	private static Logger logger = Logger.getLogger(EzFlowTaskService.class.getName());
	
	/**
	 * 
	 *Description:根据主任务Id获取传阅子活动
	 * @param: 
	 * @param: @param 主任务Id
	 * @param: @return
	 * @return: List<HistoricTaskInstance>
	 */
	public List<HistoricTaskInstance> getTranToList(String transferFromId){
		logger.debug("开始 getTranToList："+transferFromId);
		List<HistoricTaskInstance> list = new ArrayList<HistoricTaskInstance>();
		// The empty ArrayList created above is replaced by the query's own list.
		list = ((HistoricTaskInstanceQuery) processEngine.getHistoryService().createHistoricTaskInstanceQuery()
		.whir_isForRead(new Integer("0")).whir_transferFromId(transferFromId)).list_whir();
		logger.debug("结束 getTranToList："+transferFromId);
		return list;
	}
	
	/**
	 * 
	 *Description:根据主任务Id 判断是否能够撤销 传阅子活动
	 * @param: 
	 * @param: @param 主任务Id
	 * @param: @return
	 * @return: boolean
	 */
	public boolean judgeCanCancelTran(String taskId){
		logger.debug("开始 judgeCanCancelTran："+taskId);
	
		// The answer is true only when at least one circulated task exists and none has an end
		// time. For example, end times [null, set] give false, and an empty or null list also
		// gives false.
		boolean result = true;
		List<HistoricTaskInstance> list =getTranToList(taskId);
		if(list!=null && list.size()>0){
			logger.debug(" list.size："+list.size());
			//如果有一个传阅已经完成，就不允许撤销，否则都可以撤销
			Iterator<HistoricTaskInstance> iterator = list.iterator();
			while (iterator.hasNext()) {
				HistoricTaskInstance task = iterator.next();
				if(task.getEndTime()!=null){
					result = false;
					logger.debug("结束时间不为空的 Id："+task.getId());
					logger.debug(" task.getEndTime()："+task.getEndTime());
					break;
				}
			}
		}else{
			logger.debug(" list.size is  null："+"");
			result = false;
		}
		
		return result;
	}
	
	/**
	 * 
	 *Description:根据主任务Id 撤销 传阅子活动
	 * @param: @param processInstanceId 流程实例id;
	 * @param: @param 主任务Id
	 * @param: @return
	 * @return: Map
	 */
	public Map cancelTran(String processInstanceId,String taskId,UserInfoVO userInfo, Map<String, Object> variables){
		// The returned map is always empty; callers learn nothing from it.
		Map resutMap = new HashMap();
		//删除 撤销子流程节点
		processEngine.getTaskService().Whir_cancelTran(taskId,userInfo,variables);
		//设置主流程的 流程待办人信息为null
		processEngine.getRuntimeService().Whir_setDealingAciInfoForProcess(processInstanceId, null);
		return resutMap;
	}

	/**
	 * Description: 获取阅办理人信息 
	 * @param 
	 * @return List  
	 */
	public List getDealUserListByProcessInstanceId(String processInstanceId) {
		// 获取传阅办理人
		List list = processEngine
				.getHistoryService()
				.createHistoricTaskInstanceQuery().whir_isForRead(0).processInstanceId(processInstanceId).list_whir();
		// The same whir_isForRead 0 filter is used, but scoped to the whole process instance
		// rather than one transfer source.
		return list;
	}
	
	
}
