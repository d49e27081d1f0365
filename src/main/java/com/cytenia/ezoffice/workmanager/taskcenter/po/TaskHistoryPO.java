/*
 * Stores a snapshot of a task at one save as a serializable bean with plain getters and setters.
 * It refers to the task only by taskId and copies the task's values into separate fields, so a
 * history object does not follow later changes to the task object.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.po;

import java.io.Serializable;
import java.util.Date;

/**
 * A change of a task (OA_TASKHISTORY): who saved it and when, and the task's title, status,
 * progress, end time and principals at that moment.
 */
public class TaskHistoryPO implements Serializable {
	private Long historyId;
	/**
	 * A bare id, not a TaskPO reference; nothing here checks that such a task exists.
	 */
	private Long taskId;
	private Long empId;
	/**
	 * The name text is stored beside empId, so the entry can show who saved it without a lookup,
	 * and it stays as written if the person is renamed.
	 */
	private String empName;
	private String orgName;
	private Date historyTime;
	private String taskTitle;
	private Integer taskStatus;
	private Integer taskFinishRate;
	private Date taskEndTime;
	/**
	 * Only the names are copied, not the "$id$" principal ids that TaskPO keeps in taskPrincipals.
	 */
	private String taskPrincipalNames;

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

	public Long getEmpId() {
		return empId;
	}

	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public Date getHistoryTime() {
		return historyTime;
	}

	public void setHistoryTime(Date historyTime) {
		this.historyTime = historyTime;
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public Integer getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(Integer taskStatus) {
		this.taskStatus = taskStatus;
	}

	public Integer getTaskFinishRate() {
		return taskFinishRate;
	}

	public void setTaskFinishRate(Integer taskFinishRate) {
		this.taskFinishRate = taskFinishRate;
	}

	public Date getTaskEndTime() {
		return taskEndTime;
	}

	public void setTaskEndTime(Date taskEndTime) {
		this.taskEndTime = taskEndTime;
	}

	public String getTaskPrincipalNames() {
		return taskPrincipalNames;
	}

	public void setTaskPrincipalNames(String taskPrincipalNames) {
		this.taskPrincipalNames = taskPrincipalNames;
	}
}
