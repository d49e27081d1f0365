/*
 * Struts form bean for one quarterly organisation assessment record. Every property is a String
 * exactly as bound from the request, so callers must convert ids, scores, grades and flags
 * themselves. OrgQuarterAssessAction casts its form to this type but builds its listing only from
 * request parameters and the session, and reads none of these properties.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.action;

import org.apache.struts.action.ActionForm;

public class OrgQuarterAssessActionForm extends ActionForm {

  /**
   * Struts binds request parameters by JavaBeans property name. Renaming a getter or setter stops
   * that parameter from being filled, and the field then stays null. assessId, assessOrgName,
   * feedbackFlag, selfFlag, appealFlag, processId and processFlag have the same names as the
   * assessment columns selected in myQuarterList.
   */
  private String assessId;
  private String planId;
  private String processId;
  private String assessOrgId;
  private String assessOrgName;
  private String orgKindId;
  /**
   * The initial and modified scores are plain strings with no format check. Passing an empty value
   * to new Long or new Double throws NumberFormatException.
   */
  private String assessInitScore;
  private String assessModiScore;
  private String assessModiRemark;
  private String feedbackFlag;
  /**
   * The initial grade and the modified grade each have their own id. Only the modified grade also
   * has a name property.
   */
  private String initGradeId;
  private String modiGradeId;
  private String modiGradeName;
  private String selfFlag;
  private String appealFlag;
  private String processFlag;
  private String validFlag;
  /**
   * The user, organisation and creation-date properties have the same names as the creator fields
   * that OrgQuarterAssessPlanAction sets on a new plan from the session.
   */
  private String userId;
  private String userName;
  private String orgId;
  private String orgName;
  /**
   * ActionForm's reset is not overridden here, so a form kept in session scope holds earlier
   * values for any field the next request leaves out.
   */
  private String createDate;


  public String getOrgName() {
    return orgName;
  }

  public String getModiGradeId() {
    return modiGradeId;
  }

  public String getAssessModiScore() {
    return assessModiScore;
  }

  public String getAppealFlag() {
    return appealFlag;
  }

  public String getCreateDate() {
    return createDate;
  }

  public String getModiGradeName() {
    return modiGradeName;
  }

  public String getFeedbackFlag() {
    return feedbackFlag;
  }

  public String getAssessOrgId() {
    return assessOrgId;
  }

  public String getOrgId() {
    return orgId;
  }

  public String getProcessFlag() {
    return processFlag;
  }

  public String getAssessInitScore() {
    return assessInitScore;
  }

  public String getSelfFlag() {
    return selfFlag;
  }

  public String getAssessId() {
    return assessId;
  }

  public String getOrgKindId() {
    return orgKindId;
  }

  public String getAssessOrgName() {
    return assessOrgName;
  }

  public String getAssessModiRemark() {
    return assessModiRemark;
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

  public String getInitGradeId() {
    return initGradeId;
  }

  public String getProcessId() {
    return processId;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }

  public void setModiGradeId(String modiGradeId) {
    this.modiGradeId = modiGradeId;
  }

  public void setAssessModiScore(String assessModiScore) {
    this.assessModiScore = assessModiScore;
  }

  public void setAppealFlag(String appealFlag) {
    this.appealFlag = appealFlag;
  }

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }

  public void setModiGradeName(String modiGradeName) {
    this.modiGradeName = modiGradeName;
  }

  public void setFeedbackFlag(String feedbackFlag) {
    this.feedbackFlag = feedbackFlag;
  }

  public void setAssessOrgId(String assessOrgId) {
    this.assessOrgId = assessOrgId;
  }

  public void setOrgId(String orgId) {
    this.orgId = orgId;
  }

  public void setProcessFlag(String processFlag) {
    this.processFlag = processFlag;
  }

  public void setAssessInitScore(String assessInitScore) {
    this.assessInitScore = assessInitScore;
  }

  public void setSelfFlag(String selfFlag) {
    this.selfFlag = selfFlag;
  }

  public void setAssessId(String assessId) {
    this.assessId = assessId;
  }

  public void setOrgKindId(String orgKindId) {
    this.orgKindId = orgKindId;
  }

  public void setAssessOrgName(String assessOrgName) {
    this.assessOrgName = assessOrgName;
  }

  public void setAssessModiRemark(String assessModiRemark) {
    this.assessModiRemark = assessModiRemark;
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

  public void setInitGradeId(String initGradeId) {
    this.initGradeId = initGradeId;
  }

  public void setProcessId(String processId) {
    this.processId = processId;
  }

  /**
   * userName's getter sits apart from its setter. Binding depends only on the matching names, not
   * on where the methods appear.
   */
  public String getUserName() {
    return userName;
  }


 }
