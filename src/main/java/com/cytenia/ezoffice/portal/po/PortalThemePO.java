/*
 * Serializable bean for a theme. It holds its header and footer as whole PortalHeaderFooterPO
 * objects rather than ids, so serializing a theme also serializes both records.
 */
package com.cytenia.ezoffice.portal.po;

import java.util.Date;

/**
 * 门户主题: 皮肤目录与所用页眉、页脚。
 */
public class PortalThemePO implements java.io.Serializable {
	private Long themeId;
	private String themeName;
	private String description;
	private String status;
	/**
	 * sortNo is a Long here, while the other portal beans use Integer, so code that copies sort
	 * numbers between them must convert.
	 */
	private Long sortNo;
	/**
	 * Stored exactly as given; no separator or trailing slash is added or checked.
	 */
	private String skinDir;
	/**
	 * The setters keep the object passed in, not a copy, so one header record can be shared by
	 * several themes and an edit to it shows in each of them.
	 */
	private PortalHeaderFooterPO headerPO;
	private PortalHeaderFooterPO footerPO;
	private Long createUserId;
	private Long createOrgId;
	private Date createDate;
	private Long domainId;

	public Long getThemeId() {
		return themeId;
	}

	public void setThemeId(Long themeId) {
		this.themeId = themeId;
	}

	public String getThemeName() {
		return themeName;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getSortNo() {
		return sortNo;
	}

	public void setSortNo(Long sortNo) {
		this.sortNo = sortNo;
	}

	public String getSkinDir() {
		return skinDir;
	}

	public void setSkinDir(String skinDir) {
		this.skinDir = skinDir;
	}

	public PortalHeaderFooterPO getHeaderPO() {
		return headerPO;
	}

	public void setHeaderPO(PortalHeaderFooterPO headerPO) {
		this.headerPO = headerPO;
	}

	public PortalHeaderFooterPO getFooterPO() {
		return footerPO;
	}

	public void setFooterPO(PortalHeaderFooterPO footerPO) {
		this.footerPO = footerPO;
	}

	public Long getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public Long getCreateOrgId() {
		return createOrgId;
	}

	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}

	public Date getCreateDate() {
		// Returns the stored Date itself, so changing it changes this theme.
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
