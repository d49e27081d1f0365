/*
 * Holds one department plan: the chosen department, category, source, responsible person, quality
 * text, year and quarter, creator details, two status strings, a quality ratio, three task sets
 * and the leader role the plan belongs to. The only constructor sets nothing, so every field
 * starts null and is filled through setters, none of which checks its value. Names sit beside ids
 * (deptName, responsiblePersonName) as separate fields, so changing one does not update the other.
 * Task sets are held and returned by reference, so changes made through getPlanTask1, getPlanTask2
 * or getPlanTask3 reach this plan directly. PlanTaskPO points back here only by a planId number,
 * not by object.
 */
package com.cytenia.ezoffice.assessment.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class DeptPlanPO implements Serializable {

	/**
	 * 主键
	 */
	private Long planId;

	/**
	 * 所属部门，数据是被选的部门，不一定和填写人填写时所属的部门一致
	 */
	private Long deptId;

	private String deptName;

	/**
	 * 计划类型，1：重点计划 ， 2：重点领域（非单位&全局重点），3：非重点计划。
	 */
	private String planCategory;

	/**
	 * 计划来源 1、上级安排 ； 2、领导批示 ； 3、临时工作 ； 4、专项任务子任务
	 */
	private Long planSource;

	/**
	 * 责任人->从用户人员表里抽取
	 */
	private Long responsiblePersonId;

	private String responsiblePersonName;

	/**
	 * 质量要求
	 */
	private String planQuality;

	/**
	 * 计划年度
	 */
	private String planAnnual;

	/**
	 * 计划的季度。
	 */
	private String planQuarter;

	/**
	 * 创建人ID,关联该计划表字段
	 */
	private Long createUserId;

	/**
	 * 创建人机构ID
	 */
	private Long createOrgId;

	/**
	 * 创建时间
	 */
	private Date createDate;

	/**
	 * 域ID
	 */
	private Long domainId;

	/**
	 * 年度考核①12＞分解状态10
	 */
	private String auditStatus;

	/**
	 * 季度考核22＞分解状态11
	 */
	private String decomposeStatus;

	/**
	 * 进行定性-定量考核的划分比例。（0~100）
	 */
	private Double planQualityRatio;

	/**
	 * planTask1, planTask2 and planTask3 are raw Sets, so their element type is not fixed here and
	 * readers cast what they take out.
	 */
	private Set planTask1;

	private Set planTask2;
	private Set planTask3;

	/**
	 * This is a whole AssUserRolePO rather than an id, so Java serialization writes the role
	 * object out together with the plan.
	 */
	private AssUserRolePO userRole;

	/**
	 * 构造函数
	 * 
	 */
	public DeptPlanPO() {
		super();
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public Long getCreateOrgId() {
		return createOrgId;
	}

	public Long getCreateUserId() {
		return createUserId;
	}

	/**
	 * auditStatus and decomposeStatus are Strings, so they compare as text, and a status written
	 * with a leading zero stays distinct from its plain number.
	 */
	public String getDecomposeStatus() {
		return decomposeStatus;
	}

	public Long getDeptId() {
		return deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public Long getDomainId() {
		return domainId;
	}

	public String getPlanAnnual() {
		return planAnnual;
	}

	public String getPlanCategory() {
		return planCategory;
	}

	public Long getPlanId() {
		return planId;
	}

	public String getPlanQuality() {
		return planQuality;
	}

	public Double getPlanQualityRatio() {
		return planQualityRatio;
	}

	public String getPlanQuarter() {
		return planQuarter;
	}

	public Long getPlanSource() {
		return planSource;
	}

	public Set getPlanTask1() {
		return planTask1;
	}

	public Set getPlanTask2() {
		return planTask2;
	}

	public Set getPlanTask3() {
		return planTask3;
	}

	public Long getResponsiblePersonId() {
		return responsiblePersonId;
	}

	public String getResponsiblePersonName() {
		return responsiblePersonName;
	}

	public AssUserRolePO getUserRole() {
		return userRole;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}

	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public void setDecomposeStatus(String decomposeStatus) {
		this.decomposeStatus = decomposeStatus;
	}

	public void setDeptId(Long deptId) {
		this.deptId = deptId;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setPlanAnnual(String planAnnual) {
		this.planAnnual = planAnnual;
	}

	public void setPlanCategory(String planCategory) {
		this.planCategory = planCategory;
	}

	public void setPlanId(Long planId) {
		this.planId = planId;
	}

	public void setPlanQuality(String planQuality) {
		this.planQuality = planQuality;
	}

	/**
	 * No check keeps the value inside the 0 to 100 range its field comment gives, so 150 or a
	 * negative number is stored as is.
	 */
	public void setPlanQualityRatio(Double planQualityRatio) {
		this.planQualityRatio = planQualityRatio;
	}

	public void setPlanQuarter(String planQuarter) {
		this.planQuarter = planQuarter;
	}

	public void setPlanSource(Long planSource) {
		this.planSource = planSource;
	}

	public void setPlanTask1(Set planTask1) {
		this.planTask1 = planTask1;
	}

	public void setPlanTask2(Set planTask2) {
		this.planTask2 = planTask2;
	}

	public void setPlanTask3(Set planTask3) {
		this.planTask3 = planTask3;
	}

	public void setResponsiblePersonId(Long responsiblePersonId) {
		this.responsiblePersonId = responsiblePersonId;
	}

	public void setResponsiblePersonName(String responsiblePersonName) {
		this.responsiblePersonName = responsiblePersonName;
	}

	public void setUserRole(AssUserRolePO userRole) {
		this.userRole = userRole;
	}

}
