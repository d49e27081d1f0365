/*
 * Serializable bean holding one yearly assessment plan, read and written only through plain
 * getters and setters that neither check nor convert values. The full constructor fills every
 * field except planId, so a plan built that way has a null planId until setPlanId runs. Neither
 * equals nor hashCode is overridden, so two instances with the same planId stay unequal and hash
 * apart in collections.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfOrgYearAssessPlanPO implements Serializable {

	/**
	 * Identifier, and the only field that neither constructor sets, so it is null until setPlanId
	 * is called.
	 */
	private Long planId;
	private String assessYear;
	private String planName;
	private Long assessType;
	/**
	 * Kept alongside the single orgId and orgName; nothing in this class keeps the string pair and
	 * the single pair consistent with each other.
	 */
	private String orgIdString;
	private String orgNameString;
	private Long statusFlag;
	private Long userId;
	private String userName;
	private Long orgId;
	private String orgName;
	private Date createDate;

	/**
	 * Leaves every field null, including the Long and Date ones, so readers of the getters must
	 * allow for null.
	 */
	public PerfOrgYearAssessPlanPO() {
	}

	public PerfOrgYearAssessPlanPO(String assessYear, String planName,
			Long assessType, String orgIdString, String orgNameString,
			Long statusFlag, Long userId, String userName, Long orgId,
			String orgName, Date createDate) {
		this.assessYear = assessYear;
		this.planName = planName;
		this.assessType = assessType;
		this.orgIdString = orgIdString;
		this.orgNameString = orgNameString;
		this.statusFlag = statusFlag;
		this.userId = userId;
		this.userName = userName;
		this.orgId = orgId;
		this.orgName = orgName;
		this.createDate = createDate;
	}

	public Long getAssessType() {
		return assessType;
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

	public Long getStatusFlag() {
		return statusFlag;
	}

	public Long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setAssessType(Long assessType) {
		this.assessType = assessType;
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

	public void setStatusFlag(Long statusFlag) {
		this.statusFlag = statusFlag;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
