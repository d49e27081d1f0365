/*
 * Serializable bean for one project report, holding who wrote it, for which project and domain,
 * its text and time, and a raw set of attachment objects, plus fileName and fileSaveName strings.
 * No accessor adds checks, so nulls and any values pass through unchanged.
 */
package com.cytenia.ezoffice.projectmanager.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class ProjectReportPO implements Serializable {
	private Long reportId;

	private Long projectId;

	private Long empId;

	private Long domainId;

	private String empName;

	private String reportInfo;

	/**
	 * Kept by reference, since neither accessor copies the Date, so changing a returned value
	 * changes this report.
	 */
	private Date reportTime;

	/**
	 * Has no initial value, so getProjectReportAccessory returns null until set; the raw Set
	 * checks no element type, and the getter hands out the live set.
	 */
	private Set projectReportAccessory;
	/** The names of the report's files joined by "|", shown with the report; not stored. */
	private String fileName;
	/**
	 * Set independently of fileName, and nothing here keeps the two in step.
	 */
	private String fileSaveName;

	public Long getDomainId() {
		return domainId;
	}

	public Long getEmpId() {
		return empId;
	}

	public String getEmpName() {
		return empName;
	}

	public Long getProjectId() {
		return projectId;
	}

	public Set getProjectReportAccessory() {
		return projectReportAccessory;
	}

	public Long getReportId() {
		return reportId;
	}

	public String getReportInfo() {
		return reportInfo;
	}

	public Date getReportTime() {
		return reportTime;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setProjectId(Long projectId) {
		this.projectId = projectId;
	}

	public void setProjectReportAccessory(Set projectReportAccessory) {
		this.projectReportAccessory = projectReportAccessory;
	}

	public void setReportId(Long reportId) {
		this.reportId = reportId;
	}

	public void setReportInfo(String reportInfo) {
		this.reportInfo = reportInfo;
	}

	public void setReportTime(Date reportTime) {
		this.reportTime = reportTime;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSaveName() {
		return fileSaveName;
	}

	public void setFileSaveName(String fileSaveName) {
		this.fileSaveName = fileSaveName;
	}

}
