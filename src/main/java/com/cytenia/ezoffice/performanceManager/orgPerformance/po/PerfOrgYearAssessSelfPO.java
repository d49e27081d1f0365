/*
 * Serializable bean for one self-assessment entry, tied to an assessment and a plan only by the
 * Long values assessId and planId, so nothing here checks that those identifiers exist or match
 * each other. The full constructor sets every field except selfId. Equality and hashing are the
 * inherited identity versions, since neither is overridden.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.po;

import java.io.Serializable;

public class PerfOrgYearAssessSelfPO implements Serializable {

	/**
	 * Identifier, left null by both constructors until setSelfId is called.
	 */
	private Long selfId;
	private Long assessId;
	private Long planId;
	private String assessContent;
	private String assessResult;
	private String selfShort;
	private String hardMend;
	private String standbyStr;
	private Long userId;
	private String userName;

	/**
	 * Every field, the Long identifiers included, starts null here.
	 */
	public PerfOrgYearAssessSelfPO() {
	}

	/**
	 * Stores each argument as given with no null or length checks; selfId is not a parameter.
	 */
	public PerfOrgYearAssessSelfPO(Long assessId, Long planId,
			String assessContent, String assessResult, String selfShort,
			String hardMend, String standbyStr, Long userId, String userName) {
		this.assessId = assessId;
		this.planId = planId;
		this.assessContent = assessContent;
		this.assessResult = assessResult;
		this.selfShort = selfShort;
		this.hardMend = hardMend;
		this.standbyStr = standbyStr;
		this.userId = userId;
		this.userName = userName;
	}

	public String getAssessContent() {
		return assessContent;
	}

	public Long getAssessId() {
		return assessId;
	}

	public String getAssessResult() {
		return assessResult;
	}

	public String getHardMend() {
		return hardMend;
	}

	public Long getPlanId() {
		return planId;
	}

	public Long getSelfId() {
		return selfId;
	}

	public String getSelfShort() {
		return selfShort;
	}

	public String getStandbyStr() {
		return standbyStr;
	}

	public Long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setAssessContent(String assessContent) {
		this.assessContent = assessContent;
	}

	public void setAssessId(Long assessId) {
		this.assessId = assessId;
	}

	public void setAssessResult(String assessResult) {
		this.assessResult = assessResult;
	}

	public void setHardMend(String hardMend) {
		this.hardMend = hardMend;
	}

	public void setPlanId(Long planId) {
		this.planId = planId;
	}

	/**
	 * The only way to assign selfId after construction.
	 */
	public void setSelfId(Long selfId) {
		this.selfId = selfId;
	}

	public void setSelfShort(String selfShort) {
		this.selfShort = selfShort;
	}

	public void setStandbyStr(String standbyStr) {
		this.standbyStr = standbyStr;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
