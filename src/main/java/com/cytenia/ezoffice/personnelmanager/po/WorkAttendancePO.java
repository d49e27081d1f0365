/*
 * Represents one employee's attendance entry for a year and month, with a note and a fill date, as
 * a serializable bean. Equality and hashing both use only id, so they stay consistent with each
 * other, and the other fields play no part in comparing records.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class WorkAttendancePO implements Serializable {
	private Long id;//员工考勤记录主键
	/**
	 * Typed as String, unlike the Long ids beside it, so callers must pass the domain id as text.
	 */
	private String domainId;//机构域id
	private Long emp;//员工ID
	private Long org;//部门ID
	private Integer year;//年份
	private Integer month;//月份
	private String record;//备注
	private Date fillDate;//填报日期
	
	@Override
	public boolean equals(Object other){
		if(!(other instanceof WorkAttendancePO)){
			return false;
		}
		WorkAttendancePO castOther = (WorkAttendancePO)other;
		// Two records whose id is still null compare equal here, so unsaved entries collapse into
		// one in a set.
		return new EqualsBuilder().append(this.getId(),castOther.getId()).isEquals();
	}

	public String getDomainId() {
		return domainId;
	}

	public Long getEmp() {
		return emp;
	}

	public Date getFillDate() {
		return fillDate;
	}

	public Long getId() {
		return id;
	}

	public Integer getMonth() {
		return month;
	}

	public Long getOrg() {
		return org;
	}

	public String getRecord() {
		return record;
	}

	public Integer getYear() {
		return year;
	}

	@Override
	public int hashCode(){
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public void setEmp(Long emp) {
		this.emp = emp;
	}

	public void setFillDate(Date fillDate) {
		this.fillDate = fillDate;
	}

	/**
	 * Setting id after the object is in a HashSet changes its hash code, and the set can then fail
	 * to find it.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}

	public void setOrg(Long org) {
		this.org = org;
	}

	public void setRecord(String record) {
		this.record = record;
	}
	
	public void setYear(Integer year) {
		this.year = year;
	}
}
