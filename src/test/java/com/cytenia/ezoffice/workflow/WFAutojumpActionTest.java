/*
 * Inserts two tagged auto-jump rows with TestDb and lists them as admin, first by process name and
 * then also by handler. A user created without the statistics right must then be refused. The
 * tagged rows and that user are removed after each test.
 */
package com.cytenia.ezoffice.workflow;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

/** The auto-jump records through /wFAutojump: found by process and handler; a user without the statistics right is refused. */
@RunWith(WebApp.Runner.class)
public class WFAutojumpActionTest {

	private final String tag = "wfj" + System.nanoTime();

	@After
	public void cleanUp() throws Exception {
		TestDb.sql("delete from wf_autojump_info where processname like '" + tag + "%'");
		TestDb.removeUser(990013501L);
	}

	@Test
	public void autoJumpsAreListedByProcessAndHandler() throws Exception {
		TestDb.sql("insert into wf_autojump_info (processname, jumptitle, cureactivityname, username, nextactivityname) values ('"
				+ tag + "a', 'one', 'A', 'admin', 'B'), ('" + tag + "b', 'two', 'B', 'other', 'C')");
		WebApp.Client admin = WebApp.login("admin", "admin");
		String all = admin.post("/wFAutojump!list.action", "processName", tag, "startPage", "1").body();
		assertTrue(all, all.contains("recordCount:2"));
		// The partial handler name "adm" matches only admin's row, so one of the two records
		// remains.
		String mine = admin.post("/wFAutojump!list.action", "processName", tag, "userName", "adm", "startPage", "1").body();
		assertTrue(mine, mine.contains("recordCount:1") && mine.contains(tag + "a"));

		// The new user is given no rights, so the listing reply must contain "noright".
		TestDb.user(990013501L, tag, tag);
		String plain = WebApp.login(tag, "pw").post("/wFAutojump!list.action", "processName", tag).body();
		assertTrue(plain, plain.contains("noright"));
	}
}
