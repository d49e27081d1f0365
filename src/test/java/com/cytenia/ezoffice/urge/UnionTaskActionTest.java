/*
 * Drives the unionTask! actions as the administrator, whose reading, setting and completing rights
 * come from grantAdmin rows keyed by a per-run id. The test makes a source and saves two tasks
 * with it. It then checks that listing needs ex*10*04 and completing needs ex*10*02. The cleanup
 * deletes rows by the run's name prefix.
 */
package com.cytenia.ezoffice.urge;

import static com.cytenia.start.TestDb.grantAdmin;
import static com.cytenia.start.TestDb.revokeAdmin;
import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Jointly supervised tasks through unionTask!*: tasks of a source made for the test, listed to who
 * holds the reading right ex*10*04, searched by name and completed.
 */
@RunWith(WebApp.Runner.class)
public class UnionTaskActionTest {

	/**
	 * A per-run number taken from the clock. It serves both as the scope ids id to id+2 and inside
	 * the task and source names, so rows from different runs stay apart.
	 */
	private final long id = 880000 + System.nanoTime() % 30000;

	@After
	public void remove() throws Exception {
		// All three scope ids the tests may grant are revoked, whether or not a test granted them.
		revokeAdmin(id);
		revokeAdmin(id + 1);
		revokeAdmin(id + 2);
		sql("delete from union_task where taskname like '督办" + id + "%'");
		sql("delete from union_taskfrom where name='来源" + id + "'");
	}

	@Test
	public void tasksAreListedToReadersSearchedAndCompleted() throws Exception {
		grantAdmin(id + 1, "ex*10*06");
		WebApp.Client admin = WebApp.login("admin", "admin");
		admin.post("/unionTaskFrom!saveFrom.action", "name", "来源" + id);
		String from = sql("select id from union_taskfrom where name='来源" + id + "'");
		for (String n : new String[] { "防汛", "安全" }) {
			assertEquals("success", WebApp.Client.result(admin.post("/unionTask!saveTask.action", "taskname", "督办" + id + n, "orgIds", "*1*",
					"orgNames", "总部", "startTime", "2026-12-01", "endTime", "2026-12-31", "taskUserId", "", "typeId", "", "bjly", from).body()));
		}
		// Before ex*10*04 is granted the list is empty, even though two tasks exist.
		assertTrue(admin.post("/unionTask!getTaskList.action", "taskname", "督办" + id).body().contains("recordCount:0"));
		grantAdmin(id, "ex*10*04");
		String list = admin.post("/unionTask!getTaskList.action", "taskname", "督办" + id).body();
		// The list reports the source by its name, not by its id.
		assertTrue(list, list.contains("recordCount:2") && list.contains("\"taskfrom\":\"来源" + id + "\""));

		String task = sql("select taskid from union_task where taskname='督办" + id + "安全'");
		// Completing a task answers noright until ex*10*02 is granted.
		assertTrue(admin.get("/unionTask!completeTask.action?taskId=" + task).body().contains("noright"));
		grantAdmin(id + 2, "ex*10*02");
		assertEquals("success", WebApp.Client.result(admin.get("/unionTask!completeTask.action?taskId=" + task).body()));
		// isComplete=1 lists only the completed task, the one named 安全.
		String done = admin.post("/unionTask!getTaskList.action", "taskname", "督办" + id, "isComplete", "1").body();
		assertTrue(done, done.contains("recordCount:1") && done.contains("督办" + id + "安全"));
	}

	@Test
	public void aTaskSavedWithoutDatesIsListed() throws Exception {
		grantAdmin(id, "ex*10*04");
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Empty start and end times are accepted, and the task still appears in the list.
		admin.post("/unionTask!saveTask.action", "taskname", "督办" + id, "orgIds", "*1*", "orgNames", "总部", "startTime", "", "endTime", "",
				"taskUserId", "", "typeId", "", "bjly", "");
		assertTrue(admin.post("/unionTask!getTaskList.action", "taskname", "督办" + id).body().contains("recordCount:1"));
	}
}
