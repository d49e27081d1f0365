/*
 * Calls the location sign-in SOAP service over HTTP and checks its answers by substring. call
 * wraps the params in an input/params document and escapes its angle brackets, so the whole
 * document travels as the text of ns:in0. It then posts the envelope and turns the escaped
 * brackets of the reply back into tags, so the assertions can look for plain XML. The test depends
 * on order: getSignInfo only finds a sign-in time because signIn ran just before for the same
 * user, and clean removes that user's attendance rows afterwards so the next run starts empty.
 */
package com.cytenia.ezoffice.locateservice.webservice;

import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The location sign-in web service as published at /services/LocateWebService: settings, signIn, getSignInfo. */
@RunWith(WebApp.Runner.class)
public class LocateWebServiceTest {

	/**
	 * Fixed user id whose attendance rows the test creates through signIn and clean deletes.
	 */
	private static final long USER = 9902381;

	private static void run(String sql) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate(sql);
		}
	}

	@After
	public void clean() throws Exception {
		run("delete from OA_ATTENDANCE_INFO where user_id=" + USER);
		run("delete from OA_ATTENDANCE_DETAIL where user_id=" + USER);
	}

	/** SOAP call of one operation with the input XML as its one argument; the answer's XML, unescaped. */
	private static String call(String operation, String params) throws Exception {
		String arg = ("<input><params>" + params + "</params></input>").replace("<", "&lt;").replace(">", "&gt;");
		String envelope = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\"http://webservice.locateservice.ezoffice.cytenia.com\">"
				+ "<soap:Body><ns:" + operation + "><ns:in0>" + arg + "</ns:in0></ns:" + operation + "></soap:Body></soap:Envelope>";
		HttpRequest request = HttpRequest.newBuilder(URI.create(WebApp.url("/services/LocateWebService"))).header("Content-Type", "text/xml; charset=UTF-8")
				.header("SOAPAction", "\"\"").POST(HttpRequest.BodyPublishers.ofString(envelope)).build();
		return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body().replace("&lt;", "<").replace("&gt;", ">");
	}

	@Test
	public void settingsSignInAndSignInfo() throws Exception {
		assertTrue(call("getLocateServiceSettings", "<domainid>0</domainid>").contains("<ns1:out><output><inuse>"));
		// With no userid element the service still answers normally, with result -1 and a message
		// naming the missing userid element.
		assertTrue(call("signIn", "").contains("<result>-1</result><message>没有userid元素"));
		assertTrue(call("signIn", "<userid>" + USER + "</userid>").contains("<result>1</result>"));
		String info = call("getSignInfo", "<userid>" + USER + "</userid>");
		assertTrue(info, info.contains("<result>1</result>") && info.contains("<signInTime>"));
	}
}
