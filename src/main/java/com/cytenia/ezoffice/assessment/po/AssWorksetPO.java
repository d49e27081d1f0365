/*
 * Carries one work item: its name, content, follow-up notes, finish date, owner and department,
 * copy recipients, a status number, the creating user and organisation, and three sets of related
 * objects. The class declares no constructor, so Java's default one leaves every field null and
 * the object is filled through setters. Getters hand back the stored references themselves, so a
 * Set taken from getAssociates, getTasks or getDealAccessorys and then changed alters this
 * object's contents too. No setter checks or converts its argument.
 */
package com.cytenia.ezoffice.assessment.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class AssWorksetPO implements Serializable {

	/**
	 * ID
	 */
	private Long Id;
	/**
	 * 工作名称
	 */
	private String workName;

	/**
	 * 工作内容
	 */
	private String content;

	/**
	 * 督办情况
	 */
	private String finishmarks;

	/**
	 * 完成日期
	 */
	private Date finishDate;

	/**
	 * 是否启用加分细则
	 */
	private Integer addPlan;

	/**
	 * 部门
	 */
	private String depName;

	/**
	 * 创建者
	 */
	private String ownerName;

	/**
	 * 负责人ID
	 */
	private Long ownerID;

	/**
	 * 部门ID
	 */
	private Long depID;

	/**
	 * 关联的项目
	 */
	private Set associates;


	/**
	 * 创建人岗位Id
	 */
	private Long roleId;
	
	/**
	 * tasks and dealAccessorys are raw Sets, so this class fixes no element type and readers must
	 * cast what they take out.
	 */
	private Set tasks;
	private Set dealAccessorys;

	/**
	 *抄送人id
	 */
	private String copyPersonIds;

	/**
	 *抄送人姓名
	 */
	private String copyPersonNames;

	/**
	 *工作流状态 1 督办工作  0 普通工作
	 */
	private Long workFlowStatus;

	/**
	 *当前操作人
	 */
	private Long createUserId;


	/**
	 *当前操作人机构id
	 */
	private Long createOrgId;

	/**
	 * addPlan is an Integer flag rather than a boolean, so it can also read back null.
	 */
	public Integer getAddPlan() {
		return addPlan;
	}

	public Set getAssociates() {
		return associates;
	}

	public String getContent() {
		return content;
	}
	public String getCopyPersonIds() {
		return copyPersonIds;
	}

	public String getCopyPersonNames() {
		return copyPersonNames;
	}

	public Long getCreateOrgId() {
		return createOrgId;
	}

	public Long getCreateUserId() {
		return createUserId;
	}

	public Set getDealAccessorys() {
		return dealAccessorys;
	}

	public Long getDepID() {
		return depID;
	}

	public String getDepName() {
		return depName;
	}

	public Date getFinishDate() {
		return finishDate;
	}

	public String getFinishmarks() {
		return finishmarks;
	}

	public Long getId() {
		return Id;
	}

	public Long getOwnerID() {
		return ownerID;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public Long getRoleId() {
		return roleId;
	}

	public Set getTasks() {
		return tasks;
	}

	/**
	 * The field is a Long, so it can hold null or any number besides the 1 and 0 its comment
	 * names, and nothing here narrows it.
	 */
	public Long getWorkFlowStatus() {
		return workFlowStatus;
	}

	public String getWorkName() {
		return workName;
	}

	

	public void setAddPlan(Integer addPlan) {
		this.addPlan = addPlan;
	}

	public void setAssociates(Set associates) {
		this.associates = associates;
	}

	public void setContent(String content) {
		this.content = content;
	}



	public void setCopyPersonIds(String copyPersonIds) {
		this.copyPersonIds = copyPersonIds;
	}

	public void setCopyPersonNames(String copyPersonNames) {
		this.copyPersonNames = copyPersonNames;
	}

	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}

	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public void setDealAccessorys(Set dealAccessorys) {
		this.dealAccessorys = dealAccessorys;
	}

	public void setDepID(Long depID) {
		this.depID = depID;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public void setFinishDate(Date finishDate) {
		this.finishDate = finishDate;
	}

	public void setFinishmarks(String finishmarks) {
		this.finishmarks = finishmarks;
	}

	public void setId(Long id) {
		// The field is spelled Id while the parameter is id, so the bare assignment reaches the
		// field without a this prefix.
		Id = id;
	}

	public void setOwnerID(Long ownerID) {
		this.ownerID = ownerID;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public void setTasks(Set tasks) {
		this.tasks = tasks;
	}

	public void setWorkFlowStatus(Long workFlowStatus) {
		this.workFlowStatus = workFlowStatus;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

}
