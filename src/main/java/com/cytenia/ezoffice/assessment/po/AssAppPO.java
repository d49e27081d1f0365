/*
 * Represents an application record as a serializable bean. It carries the creating user's and
 * organization's ids and names, a domain id, a creation date, audit status text, and two raw sets
 * for tasks and attachments. Every accessor is a plain field read or write with no checks.
 */
package com.cytenia.ezoffice.assessment.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class AssAppPO implements Serializable {
	private Long AppId;
	private Long createUserId;
	private String createUserName;
	private Long createOrgId;
	private String createOrgName;
	private Long domainId;
	/**
	 * java.util.Date is mutable and is stored and returned by reference, so a caller that changes
	 * the returned object also changes this record.
	 */
	private Date createDate;	
	private String auditStatus;
	/**
	 * Raw Set with an unchecked element type, so whoever fills it decides what it contains; it
	 * stays null until setTasks is called.
	 */
	private Set tasks;
	private Set dealAccessorys;

	public Long getAppId() {
		return AppId;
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

	public String getCreateOrgName() {
		return createOrgName;
	}

	public Long getCreateUserId() {
		return createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public Set getDealAccessorys() {
		return dealAccessorys;
	}

	public Long getDomainId() {
		return domainId;
	}

	public Set getTasks() {
		return tasks;
	}

	/**
	 * The parameter shadows the capitalized field, and the "this." qualifier is what makes the
	 * assignment reach the field rather than the parameter.
	 */
	public void setAppId(Long AppId) {
		this.AppId = AppId;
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

	public void setCreateOrgName(String createOrgName) {
		this.createOrgName = createOrgName;
	}

	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public void setDealAccessorys(Set dealAccessorys) {
		this.dealAccessorys = dealAccessorys;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setTasks(Set tasks) {
		this.tasks = tasks;
	}
	


}
