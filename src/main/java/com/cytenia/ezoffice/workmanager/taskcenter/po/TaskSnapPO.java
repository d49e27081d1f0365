/*
 * Serializable bean for one snapshot row that holds both the snapshot's own data (project,
 * version, creator, creation time) and the captured state of one task. It has no logic: each
 * setter stores its argument and each getter returns it. Rows belonging to the same snapshot
 * repeat the snapshot fields, and nothing in this class keeps those repeated values the same
 * across rows.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.po;

import java.io.Serializable;
import java.util.Date;

/**
 * One task of a snapshot of a project's tasks (OA_TASKSNAP): the snapshot's version, by whom and
 * when, and the task as it then stood.
 */
public class TaskSnapPO implements Serializable {
	private Long snapId;
	private Long projectId;
	private String projectName;
	/**
	 * The version is kept twice, as text in snapVersion and as a number in snapVersionInt. The two
	 * are set separately, and nothing here derives one from the other or checks that they match.
	 */
	private String snapVersion;
	private Integer snapVersionInt;
	private Long createId;
	private String createName;
	private Date createTime;
	/**
	 * taskId refers to the task this row was captured from, while snapId is this row's own key.
	 * The task fields that follow hold the values that task had at capture time and are not
	 * refreshed from it.
	 */
	private Long taskId;
	private String taskTitle;
	private Date taskBeginTime;
	private Date taskEndTime;
	/**
	 * The Integer fields for finish rate, status and sort code may be null, and this class applies
	 * no default or range to them.
	 */
	private Integer taskFinishRate;
	private Integer taskStatus;
	/**
	 * Principal ids and names are each held as one plain string, and this class neither splits
	 * them nor checks that the two strings line up.
	 */
	private String taskPrincipals;
	private String taskPrincipalNames;
	private String parentIdString;
	private Integer taskSortCode;
	/**
	 * Unlike the begin and end Date fields, taskTimeLimit is a String stored as given; it is not
	 * worked out from the two dates here.
	 */
	private String taskTimeLimit;

	public Long getSnapId() {
		return snapId;
	}

	public void setSnapId(Long snapId) {
		this.snapId = snapId;
	}

	public Long getProjectId() {
		return projectId;
	}

	public void setProjectId(Long projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getSnapVersion() {
		return snapVersion;
	}

	public void setSnapVersion(String snapVersion) {
		this.snapVersion = snapVersion;
	}

	public Integer getSnapVersionInt() {
		return snapVersionInt;
	}

	public void setSnapVersionInt(Integer snapVersionInt) {
		this.snapVersionInt = snapVersionInt;
	}

	public Long getCreateId() {
		return createId;
	}

	public void setCreateId(Long createId) {
		this.createId = createId;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public Date getTaskBeginTime() {
		return taskBeginTime;
	}

	public void setTaskBeginTime(Date taskBeginTime) {
		this.taskBeginTime = taskBeginTime;
	}

	public Date getTaskEndTime() {
		return taskEndTime;
	}

	public void setTaskEndTime(Date taskEndTime) {
		this.taskEndTime = taskEndTime;
	}

	public Integer getTaskFinishRate() {
		return taskFinishRate;
	}

	public void setTaskFinishRate(Integer taskFinishRate) {
		this.taskFinishRate = taskFinishRate;
	}

	public Integer getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(Integer taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String getTaskPrincipals() {
		return taskPrincipals;
	}

	public void setTaskPrincipals(String taskPrincipals) {
		this.taskPrincipals = taskPrincipals;
	}

	public String getTaskPrincipalNames() {
		return taskPrincipalNames;
	}

	public void setTaskPrincipalNames(String taskPrincipalNames) {
		this.taskPrincipalNames = taskPrincipalNames;
	}

	public String getParentIdString() {
		return parentIdString;
	}

	public void setParentIdString(String parentIdString) {
		this.parentIdString = parentIdString;
	}

	public Integer getTaskSortCode() {
		return taskSortCode;
	}

	public void setTaskSortCode(Integer taskSortCode) {
		this.taskSortCode = taskSortCode;
	}

	public String getTaskTimeLimit() {
		return taskTimeLimit;
	}

	public void setTaskTimeLimit(String taskTimeLimit) {
		this.taskTimeLimit = taskTimeLimit;
	}
}
