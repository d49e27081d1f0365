/*
 * Saves notes on two flow records through saveMessage and lists them by record with
 * getFlowMessageList. Each note sends the full set of message fields, most of them fixed. The
 * teardown deletes the notes of both record ids.
 */
package com.cytenia.service.webservice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Notes left on a flow's record through the XML API (FlowMessageParse and FlowMessageService). */
public class FlowMessageWebTest {

	private static final String RECORD = "925901";

	@Before
	public void start() throws Exception {
		WebApp.start();
	}

	@After
	public void clean() throws Exception {
		exec("delete from ez_bpmpool_flowmessage where message_recordid in ('" + RECORD + "', '925902')");
	}

	/** The notes of one record are listed, those of another record are not; a list without a record has none. */
	@Test
	public void notesAreListedByRecord() throws Exception {
		// Three notes, two on RECORD and one on 925902; each save must answer result 1.
		for (String[] note : new String[][] { { RECORD, "xf甲" }, { RECORD, "xf乙" }, { "925902", "xf丙" } })
			assertEquals("1", tag(call("<input><cmd>saveMessage</cmd><messageTitle>t</messageTitle><messageContent>" + note[1] + "</messageContent>"
					+ "<messageUserId>1</messageUserId><messageUserName>u</messageUserName><messageOrgId>1</messageOrgId><messageOrgName>o</messageOrgName>"
					+ "<messageRecordId>" + note[0] + "</messageRecordId><messageProcessId>1</messageProcessId><messageProcinstId>1</messageProcinstId>"
					+ "<messageTaskId>1</messageTaskId><messageActivity>a</messageActivity></input>"), "result"));
		String list = call("<input><cmd>getFlowMessageList</cmd><recordId>" + RECORD + "</recordId></input>");
		assertTrue(list, list.contains("xf甲") && list.contains("xf乙") && !list.contains("xf丙"));
		// tag returns null when no messageId element exists, so a list without recordId must hold
		// no notes.
		assertEquals(null, tag(call("<input><cmd>getFlowMessageList</cmd></input>"), "messageId"));
	}
}
