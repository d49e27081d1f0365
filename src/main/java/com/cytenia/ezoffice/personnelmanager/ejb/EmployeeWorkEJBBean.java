/*
 * Binds the inherited EmpHistoryBean to WorkVO by passing that class to its constructor.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.org.vo.usermanager.WorkVO;

/**
 * Session bean of an employee's 工作经历 (WorkVO).
 */
public class EmployeeWorkEJBBean extends EmpHistoryBean {

	public EmployeeWorkEJBBean() {
		super(WorkVO.class);
	}
}
