/*
 * Holds one category record as a serializable bean with accessor pairs, carrying a parentId beside
 * its own id along with admin, viewer and org fields held as strings. equals and hashCode read
 * only id, so two records with the same id are treated as one element in sets and maps, and two
 * records whose id is still null compare equal.
 */
package com.cytenia.ezoffice.dossier.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class DossierCategoryPO implements Serializable {
	private String adminId;
	private String adminName;
	private Long baseId;
	private String categoryCode;
	private String categoryRemark;
	private Long createdEmp;
	private Long createdOrg;
	private Long domainId;
	/**
	 * Sole key for equality and hashing, so set it before inserting the record into a hash-based
	 * collection, since changing it afterwards changes the hash code.
	 */
	private Long id;
	/**
	 * Kept separately from id with no conversion between them, so updating id does not refresh
	 * this string.
	 */
	private String idStr;
	private String level;
	private String lookUser;
	/**
	 * Independent of lookUser; setting one leaves the other as it was, and adminId with adminName
	 * and orgId with orgName follow the same pattern.
	 */
	private String lookUserId;
	private String name;
	private String orgId;
	private String orgName;
	private Long parentId;
	private String sort;

	/**
	 * Compares only id through EqualsBuilder; for example, ids 3 and 3 are equal whatever the
	 * names are, null matches only null, and subclass instances pass the instanceof check.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof DossierCategoryPO))
			return false;
		DossierCategoryPO castOther = (DossierCategoryPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public String getAdminId() {
		return this.adminId;
	}

	public String getAdminName() {
		return this.adminName;
	}

	public Long getBaseId() {
		return this.baseId;
	}

	public String getCategoryCode() {
		return this.categoryCode;
	}

	public String getCategoryRemark() {
		return this.categoryRemark;
	}

	public Long getCreatedEmp() {
		return this.createdEmp;
	}

	public Long getCreatedOrg() {
		return this.createdOrg;
	}

	public Long getDomainId() {
		return this.domainId;
	}

	public Long getId() {
		return this.id;
	}

	public String getIdStr() {
		return this.idStr;
	}

	public String getLevel() {
		return this.level;
	}

	public String getLookUser() {
		return this.lookUser;
	}

	public String getLookUserId() {
		return this.lookUserId;
	}

	public String getName() {
		return this.name;
	}

	public String getOrgId() {
		return this.orgId;
	}

	public String getOrgName() {
		return this.orgName;
	}

	public Long getParentId() {
		return this.parentId;
	}

	public String getSort() {
		return this.sort;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Built from id alone, matching equals so that equal records hash alike.
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setAdminId(String adminId) {
		this.adminId = adminId;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public void setBaseId(Long baseId) {
		this.baseId = baseId;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public void setCategoryRemark(String categoryRemark) {
		this.categoryRemark = categoryRemark;
	}

	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}

	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLookUser(String lookUser) {
		this.lookUser = lookUser;
	}

	public void setLookUserId(String lookUserId) {
		this.lookUserId = lookUserId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
