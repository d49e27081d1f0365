/*
 * Describes a named group of scoring criteria: the creator and their organisation, the recipient
 * user, organisation and group kinds, the recipient scope as id and name strings, and the set of
 * criteria the group holds. Only the empty constructor exists, so every field starts null and is
 * filled through setters. The criteria set is stored and returned as the same reference.
 */
package com.cytenia.ezoffice.assessment.po;

import java.io.Serializable;
import java.util.Set;

public class CommonCriteriaGroupPO implements Serializable {

	/**
	 * 《主键》
	 */
	private Long id;

	/**
	 * 《分值计划组》分值计划组名称    
	 */
	private String groupName;

	/**
	 * 《创建人ID》
	 */
	private Long createId;

	/**
	 * 《创建人机构ID》
	 */
	private Long createOrg;

	/**
	 * 《接收人类型》
	 */
	private String receiveUser;

	/**
	 * 《接收机构类型》
	 */
	private String receiveOrg;

	/**
	 * 《接收人组类型》
	 */
	private String receiveGroup;

	/**
	 * 《接收人范围ID》
	 */
	private String receiveScopeId;

	/**
	 * 《接收人范围姓名》
	 */
	private String receiveScopeName;

	/**
	 * 《关联分值计划》
	 */
	private Set criterias;

	// Constructors

	/** default constructor */
	public CommonCriteriaGroupPO() {
	}

	public Long getCreateId() {
		return createId;
	}

	public Long getCreateOrg() {
		return createOrg;
	}

	/**
	 * Returns the stored Set itself, so adding to or removing from it changes this group directly.
	 */
	public Set getCriterias() {
		return criterias;
	}

	public String getGroupName() {
		return groupName;
	}

	public Long getId() {
		return id;
	}

	public String getReceiveGroup() {
		return receiveGroup;
	}

	public String getReceiveOrg() {
		return receiveOrg;
	}

	/**
	 * receiveScopeId and receiveScopeName are two independent strings, and nothing here keeps them
	 * matched entry by entry.
	 */
	public String getReceiveScopeId() {
		return receiveScopeId;
	}

	public String getReceiveScopeName() {
		return receiveScopeName;
	}

	public String getReceiveUser() {
		return receiveUser;
	}

	public void setCreateId(Long createId) {
		this.createId = createId;
	}

	public void setCreateOrg(Long createOrg) {
		this.createOrg = createOrg;
	}

	/**
	 * Replacing the set does not write this group's id into the groupId of the CommonCriteriaPO
	 * objects inside it, so that field is set on each criterion separately.
	 */
	public void setCriterias(Set criterias) {
		this.criterias = criterias;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setReceiveGroup(String receiveGroup) {
		this.receiveGroup = receiveGroup;
	}

	public void setReceiveOrg(String receiveOrg) {
		this.receiveOrg = receiveOrg;
	}

	public void setReceiveScopeId(String receiveScopeId) {
		this.receiveScopeId = receiveScopeId;
	}

	public void setReceiveScopeName(String receiveScopeName) {
		this.receiveScopeName = receiveScopeName;
	}

	public void setReceiveUser(String receiveUser) {
		this.receiveUser = receiveUser;
	}

}
