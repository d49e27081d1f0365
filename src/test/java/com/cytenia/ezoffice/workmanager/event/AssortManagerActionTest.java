/*
 * Drives the calendar-category actions as admin and checks both the JSON result and the
 * oa_eventassort table through JDBC. id looks up a category row by name and gives null when none
 * exists; that null shows the refused save wrote nothing, and the found id feeds the delete
 * action.
 */
package com.cytenia.ezoffice.workmanager.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Calendar categories through assortManager!*.action as the logged-in administrator. */
@RunWith(WebApp.Runner.class)
public class AssortManagerActionTest {

	private static String id(String name) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement();
				ResultSet r = s.executeQuery("select id from oa_eventassort where assortname='" + name + "'")) {
			return r.next() ? r.getString(1) : null;
		}
	}

	@Test
	public void categoriesAreSavedListedRefusedOnATakenColourAndDeleted() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Taking the colour from the clock keeps leftovers of earlier runs out of the way;
		// nanoTime modulo 0xFFFFFF gives at most six hex digits with no zero padding, so 0x1a2b
		// gives #1a2b.
		String colour = "#" + Long.toHexString(System.nanoTime() % 0xFFFFFF);
		assertEquals("1", WebApp.Client.result(admin.post("/assortManager!saveAssort.action", "assortName", "会议类", "assortColor", colour).body()));
		assertTrue(admin.get("/assortManager!displayList.action").body().contains("会议类"));
		// A second category of the same user in the same colour is refused.
		assertTrue(admin.post("/assortManager!saveAssort.action", "assortName", "重复色", "assortColor", colour).body().startsWith("{result:'2'"));
		assertEquals(null, id("重复色"));

		String id = id("会议类");
		assertEquals("1", WebApp.Client.result(admin.post("/assortManager!deleteAssort.action", "id", id).body()));
		assertFalse(admin.get("/assortManager!displayList.action").body().contains("会议类"));
	}
}
