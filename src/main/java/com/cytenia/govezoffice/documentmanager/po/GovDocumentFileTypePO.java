/*
 * Mutable bean that pairs a file type string with a workflow process id and name, the creating
 * employee and organisation, and the employee allowed to modify it. It holds no logic: setters
 * store values and getters return them unchanged. It does not override equals or hashCode, so two
 * instances are equal only when they are the same object.
 */
package com.cytenia.govezoffice.documentmanager.po;

import java.io.Serializable;

public class GovDocumentFileTypePO implements Serializable {
 	/**
	 * 主键
	 */
	private Long id;

	/**
	 * The creator ids are boxed Long and stay null until set, while the modifier id below is held
	 * as a String.
	 */
	private Long createEmp;
	
	private Long createOrg;
	//修改人ID
	private String canModifyEmpId;
	//修改人姓名
	private String canModifyEmpName;
	
	private String processId;
	
	private String processName;
	
	private String fileType;

	public String getCanModifyEmpId() {
		return canModifyEmpId;
	}

	public String getCanModifyEmpName() {
		return canModifyEmpName;
	}

	public Long getCreateEmp() {
		return createEmp;
	}

	public Long getCreateOrg() {
		return createOrg;
	}

	public String getFileType() {
		return fileType;
	}

	public Long getId() {
		return id;
	}

	public String getProcessId() {
		return processId;
	}

	public String getProcessName() {
		return processName;
	}

	public void setCanModifyEmpId(String canModifyEmpId) {
		this.canModifyEmpId = canModifyEmpId;
	}

	public void setCanModifyEmpName(String canModifyEmpName) {
		this.canModifyEmpName = canModifyEmpName;
	}

	public void setCreateEmp(Long createEmp) {
		this.createEmp = createEmp;
	}

	public void setCreateOrg(Long createOrg) {
		this.createOrg = createOrg;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}
}
