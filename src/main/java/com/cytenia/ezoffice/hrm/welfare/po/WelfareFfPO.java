/*
 * Serializable data holder for one record linking an organisation (by id and name) and an
 * EmployeeVO to two month numbers, a year, a status string, a date and a raw Set held under ffMx.
 * Each getter returns its field as stored and each setter overwrites it with no checks or
 * defaults, so any field stays null until set.
 */
package com.cytenia.ezoffice.hrm.welfare.po;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class WelfareFfPO implements Serializable {
	private Long id;
	private Long orgId;
	private String orgName;
	private EmployeeVO emp;
	private Integer ffMonth1;
	private Integer ffMonth2;
	/**
	 * This is a raw Set, so the element type is not checked at compile time and callers must cast
	 * elements themselves.
	 */
	private Set ffMx;
	private String ffYear;
	private String ffStatus;
	private Date ffDate;
	
	public EmployeeVO getEmp() {
		return emp;
	}
	public Date getFfDate() {
		return ffDate;
	}
	public Integer getFfMonth1() {
		return ffMonth1;
	}
	public Integer getFfMonth2() {
		return ffMonth2;
	}
	public Set getFfMx() {
		return ffMx;
	}
	public String getFfStatus() {
		return ffStatus;
	}
	public String getFfYear() {
		return ffYear;
	}
	public Long getId() {
		return id;
	}
	public Long getOrgId() {
		return orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setEmp(EmployeeVO emp) {
		this.emp = emp;
	}
	public void setFfDate(Date ffDate) {
		this.ffDate = ffDate;
	}
	public void setFfMonth1(Integer ffMonth1) {
		this.ffMonth1 = ffMonth1;
	}
	public void setFfMonth2(Integer ffMonth2) {
		this.ffMonth2 = ffMonth2;
	}
	/**
	 * This keeps the caller's Set reference itself, so later changes to that set show through this
	 * object.
	 */
	public void setFfMx(Set ffMx) {
		this.ffMx = ffMx;
	}
	public void setFfStatus(String ffStatus) {
		this.ffStatus = ffStatus;
	}
	public void setFfYear(String ffYear) {
		this.ffYear = ffYear;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

}
