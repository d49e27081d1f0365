/*
 * Residence-permit records through EmpRecordBD, plus a reminder pair: list whom to remind now,
 * then log each reminder sent.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.personnelmanager.ejb.EmpInhabitancyEJBHome;
import com.cytenia.ezoffice.personnelmanager.po.EmpInhabitancyPO;

import java.util.List;

/**
 * 居住证办理 业务逻辑类
 */
public class EmpInhabitancyBD extends EmpRecordBD<EmpInhabitancyPO> {

	public EmpInhabitancyBD() {
		super("EmpInhabitancyEJB", EmpInhabitancyEJBHome.class, EmpInhabitancyPO.class);
	}

	/** Rows [empId, empName, domainId, date] to remind now (type 0: apply, 1: renew); null when it fails. */
	public List getEmployeeFROMJZZ2(Integer type) {
		// The bean's answer is cast to List unchecked; a failed call comes back as null, not as an
		// empty list.
		return (List) call("getEmployeeFROMJZZ2", type, Integer.class);
	}

	/** Logs that the employee was reminded. */
	public boolean saveTOSENDJZZ(Long empId, Integer type) {
		// False also when the call fails, since ok accepts only Boolean.TRUE.
		return ok("saveTOSENDJZZ", empId, Long.class, type, Integer.class);
	}
}
