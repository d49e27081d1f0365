/*
 * Serializable bean for a column style, keyed by styleId rather than id. It holds values only and
 * applies no defaults, so every field is null until it is set.
 */
package com.cytenia.ezoffice.portal.po;

/**
 * 门户栏目样式。
 */
public class PortalStylePO implements java.io.Serializable {
	private Long styleId;
	private String name;
	private String content;
	private String description;
	/**
	 * An Integer, so an unset sort number is null rather than zero, and code that sorts on it must
	 * allow for that.
	 */
	private Integer sortNo;
	/**
	 * status is a plain string; this class enforces no set of accepted values.
	 */
	private String status;
	private Long domainId;

	public Long getStyleId() {
		return styleId;
	}

	public void setStyleId(Long styleId) {
		this.styleId = styleId;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
