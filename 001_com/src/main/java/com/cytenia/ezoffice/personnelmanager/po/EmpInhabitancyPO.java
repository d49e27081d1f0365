package com.cytenia.ezoffice.personnelmanager.po;

import com.cytenia.org.vo.usermanager.EmployeeVO;
import java.io.Serializable;
import java.util.Date;

/**
 * 居住证: when an employee's residence permit was granted and when it must be renewed.
 */
public class EmpInhabitancyPO implements Serializable {
	private Long id;
	private EmployeeVO emp;
	private Long empOrg;
	private Date beginDate; // 办理日期
	private Date continueDate; // 续办日期
	private String yearLimit; // 年限
	private String memos;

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

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getContinueDate() {
		return continueDate;
	}

	public void setContinueDate(Date continueDate) {
		this.continueDate = continueDate;
	}

	public String getYearLimit() {
		return yearLimit;
	}

	public void setYearLimit(String yearLimit) {
		this.yearLimit = yearLimit;
	}

	public String getMemos() {
		return memos;
	}

	public void setMemos(String memos) {
		this.memos = memos;
	}
}
