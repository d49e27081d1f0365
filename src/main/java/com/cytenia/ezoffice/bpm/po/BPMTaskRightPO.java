/*
 * Serializable bean for a named permission on one flow activity: which buttons it allows, who
 * created it and under which organisation, and a deletion flag. It only stores values. The button
 * ids and names live in two separate strings that the setters do not keep in step, so a caller who
 * changes one must change the other.
 */
package com.cytenia.ezoffice.bpm.po;

import java.io.Serializable;

/**
 * 电子流程（活动）权限
 */
public class BPMTaskRightPO implements Serializable{
	private static final long serialVersionUID = 1L;
	//权限主键
	private Long taskRightId;
	//权限名称
	private String taskRightName;
	//所属电子流程（活动）
	private String taskRightModule;
	//可用按钮id
	private String taskRightButtonScopeIds;
	//可用按钮名称
	private String taskRightButtonScopeNames;
	//创建人id
	private Long taskRightUserId;
	//创建人
	private String taskRightUserName;
	//创建人部门id
	private Long taskRightOrgId;
	//创建人部门
	private String taskRightOrgName;
	//删除标志 0 正常 1 已删除
	private Long taskRightIsDel;
	public Long getTaskRightId() {
		return taskRightId;
	}
	public void setTaskRightId(Long taskRightId) {
		this.taskRightId = taskRightId;
	}
	public String getTaskRightName() {
		return taskRightName;
	}
	public void setTaskRightName(String taskRightName) {
		this.taskRightName = taskRightName;
	}
	public String getTaskRightModule() {
		return taskRightModule;
	}
	public void setTaskRightModule(String taskRightModule) {
		this.taskRightModule = taskRightModule;
	}
	/**
	 * Stored exactly as given; this class neither splits nor checks the ids against the names.
	 */
	public String getTaskRightButtonScopeIds() {
		return taskRightButtonScopeIds;
	}
	public void setTaskRightButtonScopeIds(String taskRightButtonScopeIds) {
		this.taskRightButtonScopeIds = taskRightButtonScopeIds;
	}
	public String getTaskRightButtonScopeNames() {
		return taskRightButtonScopeNames;
	}
	public void setTaskRightButtonScopeNames(String taskRightButtonScopeNames) {
		this.taskRightButtonScopeNames = taskRightButtonScopeNames;
	}
	public Long getTaskRightUserId() {
		return taskRightUserId;
	}
	public void setTaskRightUserId(Long taskRightUserId) {
		this.taskRightUserId = taskRightUserId;
	}
	public String getTaskRightUserName() {
		return taskRightUserName;
	}
	public void setTaskRightUserName(String taskRightUserName) {
		this.taskRightUserName = taskRightUserName;
	}
	public Long getTaskRightOrgId() {
		return taskRightOrgId;
	}
	public void setTaskRightOrgId(Long taskRightOrgId) {
		this.taskRightOrgId = taskRightOrgId;
	}
	public String getTaskRightOrgName() {
		return taskRightOrgName;
	}
	public void setTaskRightOrgName(String taskRightOrgName) {
		this.taskRightOrgName = taskRightOrgName;
	}
	/**
	 * A Long, not an int, so an unset flag reads null rather than 0; callers comparing it with 0
	 * or 1 must allow for null.
	 */
	public Long getTaskRightIsDel() {
		return taskRightIsDel;
	}
	public void setTaskRightIsDel(Long taskRightIsDel) {
		this.taskRightIsDel = taskRightIsDel;
	}
}
