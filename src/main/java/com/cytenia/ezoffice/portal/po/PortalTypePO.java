/*
 * Serializable bean for a portal category tied to a module string, with a system flag, a sort
 * number and a domain id. It stores values only and checks none of them.
 */
package com.cytenia.ezoffice.portal.po;

/**
 * 门户分类 (按模块)。
 */
public class PortalTypePO implements java.io.Serializable {
	private Long id;
	private String name;
	/**
	 * module is a free string; nothing here restricts which modules may be named.
	 */
	private String module;
	private String sysFlag;
	/**
	 * An Integer, so it may be null when unset.
	 */
	private Integer sortNo;
	private String description;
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

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getSysFlag() {
		return sysFlag;
	}

	public void setSysFlag(String sysFlag) {
		this.sysFlag = sysFlag;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
