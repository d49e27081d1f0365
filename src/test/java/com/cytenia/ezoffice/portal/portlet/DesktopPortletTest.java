/*
 * Checks five personal portlets rendered through PortalServlet for one logged-on user. data()
 * starts the app, creates the user and a second user, and inserts one setting plus each portlet's
 * rows under the shared id ID (with ID + 1 and ID + 2 where more rows are needed). It then logs in
 * and keeps the client for render(). clean() deletes child rows before their parents and removes
 * both users. Every portlet is rendered with the same setting.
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

/** The desktop's personal portlets as PortalServlet renders them for the logged-on user: mail, notes, urging notes, web addresses, work reports. */
public class DesktopPortletTest {

	/**
	 * USER owns the data. OTHER sends the mail, the reminder and a report, and owns two of the web
	 * addresses. ID numbers every inserted row.
	 */
	private static final long USER = 923711, OTHER = 923712, ID = 923721;

	/**
	 * Replaced on every data() call, so render() works only after data() has run.
	 */
	private static WebApp.Client client;

	@Before
	public void data() throws Exception {
		WebApp.start();
		TestDb.user(USER, "p23user", "p23用户");
		TestDb.user(OTHER, "p23other", "p23其他");
		// One setting serves every portlet; its reportType of 1,2 covers the type-2 reports below.
		exec("insert into oa_portal_portlet_setting (portlet_setting_id, settingsxml) values (" + ID + ", '<conf><limitNum>5</limitNum><dateFmt>yyyy-MM-dd</dateFmt><reportType>1,2</reportType></conf>')");
		exec("insert into OA_MAILINTERIOR (mail_id, mailsubject, maillevel, mailposttime, mailpostername, encrypt) values (" + ID + ", 'p23 lunch', 1, now(), 'p23其他', 0)");
		// The recipient row ties the mail to USER, unread, in box 0.
		exec("insert into OA_MAIL_USER (mailuser_id, mail_id, emp_id, mailstatus, box_id, notread, mailreturned) values (" + ID + ", " + ID + ", " + USER + ", 0, 0, 1, 0)");
		exec("insert into OA_NOTEPAPER (NOTEPAPER_ID, NOTEPAPERCONTENT, CREATEDTIME, EMP_ID, MOVESORT) values (" + ID + ", 'p23 buy milk', now(), " + USER + ", 1)");
		exec("insert into OA_PERSONOA_PRESS (PRESS_ID, TITLE, DISPATCH_TIME, SEND_USERNAME) values (" + ID + ", 'p23 report due', now(), 'p23其他')");
		exec("insert into OA_PERSONOA_USER_PRESS_RELATIO (ENTITY_ID, PRESS_ID, USER_ID, PRESS_STATUS) values (" + ID + ", " + ID + ", " + USER + ", 1)");
		exec("insert into OA_NETADDRESS (NETADDRESS_ID, NETADDRESSNAME, NETADDRESSURL, CREATEDEMPID, ISSHARE) values (" + ID + ", 'p23 mine', 'http://mine.example', " + USER
				+ ", 0), (" + (ID + 1) + ", 'p23 shared', 'http://shared.example', " + OTHER + ", 1), (" + (ID + 2) + ", 'p23 private', 'http://private.example', " + OTHER + ", 0)");
		// Both reports are type 2. The first is OTHER's and reaches USER only through the leader
		// row that follows; the second is USER's own.
		exec("insert into OA_WORKREPORT (REPORT_ID, REPORTTYPE, REPORTTITLE, REPORTTIME, EMP_ID, REPORTEMPNAME, DOMAIN_ID) values (" + ID + ", 2, 'p23 from below', now(), "
				+ OTHER + ", 'p23其他', 0), (" + (ID + 1) + ", 2, 'p23 my own', now(), " + USER + ", 'p23用户', 0)");
		// HADREAD 0 leaves the leader row unread, and the portlet marks that with updateHadRead=1
		// in the report's link.
		exec("insert into OA_WORKREPORTLEADER (REPORTLEADER_ID, REPORT_ID, EMP_ID, HADREAD, DOMAIN_ID) values (" + ID + ", " + ID + ", " + USER + ", 0, 0)");
		client = WebApp.login("p23user", "pw");
	}

	@After
	public void clean() throws Exception {
		exec("delete from oa_portal_portlet_setting where portlet_setting_id=" + ID);
		exec("delete from OA_MAIL_USER where mailuser_id=" + ID);
		exec("delete from OA_MAILINTERIOR where mail_id=" + ID);
		exec("delete from OA_NOTEPAPER where NOTEPAPER_ID=" + ID);
		exec("delete from OA_PERSONOA_USER_PRESS_RELATIO where ENTITY_ID=" + ID);
		exec("delete from OA_PERSONOA_PRESS where PRESS_ID=" + ID);
		exec("delete from OA_NETADDRESS where NETADDRESS_ID between " + ID + " and " + (ID + 2));
		exec("delete from OA_WORKREPORTLEADER where REPORTLEADER_ID=" + ID);
		exec("delete from OA_WORKREPORT where REPORT_ID in (" + ID + "," + (ID + 1) + ")");
		TestDb.removeUser(USER);
		TestDb.removeUser(OTHER);
	}

	private static String render(String type) throws Exception {
		return client.get("/PortalServlet?portletType=" + type + "&portletSettingId=" + ID).body();
	}

	/** Each portlet lists the user's own items; another user's web address shows only when shared. */
	@Test
	public void personalPortletsListTheUsersItems() throws Exception {
		String mail = render("mymail");
		// The mail line joins its fields with !@#: a status label, the level, the sender name and
		// the subject.
		assertTrue(mail, mail.contains("新邮件!@#1!@#p23其他!@#p23 lunch!@#"));
		assertTrue(render("mynotes").contains("p23 buy milk"));
		assertTrue(render("mypress").contains("p23 report due"));
		String addresses = render("commonwebaddr");
		assertTrue(addresses, addresses.contains("http://mine.example") && addresses.contains("http://shared.example"));
		assertFalse(addresses, addresses.contains("private.example"));
		String reports = render("workreport");
		assertTrue(reports, reports.contains("p23 my own") && reports.contains("p23 from below") && reports.contains("updateHadRead=1"));
	}
}
