/*
 * Plain serializable holder for one employee's attendance identity: id, name, organisation name, a
 * kqCode string and an Integer kqType, each stored and returned unchanged with no validation.
 */
package com.cytenia.ezoffice.hrm.kq.po;

import java.io.Serializable;

public class KQUserPO implements Serializable {
	private Long empId;
	private String empName;
	private String orgName;
	private String kqCode;
	/**
	 * A boxed Integer, so it is null until setKqType runs and unboxing it to int before then
	 * throws NullPointerException.
	 */
	private Integer kqType;
	public Long getEmpId() {
		return empId;
	}
	public String getEmpName() {
		return empName;
	}
	public String getKqCode() {
		return kqCode;
	}
	public Integer getKqType() {
		return kqType;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setEmpId(Long empId) {
		this.empId = empId;
	}
	public void setEmpName(String empName) {
		this.empName = empName;
	}
	public void setKqCode(String kqCode) {
		this.kqCode = kqCode;
	}
	public void setKqType(Integer kqType) {
		this.kqType = kqType;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	
	
}
