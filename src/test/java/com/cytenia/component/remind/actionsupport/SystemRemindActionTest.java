/*
 * Creates a user, logs in as them and asks getRemindStr for reminder counts, writing the counts
 * straight into oa_system_remind between calls. The @After method removes that row and the user.
 */
package com.cytenia.component.remind.actionsupport;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A user's reminder counts (systemRemind!getRemindStr.action?types=a,b,), as SystemRemindJob keeps them in oa_system_remind. */
@RunWith(WebApp.Runner.class)
public class SystemRemindActionTest {

	private final long user = 930000 + System.nanoTime() % 30000;

	@After
	public void removeRows() throws Exception {
		sql("delete from oa_system_remind where userid=" + user);
		TestDb.removeUser(user);
	}

	@Test
	public void theCountsAskedForAreAnsweredInTheirOrder() throws Exception {
		TestDb.user(user, "s" + user, "提醒");
		WebApp.Client client = WebApp.login("s" + user, "pw");
		// Before any counts are set, the reply is empty.
		assertEquals("", client.get("/systemRemind!getRemindStr.action?types=newmail,waitread,").body());
		sql("update oa_system_remind set newmail=3, waitread=2 where userid=" + user);
		// Pairs come back as type,count joined by |, in the order the types were asked for.
		assertEquals("waitread,2|newmail,3", client.get("/systemRemind!getRemindStr.action?types=waitread,newmail,").body());
		// The same type asked without a trailing comma gets an empty reply.
		assertEquals("", client.get("/systemRemind!getRemindStr.action?types=newmail").body());
	}
}
