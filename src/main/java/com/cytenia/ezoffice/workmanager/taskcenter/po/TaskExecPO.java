/*
 * Links one employee to a task as a serializable bean with plain getters and setters and no
 * checks. The task field points at the owning TaskPO, and taskReports holds that executor's
 * reports.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.po;

import java.io.Serializable;
import java.util.Set;

/**
 * One who carries out a task (OA_TASKEXEC), isPrincipal 1 for the one in charge, with the reports
 * he gave on it.
 */
public class TaskExecPO implements Serializable {
	private Long execId;
	private Long execEmpId;
	/**
	 * A boxed Integer, so it can be null; a test like getIsPrincipal().intValue() == 1 throws
	 * NullPointerException while it is unset.
	 */
	private Integer isPrincipal;
	private Long teDomainId;
	private TaskPO task;
	private Set taskReports;

	public Long getExecId() {
		return execId;
	}

	public void setExecId(Long execId) {
		this.execId = execId;
	}

	public Long getExecEmpId() {
		return execEmpId;
	}

	public void setExecEmpId(Long execEmpId) {
		this.execEmpId = execEmpId;
	}

	public Integer getIsPrincipal() {
		return isPrincipal;
	}

	public void setIsPrincipal(Integer isPrincipal) {
		this.isPrincipal = isPrincipal;
	}

	public Long getTeDomainId() {
		return teDomainId;
	}

	public void setTeDomainId(Long teDomainId) {
		this.teDomainId = teDomainId;
	}

	public TaskPO getTask() {
		return task;
	}

	public void setTask(TaskPO task) {
		this.task = task;
	}

	public Set getTaskReports() {
		return taskReports;
	}

	public void setTaskReports(Set taskReports) {
		this.taskReports = taskReports;
	}
}
