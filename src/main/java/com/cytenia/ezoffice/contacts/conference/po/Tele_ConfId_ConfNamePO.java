/*
 * Holds, for one conference id, who started it and in which organisation, as a serializable bean
 * of text fields under a Long id.
 */
package com.cytenia.ezoffice.contacts.conference.po;

/**
 * 电话会议的发起人与部门。
 */
public class Tele_ConfId_ConfNamePO implements java.io.Serializable {
	private Long id;
	/**
	 * The conference id is text, the same type as TeleConferencePO.confId.
	 */
	private String confId;
	private String empId;
	/**
	 * Names are stored next to their ids, empName beside empId and orgName beside orgId; nothing
	 * here keeps each pair in step.
	 */
	private String empName;
	private String orgId;
	private String orgName;
	private String confName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getConfId() {
		return confId;
	}

	public void setConfId(String confId) {
		this.confId = confId;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getConfName() {
		return confName;
	}

	public void setConfName(String confName) {
		this.confName = confName;
	}
}
