/*
 * Links one EmployeeVO to three String fields under a Long id, with plain accessors and no checks.
 */
package com.cytenia.ezoffice.hrm.settings.po;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.Serializable;

public class VocationQulificationPO implements Serializable{
	
	private Long id;
	private EmployeeVO emp;
	private String zgType;
	private String zgLevel;
	/**
	 * A String, not a Date, so no date format is enforced; sorting or comparing such values is
	 * textual unless callers parse them first.
	 */
	private String zgDate;                                                         	
    
	public EmployeeVO getEmp() {
		return emp;
	}
	public Long getId() {
		return id;
	}
	public String getZgDate() {
		return zgDate;
	}
	public String getZgLevel() {
		return zgLevel;
	}
	public String getZgType() {
		return zgType;
	}
	public void setEmp(EmployeeVO emp) {
		this.emp = emp;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setZgDate(String zgDate) {
		this.zgDate = zgDate;
	}
	public void setZgLevel(String zgLevel) {
		this.zgLevel = zgLevel;
	}
	public void setZgType(String zgType) {
		this.zgType = zgType;
	}
}
