/*
 * Attendance delegate that reuses EmpRecordBD's generic calls on EmpAttendanceEJB and adds one
 * duplicate check.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.personnelmanager.ejb.EmpAttendanceEJBHome;
import com.cytenia.ezoffice.personnelmanager.po.EmpAttendancePO;

/**
 * 员工考勤 业务逻辑类
 */
public class EmpAttendanceBD extends EmpRecordBD<EmpAttendancePO> {

	public EmpAttendanceBD() {
		super("EmpAttendanceEJB", EmpAttendanceEJBHome.class, EmpAttendancePO.class);
	}

	/** True when the employee has another record (not id) for yearMonth. */
	public boolean checkExists(Long empId, Long id, String yearMonth) {
		// Each argument is followed by its parameter type for the call by name.
		return ok("checkExists", empId, Long.class, id, Long.class, yearMonth, String.class);
	}
}
