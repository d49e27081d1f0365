/*
 * Performance checks through EmpRecordBD, plus a test that keeps one check per employee and month.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.personnelmanager.ejb.PerformanceCheckEJBHome;
import com.cytenia.ezoffice.personnelmanager.po.PerformanceCheckPO;

/**
 * 绩效考核 业务逻辑类
 */
public class PerformanceCheckBD extends EmpRecordBD<PerformanceCheckPO> {

	public PerformanceCheckBD() {
		super("PerformanceCheckEJB", PerformanceCheckEJBHome.class, PerformanceCheckPO.class);
	}

	/** True when the employee has another check (not id) for the year and month. */
	public boolean checkExists(Long empId, Long id, String checkYear, String checkMonth) {
		// A failed call also answers false, the same as when there is no other check.
		return ok("checkExists", empId, Long.class, id, Long.class, checkYear, String.class, checkMonth, String.class);
	}
}
