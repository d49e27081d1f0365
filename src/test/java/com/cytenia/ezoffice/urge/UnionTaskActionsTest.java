/*
 * Drives the source, type and urging actions of joint supervision as the administrator. The first
 * test checks the list order and reordering of sources, and that checkFrom reports a source
 * referenced by a task. The second sends an urging to a user made for the test, who answers it,
 * and then checks the task's feedback flag. The cleanup keys on the per-run id, which doubles as
 * user id, task id and scope id.
 */
package com.cytenia.ezoffice.urge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.cytenia.start.TestDb.removeUser;
import static com.cytenia.start.TestDb.grantAdmin;
import static com.cytenia.start.TestDb.revokeAdmin;
import static com.cytenia.start.TestDb.sql;
import static com.cytenia.start.TestDb.user;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Joint supervision through unionTaskFrom!*, unionTaskType!* and unionTaskPress!*, as the
 * administrator holding the setting right ex*10*06, on a task and a receiver made for the test.
 */
@RunWith(WebApp.Runner.class)
public class UnionTaskActionsTest {

	/**
	 * A per-run number taken from the clock, used as scope, user and task id and inside names.
	 */
	private final long id = 920000 + System.nanoTime() % 70000;

	@After
	public void remove() throws Exception {
		revokeAdmin(id);
		removeUser(id);
		sql("delete from union_task where taskid=" + id);
	}

	@Test
	public void sourcesAndTypesAreKeptInTheirOrderAndASourceInUseIsTold() throws Exception {
		grantAdmin(id, "ex*10*06");
		WebApp.Client admin = WebApp.login("admin", "admin");
		String first = "来源" + id, second = "来源" + (id + 1);
		admin.post("/unionTaskFrom!saveFrom.action", "name", first);
		admin.post("/unionTaskFrom!saveFrom.action", "name", second);
		String firstId = sql("select id from union_taskfrom where name='" + first + "'");
		String secondId = sql("select id from union_taskfrom where name='" + second + "'");
		String list = admin.get("/unionTaskFrom!getFromList.action").body();
		// The newer source is listed first.
		assertTrue(list.indexOf(second) < list.indexOf(first));

		// placed after the second: its sort now lies between the second and the next one up
		assertEquals("success", WebApp.Client.result(admin.post("/unionTaskFrom!modiFrom.action?id=" + firstId + "&SortClass=" + secondId
				+ "&position=0", "name", first).body()));
		list = admin.get("/unionTaskFrom!getFromList.action").body();
		assertTrue(list.indexOf(first) < list.indexOf(second));

		// A task that references the second source by its id in bjly puts that source in use.
		sql("insert into union_task (taskid, taskname, bjly) values (" + id + ", '任务" + id + "', '" + secondId + "')");
		// checkFrom takes an id list ending in a comma, and its answer contains 1 here because the
		// source is in use.
		assertTrue(admin.get("/unionTaskFrom!checkFrom.action?id=" + secondId + ",").body().contains("1"));
		// The first source is unused, so delFrom removes it.
		assertEquals("success", WebApp.Client.result(admin.get("/unionTaskFrom!delFrom.action?id=" + firstId).body()));
		assertFalse(admin.get("/unionTaskFrom!getFromList.action").body().contains(first));
		// The source still in use is removed with SQL.
		sql("delete from union_taskfrom where id=" + secondId);

		String type = "类型" + id;
		admin.post("/unionTaskType!saveType.action", "typeName", type, "isApp", "1");
		assertTrue(admin.get("/unionTaskType!getTypeList.action").body().contains(type));
		// The type is removed here, because remove() does not cover types.
		sql("delete from union_tasktype where typename='" + type + "'");
	}

	@Test
	public void anUrgingReachesItsReceiverWhoseFeedbackTheTaskShows() throws Exception {
		user(id, "d" + id, "承办人");
		// The task row is inserted directly, with only its id, name and creator.
		sql("insert into union_task (taskid, taskname, createuserid) values (" + id + ", '任务" + id + "', '0')");
		WebApp.Client admin = WebApp.login("admin", "admin");
		// sendToId uses the "$id$" form, naming the new user as the only receiver.
		assertEquals("success", WebApp.Client.result(admin.post("/unionTaskPress!saveTaskPress.action?taskId=" + id, "content", "请本周上报",
				"sendToId", "$" + id + "$", "sendToName", "承办人").body()));
		String pressId = sql("select press_id from union_task_press where press_taskid=" + id);
		// The receiver row's id is needed together with the urging's id to post feedback.
		String pressUserId = sql("select pressuser_id from union_task_pressuser where pressuser_pressid='" + pressId + "'");

		WebApp.Client receiver = WebApp.login("d" + id, "pw");
		assertTrue(receiver.get("/unionTaskPress!getMyList.action").body().contains("请本周上报"));
		assertEquals("success", WebApp.Client.result(receiver.post("/unionTaskPress!saveFeedback.action?pressId=" + pressId + "&pressUserId="
				+ pressUserId, "content", "已上报").body()));
		// Once answered, the urging leaves the receiver's list and the task's hasfeedback turns to
		// 1.
		assertFalse(receiver.get("/unionTaskPress!getMyList.action").body().contains("请本周上报"));
		assertEquals("1", sql("select hasfeedback from union_task where taskid=" + id));
		assertTrue(admin.get("/unionTaskPress!getTaskPressList.action?taskId=" + id).body().contains("已上报"));

		assertEquals("success", WebApp.Client.result(admin.get("/unionTaskPress!delTaskPress.action?pressId=" + pressId).body()));
		// Deleting the urging leaves no row for the task, so the query returns null.
		assertEquals(null, sql("select press_id from union_task_press where press_taskid=" + id));
	}
}
