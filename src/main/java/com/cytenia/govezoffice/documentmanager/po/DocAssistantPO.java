/*
 * Stores one assistant assignment as a plain bean: who the assistants are, for which organisation,
 * and who created the record and when. Only getters and setters, with no checks.
 */
package com.cytenia.govezoffice.documentmanager.po;

import java.util.Date;

/**
 * 公文助理设置: the document assistants (userIds) of one organisation (orgIds).
 */
public class DocAssistantPO implements java.io.Serializable {
	/**
	 * A primitive long, unlike the Long ids of the other records, so an unset id reads 0, not
	 * null.
	 */
	private long id;
	/**
	 * userIds and userNames are separate strings set independently; nothing here keeps a name list
	 * in step with its id list.
	 */
	private String userIds;
	private String userNames;
	private String orgIds;
	/**
	 * The creator fields and createTime change only through their setters; this class never fills
	 * them in itself.
	 */
	private Long createEmp;
	private Long createOrg;
	private Date createTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUserIds() {
		return userIds;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}

	public String getUserNames() {
		return userNames;
	}

	public void setUserNames(String userNames) {
		this.userNames = userNames;
	}

	public String getOrgIds() {
		return orgIds;
	}

	public void setOrgIds(String orgIds) {
		this.orgIds = orgIds;
	}

	public Long getCreateEmp() {
		return createEmp;
	}

	public void setCreateEmp(Long createEmp) {
		this.createEmp = createEmp;
	}

	public Long getCreateOrg() {
		return createOrg;
	}

	public void setCreateOrg(Long createOrg) {
		this.createOrg = createOrg;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
