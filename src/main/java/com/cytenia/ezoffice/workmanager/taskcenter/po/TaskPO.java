/*
 * Carries one task's state as a serializable bean whose every field is null until a setter runs.
 * No method checks, converts or derives anything: each getter returns its field and each setter
 * overwrites it, so codes, ranges and agreement between related fields are left to callers. The
 * only coupling is that joinPersonIds and joinPersonNames each answer to two property names, so
 * writes through either name land in the same field. Collections are raw Sets held by reference,
 * with no element type.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * A task of the task centre (OA_TASK): its title, dates, status (0 not started, 1 in hand, 2
 * done, 4 cancelled), progress, who is in charge (taskPrincipals, each "$id$") and who checks it,
 * its place in the task tree (taskParentId, parentIdString, tasksortcode), the projects it
 * belongs to (project, through OA_PROJECT_TASK), its files, the people who carry it out
 * (taskExecs) and the money asked from its budget (budgetCost).
 */
public class TaskPO implements Serializable {
	/**
	 * A boxed Long, null until set, so callers comparing tasks by id must handle that null.
	 */
	private Long taskId;
	private String taskTitle;
	private String taskDescription;
	private String taskType;
	/**
	 * The task dates are independent Date fields; nothing here orders them, so a begin time after
	 * an end time is stored as given.
	 */
	private Date taskBeginTime;
	private Date taskEndTime;
	private Date taskRealEndTime;
	private Date taskCreatedTime;
	/**
	 * Bean property names follow the getters exactly, reaLBeginTime and reaLReaLEndTime with their
	 * capital L's, so any mapping or form must use these spellings.
	 */
	private Date reaLBeginTime;
	private Date reaLReaLEndTime;
	/**
	 * The codes 0, 1, 2 and 4 named in the class comment are not checked, so any int, 3 included,
	 * is accepted and stored.
	 */
	private Integer taskStatus;
	/**
	 * Stored as given with no range check; unboxing it while it is null throws
	 * NullPointerException.
	 */
	private Integer taskFinishRate;
	/**
	 * taskOrderCode and tasksortcode are two separate Integer orderings; setting one leaves the
	 * other as it was.
	 */
	private Integer taskOrderCode;
	private Integer tasksortcode;
	/**
	 * These Integer flags accept any value and default to null, so a caller that unboxes one, as
	 * in getTaskHasJunior().intValue() == 1, throws NullPointerException while it is unset.
	 */
	private Integer taskHasJunior;
	private Integer taskHasPass;
	private Integer taskPriority;
	private Integer isArranged;
	private Integer islandmark;
	/**
	 * taskParentId, parentIdString and tasksortcode are set independently and nothing here keeps
	 * them in step, so code that moves a task in the tree must update all three itself.
	 */
	private Long taskParentId;
	private Long taskBaseId;
	private Long preTaskId;
	private String parentIdString;
	/**
	 * The single Long taskPrincipal and its name are kept apart from the taskPrincipals and
	 * taskPrincipalNames strings; setting one never touches the other. In taskPrincipals each id
	 * is wrapped in dollar signs, so id 12 appears as "$12$".
	 */
	private Long taskPrincipal;
	private String taskPrincipalName;
	private String taskPrincipals;
	private String taskPrincipalNames;
	/**
	 * The checker fields parallel the principal ones but are all Strings, taskChecker included,
	 * unlike the Long taskPrincipal.
	 */
	private String taskChecker;
	private String taskCheckerName;
	private String taskChecks;
	private String taskCheckNames;
	private String tasktimelimit;
	/**
	 * The budget is a Double and is not compared here with the budgetCost entries; any total or
	 * limit check is up to the caller.
	 */
	private Double taskBudget;
	private Long taskDomainId;
	private Long taskAwakeTime;
	private String taskRemindSelect;
	private Long createdEmp;
	private String createdEmpName;
	private Long createdOrg;
	private String createdOrgName;
	private Long flowId;
	private Long processID;
	private String charger;
	/**
	 * One field behind two properties: getJoinPersonIds and setJoinPersonIds as well as
	 * getTaskJoinedEmp and setTaskJoinedEmp all read or write it.
	 */
	private String joinPersonIds;
	/**
	 * Also written by setTaskJoinedEmpName, so that setter and setJoinPersonNames overwrite each
	 * other.
	 */
	private String joinPersonNames;
	private String taskFinishChecks;
	private String taskJoineOrg;
	private String taskJoinOrgName;
	private String taskCancelReason;
	/**
	 * Each setter keeps the very Set passed in, so later changes to that Set show through the
	 * task; each stays null until set.
	 */
	private Set project;
	private Set taskAccessory;
	private Set taskExecs;
	private Set budgetCost;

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

	public String getTaskDescription() {
		return taskDescription;
	}

	public void setTaskDescription(String taskDescription) {
		this.taskDescription = taskDescription;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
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

	public Date getTaskRealEndTime() {
		return taskRealEndTime;
	}

	public void setTaskRealEndTime(Date taskRealEndTime) {
		this.taskRealEndTime = taskRealEndTime;
	}

	public Date getTaskCreatedTime() {
		return taskCreatedTime;
	}

	public void setTaskCreatedTime(Date taskCreatedTime) {
		this.taskCreatedTime = taskCreatedTime;
	}

	public Date getReaLBeginTime() {
		return reaLBeginTime;
	}

	public void setReaLBeginTime(Date reaLBeginTime) {
		this.reaLBeginTime = reaLBeginTime;
	}

	public Date getReaLReaLEndTime() {
		return reaLReaLEndTime;
	}

	public void setReaLReaLEndTime(Date reaLReaLEndTime) {
		this.reaLReaLEndTime = reaLReaLEndTime;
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

	public Integer getTaskOrderCode() {
		return taskOrderCode;
	}

	public void setTaskOrderCode(Integer taskOrderCode) {
		this.taskOrderCode = taskOrderCode;
	}

	public Integer getTasksortcode() {
		return tasksortcode;
	}

	public void setTasksortcode(Integer tasksortcode) {
		this.tasksortcode = tasksortcode;
	}

	public Integer getTaskHasJunior() {
		return taskHasJunior;
	}

	public void setTaskHasJunior(Integer taskHasJunior) {
		this.taskHasJunior = taskHasJunior;
	}

	public Integer getTaskHasPass() {
		return taskHasPass;
	}

	public void setTaskHasPass(Integer taskHasPass) {
		this.taskHasPass = taskHasPass;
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

	public Integer getIslandmark() {
		return islandmark;
	}

	public void setIslandmark(Integer islandmark) {
		this.islandmark = islandmark;
	}

	public Long getTaskParentId() {
		return taskParentId;
	}

	public void setTaskParentId(Long taskParentId) {
		this.taskParentId = taskParentId;
	}

	public Long getTaskBaseId() {
		return taskBaseId;
	}

	public void setTaskBaseId(Long taskBaseId) {
		this.taskBaseId = taskBaseId;
	}

	public Long getPreTaskId() {
		return preTaskId;
	}

	public void setPreTaskId(Long preTaskId) {
		this.preTaskId = preTaskId;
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

	public String getTasktimelimit() {
		return tasktimelimit;
	}

	public void setTasktimelimit(String tasktimelimit) {
		this.tasktimelimit = tasktimelimit;
	}

	public Double getTaskBudget() {
		return taskBudget;
	}

	public void setTaskBudget(Double taskBudget) {
		this.taskBudget = taskBudget;
	}

	public Long getTaskDomainId() {
		return taskDomainId;
	}

	public void setTaskDomainId(Long taskDomainId) {
		this.taskDomainId = taskDomainId;
	}

	public Long getTaskAwakeTime() {
		return taskAwakeTime;
	}

	public void setTaskAwakeTime(Long taskAwakeTime) {
		this.taskAwakeTime = taskAwakeTime;
	}

	public String getTaskRemindSelect() {
		return taskRemindSelect;
	}

	public void setTaskRemindSelect(String taskRemindSelect) {
		this.taskRemindSelect = taskRemindSelect;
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

	public Long getFlowId() {
		return flowId;
	}

	public void setFlowId(Long flowId) {
		this.flowId = flowId;
	}

	public Long getProcessID() {
		return processID;
	}

	public void setProcessID(Long processID) {
		this.processID = processID;
	}

	public String getCharger() {
		return charger;
	}

	public void setCharger(String charger) {
		this.charger = charger;
	}

	public String getJoinPersonIds() {
		return joinPersonIds;
	}

	public void setJoinPersonIds(String joinPersonIds) {
		this.joinPersonIds = joinPersonIds;
	}

	public String getJoinPersonNames() {
		return joinPersonNames;
	}

	public void setJoinPersonNames(String joinPersonNames) {
		this.joinPersonNames = joinPersonNames;
	}

	/**
	 * Returns the stored Set itself, not a copy, so adding to it changes this task's projects
	 * directly.
	 */
	public Set getProject() {
		return project;
	}

	public void setProject(Set project) {
		this.project = project;
	}

	public Set getTaskAccessory() {
		return taskAccessory;
	}

	public void setTaskAccessory(Set taskAccessory) {
		this.taskAccessory = taskAccessory;
	}

	public Set getTaskExecs() {
		return taskExecs;
	}

	public void setTaskExecs(Set taskExecs) {
		this.taskExecs = taskExecs;
	}

	public Set getBudgetCost() {
		return budgetCost;
	}

	public void setBudgetCost(Set budgetCost) {
		this.budgetCost = budgetCost;
	}

	/**
	 * taskFinishChecks is a String kept apart from taskChecks; nothing here syncs the two.
	 */
	public String getTaskFinishChecks() {
		return taskFinishChecks;
	}

	public void setTaskFinishChecks(String taskFinishChecks) {
		this.taskFinishChecks = taskFinishChecks;
	}

	/**
	 * The property name keeps the spelling taskJoineOrg; nothing here ties it to taskJoinOrgName.
	 */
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

	/**
	 * Stored whatever taskStatus is; nothing here requires a reason for status 4.
	 */
	public String getTaskCancelReason() {
		return taskCancelReason;
	}

	public void setTaskCancelReason(String taskCancelReason) {
		this.taskCancelReason = taskCancelReason;
	}

	/** The names of the people taking part, the same as joinPersonNames. */
	public void setTaskJoinedEmpName(String taskJoinedEmpName) {
		this.joinPersonNames = taskJoinedEmpName;
	}

	/** The people taking part ("$id$" each), the same as joinPersonIds. */
	public String getTaskJoinedEmp() {
		return joinPersonIds;
	}

	/**
	 * Writes joinPersonIds, so whichever of setJoinPersonIds and setTaskJoinedEmp runs last wins:
	 * setJoinPersonIds("$1$") followed by setTaskJoinedEmp("$2$") leaves both getJoinPersonIds()
	 * and getTaskJoinedEmp() returning "$2$".
	 */
	public void setTaskJoinedEmp(String taskJoinedEmp) {
		this.joinPersonIds = taskJoinedEmp;
	}
}
