/*
 * Holds a party-setting record as nine wrapper-typed fields behind plain getter and setter pairs,
 * with no logic, checks or defaults, so every field starts as null and keeps whatever a caller
 * last set. The class declares no constructor, so the compiler supplies a public no-argument one,
 * and an instance is built empty and then filled through the setters.
 */
package com.cytenia.ezoffice.hrm.settings.po;

import java.io.Serializable;
import java.util.Date;

public class PartySettingPO implements Serializable{
	
	private Long partyId;
	private String partyName;
    private String partyDesc;
    /**
     * A Long rather than a long, so an unset sort number stays null, and a caller that unboxes it
     * into a primitive gets a NullPointerException.
     */
    private Long sortNo;   
    private Date createDate;   
    private Long createOrg;   
    private Long createUser;       
    /**
     * A free String; this class enforces no set of allowed values for the flag.
     */
    private String delFlag;    
    private Long domainId;
	/**
	 * Returns the same Date object last passed to setCreateDate, not a copy.
	 */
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
	public String getPartyDesc() {
		return partyDesc;
	}
	public Long getPartyId() {
		return partyId;
	}
	public String getPartyName() {
		return partyName;
	}
	public Long getSortNo() {
		return sortNo;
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
	public void setPartyDesc(String partyDesc) {
		this.partyDesc = partyDesc;
	}
	public void setPartyId(Long partyId) {
		this.partyId = partyId;
	}
	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
	public void setSortNo(Long sortNo) {
		this.sortNo = sortNo;
	}
}
