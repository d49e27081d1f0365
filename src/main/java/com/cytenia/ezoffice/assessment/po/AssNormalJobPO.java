/*
 * Holds a job record as a serializable bean exposed through plain getters and setters. It carries
 * the creating user and organization ids, a domain id, a creation date, audit status text and a
 * raw set of plan tasks.
 */
package com.cytenia.ezoffice.assessment.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class AssNormalJobPO implements Serializable{
	/**
	 * The field is capitalized behind getJobId/setJobId, so the bean property is "jobId". setJobId
	 * assigns without "this." because its lowercase parameter does not shadow the field.
	 */
	private Long JobId;
	private Long createUserId;
	private Long createOrgId;
	private Long domainId;
	private Date createDate;	
	private String auditStatus;
	/**
	 * Stored and returned by reference with an unchecked element type; it is null until
	 * setPlanTask is called.
	 */
	private Set planTask;
	
	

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

	public Long getDomainId() {
		return domainId;
	}

	public Long getJobId() {
		return JobId;
	}

	public Set getPlanTask() {
		return planTask;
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

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setJobId(Long jobId) {
		JobId = jobId;
	}

	public void setPlanTask(Set planTask) {
		this.planTask = planTask;
	}
	
	

}
