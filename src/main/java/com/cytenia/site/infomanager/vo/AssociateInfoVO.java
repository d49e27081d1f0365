/*
 * Carries an information entry's id, channel id and title as strings, plus a view type and a view
 * group. infoViewType is a plain int that reads 0 until set, while SiteInformationPO keeps the
 * same kind of value as a nullable Byte. Code that copies between the two has to convert the type
 * and decide what a null becomes.
 */
package com.cytenia.site.infomanager.vo;

public class AssociateInfoVO {
	private String informationId;
	private String informationChannelId;
	private String informationTitle;
	private int infoViewType;
	private String infoViewGroup;
	public String getInfoViewGroup() {
		return infoViewGroup;
	}
	public int getInfoViewType() {
		return infoViewType;
	}
	public String getInformationChannelId() {
		return informationChannelId;
	}
	public String getInformationId() {
		return informationId;
	}
	public String getInformationTitle() {
		return informationTitle;
	}
	public void setInfoViewGroup(String infoViewGroup) {
		this.infoViewGroup = infoViewGroup;
	}
	public void setInfoViewType(int infoViewType) {
		this.infoViewType = infoViewType;
	}
	public void setInformationChannelId(String informationChannelId) {
		this.informationChannelId = informationChannelId;
	}
	public void setInformationId(String informationId) {
		this.informationId = informationId;
	}
	public void setInformationTitle(String informationTitle) {
		this.informationTitle = informationTitle;
	}
	
}
