/*
 * Carries a yearly assessment plan between a Struts request and its action: Struts fills each
 * property from the parameter of the same name, and the action reads it back. Single values such
 * as year, type, status and formula are Strings with no parsing or checks. The per-item scores
 * arrive as five String[] properties, one per repeated parameter.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.action;

import org.apache.struts.action.ActionForm;

public class EmpYearAssessPlanActionForm extends ActionForm{
	
	private String planId;				//计划id
	private String planName;			//名称
	private String assessYear;			//考核年度
	private String dutyId;				//岗位id
	private String assessType;			//考核方式
	/**
	 * Selected employees arrive as one id string and one name string; the form neither splits them
	 * nor checks that they correspond.
	 */
	private String userIdString;		//被考核人id
	private String userNameString;		//被考核人
	/**
	 * countFormula and countFormulaShow are independent properties; setting one never updates the
	 * other, so the two can differ unless the caller sets both.
	 */
	private String countFormula;		//调整公式
	private String countFormulaShow;	//公式显示
	private String modelIdString;		//考核模板id
	private String statusFlag;			//状态标志
	private String remark;				//备注

	/**
	 * The five arrays are filled independently, so their lengths can differ or one can be null;
	 * code pairing scoreId with sumScore, or score2Id with standardScore and factScore, by index
	 * must check each length first.
	 */
	private String[] scoreId;			//考核项目id
	private String[] sumScore;			//项目分值
	private String[] score2Id;			//指标id
	private String[] standardScore;		//指标分值
	private String[] factScore;			//实际得分
	
	
	
	public String getModelIdString() {
		return modelIdString;
	}
	public String getAssessType() {
		return assessType;
	}
	public String getDutyId() {
		return dutyId;
	}
	public String getAssessYear() {
		return assessYear;
	}
	public String getUserIdString() {
		return userIdString;
	}
	public String getCountFormulaShow() {
		return countFormulaShow;
	}
	public String getPlanId() {
		return planId;
	}
	public String getPlanName() {
		return planName;
	}
	public String getUserNameString() {
		return userNameString;
	}
	public void setCountFormula(String countFormula) {
		this.countFormula = countFormula;
	}
	public void setModelIdString(String modelIdString) {
		this.modelIdString = modelIdString;
	}
	public void setAssessType(String assessType) {
		this.assessType = assessType;
	}
	public void setDutyId(String dutyId) {
		this.dutyId = dutyId;
	}
	public void setAssessYear(String assessYear) {
		this.assessYear = assessYear;
	}
	public void setUserIdString(String userIdString) {
		this.userIdString = userIdString;
	}
	public void setCountFormulaShow(String countFormulaShow) {
		this.countFormulaShow = countFormulaShow;
	}
	public void setPlanId(String planId) {
		this.planId = planId;
	}
	public void setPlanName(String planName) {
		this.planName = planName;
	}
	public void setUserNameString(String userNameString) {
		this.userNameString = userNameString;
	}
	
	public void setStatusFlag(String statusFlag) {
		this.statusFlag = statusFlag;
	}
	
	public void setSumScore(String[] sumScore) {
		this.sumScore = sumScore;
	}
	public void setScoreId(String[] scoreId) {
		this.scoreId = scoreId;
	}
	public void setFactScore(String[] factScore) {
		this.factScore = factScore;
	}
	public void setScore2Id(String[] score2Id) {
		this.score2Id = score2Id;
	}
	public void setStandardScore(String[] standardScore) {
		this.standardScore = standardScore;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCountFormula() {
		return countFormula;
	}
	public String getStatusFlag() {
		return statusFlag;
	}
	public String[] getSumScore() {
		return sumScore;
	}
	public String[] getScoreId() {
		return scoreId;
	}
	public String[] getFactScore() {
		return factScore;
	}
	public String[] getScore2Id() {
		return score2Id;
	}
	/**
	 * Array getters hand back the stored arrays themselves, so changes to a returned array show up
	 * in the form.
	 */
	public String[] getStandardScore() {
		return standardScore;
	}
	public String getRemark() {
		return remark;
	}
	
	
}
