/*
 * Holds a named, coded entry with two BigDecimal ratios, a sort number and the usual creation and
 * delete-flag fields. PayBasePO and PayBaseChangePO refer to it through their ratio field. Its
 * accessors only read or write their fields.
 */
package com.cytenia.ezoffice.hrm.welfare.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class RatioSettingPO implements Serializable{
	
	private Long ratioId;
	private String name;
	/**
	 * code and name are unconstrained Strings; this class does not check that they are unique
	 * across records.
	 */
	private String code;
	/**
	 * The two ratios are independent BigDecimals. Nothing here bounds them or relates one to the
	 * other, and each keeps the scale it was given, so 0.08 and 0.080 stay distinct under equals.
	 */
	private BigDecimal personalRatio;
	private BigDecimal companyRatio;
	/**
	 * A Long, so it may be null; code that sorts by it must decide where null entries go.
	 */
	private Long sortNo;
	private Date createDate;   
    private Long createOrg;   
    private Long createUser;
    
    private String delFlag;    
    private Long domainId;
    
	public String getCode() {
		return code;
	}
	public BigDecimal getCompanyRatio() {
		return companyRatio;
	}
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
	public String getName() {
		return name;
	}
	public BigDecimal getPersonalRatio() {
		return personalRatio;
	}
	public Long getRatioId() {
		return ratioId;
	}
	public Long getSortNo() {
		return sortNo;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCompanyRatio(BigDecimal companyRatio) {
		this.companyRatio = companyRatio;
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
	public void setName(String name) {
		this.name = name;
	}
	public void setPersonalRatio(BigDecimal personalRatio) {
		this.personalRatio = personalRatio;
	}
	public void setRatioId(Long ratioId) {
		this.ratioId = ratioId;
	}
	public void setSortNo(Long sortNo) {
		this.sortNo = sortNo;
	}    
}
