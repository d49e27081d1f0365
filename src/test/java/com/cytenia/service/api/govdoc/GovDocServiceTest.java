package com.cytenia.service.api.govdoc;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;

import com.cytenia.govezoffice.documentmanager.po.GovPDFFilePO;
import com.cytenia.start.WebApp;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The document service as GovDocParse calls it: a document's PDF files, and the documents sent to a user, a page at a time. */
@RunWith(WebApp.Runner.class)
public class GovDocServiceTest {

	private static final long RECORD = 936301, USER = 936311, DOC = 936321;

	private final GovDocService service = new GovDocService();

	@After
	public void clean() throws Exception {
		sql("delete from GOV_PDFFILENAME where recordid=" + RECORD);
		sql("delete from GOV_SENDFILE_USER where EMP_ID=" + USER);
		sql("delete from GOV_DOCUMENTSENDFILE where DOCUMENTSENDFILE_ID between " + DOC + " and " + (DOC + 2));
	}

	/** Saved PDFs are counted by name and listed by kind; a stamp updates the row loaded by its id. */
	@Test
	public void pdfFilesAreSavedCountedListedAndStamped() throws Exception {
		long id = 0;
		for (String name : new String[] { "a.pdf", "b.pdf" }) {
			GovPDFFilePO po = new GovPDFFilePO();
			po.setRecordid(RECORD);
			po.setWorkid(7);
			po.setPdfgwlx("0");
			po.setPdfsfpz("0");
			po.setPdfsavename(name);
			po.setPdfzhxgsj(new Date());
			id = service.saveGovPDFPO(po);
		}
		assertEquals(1, service.getCountByfilename("b.pdf", new Long(RECORD)));
		assertEquals(0, service.getCountByfilename("c.pdf", new Long(RECORD)));
		assertEquals(2, service.getPDFFilelist(new Long(RECORD), "0").size());
		assertEquals(0, service.getPDFFilelist(new Long(RECORD), "1").size());

		GovPDFFilePO po = service.getGovPDFFile(String.valueOf(id), GovPDFFilePO.class.getName());
		po.setPdfsfpz("1");
		po.setPdfpzr("p36盖章人");
		assertEquals(new Long(id), service.updatePDFFile(po, new Long(id)));
		assertEquals("1 p36盖章人 b.pdf", sql("select concat(pdfsfpz, ' ', pdfpzr, ' ', pdfsavename) from GOV_PDFFILENAME where pdfid=" + id));
	}

	private static void documents() throws Exception {
		for (int i = 0; i < 3; i++) {
			sql("insert into GOV_DOCUMENTSENDFILE (DOCUMENTSENDFILE_ID, DOCUMENTSENDFILE_TITLE, HANDOUTTIME) values (" + (DOC + i) + ", 'p36 文" + i
					+ "', '2026-12-0" + (i + 1) + " 10:00:00')");
			sql("insert into GOV_SENDFILE_USER (SENDFILE_ID, EMP_ID, ISREADED, ISDELETE) values (" + (DOC + i) + ", " + USER + ", " + (i == 2 ? 1 : 0) + ", 0)");
		}
	}

	/** The page holds the size asked for, newest first, and the count all of the user's documents. */
	@Test
	public void documentsSentToTheUserComeAPageAtATime() throws Exception {
		documents();
		List list = service.searchDocumentList(new String[] { String.valueOf(USER), "1", "", "0", "1", "", "p36", "", "", "", "", "", "1" });
		List rows = (List) list.get(0);
		assertEquals(1, rows.size());
		assertEquals("p36 文1", ((List) rows.get(0)).get(2));
		assertEquals("[1, 3]", list.get(1).toString());
	}

	/** The box keeps to the days asked for, and the unread box to what the user has not read; count and offset close the list. */
	@Test
	public void receivedBoxKeepsToTheDaysAndTheUnread() throws Exception {
		documents();
		java.util.Map ctx = new java.util.HashMap();
		ctx.put("userId", String.valueOf(USER));
		ctx.put("queryBeginDate", "2026-12-02");
		ctx.put("queryEndDate", "2026-12-03");
		List box = service.getReceiveFileBox(ctx);
		assertEquals(4, box.size());
		assertEquals("p36 文2", ((Object[]) box.get(0))[2]);
		assertEquals("2 0", box.get(2) + " " + box.get(3));
		List unread = service.getUnReadReceiveFileBox(ctx);
		assertEquals(3, unread.size());
		assertEquals("p36 文1", ((Object[]) unread.get(0))[2]);
	}
}
