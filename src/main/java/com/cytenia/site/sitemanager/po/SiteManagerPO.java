/*
 * Describes a site administrator (site id, name, account, state and memo) together with a set of
 * linked roles. The role set is a raw Set with no declared element type. setSiteRole stores the
 * caller's reference and getSiteRole returns that same reference, so a change made through either
 * is seen by both. equals, hashCode and toString depend on id alone, as in the other beans of this
 * package.
 */
package com.cytenia.site.sitemanager.po;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SiteManagerPO implements Serializable {

	/**
	 * 站点管理员对象
	 */
	private String siteId;//站点id
	private String managerName;//管理名称
	private String managerAccount;//管理帐号
	/**
	 * Boxed Short, so an unset state is null rather than 0. This class does not define which
	 * values are valid.
	 */
	private Short managerState;//状态
	private String managerMemo;//备注
	/**
	 * Raw Set: nothing here restricts what the elements are, so callers must agree on the element
	 * type.
	 */
	private Set siteRole;
	private Long id;

	/**
	 * siteId here is a String, while SiteRightPO and SiteRolePO hold it as a Long, so values
	 * passed between them must be converted. Name, state and memo stay null.
	 */
	public SiteManagerPO(String siteId,String managerAccount) {
		this.siteId=siteId;
		this.managerAccount=managerAccount;
	}
	public SiteManagerPO() {
	}
	/**
	 * Fills everything except id and the role set, which both start null.
	 */
	public SiteManagerPO(String siteId,String managerName,String managerAccount,
			Short managerState,String managerMemo) {
		this.siteId=siteId;
		this.managerName=managerName;
		this.managerAccount=managerAccount;
		this.managerState=managerState;
		this.managerMemo=managerMemo;
	}

	public boolean equals(Object other) {
		if ( !(other instanceof SiteManagerPO) ) return false;
		SiteManagerPO castOther = (SiteManagerPO) other;
		// Compares ids only. Two managers with the same account but different ids are not equal,
		// and two unsaved managers with null ids are equal.
		return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
	}

	public Long getId() {
		return this.id;
	}

	/**
	 * @return the managerAccount
	 */
	public String getManagerAccount() {
		return managerAccount;
	}
	/**
	 * @return the managerMemo
	 */
	public String getManagerMemo() {
		return managerMemo;
	}
	/**
	 * @return the managerName
	 */
	public String getManagerName() {
		return managerName;
	}
	/**
	 * @return the managerState
	 */
	public Short getManagerState() {
		return managerState;
	}

	public String getSiteId() {
		return siteId;
	}

	public Set getSiteRole() {
		return this.siteRole;
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	/**
	 * @param managerAccount the managerAccount to set
	 */
	public void setManagerAccount(String managerAccount) {
		this.managerAccount = managerAccount;
	}
	/**
	 * @param managerMemo the managerMemo to set
	 */
	public void setManagerMemo(String managerMemo) {
		this.managerMemo = managerMemo;
	}
	/**
	 * @param managerName the managerName to set
	 */
	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}
	/**
	 * @param managerState the managerState to set
	 */
	public void setManagerState(Short managerState) {
		this.managerState = managerState;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	/**
	 * Assigns the given reference without copying it. Passing null is accepted, and getSiteRole
	 * then returns null.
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
