/*
 * Binds EmpRecordBean to PerformanceCheckPO and adds the duplicate check callers run before
 * saving. The check passes the year and month as field-name and value pairs to the inherited
 * exists, together with the employee and the id to leave out.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.PerformanceCheckPO;

/**
 * Session bean of the performance checks (绩效考核, PerformanceCheckPO): one per employee, year and
 * month.
 */
public class PerformanceCheckEJBBean extends EmpRecordBean {

	public PerformanceCheckEJBBean() {
		super(PerformanceCheckPO.class);
	}

	/** True when the employee has a check other than id (null for a new one) for the year and month. */
	public Boolean checkExists(Long employeeId, Long id, String checkYear, String checkMonth) throws Exception {
		return exists(employeeId, id, "checkYear", checkYear, "checkMonth", checkMonth);
	}
}
