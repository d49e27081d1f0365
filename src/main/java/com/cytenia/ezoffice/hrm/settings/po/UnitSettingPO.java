/*
 * Follows the pattern of the other setting beans but has no sort number: eight wrapper fields,
 * each read and written by a trivial accessor pair. There is no validation, so every field stays
 * null until it is set.
 */
package com.cytenia.ezoffice.hrm.settings.po;

import java.io.Serializable;
import java.util.Date;

public class UnitSettingPO implements Serializable{
	
	/**
	 * Null on a newly built object; nothing in this class assigns it.
	 */
	private Long unitId;
	private String unitName;
	private String unitDesc;
	/**
	 * The setter keeps the caller's Date reference, so later changes to that object show through
	 * here.
	 */
	private Date createDate;
	private Long createOrg;
	private Long createUser;
	private String delFlag;
	private Long domainId;
	
	public Date getCreateDate() {
		return createDate;
	}
	public Long getCreateOrg() {
		return createOrg;
	}
	public Long getCreateUser() {
		return createUser;
	}
	public String getDelFlag() {
		return delFlag;
	}
	public Long getDomainId() {
		return domainId;
	}
	public String getUnitDesc() {
		return unitDesc;
	}
	public Long getUnitId() {
		return unitId;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setCreateOrg(Long createOrg) {
		this.createOrg = createOrg;
	}
	public void setCreateUser(Long createUser) {
		this.createUser = createUser;
	}
	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setUnitDesc(String unitDesc) {
		this.unitDesc = unitDesc;
	}
	public void setUnitId(Long unitId) {
		this.unitId = unitId;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
}
