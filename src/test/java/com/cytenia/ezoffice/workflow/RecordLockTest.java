/*
 * Seeds wf_work and security_onlineuser rows through JDBC and then checks two things: the link
 * PrintLimt builds, and the record lock kept by WorkFlowButtonBD. Every row is tied either to the
 * fixed table id or to a per-run account prefix, and cleanUp deletes both after each test. The
 * lock test depends on call order: a lock is set, the WorkFlowUserLock job runs, and the holder is
 * then read back.
 */
package com.cytenia.ezoffice.workflow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.customForm.common.util.PrintLimt;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.plugins.job.WorkFlowUserLock;
import com.cytenia.start.WebApp;

/**
 * A record being handled: the work waiting on it (what PrintLimt's link opens), and the lock that
 * keeps a second user out until the first leaves it or logs off (the WorkFlowUserLock job).
 */
@RunWith(WebApp.Runner.class)
public class RecordLockTest {

	/**
	 * Fixed ids keep this test's works and locks apart from other rows, and cleanup deletes by
	 * them.
	 */
	private static final String TABLE = "990013301", RECORD = "990013302";
	/**
	 * The nanoTime prefix makes accounts and process names unique to this instance, so the "like"
	 * delete matches only this run.
	 */
	private final String tag = "lk" + System.nanoTime();

	private static Connection connection() throws Exception {
		return ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
	}

	@After
	public void cleanUp() throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from wf_onlineuser where tableId = '" + TABLE + "'");
			s.executeUpdate("delete from security_onlineuser where user_account like '" + tag + "%'");
			s.executeUpdate("delete from wf_work where worktable_id = " + TABLE);
		}
	}

	/**
	 * Only workId and account vary between calls, so every lock addresses the same table, record
	 * and process.
	 */
	private Map<String, String> lock(String workId, String account) {
		Map<String, String> lock = new HashMap<String, String>();
		lock.put("tableId", TABLE);
		lock.put("recordId", RECORD);
		lock.put("processId", "1");
		lock.put("workId", workId);
		lock.put("userAccount", account);
		lock.put("userName", account + "N");
		return lock;
	}

	@Test
	public void theLinkOpensTheWorkWaitingOnTheRecord() throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement()) {
			// Two works sit on one record. Work 990013304 has status 1, and 990013303 has status 0
			// at activity 77 "check" with step count 2; the link built for the first must open the
			// second.
			s.executeUpdate("insert into wf_work (wf_work_id, workstatus, worktable_id, workrecord_id, workfiletype, workcurstep,"
					+ " workactivity, workprocess_id, workstepcount, worktype) values (990013303, 0, " + TABLE + ", " + RECORD
					+ ", '" + tag + "proc', 'check', 77, 78, 2, 1), (990013304, 1, " + TABLE + ", " + RECORD
					+ ", '" + tag + "proc', 'watch', 76, 78, 1, 1)");
		}
		String href = new PrintLimt().getHref("990013304");
		assertTrue(href, href.contains("&work=990013303&") && href.contains("&activity=77&") && href.contains("&activityName=check&")
				&& href.contains("&processName=" + tag + "proc&") && href.contains("&stepCount=2&"));
	}

	@Test
	public void aLockHoldsUntilItsUserLeavesOrLogsOff() throws Exception {
		WorkFlowButtonBD bd = new WorkFlowButtonBD();
		// With no lock held, the reply is three empty strings.
		assertArrayEquals(new String[] {"", "", ""}, bd.getWFOnlineUser(lock("1", "")));
		bd.setWFOnlineUser(lock("11", tag + "gone"));
		// The reply names the holder's account, user name and workId "11", whatever workId the
		// query itself carries.
		assertArrayEquals(new String[] {tag + "gone", tag + "goneN", "11"}, bd.getWFOnlineUser(lock("1", "")));
		// The account has no security_onlineuser row, so the job drops its lock.
		new WorkFlowUserLock().execute(null);
		assertEquals("", bd.getWFOnlineUser(lock("1", ""))[0]);

		try (Connection c = connection(); Statement s = c.createStatement()) {
			// This account is logged on, so the job run below keeps its lock.
			s.executeUpdate("insert into security_onlineuser (user_account, user_name) values ('" + tag + "on', 'on')");
		}
		bd.setWFOnlineUser(lock("12", tag + "on"));
		new WorkFlowUserLock().execute(null);
		assertEquals(tag + "on", bd.getWFOnlineUser(lock("1", ""))[0]);
		// Releasing with workId "13" leaves the lock held by work "12"; only the holding work's
		// release clears it.
		bd.delWFOnlineUser(lock("13", ""));
		assertEquals(tag + "on", bd.getWFOnlineUser(lock("1", ""))[0]);
		bd.delWFOnlineUser(lock("12", ""));
		assertEquals("", bd.getWFOnlineUser(lock("1", ""))[0]);
	}
}
