/*
 * A plain persistent bean for one organisation's channel skin. It holds a template name, skin
 * name, style text and two background-picture names, with the owner and creator each kept as both
 * an id and a name.
 */
package com.cytenia.ezoffice.information.channelmanager.po;

import java.io.Serializable;

/**
 * 栏目皮肤: a skin (style and background picture) of an organisation; status 1 for the one in use.
 */
public class DefineSkinPO implements Serializable {

	private Long id;
	private String tempName;
	private String skinName;
	private Long orgId;
	/**
	 * The name is stored beside orgId rather than looked up, and nothing here keeps the two in
	 * step.
	 */
	private String orgName;
	private String style;
	private String bgImgName;
	/**
	 * A separate field from bgImgName; both are set and read independently.
	 */
	private String bgImgSaveName;
	/**
	 * A boxed Long, so compare it with equals (for example to 1L), not ==, and allow for null.
	 */
	private Long status;
	private Long createId;
	private String createName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTempName() {
		return tempName;
	}

	public void setTempName(String tempName) {
		this.tempName = tempName;
	}

	public String getSkinName() {
		return skinName;
	}

	public void setSkinName(String skinName) {
		this.skinName = skinName;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getBgImgName() {
		return bgImgName;
	}

	public void setBgImgName(String bgImgName) {
		this.bgImgName = bgImgName;
	}

	public String getBgImgSaveName() {
		return bgImgSaveName;
	}

	public void setBgImgSaveName(String bgImgSaveName) {
		this.bgImgSaveName = bgImgSaveName;
	}

	public Long getStatus() {
		return status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public Long getCreateId() {
		return createId;
	}

	public void setCreateId(Long createId) {
		this.createId = createId;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

}
