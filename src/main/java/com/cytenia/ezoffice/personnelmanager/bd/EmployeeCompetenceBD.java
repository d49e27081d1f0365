/*
 * Employees' qualification certificates, each a CompetenceVO tied to its employee, saved, updated
 * and deleted through EmpHistoryBD.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.personnelmanager.ejb.EmployeeCompetenceEJBHome;
import com.cytenia.org.vo.usermanager.CompetenceVO;

/**
 * 员工资格证书 业务逻辑类
 */
public class EmployeeCompetenceBD extends EmpHistoryBD<CompetenceVO> {

	public EmployeeCompetenceBD() {
		super("EmployeeCompetenceEJB", EmployeeCompetenceEJBHome.class, CompetenceVO.class);
	}
}
