/*
 * Carries one joint-task reminder record: the task's name, remark, start, deadline and completion
 * times, the departments taking part, its status, its read groups and its creator. It also carries
 * the task users, type, feedback flag, attachment names and a block of reminder-scheduling
 * settings. It is a plain serializable bean: every method only stores or returns a field, and
 * nothing checks values or keeps fields consistent with each other. The package-private fields get
 * defaults twice, once in their initializers and again in the constructor. The private fields
 * declared later get no default at all.
 */
package com.cytenia.ezoffice.urge.po;

import java.io.Serializable;
import java.util.Date;

/**
 * @描述：联合办文提醒表持久化对象
 */
public class UnionTaskPO implements Serializable {
	/**
	 * The constructor assigns these same defaults again, so a changed initializer has no effect
	 * unless the constructor is changed with it.
	 */
	long taskId = 0;
	String taskName = "";
	String taskRemark = "";
	/**
	 * The three dates have no initializer and stay null until set, so readers must handle a null
	 * start, deadline or completion time.
	 */
	Date startTime;
	Date endTime;
	Date completeTime;
	String optionDepart = "";
	String optionDepartId = "";
	/**
	 * A fresh task carries status "-1", not an empty string, so code that tests for an untouched
	 * status must compare against that value.
	 */
	String taskStatus = "-1";
	String canReadGroup = "";
	String canReadGroupId = "";
	String createUserId = "";
	String createOrgId = "";
	
	
	/**
	 * These accessors use private fields declared further down in the class, which Java allows
	 * inside method bodies.
	 */
	public String getAcceName() {
		return acceName;
	}

	public void setAcceName(String acceName) {
		this.acceName = acceName;
	}

	public String getAcceSaveName() {
		return acceSaveName;
	}

	public void setAcceSaveName(String acceSaveName) {
		this.acceSaveName = acceSaveName;
	}

	public String getBjly() {
		return bjly;
	}

	public void setBjly(String bjly) {
		this.bjly = bjly;
	}

	public String getCanReadGroup() {
		return canReadGroup;
	}

	public String getCanReadGroupId() {
		return canReadGroupId;
	}

	public Date getCompleteTime() {
		return completeTime;
	}

	public String getCreateOrgId() {
		return createOrgId;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public Date getEndTime() {
		return endTime;
	}

	public String getHasFeedback() {
		return hasFeedback;
	}

	public String getOptionDepart() {
		return optionDepart;
	}

	public String getOptionDepartId() {
		return optionDepartId;
	}

	public Date getStartTime() {
		return startTime;
	}

	public long getTaskId() {
		return taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getTaskRemark() {
		return taskRemark;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public String getTaskUserId() {
		return taskUserId;
	}

	public String getTaskUserName() {
		return taskUserName;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setCanReadGroup(String canReadGroup) {
		this.canReadGroup = canReadGroup;
	}

	public void setCanReadGroupId(String canReadGroupId) {
		this.canReadGroupId = canReadGroupId;
	}

	public void setCompleteTime(Date completeTime) {
		this.completeTime = completeTime;
	}

	public void setCreateOrgId(String createOrgId) {
		this.createOrgId = createOrgId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setHasFeedback(String hasFeedback) {
		this.hasFeedback = hasFeedback;
	}

	public void setOptionDepart(String optionDepart) {
		this.optionDepart = optionDepart;
	}

	public void setOptionDepartId(String optionDepartId) {
		this.optionDepartId = optionDepartId;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public void setTaskRemark(String taskRemark) {
		this.taskRemark = taskRemark;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public void setTaskUserId(String taskUserId) {
		this.taskUserId = taskUserId;
	}

	public void setTaskUserName(String taskUserName) {
		this.taskUserName = taskUserName;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	/**
	 * Unlike the fields above, these private fields have no initializer and the constructor does
	 * not touch them, so on a new object taskUserId, typeId, hasFeedback and the attachment names
	 * are all null.
	 */
	private String taskUserId;
	private String taskUserName;
	private String typeId;
	private String hasFeedback;
	private String acceName;
	private String acceSaveName;
	private String bjly;
	// 添加提醒相关的字段
	@SuppressWarnings(value = "unused")
	private Date remidDate; // 提醒时间
	/**
	 * The unused-warning annotations only silence the compiler; each reminder field is read and
	 * written through the accessors below.
	 */
	@SuppressWarnings(value = "unused")
	private String remidWeek;  // 如果是周期提醒，提醒时间中的周几
	@SuppressWarnings(value = "unused")
	private String isCycle;  // 是否周期提醒
	@SuppressWarnings(value = "unused")
	private String remidType; // 短信和邮件
	@SuppressWarnings(value = "unused")
	private String remidMessage; // 短信提醒内容
	/**
	 * Hour and minute are kept as strings, so callers must do any parsing to numbers and any range
	 * check, such as 0 to 23 or 0 to 59.
	 */
	@SuppressWarnings(value = "unused")
	private String remidHour; 
	@SuppressWarnings(value = "unused")
	private String remidMin;
	/**
	 * @return the remidDate
	 */
	public Date getRemidDate() {
		return remidDate;
	}
	/**
	 * @return the remidWeek
	 */
	public String getRemidWeek() {
		return remidWeek;
	}
	/**
	 * @return the isCycle
	 */
	public String getIsCycle() {
		return isCycle;
	}
	/**
	 * @param isCycle the isCycle to set
	 */
	public void setIsCycle(String isCycle) {
		this.isCycle = isCycle;
	}
	/**
	 * @param remidDate the remidDate to set
	 */
	public void setRemidDate(Date remidDate) {
		this.remidDate = remidDate;
	}
	/**
	 * @param remidWeek the remidWeek to set
	 */
	public void setRemidWeek(String remidWeek) {
		this.remidWeek = remidWeek;
	}
	/**
	 * @return the remidHour
	 */
	public String getRemidHour() {
		return remidHour;
	}
	/**
	 * @return the remidMin
	 */
	public String getRemidMin() {
		return remidMin;
	}
	/**
	 * @param remidHour the remidHour to set
	 */
	public void setRemidHour(String remidHour) {
		this.remidHour = remidHour;
	}
	/**
	 * @param remidMin the remidMin to set
	 */
	public void setRemidMin(String remidMin) {
		this.remidMin = remidMin;
	}
	/**
	 * @return the remidMessage
	 */
	public String getRemidMessage() {
		return remidMessage;
	}
	/**
	 * @return the remidType
	 */
	public String getRemidType() {
		return remidType;
	}
	/**
	 * @param remidMessage the remidMessage to set
	 */
	public void setRemidMessage(String remidMessage) {
		this.remidMessage = remidMessage;
	}
	/**
	 * @param remidType the remidType to set
	 */
	public void setRemidType(String remidType) {
		this.remidType = remidType;
	}
	
	/**
	 * Only the fields that have initializers are reset here; the private task-user, attachment and
	 * reminder fields stay null.
	 */
	public UnionTaskPO() {
		taskId = 0;
		taskName = "";
		taskRemark = "";
		startTime = null;
		endTime = null;
		completeTime = null;
		optionDepart = "";
		optionDepartId = "";
		taskStatus = "-1";
		canReadGroup = "";
		canReadGroupId = "";
		createUserId = "";
		createOrgId = "";
	}
}
