/*
 * Runs the leader-schedule reminder job on two fresh events with an 1800-second reminder lead, one
 * beginning in 20 minutes and one in 120. It checks the cron expression and that only the first is
 * marked reminded. The finally block deletes both rows even when an assertion fails.
 */
package com.cytenia.plugins.job;

import static com.cytenia.ezoffice.vehicle.Rows.one;
import static com.cytenia.ezoffice.vehicle.Rows.sql;
import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.CronTrigger;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO;
import com.cytenia.start.WebApp;

/** The minutely leader-schedule reminder, as the scheduler holds and runs it. */
@RunWith(WebApp.Runner.class)
public class ScheduleRemindJobTest {

	private static Long leaderEvent(String subject, long beginsInMinutes) throws Exception {
		LeaderEventPO po = new LeaderEventPO();
		po.setLeadEventzt(subject);
		po.setLeaderId("$0$");
		// The start is set relative to now, so the reminder moment falls before or after the run
		// as the caller asks.
		po.setLeaderBegin(new Date(System.currentTimeMillis() + beginsInMinutes * 60000L));
		// 1800 s: an event starting in 20 minutes (1200 s) is already inside the lead, while one
		// in 120 minutes (7200 s) is not.
		po.setLeaderRemindTime(1800L);
		po.setIsLeaderRemind("1");
		po.setIsRemind("0");
		po.setRemindType("im");
		po.setCreateEmp(0L);
		po.setCreateEmpName("admin");
		po.setDomainId(0L);
		return new Dbutil().savePO(po);
	}

	@Test
	public void schedulesWhoseReminderMomentHasPassedAreRemindedOnce() throws Exception {
		String tag = "sr" + System.nanoTime();
		Long due = leaderEvent(tag + "due", 20);
		Long later = leaderEvent(tag + "later", 120);
		try {
			// Quartz cron for second 0 of every minute.
			assertEquals("0 * * * * ?", ((CronTrigger) new StdSchedulerFactory().getScheduler()
					.getTriggersOfJob(new JobKey("ScheduleRemindJob")).get(0)).getCronExpression());
			new ScheduleRemindJob().execute(null);
			assertEquals("1", one("select isremind from oa_leader where cid=?", due));
			assertEquals("0", one("select isremind from oa_leader where cid=?", later));
		} finally {
			sql("delete from oa_leader where cid in (?,?)", due, later);
		}
	}
}
