/*
 * Exercises the task centre through the XML command API. BOSS creates and audits tasks, and DOER
 * is the principal who lists and reports them. Each test starts the web app itself, recreates both
 * users in start(), and clean() deletes every task BOSS created, with its child rows, before
 * removing the users. The save and report helpers build the XML input, and call and tag send it
 * and read single elements of the reply.
 */
package com.cytenia.ezoffice.workmanager.taskcenter;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The task centre through the XML API (TaskParse, TaskService, TaskBD): create, list, report, audit, delete. */
public class TaskWebTest {

	/**
	 * These are the same numbers as the int ids in start(), kept as strings for concatenation into
	 * XML and SQL.
	 */
	private static final String BOSS = "917301", DOER = "917302";

	@Before
	public void start() throws Exception {
		WebApp.start();
		// The users are removed before they are created, so leftovers from an earlier run do not
		// clash.
		TestDb.removeUser(917301);
		TestDb.removeUser(917302);
		TestDb.user(917301, "xa26boss", "xa26甲");
		TestDb.user(917302, "xa26doer", "xa26乙");
	}

	@After
	public void clean() throws Exception {
		// This subquery selects the ids of every task BOSS created, including sub-tasks and
		// refused tries.
		String tasks = "(select task_id from oa_task where createdemp=" + BOSS + ")";
		// Each entry carries its own key column, so the concatenation reads, for example, "delete
		// from oa_taskreport where taskid in (select task_id ...)". Child tables are cleared
		// before oa_task.
		for (String table : new String[] { "oa_taskreport where taskid", "oa_taskhistory where taskid", "oa_taskcheck where task_id", "oa_taskaccessory where task_id" }) {
			exec("delete from " + table + " in " + tasks);
		}
		exec("delete from oa_task where createdemp=" + BOSS);
		TestDb.removeUser(917301);
		TestDb.removeUser(917302);
	}

	/**
	 * Saves a task created by BOSS, with DOER as principal and BOSS as checker, plus one
	 * attachment named plan.doc. A parent of "0" makes a top-level task. The status is passed
	 * through unchecked, so a test can send an unknown one.
	 */
	static String save(String title, String status, String parent) throws Exception {
		return call("<input><cmd>saveTask</cmd><userId>" + BOSS + "</userId><userName>xa26甲</userName><orgId>1</orgId><orgName>o</orgName>"
				+ "<taskTitle>" + title + "</taskTitle><taskBeginDate>2026-12-15</taskBeginDate><taskEndDate>2026-12-31</taskEndDate>"
				+ "<taskPrincipalNames>xa26乙</taskPrincipalNames><taskPrincipalIds>$" + DOER + "$</taskPrincipalIds>"
				+ "<taskCheckers>$" + BOSS + "$</taskCheckers><taskCheckerNames>xa26甲</taskCheckerNames><taskStatus>" + status + "</taskStatus>"
				+ "<taskParentId>" + parent + "</taskParentId><fileNameStr>plan.doc</fileNameStr><saveNameStr>s1.doc</saveNameStr></input>");
	}

	/**
	 * DOER reports a finish rate on the task. The report text embeds the rate, for example "xa26
	 * done 100".
	 */
	static String report(String taskId, String rate) throws Exception {
		return call("<input><cmd>taskReport</cmd><userId>" + DOER + "</userId><taskId>" + taskId + "</taskId><finishRate>" + rate
				+ "</finishRate><reportInfo>xa26 done " + rate + "</reportInfo><taskstatus>1</taskstatus></input>");
	}

	@Test
	public void taskIsListedReportedAuditedAndDeleted() throws Exception {
		String saved = save("xa26 main", "1", "0");
		// A "1" result means the save succeeded, and the reply's taskId element carries the new
		// id.
		assertEquals(saved, "1", tag(saved, "result"));
		String taskId = tag(saved, "taskId");
		String list = call("<input><cmd>getTaskList</cmd><userId>" + DOER + "</userId><orgId>1</orgId><queryTaskTitle>xa26</queryTaskTitle></input>");
		// A title filter of "xa26" shows DOER exactly one task, and DOER may report on it.
		assertEquals(list, "1", tag(list, "recordCount"));
		assertEquals(list, "true", tag(list, "canReport"));
		assertEquals(list, "1", tag(report(taskId, "100"), "result"));
		String detail = call("<input><cmd>getTaskDetail</cmd><userId>" + DOER + "</userId><taskId>" + taskId + "</taskId></input>");
		assertEquals(detail, "plan.doc", tag(detail, "realFileName"));
		assertEquals(detail, "xa26 done 100", tag(detail, "reportContent"));
		String checks = call("<input><cmd>taskCheckList</cmd><userId>" + BOSS + "</userId></input>");
		// taskTitle comes wrapped in CDATA, which is stripped before the comparison.
		assertEquals(checks, "xa26 main", tag(checks, "taskTitle").replace("<![CDATA[", "").replace("]]>", ""));
		assertEquals("1", tag(call("<input><cmd>taskAuditing</cmd><userId>" + BOSS + "</userId><userName>xa26甲</userName><taskId>" + taskId
				+ "</taskId><finishRate>100</finishRate><auditOpinion>ok</auditOpinion></input>"), "result"));
		// After BOSS audits the task at 100, its taskstatus column reads "2".
		assertEquals("2", one("select taskstatus from oa_task where task_id=" + taskId));
		assertEquals("1", tag(call("<input><cmd>deleteTask</cmd><taskId>" + taskId + "</taskId></input>"), "result"));
		assertEquals("0", one("select count(*) from oa_task where task_id=" + taskId));
	}

	/** A principal cannot report a task done while a sub-task is open; a status the API does not know is refused. */
	@Test
	public void openSubTaskAndUnknownStatusAreRefused() throws Exception {
		String parentId = tag(save("xa26 parent", "1", "0"), "taskId");
		String child = save("xa26 child", "1", parentId);
		// A sub-task stores its parent as "$<parentId>$" in parentidstring.
		assertEquals("$" + parentId + "$", one("select parentidstring from oa_task where task_id=" + tag(child, "taskId")));
		// Reporting the parent at 100 while the child is open is refused; the description says the
		// sub-task is not yet finished.
		assertTrue(tag(report(parentId, "100"), "description").contains("子任务还没有完成"));
		// Status 5 is refused with a description that begins "taskStatus只能为".
		assertTrue(tag(save("xa26 bad", "5", "0"), "description").startsWith("taskStatus只能为"));
	}

	/** A task whose dates are written in another form is refused and not stored. */
	@Test
	public void taskWithDatesInAnotherFormIsRefused() throws Exception {
		// This is the same input as save, but the dates use slashes instead of dashes.
		String saved = call("<input><cmd>saveTask</cmd><userId>" + BOSS + "</userId><userName>xa26甲</userName><orgId>1</orgId><orgName>o</orgName>"
				+ "<taskTitle>xa26 dated</taskTitle><taskBeginDate>2026/12/15</taskBeginDate><taskEndDate>2026/12/31</taskEndDate>"
				+ "<taskPrincipalNames>xa26乙</taskPrincipalNames><taskPrincipalIds>$" + DOER + "$</taskPrincipalIds>"
				+ "<taskCheckers>$" + BOSS + "$</taskCheckers><taskCheckerNames>xa26甲</taskCheckerNames><taskStatus>1</taskStatus></input>");
		// The result is "-1", and no task row exists for BOSS afterwards.
		assertEquals(saved, "-1", tag(saved, "result"));
		assertEquals("0", one("select count(*) from oa_task where createdemp=" + BOSS));
	}
}
