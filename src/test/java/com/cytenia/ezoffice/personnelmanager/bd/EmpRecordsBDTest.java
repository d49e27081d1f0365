/*
 * Exercises the HR record back ends for one employee who is created fresh before each test:
 * attendance, performance checks, compensation, social insurance, residence permits and work
 * history. Each test builds POs linked to that employee through emp() and saves them through a BD.
 * Results are checked with BD loads and existence checks, or with direct SQL through
 * HRTestData.one. clean empties every table in TABLES and the reminder table by emp_id, then drops
 * the employee. It also runs before setup, so rows left by a broken run cannot affect the asserts.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import static com.cytenia.ezoffice.personnelmanager.bd.HRTestData.one;
import static com.cytenia.ezoffice.personnelmanager.bd.HRTestData.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.personnelmanager.po.EmpAttendancePO;
import com.cytenia.ezoffice.personnelmanager.po.EmpCompoPO;
import com.cytenia.ezoffice.personnelmanager.po.EmpInhabitancyPO;
import com.cytenia.ezoffice.personnelmanager.po.EmpSocialinsurancePO;
import com.cytenia.ezoffice.personnelmanager.po.PerformanceCheckPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.org.vo.usermanager.WorkVO;
import com.cytenia.start.WebApp;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** An employee's records and history, as the HR part's record pages keep them, for employee 9909301. */
@RunWith(WebApp.Runner.class)
public class EmpRecordsBDTest {

	private static final long E = 9909301;

	/**
	 * These are all the emp_id-keyed tables the tests write to; a test that writes to another
	 * table must add it here, or clean leaves its rows behind.
	 */
	private static final String[] TABLES = { "oa_empattendance", "oa_performancecheck", "oa_empcompo", "oa_empsocialinsurance",
			"oa_empinhabitancy", "org_employee_work", "org_employee_competence", "org_employee_edustory", "org_employee_trainhistory",
			"org_employee_contract" };

	@Before
	public void employee() throws Exception {
		clean();
		// Organisation 1 only gives the employee a membership row; none of the records below
		// depend on which organisation it is.
		HRTestData.employee(E, "hr9 记录", 1);
	}

	@After
	public void clean() throws Exception {
		for (String table : TABLES) {
			run("delete from " + table + " where emp_id=" + E);
		}
		// The reminder table is keyed by emp_id like the others but sits outside TABLES;
		// residencePermitReminders leaves rows in it through saveTOSENDJZZ.
		run("delete from OA_INHABITANCY_REMIND where emp_id=" + E);
		HRTestData.dropEmployee(E);
	}

	/**
	 * The POs link a record to the employee by id alone, so no other employee field is set.
	 */
	private static EmployeeVO emp() {
		EmployeeVO emp = new EmployeeVO();
		emp.setEmpId(new Long(E));
		return emp;
	}

	/** Attendance: one record per employee and month; a record is not its own clash. */
	@Test
	public void attendanceOncePerMonth() throws Exception {
		EmpAttendanceBD bd = new EmpAttendanceBD();
		EmpAttendancePO po = new EmpAttendancePO();
		po.setEmp(emp());
		po.setYearMonth("2025-01");
		po.setPlanHours(new Float(160));
		assertTrue(bd.save(po));
		// checkExists takes the employee, an id to exclude and the month. With null excluded, the
		// saved record counts; excluding its own id, as an edit does, leaves no clash; another
		// month is free.
		assertTrue(bd.checkExists(new Long(E), null, "2025-01"));
		assertFalse(bd.checkExists(new Long(E), po.getId(), "2025-01"));
		assertFalse(bd.checkExists(new Long(E), null, "2025-02"));

		po.setRealHours(new Float(152));
		assertTrue(bd.modify(po));
		// Reloading after modify shows the change reached the row: real hours are now 152.
		assertEquals(new Float(152), bd.load(po.getId()).getRealHours());
		// batchDel takes ids as one comma-separated string, here a single id, and load then
		// answers null.
		assertTrue(bd.batchDel(String.valueOf(po.getId())));
		assertNull(bd.load(po.getId()));
	}

	/** Performance checks: one per employee, year and month. */
	@Test
	public void performanceCheckOncePerMonth() throws Exception {
		PerformanceCheckBD bd = new PerformanceCheckBD();
		PerformanceCheckPO po = new PerformanceCheckPO();
		po.setEmp(emp());
		po.setCheckYear("2025");
		po.setCheckMonth("03");
		po.setCheckMark(new Float(92));
		assertTrue(bd.save(po));
		// Year and month are passed separately here; only the saved pair 2025/03 counts, so 04 is
		// free and deleting frees 03 again.
		assertTrue(bd.checkExists(new Long(E), null, "2025", "03"));
		assertFalse(bd.checkExists(new Long(E), null, "2025", "04"));
		assertTrue(bd.delete(po.getId()));
		assertFalse(bd.checkExists(new Long(E), null, "2025", "03"));
	}

	/** Compensation, social insurance and residence permits are saved, changed and deleted by id. */
	@Test
	public void compensationInsuranceAndPermits() throws Exception {
		EmpCompoBD compo = new EmpCompoBD();
		EmpCompoPO accident = new EmpCompoPO();
		accident.setEmp(emp());
		accident.setLpfs("1");
		accident.setGscb(new Float(3000));
		assertTrue(compo.save(accident));
		accident.setGscb(new Float(3500));
		assertTrue(compo.modify(accident));
		// round() turns the float column into the text "3500"; comparing the float itself as a
		// string could fail on formatting.
		assertEquals("3500", one("select round(gscb) from oa_empcompo where emp_id=" + E));

		EmpSocialinsuranceBD insurance = new EmpSocialinsuranceBD();
		EmpSocialinsurancePO paid = new EmpSocialinsurancePO();
		paid.setEmp(emp());
		paid.setPayBase(new Double(8000));
		assertTrue(insurance.save(paid));
		assertEquals(new Double(8000), insurance.load(paid.getId()).getPayBase());

		EmpInhabitancyBD permits = new EmpInhabitancyBD();
		EmpInhabitancyPO permit = new EmpInhabitancyPO();
		permit.setEmp(emp());
		permit.setYearLimit("1");
		assertTrue(permits.save(permit));
		assertTrue(compo.batchDel(accident.getId() + ""));
		assertTrue(insurance.delete(paid.getId()));
		assertTrue(permits.delete(permit.getId()));
		assertEquals("0", one("select count(*) from oa_empinhabitancy where emp_id=" + E));
		// A non-numeric id list makes batchDel answer false; the test would fail if it threw
		// instead.
		assertFalse(permits.batchDel("x"));
	}

	/**
	 * Rows from getEmployeeFROMJZZ2 are Object arrays with the employee id at index 0; both sides
	 * are compared as strings, so the id's Java type in the row does not matter.
	 */
	private static boolean listed(List rows) {
		for (Object row : rows) {
			if (String.valueOf(E).equals(String.valueOf(((Object[]) row)[0]))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * InhabitancyJob's reminders: to apply when the probation ends within 30 days and there is no
	 * permit, to renew when the renewal date is that near; each once.
	 */
	@Test
	public void residencePermitReminders() throws Exception {
		EmpInhabitancyBD bd = new EmpInhabitancyBD();
		// The trial period ends 10 days from now, which is inside the 30-day window, and the
		// employee has no permit yet.
		run("insert into org_employee_contract(emp_id,trail_date) values(" + E + ",date_add(now(),interval 10 day))");
		// Argument 0 asks for apply-for-permit reminders and 1 for renewal reminders.
		assertTrue(listed(bd.getEmployeeFROMJZZ2(new Integer(0))));
		assertTrue(bd.saveTOSENDJZZ(new Long(E), new Integer(0)));
		// Once saveTOSENDJZZ has recorded the reminder, the employee drops out of the list, so
		// each reminder goes out only once.
		assertFalse(listed(bd.getEmployeeFROMJZZ2(new Integer(0))));

		EmpInhabitancyPO permit = new EmpInhabitancyPO();
		permit.setEmp(emp());
		// 5L * 24 * 3600 * 1000 is five days in milliseconds; the L keeps the product in long
		// arithmetic.
		permit.setContinueDate(new Date(System.currentTimeMillis() + 5L * 24 * 3600 * 1000));
		assertTrue(bd.save(permit));
		assertTrue(listed(bd.getEmployeeFROMJZZ2(new Integer(1))));
		// Ninety days ahead is outside the window, so after modify the renewal reminder no longer
		// lists the employee.
		permit.setContinueDate(new Date(System.currentTimeMillis() + 90L * 24 * 3600 * 1000));
		assertTrue(bd.modify(permit));
		assertFalse(listed(bd.getEmployeeFROMJZZ2(new Integer(1))));
	}

	/** Work history (as certificates, education and trainings): saved for the employee, changed, deleted. */
	@Test
	public void employeeHistory() throws Exception {
		EmployeeWorkBD bd = new EmployeeWorkBD();
		WorkVO work = new WorkVO();
		work.setWorkunit("hr9 旧公司");
		// save links the work entry to the employee given separately and returns the new row's id.
		Long id = bd.save(work, new Long(E));
		assertEquals(String.valueOf(E), one("select emp_id from org_employee_work where id=" + id));
		WorkVO changed = new WorkVO();
		changed.setWorkunit("hr9 新公司");
		assertTrue(bd.update(changed, new Long(E), id));
		assertEquals("hr9 新公司", one("select workunit from org_employee_work where id=" + id));
		assertTrue(bd.delete(id));
		// Saving a null entry returns -1 instead of an id.
		assertEquals(new Long(-1), new EmployeeCompetenceBD().save(null, new Long(E)));
	}
}
