/*
 * An exam paper bean with a getter and a setter per field; no method checks or parses the encoded
 * strings described above, so their formats rest on whatever code writes them.
 */
package com.cytenia.ezoffice.examination.po;

import java.io.Serializable;
import java.util.Date;

/**
 * An exam paper (hr_exam_manage): its name, who takes it (scopeRange the names; scopeEmpID "$1$$2$",
 * scopeOrgID "*3**4*", scopeGroupID "@5@"), when (start and end day and time "HH:mm"), the questions
 * drawn from the bank (radioIds, checkIds, questionIds, each ",3,,7,") and how takers are told (tzfs:
 * 1 instant message, 2 system message, 3 internal mail).
 */
public class ExaminationManagePO implements Serializable {
	private Long id;
	private String examName;
	private String scopeRange;
	/**
	 * Each id is wrapped in its own delimiter, so a substring test for "$1$" cannot hit id 11 or
	 * 21.
	 */
	private String scopeEmpID;
	/**
	 * The same wrapping applies with "*", so "*4*" matches organization 4 only.
	 */
	private String scopeOrgID;
	private String scopeGroupID;
	/**
	 * Each day is a Date and its time a separate "HH:mm" string, so a full start or end needs both
	 * fields.
	 */
	private Date startDate;
	private String startTime;
	private Date endDate;
	private String endTime;
	/**
	 * Commas on both sides of every id let a search for ",7," find question 7 without matching 17
	 * or 70.
	 */
	private String radioIds;
	private String checkIds;
	private String questionIds;
	/**
	 * Kept as a string code, with the meanings 1, 2 and 3 described above.
	 */
	private String tzfs;
	/**
	 * The creator and the domain recorded for the paper.
	 */
	private Long createdEmp;
	private Long createdOrg;
	private Long domainId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getExamName() {
		return examName;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public String getScopeRange() {
		return scopeRange;
	}

	public void setScopeRange(String scopeRange) {
		this.scopeRange = scopeRange;
	}

	public String getScopeEmpID() {
		return scopeEmpID;
	}

	public void setScopeEmpID(String scopeEmpID) {
		this.scopeEmpID = scopeEmpID;
	}

	public String getScopeOrgID() {
		return scopeOrgID;
	}

	public void setScopeOrgID(String scopeOrgID) {
		this.scopeOrgID = scopeOrgID;
	}

	public String getScopeGroupID() {
		return scopeGroupID;
	}

	public void setScopeGroupID(String scopeGroupID) {
		this.scopeGroupID = scopeGroupID;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getRadioIds() {
		return radioIds;
	}

	public void setRadioIds(String radioIds) {
		this.radioIds = radioIds;
	}

	public String getCheckIds() {
		return checkIds;
	}

	public void setCheckIds(String checkIds) {
		this.checkIds = checkIds;
	}

	public String getQuestionIds() {
		return questionIds;
	}

	public void setQuestionIds(String questionIds) {
		this.questionIds = questionIds;
	}

	public String getTzfs() {
		return tzfs;
	}

	public void setTzfs(String tzfs) {
		this.tzfs = tzfs;
	}

	public Long getCreatedEmp() {
		return createdEmp;
	}

	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}

	public Long getCreatedOrg() {
		return createdOrg;
	}

	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
