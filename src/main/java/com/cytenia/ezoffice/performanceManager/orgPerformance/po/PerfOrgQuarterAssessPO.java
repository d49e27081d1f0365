/*
 * Holds the values of one assessment record, including two scores, grade ids, several flags,
 * people and organisation ids, as boxed fields with getters and setters and no logic. The
 * twenty-one-argument constructor fills every field but assessId, which only setAssessId supplies.
 * The empty constructor leaves all twenty-two fields null. Values are stored exactly as passed:
 * nothing here picks one score over the other or checks that a grade id matches its name.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfOrgQuarterAssessPO implements Serializable{
	private Long assessId; 
	private Long planId;	     	
	private Long processId;	      
	private Long assessOrgId; 
	/**
	 * assessInitScore and assessModiScore are separate fields; setting one never changes the
	 * other, so code that needs a single score has to choose between them itself.
	 */
	private Double assessInitScore;
    private Double assessModiScore;
    private String assessModiRemark;
    /**
     * The modified grade has both an id and a name, but for the initial grade this class holds
     * only initGradeId.
     */
    private Long modiGradeId;
    private String modiGradeName;
    /**
     * These flags are Long, not Boolean, so any number or null is accepted; this class gives no
     * meaning to any particular value.
     */
    private Long selfFlag;
    private Long appealFlag;
    private Long processFlag;
    private Long validFlag;
    private Long feedbackFlag;
    private Long initGradeId;
    private Long userId;
    private String userName;
    /**
     * orgId and orgName form a pair separate from assessOrgId and assessOrgName. Each is set on
     * its own, and nothing checks that an id and its name belong together.
     */
    private Long orgId;
    private Long orgKindId;
    private String orgName;
    private Date createDate; 
    /**
     * Declared last but passed fourth to the constructor, right after assessOrgId.
     */
    private String assessOrgName;

	/**
	 * Many adjacent parameters share a type, so swapping two of them, for example feedbackFlag and
	 * initGradeId, still compiles; only the argument order decides which field gets which value.
	 */
	public PerfOrgQuarterAssessPO(Long planId, Long processId,
			Long assessOrgId, String assessOrgName, Long orgKindId,
			Double assessInitScore, Double assessModiScore,
			String assessModiRemark, Long feedbackFlag, Long initGradeId,
			Long modiGradeId, String modiGradeName, Long selfFlag,
			Long appealFlag, Long processFlag, Long validFlag, Long userId,
			String userName, Long orgId, String orgName,
			Date createDate) {
		super();
		this.planId = planId;
		this.processId = processId;
		this.assessOrgId = assessOrgId;
		this.assessOrgName = assessOrgName;
		this.orgKindId = orgKindId;
		this.assessInitScore = assessInitScore;
		this.assessModiScore = assessModiScore;
		this.assessModiRemark = assessModiRemark;
		this.feedbackFlag = feedbackFlag;
		this.initGradeId = initGradeId;
		this.modiGradeId = modiGradeId;
		this.modiGradeName = modiGradeName;
		this.selfFlag = selfFlag;
		this.appealFlag = appealFlag;
		this.processFlag = processFlag;
		this.validFlag = validFlag;
		this.userId = userId;
		this.userName = userName;
		this.orgId = orgId;
		this.orgName = orgName;
		this.createDate = createDate;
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

	public Date getCreateDate() {
		return createDate;
	}

	public Long getFeedbackFlag() {
		return feedbackFlag;
	}

	public Long getInitGradeId() {
		return initGradeId;
	}

	public Long getModiGradeId() {
		return modiGradeId;
	}

	public String getModiGradeName() {
		return modiGradeName;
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

	public Long getProcessFlag() {
		return processFlag;
	}

	public Long getProcessId() {
		return processId;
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

	public Long getValidFlag() {
		return validFlag;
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

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setFeedbackFlag(Long feedbackFlag) {
		this.feedbackFlag = feedbackFlag;
	}

	public void setInitGradeId(Long initGradeId) {
		this.initGradeId = initGradeId;
	}

	public void setModiGradeId(Long modiGradeId) {
		this.modiGradeId = modiGradeId;
	}

	public void setModiGradeName(String modiGradeName) {
		this.modiGradeName = modiGradeName;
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

	public void setProcessFlag(Long processFlag) {
		this.processFlag = processFlag;
	}

	public void setProcessId(Long processId) {
		this.processId = processId;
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

	public void setValidFlag(Long validFlag) {
		this.validFlag = validFlag;
	}

	/**
	 * Suits code that builds the record through setters; every getter returns null until its
	 * setter is called.
	 */
	public PerfOrgQuarterAssessPO(){
		
	}
}
