/*
 * Checks that saving a whereabouts status needs the manage right, then saves, lists and deletes
 * one status. The right is granted only around manage() and revoked in a finally block, so a
 * failed assertion does not leave the grant behind.
 */
package com.cytenia.ezoffice.workmanager.persononduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Whereabouts status settings through personondutySet!*.action as the logged-in administrator, who needs the manage right. */
@RunWith(WebApp.Runner.class)
public class PersonondutySetActionTest {

	@Test
	public void statusesAreSavedListedAndDeleted() throws Exception {
		String name = "出差" + System.nanoTime();
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Without the 04*11*01 right the save must not answer "success".
		assertFalse("success".equals(WebApp.Client.result(admin.post("/personondutySet!saveUserStateSet.action", "userStateSet.stateName", name,
				"userStateSet.stateColor", "#ff0000").body())));
		// Grants the manage right under id 9174111; the same id revokes it below.
		TestDb.grantAdmin(9174111, "04*11*01");
		try {
			manage(admin, name);
		} finally {
			TestDb.revokeAdmin(9174111);
		}
	}

	private void manage(WebApp.Client admin, String name) throws Exception {
		assertEquals("success", WebApp.Client.result(admin.post("/personondutySet!saveUserStateSet.action", "userStateSet.stateName", name,
				"userStateSet.stateColor", "#ff0000").body()));
		String list = admin.get("/personondutySet!list.action?orderByFieldName=stateId&orderByType=desc").body();
		assertTrue(list, list.contains(name));

		// Captures the digits of userStateSetId in the same JSON object as the name, since [^}]*
		// cannot cross a closing brace. The quotes around the key and the value are optional, so
		// both quoted and bare forms match.
		Matcher id = Pattern.compile("\"?userStateSetId\"?\\s*:\\s*\"?(\\d+)\"?[^}]*" + name).matcher(list);
		assertTrue(list, id.find());
		assertEquals("success", WebApp.Client.result(admin.post("/personondutySet!batchDeleteUserStateSet.action", "userStateSetId", id.group(1)).body()));
		// The plain list, without any ordering parameters, no longer shows the name after the
		// delete.
		assertFalse(admin.get("/personondutySet!list.action").body().contains(name));
	}
}
