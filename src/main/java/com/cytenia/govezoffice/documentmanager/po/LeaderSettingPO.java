/*
 * A serializable bean for one leader-signing setting. Ids and names are kept as parallel strings,
 * and nothing here keeps the two in step.
 */
package com.cytenia.govezoffice.documentmanager.po;

import java.util.Date;

/**
 * 领导签批设置: the users (userIds, "$id$" each) whose documents the leaders sign.
 */
public class LeaderSettingPO implements java.io.Serializable {
	/**
	 * This is a primitive long, so an unset id reads 0 rather than null, unlike the Long ids of
	 * the other records here.
	 */
	private long id;
	/**
	 * With "$5$$12$", a search for "$1$" does not match inside "$12$", because the dollar signs
	 * bound each id.
	 */
	private String userIds;
	private String userNames;
	private String leaderIds;
	private String leaderNames;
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

	public String getLeaderIds() {
		return leaderIds;
	}

	public void setLeaderIds(String leaderIds) {
		this.leaderIds = leaderIds;
	}

	public String getLeaderNames() {
		return leaderNames;
	}

	public void setLeaderNames(String leaderNames) {
		this.leaderNames = leaderNames;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
