/*
 * Seeds a row in OA_CUSTMENU_CURMOBILE by SQL under a unique code, drives the mobileCustMenu
 * actions through logged-in clients, and reads the row back. The first test works as admin. The
 * second uses a temporary user made by TestDb.user and removed in finally, and shows that its
 * requests leave the row unchanged. clean() deletes by the tag after each test.
 */
package com.cytenia.ezoffice.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The mobile client's menus and pictures through mobileCustMenu, as the administrator. */
@RunWith(WebApp.Runner.class)
public class MobileCustMenuTest {

	private final String tag = "mc15" + System.nanoTime();

	@After
	public void clean() throws Exception {
		TestDb.sql("delete from OA_CUSTMENU_CURMOBILE where mobileMenuCode='" + tag + "'");
	}

	/** A menu is listed with its pictures counted, hidden, and renamed; each screen size shows its seeded logo. */
	@Test
	public void menusAndPictures() throws Exception {
		// Two of the picture names are filled, so the list reports uploadLogo "2/5". The row
		// starts active ('1') so that hiding it changes something.
		TestDb.sql("insert into OA_CUSTMENU_CURMOBILE (mobileMenuCode, mobileMenuName, mobileMenuOrder, mobileMenuIsUse, domainId, isSystem,"
				+ " img1showName, img2showName) values ('" + tag + "', '" + tag + "', 1, '1', 0, '1', 'a.png', 'b.png')");
		String id = TestDb.sql("select mobileId from OA_CUSTMENU_CURMOBILE where mobileMenuCode='" + tag + "'");
		WebApp.Client admin = WebApp.login("admin", "admin");
		// (?s) lets .* span line breaks; the pattern also needs the menu code to appear before its
		// uploadLogo value in the body.
		assertTrue(admin.get("/mobileCustMenu!getMobileCustMenuList.action").body().matches("(?s).*\"mobileMenuCode\":\"" + tag + "\".*\"uploadLogo\":\"2/5\".*"));
		assertEquals("success", WebApp.Client.result(admin.get("/mobileCustMenu!hideORShowMenu.action?status=0&mobileId=" + id).body()));
		assertEquals("0", TestDb.sql("select mobileMenuIsUse from OA_CUSTMENU_CURMOBILE where mobileId=" + id));
		assertEquals("success", WebApp.Client.result(admin.post("/mobileCustMenu!updMobileCustMenu.action", "mobileId", id,
				"mobileMenuDisplayName", tag + " shown", "mobileMenuOrder", "3", "mobileMenuIsUse", "1").body()));
		// Joins the display name and the use flag so one query checks both the rename and the
		// re-enable.
		assertEquals(tag + " shown 1", TestDb.sql("select concat(mobileMenuDisplayName, ' ', mobileMenuIsUse) from OA_CUSTMENU_CURMOBILE where mobileId=" + id));
		// The page must contain this logo file name, which is seeded in the database rather than
		// by the test.
		assertTrue(admin.get("/mobileCustMenu!mobCustMenu.action").body().contains("201610801920.png"));
	}

	/** A user without the menu rights that the menu list and edit page ask for can neither hide a menu nor change it. */
	@Test
	public void onlyMenuManagersChangeMenus() throws Exception {
		TestDb.sql("insert into OA_CUSTMENU_CURMOBILE (mobileMenuCode, mobileMenuName, mobileMenuDisplayName, mobileMenuOrder, mobileMenuIsUse, domainId,"
				+ " isSystem) values ('" + tag + "', '" + tag + "', '" + tag + "', 1, '1', 0, '1')");
		String id = TestDb.sql("select mobileId from OA_CUSTMENU_CURMOBILE where mobileMenuCode='" + tag + "'");
		// The user id lies in a high range with a suffix that varies by run, so it stays apart
		// from the seeded users.
		long user = 9_150_000L + System.nanoTime() % 100_000L;
		TestDb.user(user, "mc" + user, "MC");
		try {
			WebApp.Client c = WebApp.login("mc" + user, "pw");
			// Both responses are ignored; only the unchanged row checked below shows that the hide
			// and the rename were refused.
			c.get("/mobileCustMenu!hideORShowMenu.action?status=0&mobileId=" + id);
			c.post("/mobileCustMenu!updMobileCustMenu.action", "mobileId", id, "mobileMenuDisplayName", "renamed", "mobileMenuOrder", "3", "mobileMenuIsUse", "0");
			assertEquals(tag + " 1", TestDb.sql("select concat(mobileMenuDisplayName, ' ', mobileMenuIsUse) from OA_CUSTMENU_CURMOBILE where mobileId=" + id));
		} finally {
			TestDb.removeUser(user);
		}
	}
}
