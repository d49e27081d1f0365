package com.cytenia.rd.gd.actionsupport;

import static org.junit.Assert.assertEquals;

import com.cytenia.start.WebApp;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.sun.net.httpserver.HttpServer;

/**
 * gd!clientToken asks the archive system (gdjkURL.properties: this machine, port 7084, served
 * here by the test) for a token with the OA account's form; only a status 200 answer with a token
 * counts.
 */
@RunWith(WebApp.Runner.class)
public class GdActionTest {

	@Test
	public void theTokenComesFromTheConfiguredArchiveSystem() throws Exception {
		// Synchronized because the handler runs on the server's thread while the test reads the
		// list.
		List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		// A one-element array, so the test can change the answer the lambda sends.
		String[] status = { "200" };
		HttpServer archive = HttpServer.create(new InetSocketAddress("127.0.0.1", 7084), 0);
		archive.createContext("/", exchange -> {
			calls.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] answer = ("{\"status\":\"" + status[0] + "\",\"data\":{\"access_token\":\"tok-1\",\"token_type\":\"bearer\",\"refresh_token\":\"r\",\"expires_in\":\"60\","
					+ "\"scope\":\"s\",\"sub\":\"s\",\"expire\":\"e\",\"depart\":\"d\",\"userName\":\"u\",\"userId\":\"1\",\"tenant\":\"t\",\"jti\":\"j\"}}")
					.getBytes(StandardCharsets.UTF_8);
			// The HTTP status is always 200; only the status field inside the body changes.
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		archive.start();
		try {
			WebApp.Client client = WebApp.login("admin", "admin");
			assertEquals("success", WebApp.Client.result(client.get("/gd!clientToken.action").body()));
			assertEquals("/oauth/token username=oa_account&password=YOUR_PASSWORD&grant_type=password", calls.get(0));
			status[0] = "401";
			assertEquals("fail", WebApp.Client.result(client.get("/gd!clientToken.action").body()));
		} finally {
			archive.stop(0);
		}
	}
}
