/*
 * Writes an xml file and a txt file under the served upload folder, then fetches them with a
 * desktop User-Agent and a mobile one. The xml must be refused to the desktop with a 403 while the
 * phone gets it, and the txt must reach the desktop unhindered.
 */
package com.cytenia.component.filter;

import static org.junit.Assert.assertEquals;

import com.cytenia.start.WebApp;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;

import org.junit.Test;

/** Download control on /upload/*: files with the listed extensions go only to the mobile clients. */
public class DownloadCheckFilterTest {

	/**
	 * Sends a GET from a new client with no session, setting only the given User-Agent, and
	 * returns the body as text.
	 */
	private static String get(String path, String agent) throws Exception {
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(WebApp.url(path))).header("User-Agent", agent).build(),
				HttpResponse.BodyHandlers.ofString()).body();
	}

	@Test
	public void listedExtensionsGoOnlyToMobileClients() throws Exception {
		WebApp.start();
		// The nanoTime suffix gives each run its own file names, so an earlier run's files are
		// never read.
		String name = "dl" + System.nanoTime();
		File dir = new File("target/defaultroot/upload/dltest");
		dir.mkdirs();
		Files.write(new File(dir, name + ".xml").toPath(), "<a/>".getBytes());
		Files.write(new File(dir, name + ".txt").toPath(), "text".getBytes());
		// The error body and the status code are checked by two separate requests for the same
		// file.
		assertEquals("Error 403 - Forbidden", get("/upload/dltest/" + name + ".xml", "Mozilla/5.0 (Windows NT 10.0)"));
		assertEquals(403, HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(WebApp.url("/upload/dltest/" + name + ".xml")))
				.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0)").build(), HttpResponse.BodyHandlers.discarding()).statusCode());
		assertEquals("<a/>", get("/upload/dltest/" + name + ".xml", "Mozilla/5.0 (Linux; Android 13)"));
		assertEquals("text", get("/upload/dltest/" + name + ".txt", "Mozilla/5.0 (Windows NT 10.0)"));
	}
}
