/*
 * Drives leader schedules through the leaderEvent web actions. The admin enters an entry for a
 * freshly made leader, the entry stays hidden in the week view until the week is published, and
 * only the entry's creator may delete it. Each test builds its own leader employee and right
 * grant, and remove() tears them down after every test, whether it passed or failed.
 */
package com.cytenia.ezoffice.workmanager.leader;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Leader schedules through leaderEvent!*.action: entered for a leader, published, and shown in the week of the secretary who has the view right. */
@RunWith(WebApp.Runner.class)
public class LeaderEventActionTest {

	/**
	 * LEADER is the employee id used as the leader. RIGHT is the id under which the leader*01*01
	 * right is granted and later revoked.
	 */
	private static final long LEADER = 9174101, RIGHT = 9174102;

	@After
	public void remove() throws Exception {
		// Attender rows are deleted first because they are found through the leader's events,
		// which the next line removes.
		exec("delete from oa_eventattender where event_id in (select event_id from oa_event where eventempid=" + LEADER + ")");
		exec("delete from oa_event where eventempid=" + LEADER);
		exec("delete from oa_leader where leaderid='" + LEADER + "'");
		// The pattern '%$9174101$%' matches the '领导丙;$9174101$' value inserted by the first test,
		// so the leader-to-secretary link is removed as well.
		exec("delete from whir$leaders where whir$leaders_leadername like '%$" + LEADER + "$%'");
		TestDb.revokeAdmin(RIGHT);
		TestDb.removeUser(LEADER);
	}

	@Test
	public void aPublishedEntryShowsInTheSecretarysWeek() throws Exception {
		String title = "视察" + System.nanoTime();
		TestDb.user(LEADER, "xl" + LEADER, "领导丙");
		// Gives the new employee a duty level and an order code before the action is asked to save
		// an entry for him.
		exec("update org_employee set empdutylevel='1', userordercode='1' where emp_id=" + LEADER);
		TestDb.grantAdmin(RIGHT, "leader*01*01");
		// Links the leader to the secretary list '$0$'. The week view in this test depends on that
		// link together with the leader*01*01 right granted just above.
		exec("insert into whir$leaders (whir$leaders_leadername, whir$leaders_secretary) values ('领导丙;$" + LEADER + "$', '$0$')");
		WebApp.Client admin = WebApp.login("admin", "admin");
		// formEventBeginTime1 and formEventEndTime1 carry 32400 and 36000. These equal 9*3600 and
		// 10*3600, the same units the BD test passes to setLeaderBeginTime.
		assertEquals("success", WebApp.Client.result(admin.post("/leaderEvent!saveLeaderEvent.action", "leaderEvent.leaderId", "" + LEADER,
				"leaderEvent.leaderAttribute", "1", "leaderEvent.leadEventzt", title, "formEventBeginDate", "2026-11-24", "formEventEndDate", "2026-11-24",
				"formEventBeginTime1", "32400", "formEventBeginTime2", "0", "formEventEndTime1", "36000", "formEventEndTime2", "0").body()));
		String week = "/leaderEvent!displayByWeekAction.action?menuType=leader&queryPeriodReferDate=2026-11-24&queryPeriodReferOffset=0";
		// Before publishing, the week page for 2026-11-24 must not contain the new title.
		assertTrue(!admin.get(week).body().contains(title));
		// publishWeek is called for the same reference date and offset 0 as the view, and it
		// answers "1".
		assertEquals("1", WebApp.Client.result(admin.get("/leaderEvent!publishWeek.action?queryDate=2026-11-24&queryOffset=0").body()));
		String shown = admin.get(week).body();
		assertTrue(shown, shown.contains(title));
	}

	@Test
	public void onlyTheCreatorDeletesAnEntry() throws Exception {
		String title = "接见" + System.nanoTime();
		TestDb.user(LEADER, "xl" + LEADER, "领导丙");
		exec("update org_employee set empdutylevel='1', userordercode='1' where emp_id=" + LEADER);
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/leaderEvent!saveLeaderEvent.action", "leaderEvent.leaderId", "" + LEADER,
				"leaderEvent.leaderAttribute", "1", "leaderEvent.leadEventzt", title, "formEventBeginDate", "2026-11-25", "formEventEndDate", "2026-11-25",
				"formEventBeginTime1", "32400", "formEventBeginTime2", "0", "formEventEndTime1", "36000", "formEventEndTime2", "0").body()));
		// The unique title finds the cid of the entry just saved.
		String id = one("select cid from oa_leader where leadeventzt='" + title + "'");
		// The leader logs in with his own account, not as the creator. The response is
		// deliberately not checked; only the row that survives matters.
		WebApp.login("xl" + LEADER, "pw").post("/leaderEvent!deleteLeaderEvent.action", "leaderEventId", id);
		// The row is still there after the leader's attempt, and it goes only when the admin who
		// created it deletes it.
		assertEquals(id, one("select cid from oa_leader where cid=" + id));
		assertEquals("success", WebApp.Client.result(admin.post("/leaderEvent!deleteLeaderEvent.action", "leaderEventId", id).body()));
		assertEquals(null, one("select cid from oa_leader where cid=" + id));
	}
}
