/*
 * Pairs a BigDecimal amount with a linked RatioSettingPO, a String year and month, three String
 * scope fields and a scope name, together with a create date, delete flag and domain id. Every
 * accessor is a plain read or write with no checks or copying.
 */
package com.cytenia.ezoffice.hrm.welfare.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PayBasePO implements Serializable{
	
	private Long baseId;
	/**
	 * Null until set, so callers doing arithmetic on it must check for null first.
	 */
	private BigDecimal payBase;
	private RatioSettingPO ratio;
	/**
	 * Month and year are separate Strings with no format check; "3" and "03" are different
	 * strings, so code comparing them must use one padding.
	 */
	private String sxMonth;
	private String sxYear;
	private String scopeOrgs;
	private String scopeGroups;
	private String scopeUsers;
	private Date createDate;
	private String delFlag;
	private Long domainId;
	private String scopeName;
	
	public Long getBaseId() {
		return baseId;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public String getDelFlag() {
		return delFlag;
	}
	public Long getDomainId() {
		return domainId;
	}
	public BigDecimal getPayBase() {
		return payBase;
	}
	public RatioSettingPO getRatio() {
		return ratio;
	}
	public String getScopeGroups() {
		return scopeGroups;
	}
	public String getScopeName() {
		return scopeName;
	}
	public String getScopeOrgs() {
		return scopeOrgs;
	}
	public String getScopeUsers() {
		return scopeUsers;
	}
	public String getSxMonth() {
		return sxMonth;
	}
	public String getSxYear() {
		return sxYear;
	}
	public void setBaseId(Long baseId) {
		this.baseId = baseId;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setPayBase(BigDecimal payBase) {
		this.payBase = payBase;
	}
	public void setRatio(RatioSettingPO ratio) {
		this.ratio = ratio;
	}
	public void setScopeGroups(String scopeGroups) {
		this.scopeGroups = scopeGroups;
	}
	public void setScopeName(String scopeName) {
		this.scopeName = scopeName;
	}
	public void setScopeOrgs(String scopeOrgs) {
		this.scopeOrgs = scopeOrgs;
	}
	public void setScopeUsers(String scopeUsers) {
		this.scopeUsers = scopeUsers;
	}
	public void setSxMonth(String sxMonth) {
		this.sxMonth = sxMonth;
	}
	public void setSxYear(String sxYear) {
		this.sxYear = sxYear;
	}	
}
