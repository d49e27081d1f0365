/*
 * Supplies the id, the owning EmployeeVO and the begin and end Dates that history rows such as
 * CompetenceVO inherit, so each subclass declares only its own fields.
 */
package com.cytenia.org.vo.usermanager;

import java.io.Serializable;
import java.util.Date;

/**
 * What a row of an employee's history (certificate, training, employment) holds besides its own
 * fields: its id, the employee and the period.
 */
public class EmployeeHistoryVO implements Serializable {
	private Long id;
	private EmployeeVO employeeVO;
	/**
	 * The getters return the stored Date object itself, so a caller that mutates it changes this
	 * row; nothing here checks that beginDate comes before endDate.
	 */
	private Date beginDate; // 开始日期
	private Date endDate; // 结束日期

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public EmployeeVO getEmployeeVO() {
		return employeeVO;
	}

	public void setEmployeeVO(EmployeeVO employeeVO) {
		this.employeeVO = employeeVO;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
