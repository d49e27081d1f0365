/*
 * Carries a short summary of an information entry: its id, channel id, title, view type and group,
 * an informationKits int, and issue and modify times. The two ids are Long objects that may stay
 * null, while informationKits and infoViewType are ints that read 0 until set.
 */
package com.cytenia.site.infomanager.vo;

import java.util.Date;

public class InformationSimpleVO {
	private Long informationId;
	private int informationKits;
	private Date informationModifyTime;
	private Long channelId;
	private String infoViewGroup;
	private int infoViewType;
	private Date informationIssueTime;
	private String informationTitle;

	public Long getChannelId() {
		return channelId;
	}

	public String getInfoViewGroup() {
		return infoViewGroup;
	}

	public int getInfoViewType() {
		return infoViewType;
	}
	/**
	 * Returns the boxed id as stored. Unboxing it into a long throws NullPointerException when no
	 * id was set.
	 */
	public Long getInformationId() {
		return informationId;
	}
	public Date getInformationIssueTime() {
		return informationIssueTime;
	}
	/**
	 * Reads 0 on a freshly built object, since an int field has no null state.
	 */
	public int getInformationKits() {
		return informationKits;
	}

	public Date getInformationModifyTime() {
		return informationModifyTime;
	}

	public String getInformationTitle() {
		return informationTitle;
	}

	public void setChannelId(Long channelId) {
		this.channelId = channelId;
	}

	public void setInfoViewGroup(String infoViewGroup) {
		this.infoViewGroup = infoViewGroup;
	}

	public void setInfoViewType(int infoViewType) {
		this.infoViewType = infoViewType;
	}

	public void setInformationId(Long informationId) {
		this.informationId = informationId;
	}

	public void setInformationIssueTime(Date informationIssueTime) {
		this.informationIssueTime = informationIssueTime;
	}

	public void setInformationKits(int informationKits) {
		this.informationKits = informationKits;
	}

	public void setInformationModifyTime(Date informationModifyTime) {
		this.informationModifyTime = informationModifyTime;
	}

	public void setInformationTitle(String informationTitle) {
		this.informationTitle = informationTitle;
	}

}
