/*
 * Saves two interfaces of different kinds in one post and checks that the listing shows each under
 * its own kind. It then posts an empty set and checks that both are gone, so a save replaces the
 * whole set.
 */
package com.cytenia.org.sys.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.Test;

/** External interfaces (sysInterface!…): the saved set replaces the domain's, listed by kind. */
public class SysInterfaceActionTest {

	@Test
	public void interfacesAreSavedAsASetAndListedByKind() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String tag = "if" + System.nanoTime();
		// Repeated parameter names build two entries in order: type 1 for users, then type 2 for
		// organisations.
		assertEquals("success", WebApp.Client.result(admin.post("/sysInterface!saveInterface.action", "type", "1", "name", tag + "user",
				"className", "com.example.UserSync", "methodName", "run", "descriptions", "users", "status", "1", "type", "2", "name",
				tag + "org", "className", "com.example.OrgSync", "methodName", "run", "descriptions", "orgs", "status", "0").body()));
		String list = admin.get("/sysInterface!initList.action").body();
		int users = list.indexOf("userInterfacelist"), orgs = list.indexOf("orgInterfacelist");
		assertTrue(list, users >= 0 && orgs >= 0);
		// The user section runs from its label to the organisation label, or to the end when the
		// organisation label comes first.
		String userPart = orgs > users ? list.substring(users, orgs) : list.substring(users);
		assertTrue(list, userPart.contains(tag + "user") && !userPart.contains(tag + "org") && list.contains(tag + "org"));

		// Posting no entries saves an empty set, which removes this run's interfaces.
		assertEquals("success", WebApp.Client.result(admin.post("/sysInterface!saveInterface.action").body()));
		assertTrue(!admin.get("/sysInterface!initList.action").body().contains(tag));
	}
}
