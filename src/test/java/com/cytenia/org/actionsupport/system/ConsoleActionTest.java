/*
 * Opens the console as "admin" and as "security" and compares the two pages. The admin's page must
 * show the settings, including the data-source name. The other user's page must show the redirect
 * to the logon and must not contain that name.
 */
package com.cytenia.org.actionsupport.system;

import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.Test;

/** The management console (console!init.action) reads whconfig.xml for the administrator only. */
public class ConsoleActionTest {

	@Test
	public void theAdministratorSeesTheSettingsOthersAreSentToLogOn() throws Exception {
		String page = WebApp.login("admin", "admin").get("/console!init.action").body();
		assertTrue(page, page.contains("Database$Property@name[type]") && page.contains("jdbc-ezoffice"));
		String other = WebApp.login("security", "security").get("/console!init.action").body();
		// The arrow is matched in its HTML-escaped form, as it appears in the page body.
		assertTrue(other, other.contains("init -&gt; login") && !other.contains("jdbc-ezoffice"));
	}
}
