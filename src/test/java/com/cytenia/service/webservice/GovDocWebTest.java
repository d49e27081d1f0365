/*
 * Seeds document, work, serial and custom-field rows under ID and checks what the document
 * commands answer and write. The serial test reads the next receipt serial, saves a received
 * document with it and reads the serial again. The sent-document test saves a work's fields, reads
 * them back as the work shows them, then reads the files and the issued list before and after a
 * handout time is set. The form test saves fields by name. The teardown removes rows by ID and
 * title prefix.
 */
package com.cytenia.service.webservice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The documents' commands of the XML API (GovDocParse on GovDocService): a received document saved
 * from a flow work with its receipt serial, a sent document saved into its work's record and read
 * back as the work shows it, the user's issued documents and a document's files.
 */
@RunWith(WebApp.Runner.class)
public class GovDocWebTest {

	/**
	 * Id shared by the document, work, serial and custom-field rows; serials and fields also use
	 * ID+1.
	 */
	private static final long ID = 936900;

	@After
	public void clean() throws Exception {
		exec("delete from GOV_RECEIVEFILE where RECEIVEFILE_TITLE like 'gdw36%'");
		exec("delete from GOV_DOCUMENTSENDFILE where DOCUMENTSENDFILE_ID=" + ID);
		exec("delete from GOV_RECEIVEFILESEQ where ID between " + ID + " and " + (ID + 1));
		exec("delete from GOV_CUSTOM_FIELD where ID between " + ID + " and " + (ID + 1));
		exec("delete from WF_WORK where WF_WORK_ID=" + ID);
	}

	@Test
	public void aReceivedDocumentTakesTheNextSerialOfItsProcess() throws Exception {
		// Two serials: ID serves process 36 with stored figure 6 and 3 digits, ID+1 serves process
		// 37 and must not be offered for 36.
		exec("insert into GOV_RECEIVEFILESEQ (ID, SEQNAME, SEQMODE, SEQISYEAR, SEQISNAME, SEQBITNUM, SEQINITVALUE, SEQFIG, OLDYEAR, KEYVALUE, PROCESSIDS) values ("
				+ ID + ", 'gdw36收', '[流水号名称][顺序号]号', 0, 3, 3, 1, 6, year(now()), '1', '$36$'), (" + (ID + 1)
				+ ", 'gdw36他', '[顺序号]', 0, 0, 2, 1, 0, year(now()), '0', '$37$')");
		String seqs = call("<input><cmd>getReceiveSeq</cmd><processId>36</processId><userId>0</userId><orgIdString>$1$</orgIdString></input>");
		assertEquals(seqs, "gdw36收", tag(seqs, "seqName"));
		// The expected figure is the stored SEQFIG plus one in SEQBITNUM digits: 6 gives 007.
		assertEquals("007", tag(seqs, "figStr"));
		assertTrue(seqs, !seqs.contains("gdw36他"));

		// The save passes the serial id, the full serial text and the figure 7 it used.
		String saved = call("<input><cmd>saveReceiveDocumentById</cmd><userId>0</userId><orgId>1</orgId><domainId>0</domainId>"
				+ "<receiveFileTitle>gdw36收文</receiveFileTitle><receiveFileQuantity>2</receiveFileQuantity><receiveFileReceiveDate>2026-12-14</receiveFileReceiveDate>"
				+ "<zjkySeq>gdw36收007号</zjkySeq><seqId>" + ID + "</seqId><seq>7</seq></input>");
		assertEquals(saved, "1", tag(saved, "result"));
		assertEquals("2,2026-12-14 00:00:00," + ID, one("select concat_ws(',', RECEIVEFILE_QUANTITY, RECEIVEFILE_RECEIVEDATE, SEQID) from GOV_RECEIVEFILE where RECEIVEFILE_TITLE='gdw36收文'"));
		// Saving stores the used figure on the serial, so 7 next gives 008.
		assertEquals("7", one("select SEQFIG from GOV_RECEIVEFILESEQ where ID=" + ID));
		assertEquals("008", tag(call("<input><cmd>getReceiveSeq</cmd><processId>36</processId><userId>0</userId></input>"), "figStr"));
	}

	@Test
	public void aSentDocumentIsSavedIntoItsWorkAndReadBack() throws Exception {
		// Attachment display and save names are parallel lists separated by |, paired by position
		// when the files are read.
		exec("insert into GOV_DOCUMENTSENDFILE (DOCUMENTSENDFILE_ID, DOCUMENTSENDFILE_TITLE, CREATEDEMP, DOMAIN_ID, ACCESSORYNAME, ACCESSORYSAVENAME, SENDFILE_GOLDGRIDID)"
				+ " values (" + ID + ", 'gdw36初稿', 0, 0, 'gdw36甲.doc|gdw36乙.pdf', '202612a.doc|202612b.pdf', '" + ID + "01')");
		// WORKRECORD_ID points the work at the document row, which saveSendDocumentById and
		// getSendDocument reach through workId.
		exec("insert into WF_WORK (WF_WORK_ID, WF_CUREMPLOYEE_ID, WORKSTATUS, WORKLISTCONTROL, WORKDELETE, WORKRECORD_ID, WORKTABLE_ID, WORKTITLE, WORKTYPE) values ("
				+ ID + ", 0, 0, 1, 0, " + ID + ", 36, 'gdw36初稿', 1)");
		// These custom fields supply the display names 标题 and 文号 that appear as name attributes in
		// the shown document.
		exec("insert into GOV_CUSTOM_FIELD (ID, GOVFORMTYPE, GFFNAME, GFFDISPLAYNAME, GFFDISPLAYTYPE) values (" + ID + ", 0, 'documentSendFileTitle', '标题', 0), ("
				+ (ID + 1) + ", 0, 'documentSendFileByteNumber', '文号', 0)");
		String saved = call("<input><cmd>saveSendDocumentById</cmd><userId>0</userId><workId>" + ID + "</workId><documentSendFileTitle>gdw36发文</documentSendFileTitle>"
				+ "<documentSendFileByteNumber>办〔2026〕36号</documentSendFileByteNumber><documentSendFileDate>2026-12-15</documentSendFileDate></input>");
		assertEquals(saved, "1", tag(saved, "result"));
		// The save writes the title and byte number and leaves the print number at -1.
		assertEquals("gdw36发文,办〔2026〕36号,-1", one("select concat_ws(',', DOCUMENTSENDFILE_TITLE, DOCUMENTSENDFILE_BYTENUMBER, DOCUMENTSENDFILE_PRINTNUMBER)"
				+ " from GOV_DOCUMENTSENDFILE where DOCUMENTSENDFILE_ID=" + ID));

		String shown = call("<input><cmd>getSendDocument</cmd><workId>" + ID + "</workId><userId>0</userId></input>");
		// The file element is matched exactly as the answer spells it, with a space after each <,
		// so tag cannot read it and contains is used.
		assertTrue(shown, shown.contains("<title name=\"标题\" fieldDisplayType=\"0\" >gdw36发文</title>")
				&& shown.contains("<byteNumber name=\"文号\" fieldDisplayType=\"0\" >办〔2026〕36号</byteNumber>") && shown.contains("< file>gdw36乙.pdf< /file>"));
		// A non-numeric work id answers -1, while a numeric id with no work answers 0.
		assertEquals("-1", tag(call("<input><cmd>getSendDocument</cmd><workId>x" + ID + "</workId><userId>0</userId></input>"), "result"));
		assertEquals("0", tag(call("<input><cmd>getSendDocument</cmd><workId>" + (ID + 9) + "</workId><userId>0</userId></input>"), "result"));

		String files = call("<input><cmd>getSendDocumentFile</cmd><recordId>" + ID + "</recordId></input>");
		// fileText carries the document's SENDFILE_GOLDGRIDID, ID followed by 01.
		assertEquals(ID + "01", tag(files, "fileText"));
		assertTrue(files, files.contains("<accessoryName>gdw36甲.doc</accessoryName><accessorySaveName>202612a.doc</accessorySaveName>"));
		// The document is not in the issued list until HANDOUTTIME is set; after that it is listed
		// with its id.
		assertEquals("0", tag(call("<input><cmd>getMyIssue</cmd><userId>0</userId><title>gdw36</title></input>"), "recordCount"));
		exec("update GOV_DOCUMENTSENDFILE set HANDOUTTIME=now() where DOCUMENTSENDFILE_ID=" + ID);
		String issued = call("<input><cmd>getMyIssue</cmd><userId>0</userId><title>gdw36</title></input>");
		assertEquals(issued, "1", tag(issued, "recordCount"));
		assertEquals(String.valueOf(ID), tag(issued, "id"));
	}

	/** A work's document form saved from the phone by its fields (saveGovDocument), its dates among them. */
	@Test
	public void aWorksFormIsSavedByItsFields() throws Exception {
		exec("insert into GOV_DOCUMENTSENDFILE (DOCUMENTSENDFILE_ID, DOCUMENTSENDFILE_TITLE) values (" + ID + ", 'gdw36初稿')");
		exec("insert into WF_WORK (WF_WORK_ID, WF_CUREMPLOYEE_ID, WORKSTATUS, WORKRECORD_ID, WORKTABLE_ID) values (" + ID + ", 0, 0, " + ID + ", 36)");
		// Fields are sent by name with their values; savetable 1 with the title and a date-time
		// value must write both to the work's document row.
		String saved = call("<input><cmd>saveGovDocument</cmd><workId>" + ID + "</workId><userId>0</userId><savetable>1</savetable><formData>"
				+ "<field><fieldName>title</fieldName><value>gdw36定稿</value></field><field><fieldName>date</fieldName><value>2026-12-16 08:30:00</value></field>"
				+ "</formData></input>");
		assertEquals(saved, "1", tag(saved, "result"));
		assertEquals("gdw36定稿,2026-12-16 08:30:00", one("select concat_ws(',', DOCUMENTSENDFILE_TITLE, DOCUMENTSENDFILE_DATE) from GOV_DOCUMENTSENDFILE where DOCUMENTSENDFILE_ID=" + ID));
	}
}
