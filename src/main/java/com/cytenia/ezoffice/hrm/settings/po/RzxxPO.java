/*
 * Ties one EmployeeVO to three Date fields and three String fields under a Long id. Each value is
 * exposed through a getter and setter that do no copying or checks.
 */
package com.cytenia.ezoffice.hrm.settings.po;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.Serializable;
import java.util.Date;

public class RzxxPO implements Serializable{
	
	private Long id;
	/**
	 * Holds the employee object itself, not an id. If this record is serialized, EmployeeVO must
	 * also be Serializable or writing fails with NotSerializableException.
	 */
	private EmployeeVO emp;
	/**
	 * The three dates are independent of each other; nothing here orders them or requires any of
	 * them to be set.
	 */
	private Date rzDate;
	private Date zzDate;
	private Date ydwlzDate;
	private String ydwlzReason;
	private String zpSource;
	/**
	 * A plain String with no length or format check.
	 */
	private String archiveAddress;                                                          	
    
	public String getArchiveAddress() {
		return archiveAddress;
	}
	public EmployeeVO getEmp() {
		return emp;
	}
	public Long getId() {
		return id;
	}
	public Date getRzDate() {
		return rzDate;
	}
	public Date getYdwlzDate() {
		return ydwlzDate;
	}
	public String getYdwlzReason() {
		return ydwlzReason;
	}
	public String getZpSource() {
		return zpSource;
	}
	public Date getZzDate() {
		return zzDate;
	}
	public void setArchiveAddress(String archiveAddress) {
		this.archiveAddress = archiveAddress;
	}
	public void setEmp(EmployeeVO emp) {
		this.emp = emp;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setRzDate(Date rzDate) {
		this.rzDate = rzDate;
	}
	public void setYdwlzDate(Date ydwlzDate) {
		this.ydwlzDate = ydwlzDate;
	}
	public void setYdwlzReason(String ydwlzReason) {
		this.ydwlzReason = ydwlzReason;
	}
	public void setZpSource(String zpSource) {
		this.zpSource = zpSource;
	}
	public void setZzDate(Date zzDate) {
		this.zzDate = zzDate;
	}
}
