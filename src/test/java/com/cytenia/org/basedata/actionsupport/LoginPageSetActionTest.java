/*
 * Saves two logon page designs as admin and reads their ids from the listing. It then switches the
 * design in use, copies one, and deletes all three. The listing is filtered by the tag prefix, so
 * only this run's designs appear.
 */
package com.cytenia.org.basedata.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Logon page designs through loginPageSet!… as the administrator: one design in use at a time. */
public class LoginPageSetActionTest {

	/**
	 * Every design name starts with this tag, and the list calls filter on it.
	 */
	private final String tag = "lp" + System.nanoTime();

	/**
	 * Finds the JSON object whose setName is exactly the given name and returns group 1 (the id)
	 * for "id", or group 2 (the one-digit setuse flag) for any other field. Pattern.quote keeps
	 * the name literal. The keys must appear in the order id, setuse, setName, or the test fails
	 * here.
	 */
	private static String field(String list, String name, String field) {
		Matcher m = Pattern.compile("\\{\"id\":(\\d+),\"setuse\":\"(\\d)\",\"setName\":\"" + Pattern.quote(name) + "\"").matcher(list);
		assertTrue(list, m.find());
		return m.group("id".equals(field) ? 1 : 2);
	}

	@Test
	public void designsAreSavedCopiedUsedOneAtATimeAndDeleted() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (String name : new String[] {tag + "a", tag + "b"}) {
			assertEquals("success", WebApp.Client.result(admin.post("/loginPageSet!saveLoginPage.action", "loginPagePO.setName", name,
					"loginPagePO.loginPic", "logon.png").body()));
		}
		String list = admin.get("/loginPageSet!loginPageList.action?setName=" + tag).body();
		String a = field(list, tag + "a", "id");
		String b = field(list, tag + "b", "id");
		// With id -1, which matches no stored design, a name already in use makes the check answer
		// "true".
		assertEquals("true", WebApp.Client.result(admin.get("/loginPageSet!getLoginPageSetBySetName.action?id=-1&setName=" + tag + "a").body()));

		// Using b after a leaves only b in use: the asserts below expect setuse 0 for a and 1 for
		// b.
		admin.get("/loginPageSet!recoverLoginPage.action?id=" + a);
		admin.get("/loginPageSet!recoverLoginPage.action?id=" + b);
		admin.get("/loginPageSet!copyLoginPage.action?id=" + a);
		list = admin.get("/loginPageSet!loginPageList.action?setName=" + tag).body();
		assertEquals("0", field(list, tag + "a", "setuse"));
		assertEquals("1", field(list, tag + "b", "setuse"));
		// The copy's name is the original's name with the prefix 复制_ in front.
		String copy = field(list, "复制_" + tag + "a", "id");

		for (String id : new String[] {a, b, copy}) {
			assertEquals("success", WebApp.Client.result(admin.get("/loginPageSet!deleteLoginPage.action?id=" + id).body()));
		}
		// After the three deletes, the filtered listing reports no records.
		assertTrue(admin.get("/loginPageSet!loginPageList.action?setName=" + tag).body().contains("recordCount:0"));
	}
}
