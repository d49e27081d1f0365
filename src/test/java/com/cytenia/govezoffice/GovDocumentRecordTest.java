/*
 * Calls EzFlow.dealFlow directly with requests from TestDb.request. The handler is named in
 * p_wf_classname and an existing record in p_wf_recordId, and the GOV_DOCUMENTSENDFILE and
 * GOV_RECEIVEFILE rows are then checked. A save returns the new record's id under infoId, and
 * later update, complete and back calls must pass that id back. Titles start with gdr36 so that
 * clean() can find the rows.
 */
package com.cytenia.govezoffice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.start.TestDb.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.formhandler.EzFlow;
import com.cytenia.govezoffice.exchange.bd.ExchangeBD;
import com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO;
import com.cytenia.start.WebApp;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The sent and received documents' records as their flow forms keep them (formhandler.SendFile and
 * ReceiveFile, called by EzFlow.dealFlow as the engine calls them), read back as the exchange reads a
 * document to send.
 */
@RunWith(WebApp.Runner.class)
public class GovDocumentRecordTest {

	@After
	public void clean() throws Exception {
		exec("delete from GOV_DOCUMENTSENDFILE where documentsendfile_title like 'gdr36%'");
		exec("delete from GOV_RECEIVEFILE where receivefile_title like 'gdr36%'");
	}

	@Test
	public void aSentDocumentIsSavedChangedAndDoneThroughItsFlowForm() throws Exception {
		EzFlow flow = new EzFlow();
		// The third argument is an empty string; the result map's infoId holds the new id as a
		// string.
		String id = (String) flow.dealFlow("save", request("p_wf_classname", "SendFile", "p_wf_tableId", "36", "documentSendFileTitle", "gdr36发文",
				"documentSendFileByteNumber", "办〔2026〕36号", "documentSendFilePrintNumber", "12", "documentSendFileDate", "2026-12-15"), "").get("infoId");
		assertTrue(id, Long.parseLong(id) > 0);
		// A newly saved sent document starts at transact status 0.
		assertEquals("0", one("select transactstatus from GOV_DOCUMENTSENDFILE where documentsendfile_id=" + id));
		// Update and complete send only the fields they change; the read below shows that the
		// title, number and print count from the save survive both calls.
		flow.dealFlow("update", request("p_wf_classname", "SendFile", "p_wf_recordId", id, "documentSendFileWriteOrg", "办公室"), "");
		flow.dealFlow("complete", request("p_wf_classname", "SendFile", "p_wf_recordId", id, "sendFileGrade", "特急"), "");
		// After complete, the status is 1, tableid keeps the 36 given at save, and the date-only
		// value is stored at midnight.
		assertEquals("1,36,2026-12-15 00:00:00", one("select concat_ws(',', transactstatus, tableid, documentsendfile_date) from GOV_DOCUMENTSENDFILE where documentsendfile_id=" + id));

		// The exchange read maps the writing org to the sending unit, the print count to the
		// quantity and the send grade to the urgency grade.
		ExchangeReceiveFilePO read = new ExchangeBD().getExchangeSendFilePOByLocal(id);
		assertEquals("gdr36发文", read.getTitle());
		assertEquals("办〔2026〕36号", read.getFileNumber());
		assertEquals("办公室", read.getComefileUnit());
		assertEquals("12", read.getQuantity());
		assertEquals("特急", read.getEmergeGrade());
	}

	@Test
	public void aReceivedDocumentIsReturnedAndMadeVoid() throws Exception {
		EzFlow flow = new EzFlow();
		String id = (String) flow.dealFlow("save", request("p_wf_classname", "ReceiveFile", "receiveFileTitle", "gdr36收文", "receiveFileQuantity", "3",
				"receiveFileReceiveDate", "2026-12-14 09:30:00"), "").get("infoId");
		// A saved received document starts at status 0, with its quantity and receive date stored
		// as given.
		assertEquals("0,3,2026-12-14 09:30:00", one("select concat_ws(',', receivefile_status, receivefile_quantity, receivefile_receivedate) from GOV_RECEIVEFILE where receivefile_id=" + id));
		// Sending it back sets the status to 2.
		flow.dealFlow("back", request("p_wf_classname", "ReceiveFile", "p_wf_recordId", id), "");
		assertEquals("2", one("select receivefile_status from GOV_RECEIVEFILE where receivefile_id=" + id));
		Map<String, String> vars = new HashMap<String, String>();
		vars.put("p_wf_recordId", id);
		vars.put("p_wf_workStatus", "-1");
		// synProcessStatus writes the p_wf_workStatus value -1 into the record's status.
		new com.cytenia.ezoffice.formhandler.ReceiveFile().synProcessStatus(vars);
		assertEquals("-1", one("select receivefile_status from GOV_RECEIVEFILE where receivefile_id=" + id));
		// A non-numeric quantity makes the save report -1 as infoId instead of a record id.
		assertEquals("-1", flow.dealFlow("save", request("p_wf_classname", "ReceiveFile", "receiveFileQuantity", "three"), "").get("infoId"));
	}
}
