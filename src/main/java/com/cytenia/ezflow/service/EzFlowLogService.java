/*
 * Reads and writes process action log entries using the commandContext inherited from ServiceBase,
 * with every input taken from a string-keyed parameter map. getLogListByProcessInstanceId returns
 * the entries the log manager finds for one process instance. dealViewLog adds a VIEW entry for a
 * task only when a query for that instance, task and type finds none. insertLog fills a new entry
 * from whatever fields the map supplies. The queries go through the manager, and new entries come
 * from WhirEzFlowActionLogInstanceEntity.createAndInsert.
 */
package com.cytenia.ezflow.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.WhirEzFlowActionLogInstanceQueryImpl;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowActionLogInstanceEntity;

public class EzFlowLogService extends ServiceBase {
	/**
	 * The instance id is required, because a missing entry makes toString throw
	 * NullPointerException. The list is returned under the single key logList.
	 */
	public Map<String, Object> getLogListByProcessInstanceId(
			Map<String, Object> inMap) {
		String processInstanceId = inMap.get("processInstanceId").toString();
		WhirEzFlowActionLogInstanceQueryImpl impl = new WhirEzFlowActionLogInstanceQueryImpl(
				this.commandContext);
		// processIntanceId is the query's own spelling. It is the only criterion set here, so no
		// task or deal-type filter applies.
		impl.processIntanceId(processInstanceId);
		List<WhirEzFlowActionLogInstanceEntity> logList = this.commandContext
				.getWhirEzFlowActionLogInstanceManager()
				.findWhirEzFlowActionLogInstanceByQueryCriteria(impl, null);
		Map<String, Object> rmap = new HashMap<String, Object>();
		rmap.put("logList", logList);
		return rmap;
	}

	/**
	 * Records that a user opened a task. Absent string inputs default to empty and curActivityStep
	 * defaults to "0". The returned map is always empty.
	 */
	public Map<String, Object> dealViewLog(Map<String, Object> inMap) {

		String nowTaskId = inMap.get("nowTaskId") == null ? "" : inMap.get(
				"nowTaskId").toString();
		String processInstanceId = inMap.get("processInstanceId") == null ? ""
				: inMap.get("processInstanceId").toString();
		String recordId = inMap.get("recordId") == null ? "" : inMap.get(
				"recordId").toString();
		String dealUserId = inMap.get("dealUserId") == null ? "" : inMap.get(
				"dealUserId").toString();
		String dealUserName = inMap.get("dealUserName") == null ? "" : inMap
				.get("dealUserName").toString();
		String dealUserAccount = inMap.get("dealUserAccount") == null ? "" : inMap
				.get("dealUserAccount").toString();
		String domainId = inMap.get("domainId") == null ? "" : inMap.get(
				"domainId").toString();
		String curActivityId = inMap.get("curActivityId") == null ? ""
				: inMap.get("curActivityId").toString();
		String curActivityName = inMap.get("curActivityName") == null ? ""
				: inMap.get("curActivityName").toString();
		String curActivityStep = inMap.get("curActivityStep") == null ? "0"
				: inMap.get("curActivityStep").toString();
		WhirEzFlowActionLogInstanceQueryImpl impl = new WhirEzFlowActionLogInstanceQueryImpl(
				this.commandContext);
		// The query filters on instance, task and type VIEW, so when a VIEW entry for this
		// instance and task already exists, no new entry is created.
		impl.processIntanceId(processInstanceId).nowTaskId(nowTaskId).dealType(
				"VIEW");
		List<WhirEzFlowActionLogInstanceEntity> logList = this.commandContext
				.getWhirEzFlowActionLogInstanceManager()
				.findWhirEzFlowActionLogInstanceByQueryCriteria(impl, null);
		if (logList == null || logList.size() <= 0) {
			WhirEzFlowActionLogInstanceEntity logEntity = WhirEzFlowActionLogInstanceEntity
					.createAndInsert();
			logEntity.setNowTaskId(nowTaskId);
			logEntity.setProcessInstanceId(processInstanceId);
			logEntity.setRecordId(recordId);
			// The action text joins user name, activity name and 签收 with no separator. For
			// example, user U at activity Review gives "UReview签收".
			logEntity
					.setDealAction(dealUserName + curActivityName + "签收");
			logEntity.setDealType("VIEW");
			logEntity.setDealUserId(dealUserId);
			logEntity.setDealUserAccount(dealUserAccount);
			logEntity.setDealUserName(dealUserName);
			// domainId must hold a numeric string: new Long throws NumberFormatException on the
			// empty default. Integer.parseInt does the same for a non-numeric curActivityStep.
			logEntity.setDomainId(new Long(domainId));
			logEntity.setCurActivityId(curActivityId);
			logEntity.setCurActivityName(curActivityName);
			logEntity.setCurActivityStep(Integer.parseInt(curActivityStep));
		}

		Map<String, Object> resultMap = new HashMap<String, Object>();
		return resultMap;
	}

	/**
	 * Builds one log entry from the map. processInstanceId and recordId are required and throw
	 * NullPointerException when absent. Other strings default to empty and isAuto defaults to "0".
	 */
	public Map<String, Object> insertLog(Map<String, Object> inMap) {
		String domainId = inMap.get("domainId") == null ? "" : inMap.get(
				"domainId").toString();
		WhirEzFlowActionLogInstanceEntity logEntity = WhirEzFlowActionLogInstanceEntity
				.createAndInsert();
		logEntity.setNowTaskId(inMap.get("nowTaskId") == null ? "" : inMap.get(
				"nowTaskId").toString());
		logEntity.setProcessInstanceId(inMap.get("processInstanceId")
				.toString());
		logEntity.setRecordId(inMap.get("recordId").toString());
		logEntity.setDealAction(inMap.get("dealAction") == null ? "" : inMap
				.get("dealAction").toString());
		logEntity.setDealType(inMap.get("dealType") == null ? "" : inMap.get(
				"dealType").toString());
		logEntity.setDealUserId(inMap.get("dealUserId") == null ? "" : inMap.get(
				"dealUserId").toString());
		logEntity.setDealUserName(inMap.get("dealUserName") == null ? "" : inMap
				.get("dealUserName").toString());
		logEntity.setDealUserAccount(inMap.get("dealUserAccount") == null ? "" : inMap
				.get("dealUserAccount").toString());
		// As in dealViewLog, domainId must parse as a long, or new Long throws
		// NumberFormatException.
		logEntity.setDomainId(new Long(domainId));
		logEntity.setCreateTaskId(inMap.get("createTaskId") == null ? ""
				: inMap.get("createTaskId").toString());
		logEntity.setCurActivityId(inMap.get("curActivityId") == null ? ""
				: inMap.get("curActivityId").toString());
		logEntity.setCurActivityName(inMap.get("curActivityName") == null ? ""
				: inMap.get("curActivityName").toString());
		logEntity.setDeleteTaskId(inMap.get("deleteTaskId") == null ? ""
				: inMap.get("deleteTaskId").toString());
		String isAuto = inMap.get("isAuto") == null ? "0" : inMap.get("isAuto")
				.toString();
		// isAuto is stored as an int, so "1" parses to 1, while a non-numeric value throws
		// NumberFormatException.
		logEntity.setIsAuto(Integer.parseInt(isAuto));
		logEntity.setNextActivityId(inMap.get("nextActivityId") == null ? ""
				: inMap.get("nextActivityId").toString());
		logEntity.setNextActivityName(inMap.get("nextActivityName") == null ? ""
				: inMap.get("nextActivityName").toString());
		logEntity.setReceiveIds(inMap.get("receiveIds") == null ? "" : inMap
				.get("receiveIds").toString());
		logEntity.setReceiveNames(inMap.get("receiveNames") == null ? ""
				: inMap.get("receiveNames").toString());
		logEntity.setUpdateTaskId(inMap.get("updateTaskId") == null ? ""
				: inMap.get("updateTaskId").toString());
		logEntity.setDealUserName(inMap.get("dealUserName") == null ? ""
				: inMap.get("dealUserName").toString());

		new HashMap<String, Object>();
		return null;
	}
}
