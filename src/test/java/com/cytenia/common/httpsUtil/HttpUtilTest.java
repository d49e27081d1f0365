/*
 * Starts a JDK HttpServer on a free loopback port. Its handler answers with the request method and
 * each URL-decoded form value, joined by "|", so the assertion sees exactly what postHttp sent.
 */
package com.cytenia.common.httpsUtil;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** Pushes are posted as UTF-8 forms and the answer is read back (a tiny server on 127.0.0.1). */
public class HttpUtilTest {

	@Test
	public void postsTheParametersAsAFormAndReturnsTheAnswer() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/message/sendAppMsg.controller", exchange -> {
			String answerText = exchange.getRequestMethod();
			// The body is split on "&" and "=" while still encoded, so the "&" inside the title
			// survives only if postHttp percent-encoded it.
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
				answerText += "|" + URLDecoder.decode(pair.split("=")[1], "UTF-8");
			}
			byte[] answer = answerText.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		});
		server.start();
		try {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("touser", "a,b");
			params.put("title", "新邮件 & 提醒");
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/message/sendAppMsg.controller";
			assertEquals("POST|a,b|新邮件 & 提醒", new HttpUtil().postHttp(url, params));
			// Nothing is expected to listen on port 1. postHttp then returns an empty string
			// instead of throwing.
			assertEquals("", new HttpUtil().postHttp("http://127.0.0.1:1/none", params));
		} finally {
			server.stop(0);
		}
	}
}
