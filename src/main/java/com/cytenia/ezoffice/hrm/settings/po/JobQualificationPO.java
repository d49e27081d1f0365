/*
 * Serializable bean linking an EmployeeVO to a PersonalPositionPO, with two strings for the kind
 * and the year; fields are stored and returned without checks.
 */
package com.cytenia.ezoffice.hrm.settings.po;

import com.cytenia.ezoffice.personnelmanager.po.PersonalPositionPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.Serializable;

public class JobQualificationPO implements Serializable {
	/*
	 * id
	 */
	private Long id;
	/*
	 * 职称
	 */
	private PersonalPositionPO zcLevel;
	/*
	 * 评聘类别：初聘,续聘
	 */
	private String zcType;
	/*
	 * 考核年度
	 */
	private String zcDate;
	
	private EmployeeVO emp;

	public EmployeeVO getEmp() {
		return emp;
	}

	public void setEmp(EmployeeVO emp) {
		this.emp = emp;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public PersonalPositionPO getZcLevel() {
		return zcLevel;
	}

	public void setZcLevel(PersonalPositionPO zcLevel) {
		this.zcLevel = zcLevel;
	}

	public String getZcType() {
		return zcType;
	}

	/**
	 * zcType accepts any string; the two kinds named on the field are not enforced.
	 */
	public void setZcType(String zcType) {
		this.zcType = zcType;
	}

	public String getZcDate() {
		return zcDate;
	}

	/**
	 * The year is a String, so no numeric range or format is enforced.
	 */
	public void setZcDate(String zcDate) {
		this.zcDate = zcDate;
	}
	

	
}
