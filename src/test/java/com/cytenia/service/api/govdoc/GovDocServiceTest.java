/*
 * Exercises GovDocService and the SenddocumentBD and SendFileBD layers under it against rows the
 * tests insert themselves. The areas covered are PDF file records, documents handed out to a user
 * (paged, boxed by date, unread), document numbering, and the words, file types and saved comments
 * a process offers. The documents helper seeds three documents for USER, and only the last of them
 * is marked read. clean deletes every inserted row by RECORD, USER, DOC and 'p36proc' after each
 * test.
 */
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

	/**
	 * RECORD keys the PDF rows, USER the receiving employee, and DOC the first of three document
	 * ids (DOC to DOC+2); DOC also keys the number, sequence and saved-comment rows.
	 */
	private static final long RECORD = 936301, USER = 936311, DOC = 936321;

	private final GovDocService service = new GovDocService();

	@After
	public void clean() throws Exception {
		sql("delete from GOV_PDFFILENAME where recordid=" + RECORD);
		sql("delete from GOV_SENDFILE_USER where EMP_ID=" + USER);
		sql("delete from GOV_DOCUMENTSENDFILE where DOCUMENTSENDFILE_ID between " + DOC + " and " + (DOC + 2));
		sql("delete from GOV_SENDDOCUMENTNUM where ID=" + DOC);
		sql("delete from GOV_SENDDOCUMENTSEQ where ID=" + DOC);
		sql("delete from GOV_SENDDOCUMENTWORD where PROCESSID='p36proc'");
		sql("delete from GOV_DOCUMENTFILETYPE where PROCESSID='p36proc'");
		sql("delete from GOV_SENDFLOWRESAVE where SENDID=" + DOC);
	}

	/** Saved PDFs are counted by name and listed by kind; a stamp updates the row loaded by its id. */
	@Test
	public void pdfFilesAreSavedCountedListedAndStamped() throws Exception {
		// After the loop, id holds the id of b.pdf, the last file saved; the stamp check below
		// relies on that.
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
		// The count matches on both name and record, so a name that was never saved counts 0.
		assertEquals(1, service.getCountByfilename("b.pdf", new Long(RECORD)));
		assertEquals(0, service.getCountByfilename("c.pdf", new Long(RECORD)));
		// Both files were saved with pdfgwlx "0", so filtering on "0" lists both and filtering on
		// "1" lists none.
		assertEquals(2, service.getPDFFilelist(new Long(RECORD), "0").size());
		assertEquals(0, service.getPDFFilelist(new Long(RECORD), "1").size());

		GovPDFFilePO po = service.getGovPDFFile(String.valueOf(id), GovPDFFilePO.class.getName());
		po.setPdfsfpz("1");
		po.setPdfpzr("p36盖章人");
		// updatePDFFile returns the id it was given, and the row it changed keeps its original
		// pdfsavename.
		assertEquals(new Long(id), service.updatePDFFile(po, new Long(id)));
		assertEquals("1 p36盖章人 b.pdf", sql("select concat(pdfsfpz, ' ', pdfpzr, ' ', pdfsavename) from GOV_PDFFILENAME where pdfid=" + id));
	}

	private static void documents() throws Exception {
		for (int i = 0; i < 3; i++) {
			// Handout times run 12-01, 12-02 and 12-03 for DOC, DOC+1 and DOC+2, which sets the
			// newest-first order the other tests check.
			sql("insert into GOV_DOCUMENTSENDFILE (DOCUMENTSENDFILE_ID, DOCUMENTSENDFILE_TITLE, HANDOUTTIME) values (" + (DOC + i) + ", 'p36 文" + i
					+ "', '2026-12-0" + (i + 1) + " 10:00:00')");
			// Only DOC+2 is marked read (ISREADED 1); the unread box and the reading test depend
			// on this.
			sql("insert into GOV_SENDFILE_USER (SENDFILE_ID, EMP_ID, ISREADED, ISDELETE) values (" + (DOC + i) + ", " + USER + ", " + (i == 2 ? 1 : 0) + ", 0)");
		}
	}

	/** The page holds the size asked for, newest first, and the count all of the user's documents. */
	@Test
	public void documentsSentToTheUserComeAPageAtATime() throws Exception {
		documents();
		// Newest first the documents are 文2, 文1, 文0; the one row returned is 文1, and the second
		// list ends with 3, the count of all the user's documents.
		List list = service.searchDocumentList(new String[] { String.valueOf(USER), "1", "", "0", "1", "", "p36", "", "", "", "", "", "1" });
		List rows = (List) list.get(0);
		assertEquals(1, rows.size());
		// Index 2 of a row is the document title.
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
		// The range 12-02 to 12-03 covers 文1 and 文2, so the box holds those two rows, then the
		// count 2, then the offset 0, which makes four entries.
		List box = service.getReceiveFileBox(ctx);
		assertEquals(4, box.size());
		assertEquals("p36 文2", ((Object[]) box.get(0))[2]);
		assertEquals("2 0", box.get(2) + " " + box.get(3));
		// 文2 is read, so the unread box holds the single row 文1, then its count and offset, which
		// makes three entries.
		List unread = service.getUnReadReceiveFileBox(ctx);
		assertEquals(3, unread.size());
		assertEquals("p36 文1", ((Object[]) unread.get(0))[2]);
	}

	/** A document's numbers: the last number and serial given out are kept, and a new year starts the number again. */
	@Test
	public void numberingKeepsTheLastNumbersAndANewYearStartsAgain() throws Exception {
		// OLDYEAR 2020 on the number row is a past year; the sequence row starts at 2026.
		sql("insert into GOV_SENDDOCUMENTNUM (ID, NUMNAME, NUMFIG, INITVALUE, KEYVALUE, OLDYEAR) values (" + DOC + ", 'p36号', 4, 1, '1', 2020)");
		sql("insert into GOV_SENDDOCUMENTSEQ (ID, SEQNAME, SEQFIG, SEQINITVALUE, KEYVALUE, OLDYEAR) values (" + DOC + ", 'p36流水', 7, 1, '1', 2026)");
		com.cytenia.govezoffice.documentmanager.bd.SenddocumentBD bd = new com.cytenia.govezoffice.documentmanager.bd.SenddocumentBD();
		bd.setNumfigById(String.valueOf(DOC), "5");
		bd.setSeqfigBySeqId(String.valueOf(DOC), "8");
		// Both setters change only the width columns; the sequence's KEYVALUE stays at 1.
		assertEquals("5 8 1", sql("select concat(n.NUMFIG, ' ', s.SEQFIG, ' ', s.KEYVALUE) from GOV_SENDDOCUMENTNUM n, GOV_SENDDOCUMENTSEQ s where n.ID=" + DOC + " and s.ID=" + DOC));
		// The "0" ends up in NUMFIG, and OLDYEAR is moved from 2020 to the current year.
		bd.updateNumByPara(new String[] { String.valueOf(DOC), "0" });
		assertEquals("0 " + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR),
				sql("select concat(NUMFIG, ' ', OLDYEAR) from GOV_SENDDOCUMENTNUM where ID=" + DOC));
	}

	/** What a process offers a new document: its department words and file types; the saved comments of a field; reading marks the document read. */
	@Test
	public void processWordsFileTypesSavedCommentsAndReading() throws Exception {
		// Rows tied to the process 'other' must not show up for 'p36proc'.
		sql("insert into GOV_SENDDOCUMENTWORD (WORDNAME, PROCESSID, TEMPLATEID, ORDERNUM) values ('p36办', 'p36proc', 'tpl9', 1), ('p36函', 'other', 'tpl8', 2)");
		sql("insert into GOV_DOCUMENTFILETYPE (FILETYPE, PROCESSID) values ('p36通知', 'p36proc'), ('p36请示', 'other')");
		List words = service.getWordList("p36proc", String.valueOf(USER), "1");
		assertEquals(1, words.size());
		// Index 1 of a word row is WORDNAME and index 2 is TEMPLATEID.
		assertEquals("p36办 tpl9", ((Object[]) words.get(0))[1] + " " + ((Object[]) words.get(0))[2]);
		List types = new com.cytenia.govezoffice.documentmanager.bd.SenddocumentBD().getFileTypesByProcessId("p36proc");
		assertEquals("p36通知", ((Object[]) types.get(0))[1]);
		assertEquals(1, types.size());

		sql("insert into GOV_SENDFLOWRESAVE (SENDID, FLOWEMPID, FLOWTYPE, FLOWCONTENT) values (" + DOC + ", " + USER + ", 'field1', '同意'), (" + DOC + ", " + USER
				+ ", 'field2', '不')");
		// Two comments are saved for the same document and user, and only the one whose FLOWTYPE
		// is field1 comes back.
		List saved = new com.cytenia.govezoffice.documentmanager.bd.SendFileBD().getAllResavePoByEmpIdType(String.valueOf(USER), "field1", String.valueOf(DOC));
		assertEquals("同意", ((Object[]) saved.get(0))[2]);
		assertEquals(1, saved.size());

		documents();
		// DOC starts unread for USER (ISREADED 0), and reading it returns TRUE and sets the flag
		// to 1.
		assertEquals(Boolean.TRUE, service.sendFileBrower(String.valueOf(DOC), String.valueOf(USER), "u", "o", "0"));
		assertEquals("1", sql("select ISREADED from GOV_SENDFILE_USER where SENDFILE_ID=" + DOC + " and EMP_ID=" + USER));
	}
}
