/*
 * Renders the myreceivedfile portlet for one user and checks the two lists its setting asks for,
 * all and notHandle. data() inserts three documents, ID to ID + 2, each with a bracketed number as
 * its byte number. Each gets one receipt row for the user: the first unread, the second with
 * ISREADED 2, the third marked deleted. The notHandle heading splits the page into the two lists
 * compared below.
 */
package com.cytenia.ezoffice.portal.portlet;

import static com.cytenia.ezoffice.TestDb.exec;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The portal's "files I received" portlet as PortalServlet renders it: the documents sent to the user, all of them and those not yet handled. */
public class MyreceivedfilePortletTest {

	private static final long USER = 936401, ID = 936411;

	@Before
	public void data() throws Exception {
		WebApp.start();
		TestDb.user(USER, "p36recv", "p36收件");
		String[] titles = { "p36 待阅文", "p36 已办文", "p36 已移除文" };
		// i sets each document's id offset, its [i] byte number and its creation day.
		for (int i = 0; i < titles.length; i++) {
			exec("insert into GOV_DOCUMENTSENDFILE (DOCUMENTSENDFILE_ID, DOCUMENTSENDFILE_TITLE, DOCUMENTSENDFILE_BYTENUMBER, CREATEDTIME, DOMAIN_ID) values ("
					+ (ID + i) + ", '" + titles[i] + "', '[" + i + "]', '2026-12-0" + (i + 1) + " 08:00:00', 0)");
		}
		// Receipts: ID is unread, ID + 1 has ISREADED 2, and ID + 2 has ISDELETE 1.
		exec("insert into GOV_SENDFILE_USER (SENDFILE_ID, EMP_ID, ORG_ID, ISREADED, ISDELETE, RECIVEDDATE) values (" + ID + ", " + USER
				+ ", 1, 0, 0, '2026-12-05 09:00:00'), (" + (ID + 1) + ", " + USER + ", 1, 2, 0, '2026-12-06 09:00:00'), (" + (ID + 2) + ", " + USER
				+ ", 1, 0, 1, '2026-12-07 09:00:00')");
		exec("insert into oa_portal_portlet_setting (portlet_setting_id, settingsxml) values (" + ID + ", '<conf><limitNum>5</limitNum><showItem>all,notHandle</showItem></conf>')");
	}

	@After
	public void clean() throws Exception {
		exec("delete from oa_portal_portlet_setting where portlet_setting_id=" + ID);
		exec("delete from GOV_SENDFILE_USER where EMP_ID=" + USER);
		exec("delete from GOV_DOCUMENTSENDFILE where DOCUMENTSENDFILE_ID between " + ID + " and " + (ID + 2));
		TestDb.removeUser(USER);
	}

	/** Both lists link each document to its view; a handled one is only in "all", a removed one in neither. */
	@Test
	public void portletListsTheUsersReceivedFiles() throws Exception {
		String html = WebApp.login("p36recv", "pw").get("/PortalServlet?portletType=myreceivedfile&portletSettingId=" + ID).body();
		int notHandle = html.indexOf("<th>notHandle</th>");
		assertTrue(html, html.indexOf("<th>all</th>") > 0 && notHandle > html.indexOf("<th>all</th>"));
		// Everything before the notHandle heading is the all list, and the rest is the notHandle
		// list.
		String all = html.substring(0, notHandle), open = html.substring(notHandle);
		// Each entry shows the bracketed byte number, the title, an escaped non-breaking space and
		// the received date with a two-digit year.
		assertTrue(html, all.contains("[1]p36 已办文&amp;nbsp;(26-12-06)") && all.contains("[0]p36 待阅文&amp;nbsp;(26-12-05)"));
		assertTrue(html, open.contains("[0]p36 待阅文") && !open.contains("p36 已办文"));
		// The view link carries the document id as p_wf_recordId.
		assertTrue(html, html.contains("p_wf_recordId=" + ID + "&amp;"));
		assertFalse(html, html.contains("p36 已移除文"));
	}
}
