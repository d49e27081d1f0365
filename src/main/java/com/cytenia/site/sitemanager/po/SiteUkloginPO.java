/*
 * Records a central user's login to a site: the certificate id, user name, account, login time, a
 * user-type flag and the site id. The full constructor fills all of these, and the no-argument one
 * leaves everything null for setter-based filling. equals and hashCode compare only the id, and
 * toString shows only the id.
 */
package com.cytenia.site.sitemanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SiteUkloginPO implements Serializable {

	/**
	 * 中心用户登陆站点的记录持久对象
	 */
	private String certsId;//证书id
	private String userName;//用户名称
	/**
	 * Field, getter and setter all use the spelling userAccout, so the bean property name is
	 * userAccout.
	 */
	private String userAccout;//用户账号
	private java.util.Date loginTime;//登陆时间
	/**
	 * Boxed Short that may be null. The values for each user type are not defined here.
	 */
	private Short ukFlag;//用户类型
	private Long siteId;//站点id
	private Long id;

	public SiteUkloginPO() {
	}

	/**
	 * Sets every field except id, so two login records built this way compare equal until ids are
	 * assigned.
	 */
	public SiteUkloginPO(String certsId,String userName,String userAccout,java.util.Date loginTime,
				Short ukFlag,Long siteId) {
		this.certsId=certsId;
		this.userName=userName;
		this.userAccout=userAccout;
		this.loginTime=loginTime;
		this.ukFlag=ukFlag;
		this.siteId=siteId;
	}

	public boolean equals(Object other) {
		if ( !(other instanceof SiteUkloginPO) ) return false;
		SiteUkloginPO castOther = (SiteUkloginPO) other;
		// Only the id is compared. Repeated logins by the same certificate and account are
		// separate records when their ids differ.
		return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
	}

	public String getCertsId() {
		return certsId;
	}

	public Long getId() {
		return this.id;
	}

	public java.util.Date getLoginTime() {
		return loginTime;
	}

	public Long getSiteId() {
		return siteId;
	}

	public Short getUkFlag() {
		return ukFlag;
	}

	public String getUserAccout() {
		return userAccout;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Hashes the id alone, to match equals.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	public void setCertsId(String certsId) {
		this.certsId = certsId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLoginTime(java.util.Date loginTime) {
		this.loginTime = loginTime;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	public void setUkFlag(Short ukFlag) {
		this.ukFlag = ukFlag;
	}

	public void setUserAccout(String userAccout) {
		this.userAccout = userAccout;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String toString() {
		return new ToStringBuilder(this)
		.append("id", getId())
		.toString();
	}

}
