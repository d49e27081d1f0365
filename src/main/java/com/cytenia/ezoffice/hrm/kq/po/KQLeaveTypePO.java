/*
 * Settings for one leave type. They cover its type code, whether it is shown or submitted, how its
 * day limit is counted, the limit amounts, a scope name with org, user and group id text, and the
 * creating user, department and domain ids. KQUtils.getLimitDaysType takes a String, while
 * limitDaysType is an Integer, so a caller must convert the value before asking for its label. The
 * accessors only read or assign fields.
 */
package com.cytenia.ezoffice.hrm.kq.po;

import java.io.Serializable;

/**
 * 假期类别设置
 *
 */
public class KQLeaveTypePO implements Serializable{
	private Long id;
	private Integer leaveType;
	private String isShow;
	private Integer limitDaysType;
	/**
	 * The three limit amounts are kept as text, so a value may be empty or non-numeric and must be
	 * parsed before any arithmetic.
	 */
	private String yearDays;
	private String monthDays;
	private String personDays;
	private String scopeName;
	/**
	 * The scope ids are single Strings, not collections, so any splitting into individual ids is
	 * left to the caller.
	 */
	private String scopeOrgIds;
	private String scopeUserIds;
	private String scopeGroupIds;
	private Long domainId;
	/**
	 * These two fields use underscore names, so their accessors are getCreate_user_id and
	 * getCreate_org_id rather than camel case.
	 */
	private Long create_user_id;
	private Long create_org_id;
	private String isSubmit;
	
	public Long getCreate_org_id() {
		return create_org_id;
	}
	public Long getCreate_user_id() {
		return create_user_id;
	}
	public Long getDomainId() {
		return domainId;
	}
	public Long getId() {
		return id;
	}
	public String getIsShow() {
		return isShow;
	}
	public String getIsSubmit() {
		return isSubmit;
	}
	public Integer getLeaveType() {
		return leaveType;
	}
	public Integer getLimitDaysType() {
		return limitDaysType;
	}
	public String getMonthDays() {
		return monthDays;
	}
	public String getPersonDays() {
		return personDays;
	}
	public String getScopeGroupIds() {
		return scopeGroupIds;
	}
	public String getScopeName() {
		return scopeName;
	}
	public String getScopeOrgIds() {
		return scopeOrgIds;
	}
	public String getScopeUserIds() {
		return scopeUserIds;
	}
	public String getYearDays() {
		return yearDays;
	}
	public void setCreate_org_id(Long create_org_id) {
		this.create_org_id = create_org_id;
	}
	public void setCreate_user_id(Long create_user_id) {
		this.create_user_id = create_user_id;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
	public void setIsSubmit(String isSubmit) {
		this.isSubmit = isSubmit;
	}
	public void setLeaveType(Integer leaveType) {
		this.leaveType = leaveType;
	}
	public void setLimitDaysType(Integer limitDaysType) {
		this.limitDaysType = limitDaysType;
	}
	public void setMonthDays(String monthDays) {
		this.monthDays = monthDays;
	}
	public void setPersonDays(String personDays) {
		this.personDays = personDays;
	}
	public void setScopeGroupIds(String scopeGroupIds) {
		this.scopeGroupIds = scopeGroupIds;
	}
	public void setScopeName(String scopeName) {
		this.scopeName = scopeName;
	}
	public void setScopeOrgIds(String scopeOrgIds) {
		this.scopeOrgIds = scopeOrgIds;
	}
	public void setScopeUserIds(String scopeUserIds) {
		this.scopeUserIds = scopeUserIds;
	}
	public void setYearDays(String yearDays) {
		this.yearDays = yearDays;
	}

}
