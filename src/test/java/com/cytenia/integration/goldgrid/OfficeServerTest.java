/*
 * Exercises the two office-editing servlet paths over real HTTP, as their editing client calls
 * them. post builds a multipart body by hand from name/value pairs and an optional FILE part,
 * sends it, requires status 200 and parses the JSON answer into a map, and body turns the answer's
 * Base64 FILEBODY back into text. Every record and template ID starts with the per-instance tag,
 * so clean can remove exactly this test's rows from the five tables after each case. The tests
 * also delete the files the servers write under target/defaultroot, and the assertTrue around
 * those deletes fails the test if a file was never written.
 */
package com.cytenia.integration.goldgrid;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Test;

/**
 * Online editing through the two office-editing servers as the editing component calls them: a
 * multipart POST of messages and a file body, answered with the messages and the body (Base64).
 */
public class OfficeServerTest {

	/**
	 * JUnit builds a new instance for every test method, so each test gets its own prefix, and the
	 * LIKE matches in clean touch no other data.
	 */
	private final String tag = "os" + System.nanoTime();

	/**
	 * Runs after every test, whether it passed or failed, so rows from a failed assertion do not
	 * remain for the next run.
	 */
	@After
	public void clean() throws Exception {
		exec("delete from Document_File where RecordID like '" + tag + "%'");
		exec("delete from Template_File where RecordID like '" + tag + "%'");
		exec("delete from Template_BookMarks where RecordId like '" + tag + "%'");
		exec("delete from Document where RecordID like '" + tag + "%'");
		exec("delete from document_ext where recordid like '" + tag + "%'");
	}

	/** Posts the messages (name, value, ...), with the body as the file part unless null. */
	private static Map<String, String> post(String path, byte[] body, String... messages) throws Exception {
		// The boundary must not occur inside any message value or file body, or the server would
		// split the body in the wrong place. The nanoTime suffix makes a clash with test data
		// unlikely.
		String boundary = "----b" + System.nanoTime();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The messages are read in pairs: index i is the part name and i+1 its value. For
		// ("OPTION", "LOADFILE", "RECORDID", "x") this writes two parts, OPTION=LOADFILE and
		// RECORDID=x. An odd count throws ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < messages.length; i += 2) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + messages[i] + "\"\r\n\r\n" + messages[i + 1] + "\r\n")
					.getBytes(StandardCharsets.UTF_8));
		}
		// With a null body no FILE part is sent. Loads are posed this way, and so is the save that
		// is expected to fail.
		if (body != null) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"FILE\"; filename=\"f\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(body);
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		// The closing delimiter ends in "--", which marks the last part of the multipart body.
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		// A new client is built for every call and keeps no cookies, so these servlets are called
		// without any logged-on session.
		HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(WebApp.url(path)))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofByteArray(out.toByteArray())).build(), HttpResponse.BodyHandlers.ofString());
		// The response body is the assertion message, so a server error page is shown in the
		// failure report instead of only the status code.
		assertEquals(response.body(), 200, response.statusCode());
		// The answer must be a JSON object. The raw Map is cast unchecked, and callers read its
		// values as strings.
		return new ObjectMapper().readValue(response.body(), Map.class);
	}

	private static String body(Map<String, String> answer) {
		// Returns null when the answer has no FILEBODY key; otherwise it returns the decoded bytes
		// as UTF-8 text, to compare with the text that was saved.
		return answer.get("FILEBODY") == null ? null : new String(Base64.getDecoder().decode(answer.get("FILEBODY")), StandardCharsets.UTF_8);
	}

	/** The older server: a saved body and template load back; a second save replaces the body; what is not there fails. */
	@Test
	public void officeServerServletSavesAndLoadsBodiesAndTemplates() throws Exception {
		String doc = tag + "d", tpl = tag + "t";
		assertEquals("成功!", post("/OfficeServerServlet", "正文一".getBytes(StandardCharsets.UTF_8), "OPTION", "SAVEFILE", "RECORDID", doc,
				"FILENAME", "a.doc", "FILETYPE", ".doc", "USERNAME", "admin").get("STATUS"));
		post("/OfficeServerServlet", "正文二".getBytes(StandardCharsets.UTF_8), "OPTION", "SAVEFILE", "RECORDID", doc, "FILENAME", "a.doc",
				"FILETYPE", ".doc", "USERNAME", "admin");
		assertEquals("正文二", body(post("/OfficeServerServlet", null, "OPTION", "LOADFILE", "RECORDID", doc)));
		assertEquals("1", one("select count(*) from Document_File where RecordID='" + doc + "'"));
		post("/OfficeServerServlet", "模板".getBytes(StandardCharsets.UTF_8), "OPTION", "SAVETEMPLATE", "TEMPLATE", tpl, "FILENAME", "t.doc",
				"FILETYPE", ".doc");
		assertEquals("模板", body(post("/OfficeServerServlet", null, "OPTION", "LOADTEMPLATE", "TEMPLATE", tpl)));

		// A record that was never saved answers the failure status and leaves FILEBODY out of the
		// answer entirely, so body() would return null.
		Map<String, String> missing = post("/OfficeServerServlet", null, "OPTION", "LOADFILE", "RECORDID", tag + "none");
		assertEquals("失败!", missing.get("STATUS"));
		assertFalse(missing.containsKey("FILEBODY"));
		// A SAVEFILE with no FILE part fails and must not create a Document_File row for that
		// record ID.
		assertEquals("失败!", post("/OfficeServerServlet", null, "OPTION", "SAVEFILE", "RECORDID", tag + "x").get("STATUS"));
		assertEquals("0", one("select count(*) from Document_File where RecordID='" + tag + "x'"));
	}

	/** The 2015 server: a body and a template saved and loaded, a red print writes the template out, a saved PDF is recorded. */
	@Test
	public void officeServer2015SavesAndLoadsBodiesTemplatesAndPdfs() throws Exception {
		String doc = tag + "d", tpl = tag + "t";
		post("/OfficeServer2015", "正文".getBytes(StandardCharsets.UTF_8), "OPTION", "SAVEFILE", "RECORDID", doc, "FILENAME", "a.doc",
				"FILETYPE", ".doc", "USERNAME", "admin", "ISDOC", "false", "MODULETYPE", "information", "TEMPLATE", "");
		assertEquals("正文", body(post("/OfficeServer2015", null, "OPTION", "LOADFILE", "RECORDID", doc, "ISVIEWOLD", "0", "REDPRINT", "false")));
		assertTrue(new File("target/defaultroot/upload/information/" + doc + ".doc").delete());
		// Here a template is saved under RECORDID and FILENAMETRUE, unlike the older path's
		// TEMPLATE and FILENAME, but it is still loaded back by TEMPLATE.
		post("/OfficeServer2015", "红头".getBytes(StandardCharsets.UTF_8), "OPTION", "SAVETEMPLATE", "RECORDID", tpl, "FILENAMETRUE", "t.wps",
				"FILETYPE", ".wps", "USERNAME", "admin", "CUSERID", "0", "CORGID", "1", "MODULETYPE", "govdocument");
		assertEquals("红头", body(post("/OfficeServer2015", null, "OPTION", "LOADTEMPLATE", "TEMPLATE", tpl)));
		// BOOKMARKTEXT "title,date" results in two Template_BookMarks rows for the record, one for
		// each comma-separated name.
		post("/OfficeServer2015", "书签".getBytes(StandardCharsets.UTF_8), "OPTION", "SAVETEMPLATE", "RECORDID", tag + "b", "FILENAMETRUE", "b.doc",
				"FILETYPE", ".doc", "BOOKMARKTEXT", "title,date", "USERNAME", "admin", "CUSERID", "0", "CORGID", "1", "MODULETYPE", "govdocument");
		assertEquals("2", one("select count(*) from Template_BookMarks where RecordId='" + tag + "b'"));

		assertEquals("正文", body(post("/OfficeServer2015", null, "OPTION", "LOADFILE", "RECORDID", doc, "ISVIEWOLD", "0", "TEMPLATE", tpl)));
		File red = new File("target/defaultroot/public/gold2015/Document/" + tpl + ".wps");
		assertEquals("红头", new String(Files.readAllBytes(red.toPath()), StandardCharsets.UTF_8));
		red.delete();

		// The same record gets two PDFs. document_ext keeps a single row holding the second one:
		// name b.pdf, size 6 (the six bytes of "%PDF-2") and type .pdf.
		post("/OfficeServer2015", "%PDF".getBytes(StandardCharsets.UTF_8), "OPTION", "SAVEPDF", "PDFPZ", "0", "RECORDID", doc, "FILENAME", "a.pdf",
				"MODULETYPE", "govdocument");
		post("/OfficeServer2015", "%PDF-2".getBytes(StandardCharsets.UTF_8), "OPTION", "SAVEPDF", "PDFPZ", "0", "RECORDID", doc, "FILENAME", "b.pdf",
				"MODULETYPE", "govdocument");
		assertEquals("b.pdf 6 .pdf", one("select concat(filename, ' ', filesize, ' ', filetype) from document_ext where recordid='" + doc + "'"));
		assertEquals("1", one("select count(*) from document_ext where recordid='" + doc + "'"));
		// The PDF file is written under upload/govdocumentmanager, not under a folder named after
		// MODULETYPE govdocument.
		assertTrue(new File("target/defaultroot/upload/govdocumentmanager/" + doc + ".pdf").delete());
	}
}
