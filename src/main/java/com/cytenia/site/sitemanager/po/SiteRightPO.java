/*
 * Describes one permission on a site: the site id, name, class, code and memo, plus a raw Set of
 * the roles linked to it. The six-argument constructor takes that role set directly, and the
 * two-argument one fills only the site id and name. Both the constructor and setSiteRole store the
 * given Set reference, which getSiteRole returns unchanged. equals, hashCode and toString use only
 * id.
 */
package com.cytenia.site.sitemanager.po;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SiteRightPO implements Serializable {

	/**
	 * 站点权限对象
	 */
	private Long siteId;//站点id
	private String rightName;//权限名称
	private String rightClass;//权限分类
	/**
	 * Held as a String, so this class does not check that codes are unique or numeric.
	 */
	private String rightCode;//权限编号
	private String rightMemo;//描述
	private Set siteRole;
	private Long id;

	/**
	 * Leaves class, code, memo, role set and id null.
	 */
	public SiteRightPO(Long siteId,String rightName) {
		this.siteId=siteId;
		this.rightName=rightName;
	}
	public SiteRightPO() {
	}
	/**
	 * Stores siteRoles as passed, without copying it or checking it for null. This role set is
	 * independent of SiteRolePO's siteRight set, so linking both sides is left to callers.
	 */
	public SiteRightPO(Long siteId,String rightName,String rightClass,
			String rightCode,String rightMemo,Set siteRoles) {
		this.siteId=siteId;
		this.rightName=rightName;
		this.rightClass=rightClass;
		this.rightCode=rightCode;
		this.rightMemo=rightMemo;
		this.siteRole=siteRoles;
	}

	public boolean equals(Object other) {
		if ( !(other instanceof SiteRightPO) ) return false;
		SiteRightPO castOther = (SiteRightPO) other;
		// Only the id is compared. Two rights with the same code but different ids are unequal.
		return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
	}

	public Long getId() {
		return this.id;
	}
	/**
	 * @return the rightClass
	 */
	public String getRightClass() {
		return rightClass;
	}
	/**
	 * @return the rightCode
	 */
	public String getRightCode() {
		return rightCode;
	}
	/**
	 * @return the rightMemo
	 */
	public String getRightMemo() {
		return rightMemo;
	}
	/**
	 * @return the rightName
	 */
	public String getRightName() {
		return rightName;
	}

	public Long getSiteId() {
		return siteId;
	}

	public Set getSiteRole() {
		return this.siteRole;
	}

	/**
	 * Depends only on the id, so the hash changes when setId is called on an object already placed
	 * in a hash-based collection.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	/**
	 * @param rightClass the rightClass to set
	 */
	public void setRightClass(String rightClass) {
		this.rightClass = rightClass;
	}
	/**
	 * @param rightCode the rightCode to set
	 */
	public void setRightCode(String rightCode) {
		this.rightCode = rightCode;
	}
	/**
	 * @param rightMemo the rightMemo to set
	 */
	public void setRightMemo(String rightMemo) {
		this.rightMemo = rightMemo;
	}
	/**
	 * @param rightName the rightName to set
	 */
	public void setRightName(String rightName) {
		this.rightName = rightName;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	/**
	 * Replaces the reference outright. Elements of the previous set are not touched.
	 */
	public void setSiteRole(Set siteRoles) {
		this.siteRole = siteRoles;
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
