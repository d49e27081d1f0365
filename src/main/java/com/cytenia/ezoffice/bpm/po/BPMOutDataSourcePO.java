/*
 * Describes an external data source linked to a process and a task: a code and type, query text in
 * outDataSourceSql, a field list in outDataSourceFields, and a numeric isProcessSet marker. It is
 * a serializable holder whose paired getters and setters store values unchecked, so the meaning of
 * each string is left to the code that reads it.
 */
package com.cytenia.ezoffice.bpm.po;

import java.io.Serializable;

public class BPMOutDataSourcePO implements Serializable {
	private Long outDataSourceId;
	private String outDataSourceCode;
	private String outDataSourceType;
	private String outDataSourceSql;
	private String outDataSourceFields;
	private String processId;
	private String taskId;
	private Long isProcessSet;

	public Long getOutDataSourceId() {
		return outDataSourceId;
	}

	public void setOutDataSourceId(Long outDataSourceId) {
		this.outDataSourceId = outDataSourceId;
	}

	public String getOutDataSourceCode() {
		return outDataSourceCode;
	}

	public void setOutDataSourceCode(String outDataSourceCode) {
		this.outDataSourceCode = outDataSourceCode;
	}

	public String getOutDataSourceType() {
		return outDataSourceType;
	}

	public void setOutDataSourceType(String outDataSourceType) {
		this.outDataSourceType = outDataSourceType;
	}

	public String getOutDataSourceSql() {
		return outDataSourceSql;
	}

	public void setOutDataSourceSql(String outDataSourceSql) {
		this.outDataSourceSql = outDataSourceSql;
	}

	public String getOutDataSourceFields() {
		return outDataSourceFields;
	}

	public void setOutDataSourceFields(String outDataSourceFields) {
		this.outDataSourceFields = outDataSourceFields;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * isProcessSet is a Long rather than a boolean, so it can hold null or any number; this class
	 * gives no meaning to particular values.
	 */
	public Long getIsProcessSet() {
		return isProcessSet;
	}

	public void setIsProcessSet(Long isProcessSet) {
		this.isProcessSet = isProcessSet;
	}
}
