/*
 * Holds one yearly assessment plan as a mutable bean: name, year, type, a duty id, user and model
 * ids kept as strings, a status flag, a formula with a separate show form, the creating user and
 * organisation, and a creation date. The 15-argument constructor fills every field except planId,
 * which only setPlanId writes. Nothing here evaluates countFormula or parses the id strings;
 * values pass through every accessor unchanged.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfEmpYearAssessPlanPO implements Serializable {


	private Long   planId;
	private String planName;
	/**
	 * Held as a String, so any text is accepted, and comparisons between years are textual unless
	 * callers convert them.
	 */
	private String assessYear;
	private Long   assessType;
	private String userIdString;
	private String userNameString;
	/**
	 * A String, although the other ids are Long; it is stored and returned without parsing.
	 */
	private String   modelIdString;
	private Long   statusFlag;
	/**
	 * countFormula and countFormulaShow are set independently; changing one never updates the
	 * other.
	 */
	private String countFormula;
	private String countFormulaShow;
	private Long userId;
	private String userName;
	private String orgName;
	private Long orgId;
	
	/**
	 * Declared after orgId, but passed as the third constructor argument.
	 */
	private Long dutyId;
	
	private Date createDate;

	/**
	 * Argument order differs from declaration order: dutyId comes third, modelIdString follows
	 * countFormulaShow, and orgId precedes orgName. With five Long and nine String parameters, a
	 * misordered call can still compile.
	 */
	public PerfEmpYearAssessPlanPO(String planName, String assessYear,Long dutyId,
			Long assessType, String userIdString, String userNameString,
			String countFormula, String countFormulaShow, String modelIdString, Long statusFlag,Long userId,String userName,Long orgId,String orgName,	Date createDate) {
		super();
		this.planName = planName;
		this.assessYear = assessYear;
		this.dutyId = dutyId;
		this.assessType = assessType;
		this.userIdString = userIdString;
		this.userNameString = userNameString;
		this.countFormula = countFormula;
		this.countFormulaShow = countFormulaShow;
		this.modelIdString = modelIdString;
		this.statusFlag = statusFlag;
		this.userId = userId;
		this.userName = userName;
		this.orgId = orgId;
		this.orgName = orgName;
		this.createDate = createDate;
	}

	/**
	 * All 16 fields start null, planId included.
	 */
	public PerfEmpYearAssessPlanPO() {
		super();
	}

	public Long getAssessType() {
		return assessType;
	}

	public String getAssessYear() {
		return assessYear;
	}

	public String getCountFormula() {
		return countFormula;
	}

	public String getCountFormulaShow() {
		return countFormulaShow;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public Long getDutyId() {
		return dutyId;
	}

	public String getModelIdString() {
		return modelIdString;
	}

	public Long getOrgId() {
		return orgId;
	}

	public String getOrgName() {
		return orgName;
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

	public String getUserIdString() {
		return userIdString;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserNameString() {
		return userNameString;
	}

	public void setAssessType(Long assessType) {
		this.assessType = assessType;
	}

	public void setAssessYear(String assessYear) {
		this.assessYear = assessYear;
	}

	public void setCountFormula(String countFormula) {
		this.countFormula = countFormula;
	}

	public void setCountFormulaShow(String countFormulaShow) {
		this.countFormulaShow = countFormulaShow;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setDutyId(Long dutyId) {
		this.dutyId = dutyId;
	}

	public void setModelIdString(String modelIdString) {
		this.modelIdString = modelIdString;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	/**
	 * The only writer of planId; the full constructor leaves it null.
	 */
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

	public void setUserIdString(String userIdString) {
		this.userIdString = userIdString;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserNameString(String userNameString) {
		this.userNameString = userNameString;
	}


}
