/*
 * Carries a channel's id, name, view type and view group. The id and view type are ints that
 * default to 0, whereas SiteChannelPO stores the matching values as a nullable Long and Byte.
 */
package com.cytenia.site.infomanager.vo;

public class InformationChannelVO {
	private int channelId;
	private String channelName;
	private int channelViewType;
	private String channelViewGroup;

	public int getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getChannelViewGroup() {
		return channelViewGroup;
	}

	public int getChannelViewType() {
		return channelViewType;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setChannelViewGroup(String channelViewGroup) {
		this.channelViewGroup = channelViewGroup;
	}

	public void setChannelViewType(int channelViewType) {
		this.channelViewType = channelViewType;
	}

}
