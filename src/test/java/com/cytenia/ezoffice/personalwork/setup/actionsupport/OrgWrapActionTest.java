/*
 * Saves a user's folded and shown organisations twice through /orgWrap and checks that the second
 * save replaces the first in oa_orgwrap. It also checks that the edit page still opens for that
 * user.
 */
package com.cytenia.ezoffice.personalwork.setup.actionsupport;

import static org.junit.Assert.assertEquals;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Organisation home page: the organisations a user folds and shows, saved through /orgWrap. */
@RunWith(WebApp.Runner.class)
public class OrgWrapActionTest {

	/**
	 * A per-run employee id for the user and the oa_orgwrap rows that are deleted afterwards.
	 */
	private final long me = 970000 + System.nanoTime() % 20000;

	@After
	public void removeRows() throws Exception {
		TestDb.sql("delete from oa_orgwrap where emp_id=" + me);
		TestDb.removeUser(me);
	}

	@Test
	public void foldedAndShownOrganisationsReplaceTheLastSetting() throws Exception {
		TestDb.user(me, "w" + me, "wrap");
		WebApp.Client c = WebApp.login("w" + me, "pw");
		// This first save's result is not checked, and its rows must not survive the second save.
		c.post("/orgWrap!updateOrgWrap.action", "wrapedOrg", "1", "showOrg", "2");
		assertEquals("success", WebApp.Client.result(c.post("/orgWrap!updateOrgWrap.action", "wrapedOrg", "1", "showOrg", "1").body()));
		// The second save leaves org 1 and then a row with org -1, in wrap_id order. The commas
		// from group_concat become "|" for the comparison.
		assertEquals("1|-1", TestDb.sql("select group_concat(org_id order by wrap_id) from oa_orgwrap where emp_id=" + me).replace(',', '|'));
		assertEquals("1", TestDb.sql("select show_id from oa_orgwrap where emp_id=" + me + " and org_id=-1"));
		// the edit page reads the user's groups from the session, as the logon leaves them
		assertEquals(200, c.get("/orgWrap!modiOrgWrap.action").statusCode());
	}
}
