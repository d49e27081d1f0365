/*
 * Describes one role on a site: the site id, name and memo, plus two raw Sets for its rights and
 * its managers. SiteRightPO and SiteManagerPO each hold a siteRole set, so a role-to-right or
 * role-to-manager link can be recorded on both sides. Nothing here keeps those sides in step:
 * adding a right to siteRight does not add this role to that right's set. Identity is the id
 * alone.
 */
package com.cytenia.site.sitemanager.po;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SiteRolePO implements Serializable {

	/**
	 * 角色持久对象
	 */
	private Long siteId;//站点id
	private String roleName;//角色名称
	private String roleMemo;//备注
	private Set siteRight;
	private Set siteManager;
	private Long id;

	/**
	 * Leaves memo, both sets and id null.
	 */
	public SiteRolePO(Long siteId,String roleName) {
		this.siteId=siteId;
		this.roleName=roleName;
	}
	public SiteRolePO() {
	}
	/**
	 * Fills siteRight but leaves siteManager null, so code reading getSiteManager must handle
	 * null.
	 */
	public SiteRolePO(Long siteId,String roleName,String roleMemo,Set siteRights) {
		this.siteId=siteId;
		this.roleName=roleName;
		this.roleMemo=roleMemo;
		this.siteRight=siteRights;
	}

	public boolean equals(Object other) {
		if ( !(other instanceof SiteRolePO) ) return false;
		SiteRolePO castOther = (SiteRolePO) other;
		// Compares ids only. Two roles with the same name on the same site are unequal when their
		// ids differ.
		return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
	}

	public Long getId() {
		return this.id;
	}

	/**
	 * @return the roleMemo
	 */
	public String getRoleMemo() {
		return roleMemo;
	}
	/**
	 * @return the roleName
	 */
	public String getRoleName() {
		return roleName;
	}

	public Long getSiteId() {
		return siteId;
	}

	public Set getSiteManager() {
		return this.siteManager;
	}

	public Set getSiteRight() {
		return this.siteRight;
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	/**
	 * @param roleMemo the roleMemo to set
	 */
	public void setRoleMemo(String roleMemo) {
		this.roleMemo = roleMemo;
	}
	/**
	 * @param roleName the roleName to set
	 */
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	/**
	 * Stores the reference as given, which getSiteManager returns unchanged.
	 */
	public void setSiteManager(Set siteManager) {
		this.siteManager = siteManager;
	}

	public void setSiteRight(Set siteRight) {
		this.siteRight = siteRight;
	}
	public void setId(Long id) {
		this.id = id;
	}

	public String toString() {
		return new ToStringBuilder(this)
		.append("id", getId())
		.toString();
	}


}
