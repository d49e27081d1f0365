/*
 * Posts to the legacy /employeeContract.do as the admin for an employee and contract type inserted
 * with fixed ids. It adds, lists, updates, opens and deletes contracts and checks the contract and
 * change-history tables through JDBC. The same cleanup runs before and after each test, so rows
 * left by an aborted run cannot collide with the fixed ids.
 */
package com.cytenia.ezoffice.personnelmanager.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The legacy employee-contract page, /employeeContract.do, for an employee of its own (9909101). */
@RunWith(WebApp.Runner.class)
public class EmployeeContractActionTest {

	private static final long EMP = 9909101, TYPE = 9909102;

	private static void run(String sql) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
				Statement s = c.createStatement()) {
			s.executeUpdate(sql);
		}
	}

	/**
	 * Returns the first column of the first row, or null when the query finds none.
	 */
	private static String one(String sql) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
				Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Before
	public void employee() throws Exception {
		// Earlier leftovers under the fixed ids are removed before the rows are inserted again.
		clean();
		run("insert into org_employee(emp_id,empname,userisactive,userisdeleted) values(" + EMP + ",'hr9 员工',1,0)");
		run("insert into org_employee_contract_type(id,name,sort_no) values(" + TYPE + ",'hr9 固定期限',1)");
	}

	@After
	public void clean() throws Exception {
		// Change rows are found through the contract ids, so they must go before the contracts.
		// The type and employee go last.
		run("delete from org_employee_contract_change where contract_id in (select id from org_employee_contract where emp_id=" + EMP + ")");
		run("delete from org_employee_contract where emp_id=" + EMP);
		run("delete from org_employee_contract_type where id=" + TYPE);
		run("delete from org_employee where emp_id=" + EMP);
	}

	/** Add, list, change (kept in the history once) and delete a contract, as the page does. */
	@Test
	public void contractSavedListedChangedAndDeleted() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Action "close" saves a new contract. Dates posted with slashes are stored as dates, so
		// "2026/01/04" reads back as "2026-01-04".
		String body = admin.post("/employeeContract.do", "action", "close", "empID", "" + EMP, "contractStyle", "" + TYPE,
				"givenDate", "2024/01/05", "beginDate", "2024/01/05", "endDate", "2026/01/04", "contractType", "劳动合同",
				"signedNumber", "HR9-001", "trailDate", "2024-04-05").body();
		assertTrue(body, body.contains("close") && body.contains(">1<"));
		String id = one("select id from org_employee_contract where emp_id=" + EMP);
		assertEquals("2026-01-04", one("select date(enddate) from org_employee_contract where id=" + id));

		body = admin.get("/employeeContract.do?action=list").body();
		assertTrue(body, body.contains("hr9 固定期限") && body.contains("HR9-001"));

		// An update that carries the change fields: date, reason, content and period.
		String[] update = { "action", "update", "empID", "" + EMP, "id", id, "contractStyle", "" + TYPE, "givenDate", "2024/01/05",
				"beginDate", "2024/01/05", "endDate", "2027/01/04", "signedNumber", "HR9-001", "changedate", "2025-01-05",
				"changereason", "续签", "changecontent", "延长一年", "changeperiod", "1年" };
		admin.post("/employeeContract.do", update);
		// The same update is posted twice, yet only one change row may be recorded.
		admin.post("/employeeContract.do", update);
		assertEquals("2027-01-04", one("select date(enddate) from org_employee_contract where id=" + id));
		assertEquals("1", one("select count(*) from org_employee_contract_change where contract_id=" + id));

		body = admin.get("/employeeContract.do?action=modify&contractId=" + id).body();
		assertTrue(body, body.contains("2027-01-04") && body.contains("hr9 固定期限"));

		// Deleting the contract must also remove its change rows.
		admin.get("/employeeContract.do?action=delete&contractId=" + id);
		assertEquals("0", one("select count(*) from org_employee_contract where emp_id=" + EMP));
		assertEquals("0", one("select count(*) from org_employee_contract_change where contract_id=" + id));
	}

	/** An update without the change fields saves the contract and records no change. */
	@Test
	public void contractUpdatedWithoutChangeFields() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		admin.post("/employeeContract.do", "action", "close", "empID", "" + EMP, "contractStyle", "" + TYPE, "givenDate", "2024/01/05",
				"beginDate", "2024/01/05", "endDate", "2026/01/04", "signedNumber", "HR9-002");
		String id = one("select id from org_employee_contract where emp_id=" + EMP);
		// Only the end date changes and no change fields are sent, so the contract updates while
		// the history stays empty.
		admin.post("/employeeContract.do", "action", "update", "empID", "" + EMP, "id", id, "contractStyle", "" + TYPE, "givenDate", "2024/01/05",
				"beginDate", "2024/01/05", "endDate", "2027/01/04", "signedNumber", "HR9-002");
		assertEquals("2027-01-04", one("select date(enddate) from org_employee_contract where id=" + id));
		assertEquals("0", one("select count(*) from org_employee_contract_change where contract_id=" + id));
	}
}
