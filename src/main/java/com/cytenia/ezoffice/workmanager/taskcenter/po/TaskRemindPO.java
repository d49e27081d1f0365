/*
 * Serializable holder that pairs a reminder's id with the id of its task, read and written only
 * through plain getters and setters.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.po;

import java.io.Serializable;

/**
 * A reminder of a task (OA_TASKREMIND).
 */
public class TaskRemindPO implements Serializable {
	private Long remindId;
	private Long taskId;

	public Long getRemindId() {
		return remindId;
	}

	public void setRemindId(Long remindId) {
		this.remindId = remindId;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}
}
