/*
 * Serializable bean for one header or footer record. It only stores values and checks none of
 * them, so every number and the date stay null until they are set.
 */
package com.cytenia.ezoffice.portal.po;

import java.util.Date;

/**
 * 门户页眉、页脚 (type_: 页眉或页脚)。
 */
public class PortalHeaderFooterPO implements java.io.Serializable {
	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
	 * or retyping a field makes older serialized copies unreadable.
	 */
	private Long id;
	private String name;
	private String content;
	/**
	 * Any string is accepted here; nothing in this class limits it to the two kinds that the class
	 * comment names.
	 */
	private String type_;
	private String description;
	private Integer sortNo;
	private String delFlag;
	private Long createUserId;
	private Long createOrgId;
	private Date createDate;
	private Long domainId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public String getType_() {
		return type_;
	}

	public void setType_(String type_) {
		this.type_ = type_;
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

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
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
		// Returns the stored Date object itself, not a copy, so changing the returned value also
		// changes this record.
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
