/*
 * Carries one category's values as a serializable bean with no checks of its own. Ids of the
 * category, its parent, base, creator and domain are Long, while the administrator, viewer and
 * organisation ids are text, each next to a separate name field. Nothing here keeps an id and its
 * name in step, so callers set both of a pair together.
 */
package com.cytenia.ezoffice.dossier.vo;

import java.io.Serializable;

/**
 * 档案栏目 as the category screens hand it to DossierEJBBean, which copies it into DossierCategoryPO.
 */
public class DossierCategoryVO implements Serializable {
	/**
	 * A fixed value, so instances serialized earlier still deserialize as long as the field types
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * adminId and adminName are independent fields; changing one leaves the other as it was.
	 */
	private String adminId;
	private String adminName;
	private Long baseId;
	private String categoryCode;
	private String categoryRemark;
	private Long createdEmp;
	private Long createdOrg;
	private Long domainId;
	private Long id;
	/**
	 * level and sort are text, so comparing them as text orders "10" before "9" unless the caller
	 * converts them first.
	 */
	private String level;
	private String lookUser;
	private String lookUserId;
	private String name;
	private String orgId;
	private String orgName;
	private Long parentId;
	private String sort;

	public String getAdminId() {
		return adminId;
	}

	public void setAdminId(String adminId) {
		this.adminId = adminId;
	}

	public String getAdminName() {
		return adminName;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public Long getBaseId() {
		return baseId;
	}

	public void setBaseId(Long baseId) {
		this.baseId = baseId;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getCategoryRemark() {
		return categoryRemark;
	}

	public void setCategoryRemark(String categoryRemark) {
		this.categoryRemark = categoryRemark;
	}

	public Long getCreatedEmp() {
		return createdEmp;
	}

	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}

	public Long getCreatedOrg() {
		return createdOrg;
	}

	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLookUser() {
		return lookUser;
	}

	public void setLookUser(String lookUser) {
		this.lookUser = lookUser;
	}

	public String getLookUserId() {
		return lookUserId;
	}

	public void setLookUserId(String lookUserId) {
		this.lookUserId = lookUserId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
