/*
 * Logs in and posts a small HTML table to /Creat2DownloadServlet once per download type. Each time
 * it expects a PDF body that comes back as an attachment named after the title.
 */
package com.cytenia.component.filter;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.cytenia.start.WebApp;

import org.junit.Test;

/** A form's HTML comes back as a PDF (/Creat2DownloadServlet, wkhtmltopdf), as an attachment under the title. */
public class Creat2DownloadServletTest {

	@Test
	public void aFormIsExportedAsPdf() throws Exception {
		// The test is skipped rather than failed when the converter binary is not executable at
		// that path.
		assumeTrue("wkhtmltopdf, the outside program the export runs, is installed", new java.io.File("/usr/bin/wkhtmltopdf").canExecute());
		WebApp.Client client = WebApp.login("admin", "admin");
		for (String type : new String[] { "form", "gov" }) {
			java.net.http.HttpResponse<String> pdf = client.post("/Creat2DownloadServlet", "content", "<table><tr><td>申请人</td><td>admin</td></tr></table>",
					"title", "form", "downloadType", type);
			// The title form must yield form.pdf in Content-Disposition; get() throws if that
			// header is missing.
			assertTrue(pdf.body().startsWith("%PDF") && pdf.headers().firstValue("Content-Disposition").get().contains("form.pdf"));
		}
	}
}
