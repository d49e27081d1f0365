/*
 * Binds the inherited EmpHistoryBean to EdustoryVO by passing that class to its constructor.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.org.vo.usermanager.EdustoryVO;

/**
 * Session bean of an employee's 教育经历 (EdustoryVO).
 */
public class EmployeeEdustoryEJBBean extends EmpHistoryBean {

	public EmployeeEdustoryEJBBean() {
		super(EdustoryVO.class);
	}
}
