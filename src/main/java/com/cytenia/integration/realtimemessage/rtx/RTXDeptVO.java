/*
 * Carries one department's id, parent id, name and free-text info as strings through plain getters
 * and setters; nothing is checked or converted, so a null or empty value is passed on exactly as
 * set.
 */
package com.cytenia.integration.realtimemessage.rtx;

/**
 * RTX部门：同步到RTX服务器的部门（RTXSvrApi.saveDept）
 */
public class RTXDeptVO {

	private String deptId;
	private String deptParentId;
	private String deptName;
	private String deptInfo;

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptParentId() {
		return deptParentId;
	}

	public void setDeptParentId(String deptParentId) {
		this.deptParentId = deptParentId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDeptInfo() {
		return deptInfo;
	}

	public void setDeptInfo(String deptInfo) {
		this.deptInfo = deptInfo;
	}
}
