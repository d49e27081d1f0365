/*
 * Runs the job that moves old internal mail to the history tables. A setting with the current hour
 * and a 3650-day limit is inserted, and a mail posted in 2001 is moved with its user row on the
 * first run. A second old mail stays put when the job runs again the same day. Rows carry a
 * per-instance subject tag, so teardown removes only them.
 */
package com.cytenia.plugins.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static com.cytenia.start.TestDb.sql;

import com.cytenia.start.WebApp;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

/** The hourly job that moves old internal mail to history, once a day at the hour oa_mail_h_set names. */
@RunWith(WebApp.Runner.class)
public class HMailMoveDataTest {

	/**
	 * nanoTime makes the subject prefix unique to this test instance.
	 */
	private final String tag = "hm" + System.nanoTime();

	private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	@After
	public void removeRows() throws Exception {
		sql("delete from oa_mail_h_user where mail_id in (select mail_id from oa_mail_h_interior where mailsubject like '" + tag + "%')");
		sql("delete from oa_mail_user where mail_id in (select mail_id from oa_mailinterior where mailsubject like '" + tag + "%')");
		sql("delete from oa_mail_h_interior where mailsubject like '" + tag + "%'");
		sql("delete from oa_mailinterior where mailsubject like '" + tag + "%'");
		sql("delete from oa_mail_h_set where mailset_day='3650'");
		sql("delete from oa_mail_h_log where maillog_time='" + today + "'");
	}

	private String oldMail(String subject) throws Exception {
		// Posted in 2001, so it is far older than the 3650-day limit.
		sql("insert into oa_mailinterior (mailsubject, mailposterid, mailposttime) values ('" + tag + subject + "', 0, '2001-02-03 10:00:00')");
		String mail = sql("select mail_id from oa_mailinterior where mailsubject='" + tag + subject + "'");
		sql("insert into oa_mail_user (mail_id, emp_id, mailstatus) values (" + mail + ", 0, 1)");
		return mail;
	}

	@Test
	public void mailOlderThanTheSetDaysMovesOnceADayAtTheSetHour() throws Exception {
		assertTrue(StdSchedulerFactory.getDefaultScheduler().checkExists(TriggerKey.triggerKey("HMailMoveData", "DEFAULT")));
		// The test only runs when no mail setting exists, so the one inserted below is the only
		// one.
		assumeTrue("0".equals(sql("select count(*) from oa_mail_h_set")));
		sql("delete from oa_mail_h_log where maillog_time='" + today + "'");
		// The set hour is the current one, so the job, which acts only at that hour, acts on this
		// run.
		sql("insert into oa_mail_h_set (mailset_use, mailset_day, mailset_time) values ('1', '3650', '" + new SimpleDateFormat("HH").format(new Date()) + "')");
		String first = oldMail("a");
		new HMailMoveData().execute(null);
		assertEquals(null, sql("select mail_id from oa_mailinterior where mail_id=" + first));
		assertEquals(tag + "a", sql("select mailsubject from oa_mail_h_interior where mail_id=" + first));
		assertEquals("0", sql("select emp_id from oa_mail_h_user where mail_id=" + first));

		String second = oldMail("b");
		new HMailMoveData().execute(null);
		// The first run has already acted today, so the second leaves this mail in place.
		assertEquals(second, sql("select mail_id from oa_mailinterior where mail_id=" + second));
	}
}
