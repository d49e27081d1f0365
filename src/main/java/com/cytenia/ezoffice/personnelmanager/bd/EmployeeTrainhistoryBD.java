/*
 * Employees' training history, each a TrainhistoryVO tied to its employee, saved, updated and
 * deleted through EmpHistoryBD.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.personnelmanager.ejb.EmployeeTrainhistoryEJBHome;
import com.cytenia.org.vo.usermanager.TrainhistoryVO;

/**
 * 员工培训经历 业务逻辑类
 */
public class EmployeeTrainhistoryBD extends EmpHistoryBD<TrainhistoryVO> {

	public EmployeeTrainhistoryBD() {
		super("EmployeeTrainhistoryEJB", EmployeeTrainhistoryEJBHome.class, TrainhistoryVO.class);
	}
}
