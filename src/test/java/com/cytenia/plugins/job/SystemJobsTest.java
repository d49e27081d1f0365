/*
 * Checks four organisation jobs as the running scheduler holds them, each by its trigger and one
 * direct run. The jobs cover reminder counts read back through the user's page, old security logs
 * moved to history after the domain's keep days, sleeping admin accounts woken, and failed
 * information copies kept for retry. A random user id marks every row, and teardown deletes them
 * table by table.
 */
package com.cytenia.plugins.job;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.information.infomanager.bd.InformationSynBD;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

/** The organisation's jobs as the scheduler holds them: reminder counts and the move of old logs. */
@RunWith(WebApp.Runner.class)
public class SystemJobsTest {

	/**
	 * Random id in 930000 to 989999, also used as the information id and as the base of the work
	 * ids.
	 */
	private final long user = 930000 + System.nanoTime() % 60000;

	@After
	public void removeRows() throws Exception {
		sql("delete from wf_work where wf_curemployee_id=" + user);
		TestDb.removeUser(user);
		sql("delete from security_history_log where emp_id=" + user);
		sql("delete from security_log where emp_id=" + user);
		sql("delete from OA_INFO_SYNFAILED where INFORMATION_ID=" + user);
	}

	@Test
	public void theReminderCountsAreRebuiltAndShownToTheUser() throws Exception {
		Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
		assertTrue(scheduler.checkExists(TriggerKey.triggerKey("SystemRemindJob", "DEFAULT")));
		TestDb.user(user, "r" + user, "remind");
		for (int i = 1; i <= 3; i++) {
			// Work ids are user*10+1 to user*10+3. The first two have status 0 and the third
			// status 2, which the expected counts read as two waitfile and one waitread.
			sql("insert into wf_work (wf_work_id, wf_curemployee_id, workstatus, worklistcontrol, workdelete, workdeadline) values (" + (user * 10 + i)
					+ ", " + user + ", " + (i < 3 ? 0 : 2) + ", 1, 0, -1)");
		}
		new SystemRemindJob().execute(null);
		String counts = WebApp.login("r" + user, "pw").get("/systemRemind!getRemindStr.action?types=waitfile,waitread,maturefile,").body();
		assertTrue(counts, counts.contains("waitfile,2|waitread,1|maturefile,0"));
	}

	@Test
	public void logsOlderThanTheDomainKeepsMoveToTheHistoryAtItsHour() throws Exception {
		Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
		assertTrue(scheduler.checkExists(TriggerKey.triggerKey("LogJob", "DEFAULT")));
		// Domain 0's three settings are saved so the finally block can put them back, nulls
		// included.
		String[] was = {sql("select ishistorylog from org_domain where domain_id=0"), sql("select historylog_days from org_domain where domain_id=0"),
				sql("select historylog_runhours from org_domain where domain_id=0")};
		// Forty days old, so past the 30-day keep set below; the second row is current and must
		// stay.
		String old = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 40L * 86400000));
		sql("insert into security_log (emp_id, empname, oprstarttime, domain_id) values (" + user + ", 'old', '" + old + "', 0)");
		sql("insert into security_log (emp_id, empname, oprstarttime, domain_id) values (" + user + ", 'new', now(), 0)");
		try {
			// The run hour is the current one, so the job acts on this run.
			sql("update org_domain set ishistorylog='1', historylog_days='30', historylog_runhours='" + new SimpleDateFormat("HH").format(new Date())
					+ "' where domain_id=0");
			new LogJob().execute(null);
		} finally {
			sql("update org_domain set ishistorylog=" + q(was[0]) + ", historylog_days=" + q(was[1]) + ", historylog_runhours=" + q(was[2])
					+ " where domain_id=0");
		}
		assertEquals("old", sql("select empname from security_history_log where emp_id=" + user));
		// A unique name lets the history page's search find exactly this row.
		sql("update security_history_log set empname='old" + user + "' where emp_id=" + user);
		String history = WebApp.login("security", "security").get("/logHistory!logList.action?empName=old" + user).body();
		assertTrue(history, history.contains("recordCount:1") && history.contains("\"empName\":\"old" + user + "\""));
		assertEquals("new", sql("select group_concat(empname) from security_log where emp_id=" + user));
	}

	/** The hourly job wakes the administrator and security accounts when they have been put to sleep. */
	@Test
	public void sleepingAdministratorAccountsAreWokenHourly() throws Exception {
		assertTrue(StdSchedulerFactory.getDefaultScheduler().checkExists(TriggerKey.triggerKey("AdminSecruityJob", "DEFAULT")));
		// Puts the security account to sleep so the run has something to undo.
		sql("update org_employee set user_is_sleep='1' where useraccounts='security'");
		new AdminSecruityJob().execute(null);
		assertEquals("0", sql("select user_is_sleep from org_employee where useraccounts='security'"));
	}

	/** A failed copy to the outside sites is noted once, counted on each failure, and kept by the ten-minute retry while no site is set. */
	@Test
	public void failedInformationCopiesWaitForTheRetryJob() throws Exception {
		assertTrue(StdSchedulerFactory.getDefaultScheduler().checkExists(TriggerKey.triggerKey("InformationSynJob", "DEFAULT")));
		// The second call adds to the same row rather than creating a new one, giving the count of
		// 2 checked below.
		new InformationSynBD().insertfailedSyn("" + user, "-2", "");
		new InformationSynBD().insertfailedSyn("" + user, "-2", "");
		new InformationSynJob().execute(null);
		assertEquals("2", sql("select FAILED_NUMTIMES from OA_INFO_SYNFAILED where INFORMATION_ID=" + user));
	}

	/**
	 * Renders a saved value as an SQL literal: null as the bare keyword, anything else wrapped in
	 * single quotes.
	 */
	private static String q(String value) {
		return value == null ? "null" : "'" + value + "'";
	}
}
