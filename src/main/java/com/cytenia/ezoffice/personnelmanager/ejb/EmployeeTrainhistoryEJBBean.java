/*
 * Binds the inherited EmpHistoryBean to TrainhistoryVO by passing that class to its constructor.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.org.vo.usermanager.TrainhistoryVO;

/**
 * Session bean of an employee's 培训经历 (TrainhistoryVO).
 */
public class EmployeeTrainhistoryEJBBean extends EmpHistoryBean {

	public EmployeeTrainhistoryEJBBean() {
		super(TrainhistoryVO.class);
	}
}
