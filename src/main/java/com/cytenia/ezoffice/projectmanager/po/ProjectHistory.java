/*
 * Holds one row of a project's change history as a plain serializable bean: each instance records
 * a single field's value before and after an edit, who made it, when, and why. Nothing here checks
 * or derives anything. The rows of one edit are grouped only when callers give them the same
 * version text.
 */
package com.cytenia.ezoffice.projectmanager.po;

import java.io.Serializable;
import java.util.Date;

/**
 * One changed field of a project (OA_PROJECTHISTORY), by whom and when; the changes of one edit share
 * a version, and the one who changed it may give a reason.
 */
public class ProjectHistory implements Serializable {
	private Long id;
	private Long projectId;
	private String fieldName;
	/**
	 * The value before the change. Like fieldValue, it is kept as text whatever the field's type,
	 * so dates and numbers stay in whatever format the writer put them in.
	 */
	private String fieldOrignValue;
	private String fieldValue;
	private String reason;
	/**
	 * The changer's id is a String here while projectId is a Long, so compare it as text.
	 */
	private String assignUserId;
	private String assignUserName;
	/**
	 * java.util.Date is mutable and the getter hands out the stored object, so changing the
	 * returned date changes this row.
	 */
	private Date createTime;
	private String version;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getProjectId() {
		return projectId;
	}

	public void setProjectId(Long projectId) {
		this.projectId = projectId;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldOrignValue() {
		return fieldOrignValue;
	}

	public void setFieldOrignValue(String fieldOrignValue) {
		this.fieldOrignValue = fieldOrignValue;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getAssignUserId() {
		return assignUserId;
	}

	public void setAssignUserId(String assignUserId) {
		this.assignUserId = assignUserId;
	}

	public String getAssignUserName() {
		return assignUserName;
	}

	public void setAssignUserName(String assignUserName) {
		this.assignUserName = assignUserName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
