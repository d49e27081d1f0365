/*
 * Holds one quarterly assessment plan stage: the year and quarter it covers, a process id, a plan
 * name, the assessors as an id string and a name string, a status, and the creating user and
 * organization with a creation time. The id and name strings are kept exactly as passed; nothing
 * here parses them or keeps them aligned with each other.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfEmpQuarterAssessPlanPO implements Serializable{
	/**
	 * planId is not a constructor parameter, so it stays null until setPlanId sets it.
	 */
	private Long planId;//绩效考核整改计划阶段ID
	private String assessYear;//考核年份
	private Long assessQuarter;//考核季度
	private Long processId;//流程ID
	private String planName;//计划名称
	/**
	 * userIdString and userNameString are separate strings: updating one through its setter leaves
	 * the other unchanged, so callers that change assessors need to set both.
	 */
	private String userIdString;//考核人用户ID
	private String userNameString;//考核人用户名称
	private Long statusFlag;//考核状态
	private Long userId;//用户ID号
	private String userName;//用户名称
	private Long orgId;//机构ID
	private String orgName;//机构名称
	private Date createDate;//创建时间
	/**
	 * Takes twelve positional arguments, starting with assessYear as a String and assessQuarter
	 * and processId as Longs. The adjacent Strings planName, userIdString and userNameString can
	 * be swapped without a compile error.
	 */
	public PerfEmpQuarterAssessPlanPO(String assessYear, Long assessQuarter,
			Long processId, String planName, String userIdString,
			String userNameString, Long statusFlag, Long userId,
			String userName, Long orgId, String orgName, Date createDate) {
		super();
		this.assessYear = assessYear;
		this.assessQuarter = assessQuarter;
		this.processId = processId;
		this.planName = planName;
		this.userIdString = userIdString;
		this.userNameString = userNameString;
		this.statusFlag = statusFlag;
		this.userId = userId;
		this.userName = userName;
		this.orgId = orgId;
		this.orgName = orgName;
		this.createDate = createDate;
	}
	public PerfEmpQuarterAssessPlanPO() {
		super();
	}
	public Long getAssessQuarter() {
		return assessQuarter;
	}
	public String getAssessYear() {
		return assessYear;
	}
	public Date getCreateDate() {
		return createDate;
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
	public Long getProcessId() {
		return processId;
	}
	/**
	 * Returns statusFlag as stored, which is null if it was never set.
	 */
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
	public void setAssessQuarter(Long assessQuarter) {
		this.assessQuarter = assessQuarter;
	}
	public void setAssessYear(String assessYear) {
		this.assessYear = assessYear;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setPlanId(Long planId) {
		this.planId = planId;
	}
	public void setPlanName(String planName) {
		this.planName = planName;
	}
	public void setProcessId(Long processId) {
		this.processId = processId;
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
