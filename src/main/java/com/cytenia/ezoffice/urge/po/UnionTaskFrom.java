/*
 * Plain serializable JavaBean: each column value sits in a private field that is read and written
 * through its own getter and setter, with no checks, defaults or derived values.
 */
package com.cytenia.ezoffice.urge.po;

import java.io.Serializable;

/**
 * A source of jointly supervised tasks (union_taskfrom), ordered by sort; fromId "0" marks the
 * sources users define.
 */
public class UnionTaskFrom implements Serializable {
	private Long id;
	private String name;
	/**
	 * Boxed Long with no default, so sort stays null until set.
	 */
	private Long sort;
	/**
	 * Held as a String, so the marker it holds is text, not a number.
	 */
	private String fromId;
	private String createUserId;
	private String createOrgId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getSort() {
		return sort;
	}

	public void setSort(Long sort) {
		this.sort = sort;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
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
