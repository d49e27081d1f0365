/*
 * Holds one task split out of a plan: its plan, job and work-item ids, parent task, department,
 * responsible person, category, required and actual completion dates, standards text, result, year
 * and quarter, two scores, a level, appeal and memo text, a sort number, an audit status and a
 * leader role. Tasks link into a tree through parentTask, a direct PlanTaskPO reference, while the
 * plan is held only as a planId number. The only constructor sets nothing, so every field starts
 * null. No setter checks or derives anything, so nothing here copies year, quarter or status from
 * a plan, and callers set them.
 */
package com.cytenia.ezoffice.assessment.po;

import java.io.Serializable;
import java.util.Date;

public class PlanTaskPO implements Serializable {

	/**
	 * 主键
	 */
	private Long taskId;

	/**
	 * 对应计划
	 */
	private Long planId;

	/**
	 * 对应作业问题
	 */
	private Long jobId;

	/**
	 * 对应工作ID
	 * 
	 */

	private Long worksetId;

	/**
	 * 对应工作名称
	 * 
	 */
	private String workName;

	/**
	 * 父任务
	 */
	private PlanTaskPO parentTask;

	/**
	 * 归属部门
	 */
	private Long deptId;

	/**
	 * Kept beside deptId rather than looked up from it, so both need setting.
	 */
	private String deptName;

	/**
	 * 责任人->从立项表里中抽取
	 */
	private Long responsiblePersonId;

	private String responsiblePersonName;

	/**
	 * 任务类型：首季 ：1 ，次季：2 ，年终：3
	 * 可以用于明显指示在该对象表（对应细分任务表）里面，是那个季度的数据
	 */
	private String taskCategory;

	/**
	 * 要求完成的时间
	 */
	private Date requiredCompletionDate;

	/**
	 * 实际完成时间
	 */
	private Date actualCompletionDate;

	/**
	 * 年度标准内容
	 */
	private String standardsRequirements;

	/**
	 * 完成结果
	 */
	private String result;

	/**
	 * 任务年度->从其父的计划里面抽取。
	 */
	private String taskAnnual;

	/**
	 * 任务季度；
	 */
	private String taskQuarter;

	/**
	 * 考核的得分
	 */
	private Double score;

	/**
	 * 实际得分（扣分情况下的折算成绩）
	 */
	private Double actualScore;

	/**
	 * 考核级别:A,B,C,D,E
	 */
	private Long performanceLevel;

	/**
	 * 评分申诉
	 */
	private String assessmentAppeals;

	/**
	 * 备注
	 */
	private String memos;

	/**
	 * 排序号
	 */
	private Integer sortNo;

	/**
	 * 任务考核状态->来源是所对应的父计划的状态
	 * 当06的时候，考核才可以做，之前没有被评审过，不需要做考核处理
	 */
	private String taskAuditStatus;

	/**
	 * This is a whole AssUserRolePO rather than an id, so it is serialized together with the task.
	 */
	private AssUserRolePO userRole;

	/** default constructor */
	public PlanTaskPO() {
	}

	public Date getActualCompletionDate() {
		return actualCompletionDate;
	}

	public Double getActualScore() {
		return actualScore;
	}

	public String getAssessmentAppeals() {
		return assessmentAppeals;
	}

	public Long getDeptId() {
		return deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public Long getJobId() {
		return jobId;
	}

	public String getMemos() {
		return memos;
	}

	/**
	 * Returns the parent object directly, or null when none was set.
	 */
	public PlanTaskPO getParentTask() {
		return parentTask;
	}

	/**
	 * Stored as a plain Long with no range check.
	 */
	public Long getPerformanceLevel() {
		return performanceLevel;
	}

	public Long getPlanId() {
		return planId;
	}

	public Date getRequiredCompletionDate() {
		return requiredCompletionDate;
	}

	public Long getResponsiblePersonId() {
		return responsiblePersonId;
	}

	public String getResponsiblePersonName() {
		return responsiblePersonName;
	}

	public String getResult() {
		return result;
	}

	public Double getScore() {
		return score;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public String getStandardsRequirements() {
		return standardsRequirements;
	}

	public String getTaskAnnual() {
		return taskAnnual;
	}

	/**
	 * taskAuditStatus is a String, so a status such as 06 keeps its leading zero and must be
	 * compared as text with equals.
	 */
	public String getTaskAuditStatus() {
		return taskAuditStatus;
	}

	public String getTaskCategory() {
		return taskCategory;
	}

	public Long getTaskId() {
		return taskId;
	}

	public String getTaskQuarter() {
		return taskQuarter;
	}

	public AssUserRolePO getUserRole() {
		return userRole;
	}

	public String getWorkName() {
		return workName;
	}

	public Long getWorksetId() {
		return worksetId;
	}

	public void setActualCompletionDate(Date actualCompletionDate) {
		this.actualCompletionDate = actualCompletionDate;
	}

	/**
	 * actualScore is stored apart from score, and setting one does not recompute the other.
	 */
	public void setActualScore(Double actualScore) {
		this.actualScore = actualScore;
	}

	public void setAssessmentAppeals(String assessmentAppeals) {
		this.assessmentAppeals = assessmentAppeals;
	}

	public void setDeptId(Long deptId) {
		this.deptId = deptId;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public void setMemos(String memos) {
		this.memos = memos;
	}

	/**
	 * No check stops a task from becoming its own parent or an ancestor's parent, so a walk up
	 * getParentTask ends only at a task whose parentTask is null.
	 */
	public void setParentTask(PlanTaskPO parentTask) {
		this.parentTask = parentTask;
	}

	public void setPerformanceLevel(Long performanceLevel) {
		this.performanceLevel = performanceLevel;
	}

	public void setPlanId(Long planId) {
		this.planId = planId;
	}

	public void setRequiredCompletionDate(Date requiredCompletionDate) {
		this.requiredCompletionDate = requiredCompletionDate;
	}

	public void setResponsiblePersonId(Long responsiblePersonId) {
		this.responsiblePersonId = responsiblePersonId;
	}

	public void setResponsiblePersonName(String responsiblePersonName) {
		this.responsiblePersonName = responsiblePersonName;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	/**
	 * sortNo is an Integer, so a task with no number set reads back null rather than 0.
	 */
	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public void setStandardsRequirements(String standardsRequirements) {
		this.standardsRequirements = standardsRequirements;
	}

	public void setTaskAnnual(String taskAnnual) {
		this.taskAnnual = taskAnnual;
	}

	public void setTaskAuditStatus(String taskAuditStatus) {
		this.taskAuditStatus = taskAuditStatus;
	}

	public void setTaskCategory(String taskCategory) {
		this.taskCategory = taskCategory;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	/**
	 * taskQuarter and taskCategory are separate strings, and nothing here keeps them in step.
	 */
	public void setTaskQuarter(String taskQuarter) {
		this.taskQuarter = taskQuarter;
	}

	public void setUserRole(AssUserRolePO userRole) {
		this.userRole = userRole;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	public void setWorksetId(Long worksetId) {
		this.worksetId = worksetId;
	}
}
