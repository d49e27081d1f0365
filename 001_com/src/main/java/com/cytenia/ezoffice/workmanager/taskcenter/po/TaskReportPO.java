package com.cytenia.ezoffice.workmanager.taskcenter.po;

import java.io.Serializable;
import java.util.Set;

/**
 * A report on a task (OA_TASKREPORT), its checker and its files.
 */
public class TaskReportPO implements Serializable {
	private Long reportId;
	private Long taskId;
	private Long checkerId;
	private Set taskReportAccessory;

	public Long getReportId() {
		return reportId;
	}

	public void setReportId(Long reportId) {
		this.reportId = reportId;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public Long getCheckerId() {
		return checkerId;
	}

	public void setCheckerId(Long checkerId) {
		this.checkerId = checkerId;
	}

	public Set getTaskReportAccessory() {
		return taskReportAccessory;
	}

	public void setTaskReportAccessory(Set taskReportAccessory) {
		this.taskReportAccessory = taskReportAccessory;
	}
}
