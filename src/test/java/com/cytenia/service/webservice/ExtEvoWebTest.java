/*
 * Reads a sent document as the EVO client does: the test inserts the document and one receiver
 * mark, then reads it as that receiver, as a user with no mark and without a record id. The
 * teardown finds both tables' rows through the writeorg value xe25.
 */
package com.cytenia.service.webservice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static org.junit.Assert.assertEquals;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A sent document as the EVO client reads it through the XML API (ExtEvoParse). */
public class ExtEvoWebTest {

	@Before
	public void start() throws Exception {
		WebApp.start();
	}

	@After
	public void clean() throws Exception {
		// Receiver rows go first because the subquery reaches them through the documents deleted
		// next.
		exec("delete from GOV_SENDFILE_USER where sendfile_id in (select documentsendfile_id from GOV_DOCUMENTSENDFILE where documentsendfile_writeorg='xe25')");
		exec("delete from GOV_DOCUMENTSENDFILE where documentsendfile_writeorg='xe25'");
	}

	/** The document's body record and attachments are read with whether this receiver has read it; no record id is refused. */
	@Test
	public void documentIsReadWithItsReceiversMark() throws Exception {
		exec("insert into GOV_DOCUMENTSENDFILE (documentsendfile_title, documentsendfile_writeorg, createdtime, sendfile_goldgridid, documentsendfile_wordtype,"
				+ " accessoryname, accessorysavename) values ('xe25 发文', 'xe25', now(), 'G925', '.doc', 'a.doc', 's.doc')");
		// The document id is generated on insert, so it is read back as the largest id with the
		// test writeorg.
		String id = one("select max(documentsendfile_id) from GOV_DOCUMENTSENDFILE where documentsendfile_writeorg='xe25'");
		exec("insert into GOV_SENDFILE_USER (sendfile_id, emp_id, org_id, isreaded) values (" + id + ", 925801, 1, 1)");
		String doc = call("<input><cmd>getReceiveDocumentForEvo</cmd><userId>925801</userId><recordId>" + id + "</recordId></input>");
		assertEquals(doc, "G925", tag(doc, "goldgrid"));
		assertEquals("1", tag(doc, "isreaded"));
		// User 925802 has no receiver row, so isreaded comes back empty rather than 0.
		assertEquals("", tag(call("<input><cmd>getReceiveDocumentForEvo</cmd><userId>925802</userId><recordId>" + id + "</recordId></input>"), "isreaded"));
		// Without a recordId the command answers result 0.
		assertEquals("0", tag(call("<input><cmd>getReceiveDocumentForEvo</cmd><userId>925801</userId></input>"), "result"));
	}
}
