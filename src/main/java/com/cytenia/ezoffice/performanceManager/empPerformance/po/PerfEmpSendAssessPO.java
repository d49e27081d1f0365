/*
 * Holds one assessment entry: its plan stage and model, a name, start and end dates, the users to
 * assess as an id string and a name string, a status, the creating user and organization, a
 * creation time and a remark. Values go in through the thirteen-argument constructor or the
 * setters and come out through the getters unchanged. No check ties endDate to startDate, and the
 * user strings are not parsed.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfEmpSendAssessPO implements Serializable{
	/**
	 * The full constructor does not set assessId, so it is null until setAssessId is called.
	 */
	private Long assessId;//绩效考核计划ID
	private Long planId;//绩效考核整改计划阶段ID
	private Long modelId;//绩效考核模型ID
	private String assessName;//考核名称
	/**
	 * startDate and endDate hold the caller's Date objects, so a later change to those objects
	 * also changes this instance; the same holds for dates read through the getters.
	 */
	private Date startDate;//考核开始时间
	private Date endDate;//考核结束时间
	private String userIdString;//需要考核人用户ID
	private String userNameString;//需要考核人用户名称
	private Long statusFlag;//考核状态
	private Long userId;//用户ID号
	private String userName;//用户名称
	private Long orgId;//机构ID
	private String orgName;//机构名称
	private Date createDate;//创建时间
	/**
	 * remark is also left out of the constructor, so it can only be filled through setRemark and
	 * is null otherwise.
	 */
	private String remark;//备注
	/**
	 * The three Date arguments are startDate, endDate and, last, createDate. Passing them in
	 * another order still compiles, so a swapped start and end would go unnoticed here.
	 */
	public PerfEmpSendAssessPO(Long planId, Long modelId, String assessName,
			Date startDate, Date endDate, String userIdString,
			String userNameString, Long statusFlag, Long userId,
			String userName, Long orgId, String orgName, Date createDate) {
		super();
		this.planId = planId;
		this.modelId = modelId;
		this.assessName = assessName;
		this.startDate = startDate;
		this.endDate = endDate;
		this.userIdString = userIdString;
		this.userNameString = userNameString;
		this.statusFlag = statusFlag;
		this.userId = userId;
		this.userName = userName;
		this.orgId = orgId;
		this.orgName = orgName;
		this.createDate = createDate;
	}
	public PerfEmpSendAssessPO() {
		super();
	}
	public Long getAssessId() {
		return assessId;
	}
	public String getAssessName() {
		return assessName;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public Long getModelId() {
		return modelId;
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
	public String getRemark() {
		return remark;
	}
	public Date getStartDate() {
		return startDate;
	}
	public Long getStatusFlag() {
		return statusFlag;
	}
	public Long getUserId() {
		return userId;
	}
	/**
	 * Returns the id string exactly as stored; any splitting into separate ids happens outside
	 * this class.
	 */
	public String getUserIdString() {
		return userIdString;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserNameString() {
		return userNameString;
	}
	public void setAssessId(Long assessId) {
		this.assessId = assessId;
	}
	public void setAssessName(String assessName) {
		this.assessName = assessName;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public void setModelId(Long modelId) {
		this.modelId = modelId;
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
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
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
