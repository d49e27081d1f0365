/*
 * Runs the supervised-task features through their actions: task sources as the administrator, and
 * a task's life from its creation, through progress, feedback, handover, evaluation, extension and
 * export, to the Gantt data. Each test object has its own number. That number is the test user's
 * id and the suffix of every task and source name, so cleanup removes only this run's rows by
 * name. Tasks are made through the HTTP action and their ids read back by name, except in the
 * Gantt test, which inserts rows with chosen ids. Most checks read the cbdb_task columns straight
 * after each call.
 */
package com.cytenia.ezoffice.cbdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.cytenia.start.TestDb.removeUser;
import static com.cytenia.start.TestDb.sql;
import static com.cytenia.start.TestDb.user;

import com.cytenia.ezoffice.cbdb.bd.CbdbUtilBD;
import com.cytenia.start.WebApp;

import java.io.StringReader;
import java.util.Date;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.xml.sax.InputSource;

/**
 * Supervised tasks through cbdbSet!*, cbdbMytask!* and cbdbUtil!*: task sources as the
 * administrator, and a task (made through cbdb!addOrUpdateTask, its name then taken) handled by
 * the user in charge of it, who was made for the test.
 */
@RunWith(WebApp.Runner.class)
public class CbdbActionsTest {

	/**
	 * JUnit 4 builds a new object for each test, so each test gets a fresh number from the clock.
	 */
	private final long id = 930000 + System.nanoTime() % 60000;

	/**
	 * The user is removed first. Rows that point at the task go before the task itself, because
	 * they are found through the task-name subquery. The name prefix also catches the child
	 * sources "…子" and "…乙".
	 */
	@After
	public void remove() throws Exception {
		removeUser(id);
		sql("delete from cbdb_rwlog where glrwid in (select id from cbdb_task where taskname='任务" + id + "')");
		sql("delete from cbdb_rwfk where glrwid in (select id from cbdb_task where taskname='任务" + id + "')");
		sql("delete from cbdb_taskglcyr where rwid in (select id from cbdb_task where taskname='任务" + id + "')");
		sql("delete from cbdb_taskglzj where taskid in (select id from cbdb_task where taskname='任务" + id + "')");
		sql("delete from cbdb_task where taskname='任务" + id + "'");
		sql("delete from cbdb_yqjl where rwmc='任务" + id + "'");
		sql("delete from cbdb_rwsource where rwlymc like '来源" + id + "%'");
	}

	@Test
	public void sourcesFormATreeAndAreNamedOnce() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String root = "来源" + id, child = "来源" + id + "子";
		assertEquals("success", WebApp.Client.result(admin.post("/cbdbSet!addOrUpdateTaskSource.action", "cbdbRwSource.rwlymc", root,
				"cbdbRwSource.sfyx", "1").body()));
		String rootId = sql("select id from cbdb_rwsource where rwlymc='" + root + "'");
		assertEquals("success", WebApp.Client.result(admin.post("/cbdbSet!addOrUpdateTaskSource.action", "cbdbRwSource.rwlymc", child,
				"cbdbRwSource.sfyx", "1", "cbdbRwSource.parentSourceId", rootId).body()));
		// A source saved with a parent is one level below it.
		assertEquals("2", sql("select sourcelevel from cbdb_rwsource where rwlymc='" + child + "'"));
		String list = admin.get("/cbdbSet!cbdbSourcelistData.action?startPage=1").body();
		assertTrue(list.contains(root) && list.contains(child));

		// mcsfcfByName answers "true" for a name already in use and "false" for a new one.
		assertEquals("true", WebApp.Client.result(admin.post("/cbdbSet!mcsfcfByName.action", "taskSourceName", root).body()));
		assertEquals("false", WebApp.Client.result(admin.post("/cbdbSet!mcsfcfByName.action", "taskSourceName", root + "新").body()));
		// deleting the root takes its child with it
		assertEquals("success", WebApp.Client.result(admin.get("/cbdbSet!delrwSourceByID.action?ids=" + rootId).body()));
		// Only rows still marked sfyx='1' are counted, so this holds whether the delete removes
		// rows or clears the mark.
		assertEquals("0", sql("select count(*) from cbdb_rwsource where sfyx='1' and rwlymc like '来源" + id + "%'"));
	}

	@Test
	public void theUserInChargeReportsProgressAndFeedbackHandsItOverAndItIsEvaluated() throws Exception {
		// The user the task is given to; the test logs in as "c" + id with password "pw".
		user(id, "c" + id, "责任人");
		WebApp.Client admin = WebApp.login("admin", "admin");
		String end = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000));
		admin.post("/cbdb!addOrUpdateTask.action", "cbdbTask.taskname", "任务" + id, "cbdbTask.taskfzrid", String.valueOf(id),
				"cbdbTask.taskfzrname", "责任人", "cbdbTask.taskbegindate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date()),
				"cbdbTask.taskenddate", end, "sfzrw", "0");
		assertEquals("true", WebApp.Client.result(admin.post("/cbdb!tasknamesfcfByname.action", "taskName", "任务" + id).body()));
		assertEquals("false", WebApp.Client.result(admin.post("/cbdb!tasknamesfcfByname.action", "taskName", "任务" + id + "x").body()));
		Long taskId = new Long(sql("select id from cbdb_task where taskname='任务" + id + "'"));

		WebApp.Client owner = WebApp.login("c" + id, "pw");
		assertTrue(owner.get("/cbdbMytask!mytaskdatalist.action?startPage=1&tempParam.mytaskflag=mytask").body().contains("任务" + id));
		// Progress is sent as taskPara with updateType completeRate and stored as the task's
		// percentage.
		assertEquals("success", WebApp.Client.result(owner.get("/cbdbMytask!updateTask.action?taskId=" + taskId
				+ "&taskPara=60&updateType=completeRate").body()));
		assertEquals("60", sql("select taskwcbfb from cbdb_task where id=" + taskId));
		// all done: the task waits for its evaluation
		owner.get("/cbdbMytask!updateTask.action?taskId=" + taskId + "&taskPara=100&updateType=completeRate");
		assertEquals("2", sql("select taskzt from cbdb_task where id=" + taskId));

		assertEquals("success", WebApp.Client.result(owner.post("/cbdbUtil!saveTaskFeed.action", "cbdbRwfk.glrwid", taskId.toString(),
				"cbdbRwfk.rwfkcontent", "已完成六成").body()));
		assertEquals("已完成六成", sql("select rwfkcontent from cbdb_rwfk where glrwid=" + taskId));

		// handed over to the administrator: the former owner takes part in it and sees it among those he handed over
		assertEquals("success", WebApp.Client.result(owner.post("/cbdbMytask!addTaskTransfer.action", "cbdbTask.id", taskId.toString(),
				"cbdbTask.taskname", "任务" + id, "cbdbTask.taskfzrid", "0", "cbdbTask.taskfzrname", "系统管理员").body()));
		assertEquals("0", sql("select taskfzrid from cbdb_task where id=" + taskId));
		assertEquals("$" + id + "$", sql("select taskcyrids from cbdb_task where id=" + taskId));
		assertTrue(owner.get("/cbdbMytask!mytaskdatalist.action?startPage=1&tempParam.mytaskflag=myparttask").body().contains("任务" + id));
		assertTrue(owner.get("/cbdbMytask!mytaskdatalist.action?startPage=1&tempParam.mytaskflag=mytftask").body().contains("任务" + id));

		// A fresh administrator session is made before the evaluation calls.
		admin = WebApp.login("admin", "admin");
		// sent back: in hand again from nought, with the reason
		assertEquals("success", WebApp.Client.result(admin.post("/cbdbUtil!evaluate.action", "taskId", taskId.toString(), "taskStatus", "back",
				"taskBackReason", "请补充材料").body()));
		assertEquals("1", sql("select taskzt from cbdb_task where id=" + taskId));
		assertEquals("0", sql("select taskwcbfb from cbdb_task where id=" + taskId));
		assertEquals("请补充材料", sql("select backreason from cbdb_task where id=" + taskId));
		assertEquals("success", WebApp.Client.result(admin.post("/cbdbUtil!evaluate.action", "taskId", taskId.toString(), "taskStatus",
				"completed").body()));
		assertEquals("3", sql("select taskzt from cbdb_task where id=" + taskId));
	}
	@Test
	public void anExtensionAskedForIsGrantedAndTheListIsExported() throws Exception {
		// Fixed future dates, so the end date can be moved to a known later day.
		user(id, "c" + id, "责任人");
		WebApp.Client admin = WebApp.login("admin", "admin");
		admin.post("/cbdb!addOrUpdateTask.action", "cbdbTask.taskname", "任务" + id, "cbdbTask.taskfzrid", String.valueOf(id), "cbdbTask.taskfzrname",
				"责任人", "cbdbTask.taskbegindate", "2026-12-01", "cbdbTask.taskenddate", "2026-12-20", "sfzrw", "0");
		String taskId = sql("select id from cbdb_task where taskname='任务" + id + "'");
		assertEquals("0", sql("select sfyq from cbdb_task where id=" + taskId));
		// The owner asks for more time, and the administrator's list filtered with sfyqsh=1 shows
		// the task. Granting the new date answers "true" and sets sfyq to 2.
		assertEquals("success", WebApp.Client.result(WebApp.login("c" + id, "pw").get("/cbdb!delayTask.action?rwid=" + taskId).body()));
		assertTrue(admin.get("/cbdb!dbtaskdatalist.action?startPage=1&tempParam.sfyqsh=1").body().contains("任务" + id));
		assertEquals("true", WebApp.Client.result(admin.post("/cbdb!updateTaskendDate.action", "rwid", taskId, "taskenddate", "2027-01-31").body()));
		assertEquals("2", sql("select sfyq from cbdb_task where id=" + taskId));
		// Only the start is compared, because the column may come back with a time part.
		assertTrue(sql("select taskenddate from cbdb_task where id=" + taskId).startsWith("2027-01-31"));
		// the export marks what it wrote out
		assertEquals(200, admin.get("/cbdb!exportExcel.action").statusCode());
		assertEquals("1", sql("select taskdczt from cbdb_task where id=" + taskId));
	}

	/**
	 * Because the second id is the first with "0" after it, it begins with the same digits. The
	 * Gantt data for the first id must therefore hold exactly one task (dataNum "1"), and its XML
	 * must parse, since parse throws on malformed text. The source page must likewise offer the
	 * other source as a parent.
	 */
	@Test
	public void anIdIsNotTakenForAnotherThatGoesOnFromItAndTheGanttChartClosesItsLastWeek() throws Exception {
		// two tasks and two sources, the second's id the first's with a 0 after it; the first task ends on a Thursday, earlier
		// in the day than it began
		sql("insert into cbdb_task (id, taskname, tasksfyx, taskzt, taskwcbfb, tasklevel, taskidstring, taskbegindate, taskenddate) values (" + id
				+ ", '任务" + id + "', '1', '1', '0', 1, '500000.0$" + id + "$_', '2026-12-01 10:00:00', '2026-12-03 09:00:00'), (" + id + "0, '任务"
				+ id + "', '1', '1', '0', 1, '500000.0$" + id + "0$_', '2026-12-01 10:00:00', '2026-12-20 10:00:00')");
		sql("insert into cbdb_rwsource (id, rwlymc, sfyx, psourceid, sourcelevel, pxm, sourceidstring) values (" + id + ", '来源" + id
				+ "', '1', -1, 1, 0, '500000.0$" + id + "$_'), (" + id + "0, '来源" + id + "乙', '1', -1, 1, 0, '500000.0$" + id + "0$_')");
		Map gantt = new CbdbUtilBD().getTaskGanttXML(id);
		assertEquals("1", gantt.get("dataNum"));
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader((String) gantt.get("dataXML"))));
		// editing a source offers every other as its parent
		String page = WebApp.login("admin", "admin").get("/cbdbSet!cbdbSourceAddorUpdate.action?taskSourceId=" + id).body();
		assertTrue(page, page.contains("来源" + id + "乙"));
	}
}
