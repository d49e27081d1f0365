/*
 * Monthly attendance records kept through EmpRecordBean, with EmpAttendancePO as the mapped class;
 * checkExists asks the base's exists about the yearMonth field.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.EmpAttendancePO;

/**
 * Session bean of the employees' monthly attendance (员工考勤, EmpAttendancePO): one record per
 * employee and month.
 */
public class EmpAttendanceEJBBean extends EmpRecordBean {

	public EmpAttendanceEJBBean() {
		super(EmpAttendancePO.class);
	}

	/** True when the employee has a record other than id (null for a new one) for yearMonth. */
	public Boolean checkExists(Long empId, Long id, String yearMonth) throws Exception {
		return exists(empId, id, "yearMonth", yearMonth);
	}
}
