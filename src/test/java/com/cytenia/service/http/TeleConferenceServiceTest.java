/*
 * Posts carrier teleconference events to /TeleConferenceService and then reads the conference back
 * through the XML API's getTeleConfById. settings starts the app and adds the
 * OA_TELECONFERENCE_SET row that maps appId xa24t to domain 925, and every event and query uses
 * that appId and domain. Conference c925 is created first, then calls join, and a media control
 * event changes a call's state. clean deletes the linkman, conference and settings rows for xa24t.
 */
package com.cytenia.service.http;

import static com.cytenia.ezoffice.TestDb.exec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.service.webservice.GeneralWebTest;
import com.cytenia.start.WebApp;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The carrier's teleconference events posted to /TeleConferenceService are what the XML API's
 * getTeleConfById then shows.
 */
public class TeleConferenceServiceTest {

	@Before
	public void settings() throws Exception {
		WebApp.start();
		// getTeleConfById is queried with domainId 925, so its answers depend on this
		// appId-to-domain row.
		exec("insert into OA_TELECONFERENCE_SET (appId, domainId) values ('xa24t', '925')");
	}

	@After
	public void clean() throws Exception {
		exec("delete from OA_TELECONFERENCE_LINKMAN where appId='xa24t'");
		exec("delete from OA_TELECONFERENCE where appId='xa24t'");
		exec("delete from OA_TELECONFERENCE_SET where appId='xa24t'");
	}

	/**
	 * Every event is wrapped with appId xa24t and confId c925, and the raw response body is
	 * returned.
	 */
	private static String event(String xml) throws Exception {
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(WebApp.url("/TeleConferenceService")))
				.POST(HttpRequest.BodyPublishers.ofString("<xml><appId>xa24t</appId><confId>c925</confId>" + xml + "</xml>")).build(),
				HttpResponse.BodyHandlers.ofString()).body();
	}

	@Test
	public void eventsMakeTheConferenceAndItsCalls() throws Exception {
		// The time of confCreate is what getTeleConfById later reports as beginTime.
		assertTrue(event("<event>confCreate</event><result>0</result><time>2026-12-15 10:00</time>").contains("<retcode>0</retcode>"));
		event("<event>confJoin</event><number>13800000009</number><callId>a</callId><scene>0</scene><flagMute>2</flagMute>");
		// The two joins differ in scene and flagMute, and that difference produces the two stored
		// states checked below.
		event("<event>confJoin</event><number>13800000008</number><callId>b</callId><scene>1</scene><flagMute>1</flagMute>");
		String conf = GeneralWebTest.call("<input><cmd>getTeleConfById</cmd><domainId>925</domainId><userId>0</userId><confId>c925</confId></input>");
		assertEquals(conf, "2026-12-15 10:00", GeneralWebTest.tag(conf, "beginTime"));
		// in a call (1) and, after a call fault while muted, muted (2)
		assertTrue(conf, conf.contains("<state>1</state><empMobilePhone>13800000009</empMobilePhone>"));
		assertTrue(conf, conf.contains("<state>2</state><empMobilePhone>13800000008</empMobilePhone>"));
		// An empty confId answers result -1.
		String missing = GeneralWebTest.call("<input><cmd>getTeleConfById</cmd><domainId>925</domainId><userId>0</userId><confId></confId></input>");
		assertEquals("-1", GeneralWebTest.tag(missing, "result"));
	}

	@Test
	public void aCallRejoinedUnderANewIdIsUnmuted() throws Exception {
		event("<event>confCreate</event><result>0</result><time>2026-12-15 10:00</time>");
		event("<event>confJoin</event><number>13800000009</number><callId>a</callId><scene>0</scene><flagMute>2</flagMute>");
		// The same number joins again under callId b, and only b is targeted by the media event
		// below.
		event("<event>confJoin</event><number>13800000009</number><callId>b</callId><scene>0</scene><flagMute>2</flagMute>");
		// The reply starts with the XML declaration and carries retcode 0; after it, the number
		// shows state 1.
		String unmuted = event("<event>userMediaCtrRet</event><notifyType>3</notifyType><callId>b</callId>");
		assertTrue(unmuted, unmuted.startsWith("<?xml version='1.0' encoding='utf-8'?>") && unmuted.contains("<retcode>0</retcode>"));
		String conf = GeneralWebTest.call("<input><cmd>getTeleConfById</cmd><domainId>925</domainId><userId>0</userId><confId>c925</confId></input>");
		assertTrue(conf, conf.contains("<state>1</state><empMobilePhone>13800000009</empMobilePhone>"));
	}
}
