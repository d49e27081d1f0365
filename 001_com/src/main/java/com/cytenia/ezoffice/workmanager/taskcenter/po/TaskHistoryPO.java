package com.cytenia.ezoffice.workmanager.taskcenter.po;

import java.io.Serializable;

/**
 * A change of a task (OA_TASKHISTORY).
 */
public class TaskHistoryPO implements Serializable {
	private Long historyId;
	private Long taskId;

	public Long getHistoryId() {
		return historyId;
	}

	public void setHistoryId(Long historyId) {
		this.historyId = historyId;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}
}
