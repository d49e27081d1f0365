/*
 * Reads a process instance's running and finished tasks, grouped by activity, and filters a list
 * of task ids down to those that can be submitted together with a first task. Each finder passes a
 * table name and a WHERE clause to tasksOf, which runs the query and hands the rows to activities
 * for grouping. Results go back into the caller's map under a fixed key.
 */
package com.cytenia.ezflow.service;

import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务服务：流程实例正在办理、已办理的活动及其办理人，批量提交的任务
 */
public class EzFlowTaskService extends ServiceBase {

	/**
	 * 按活动归并任务行，每个活动带其办理人
	 */
	private List<ChoosedActivityVO> activities(String processInstanceId, List<Map<String, Object>> rows) {
		// Activities keep the order of the first row that names them, so the query's ORDER BY
		// decides the list order.
		Map<String, ChoosedActivityVO> byActivity = new LinkedHashMap<String, ChoosedActivityVO>();
		for (Map<String, Object> row : rows) {
			String activityId = (String) row.get("TASK_DEF_KEY_");
			ChoosedActivityVO vo = byActivity.get(activityId);
			if (vo == null) {
				vo = new ChoosedActivityVO();
				vo.setActivityId(activityId);
				vo.setActivityName((String) row.get("NAME_"));
				vo.setProcessInstanceId(processInstanceId);
				vo.setDealTransactorInfoVO(new TransactorInfoVO("users"));
				byActivity.put(activityId, vo);
			}
			// Scans the activity's users. A null ASSIGNEE_ matches a user whose account is null,
			// and any other value is compared with equals, so each account appears once per
			// activity.
			boolean known = false;
			for (Object user : vo.getDealTransactorInfoVO().getIdentityVOList()) {
				known |= row.get("ASSIGNEE_") == null ? ((UserInfoVO) user).getUserAccount() == null
						: row.get("ASSIGNEE_").equals(((UserInfoVO) user).getUserAccount());
			}
			if (!known) {
				vo.getDealTransactorInfoVO().addIdentityVO(new UserInfoVO((String) row.get("WHIR_ASSIGNEEID"),
						(String) row.get("WHIR_ASSIGNEENAME"), (String) row.get("ASSIGNEE_")));
			}
		}
		return new ArrayList<ChoosedActivityVO>(byActivity.values());
	}

	/** The activities of the instance's tasks in EZ_FLOW_<from> (the table, its conditions and order; the instance id the one value). */
	private List<ChoosedActivityVO> tasksOf(String processInstanceId, String from) {
		return activities(processInstanceId, commandContext.getDbSqlSession().selectRows(
				"select TASK_DEF_KEY_, NAME_, ASSIGNEE_, WHIR_ASSIGNEEID, WHIR_ASSIGNEENAME from EZ_FLOW_" + from, processInstanceId));
	}

	/**
	 * 正在办理的活动：dealingActivitys
	 */
	public Map<String, Object> findDealingActivity_out(Map<String, Object> map) {
		String processInstanceId = map.get("processInstanceId") + "";
		map.put("dealingActivitys", tasksOf(processInstanceId, "RU_TASK where PROC_INST_ID_=? and WHIR_ISFORREAD=0 order by CREATE_TIME_, ID_"));
		return map;
	}

	/**
	 * 办理过的活动：dealedActivitys（含被退回、收回而结束的任务）
	 */
	public Map<String, Object> findDealedActivity_out(Map<String, Object> map) {
		String processInstanceId = map.get("processInstanceId") + "";
		// Any ended task counts here, since only END_TIME_ is checked. findDealedActivity_real_out
		// narrows this to DELETE_REASON_ 'completed'.
		map.put("dealedActivitys", tasksOf(processInstanceId,
				"HI_TASKINST where PROC_INST_ID_=? and WHIR_ISFORREAD=0 and END_TIME_ is not null order by START_TIME_, ID_"));
		return map;
	}

	/**
	 * 实际办理完成的活动：dealedActivitys（只含办理提交的任务）
	 */
	public Map<String, Object> findDealedActivity_real_out(Map<String, Object> map) {
		String processInstanceId = map.get("processInstanceId") + "";
		map.put("dealedActivitys", tasksOf(processInstanceId,
				"HI_TASKINST where PROC_INST_ID_=? and WHIR_ISFORREAD=0 and DELETE_REASON_='completed' order by START_TIME_, ID_"));
		return map;
	}

	/**
	 * 此人的其他待办中，与 firstTaskId 同一流程、同一活动、可一并提交的任务：restultTaskIds（逗号隔开）
	 */
	public Map<String, Object> getBatchUpateIds_out(Map<String, Object> map) {
		String firstTaskId = map.get("firstTaskId") + "";
		// otherTaskId is a comma-separated list, and a missing key becomes the text "null" through
		// concatenation.
		String otherTaskId = map.get("otherTaskId") + "";
		List<Map<String, Object>> first = commandContext.getDbSqlSession().selectRows(
				"select PROC_DEF_ID_, TASK_DEF_KEY_ from EZ_FLOW_HI_TASKINST where ID_=?", firstTaskId);
		StringBuilder ids = new StringBuilder();
		// When firstTaskId is not in the history table, no id qualifies and the result is an empty
		// string.
		if (!first.isEmpty()) {
			for (String taskId : otherTaskId.split(",")) {
				// A candidate counts only if it is a running task with WHIR_ISFORREAD=0 and the
				// first task's process definition and activity. Blank entries are skipped and
				// matches keep their input order, so "t2, ,t3" with only t3 matching gives "t3".
				if (taskId.trim().length() > 0 && !commandContext.getDbSqlSession().selectRows(
						"select ID_ from EZ_FLOW_RU_TASK where ID_=? and PROC_DEF_ID_=? and TASK_DEF_KEY_=? and WHIR_ISFORREAD=0",
						taskId.trim(), first.get(0).get("PROC_DEF_ID_"), first.get(0).get("TASK_DEF_KEY_")).isEmpty()) {
					ids.append(ids.length() > 0 ? "," : "").append(taskId.trim());
				}
			}
		}
		map.put("restultTaskIds", ids.toString());
		return map;
	}
}
