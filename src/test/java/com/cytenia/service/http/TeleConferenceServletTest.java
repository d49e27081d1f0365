package com.cytenia.service.http;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The conference calls the pages make through /TeleConferenceServlet go to the carrier that the domain's
 * settings name: here a server of the test's on this machine, which answers every call with respCode 0.
 */
public class TeleConferenceServletTest {

	private HttpServer carrier;
	private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void settings() throws Exception {
		carrier = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		carrier.createContext("/", exchange -> {
			calls.add(exchange.getRequestURI().getPath());
			byte[] answer = "<?xml version='1.0' encoding='UTF-8'?><resp><respCode>0</respCode><desc>ok</desc></resp>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		carrier.start();
		WebApp.start();
		sql("update OA_TELECONFERENCE_SET set appId='t76app', account='t76acc', token='t76tok', url='http://127.0.0.1:"
				+ carrier.getAddress().getPort() + "/', HTTP_SSL_IP='127.0.0.1', HTTP_SSL_PORT='443' where domainId='0'");
		TestDb.user(97601, "t76owner", "t76 主持人");
		sql("insert into OA_TELE_CONFID_CONFNAME(confId,empId,empName,orgId,confName) values ('t76c1','97601','t76 主持人','1','t76 周会')");
	}

	@After
	public void clean() throws Exception {
		carrier.stop(0);
		sql("delete from OA_TELE_CONFID_CONFNAME where confId like 't76c%'");
		sql("update OA_TELECONFERENCE_SET set appId=null, account=null, token=null, url=null, HTTP_SSL_IP=null, HTTP_SSL_PORT=null where domainId='0'");
		TestDb.removeUser(97601);
	}

	@Test
	public void onlyTheCreatorDismissesTheConference() throws Exception {
		String other = WebApp.login("admin", "admin").post("/TeleConferenceServlet", "action", "dismiss", "confId", "t76c1").body();
		assertEquals(other, "false", WebApp.Client.result(other));
		assertTrue(calls.toString(), calls.isEmpty());

		String creator = WebApp.login("t76owner", "pw").post("/TeleConferenceServlet", "action", "dismiss", "confId", "t76c1").body();
		assertEquals(creator, "success", WebApp.Client.result(creator));
		assertEquals("[/t76acc/Conference/dismiss.xml]", calls.toString());
	}
}
