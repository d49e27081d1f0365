/*
 * Holds one role-class record as a mutable JavaBean. Each private field has a matching getter and
 * setter that store and return the value unchanged, with no validation or defaults. No constructor
 * is declared, so the implicit no-argument one leaves every field null until it is set. All field
 * types are serializable, so an instance can pass through Java serialization as declared.
 */
package com.cytenia.org.vo.rolemanager;

import java.io.Serializable;

public class RoleClassVO implements Serializable {
	private Long domainId; //域ID
	private Long id; //标识
	private String className; //名称
	private String classDescription; //简介
	/**
	 * Wrapper Integer, so an unset sort number is null rather than 0, and code that sorts or
	 * compares on it must handle null.
	 */
	private Integer sortNo; //排序号
	/**
	 * The scope fields hold identifiers as single Strings rather than collections; this class
	 * neither splits nor checks their contents, so their format is left to the callers that fill
	 * and read them.
	 */
	private String scopeGroupIds; //应用范围-人员组
	private String scopeUserIds; //应用范围-人员
	private Long createUserId; //创建人标识
	private Long createOrgId; //创建单位标识
	private String scopeName; //机构名
	private String scopeOrgIds; //范围-机构
	
	public String getClassDescription() {
		return classDescription;
	}
	public String getClassName() {
		return className;
	}
	public Long getCreateOrgId() {
		return createOrgId;
	}
	public Long getCreateUserId() {
		return createUserId;
	}
	public Long getDomainId() {
		return domainId;
	}
	public Long getId() {
		return id;
	}

	public String getScopeGroupIds() {
		return scopeGroupIds;
	}

	public String getScopeName() {
		return scopeName;
	}


	public String getScopeOrgIds() {
		return scopeOrgIds;
	}

	public String getScopeUserIds() {
		return scopeUserIds;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public void setClassDescription(String classDescription) {
		this.classDescription = classDescription;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}

	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setScopeGroupIds(String scopeGroupIds) {
		this.scopeGroupIds = scopeGroupIds;
	}

	public void setScopeName(String scopeName) {
		this.scopeName = scopeName;
	}

	public void setScopeOrgIds(String scopeOrgIds) {
		this.scopeOrgIds = scopeOrgIds;
	}

	public void setScopeUserIds(String scopeUserIds) {
		this.scopeUserIds = scopeUserIds;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}




}
