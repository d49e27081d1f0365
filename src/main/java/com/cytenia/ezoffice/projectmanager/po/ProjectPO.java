/*
 * Holds a project as a serializable bean whose getters and setters only store and return values,
 * with no checks. Member lists are single strings of "$id$" entries, kept beside a parallel names
 * string. Status and progress are boxed Integers and appStatus is a String, so callers must handle
 * null. The attachment and task collections are raw Sets whose elements callers must cast.
 */
package com.cytenia.ezoffice.projectmanager.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * A project (OA_PROJECT): its type, manager and members ("$id$" each), dates, status (0 not
 * started, 1 in hand, 2 done, 3 postponed, 4 cancelled), progress, whom it reports to, its files
 * (projectAccessoryPO), its tasks and appStatus "1" once its approval is through.
 */
public class ProjectPO implements Serializable {
	private Long id;
	private String name;
	private String code;
	private ProjectTypePO projectType;
	/**
	 * Boxed, so a project with no status gives null and unboxing it, as in a switch, throws
	 * NullPointerException; compare with equals or check for null first.
	 */
	private Integer status;
	/**
	 * The manager is held as both an id and a name, and nothing here keeps them in step; whoever
	 * sets one must set the other.
	 */
	private Long managerId;
	private String managerName;
	/**
	 * Each id is wrapped in dollars, so members 3 and 7 read "$3$$7$". The delimiters let a search
	 * for "$7$" match member 7 but not 77.
	 */
	private String memberIds;
	/**
	 * Parallel to memberIds, and filled separately; nothing ties the order or count of names to
	 * the ids.
	 */
	private String memberNames;
	/**
	 * The dates are mutable java.util.Date objects returned as stored, so changing a returned date
	 * changes the project.
	 */
	private Date startDate;
	private Date endDate;
	private String description;
	private String remark;
	private String reportTo;
	private String reportToUserIds;
	/**
	 * The reason, time and employee of the latest update; they are not set automatically and must
	 * be written with each edit.
	 */
	private String updateReason;
	private Date updateDate;
	private Long updateEmpid;
	private Long createEmpId;
	private Long createOrgId;
	private Date createDate;
	private Long domainId;
	/**
	 * A String compared against "1", so the int 1 or a null value does not count as approved.
	 */
	private String appStatus;
	/**
	 * A boxed Integer with no range check here; null means no progress has been given.
	 */
	private Integer projectfinishrate;
	/**
	 * A raw Set; each element must be cast by the reader, and a null Set is possible until it is
	 * set.
	 */
	private Set projectAccessoryPO;
	private Set tasks;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ProjectTypePO getProjectType() {
		return projectType;
	}

	public void setProjectType(ProjectTypePO projectType) {
		this.projectType = projectType;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Long getManagerId() {
		return managerId;
	}

	public void setManagerId(Long managerId) {
		this.managerId = managerId;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getMemberIds() {
		return memberIds;
	}

	public void setMemberIds(String memberIds) {
		this.memberIds = memberIds;
	}

	public String getMemberNames() {
		return memberNames;
	}

	public void setMemberNames(String memberNames) {
		this.memberNames = memberNames;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getReportTo() {
		return reportTo;
	}

	public void setReportTo(String reportTo) {
		this.reportTo = reportTo;
	}

	public String getReportToUserIds() {
		return reportToUserIds;
	}

	public void setReportToUserIds(String reportToUserIds) {
		this.reportToUserIds = reportToUserIds;
	}

	public String getUpdateReason() {
		return updateReason;
	}

	public void setUpdateReason(String updateReason) {
		this.updateReason = updateReason;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public Long getUpdateEmpid() {
		return updateEmpid;
	}

	public void setUpdateEmpid(Long updateEmpid) {
		this.updateEmpid = updateEmpid;
	}

	public Long getCreateEmpId() {
		return createEmpId;
	}

	public void setCreateEmpId(Long createEmpId) {
		this.createEmpId = createEmpId;
	}

	public Long getCreateOrgId() {
		return createOrgId;
	}

	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public String getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	public Integer getProjectfinishrate() {
		return projectfinishrate;
	}

	public void setProjectfinishrate(Integer projectfinishrate) {
		this.projectfinishrate = projectfinishrate;
	}

	public Set getProjectAccessoryPO() {
		return projectAccessoryPO;
	}

	public void setProjectAccessoryPO(Set projectAccessoryPO) {
		this.projectAccessoryPO = projectAccessoryPO;
	}

	public Set getTasks() {
		return tasks;
	}

	public void setTasks(Set tasks) {
		this.tasks = tasks;
	}
}
