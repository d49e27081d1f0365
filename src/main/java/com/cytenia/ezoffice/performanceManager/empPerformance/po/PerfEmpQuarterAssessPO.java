/*
 * Records one quarterly assessment of a user: the year as a String and the quarter, the plan
 * stage, the assessor and whether it was a self assessment, a process id and its review state, the
 * user's organization, feedback and appeal flags, the resulting score and a validity flag. The
 * class only stores these values. The flags are Long values whose meaning is not fixed here, and
 * nothing checks that the year or quarter lie in any range.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfEmpQuarterAssessPO implements Serializable{
	/**
	 * The full constructor omits assessId, so it reads as null until setAssessId assigns it.
	 */
	private Long assessId;//季度考核ID
	private Long planId;//绩效考核整改计划阶段ID
	/**
	 * assessYear is a String, so comparing two values with compareTo orders them
	 * lexicographically: "9" sorts after "10", while years of equal length compare as expected.
	 */
	private String assessYear;//考核年份
	private Long assessQuarter;//考核季度
	private Long assessUserId;//考核人用户ID号
	private String assessUserName;//考核人用户名
	/**
	 * selfFlag, feedbackFlag, appealFlag and validFlag are Long rather than boolean, so each can
	 * also be null, and code that unboxes them into long must handle the unset case.
	 */
	private Long selfFlag;//是否本人考核
	private Long processId;//流程ID
	private Long processFlag;//审核状态
	private Long userId;//用户ID号
	private String userName;//用户姓名
	private Long orgId;//机构ID
	private String orgName;//机构名称
	private Date createDate;//创建时间
	private Long feedbackFlag;//是否反馈过绩效结果
	private Long appealFlag;//是否申诉过
	/**
	 * assessScore is stored as passed; this class does not compute it from any score records.
	 */
	private Double assessScore;//季度考核得分
	private Long validFlag;//有效标记
	/**
	 * Takes seventeen positional arguments, many of them adjacent Longs (selfFlag, processId,
	 * processFlag, userId, then feedbackFlag, appealFlag). Swapping any pair compiles and stores
	 * the values under the wrong fields, so callers must follow this exact order.
	 */
	public PerfEmpQuarterAssessPO(Long planId, String assessYear,
			Long assessQuarter, Long assessUserId, String assessUserName,
			Long selfFlag, Long processId, Long processFlag, Long userId,
			String userName, Long orgId, String orgName, Date createDate,
			Long feedbackFlag, Long appealFlag, Double assessScore,
			Long validFlag) {
		super();
		this.planId = planId;
		this.assessYear = assessYear;
		this.assessQuarter = assessQuarter;
		this.assessUserId = assessUserId;
		this.assessUserName = assessUserName;
		this.selfFlag = selfFlag;
		this.processId = processId;
		this.processFlag = processFlag;
		this.userId = userId;
		this.userName = userName;
		this.orgId = orgId;
		this.orgName = orgName;
		this.createDate = createDate;
		this.feedbackFlag = feedbackFlag;
		this.appealFlag = appealFlag;
		this.assessScore = assessScore;
		this.validFlag = validFlag;
	}
	public PerfEmpQuarterAssessPO() {
		super();
	}
	public Long getAppealFlag() {
		return appealFlag;
	}
	public Long getAssessId() {
		return assessId;
	}
	public Long getAssessQuarter() {
		return assessQuarter;
	}
	public Double getAssessScore() {
		return assessScore;
	}
	public Long getAssessUserId() {
		return assessUserId;
	}
	public String getAssessUserName() {
		return assessUserName;
	}
	public String getAssessYear() {
		return assessYear;
	}
	/**
	 * Returns the stored Date instance itself, so changes made through it are visible in this
	 * object.
	 */
	public Date getCreateDate() {
		return createDate;
	}
	public Long getFeedbackFlag() {
		return feedbackFlag;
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
	public Long getProcessFlag() {
		return processFlag;
	}
	public Long getProcessId() {
		return processId;
	}
	public Long getSelfFlag() {
		return selfFlag;
	}
	public Long getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public Long getValidFlag() {
		return validFlag;
	}
	public void setAppealFlag(Long appealFlag) {
		this.appealFlag = appealFlag;
	}
	public void setAssessId(Long assessId) {
		this.assessId = assessId;
	}
	public void setAssessQuarter(Long assessQuarter) {
		this.assessQuarter = assessQuarter;
	}
	public void setAssessScore(Double assessScore) {
		this.assessScore = assessScore;
	}
	public void setAssessUserId(Long assessUserId) {
		this.assessUserId = assessUserId;
	}
	public void setAssessUserName(String assessUserName) {
		this.assessUserName = assessUserName;
	}
	public void setAssessYear(String assessYear) {
		this.assessYear = assessYear;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setFeedbackFlag(Long feedbackFlag) {
		this.feedbackFlag = feedbackFlag;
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
	public void setProcessFlag(Long processFlag) {
		this.processFlag = processFlag;
	}
	public void setProcessId(Long processId) {
		this.processId = processId;
	}
	public void setSelfFlag(Long selfFlag) {
		this.selfFlag = selfFlag;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setValidFlag(Long validFlag) {
		this.validFlag = validFlag;
	}
	
	
}
