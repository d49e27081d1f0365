/*
 * Employees' work history, each a WorkVO tied to its employee, handled through EmpHistoryBD.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.personnelmanager.ejb.EmployeeWorkEJBHome;
import com.cytenia.org.vo.usermanager.WorkVO;

/**
 * 员工工作经历 业务逻辑类
 */
public class EmployeeWorkBD extends EmpHistoryBD<WorkVO> {

	public EmployeeWorkBD() {
		super("EmployeeWorkEJB", EmployeeWorkEJBHome.class, WorkVO.class);
	}
}
