/*
 * Struts form bean for the organisation year-assessment pages, with the same property names and
 * types as OrgReportActionForm but as a distinct class, so a mapping must declare the one its
 * action casts to. Struts creates it, copies matching request parameters in through the setters,
 * and the action reads them back with the getters. There is no validation, conversion, defaulting
 * or reset, so an unsent property stays null on a new instance or keeps an earlier value on a
 * reused one.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.action;

import org.apache.struts.action.ActionForm;

/**
 * Scores such as assessInitScore and assessModiScore and ids such as planId are kept as text, so
 * range checks and number parsing belong to the reader of the form.
 */
public class OrgYearAssessActionForm extends ActionForm {
	
	/**
	 * Public no-argument constructor, needed for reflective creation; it leaves every field null.
	 */
	public OrgYearAssessActionForm(){
	}
	/**
	 * Each scalar field mirrors one request parameter of the same name verbatim; blanks,
	 * whitespace and non-numeric text are all accepted.
	 */
	private String assessId;
	private String planId;
	private String assessOrgId;
	private String assessOrgName;
	private String orgKindId;
	private String assessInitScore;
	private String assessModiScore;
	private String assessModiRemark;
	private String factCompleteRemark;
	private String factCompleteFlag;
	private String feedbackFlag;
	private String notifyUserIdString;
	private String notifyUserNameString;
	private String initGradeId;
	private String modiGradeId;
	private String modiGradeName;
	private String appealFlag;
	private String selfFlag;
	private String userId;
	private String userName;
	private String orgId;
	private String orgName;
	private String createDate;
	private String assessContent;
	private String assessResult;
	private String selfShort;
	private String hardMend;
	private String standbyStr;
	
	/**
	 * Array fields collect all values of a parameter sent more than once. Their lengths are not
	 * checked against each other, so reading factCompleteAry, factScoreAry, indexKindAry or
	 * standardScoreAry at the positions of indexIdAry can run past the end of a shorter array.
	 */
	private String[] indexIdAry;
	private String[] factCompleteAry;
	private String[] factScoreAry;
	private String[] indexKindAry;
	private String[] standardScoreAry;
	/**
	 * newFatherIndexId, newIndexName, newTargetValue and newStanderScore form another group with
	 * the same lack of length checks; any of them may also be null when no value was sent.
	 */
	private String[] newFatherIndexId;
	private String[] newIndexName;
	private String[] newTargetValue;
	private String[] newStanderScore;
	
	
	/**
	 * Getters have no fallback value; an unsent property comes back null, so string comparisons
	 * should be written constant-first or null-checked.
	 */
	public java.lang.String getOrgName() {
		return orgName;
	}
	public java.lang.String getAssessModiScore() {
		return assessModiScore;
	}
	public java.lang.String getModiGradeId() {
		return modiGradeId;
	}
	public java.lang.String getAppealFlag() {
		return appealFlag;
	}
	public java.lang.String getCreateDate() {
		return createDate;
	}
	public java.lang.String getModiGradeName() {
		return modiGradeName;
	}
	public java.lang.String getFeedbackFlag() {
		return feedbackFlag;
	}
	public java.lang.String getAssessOrgId() {
		return assessOrgId;
	}
	public java.lang.String getOrgId() {
		return orgId;
	}
	public java.lang.String getNotifyUserIdString() {
		return notifyUserIdString;
	}
	public java.lang.String getFactCompleteFlag() {
		return factCompleteFlag;
	}
	public java.lang.String getFactCompleteRemark() {
		return factCompleteRemark;
	}
	public java.lang.String getAssessInitScore() {
		return assessInitScore;
	}
	public java.lang.String getSelfFlag() {
		return selfFlag;
	}
	public java.lang.String getAssessId() {
		return assessId;
	}
	public java.lang.String getOrgKindId() {
		return orgKindId;
	}
	public java.lang.String getAssessOrgName() {
		return assessOrgName;
	}
	public java.lang.String getAssessModiRemark() {
		return assessModiRemark;
	}
	public java.lang.String getUserId() {
		return userId;
	}
	public java.lang.String getPlanId() {
		return planId;
	}
	public java.lang.String getInitGradeId() {
		return initGradeId;
	}
	public java.lang.String getNotifyUserNameString() {
		return notifyUserNameString;
	}
	/**
	 * A parameter whose name matches one of these setters is copied in by Struts; parameters
	 * without a matching setter are not kept anywhere on this bean.
	 */
	public void setUserName(java.lang.String userName) {
		this.userName = userName;
	}
	public void setOrgName(java.lang.String orgName) {
		this.orgName = orgName;
	}
	public void setAssessModiScore(java.lang.String assessModiScore) {
		this.assessModiScore = assessModiScore;
	}
	public void setModiGradeId(java.lang.String modiGradeId) {
		this.modiGradeId = modiGradeId;
	}
	public void setAppealFlag(java.lang.String appealFlag) {
		this.appealFlag = appealFlag;
	}
	public void setCreateDate(java.lang.String createDate) {
		this.createDate = createDate;
	}
	public void setModiGradeName(java.lang.String modiGradeName) {
		this.modiGradeName = modiGradeName;
	}
	public void setFeedbackFlag(java.lang.String feedbackFlag) {
		this.feedbackFlag = feedbackFlag;
	}
	public void setAssessOrgId(java.lang.String assessOrgId) {
		this.assessOrgId = assessOrgId;
	}
	public void setOrgId(java.lang.String orgId) {
		this.orgId = orgId;
	}
	/**
	 * notifyUserIdString and notifyUserNameString are separate free-text values; this class does
	 * not split them or check that they describe the same users.
	 */
	public void setNotifyUserIdString(java.lang.String notifyUserIdString) {
		this.notifyUserIdString = notifyUserIdString;
	}
	public void setFactCompleteFlag(java.lang.String factCompleteFlag) {
		this.factCompleteFlag = factCompleteFlag;
	}
	public void setFactCompleteRemark(java.lang.String factCompleteRemark) {
		this.factCompleteRemark = factCompleteRemark;
	}
	public void setAssessInitScore(java.lang.String assessInitScore) {
		this.assessInitScore = assessInitScore;
	}
	public void setSelfFlag(java.lang.String selfFlag) {
		this.selfFlag = selfFlag;
	}
	public void setAssessId(java.lang.String assessId) {
		this.assessId = assessId;
	}
	public void setOrgKindId(java.lang.String orgKindId) {
		this.orgKindId = orgKindId;
	}
	public void setAssessOrgName(java.lang.String assessOrgName) {
		this.assessOrgName = assessOrgName;
	}
	public void setAssessModiRemark(java.lang.String assessModiRemark) {
		this.assessModiRemark = assessModiRemark;
	}
	public void setUserId(java.lang.String userId) {
		this.userId = userId;
	}
	public void setPlanId(java.lang.String planId) {
		this.planId = planId;
	}
	public void setInitGradeId(java.lang.String initGradeId) {
		this.initGradeId = initGradeId;
	}
	public void setNotifyUserNameString(
			java.lang.String notifyUserNameString) {
		this.notifyUserNameString = notifyUserNameString;
	}
	public void setHardMend(java.lang.String hardMend) {
		this.hardMend = hardMend;
	}
	public void setStandbyStr(java.lang.String standbyStr) {
		this.standbyStr = standbyStr;
	}
	public void setAssessResult(java.lang.String assessResult) {
		this.assessResult = assessResult;
	}
	public void setAssessContent(java.lang.String assessContent) {
		this.assessContent = assessContent;
	}
	public void setSelfShort(java.lang.String selfShort) {
		this.selfShort = selfShort;
	}
	/**
	 * The array is stored by reference, so the form and the caller share one array after this
	 * call.
	 */
	public void setFactCompleteAry(java.lang.String[] factCompleteAry) {
		this.factCompleteAry = factCompleteAry;
	}
	public void setFactScoreAry(java.lang.String[] factScoreAry) {
		this.factScoreAry = factScoreAry;
	}
	public void setIndexIdAry(java.lang.String[] indexIdAry) {
		this.indexIdAry = indexIdAry;
	}
	public void setIndexKindAry(java.lang.String[] indexKindAry) {
		this.indexKindAry = indexKindAry;
	}

	public void setStandardScoreAry(java.lang.String[] standardScoreAry) {
		this.standardScoreAry = standardScoreAry;
	}
	
	public void setNewIndexName(java.lang.String[] newIndexName) {
		this.newIndexName = newIndexName;
	}
	public void setNewStanderScore(java.lang.String[] newStanderScore) {
		this.newStanderScore = newStanderScore;
	}
	public void setNewTargetValue(java.lang.String[] newTargetValue) {
		this.newTargetValue = newTargetValue;
	}
	public void setNewFatherIndexId(java.lang.String[] newFatherIndexId) {
		this.newFatherIndexId = newFatherIndexId;
	}
	/**
	 * Getters and setters are matched by property name, so their scattered order in the class has
	 * no effect on population or reading.
	 */
	public java.lang.String getUserName() {
		return userName;
	}
	public java.lang.String getHardMend() {
		return hardMend;
	}
	public java.lang.String getStandbyStr() {
		return standbyStr;
	}
	public java.lang.String getAssessResult() {
		return assessResult;
	}
	public java.lang.String getAssessContent() {
		return assessContent;
	}
	public java.lang.String getSelfShort() {
		return selfShort;
	}
	/**
	 * The returned array is the form's own, so writing into it changes what later readers of the
	 * form see.
	 */
	public java.lang.String[] getFactCompleteAry() {
		return factCompleteAry;
	}
	public java.lang.String[] getFactScoreAry() {
		return factScoreAry;
	}
	public java.lang.String[] getIndexIdAry() {
		return indexIdAry;
	}
	public java.lang.String[] getIndexKindAry() {
		return indexKindAry;
	}

	public java.lang.String[] getStandardScoreAry() {
		return standardScoreAry;
	}

	public java.lang.String[] getNewIndexName() {
		return newIndexName;
	}
	public java.lang.String[] getNewStanderScore() {
		return newStanderScore;
	}
	public java.lang.String[] getNewTargetValue() {
		return newTargetValue;
	}
	/**
	 * May return null when no newFatherIndexId value was submitted; check before using its length.
	 */
	public java.lang.String[] getNewFatherIndexId() {
		return newFatherIndexId;
	}
	
	
}
