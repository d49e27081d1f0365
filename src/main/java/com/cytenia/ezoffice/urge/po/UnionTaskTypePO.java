/*
 * Serializable JavaBean with paired getters and setters and no logic; every field is a boxed or
 * reference type, so each is null until its setter is called.
 */
package com.cytenia.ezoffice.urge.po;

import java.io.Serializable;

/**
 * A type of jointly supervised tasks (union_tasktype), ordered by sort; isApp whether its tasks
 * go through approval.
 */
public class UnionTaskTypePO implements Serializable {
	private Long id;
	private String typeName;
	/**
	 * A String flag; nothing here restricts its value, so any text can be stored.
	 */
	private String isApp;
	/**
	 * Boxed Long, so an unset sort is null rather than zero.
	 */
	private Long sort;
	private String createUserId;
	private String createOrgId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getIsApp() {
		return isApp;
	}

	public void setIsApp(String isApp) {
		this.isApp = isApp;
	}

	public Long getSort() {
		return sort;
	}

	public void setSort(Long sort) {
		this.sort = sort;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateOrgId() {
		return createOrgId;
	}

	public void setCreateOrgId(String createOrgId) {
		this.createOrgId = createOrgId;
	}
}
