/*
 * Holds one plan's values as boxed fields and strings with getters and setters and no logic. The
 * twelve-argument constructor, placed after the accessors, fills every field but planId, so a new
 * plan has no id until setPlanId is called. The empty constructor leaves all thirteen fields null.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfOrgQuarterAssessPlanPO implements Serializable{
	private Long planId;	     	
	/**
	 * The year is a String while the quarter is a Long; neither is parsed or range-checked, so a
	 * quarter of 0 or 9 is stored as given.
	 */
	private String assessYear;	      
	private Long assessQuarter; 
	private Long processId;
    private String planName;
    /**
     * orgIdString and orgNameString are opaque to this class: nothing parses them or checks them
     * against each other or against orgId and orgName.
     */
    private String orgIdString;
    private String orgNameString;
    private Long orgId;
    private Long statusFlag;
    private String orgName;   
    private Long userId;    
    private String userName;   
    private Date createDate; 

	public Long getAssessQuarter() {
		return assessQuarter;
	}

	public String getAssessYear() {
		return assessYear;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public Long getOrgId() {
		return orgId;
	}

	public String getOrgIdString() {
		return orgIdString;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getOrgNameString() {
		return orgNameString;
	}

	public Long getPlanId() {
		return planId;
	}

	public String getPlanName() {
		return planName;
	}

	public Long getProcessId() {
		return processId;
	}

	public Long getStatusFlag() {
		return statusFlag;
	}

	public Long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setAssessQuarter(Long assessQuarter) {
		this.assessQuarter = assessQuarter;
	}

	public void setAssessYear(String assessYear) {
		this.assessYear = assessYear;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public void setOrgIdString(String orgIdString) {
		this.orgIdString = orgIdString;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setOrgNameString(String orgNameString) {
		this.orgNameString = orgNameString;
	}

	public void setPlanId(Long planId) {
		this.planId = planId;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public void setProcessId(Long processId) {
		this.processId = processId;
	}

	public void setStatusFlag(Long statusFlag) {
		this.statusFlag = statusFlag;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * orgId and orgName are passed after statusFlag, userId and userName rather than in field
	 * order, and planId has no parameter.
	 */
	public PerfOrgQuarterAssessPlanPO(String assessYear, Long assessQuarter,
			Long processId, String planName, String orgIdString,
			String orgNameString, Long statusFlag, Long userId,
			String userName, Long orgId, String orgName, Date createDate) {
		super();
		this.assessYear = assessYear;
		this.assessQuarter = assessQuarter;
		this.processId = processId;
		this.planName = planName;
		this.orgIdString = orgIdString;
		this.orgNameString = orgNameString;
		this.statusFlag = statusFlag;
		this.userId = userId;
		this.userName = userName;
		this.orgId = orgId;
		this.orgName = orgName;
		this.createDate = createDate;
	}

	/**
	 * Leaves planId and every other field null; getters give no defaults.
	 */
	public PerfOrgQuarterAssessPlanPO(){
		
	}
}
