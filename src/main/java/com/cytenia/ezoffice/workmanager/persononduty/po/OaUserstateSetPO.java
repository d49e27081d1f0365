package com.cytenia.ezoffice.workmanager.persononduty.po;

import java.io.Serializable;
import java.util.Date;

/**
 * Record of a user state setting. It defines no equals or hashCode, so two instances are equal
 * only when they are the same object, even if every field matches.
 */
public class OaUserstateSetPO implements Serializable {
	private Long stateId;
	private String stateColor;
	private String stateName;
	private String createEmpid;
	private String createOrgid; 
	private java.util.Date createdate;
	
	/**
	 * Leaves stateId and stateColor null until their setters are called. The other four fields are
	 * taken exactly as passed, nulls included.
	 */
	public OaUserstateSetPO(String stateName,String createEmpid,String createOrgid,Date createdate)
	{
		this.stateName=stateName;
		this.createEmpid=createEmpid;
		this.createOrgid=createOrgid;
		this.createdate=createdate;
	}
	/**
	 * No-argument constructor that leaves every field null. Callers must fill the record through
	 * the setters.
	 */
	public OaUserstateSetPO(){}
	/**
	 * @return the createEmpid
	 */
	public String getCreateEmpid() {
		return createEmpid;
	}
	/**
	 * @return the createOrgid
	 */
	public String getCreateOrgid() {
		return createOrgid;
	}
	/**
	 * @return the createdate
	 */
	public java.util.Date getCreatedate() {
		return createdate;
	}
	/**
	 * @return the stateColor
	 */
	public String getStateColor() {
		return stateColor;
	}
	/**
	 * @return the stateId
	 */
	public Long getStateId() {
		return stateId;
	}
	/**
	 * @return the stateName
	 */
	public String getStateName() {
		return stateName;
	}
	/**
	 * @param createEmpid the createEmpid to set
	 */
	public void setCreateEmpid(String createEmpid) {
		this.createEmpid = createEmpid;
	}
	/**
	 * @param createOrgid the createOrgid to set
	 */
	public void setCreateOrgid(String createOrgid) {
		this.createOrgid = createOrgid;
	}
	/**
	 * @param createdate the createdate to set
	 */
	public void setCreatedate(java.util.Date createdate) {
		this.createdate = createdate;
	}
	/**
	 * @param stateColor the stateColor to set
	 */
	public void setStateColor(String stateColor) {
		this.stateColor = stateColor;
	}
	/**
	 * @param stateId the stateId to set
	 */
	public void setStateId(Long stateId) {
		this.stateId = stateId;
	} 
	/**
	 * @param stateName the stateName to set
	 */
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
}
