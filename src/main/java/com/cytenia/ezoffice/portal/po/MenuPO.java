/*
 * Plain serializable bean that pairs a user id with two menu ids; each field stays null until its
 * setter is called.
 */
package com.cytenia.ezoffice.portal.po;

/**
 * 用户切换的门户菜单 (外部菜单、内部菜单)。
 */
public class MenuPO implements java.io.Serializable {
	/**
	 * A wrapper type, so the id is null until it is set.
	 */
	private Long id;
	private String userId;
	private String outMenuId;
	private String inboxMenuId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOutMenuId() {
		return outMenuId;
	}

	public void setOutMenuId(String outMenuId) {
		this.outMenuId = outMenuId;
	}

	public String getInboxMenuId() {
		return inboxMenuId;
	}

	public void setInboxMenuId(String inboxMenuId) {
		this.inboxMenuId = inboxMenuId;
	}
}
