/*
 * Carries the fields of an employee quarterly assessment as Struts form properties, each stored as
 * a String with a plain getter and setter.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.action;

import org.apache.struts.action.ActionForm;

public class EmpQuarterAssessActionForm extends ActionForm{

	/**
	 * The field names match the assessment properties selected by the list query, such as
	 * assessId, assessUserName, selfFlag, appealFlag, processId, processFlag and feedbackFlag.
	 * Plan-side fields such as planId, assessYear and assessQuarter are also here.
	 */
	private String assessId;
	private String planId;
	private String assessYear;
	/**
	 * assessQuarter is text here, while the list query only accepts a quarter value made of
	 * digits.
	 */
	private String assessQuarter;
	private String assessUserId;
	private String assessUserName;
	private String selfFlag;
	private String processId;
	private String processFlag;
	private String userId;
	private String userName;
	private String orgId;
	private String orgName;
	private String createDate;
	private String feedbackFlag;
	private String appealFlag;
	/**
	 * assessScore is kept as text like every other field, so any numeric use must parse it first.
	 */
	private String assessScore;
	private String validFlag;
	public String getOrgName() {
		return orgName;
	}
	public String getAssessUserId() {
		return assessUserId;
	}
	public String getAppealFlag() {
		return appealFlag;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getAssessYear() {
		return assessYear;
	}
	public String getFeedbackFlag() {
		return feedbackFlag;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getAssessScore() {
		return assessScore;
	}
	public String getProcessFlag() {
		return processFlag;
	}
	public String getSelfFlag() {
		return selfFlag;
	}
	public String getAssessId() {
		return assessId;
	}
	public String getAssessUserName() {
		return assessUserName;
	}
	public String getAssessQuarter() {
		return assessQuarter;
	}
	public String getUserId() {
		return userId;
	}
	public String getPlanId() {
		return planId;
	}
	public String getValidFlag() {
		return validFlag;
	}
	public String getUserName() {
		return userName;
	}
	public void setProcessId(String processId) {
		this.processId = processId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setAssessUserId(String assessUserId) {
		this.assessUserId = assessUserId;
	}
	public void setAppealFlag(String appealFlag) {
		this.appealFlag = appealFlag;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setAssessYear(String assessYear) {
		this.assessYear = assessYear;
	}
	public void setFeedbackFlag(String feedbackFlag) {
		this.feedbackFlag = feedbackFlag;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setAssessScore(String assessScore) {
		this.assessScore = assessScore;
	}
	public void setProcessFlag(String processFlag) {
		this.processFlag = processFlag;
	}
	public void setSelfFlag(String selfFlag) {
		this.selfFlag = selfFlag;
	}
	public void setAssessId(String assessId) {
		this.assessId = assessId;
	}
	public void setAssessUserName(String assessUserName) {
		this.assessUserName = assessUserName;
	}
	public void setAssessQuarter(String assessQuarter) {
		this.assessQuarter = assessQuarter;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setPlanId(String planId) {
		this.planId = planId;
	}
	public void setValidFlag(String validFlag) {
		this.validFlag = validFlag;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getProcessId() {
		return processId;
	}

	
}
