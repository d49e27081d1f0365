/*
 * Drives the attachment-conversion controllers end to end as a logged-in admin. Each case writes a
 * source file under target/defaultroot/upload/wxtest, posts its saved name and module to a
 * controller, then checks the answer and, where one is made, the converted file on disk. Names are
 * built from "202612" plus System.nanoTime(), the same prefix as the dated subfolder the file goes
 * into, so repeated runs don't meet an earlier run's output folder. Nothing is deleted afterwards,
 * so outputs stay under target.
 */
package com.cytenia.evo.weixin.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;

import com.cytenia.start.WebApp;

/**
 * WeChat attachment preview: /convertFile/doc2Html.controller turns an uploaded .docx of the
 * module's upload folder into an HTML page under evo/weixin/file/convert and answers its address;
 * a file that isn't there answers fail. /convertFile/text2Html.controller shows a text file as HTML.
 * /convertFile/pptPdf2Img.controller turns a PDF's pages into images three at a time, saying
 * whether more follow.
 */
public class ConvertFileActionTest {

	@Test
	public void docxAttachmentBecomesAnHtmlPage() throws Exception {
		WebApp.Client client = WebApp.login("admin", "admin");
		String name = "202612" + System.nanoTime();
		// The file goes into the dated subfolder of the module's upload folder; the post below
		// names it only by saveFileName and moduleName.
		File upload = new File("target/defaultroot/upload/wxtest/202612/" + name + ".docx");
		upload.getParentFile().mkdirs();
		XWPFDocument doc = new XWPFDocument();
		// The angle brackets test escaping: the page must show them as &lt; and &gt;.
		doc.createParagraph().createRun().setText("会议纪要 <第一条>");
		doc.createParagraph().createRun().setText("第二段");
		// The stream is closed before posting so the whole .docx is on disk when the server reads
		// it.
		OutputStream out = new FileOutputStream(upload);
		doc.write(out);
		out.close();

		String body = client.post("/convertFile/doc2Html.controller", "saveFileName", name + ".docx", "moduleName", "wxtest").body();
		assertEquals(body, "success", WebApp.Client.result(body));
		// The page lands at convert/<module>/<name>/<name>.html, and the answer ends with that
		// path followed by the closing quote and brace.
		String page = "/evo/weixin/file/convert/wxtest/" + name + "/" + name + ".html";
		assertTrue(body, body.endsWith(page + "\"}"));
		String html = new String(Files.readAllBytes(new File("target/defaultroot" + page).toPath()), StandardCharsets.UTF_8);
		// Each paragraph becomes its own <p> element, with no whitespace between them.
		assertTrue(html, html.contains("<p>会议纪要 &lt;第一条&gt;</p><p>第二段</p>"));

		// A name with no file behind it answers fail, with the not-found message in the body.
		body = client.post("/convertFile/doc2Html.controller", "saveFileName", "202612missing.docx", "moduleName", "wxtest").body();
		assertEquals(body, "fail", WebApp.Client.result(body));
		assertTrue(body, body.contains("文件不存在！"));
	}

	/** A .docx kept both in the dated folder and in the module folder is converted from the dated one. */
	@Test
	public void docxInBothFoldersBecomesAnHtmlPage() throws Exception {
		WebApp.Client client = WebApp.login("admin", "admin");
		String name = "202612" + System.nanoTime();
		// Each copy writes its own folder into its text, so the page shows which copy was
		// converted.
		for (String folder : new String[] { "wxtest/202612/", "wxtest/" }) {
			File upload = new File("target/defaultroot/upload/" + folder + name + ".docx");
			upload.getParentFile().mkdirs();
			XWPFDocument doc = new XWPFDocument();
			doc.createParagraph().createRun().setText("存放于 " + folder);
			OutputStream out = new FileOutputStream(upload);
			doc.write(out);
			out.close();
		}

		String body = client.post("/convertFile/doc2Html.controller", "saveFileName", name + ".docx", "moduleName", "wxtest").body();
		assertEquals(body, "success", WebApp.Client.result(body));
		String page = "/evo/weixin/file/convert/wxtest/" + name + "/" + name + ".html";
		String html = new String(Files.readAllBytes(new File("target/defaultroot" + page).toPath()), StandardCharsets.UTF_8);
		// Only the dated copy's text is expected, which shows the dated folder is read first.
		assertTrue(html, html.contains("存放于 wxtest/202612/"));
	}

	/** An empty text file is shown as an empty page. */
	@Test(timeout = 60000)
	public void emptyTextFileBecomesAnEmptyPage() throws Exception {
		WebApp.Client client = WebApp.login("admin", "admin");
		String name = "202612" + System.nanoTime();
		File upload = new File("target/defaultroot/upload/wxtest/202612/" + name + ".txt");
		upload.getParentFile().mkdirs();
		// createNewFile leaves a zero-length file, the empty-input case.
		upload.createNewFile();

		// The whole answer is an empty div rather than a JSON-style result.
		assertEquals("<div></div>", client.post("/convertFile/text2Html.controller", "saveFileName", name + ".txt", "moduleName", "wxtest").body());
	}

	@Test
	public void pdfPagesBecomeImagesThreeAtATime() throws Exception {
		WebApp.Client client = WebApp.login("admin", "admin");
		String name = "202612" + System.nanoTime();
		File upload = new File("target/defaultroot/upload/wxtest/202612/" + name + ".pdf");
		upload.getParentFile().mkdirs();
		PDDocument pdf = new PDDocument();
		// Four blank pages is one more than a batch of three, so the second call gets a remainder.
		for (int i = 0; i < 4; i++) {
			pdf.addPage(new PDPage());
		}
		pdf.save(upload);
		pdf.close();

		// With no startIndex or endIndex, pages 1 to 3 are rendered; data1 true says more follow
		// and data2 repeats the module.
		String body = client.post("/convertFile/pptPdf2Img.controller", "saveFileName", name + ".pdf", "moduleName", "wxtest").body();
		assertEquals("{result:'success', data:[\"" + name + "_1.png\",\"" + name + "_2.png\",\"" + name + "_3.png\"], data1:true, data2:'wxtest'}", body);
		// The index range is zero-based while image names are one-based: startIndex 3 gives
		// _4.png, and with only four pages the batch holds one image and data1 turns false.
		body = client.post("/convertFile/pptPdf2Img.controller", "saveFileName", name + ".pdf", "moduleName", "wxtest", "startIndex", "3", "endIndex", "6").body();
		assertEquals("{result:'success', data:[\"" + name + "_4.png\"], data1:false, data2:'wxtest'}", body);
		// The images are written into the same per-file convert folder as the HTML pages.
		assertTrue(new File("target/defaultroot/evo/weixin/file/convert/wxtest/" + name + "/" + name + "_4.png").length() > 0);
	}
}
