/*
 * Holds one address-book group as JavaBean properties: name, comment, owner (groupUserId,
 * groupUserName), creation date, and the member units as the paired strings groupOrgIds and
 * groupOrgNames. TransNoticeEJBBean saves it with groupId cleared, updates it whole and deletes it
 * by id.
 */
package com.cytenia.govezoffice.govtransition.transnotice.po;

import java.util.Date;

/**
 * 公文传输通讯录: a user's named group of receiving units (groupOrgIds / groupOrgNames).
 */
public class TransGroupPO implements java.io.Serializable {
	private Long groupId;
	private String groupName;
	private String groupComment;
	/**
	 * The ids and names are two separate strings; nothing here keeps their order or count in step,
	 * so callers must change both together.
	 */
	private String groupOrgIds;
	private String groupOrgNames;
	private Integer groupUserId;
	private String groupUserName;
	private Date groupCreateDate;

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupComment() {
		return groupComment;
	}

	public void setGroupComment(String groupComment) {
		this.groupComment = groupComment;
	}

	public String getGroupOrgIds() {
		return groupOrgIds;
	}

	public void setGroupOrgIds(String groupOrgIds) {
		this.groupOrgIds = groupOrgIds;
	}

	public String getGroupOrgNames() {
		return groupOrgNames;
	}

	public void setGroupOrgNames(String groupOrgNames) {
		this.groupOrgNames = groupOrgNames;
	}

	public Integer getGroupUserId() {
		return groupUserId;
	}

	public void setGroupUserId(Integer groupUserId) {
		this.groupUserId = groupUserId;
	}

	public String getGroupUserName() {
		return groupUserName;
	}

	public void setGroupUserName(String groupUserName) {
		this.groupUserName = groupUserName;
	}

	public Date getGroupCreateDate() {
		return groupCreateDate;
	}

	public void setGroupCreateDate(Date groupCreateDate) {
		this.groupCreateDate = groupCreateDate;
	}
}
