/*
 * Creates an owner, a participant and feedback tasks directly in the tables, runs CbdbFkTx, and
 * counts the mail rows addressed to the two users. Only a task with its reminder switch on may
 * cause mails. The weekly test sets the task's weekday to today so that it is due on the run.
 */
package com.cytenia.plugins.job;

import static com.cytenia.start.TestDb.removeUser;
import static com.cytenia.start.TestDb.sql;
import static com.cytenia.start.TestDb.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

/** The morning job that asks the owner and the participants of a task under way for its daily feedback. */
@RunWith(WebApp.Runner.class)
public class CbdbFkTxTest {

	/**
	 * The owner uses this id and the participant id + 1. The same two values also serve as task
	 * ids.
	 */
	private final long id = 926_200_000L + System.nanoTime() % 100_000L;

	@After
	public void remove() throws Exception {
		// group_concat gives null when neither user got mail, so the deletes are then skipped.
		String mails = sql("select group_concat(mail_id) from oa_mail_user where emp_id in (" + id + "," + (id + 1) + ")");
		if (mails != null) {
			sql("delete from oa_mail_user where mail_id in (" + mails + ")");
			sql("delete from oa_mailinterior where mail_id in (" + mails + ")");
		}
		sql("delete from cbdb_task where id in (" + id + "," + (id + 1) + ")");
		removeUser(id);
		removeUser(id + 1);
	}

	private void task(long taskId, String txkg) throws Exception {
		// Owner id, participant written as $id+1$, valid flag 1, daily type 0 and the given
		// reminder switch. The task runs from yesterday to tomorrow, so it is under way.
		sql("insert into cbdb_task (id, taskname, taskfzrid, taskfzrname, taskcyrids, taskcyrname, tasksfyx, sfdqfk, fkzqtype, txkg, taskbegindate, taskenddate)"
				+ " values (" + taskId + ", 'fk" + taskId + "', '" + id + "', '承办人', '$" + (id + 1) + "$', '参与人', '1', '0', '0', '" + txkg
				+ "', now() - interval 1 day, now() + interval 1 day)");
	}

	@Test
	public void ownerAndParticipantsOfATaskWithRemindersOnAreAskedDaily() throws Exception {
		assertTrue(StdSchedulerFactory.getDefaultScheduler().checkExists(TriggerKey.triggerKey("CbdbFkTx", "DEFAULT")));
		user(id, "fk" + id, "承办人");
		user(id + 1, "fk" + (id + 1), "参与人");
		task(id, "1");
		// This task has its reminder off. The count of 2 below is one mail for the owner and one
		// for the participant of the first task only.
		task(id + 1, "0");
		new CbdbFkTx().execute(null);
		assertEquals("2", sql("select count(*) from oa_mail_user where emp_id in (" + id + "," + (id + 1) + ")"));
	}

	@Test
	public void aWeeklyTaskIsRemindedOnItsOwnWeekday() throws Exception {
		user(id, "fk" + id, "承办人");
		user(id + 1, "fk" + (id + 1), "参与人");
		task(id, "1");
		// fkzqdate numbers the weekdays Monday 1 to Sunday 7
		sql("update cbdb_task set fkzqtype='1', fkzqdate='" + java.time.LocalDate.now().getDayOfWeek().getValue() + "', tqts=0 where id=" + id);
		new CbdbFkTx().execute(null);
		// One mail each for the owner and the participant.
		assertEquals("2", sql("select count(*) from oa_mail_user where emp_id in (" + id + "," + (id + 1) + ")"));
	}
}
