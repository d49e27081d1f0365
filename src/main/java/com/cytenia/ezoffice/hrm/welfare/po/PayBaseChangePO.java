/*
 * Records a BigDecimal amount, a linked RatioSettingPO, a change date, four String year and month
 * fields, three String scope fields and a scope name, all behind unchecked accessor pairs. It
 * shares most of its fields with PayBasePO, but where that bean has one year and month, this one
 * has two year-and-month pairs. It also has a change date instead of a create date and delete
 * flag.
 */
package com.cytenia.ezoffice.hrm.welfare.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PayBaseChangePO implements Serializable{
	
	private Long changeId;
	private BigDecimal payBase;
	/**
	 * A direct reference, so changes made to the shared RatioSettingPO are seen by every bean
	 * holding it.
	 */
	private RatioSettingPO ratio;
	private Date changeDate;
	/**
	 * Years and months are Strings, so no numeric range is enforced, and comparisons on them are
	 * textual: "10" sorts before "9".
	 */
	private String sxByear;
	private String sxBmonth;
	private String sxEyear;
	private String sxEmonth;
	/**
	 * Each scope field is one String with no structure imposed here; any splitting or parsing is
	 * left to callers.
	 */
	private String scopeOrgs;
	private String scopeGroups;
	private String scopeUsers;
	private Long domainId;
	private String scopeName;
	
	public Date getChangeDate() {
		return changeDate;
	}
	public Long getChangeId() {
		return changeId;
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
	public String getSxBmonth() {
		return sxBmonth;
	}
	public String getSxByear() {
		return sxByear;
	}
	public String getSxEmonth() {
		return sxEmonth;
	}
	public String getSxEyear() {
		return sxEyear;
	}
	public void setChangeDate(Date changeDate) {
		this.changeDate = changeDate;
	}
	public void setChangeId(Long changeId) {
		this.changeId = changeId;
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
	public void setSxBmonth(String sxBmonth) {
		this.sxBmonth = sxBmonth;
	}
	public void setSxByear(String sxByear) {
		this.sxByear = sxByear;
	}
	public void setSxEmonth(String sxEmonth) {
		this.sxEmonth = sxEmonth;
	}
	public void setSxEyear(String sxEyear) {
		this.sxEyear = sxEyear;
	}
	
	
}
