/*
 * Holds one assessment record as twenty-five boxed fields with getters and setters and no logic.
 * These cover scores, grades, feedback, notification strings, completion notes and flags. The
 * twenty-four-argument constructor fills every field except assessId, which only setAssessId
 * provides, and the empty constructor leaves everything null. Nothing is derived from other
 * fields: the percentage score, the grades and the two scores are each stored exactly as passed,
 * so any consistency among them is up to the caller.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfOrgYearAssessPO implements Serializable{
	private Long assessId; 
	private Long planId;	     	
	private Long assessOrgId; 
	private String assessOrgName;
	private Long orgKindId;	
	/**
	 * Like the other score fields this may be null, and getAssessInitScore returns it as is;
	 * unboxing that null into a double throws a NullPointerException.
	 */
	private Double assessInitScore;	      
	private Double assessModiScore; 
	private String assessModiRemark;
    private Long feedbackFlag;
    /**
     * The name field is declared first and the id second, but the constructor takes
     * notifyUserIdString before notifyUserNameString. Both are String, so swapped arguments
     * compile and each value lands in the other's field.
     */
    private String notifyUserNameString;
    private String notifyUserIdString;
    private Long initGradeId;
    /**
     * Unlike PerfOrgQuarterAssessPO, this class holds a name for the initial grade beside
     * initGradeId; the two are set separately and never checked against each other.
     */
    private String initGradeName; 
    private Long modiGradeId;
    private String modiGradeName;
    private Long userId;  
    private Long selfFlag;
    /**
     * Not computed from assessInitScore, assessModiScore or any other field, so updating a score
     * leaves this value unchanged.
     */
    private Double assessPercentScore;
    private String userName;
    private Long orgId;
    private String orgName; 
    private Date createDate; 
    private String factCompleteRemark;
    /**
     * factCompleteFlag and factCompleteRemark are independent, so a remark can be present with a
     * null flag, or the reverse.
     */
    private Long factCompleteFlag;
    private Long appealFlag;

	/**
	 * The first eighteen parameters roughly follow the field order. The last six
	 * (factCompleteRemark, factCompleteFlag, appealFlag, selfFlag, initGradeName,
	 * assessPercentScore) are appended, so initGradeName and assessPercentScore are passed far
	 * from initGradeId and the scores.
	 */
	public PerfOrgYearAssessPO(Long planId, Long assessOrgId,
			String assessOrgName, Long orgKindId, Double assessInitScore,
			Double assessModiScore, String assessModiRemark,
			Long feedbackFlag, String notifyUserIdString,
			String notifyUserNameString, Long initGradeId, Long modiGradeId,
			String modiGradeName, Long userId, String userName, Long orgId,
			String orgName, Date createDate,String factCompleteRemark,
			Long factCompleteFlag,Long appealFlag,Long selfFlag,String initGradeName,Double assessPercentScore) {
		super();
		this.planId = planId;
		this.assessOrgId = assessOrgId;
		this.assessOrgName = assessOrgName;
		this.orgKindId = orgKindId;
		this.assessInitScore = assessInitScore;
		this.assessModiScore = assessModiScore;
		this.assessModiRemark = assessModiRemark;
		this.feedbackFlag = feedbackFlag;
		this.notifyUserNameString = notifyUserNameString;
		this.notifyUserIdString = notifyUserIdString;
		this.initGradeId = initGradeId;
		this.modiGradeId = modiGradeId;
		this.modiGradeName = modiGradeName;
		this.userId = userId;
		this.userName = userName;
		this.orgId = orgId;
		this.orgName = orgName;
		// The caller's Date reference is kept rather than copied, so later changes to that Date
		// object show through getCreateDate.
		this.createDate = createDate;	
		this.factCompleteRemark = factCompleteRemark;
		this.factCompleteFlag = factCompleteFlag;
		this.appealFlag = appealFlag;
		this.selfFlag = selfFlag;
		this.initGradeName = initGradeName;
		this.assessPercentScore = assessPercentScore;
	}

	public Long getAppealFlag() {
		return appealFlag;
	}

	public Long getAssessId() {
		return assessId;
	}

	public Double getAssessInitScore() {
		return assessInitScore;
	}

	public String getAssessModiRemark() {
		return assessModiRemark;
	}

	public Double getAssessModiScore() {
		return assessModiScore;
	}

	public Long getAssessOrgId() {
		return assessOrgId;
	}

	public String getAssessOrgName() {
		return assessOrgName;
	}

	public Double getAssessPercentScore() {
		return assessPercentScore;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public Long getFactCompleteFlag() {
		return factCompleteFlag;
	}

	public String getFactCompleteRemark() {
		return factCompleteRemark;
	}

	public Long getFeedbackFlag() {
		return feedbackFlag;
	}

	public Long getInitGradeId() {
		return initGradeId;
	}

	public String getInitGradeName() {
		return initGradeName;
	}

	public Long getModiGradeId() {
		return modiGradeId;
	}

	public String getModiGradeName() {
		return modiGradeName;
	}

	public String getNotifyUserIdString() {
		return notifyUserIdString;
	}

	public String getNotifyUserNameString() {
		return notifyUserNameString;
	}

	public Long getOrgId() {
		return orgId;
	}

	public Long getOrgKindId() {
		return orgKindId;
	}

	public String getOrgName() {
		return orgName;
	}

	public Long getPlanId() {
		return planId;
	}

	public Long getSelfFlag() {
		return selfFlag;
	}

	public Long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setAppealFlag(Long appealFlag) {
		this.appealFlag = appealFlag;
	}

	public void setAssessId(Long assessId) {
		this.assessId = assessId;
	}

	public void setAssessInitScore(Double assessInitScore) {
		this.assessInitScore = assessInitScore;
	}

	public void setAssessModiRemark(String assessModiRemark) {
		this.assessModiRemark = assessModiRemark;
	}

	public void setAssessModiScore(Double assessModiScore) {
		this.assessModiScore = assessModiScore;
	}

	public void setAssessOrgId(Long assessOrgId) {
		this.assessOrgId = assessOrgId;
	}

	public void setAssessOrgName(String assessOrgName) {
		this.assessOrgName = assessOrgName;
	}

	public void setAssessPercentScore(Double assessPercentScore) {
		this.assessPercentScore = assessPercentScore;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setFactCompleteFlag(Long factCompleteFlag) {
		this.factCompleteFlag = factCompleteFlag;
	}

	public void setFactCompleteRemark(String factCompleteRemark) {
		this.factCompleteRemark = factCompleteRemark;
	}

	public void setFeedbackFlag(Long feedbackFlag) {
		this.feedbackFlag = feedbackFlag;
	}

	public void setInitGradeId(Long initGradeId) {
		this.initGradeId = initGradeId;
	}

	public void setInitGradeName(String initGradeName) {
		this.initGradeName = initGradeName;
	}

	public void setModiGradeId(Long modiGradeId) {
		this.modiGradeId = modiGradeId;
	}

	public void setModiGradeName(String modiGradeName) {
		this.modiGradeName = modiGradeName;
	}

	public void setNotifyUserIdString(String notifyUserIdString) {
		this.notifyUserIdString = notifyUserIdString;
	}

	public void setNotifyUserNameString(String notifyUserNameString) {
		this.notifyUserNameString = notifyUserNameString;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public void setOrgKindId(Long orgKindId) {
		this.orgKindId = orgKindId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setPlanId(Long planId) {
		this.planId = planId;
	}

	public void setSelfFlag(Long selfFlag) {
		this.selfFlag = selfFlag;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Suits filling the record through setters; until then every getter, including
	 * getAssessPercentScore, returns null.
	 */
	public PerfOrgYearAssessPO(){
		
	}
}
