/*
 * Adds a seal and a red-head template that uses it through the Struts 1 actions, then checks both
 * listings. Saving the template needs the seal id, which is read back from the table between the
 * two posts. The @After method removes the link rows first, then the templates, then the seals.
 */
package com.cytenia.org.redhead.action;

import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Seals and red-head templates through the Struts 1 actions (/InformationSealAction.do, /InformationHeadAction.do). */
@RunWith(WebApp.Runner.class)
public class InformationHeadActionTest {

	private final String tag = "t" + System.nanoTime();

	private static Connection connection() throws Exception {
		return ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
	}

	@After
	public void removeRows() throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement()) {
			// The link rows are reached through the ids of the tagged seals, so they go first.
			s.executeUpdate("delete from org_information_head_seal where seal_id in (select seal_id from org_information_seal where sealname like '" + tag
					+ "%')");
			s.executeUpdate("delete from org_information_head where headtitle like '" + tag + "%'");
			s.executeUpdate("delete from org_information_seal where sealname like '" + tag + "%'");
		}
	}

	@Test
	public void aTemplateIsSavedWithItsSealAndListed() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// The add response is not checked; the seal's presence in the table is what counts.
		admin.post("/InformationSealAction.do?action=add", "sealName", tag + "seal", "sealFileName", "s.png", "sealSaveFile", "2026/s.png");
		String sealId;
		try (Connection c = connection(); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery("select seal_id from org_information_seal where sealname='" + tag + "seal'")) {
			assertTrue(rs.next());
			sealId = rs.getString(1);
		}
		String seals = admin.get("/InformationSealAction.do?action=list").body();
		assertTrue(seals, seals.contains(tag + "seal"));
		admin.post("/InformationHeadAction.do?action=add", "headTitle", tag + "head", "headFile", "a.doc", "headSaveFile", "2026/a.doc", "headType",
				"0", "headUseId", "*1*", "headUseName", "Organisation", "myseal", sealId + ",");
		String heads = admin.get("/InformationHeadAction.do?action=list").body();
		// (?s) lets . cross line breaks; the template's title must appear before its seal's name.
		assertTrue(heads, heads.matches("(?s).*" + tag + "head.*" + tag + "seal.*"));
	}
}
