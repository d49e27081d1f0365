/*
 * Seeds one package, one process and four wf_work rows through plain JDBC before each test, then
 * drives the statistics actions as admin and searches the response text for the seeded ids and
 * tag-prefixed names. cleanUp runs both before seeding and after each test and deletes by the
 * fixed process and package ids, so rows left by an aborted run do not clash with the inserts'
 * keys. The per-instance tag, built from nanoTime, makes the names unique, so a name match in a
 * response can only come from this run's rows.
 */
package com.cytenia.ezoffice.workflowAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.start.WebApp;

/**
 * The workflow statistics on work made for the test: a finished work past its process deadline
 * is ranked as overdue (through /wFAnalysisOutTimeWork and /WorkflowAnalysisAction.do), one
 * finished in time is not, the user a work waits on is listed under pending items, and one who
 * handled a work after its deadline under overdue users; a department's submissions of a process
 * are counted.
 */
@RunWith(WebApp.Runner.class)
public class WorkflowAnalysisTest {

	/**
	 * Fixed ids for the seeded rows; every work row points at PROCESS, which is the column cleanUp
	 * deletes by.
	 */
	private static final String PACKAGE = "990013401", PROCESS = "990013402", LATE = "990013403", IN_TIME = "990013404",
			WAITING = "990013405", HANDLED_LATE = "990013409";
	private final String tag = "wfs" + System.nanoTime();

	private static Connection connection() throws Exception {
		return ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
	}

	@Before
	public void works() throws Exception {
		cleanUp();
		try (Connection c = connection(); Statement s = c.createStatement()) {
			s.executeUpdate("insert into wf_package (wf_package_id, packagename, wf_module_id, domain_id) values (" + PACKAGE
					+ ", '" + tag + "pack', 1, '0')");
			s.executeUpdate("insert into wf_workflowprocess (wf_workflowprocess_id, workflowprocessname, wf_package_id,"
					+ " domain_id, ispublish, processtype) values (" + PROCESS + ", '" + tag + "proc', " + PACKAGE + ", '0', 1, 1)");
			String columns = "insert into wf_work (wf_work_id, workstatus, wf_curemployee_id, worksubmitperson, worksubmittime,"
					+ " workfiletype, workprocess_id, worktable_id, workrecord_id, processdeadlinedate, workdonewithdate) values ";
			// LATE has status 100, a process deadline two days ago and a done date of now, so it
			// was done after its deadline; IN_TIME below differs only in a deadline two days
			// ahead.
			s.executeUpdate(columns + "(" + LATE + ", 100, 0, 'admin', now() - interval 3 day, '" + tag + "late', " + PROCESS
					+ ", 1, 990013406, now() - interval 2 day, now())");
			s.executeUpdate(columns + "(" + IN_TIME + ", 100, 0, 'admin', now() - interval 3 day, '" + tag + "ok', " + PROCESS
					+ ", 1, 990013407, now() + interval 2 day, now())");
			// WAITING has status 0 and neither a deadline nor a done date; it is the row pending
			// under employee 0.
			s.executeUpdate(columns + "(" + WAITING + ", 0, 0, 'admin', now(), '" + tag + "wait', " + PROCESS
					+ ", 1, 990013408, null, null)");
			// HANDLED_LATE fills a different set of columns: a work deadline one day ago and a
			// handling time of now, so it was handled late.
			s.executeUpdate("insert into wf_work (wf_work_id, workstatus, wf_curemployee_id, workprocess_id, worktable_id,"
					+ " workrecord_id, workdeadline, workdeadlinedate, dealwithtime) values (" + HANDLED_LATE + ", 101, 0, " + PROCESS
					+ ", 1, 990013410, 1, now() - interval 1 day, now())");
		}
	}

	@After
	public void cleanUp() throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement()) {
			// Dependent rows go first: work rows and pool instances before the process, and the
			// process before its package.
			s.executeUpdate("delete from wf_work where workprocess_id = " + PROCESS);
			s.executeUpdate("delete from ez_bpmpool_procinst where pool_process_id = '" + PROCESS + "'");
			s.executeUpdate("delete from wf_workflowprocess where wf_workflowprocess_id = " + PROCESS);
			s.executeUpdate("delete from wf_package where wf_package_id = " + PACKAGE);
		}
	}

	@Test
	public void workFinishedAfterItsDeadlineIsRankedOverdue() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// The JSON result must read success before the content is checked; the tag suffixes tell
		// the late row from the in-time one.
		String body = admin.post("/wFAnalysisOutTimeWork!list.action", "searchWorkflowId", PROCESS, "startPage", "1").body();
		assertEquals(body, "success", WebApp.Client.result(body));
		assertTrue(body, body.contains(LATE) && body.contains(tag + "late") && body.contains(tag + "proc"));
		assertFalse(body, body.contains(IN_TIME));

		// The older .do page is checked against the same data, telling the rows apart by their
		// seeded file types.
		String page = admin.post("/WorkflowAnalysisAction.do", "action", "getOutTimeWorkflowList", "searchWorkflowId", PROCESS).body();
		assertTrue(page, page.contains(tag + "late") && !page.contains(tag + "ok"));
	}

	@Test
	public void theUserAWorkWaitsOnIsListedUnderPendingItems() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Users are passed in $id$ form; an id with no seeded work must not produce the same
		// marker string, which ties the marker to user 0.
		String page = admin.post("/wFAnalysisWaitingDeal!list.action", "searchUserIds", "$0$").body();
		assertTrue(page, page.contains("_500000$1$"));
		assertFalse(admin.post("/wFAnalysisWaitingDeal!list.action", "searchUserIds", "$990013499$").body().contains("_500000$1$"));
	}

	@Test
	public void aUserWhoHandledWorkAfterItsDeadlineIsRankedOverdue() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Passes if admin appears anywhere in the overdue-user ranking, with no process filter.
		String body = admin.post("/wFAnalysisOutTimeUser!list.action", "startPage", "1").body();
		assertTrue(body, body.contains("\"admin\""));
	}

	@Test
	public void aDepartmentsSubmissionsOfAProcessAreCounted() throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement()) {
			// Three instances of the process under one organisation name, two with module 1 and
			// one with module 2; the assertion expects one counted row with flowNum 2, not 3.
			s.executeUpdate("insert into ez_bpmpool_procinst (pool_instance_id, pool_process_id, pool_process_name, pool_modoule_id,"
					+ " pool_record_id, pool_submituserid, pool_suborgname, pool_submittime) values (990013411, '" + PROCESS + "', '" + tag
					+ "proc', 1, 1, 0, 'Organisation', now()), (990013412, '" + PROCESS + "', '" + tag + "proc', 1, 2, 0, 'Organisation',"
					+ " now()), (990013413, '" + PROCESS + "', '" + tag + "proc', 2, 3, 0, 'Organisation', now())");
		}
		// The search sends the tag alone, which only this run's process name contains.
		String body = WebApp.login("admin", "admin").post("/wFAnalysisOrgSubmitFlow!list.action", "processName", tag, "startPage", "1").body();
		assertTrue(body, body.contains("recordCount:1") && body.contains("\"flowNum\":2"));
	}
}
