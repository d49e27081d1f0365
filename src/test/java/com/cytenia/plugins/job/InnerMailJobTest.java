/*
 * Runs the job that delivers queued internal mail. Three fresh employees are made, and the last
 * posts a mail whose waitsends names the other two. After one run the queue is empty, each
 * recipient has an unread inbox row, and the sender has a sent-box row.
 */
package com.cytenia.plugins.job;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

/** The minute job that delivers internal mail waiting to be sent (oa_mailinterior.waitsends). */
@RunWith(WebApp.Runner.class)
public class InnerMailJobTest {

	/**
	 * Random ids in 940000 to 989999 keep left-over runs apart; to+2 is the sender.
	 */
	private final long to = 940000 + System.nanoTime() % 50000;

	@After
	public void removeRows() throws Exception {
		sql("delete from oa_mail_user where mail_id in (select mail_id from oa_mailinterior where mailsubject='job" + to + "')");
		sql("delete from oa_mailinterior where mailsubject='job" + to + "'");
		sql("delete from org_employee where emp_id between " + to + " and " + (to + 2));
	}

	@Test
	public void waitingMailReachesEachRecipientAndTheSendersSentBox() throws Exception {
		assertTrue(StdSchedulerFactory.getDefaultScheduler().checkExists(TriggerKey.triggerKey("InnerMail", "DEFAULT")));
		for (long id = to; id <= to + 2; id++) {
			sql("insert into org_employee (emp_id, useraccounts, empname, userisactive, userisdeleted, domain_id) values (" + id + ", 'm" + id
					+ "', 'mail', 1, 0, '0')");
		}
		// waitsends lists each recipient as $id$; with savesended 1 the sender gets a row too.
		sql("insert into oa_mailinterior (mailsubject, mailposterid, mailposttime, waitsends, savesended) values ('job" + to + "', " + (to + 2)
				+ ", now(), '$" + to + "$$" + (to + 1) + "$', 1)");
		String mail = sql("select mail_id from oa_mailinterior where mailsubject='job" + to + "'");
		new InnerMail().execute(null);
		assertEquals("", sql("select waitsends from oa_mailinterior where mail_id=" + mail));
		// Recipients get mailstatus 1 with notread 1; the sender's row has mailstatus 3 and a null
		// notread, shown here as empty.
		assertEquals(to + ":1:1," + (to + 1) + ":1:1," + (to + 2) + ":3:", sql(
				"select group_concat(concat(emp_id, ':', mailstatus, ':', coalesce(notread, '')) order by emp_id) from oa_mail_user where mail_id=" + mail));
	}
}
