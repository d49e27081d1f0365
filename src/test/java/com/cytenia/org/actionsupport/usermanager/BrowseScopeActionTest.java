/*
 * Saves a browse scope as admin, checks that it is applied to a test user, then deletes it. The
 * scope name is "s" plus the user id, so removeRows can find it later. Deleting needs the scopeId
 * and verifyCode shown in the listing, so the list call must come before the delete.
 */
package com.cytenia.org.actionsupport.usermanager;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Browse scopes (browseScope!…): a named scope gives its users the organisations they may see, until it is deleted. */
@RunWith(WebApp.Runner.class)
public class BrowseScopeActionTest {

	/**
	 * For a non-negative clock value the id falls in 950000..989999.
	 */
	private final long user = 950000 + System.nanoTime() % 40000;

	@After
	public void removeRows() throws Exception {
		// The scope row is removed before the user it was applied to.
		sql("delete from OA_BROWSESCOPE where scopename='s" + user + "'");
		TestDb.removeUser(user);
	}

	@Test
	public void aScopeReachesItsUsersOnceByNameAndLeavesThemWhenDeleted() throws Exception {
		TestDb.user(user, "b" + user, "scope");
		WebApp.Client admin = WebApp.login("admin", "admin");
		// The array alternates parameter names and values. Organisation ids are wrapped in stars
		// and user ids in dollar signs.
		String[] form = {"scopeVO.scopeName", "s" + user, "scopeVO.scopeType", "200", "scopeVO.scopeOrgids", "*1*", "scopeVO.scopeOrgnames",
				"Organisation", "scopeUserids", "$" + user + "$"};
		assertEquals("success", WebApp.Client.result(admin.post("/browseScope!saveBrowseScope.action", form).body()));
		// Saving the same form again is refused with the name-already-exists message.
		assertTrue(admin.post("/browseScope!saveBrowseScope.action", form).body().contains("该浏览范围名称已存在"));
		// Saving writes the scope's organisation range straight into the user's browserange
		// column.
		assertEquals("*1*", sql("select browserange from org_employee where emp_id=" + user));

		String list = admin.get("/browseScope!bowseScopeList.action?scopeName=s" + user).body();
		// The lazy .*? stops at the first verifyCode after this scope's entry, so group 2 belongs
		// to the same record as group 1.
		Matcher m = Pattern.compile("\"scopeId\":(\\d+),\"scopeName\":\"s" + user + "\".*?\"verifyCode\":\"(\\w+)\"").matcher(list);
		assertTrue(list, m.find());
		assertEquals("success", WebApp.Client.result(admin.get("/browseScope!deleteBrowseScope.action?scopeId=" + m.group(1) + "&verifyCode="
				+ m.group(2)).body()));
		// With coalesce, the test passes whether the delete clears browserange to null or to an
		// empty string.
		assertEquals("", String.valueOf(sql("select coalesce(browserange, '') from org_employee where emp_id=" + user)));
	}
}
