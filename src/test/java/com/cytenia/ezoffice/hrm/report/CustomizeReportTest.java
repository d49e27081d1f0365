/*
 * Drives the custom report actions end to end as the administrator. The test seeds one employee
 * and HR rights, then saves a solution with two display fields and one condition, and checks the
 * stored rows. It then opens the saved solution, runs the display query from hand-built SQL
 * fragments, and finally deletes the solution. Field ids are read from HR_RPT_INIT_FIELD by
 * real_name instead of being fixed, so the test follows whatever ids the catalogue holds. clean
 * runs after each test and removes conditions and shown fields before the solution row they point
 * to.
 */
package com.cytenia.ezoffice.hrm.report;

import static com.cytenia.ezoffice.hrm.HrmRecordsData.one;
import static com.cytenia.ezoffice.hrm.HrmRecordsData.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.hrm.HrmRecordsData;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Custom HR reports: a saved solution over the employee table's catalogued fields, shown for employee 9910331. */
@RunWith(WebApp.Runner.class)
public class CustomizeReportTest {

	/**
	 * EMP is the one employee row the test inserts and clean deletes. SCOPES is only handed to the
	 * HrmRecordsData grant and revoke helpers.
	 */
	private static final long EMP = 9910331, SCOPES = 9910330;

	@After
	public void clean() throws Exception {
		// The subquery finds the solution by name, so clean still works when the test failed
		// before the id was read. Child rows go first, then the solution itself.
		String solution = "(select solution_id from hr_rpt_solution where solution_name='hr10 名册')";
		run("delete from hr_rpt_condition where solution_id in " + solution, "delete from HR_RPT_SHOW_FIELD where solution_id in " + solution,
				"delete from hr_rpt_solution where solution_name='hr10 名册'", "delete from org_employee where emp_id=" + EMP);
		HrmRecordsData.revokeHrRights(SCOPES);
	}

	@Test
	public void solutionsAreSavedLoadedAndShowTheirEmployees() throws Exception {
		HrmRecordsData.employee(EMP, "hr10 报表员工", null);
		HrmRecordsData.grantHrRights(SCOPES);
		WebApp.Client admin = WebApp.login("admin", "admin");
		String name = one("select field_id from HR_RPT_INIT_FIELD where module='hrm' and real_name='empname'");
		String birth = one("select field_id from HR_RPT_INIT_FIELD where module='hrm' and real_name='empbirth'");
		String saved = admin.post("/customizeReport!customize_save.action", "solutionName", "hr10 名册", "sortBy", "a1.empname", "fieldIds",
				name + ".empname.0," + birth + ".empbirth.0|", "conAndOr", "and", "conLeft", "(", "conTableName", "ORG_EMPLOYEE", "conFieldId",
				name, "conCompare", "like", "conHiddenValue", "hr10", "conRight", ")").body();
		String id = one("select solution_id from hr_rpt_solution where solution_name='hr10 名册'");
		// The reply carries its payload after "data:", and the substring drops the reply's final
		// closing brace. For example, a body of "{…data:{message:42}}" leaves "{message:42}",
		// which must match the id just read from the table.
		assertEquals(saved, "{message:" + id + "}", saved.substring(saved.indexOf("data:") + 5, saved.length() - 1));
		assertEquals("2", one("select count(*) from HR_RPT_SHOW_FIELD where solution_id=" + id));

		// The loaded page must show both the solution name and the table label 员工信息.
		String query = admin.get("/customizeReport!customize_query.action?id=" + id).body();
		assertTrue(query, query.contains("hr10 名册") && query.contains("员工信息"));

		// customize_show runs the select, from and where fragments it is sent, not the stored
		// solution. The where clause picks the seeded employee by the name prefix "hr10 报表".
		String shown = admin.post("/customizeReport!customize_show.action", "selectSQL", "select a1.emp_id, a1.empname, a1.empnumber",
				"fromSQL", " from org_employee a1", "whereSQL", " where a1.empname like 'hr10 报表%' order by a1.empname", "tableNames",
				"ORG_EMPLOYEE.员工信息", "fieldIds", name + ".empname.0," + birth + ".empbirth.0", "valSource", ";$;").body();
		// The employee's id and name must appear, and the page must not contain the "SQL Error"
		// text.
		assertTrue(shown, shown.contains("" + EMP) && shown.contains("hr10 报表员工") && !shown.contains("SQL Error"));

		assertEquals("success", WebApp.Client.result(admin.get("/customizeReport!customize_delete.action?id=" + id).body()));
		// one returns null when no row matches, so this proves the solution row is gone.
		assertEquals(null, one("select solution_id from hr_rpt_solution where solution_id=" + id));
	}
}
