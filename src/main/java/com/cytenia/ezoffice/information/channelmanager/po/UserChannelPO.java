/*
 * Holds one user-made channel as a serializable bean: its name and display order, the readers
 * chosen for it, and the ids of the person and organisation that issued it. Readers are kept as
 * separate user, organisation and group strings plus a display string. The getters and setters
 * only store and return values, with no defaults or checks.
 */
package com.cytenia.ezoffice.information.channelmanager.po;

import java.io.Serializable;

/**
 * 自定义信息频道: a channel of the users' own, with its readers (users, organisations, groups), shown
 * as a custom menu (UserChannelAction, ChannelBD, PortletDataAction; OA_USERCHANNEL).
 */
public class UserChannelPO implements Serializable {
	/**
	 * The fixed value keeps serialized copies readable after class changes that Java serialization
	 * treats as compatible, such as added fields.
	 */
	private static final long serialVersionUID = 1L;
	private Long userChannelId;
	private String userChannelName;
	/**
	 * An Integer, so it may be null; any sorting by it must place unset orders itself.
	 */
	private Integer userChannelOrder;
	private String channelReadName;
	/**
	 * channelReader, channelReadOrg and channelReadGroup are plain strings never parsed here, and
	 * channelReadName is not derived from them, so all four must be set together.
	 */
	private String channelReader;
	private String channelReadOrg;
	private String channelReadGroup;
	/**
	 * userchannelIssueId and userchannelIssueOrgId are Long ids, null until set.
	 */
	private Long userchannelIssueId;
	private Long userchannelIssueOrgId;
	private Long domainId;

	public Long getUserChannelId() {
		return userChannelId;
	}

	public void setUserChannelId(Long userChannelId) {
		this.userChannelId = userChannelId;
	}

	public String getUserChannelName() {
		return userChannelName;
	}

	public void setUserChannelName(String userChannelName) {
		this.userChannelName = userChannelName;
	}

	public Integer getUserChannelOrder() {
		return userChannelOrder;
	}

	public void setUserChannelOrder(Integer userChannelOrder) {
		this.userChannelOrder = userChannelOrder;
	}

	public String getChannelReadName() {
		return channelReadName;
	}

	public void setChannelReadName(String channelReadName) {
		this.channelReadName = channelReadName;
	}

	public String getChannelReader() {
		return channelReader;
	}

	public void setChannelReader(String channelReader) {
		this.channelReader = channelReader;
	}

	public String getChannelReadOrg() {
		return channelReadOrg;
	}

	public void setChannelReadOrg(String channelReadOrg) {
		this.channelReadOrg = channelReadOrg;
	}

	public String getChannelReadGroup() {
		return channelReadGroup;
	}

	public void setChannelReadGroup(String channelReadGroup) {
		this.channelReadGroup = channelReadGroup;
	}

	public Long getUserchannelIssueId() {
		return userchannelIssueId;
	}

	public void setUserchannelIssueId(Long userchannelIssueId) {
		this.userchannelIssueId = userchannelIssueId;
	}

	public Long getUserchannelIssueOrgId() {
		return userchannelIssueOrgId;
	}

	public void setUserchannelIssueOrgId(Long userchannelIssueOrgId) {
		this.userchannelIssueOrgId = userchannelIssueOrgId;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
