/*
 * Runs the two supervised-task reminder jobs directly, as the scheduler would, on a task given to
 * a user made for the test, and checks the records and internal mails they leave. It also drives
 * the feedback list, check and delete actions of rdCbdb, to show that feedback given today stops
 * the daily reminder. task() is the only way tasks are created here. Every row is found through
 * the per-instance id and task name, and cleanup also removes the mails the jobs sent to that
 * user.
 */
package com.cytenia.ezoffice.cbdb;

import static com.cytenia.start.TestDb.removeUser;
import static com.cytenia.start.TestDb.sql;
import static com.cytenia.start.TestDb.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.cbdb.bd.CbdbBD;
import com.cytenia.ezoffice.cbdb.po.CbdbTask;
import com.cytenia.plugins.job.CbdbOverFkTx;
import com.cytenia.plugins.job.CbdbOverTaskTx;
import com.cytenia.start.WebApp;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The supervised-task reminder jobs as Quartz runs them, and the feedback lists of rdCbdb!*, on a
 * task of a user made for the test.
 */
@RunWith(WebApp.Runner.class)
public class CbdbRemindersTest {

	/**
	 * A new value for each test object, used as the user id and in the task name, so cleanup
	 * matches only this run's rows.
	 */
	private final long id = 940000 + System.nanoTime() % 50000;
	private final String name = "任务" + id;

	/**
	 * The mail ids are gathered first, because recipient rows and mails are linked only by them;
	 * group_concat gives null when there are none, and then both mail deletes are skipped.
	 */
	@After
	public void remove() throws Exception {
		String mails = sql("select group_concat(mail_id) from oa_mail_user where emp_id=" + id);
		if (mails != null) {
			sql("delete from oa_mail_user where mail_id in (" + mails + ")");
			sql("delete from oa_mailinterior where mail_id in (" + mails + ")");
		}
		removeUser(id);
		sql("delete from cbdb_rwfk where glrwid in (select id from cbdb_task where taskname='" + name + "')");
		sql("delete from cbdb_rwlog where glrwid in (select id from cbdb_task where taskname='" + name + "')");
		sql("delete from cbdb_task where taskname='" + name + "'");
		sql("delete from cbdb_yqjl where rwmc='" + name + "'");
	}

	/** A task of the test's user, in hand, with reminders on and daily feedback due. */
	private Long task(long beginDaysAgo, long endDaysAhead) throws Exception {
		user(id, "r" + id, "承办人" + id);
		CbdbTask task = new CbdbTask();
		task.setTaskname(name);
		task.setTaskfzrid(String.valueOf(id));
		task.setTaskfzrname("承办人" + id);
		task.setTaskdepid("1");
		task.setTaskdepname("Organisation");
		// beginDaysAgo is a long, so the product is computed in long and a long span does not
		// overflow int.
		task.setTaskbegindate(new Date(System.currentTimeMillis() - beginDaysAgo * 24 * 3600 * 1000));
		task.setTaskenddate(new Date(System.currentTimeMillis() + endDaysAhead * 24 * 3600 * 1000));
		task.setTxkg("1");
		task.setSfdqfk("0");
		task.setFkzqType("0");
		return new CbdbBD().addOrUpadteTask(0L, "系统管理员", 1L, null, task, null, "0", 0L);
	}

	private String mails() throws Exception {
		return sql("select count(*) from oa_mail_user where emp_id=" + id);
	}

	@Test
	public void anOverdueTaskIsMailedToItsOwnerAndRecorded() throws Exception {
		// Ended two days ago. The job is run with a null context, which it handles here.
		task(10, -2);
		new CbdbOverTaskTx().execute(null);
		// One overdue record of type '1' for this user and task, and at least one mail to him.
		assertEquals("1", sql("select count(*) from cbdb_yqjl where jllx='1' and rwmc='" + name + "' and owner='" + id + "'"));
		assertFalse("0".equals(mails()));
	}

	@Test
	public void dailyFeedbackIsAskedOfWhoeverHasNotGivenItToday() throws Exception {
		Long taskId = task(1, 5);
		// The task began a day ago and has no feedback yet, so the job records the user's name as
		// the one who has not given feedback (type '2').
		new CbdbOverFkTx().execute(null);
		assertEquals("承办人" + id, sql("select wfkr from cbdb_yqjl where jllx='2' and rwmc='" + name + "'"));
		String mailsBefore = mails();
		assertFalse("0".equals(mailsBefore));

		WebApp.Client owner = WebApp.login("r" + id, "pw");
		// fkzt=0 lists those who have not given feedback; fkzt=1 later lists the feedback given.
		assertTrue(owner.get("/rdCbdb!cbdbFkListData.action?taskId=" + taskId + "&cbdbRwfk.fkorgflag=0&fkzt=0").body().contains("承办人" + id));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String check = "/rdCbdb!checkTaskFk.action?taskId=" + taskId + "&sfdqfk=0&fkzqType=0&yfkrq=" + today;
		// The check answers "false" before today's feedback is saved and "true" after.
		assertTrue(owner.get(check).body().contains("\"flag\":\"false\""));
		assertEquals("success", WebApp.Client.result(owner.post("/cbdbUtil!saveTaskFeed.action", "cbdbRwfk.glrwid", taskId.toString(),
				"cbdbRwfk.bqgzwcqk", "今日已走访三户", "cbdbRwfk.fkorgflag", "0", "cbdbRwfk.yfkrq", today).body()));
		assertTrue(owner.get(check).body().contains("\"flag\":\"true\""));
		assertTrue(owner.get("/rdCbdb!cbdbFkListData.action?taskId=" + taskId + "&cbdbRwfk.fkorgflag=0&fkzt=1").body().contains("今日已走访三户"));

		// The record is removed and the job is run again. With today's feedback in place the job
		// adds no record and sends no mail, so the mail count must be unchanged.
		sql("delete from cbdb_yqjl where jllx='2' and rwmc='" + name + "'");
		new CbdbOverFkTx().execute(null);
		assertEquals("0", sql("select count(*) from cbdb_yqjl where jllx='2' and rwmc='" + name + "'"));
		assertEquals(mailsBefore, mails());

		String feedbackId = sql("select id from cbdb_rwfk where glrwid=" + taskId);
		// The id is sent with a trailing comma; afterwards the task has no feedback row, so the
		// select returns null.
		assertEquals("success", WebApp.Client.result(owner.get("/rdCbdb!delTaskFk.action?id=" + feedbackId + ",").body()));
		assertEquals(null, sql("select id from cbdb_rwfk where glrwid=" + taskId));
	}
}
