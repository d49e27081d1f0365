/*
 * Serializable carrier for a task. It repeats the task's fields as flat values, with people and
 * organisations held as id and name strings, and it also holds the TaskPO those values came from.
 * Apart from getTaskEndTimeFormat, every method only stores or returns a field. This class
 * therefore does not keep the flat fields and taskPO in step, so whoever fills one must also fill
 * the other if both will be read.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.vo;


import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO;

/**
 * A task as the task centre hands it over: the task's own fields, who takes part, and the saved TaskPO with its files.
 */
public class TaskVO implements Serializable {
	private Long taskId;
	private String taskTitle;
	private String taskType;
	private String taskDescription;
	private Date taskBeginTime;
	private Date taskEndTime;
	private Date taskCreatedTime;
	private Integer taskStatus;
	/**
	 * These Integers may be null, and no range is enforced on finish rate, status, priority or
	 * isArranged.
	 */
	private Integer taskFinishRate;
	private Integer taskPriority;
	private Integer isArranged;
	/**
	 * taskAwakeTime is a Long rather than a Date, so this class neither formats it nor compares it
	 * with the Date fields.
	 */
	private Long taskAwakeTime;
	/**
	 * The parent chain is held as one string, and this class does not parse or check it.
	 */
	private String parentIdString;
	/**
	 * The principal appears twice. taskPrincipal and taskPrincipalName hold one person as a Long
	 * id and a name, while taskPrincipals and taskPrincipalNames are free strings. Nothing here
	 * keeps the single values and the strings in agreement.
	 */
	private Long taskPrincipal;
	private String taskPrincipalName;
	private String taskPrincipals;
	private String taskPrincipalNames;
	/**
	 * Checkers are held only as Strings, both the single taskChecker and the plural taskChecks,
	 * unlike the principal, whose id is a Long.
	 */
	private String taskChecker;
	private String taskCheckerName;
	private String taskChecks;
	private String taskCheckNames;
	private String taskJoinedEmp;
	private String taskJoinedEmpName;
	/**
	 * The field is spelled taskJoineOrg, and its accessors getTaskJoineOrg and setTaskJoineOrg
	 * follow that spelling, while the matching name field is taskJoinOrgName. Any page or mapping
	 * that binds these fields must use both spellings exactly as they stand.
	 */
	private String taskJoineOrg;
	private String taskJoinOrgName;
	private String taskCancelReason;
	private Long createdEmp;
	private String createdEmpName;
	private Long createdOrg;
	private String createdOrgName;
	private Long taskDomainId;
	/**
	 * Holds the persisted task object itself. The setter keeps the given reference and the getter
	 * returns it, so changes made through either side are seen by both.
	 */
	private TaskPO taskPO;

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

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getTaskDescription() {
		return taskDescription;
	}

	public void setTaskDescription(String taskDescription) {
		this.taskDescription = taskDescription;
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

	public Date getTaskCreatedTime() {
		return taskCreatedTime;
	}

	public void setTaskCreatedTime(Date taskCreatedTime) {
		this.taskCreatedTime = taskCreatedTime;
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

	public Integer getTaskPriority() {
		return taskPriority;
	}

	public void setTaskPriority(Integer taskPriority) {
		this.taskPriority = taskPriority;
	}

	public Integer getIsArranged() {
		return isArranged;
	}

	public void setIsArranged(Integer isArranged) {
		this.isArranged = isArranged;
	}

	public Long getTaskAwakeTime() {
		return taskAwakeTime;
	}

	public void setTaskAwakeTime(Long taskAwakeTime) {
		this.taskAwakeTime = taskAwakeTime;
	}

	public String getParentIdString() {
		return parentIdString;
	}

	public void setParentIdString(String parentIdString) {
		this.parentIdString = parentIdString;
	}

	public Long getTaskPrincipal() {
		return taskPrincipal;
	}

	public void setTaskPrincipal(Long taskPrincipal) {
		this.taskPrincipal = taskPrincipal;
	}

	public String getTaskPrincipalName() {
		return taskPrincipalName;
	}

	public void setTaskPrincipalName(String taskPrincipalName) {
		this.taskPrincipalName = taskPrincipalName;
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

	public String getTaskChecker() {
		return taskChecker;
	}

	public void setTaskChecker(String taskChecker) {
		this.taskChecker = taskChecker;
	}

	public String getTaskCheckerName() {
		return taskCheckerName;
	}

	public void setTaskCheckerName(String taskCheckerName) {
		this.taskCheckerName = taskCheckerName;
	}

	public String getTaskChecks() {
		return taskChecks;
	}

	public void setTaskChecks(String taskChecks) {
		this.taskChecks = taskChecks;
	}

	public String getTaskCheckNames() {
		return taskCheckNames;
	}

	public void setTaskCheckNames(String taskCheckNames) {
		this.taskCheckNames = taskCheckNames;
	}

	public String getTaskJoinedEmp() {
		return taskJoinedEmp;
	}

	public void setTaskJoinedEmp(String taskJoinedEmp) {
		this.taskJoinedEmp = taskJoinedEmp;
	}

	public String getTaskJoinedEmpName() {
		return taskJoinedEmpName;
	}

	public void setTaskJoinedEmpName(String taskJoinedEmpName) {
		this.taskJoinedEmpName = taskJoinedEmpName;
	}

	public String getTaskJoineOrg() {
		return taskJoineOrg;
	}

	public void setTaskJoineOrg(String taskJoineOrg) {
		this.taskJoineOrg = taskJoineOrg;
	}

	public String getTaskJoinOrgName() {
		return taskJoinOrgName;
	}

	public void setTaskJoinOrgName(String taskJoinOrgName) {
		this.taskJoinOrgName = taskJoinOrgName;
	}

	public String getTaskCancelReason() {
		return taskCancelReason;
	}

	public void setTaskCancelReason(String taskCancelReason) {
		this.taskCancelReason = taskCancelReason;
	}

	public Long getCreatedEmp() {
		return createdEmp;
	}

	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}

	public String getCreatedEmpName() {
		return createdEmpName;
	}

	public void setCreatedEmpName(String createdEmpName) {
		this.createdEmpName = createdEmpName;
	}

	public Long getCreatedOrg() {
		return createdOrg;
	}

	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}

	public String getCreatedOrgName() {
		return createdOrgName;
	}

	public void setCreatedOrgName(String createdOrgName) {
		this.createdOrgName = createdOrgName;
	}

	public Long getTaskDomainId() {
		return taskDomainId;
	}

	public void setTaskDomainId(Long taskDomainId) {
		this.taskDomainId = taskDomainId;
	}

	public TaskPO getTaskPO() {
		return taskPO;
	}

	public void setTaskPO(TaskPO taskPO) {
		this.taskPO = taskPO;
	}

	/** The end date as yyyy-MM-dd, empty when there is none (portlet lists). */
	public String getTaskEndTimeFormat() {
		// A new SimpleDateFormat is built on every call, so no formatter instance is shared across
		// calls or threads. The null check comes first because format needs a Date, and the time
		// of day is dropped from the output.
		return taskEndTime == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(taskEndTime);
	}

}
