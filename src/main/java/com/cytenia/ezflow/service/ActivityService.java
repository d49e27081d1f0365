/*
 * Finds who has completed a given activity in a process instance, reading straight from the
 * history task table.
 */
package com.cytenia.ezflow.service;

import com.cytenia.ezflow.vo.IdentityVO;
import com.cytenia.ezflow.vo.UserInfoVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.interceptor.CommandContext;

/**
 * 活动服务：流程实例中某一活动的办理人
 */
public class ActivityService extends ServiceBase {

	/**
	 * 流程实例中已办理过该活动的人员（按办理先后，同一人只取一次；阅件不算）
	 */
	public List<IdentityVO> getDealedUserInActivity(final String activityId, final String processInstanceId) {
		// Only finished tasks with WHIR_ISFORREAD=0 count. They are ordered by end time and then
		// id, so a person's earliest completion sets their place in the list.
		List<Map<String, Object>> rows = CommandContext.run(cc -> cc.getDbSqlSession().selectRows(
				"select ASSIGNEE_, WHIR_ASSIGNEEID, WHIR_ASSIGNEENAME from EZ_FLOW_HI_TASKINST where PROC_INST_ID_=? and TASK_DEF_KEY_=?"
						+ " and WHIR_ISFORREAD=0 and END_TIME_ is not null order by END_TIME_, ID_", processInstanceId, activityId));
		// Keyed by account in insertion order, so a repeated account keeps its first entry, and
		// rows with a null account are dropped.
		Map<String, IdentityVO> users = new LinkedHashMap<String, IdentityVO>();
		for (Map<String, Object> row : rows) {
			String account = (String) row.get("ASSIGNEE_");
			if (account != null && !users.containsKey(account)) {
				users.put(account, new UserInfoVO((String) row.get("WHIR_ASSIGNEEID"), (String) row.get("WHIR_ASSIGNEENAME"), account));
			}
		}
		return new ArrayList<IdentityVO>(users.values());
	}
}
