package com.cytenia.integration.goldgrid;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cytenia.start.WebApp;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The 2015 office-editing server (/OfficeServer2015) as the editor calls it: a document saved twice
 * loads as its last version, and as the one before once a template was added; a seal opens only
 * with its password.
 */
@RunWith(WebApp.Runner.class)
public class OfficeServer2015Test {

	private final String record = "os" + System.nanoTime();

	@After
	public void clean() throws Exception {
		sql("delete from Document_File where RecordID='" + record + "'");
		sql("delete from Document where RecordID='" + record + "'");
		sql("delete from Signature where MarkName='" + record + "'");
	}

	private static String call(String body, String... fields) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < fields.length; i += 2) {
			form.append("--b\r\nContent-Disposition: form-data; name=\"").append(fields[i]).append("\"\r\n\r\n").append(fields[i + 1]).append("\r\n");
		}
		if (body != null) {
			form.append("--b\r\nContent-Disposition: form-data; name=\"FileData\"; filename=\"f.doc\"\r\n\r\n").append(body).append("\r\n");
		}
		form.append("--b--\r\n");
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(WebApp.url("/OfficeServer2015")))
				.header("Content-Type", "multipart/form-data; boundary=b").POST(HttpRequest.BodyPublishers.ofString(form.toString(), StandardCharsets.UTF_8))
				.build(), HttpResponse.BodyHandlers.ofString()).body();
	}

	private String load(String old) throws Exception {
		String answer = call(null, "OPTION", "LOADFILE", "RECORDID", record, "ISVIEWOLD", old, "TEMPLATE", "", "ONLINEEDITING", "", "REDPRINT", "false");
		String body = answer.replaceAll("(?s).*\"FILEBODY\":\"([^\"]*)\".*", "$1");
		return new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8);
	}

	@Test
	public void documentKeepsItsVersions() throws Exception {
		for (String version : new String[] { "第一稿", "第二稿" }) {
			call(version, "OPTION", "SAVEFILE", "RECORDID", record, "FILENAME", "f.doc", "FILETYPE", ".doc", "USERNAME", "t", "ISDOC", "false",
					"MODULETYPE", "govdocument", "ONLINEEDITING", "", "TEMPLATE", "", "ISADDTEMPLATE", "true");
		}
		assertEquals("第二稿", load("0"));
		assertEquals("第一稿", load("1"));
	}

	@Test
	public void sealOpensOnlyWithItsPassword() throws Exception {
		sql("insert into Signature (MarkName, PassWord, MarkType, MarkBody, domain_id) values ('" + record + "', 'pw', '.png', 'seal', 0)");
		assertEquals("c2VhbA==", call(null, "OPTION", "LOADMARKIMAGE", "IMAGENAME", record, "PASSWORD", "pw").replaceAll(".*\"FILEBODY\":\"([^\"]*)\".*", "$1"));
		assertFalse(call(null, "OPTION", "LOADMARKIMAGE", "IMAGENAME", record, "PASSWORD", "no").contains("FILEBODY"));
	}
}
