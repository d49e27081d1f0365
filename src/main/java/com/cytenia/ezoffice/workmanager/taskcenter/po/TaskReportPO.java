/*
 * Serializable bean for one report row: ids tying it to its task and writer, free-text fields, a
 * progress number, a timestamp, a domain id and a set of attached files. Every accessor only
 * stores or returns its field, so nothing here checks, defaults or copies a value.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * A report on a task (OA_TASKREPORT): who wrote it (checkerId, empName) and when, its text, the
 * progress it gives, and its files.
 */
public class TaskReportPO implements Serializable {
	private Long reportId;
	private Long taskId;
	private Long checkerId;
	private String empName;
	private String reportInfo;
	private String reportAppend;
	/**
	 * Held as an Integer, so it can be null when no progress is given, and nothing here limits its
	 * range.
	 */
	private Integer finishRate;
	private Date reportTime;
	private Long domainId;
	/**
	 * A raw Set with no element type. The setter keeps the given set itself and the getter returns
	 * that same reference, so a change made through either side shows in both.
	 */
	private Set taskReportAccessory;

	public Long getReportId() {
		return reportId;
	}

	public void setReportId(Long reportId) {
		this.reportId = reportId;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public Long getCheckerId() {
		return checkerId;
	}

	public void setCheckerId(Long checkerId) {
		this.checkerId = checkerId;
	}

	public Set getTaskReportAccessory() {
		return taskReportAccessory;
	}

	public void setTaskReportAccessory(Set taskReportAccessory) {
		this.taskReportAccessory = taskReportAccessory;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getReportInfo() {
		return reportInfo;
	}

	public void setReportInfo(String reportInfo) {
		this.reportInfo = reportInfo;
	}

	public String getReportAppend() {
		return reportAppend;
	}

	public void setReportAppend(String reportAppend) {
		this.reportAppend = reportAppend;
	}

	public Integer getFinishRate() {
		return finishRate;
	}

	public void setFinishRate(Integer finishRate) {
		this.finishRate = finishRate;
	}

	public Date getReportTime() {
		return reportTime;
	}

	public void setReportTime(Date reportTime) {
		this.reportTime = reportTime;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
