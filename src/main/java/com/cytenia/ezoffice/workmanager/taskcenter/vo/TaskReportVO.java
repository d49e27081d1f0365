/*
 * Serializable flat bean for a report as displayed. Compared with the persisted report, it names
 * the writer by empId instead of checkerId and carries file names as two single strings instead of
 * a set of file beans. Its accessors only store and return values.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.vo;


import java.io.Serializable;
import java.util.Date;

/**
 * A report on a task: who wrote it and when, its text, the progress it gives and its files' names.
 */
public class TaskReportVO implements Serializable {
	private Long reportId;
	private Long taskId;
	private Long empId;
	private String empName;
	private Date reportTime;
	private String reportInfo;
	private String reportAppend;
	private Integer finishRate;
	/**
	 * The report's domain id is held under the name trDomainId, which differs from the persisted
	 * report's domainId, so code copying between the two beans must map this field by hand.
	 */
	private Long trDomainId;
	/**
	 * fileName is the shown name and fileSaveName the stored one, matching accessoryname and
	 * accessorysavename on the file bean. Each field holds a single string, not a collection.
	 */
	private String fileName;
	private String fileSaveName;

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

	public Long getEmpId() {
		return empId;
	}

	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public Date getReportTime() {
		return reportTime;
	}

	public void setReportTime(Date reportTime) {
		this.reportTime = reportTime;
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

	public Long getTrDomainId() {
		return trDomainId;
	}

	public void setTrDomainId(Long trDomainId) {
		this.trDomainId = trDomainId;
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
