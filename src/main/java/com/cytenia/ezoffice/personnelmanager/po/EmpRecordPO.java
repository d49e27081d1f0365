/*
 * Base for per-employee records: subclasses inherit the id, the employee as an EmployeeVO object
 * and an organisation id. Being Serializable, a record can be written out only if its EmployeeVO
 * is serializable too.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.Serializable;

/**
 * What an employee's record (attendance, compensation, check, residence permit) holds besides its
 * own fields: its id, the employee and the employee's organisation when it was written.
 */
public class EmpRecordPO implements Serializable {
	private Long id;
	private EmployeeVO emp; // 员工
	private Long empOrg; // 员工所在部门

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public EmployeeVO getEmp() {
		return emp;
	}

	public void setEmp(EmployeeVO emp) {
		this.emp = emp;
	}

	public Long getEmpOrg() {
		return empOrg;
	}

	public void setEmpOrg(Long empOrg) {
		this.empOrg = empOrg;
	}
}
