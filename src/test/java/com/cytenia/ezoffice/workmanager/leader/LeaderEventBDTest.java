/*
 * Saves, loads and deletes leader schedule entries through LeaderEventBD directly, with no web
 * action involved. Two entries share one tag; the test checks that the tag table keeps a single
 * row for them and that one comma-joined delete removes both entries.
 */
package com.cytenia.ezoffice.workmanager.leader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.workmanager.leader.bd.LeaderEventBD;
import com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Leader schedules through LeaderEventBD (the leader-event action sits behind a module gate). */
@RunWith(WebApp.Runner.class)
public class LeaderEventBDTest {

	/**
	 * Returns the integer in the first column of the first row. The query must yield at least one
	 * row, which count(*) always does.
	 */
	private static int count(String sql) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement();
				ResultSet r = s.executeQuery(sql)) {
			r.next();
			return r.getInt(1);
		}
	}

	@Test
	public void aLeaderEventIsSavedWithItsTagOnceAndDeletedByTheBeansOwnSql() throws Exception {
		// The tag carries nanoTime so that the count of rows holding it reflects this run alone.
		String tag = "调研" + System.nanoTime();
		LeaderEventBD bd = new LeaderEventBD();
		Long[] ids = new Long[2];
		for (int i = 0; i < 2; i++) {
			LeaderEventPO event = new LeaderEventPO();
			event.setLeaderId("0");
			event.setLeaderName("admin");
			event.setLeadEventzt("走访" + i);
			event.setLeaderBeginDate(System.currentTimeMillis());
			event.setLeaderEndDate(System.currentTimeMillis());
			// Begin and end times are given as 9*3600 and 11*3600, the same units the web form
			// sends as formEventBeginTime1.
			event.setLeaderBeginTime(9 * 3600);
			event.setLeaderEndTime(11 * 3600);
			event.setLeaderTag(tag);
			event.setCreateEmp(0L);
			event.setCreateEmpName("admin");
			event.setCreateOrgId("1");
			event.setCreateTime(new Date());
			event.setDomainId(0L);
			// saveLeaderEvent returns the new id. Both ids are kept for the loads and for the
			// batch delete.
			ids[i] = bd.saveLeaderEvent(event);
			assertNotNull(ids[i]);
		}
		assertEquals("走访1", bd.loadLeaderEvent(ids[1]).getLeadEventzt());
		// isRemind is never set on the entry, yet it reads back as "0".
		assertEquals("0", bd.loadLeaderEvent(ids[0]).getIsRemind());
		// The same tag of the same creator is kept once.
		assertEquals(1, count("select count(*) from oa_leaderTag where TAGCONTENT='" + tag + "'"));

		// Both ids go to deleteLeaderEvent as one comma-joined string, for example "101,102".
		assertTrue(bd.deleteLeaderEvent(ids[0] + "," + ids[1]));
		assertEquals(0, count("select count(*) from OA_Leader where CID in (" + ids[0] + "," + ids[1] + ")"));
	}
}
