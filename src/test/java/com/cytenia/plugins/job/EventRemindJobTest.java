/*
 * Runs the calendar reminder jobs against the database. Setup adds a user, a daily event spanning
 * yesterday to tomorrow, and one attender. The daily job runs twice, its note is made due, and the
 * minutely send job turns it into internal mail. Teardown removes the notes, the event, the
 * attender, the user's mail and the user.
 */
package com.cytenia.plugins.job;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static org.junit.Assert.assertEquals;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.CronTrigger;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

/** Calendar reminders: the daily job notes today's occurrence of a daily event for its attender once; the minutely job sends those due. */
@RunWith(WebApp.Runner.class)
public class EventRemindJobTest {

	/**
	 * One number serves as both the user id and the event id, which live in separate tables.
	 */
	private static final long USER = 917311, EVENT = 917311;

	@Before
	public void event() throws Exception {
		TestDb.removeUser(USER);
		TestDb.user(USER, "xa27", "xa27");
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// EVENTBEGINTIME 36000 is seconds after midnight, i.e. 10:00, and the expected send time
		// below relies on it.
		exec("insert into OA_EVENT (EVENT_ID, EVENTTITLE, ONTIMEMODE, ONTIMECONTENT, ECHOMODE, ECHOBEGINTIME, ECHOENDTIME, EVENTBEGINTIME, EVENTENDTIME,"
				+ " EVENTFULLDAY, EVENTDOMAINID, EVENTTXLB, REMINDTYPE, EVENTEMPID) values (" + EVENT + ", 'xa27 daily', 1, '0', 0, date_sub('" + day
				+ "', interval 1 day), date_add('" + day + "', interval 1 day), 36000, 39600, 0, 0, '10', 'mail', " + USER + ")");
		exec("insert into OA_EVENTATTENDER (EVENT_ID, EMPID, EVENTHZRESULT) values (" + EVENT + ", " + USER + ", '1')");
	}

	@After
	public void clean() throws Exception {
		exec("delete from OA_EVENTREMIND where EVENT_ID=" + EVENT);
		exec("delete from OA_EVENTATTENDER where EVENT_ID=" + EVENT);
		exec("delete from OA_EVENT where EVENT_ID=" + EVENT);
		// The ids come back as one comma list ready for the IN clauses below; null means the user
		// received no mail.
		String mails = one("select group_concat(mail_id) from oa_mail_user where emp_id=" + USER);
		if (mails != null) {
			exec("delete from oa_mail_user where mail_id in (" + mails + ")");
			exec("delete from oa_mailinterior where mail_id in (" + mails + ")");
		}
		TestDb.removeUser(USER);
	}

	@Test
	public void todaysOccurrenceIsNotedOnceAndSentWhenDue() throws Exception {
		assertEquals("0 5 0 * * ?", ((CronTrigger) new StdSchedulerFactory().getScheduler()
				.getTriggersOfJob(new JobKey("EventRemindJob")).get(0)).getCronExpression());
		new EventRemindJob().execute(null);
		// A second run must not add a second note for the same occurrence.
		new EventRemindJob().execute(null);
		long today = new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).getTime();
		// Expected value: local midnight plus 36,000,000 ms (10:00) less 600,000 ms, i.e. 09:50. A
		// duplicate note would show here as two comma-joined values.
		assertEquals(String.valueOf(today + 36000000L - 600000L), one("select group_concat(FSTIME) from OA_EVENTREMIND where EMP_ID=" + USER));
		SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Setting the send time to the start of the current minute makes the note due now.
		exec("update OA_EVENTREMIND set FSTIME=" + minute.parse(minute.format(new Date())).getTime() + " where EVENT_ID=" + EVENT);
		new EventRemindSendJob().execute(null);
		assertEquals("新日程提醒", one("select m.mailsubject from oa_mailinterior m, oa_mail_user u where m.mail_id=u.mail_id and u.emp_id=" + USER));
	}
}
