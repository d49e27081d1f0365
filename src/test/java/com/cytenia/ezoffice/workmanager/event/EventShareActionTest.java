/*
 * Saves two calendar shares through the web actions, raises the right on one of them, then deletes
 * both in one batch call. After each step it reads oa_eventshare directly. The rows are picked out
 * by a name prefix unique to the run, so rows left by other runs never count.
 */
package com.cytenia.ezoffice.workmanager.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Sharing my calendar through eventShare!*.action as the logged-in administrator. */
@RunWith(WebApp.Runner.class)
public class EventShareActionTest {

	/**
	 * Returns id, shareright and empid for every share whose shareEmpName starts with the given
	 * name. The rows are ordered by id, so index 0 is the share saved first; an empty list means
	 * none remain.
	 */
	private static List<String[]> shares(String name) throws Exception {
		List<String[]> rows = new ArrayList<String[]>();
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement();
				ResultSet r = s.executeQuery("select id, shareright, empid from oa_eventshare where shareempname like '" + name + "%' order by id")) {
			while (r.next()) {
				rows.add(new String[] { r.getString(1), r.getString(2), r.getString(3) });
			}
		}
		return rows;
	}

	@Test
	public void sharesAreSavedForTheUserUpdatedAndDeletedTogether() throws Exception {
		// The nanoTime suffix makes the prefix unique, so the LIKE in shares matches only the two
		// rows saved below.
		String name = "共享" + System.nanoTime();
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (int i = 0; i < 2; i++) {
			assertEquals("success", WebApp.Client.result(admin.post("/eventShare!saveEventShare.action", "eventShare.shareEmpId", "$" + (700 + i) + "$",
					"eventShare.shareEmpName", name + i, "eventShare.shareRight", "0").body()));
		}
		List<String[]> rows = shares(name);
		assertEquals(2, rows.size());
		// Column 2 is empid, the owner of the share: it reads "0" rather than the shared-with id
		// 700 sent in shareEmpId.
		assertEquals("0", rows.get(0)[2]);

		assertEquals("success", WebApp.Client.result(admin.post("/eventShare!updateEventShare.action", "eventShare.id", rows.get(1)[0],
				"eventShare.shareEmpId", "$701$", "eventShare.shareEmpName", name + "1", "eventShare.shareRight", "1").body()));
		rows = shares(name);
		assertEquals("1", rows.get(1)[1]);
		// The update changes shareright to "1" but leaves the owner column at "0".
		assertEquals("0", rows.get(1)[2]);

		// The ids go as one comma-joined string with a trailing comma, for example "41,42,", and
		// both rows must be gone afterwards.
		assertEquals("success", WebApp.Client.result(admin.post("/eventShare!batchDeleteEventShare.action", "id", rows.get(0)[0] + "," + rows.get(1)[0] + ",").body()));
		assertTrue(shares(name).isEmpty());
	}
}
