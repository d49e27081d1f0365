/*
 * Logs in as the administrator, saves teleconference settings for domain 0 through updateSet and
 * reads them back from the settings page, then inserts conference rows straight into the database
 * and checks what the list action returns. The rows are inserted only after the settings are
 * saved, because the list shows only conferences whose appId matches the saved one. The @After
 * step deletes every row whose confId starts with t23c and blanks the domain's settings columns,
 * so each run starts from empty settings.
 */
package com.cytenia.ezoffice.contacts.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Teleconferences through teleConference!…: the domain's settings saved and read back, its conferences listed and filtered. */
@RunWith(WebApp.Runner.class)
public class TeleConferenceActionTest {

	/**
	 * Takes a fresh connection from the jdbc-ezoffice pool for each statement and closes both when
	 * done. It runs updates only and returns nothing.
	 */
	private static void run(String sql) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate(sql);
		}
	}

	@After
	public void clean() throws Exception {
		run("delete from OA_TELE_CONFID_CONFNAME where confId like 't23c%'");
		run("delete from OA_TELECONFERENCE where confId like 't23c%'");
		run("update OA_TELECONFERENCE_SET set appId=null, account=null, token=null, url=null, HTTP_SSL_IP=null, HTTP_SSL_PORT=null, maxduration=null where domainId='0'");
	}

	@Test
	public void settingsAreSavedAndTheirConferencesListed() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(c.get("/teleConference!updateSet.action?appId=t23app&hour=1&minute=30&account=t23acc&url=http://localhost:9/").body()));
		String set = c.get("/teleConference!teleConferenceSet.action").body();
		// The (?s) flag lets .* cross line breaks in the page. The hour=1 and minute=30 sent above
		// must come back as separate hour and minute cells.
		assertTrue(set.contains("t23acc") && set.matches("(?s).*hour</th><td>1<.*minute</th><td>30<.*"));

		run("insert into OA_TELECONFERENCE(appId,confId,confName,beginTime,duration,status) values ('t23app','t23c1','t23 周会','2026-12-14 09:00:00','30','1'),"
				+ "('t23app','t23c2','t23 评审','2026-12-15 14:00:00','60','0'),('t23other','t23c3','t23 别的','2026-12-15 15:00:00','60','0')");
		run("insert into OA_TELE_CONFID_CONFNAME(confId,empId,empName) values ('t23c1','0','admin'),('t23c2','0','admin'),('t23c3','0','admin')");
		String all = c.get("/teleConference!list.action").body();
		// Two of the three rows carry the saved appId t23app, so the count is 2. The t23other row
		// must not appear, which shows that the list filters by the saved appId.
		assertTrue(all, all.contains("recordCount:2") && !all.contains("t23 别的"));
		// Within this one-day range two rows fall on the day, but only the t23app one counts, so
		// recordCount is 1.
		String day = c.get("/teleConference!list.action?startDate=2026-12-15&endDate=2026-12-15").body();
		assertTrue(day.contains("recordCount:1") && day.contains("t23 评审"));
	}
}
