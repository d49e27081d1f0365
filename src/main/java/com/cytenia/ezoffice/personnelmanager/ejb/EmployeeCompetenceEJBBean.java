/*
 * Binds the inherited EmpHistoryBean to CompetenceVO by passing that class to its constructor.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.org.vo.usermanager.CompetenceVO;

/**
 * Session bean of an employee's 资格证书 (CompetenceVO).
 */
public class EmployeeCompetenceEJBBean extends EmpHistoryBean {

	public EmployeeCompetenceEJBBean() {
		super(CompetenceVO.class);
	}
}
