/*
 * Creates a throwaway employee with an MD5 password hash in organisation 1 and logs in as that
 * user. It then runs save, update and delete of a leader day entry for leader 0 through
 * eventLeader. row finds the entry by its content prefix in oa_leaderevent, so it still matches
 * after the update appends a character, and it returns null once the entry is deleted. The
 * employee rows are removed in finally, whatever the entry steps do.
 */
package com.cytenia.ezoffice.workmanager.event;

import static org.junit.Assert.assertEquals;

import com.cytenia.common.util.MD5;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A leader's day entries through eventLeader!*.action as a logged-in user of the first organisation (the administrator has none). */
@RunWith(WebApp.Runner.class)
public class EventLeaderActionTest {

	private static String[] row(String content) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement();
				ResultSet r = s.executeQuery("select event_id, leadername, createempid, daytype from oa_leaderevent where eventcontent like '" + content + "%'")) {
			return r.next() ? new String[] { r.getString(1), r.getString(2), r.getString(3), r.getString(4) } : null;
		}
	}

	private static void sql(String statement) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate(statement);
		}
	}

	@Test
	public void anEntryIsSavedAsTheUserChangedAndDeleted() throws Exception {
		String content = "接待" + System.nanoTime();
		// The id is 910000 plus the clock modulo 80000; it serves both as emp_id and, prefixed
		// with w, as the account name.
		long id = 910000 + System.nanoTime() % 80000;
		sql("insert into org_employee (emp_id, useraccounts, userpassword, empname, userisactive, userisdeleted, domain_id) values (" + id + ", 'w" + id
				+ "', '" + new MD5().toMD5("pw") + "', '秘书', 1, 0, '0')");
		sql("insert into org_organization_user (emp_id, org_id) values (" + id + ", 1)");
		try {
			entry(WebApp.login("w" + id, "pw"), content, String.valueOf(id));
		} finally {
			sql("delete from org_organization_user where emp_id=" + id);
			sql("delete from org_employee where emp_id=" + id);
		}
	}

	private void entry(WebApp.Client user, String content, String userId) throws Exception {
		assertEquals("success", WebApp.Client.result(user.post("/eventLeader!saveLeaderEvent.action", "leaderEvent.leaderId", "0",
				"leaderEvent.leaderName", "admin", "leaderEvent.eventContent", content, "leaderEvent.dayType", "0").body()));
		String[] row = row(content);
		assertEquals("admin", row[1]);
		// The creator recorded is the logged-in user, not the leader named in the form.
		assertEquals(userId, row[2]);

		assertEquals("success", WebApp.Client.result(user.post("/eventLeader!updateLeaderEvent.action", "leaderEvent.eventId", row[0],
				"leaderEvent.leaderId", "0", "leaderEvent.leaderName", "admin", "leaderEvent.eventContent", content + "改", "leaderEvent.dayType", "1").body()));
		// The update sets dayType 1, and the prefix lookup still finds the edited content.
		assertEquals("1", row(content)[3]);

		assertEquals("success", WebApp.Client.result(user.post("/eventLeader!deleteLeaderEvent.action", "leaderEventId", row[0]).body()));
		assertEquals(null, row(content));
	}
}
