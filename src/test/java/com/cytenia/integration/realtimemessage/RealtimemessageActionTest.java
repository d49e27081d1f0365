/*
 * Logs on as the administrator and reads the realtimemessage actions' text output for a seeded
 * information record. setUp starts the app, creates two users, the record and a single reader row
 * for READER, and tearDown removes them all. The lists are filtered by the "rt" name prefix, so
 * only these two users are compared.
 */
package com.cytenia.integration.realtimemessage;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

/**
 * Who read a record, or is online, through realtimemessage!… as the administrator: an information's
 * readers and the others by department (its reader rows made for the run: no screen of the tree
 * keeps them), its read share, and the people logged on.
 */
public class RealtimemessageActionTest {

	/**
	 * Fixed IDs that tearDown deletes by; the two user names both begin with "rt".
	 */
	private static final long READER = 936101, OTHER = 936102, INFO = 936100;

	private WebApp.Client admin;

	@Before
	public void setUp() throws Exception {
		WebApp.start();
		TestDb.user(READER, "rt936101", "rt读者");
		TestDb.user(OTHER, "rt936102", "rt未读");
		sql("insert into oa_information (information_id) values (" + INFO + ")");
		// Only READER gets a browser row, with organisation 1 and a fixed browse time; the reader
		// list echoes that time back.
		sql("insert into oa_informationbrowser (information_id, browser_user_id, browser_user_name, browser_org_id, browse_time) values ("
				+ INFO + ", " + READER + ", 'rt读者', 1, '2031-05-06 09:30:00')");
		admin = WebApp.login("admin", "admin");
	}

	@After
	public void tearDown() throws Exception {
		sql("delete from oa_informationbrowser where information_id=" + INFO);
		sql("delete from oa_information where information_id=" + INFO);
		TestDb.removeUser(READER);
		TestDb.removeUser(OTHER);
	}

	private String list(String query) throws Exception {
		// searchuserName=rt narrows every list to the two test users, so the presence and absence
		// checks below are not disturbed by other accounts.
		return admin.get("/realtimemessage!getOnlineDataList.action?fromtype=information&id=" + INFO + "&searchuserName=rt&" + query).body();
	}

	@Test
	public void anInformationsReadersAndTheOthersAreListedByDepartment() throws Exception {
		// searchtype 1 lists readers, 2 non-readers and 0 both. A row reads "org|id|name|…", and a
		// reader row ends with "|1|" followed by the browse time.
		String read = list("searchtype=1");
		assertTrue(read, read.contains("recordCount:1") && read.contains("Organisation")
				&& read.contains("1|" + READER + "|rt读者|") && read.contains("|1|2031-05-06 09:30:00") && !read.contains("rt未读"));
		String unread = list("searchtype=2");
		assertTrue(unread, unread.contains("1|" + OTHER + "|rt未读|") && !unread.contains("rt读者"));
		String all = list("searchtype=0");
		assertTrue(all, all.contains("rt读者") && all.contains("rt未读"));

		String share = admin.get("/realtimemessage!onlinelist.action?fromtype=information&mailId=" + INFO + "&id=" + INFO).body();
		assertTrue(share, share.contains("readRatio") && share.contains("%"));
		// The read share appears only when mailId is numeric; with "x" the page carries no
		// readRatio.
		String illegal = admin.get("/realtimemessage!onlinelist.action?fromtype=information&mailId=x&id=" + INFO).body();
		assertTrue(illegal, !illegal.contains("readRatio"));
	}

	@Test
	public void thePeopleLoggedOnAreListed() throws Exception {
		// fromtype=index lists the logged-on people. The admin session opened in setUp makes
		// "|admin|" appear.
		String online = admin.get("/realtimemessage!getOnlineDataList.action?fromtype=index&searchtype=0").body();
		assertTrue(online, online.contains("success") && online.contains("|admin|"));
	}
}
