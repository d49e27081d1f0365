/*
 * Records one move of an employee: the date, a change-type id, the old and new organisation, duty
 * and post, plus the domain and who created the entry. Unlike the EmpRecordPO subclasses, it
 * refers to the employee by id only, and its own id is empChangeId. Nothing here checks that old
 * and new values differ or that the ids exist.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 人员调整: one employee moved to another organisation, duty or post.
 */
public class EmployeeChangePO implements Serializable {
	private Long empChangeId;
	/**
	 * The employee is held as a Long id, not an EmployeeVO, so reading the person takes a separate
	 * lookup.
	 */
	private Long empChangeEmpId;
	private Date empChangeDate;
	private Long empChangeChangeType; // 调整类型 (EmployeeChangeTypePO)
	/**
	 * Organisation ids are Long while duty and post ids are Strings, so compare each with values
	 * of its own type.
	 */
	private Long empChangeOldOrg;
	private Long empChangeNewOrg;
	private String empChangeOldDuty; // 职务 id
	private String empChangeNewDuty;
	private String oldStation; // 岗位 id
	private String newStation;
	private Long domainId;
	/**
	 * The ids of whoever entered the change, kept apart from the employee who moved.
	 */
	private Long createdEmp;
	private Long createdOrg;

	public Long getEmpChangeId() {
		return empChangeId;
	}

	public void setEmpChangeId(Long empChangeId) {
		this.empChangeId = empChangeId;
	}

	public Long getEmpChangeEmpId() {
		return empChangeEmpId;
	}

	public void setEmpChangeEmpId(Long empChangeEmpId) {
		this.empChangeEmpId = empChangeEmpId;
	}

	public Date getEmpChangeDate() {
		return empChangeDate;
	}

	public void setEmpChangeDate(Date empChangeDate) {
		this.empChangeDate = empChangeDate;
	}

	public Long getEmpChangeChangeType() {
		return empChangeChangeType;
	}

	public void setEmpChangeChangeType(Long empChangeChangeType) {
		this.empChangeChangeType = empChangeChangeType;
	}

	public Long getEmpChangeOldOrg() {
		return empChangeOldOrg;
	}

	public void setEmpChangeOldOrg(Long empChangeOldOrg) {
		this.empChangeOldOrg = empChangeOldOrg;
	}

	public Long getEmpChangeNewOrg() {
		return empChangeNewOrg;
	}

	public void setEmpChangeNewOrg(Long empChangeNewOrg) {
		this.empChangeNewOrg = empChangeNewOrg;
	}

	public String getEmpChangeOldDuty() {
		return empChangeOldDuty;
	}

	public void setEmpChangeOldDuty(String empChangeOldDuty) {
		this.empChangeOldDuty = empChangeOldDuty;
	}

	public String getEmpChangeNewDuty() {
		return empChangeNewDuty;
	}

	public void setEmpChangeNewDuty(String empChangeNewDuty) {
		this.empChangeNewDuty = empChangeNewDuty;
	}

	public String getOldStation() {
		return oldStation;
	}

	public void setOldStation(String oldStation) {
		this.oldStation = oldStation;
	}

	public String getNewStation() {
		return newStation;
	}

	public void setNewStation(String newStation) {
		this.newStation = newStation;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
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
}
