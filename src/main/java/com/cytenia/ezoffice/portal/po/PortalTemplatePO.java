/*
 * Serializable bean for a layout template, keyed by templateId, with creation details and a domain
 * id. It stores values without checks, so nothing ties columns_ to content or forbids a zero or
 * negative count.
 */
package com.cytenia.ezoffice.portal.po;

import java.util.Date;

/**
 * 门户布局模板。
 */
public class PortalTemplatePO implements java.io.Serializable {
	/**
	 * As with the other beans here, no serialVersionUID is declared, so changing the fields breaks
	 * reading of older serialized copies.
	 */
	private Long templateId;
	private String name;
	private String content;
	private String description;
	private Integer sortNo;
	/**
	 * sysFlag and delFlag are free strings; the values they take are decided by the code that
	 * writes them.
	 */
	private String sysFlag;
	private String delFlag;
	/**
	 * An Integer, so besides any int value it may also be null.
	 */
	private Integer columns_;
	private String image_;
	private Long createUserId;
	private Long createOrgId;
	private Date createDate;
	private Long domainId;

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public String getSysFlag() {
		return sysFlag;
	}

	public void setSysFlag(String sysFlag) {
		this.sysFlag = sysFlag;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public Integer getColumns_() {
		return columns_;
	}

	public void setColumns_(Integer columns_) {
		this.columns_ = columns_;
	}

	public String getImage_() {
		return image_;
	}

	public void setImage_(String image_) {
		this.image_ = image_;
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
		// The stored Date is returned as it is, not copied, so a caller who changes it changes
		// this template.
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
