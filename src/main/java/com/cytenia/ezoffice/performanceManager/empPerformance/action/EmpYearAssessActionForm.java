/*
 * Carries one employee's yearly assessment between a Struts request and the action that handles
 * it. Struts fills each property through its setter from the request parameter of the same name,
 * and the action reads the values back through the getters. Every value is held as a String,
 * scores, ids, flags and the creation date included, so any conversion or format check belongs to
 * the caller. Repeated parameters, such as per-item scores and attached file names, land in the
 * String[] properties. No reset or validate is defined, so the ActionForm defaults for both apply.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.action;

import org.apache.struts.action.ActionForm;

/**
 * Holds only fields and plain accessors, so a property stays null until a matching parameter
 * arrives or a setter is called.
 */
public class EmpYearAssessActionForm extends ActionForm{

	private String assessId;
	private String planId; 		//年度绩效计划id
  	private String assessUserId;	//被考核人id
  	private String assessUserName;	//被考核人姓名
  	private String initGradeId;		//初评结论id
  	/**
  	 * Initial and adjusted totals are separate Strings with their own grade id and name; nothing
  	 * here computes one from the other or keeps them in step.
  	 */
  	private String assessInitScore;	//初评总分
  	private String initGradeName;	//初评结论
  	private String modiGradeId;		//调整后结论id
  	private String assessModiScore;	//调整后总分
  	private String modiGradeName;	//调整后结论
  	private String assessModiRemark;//调整说明
  	/**
  	 * The four flags are stored exactly as given, with no check that a value is one of the listed
  	 * codes, so an absent parameter leaves null rather than a zero code.
  	 */
  	private String feedbackFlag;	//评估结果绩效反馈标志
  	private String notifyFlag;		//通知下级标志0-不通知，1-通知
  	private String appealFlag;		//申述标志,0-未申述，1-申述
  	private String selfFlag;		//二次考核标志,0-否，1-是
  	/**
  	 * Notify ids and names arrive as single strings, not arrays; the form does not split them or
  	 * check that they match in count.
  	 */
  	private String notifyUserIdString;//通知给userId
  	private String notifyUserNameString;//通知给userName,
  	/**
  	 * These hold one file, while fileNameStr and fileSaveNameStr below hold many; the form does
  	 * not link the two.
  	 */
  	private String fileName;
  	private String fileSaveName;
  	
  	/**
  	 * Creator fields can be filled by request parameters like any other property;
  	 * PerfDutySetAction, by contrast, takes its creator values from the session.
  	 */
  	private String userId;      	//创建者id
  	private String userName;    	//创建者姓名
  	private String orgId;       	//创建者部门id
  	private String orgName;     	//创建者部门
  	private String createDate;  	//创建时间  	

  	/**
  	 * Each array is filled independently from its own repeated parameter, so lengths are not tied
  	 * together; code pairing sumScore[i] with itemIdAry[i], or factScore[i] with detailId[i], must
  	 * first check that both arrays exist and are long enough.
  	 */
  	private String[] sumScore;
  	private String[] itemIdAry;
  	private String[] factScore;
  	private String[] standardScore;
  	private String[] detailId;
  	private String[] itemId;
  	
  	private String[] fileNameStr;
  	private String[] fileSaveNameStr;
  	
	public String getOrgName() {
		return orgName;
	}
	public String getAssessUserId() {
		return assessUserId;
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
	public String getFileName() {
		return fileName;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getFileSaveName() {
		return fileSaveName;
	}
	public String getInitGradeName() {
		return initGradeName;
	}
	public String getNotifyUserIdString() {
		return notifyUserIdString;
	}
	public String getAssessInitScore() {
		return assessInitScore;
	}
	public String getSelfFlag() {
		return selfFlag;
	}
	public String getNotifyFlag() {
		return notifyFlag;
	}
	public String getAssessId() {
		return assessId;
	}
	public String getAssessUserName() {
		return assessUserName;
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
	public void setAssessUserId(String assessUserId) {
		this.assessUserId = assessUserId;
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
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setFileSaveName(String fileSaveName) {
		this.fileSaveName = fileSaveName;
	}
	public void setInitGradeName(String initGradeName) {
		this.initGradeName = initGradeName;
	}
	public void setNotifyUserIdString(String notifyUserIdString) {
		this.notifyUserIdString = notifyUserIdString;
	}
	public void setAssessInitScore(String assessInitScore) {
		this.assessInitScore = assessInitScore;
	}
	public void setSelfFlag(String selfFlag) {
		this.selfFlag = selfFlag;
	}
	public void setNotifyFlag(String notifyFlag) {
		this.notifyFlag = notifyFlag;
	}
	public void setAssessId(String assessId) {
		this.assessId = assessId;
	}
	public void setAssessUserName(String assessUserName) {
		this.assessUserName = assessUserName;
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
	
	public void setStandardScore(String[] standardScore) {
		this.standardScore = standardScore;
	}
	public void setSumScore(String[] sumScore) {
		this.sumScore = sumScore;
	}
	public void setDetailId(String[] detailId) {
		this.detailId = detailId;
	}
	public void setFactScore(String[] factScore) {
		this.factScore = factScore;
	}
	public void setItemId(String[] itemId) {
		this.itemId = itemId;
	}
	public void setItemIdAry(String[] itemIdAry) {
		this.itemIdAry = itemIdAry;
	}
	public void setFileNameStr(String[] fileNameStr) {
		this.fileNameStr = fileNameStr;
	}
	public void setFileSaveNameStr(String[] fileSaveNameStr) {
		this.fileSaveNameStr = fileSaveNameStr;
	}
	public String getUserName() {
		return userName;
	}
	/**
	 * Array getters return the stored array itself, not a copy, so writing into the returned array
	 * changes what the form holds.
	 */
	public String[] getStandardScore() {
		return standardScore;
	}
	public String[] getSumScore() {
		return sumScore;
	}
	public String[] getDetailId() {
		return detailId;
	}
	public String[] getFactScore() {
		return factScore;
	}
	public String[] getItemId() {
		return itemId;
	}
	public String[] getItemIdAry() {
		return itemIdAry;
	}
	public String[] getFileNameStr() {
		return fileNameStr;
	}
	public String[] getFileSaveNameStr() {
		return fileSaveNameStr;
	}
}
