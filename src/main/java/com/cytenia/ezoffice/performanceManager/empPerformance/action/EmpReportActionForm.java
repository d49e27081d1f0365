/*
 * Holds the input of an employee performance assessment report as a Struts form bean. Struts fills
 * it from request parameters by calling the setter whose name matches each parameter, and action
 * code reads the values back through the getters. Every value is kept as submitted text, including
 * scores, ids and dates, so any parsing or checking happens in the code that reads the form.
 * Single inputs map to String fields, and inputs sent once per index row map to the String array
 * fields. The class adds no validation and no reset logic of its own.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.action;

import org.apache.struts.action.ActionForm;

/**
 * Because reset is not overridden here, a form instance reused across requests keeps any value
 * that the next request does not resubmit.
 */
public class EmpReportActionForm extends ActionForm {

    /**
     * A field stays null when its request parameter is absent, so readers must check for null
     * before using any of these ids.
     */
    private String assessId; // 考核id

    private String planId; // 考核计划id
    private String assessOrgId; // 考核组织id
    private String assessOrgName; // 考核组织名称
    private String orgKindId; // 组织性质id

    /**
     * Scores are stored as strings, so a blank or non-numeric entry reaches the reader unchanged,
     * and converting it to a number is left to the caller.
     */
    private String assessInitScore; // 初评分数
    private String assessModiScore; // 修正分数
    private String assessModiRemark; // 修改说明
    private String factCompleteRemark; // 实际完成情况说明
    private String factCompleteFlag; // 员工绩效考核设置-->实际完成情况

    /**
     * This flag, like appealFlag and selfFlag, is a plain string, and this class defines no set of
     * allowed values for it.
     */
    private String feedbackFlag; // 是否需要绩效反馈
    /**
     * The notify user ids and names are each one string rather than an array, so several
     * recipients have to be packed into a single value and split apart by whatever reads it.
     */
    private String notifyUserIdString; // 通知用户Id
    private String notifyUserNameString; // 通知用户Name
    private String initGradeId; // 初评等级的id
    private String modiGradeId; // 修改等级的id
    private String modiGradeName; // 修改等级的等级名称
    private String appealFlag; // 是否允许申述

    private String selfFlag; // 是否打分标识

    private String userId; // 被考核人Id
    private String userName; // 被考核人Name
    private String orgId; // 被考核人部门Id
    private String orgName; // 被考核人部门Name

    /**
     * The assessment date is kept as text, so its format is whatever the request sent, and no date
     * check is done here.
     */
    private String createDate; // 考核日期
    private String assessContent; // 考核人考核内容
    private String assessResult; // 本月绩效考核结果
    private String selfShort; // 本月绩效考核中存在的不足
    private String hardMend; // 本月工作中再接再厉的事项

    private String standbyStr; // 备用字段

    /**
     * These five arrays are filled independently from repeated request parameters. Nothing here
     * checks that they have equal lengths, so code that pairs entries by position must guard
     * against a shorter array, or a null one when a parameter was not sent.
     */
    private String indexIdAry[]; // 绩效指标ID数组
    private String factCompleteAry[];// 实际完成情况数组
    private String factScoreAry[]; // 实际得分数组
    private String indexKindAry[]; // 指标类型数组
    private String standardScoreAry[];// 标准分数数组

    /**
     * The four new-index arrays are likewise set separately, and each one stays null when no value
     * for it is submitted.
     */
    private String newFatherIndexId[];// 父指标id数组
    private String newIndexName[];// 新增指标名数组
    private String newTargetValue[];// 新增指标目标值数组
    private String newStanderScore[];// 新增指标标准分数数组

    public String getUserName() {
        return userName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getAssessModiScore() {
        return assessModiScore;
    }

    public String getModiGradeId() {
        return modiGradeId;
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

    public String getNotifyUserIdString() {
        return notifyUserIdString;
    }

    public String getFactCompleteFlag() {
        return factCompleteFlag;
    }

    public String getFactCompleteRemark() {
        return factCompleteRemark;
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

    public String getInitGradeId() {
        return initGradeId;
    }

    public String getNotifyUserNameString() {
        return notifyUserNameString;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setAssessModiScore(String assessModiScore) {
        this.assessModiScore = assessModiScore;
    }

    public void setModiGradeId(String modiGradeId) {
        this.modiGradeId = modiGradeId;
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

    public void setNotifyUserIdString(String notifyUserIdString) {
        this.notifyUserIdString = notifyUserIdString;
    }

    public void setFactCompleteFlag(String factCompleteFlag) {
        this.factCompleteFlag = factCompleteFlag;
    }

    public void setFactCompleteRemark(String factCompleteRemark) {
        this.factCompleteRemark = factCompleteRemark;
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

    public void setInitGradeId(String initGradeId) {
        this.initGradeId = initGradeId;
    }

    public void setNotifyUserNameString(String notifyUserNameString) {
        this.notifyUserNameString = notifyUserNameString;
    }

    public void setHardMend(String hardMend) {
        this.hardMend = hardMend;
    }

    public void setStandbyStr(String standbyStr) {
        this.standbyStr = standbyStr;
    }

    public void setAssessResult(String assessResult) {
        this.assessResult = assessResult;
    }

    public void setAssessContent(String assessContent) {
        this.assessContent = assessContent;
    }

    public void setSelfShort(String selfShort) {
        this.selfShort = selfShort;
    }

    /**
     * Keeps the passed array without copying it. When a single value is submitted, Struts still
     * supplies a one-element array here.
     */
    public void setFactCompleteAry(String[] factCompleteAry) {
        this.factCompleteAry = factCompleteAry;
    }

    public void setFactScoreAry(String[] factScoreAry) {
        this.factScoreAry = factScoreAry;
    }

    public void setIndexIdAry(String[] indexIdAry) {
        this.indexIdAry = indexIdAry;
    }

    public void setIndexKindAry(String[] indexKindAry) {
        this.indexKindAry = indexKindAry;
    }

    public void setStandardScoreAry(String[] standardScoreAry) {
        this.standardScoreAry = standardScoreAry;
    }

    /**
     * Set from repeated parameters like the other arrays, so its length need not match the other
     * new-index arrays.
     */
    public void setNewIndexName(String[] newIndexName) {   // 新增指标、附加指标使用
        this.newIndexName = newIndexName;
    }

    public void setNewStanderScore(String[] newStanderScore) {  // 新增指标、附加指标使用
        this.newStanderScore = newStanderScore;
    }

    public void setNewTargetValue(String[] newTargetValue) {   // 新增指标、附加指标使用
        this.newTargetValue = newTargetValue;
    }

    public void setNewFatherIndexId(String[] newFatherIndexId) {     // 新增指标、附加指标使用
        this.newFatherIndexId = newFatherIndexId;
    }

    public String getHardMend() {
        return hardMend;
    }

    public String getStandbyStr() {
        return standbyStr;
    }

    public String getAssessResult() {
        return assessResult;
    }

    public String getAssessContent() {
        return assessContent;
    }

    public String getSelfShort() {
        return selfShort;
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to its elements are
     * seen by later readers of the form.
     */
    public String[] getFactCompleteAry() {
        return factCompleteAry;
    }

    public String[] getFactScoreAry() {
        return factScoreAry;
    }

    /**
     * Returns null when no index ids were submitted, so callers looping over it must check for
     * null first.
     */
    public String[] getIndexIdAry() {
        return indexIdAry;
    }

    public String[] getIndexKindAry() {
        return indexKindAry;
    }

    public String[] getStandardScoreAry() {
        return standardScoreAry;
    }

    public String[] getNewIndexName() {  // 新增指标、附加指标使用
        return newIndexName;
    }

    public String[] getNewStanderScore() {  // 新增指标、附加指标使用
        return newStanderScore;
    }

    public String[] getNewTargetValue() {  // 新增指标、附加指标使用
        return newTargetValue;
    }

    /**
     * Like the other array getters, this hands back the live array, or null if no parent ids were
     * submitted.
     */
    public String[] getNewFatherIndexId() { // 新增指标、附加指标使用
        return newFatherIndexId;
    }
}
