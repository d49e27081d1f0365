/*
 * Logs on through the logon action with a cookie-keeping client, only to obtain the JSESSIONID. It
 * then calls OfficeUtilServlet with cookieless clients that carry that session as tempwhirId. A
 * save answers an empty body on success, and a load answers the stored body as it is.
 */
package com.cytenia.integration.whirweboffice;

import static com.cytenia.ezoffice.TestDb.one;
import static org.junit.Assert.assertEquals;

import com.cytenia.start.WebApp;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The Office plug-in saves and loads a document through OfficeUtilServlet, naming the logged-on
 * session by tempwhirId (it sends no cookie); a saved body is read back, a second save replaces it,
 * and a file type the plug-in does not send is refused.
 */
@RunWith(WebApp.Runner.class)
public class OfficeUtilServletTest {

	/**
	 * The cookie manager exists only to capture the session cookie from the logon response.
	 */
	private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	@Test
	public void aDocumentIsSavedAndLoadedByRecordId() throws Exception {
		http.send(HttpRequest.newBuilder(URI.create(WebApp.url("/Logon!logon.action")))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString("userAccount=admin&userPassword=admin")).build(), HttpResponse.BodyHandlers.ofString());
		String session = null;
		// If several JSESSIONID cookies exist, the last one wins; if there is none, session stays
		// null and the URLs carry "null".
		for (HttpCookie cookie : ((CookieManager) http.cookieHandler().get()).getCookieStore().getCookies()) {
			if ("JSESSIONID".equals(cookie.getName())) {
				session = cookie.getValue();
			}
		}
		String record = "im" + System.nanoTime();
		String doc = "/OfficeUtilServlet?tempwhirId=" + session + "&mRecordID=" + record + "&moduletype=information&mFileType=";
		assertEquals("", save(doc + ".doc", "first"));
		assertEquals("", save(doc + ".doc", "second"));
		assertEquals("second", call(doc + ".doc&optiontype=LOADFILE", null).body());
		// An .ofd save after the .doc saves keeps its own row: after the later .doc save, the .ofd
		// row still holds "ofd", so bodies are stored per record and per file type.
		assertEquals("", save(doc + ".ofd", "ofd"));
		assertEquals("", save(doc + ".doc", "third"));
		assertEquals("ofd", one("select FileBody from Document_File where RecordID='" + record + "' and FileType='.ofd'"));
		// The .txt type is refused with this message and nothing is saved.
		assertEquals("md5获取文件包失败，保存文件失败", save(doc + ".txt", "third"));
		// With an unknown session the servlet answers a 302. The default HttpClient does not
		// follow redirects, so that status is what the test sees.
		assertEquals(302, call(doc.replace(session, "none") + ".doc&optiontype=LOADFILE", null).statusCode());
	}

	private String save(String path, String body) throws Exception {
		return call(path + "&optiontype=SAVEFILE", body).body();
	}

	private HttpResponse<String> call(String path, String body) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(WebApp.url(path)));
		if (body != null) {
			request.header("Content-Type", "application/octet-stream").POST(HttpRequest.BodyPublishers.ofString(body));
		}
		// A new client for every call sends no cookie, so the servlet can only know the session
		// from tempwhirId.
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
	}
}
