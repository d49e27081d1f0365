/*
 * Calls the RongCloud servlet paths over HTTP through WebApp.client(), with no JUnit runner, and
 * checks the raw JSON bodies that come back.
 */
package com.cytenia.service.http;

import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.Test;

/** The RongCloud IM server's callback: it reads the organisations and their people from /rongCloudServelt/…. */
public class RongCloudServeltTest {

	@Test
	public void departsListsTheOrganisations() throws Exception {
		String departs = WebApp.client().get("/rongCloudServelt/departs").body();
		assertTrue(departs, departs.startsWith("{\"code\":200,") && departs.contains("\"id\":\"1\""));
	}

	@Test
	public void syncAnswersOnlyTheListedServers() throws Exception {
		// This caller gets code 403 and no employee fields in the body.
		String sync = WebApp.client().get("/rongCloudServelt/user/sync/0").body();
		assertTrue(sync, sync.contains("\"code\":403") && !sync.contains("empIdCard"));
	}
}
