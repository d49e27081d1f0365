/*
 * Keeps residence permit records through EmpRecordBean and feeds the reminder job.
 * getEmployeeFROMJZZ2 finds the due employees with HQL, then drops those already logged, using a
 * JDBC count through DbOpt, and saveTOSENDJZZ writes that log. The caller must log each reminder
 * it sends, or the same employee comes back on the next run.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.personnelmanager.po.EmpInhabitancyPO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Session bean of the residence permits (居住证办理) and of the reminders InhabitancyJob sends
 * about them: type 0 asks employees without a permit whose probation (their contract's trailDate)
 * ends soon to apply, type 1 asks those whose permit is due for renewal (continueDate) to renew.
 * A sent reminder is logged in OA_INHABITANCY_REMIND, so each is sent once.
 */
public class EmpInhabitancyEJBBean extends EmpRecordBean {
	/**
	 * Entity name spliced into both HQL queries, so it must name EmpInhabitancyPO fully.
	 */
	private static final String PO = "com.cytenia.ezoffice.personnelmanager.po.EmpInhabitancyPO";

	/** How many days ahead a probation end or a renewal date is reminded of. */
	private static final int REMIND_DAYS = 30;

	public EmpInhabitancyEJBBean() {
		super(EmpInhabitancyPO.class);
	}

	/**
	 * Rows [empId, empName, domainId, date] of the active employees to remind now (type 0: date
	 * the probation ends; type 1: the renewal date), leaving out those already reminded.
	 */
	public List getEmployeeFROMJZZ2(Integer type) throws Exception {
		// The 24L keeps the product long: 30 days is 2,592,000,000 ms, which is above
		// Integer.MAX_VALUE, so int arithmetic would wrap to a negative number.
		Map params = values("now", new Date(), "until", new Date(System.currentTimeMillis() + REMIND_DAYS * 24L * 3600 * 1000));
		String hql;
		// Type 0 leaves out employees who already have any permit record, and any type other than
		// 0 takes the renewal branch.
		if (type.intValue() == 0) {
			hql = "select emp.empId,emp.empName,emp.domainId,c.trailDate from com.cytenia.org.vo.usermanager.ContractVO c join c.employeeVO emp"
					+ " where c.trailDate>=:now and c.trailDate<=:until and emp.empId not in (select p.emp.empId from " + PO + " p)";
		} else {
			hql = "select emp.empId,emp.empName,emp.domainId,po.continueDate from " + PO + " po join po.emp emp"
					+ " where po.continueDate>=:now and po.continueDate<=:until";
		}
		// Appended after either where clause, so both branches keep only active, undeleted
		// employees.
		hql += " and emp.userIsDeleted=0 and emp.userIsActive=1";
		List rows = find(hql, params);
		List result = new ArrayList();
		DbOpt db = new DbOpt();
		try {
			for (int i = 0; i < rows.size(); i++) {
				Object[] row = (Object[]) rows.get(i);
				// The log window is as long as the look-ahead window, so a date that was already
				// reminded of stays hidden until it passes. The count comes back as text.
				String sent = db.executeQueryToStr("select count(*) from OA_INHABITANCY_REMIND where EMP_ID=? and REMIND_TYPE=? and SEND_DATE>=?",
						new Object[] { row[0], type, new java.sql.Timestamp(System.currentTimeMillis() - REMIND_DAYS * 24L * 3600 * 1000) });
				if ("0".equals(sent)) {
					// A missing domain is given as the string "0".
					row[2] = row[2] == null ? "0" : row[2];
					result.add(row);
				}
			}
		} finally {
			db.close();
		}
		return result;
	}

	/** Logs that the employee was reminded (type 0 or 1) now. */
	public Boolean saveTOSENDJZZ(Long empId, Integer type) throws Exception {
		DbOpt db = new DbOpt();
		try {
			db.executeUpdate("insert into OA_INHABITANCY_REMIND (EMP_ID,REMIND_TYPE,SEND_DATE) values (?,?,?)",
					new Object[] { empId, type, new java.sql.Timestamp(System.currentTimeMillis()) });
			return Boolean.TRUE;
		} finally {
			db.close();
		}
	}
}
