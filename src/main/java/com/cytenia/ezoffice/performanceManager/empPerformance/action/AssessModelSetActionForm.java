/*
 * Holds the submitted fields of the assessment-model form, which Struts fills and
 * AssessModelSetAction reads. Every value is kept as a String, so the action converts ids, types
 * and scores itself. The item arrays are parallel: itemName feeds the first item list, and
 * item2Name, referenceContent and standardScore are read together by the same index.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.action;

import org.apache.struts.action.ActionForm;

public class AssessModelSetActionForm extends ActionForm {

	private String modelId;
	private String modelName;
	private String assessYear;
	/**
	 * dutyId and modelType must hold whole numbers, because add and update pass them to new Long
	 * and a blank value fails there.
	 */
	private String dutyId;
	private String dutyName;
	private String modelType;
	private String userIdString;
	private String userNameString;
	private String countFormula;
	private String countFormulaShow;
	private String statusFlag;
	private String userId;
	private String userName;
	private String orgId;
	private String orgName;
	private String validFlag;
	private String createDate;
	
	/**
	 * Struts fills each array from repeated request parameters of the same name. The action skips
	 * index 0, so an array of length 1 yields no items, and an array of length 3 yields items
	 * numbered 1 and 2.
	 */
	private String[] itemName;
	private String[] item2Name;
	private String[] referenceContent;
	/**
	 * Each standardScore entry is parsed as a double together with the item2Name entry at the same
	 * index; for example, "85.5" becomes 85.5.
	 */
	private String[] standardScore;
	private String[] factScore;
	public String getOrgName() {
		return orgName;
	}
	public String getStatusFlag() {
		return statusFlag;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getAssessYear() {
		return assessYear;
	}
	public String getModelId() {
		return modelId;
	}
	public String getDutyName() {
		return dutyName;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getCountFormula() {
		return countFormula;
	}
	public String getModelName() {
		return modelName;
	}
	public String getModelType() {
		return modelType;
	}
	public String getDutyId() {
		return dutyId;
	}
	public String getCountFormulaShow() {
		return countFormulaShow;
	}
	public String getUserIdString() {
		return userIdString;
	}
	public String getUserId() {
		return userId;
	}
	public String getValidFlag() {
		return validFlag;
	}
	public String getUserNameString() {
		return userNameString;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setStatusFlag(String statusFlag) {
		this.statusFlag = statusFlag;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setAssessYear(String assessYear) {
		this.assessYear = assessYear;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public void setDutyName(String dutyName) {
		this.dutyName = dutyName;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setCountFormula(String countFormula) {
		this.countFormula = countFormula;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public void setModelType(String modelType) {
		this.modelType = modelType;
	}
	public void setDutyId(String dutyId) {
		this.dutyId = dutyId;
	}
	public void setCountFormulaShow(String countFormulaShow) {
		this.countFormulaShow = countFormulaShow;
	}
	public void setUserIdString(String userIdString) {
		this.userIdString = userIdString;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setValidFlag(String validFlag) {
		this.validFlag = validFlag;
	}
	public void setUserNameString(String userNameString) {
		this.userNameString = userNameString;
	}
	public void setFactScore(String[] factScore) {
		this.factScore = factScore;
	}
	public void setStandardScore(String[] standardScore) {
		this.standardScore = standardScore;
	}
	public void setItemName(String[] itemName) {
		this.itemName = itemName;
	}
	public void setReferenceContent(String[] referenceContent) {
		this.referenceContent = referenceContent;
	}
	public void setItem2Name(String[] item2Name) {
		this.item2Name = item2Name;
	}
	public String getUserName() {
		return userName;
	}
	public String[] getFactScore() {
		return factScore;
	}
	public String[] getStandardScore() {
		return standardScore;
	}
	public String[] getItemName() {
		return itemName;
	}
	public String[] getReferenceContent() {
		return referenceContent;
	}
	public String[] getItem2Name() {
		return item2Name;
	}

}
