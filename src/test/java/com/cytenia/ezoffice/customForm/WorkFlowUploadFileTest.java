/*
 * Checks the form designer's upload servlet from outside, over HTTP, with a client that first logs
 * on as the administrator. One test posts a single part and expects to find its text in the
 * returned file name, under the current month's directory. The other posts two parts and checks
 * the name and content kept for the second one. Both tests remove what they created afterwards.
 */
package com.cytenia.ezoffice.customForm;

import static org.junit.Assert.assertEquals;

import com.cytenia.start.WebApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The form designer's upload servlet keeps a file under upload/customform/yyyyMM/ and answers its new name. */
@RunWith(WebApp.Runner.class)
public class WorkFlowUploadFileTest {

	@Test
	public void anUploadedFileIsKeptUnderItsMonth() throws Exception {
		// The cookie manager holds the session cookie that the logon sets, so the upload that
		// follows is sent as the logged-on user.
		HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		String base = WebApp.url("");
		// The logon answer is not checked; if the logon fails, the test fails later, when the
		// expected file is not found.
		http.send(HttpRequest.newBuilder(URI.create(base + "/Logon!logon.action")).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString("userAccount=admin&userPassword=admin")).build(), HttpResponse.BodyHandlers.ofString());
		// System.nanoTime gives each run its own boundary, so it cannot match the part's text.
		String boundary = "b" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The multipart framing needs CRLF line ends, and the closing boundary ends with "--". The
		// servlet reads the part named "file".
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"cf15.txt\"\r\n\r\ncf15 text\r\n--"
				+ boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		// The response body is only the stored file name; trim strips any whitespace around it.
		String name = http.send(HttpRequest.newBuilder(URI.create(base + "/WorkFlowUploadFile")).header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(), HttpResponse.BodyHandlers.ofString()).body().trim();
		// The directory is built with the same yyyyMM pattern the servlet's month directory uses,
		// from the current date.
		File kept = new File("target/defaultroot/upload/customform/" + new SimpleDateFormat("yyyyMM").format(new Date()), name);
		try {
			assertEquals("cf15 text", Files.readString(kept.toPath()));
		} finally {
			// Runs in finally, so a failed assertion still removes the file.
			kept.delete();
		}
	}

	@Test
	public void aFileWithoutExtensionAfterOneWithIsKeptWithout() throws Exception {
		HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		String base = WebApp.url("");
		http.send(HttpRequest.newBuilder(URI.create(base + "/Logon!logon.action")).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString("userAccount=admin&userPassword=admin")).build(), HttpResponse.BodyHandlers.ofString());
		File month = new File("target/defaultroot/upload/customform/" + new SimpleDateFormat("yyyyMM").format(new Date()));
		// This lists what was already in the month directory (empty if it doesn't exist yet), so
		// the cleanup deletes only files this upload added.
		java.util.List<String> had = month.exists() ? java.util.Arrays.asList(month.list()) : java.util.List.of();
		String boundary = "b" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Two parts: first cf15.txt, which has an extension, then README, which has none.
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"cf15.txt\"\r\n\r\ncf15 text\r\n--"
				+ boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"README\"\r\n\r\ncf15 readme\r\n--"
				+ boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		String name = http.send(HttpRequest.newBuilder(URI.create(base + "/WorkFlowUploadFile")).header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(), HttpResponse.BodyHandlers.ofString()).body().trim();
		try {
			// The returned name is the second part's, because the file it names holds the README
			// text.
			assertEquals("cf15 readme", Files.readString(new File(month, name).toPath()));
			// The kept name has no dot, so the first part's ".txt" is not carried over to the file
			// without an extension.
			assertEquals(-1, name.indexOf('.'));
		} finally {
			// Every file added by the upload is removed, including the first part's, whose name
			// the response did not give.
			for (File f : month.listFiles()) {
				if (!had.contains(f.getName())) {
					f.delete();
				}
			}
		}
	}
}
