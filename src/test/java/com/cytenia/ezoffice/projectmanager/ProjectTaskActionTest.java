/*
 * Saves tasks to a project made with SQL under a fixed id, then lists and searches them through
 * projectTask actions, and checks who may delete them. The same id serves as the project, the
 * project type and, in the delete test, an outside user. Every task title starts with tag.
 * remove() deletes task links and task executions before tasks, and the project before its type.
 */
package com.cytenia.ezoffice.projectmanager;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A project's tasks through projectTask!*: saved to the project (with the flow a task is to run),
 * listed with their project and flow, searched by title; a task with no project is not saved.
 */
@RunWith(WebApp.Runner.class)
public class ProjectTaskActionTest {

	/**
	 * The id range runs up from 970000 by the remainder of nanoTime modulo 30000. tag is "pt" plus
	 * that id.
	 */
	private final long id = 970000 + System.nanoTime() % 30000;
	private final String tag = "pt" + id;

	@After
	public void remove() throws Exception {
		sql("delete from oa_project_task where project_id=" + id);
		sql("delete from oa_taskexec where task_id in (select task_id from oa_task where tasktitle like '" + tag + "%')");
		sql("delete from oa_task where tasktitle like '" + tag + "%'");
		sql("delete from oa_project where id=" + id);
		sql("delete from oa_project_type where id=" + id);
		sql("delete from ez_bpmpool_process where pool_process_name='" + tag + "验收流程'");
	}

	private void project() throws Exception {
		// The project and its type are inserted with SQL, so their ids are the test's own id and
		// the project's dates are known.
		sql("insert into oa_project_type (id, name, domain_id) values (" + id + ", '" + tag + "', 0)");
		sql("insert into oa_project (id, name, code, status, managerid, managername, memberids, createempid, createorgid, domain_id, appstatus,"
				+ " projecttype_id, startdate, enddate) values (" + id + ", '" + tag + "', 'P" + id + "', 1, 0, '系统管理员', '', 0, 1, 0, '1', " + id
				+ ", '2026-12-01', '2027-03-31')");
	}

	/**
	 * Fields are alternating name and value strings. The reply's result is returned, so callers
	 * can compare it with "success".
	 */
	private static String save(WebApp.Client admin, String... fields) throws Exception {
		return WebApp.Client.result(admin.post("/projectTask!saveProjectTask.action", fields).body());
	}

	@Test
	public void tasksAreSavedToTheirProjectAndListedWithIt() throws Exception {
		project();
		BPMProcessPO po = new BPMProcessPO();
		// A bare pool process with type 0 and no package or key, made only so that a task can name
		// a flow.
		po.setPoolProcessType(0);
		po.setPoolProcessName(tag + "验收流程");
		po.setPoolProcessCreateTime(new Date());
		Long flow = new BPMProcessBD().addBPMProcessPO(po);
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", save(admin, "projectId", "" + id, "taskPO.taskTitle", tag + "设计", "taskPO.taskPrincipals", "$0$",
				"taskPO.taskPrincipalNames", "系统管理员", "taskPO.taskBeginTime", "2026-12-16", "taskPO.taskEndTime", "2026-12-31", "taskPO.flowId", "" + flow));
		assertEquals("success", save(admin, "projectId", "" + id, "taskPO.taskTitle", tag + "施工", "taskPO.taskPrincipals", "$0$",
				"taskPO.taskBeginTime", "2027-01-01", "taskPO.taskEndTime", "2027-02-28"));
		// no project: nothing saved
		save(admin, "taskPO.taskTitle", tag + "无项目", "taskPO.taskBeginTime", "2027-01-01", "taskPO.taskEndTime", "2027-02-28");
		assertEquals("2", sql("select count(*) from oa_task where tasktitle like '" + tag + "%'"));

		String list = admin.post("/projectTask!projectTaskListData.action", "projectId", "" + id, "tagFlag", "0").body();
		// The list must give each task its project's id under "id" and the linked flow's name
		// under "flowName".
		assertTrue(list, list.contains("recordCount:2") && list.contains("\"taskTitle\":\"" + tag + "设计\"") && list.contains("\"id\":" + id)
				&& list.contains("\"flowName\":\"" + tag + "验收流程\""));
		// searchTaskName matches part of a title, so "施工" finds one of the two tasks.
		String found = admin.post("/projectTask!projectTaskListData.action", "projectId", "" + id, "tagFlag", "0", "searchTaskName", "施工").body();
		assertTrue(found, found.contains("recordCount:1") && found.contains(tag + "施工"));
	}

	@Test
	public void aTaskIsDeletedByItsProjectsPeopleOnly() throws Exception {
		project();
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", save(admin, "projectId", "" + id, "taskPO.taskTitle", tag + "拆除", "taskPO.taskPrincipals", "$0$",
				"taskPO.taskBeginTime", "2026-12-16", "taskPO.taskEndTime", "2026-12-31"));
		String task = sql("select task_id from oa_task where tasktitle='" + tag + "拆除'");
		// The user's id equals the project id, but the user is neither the project's manager (0)
		// nor one of its members (empty).
		TestDb.user(id, tag, "外人");
		try {
			// The reply is ignored. The row count below shows that the task survived.
			WebApp.login(tag, "pw").get("/projectTask!batchDelete.action?taskId=" + task);
			assertEquals("1", sql("select count(*) from oa_task where task_id=" + task));
			assertEquals("success", WebApp.Client.result(admin.get("/projectTask!batchDelete.action?taskId=" + task).body()));
			assertEquals("0", sql("select count(*) from oa_task where task_id=" + task));
		} finally {
			// The user is removed in finally, since the @After method does not delete users.
			TestDb.removeUser(id);
		}
	}
}
