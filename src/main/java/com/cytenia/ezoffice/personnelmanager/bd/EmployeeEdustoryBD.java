/*
 * Employees' education history, each an EdustoryVO tied to its employee, saved, updated and
 * deleted through EmpHistoryBD.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.personnelmanager.ejb.EmployeeEdustoryEJBHome;
import com.cytenia.org.vo.usermanager.EdustoryVO;

/**
 * 员工教育经历 业务逻辑类
 */
public class EmployeeEdustoryBD extends EmpHistoryBD<EdustoryVO> {

	public EmployeeEdustoryBD() {
		super("EmployeeEdustoryEJB", EmployeeEdustoryEJBHome.class, EdustoryVO.class);
	}
}
