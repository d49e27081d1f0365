/*
 * Drives the review-submission form class GovSendFileCheckWorkFlow by calling its flow callbacks
 * directly, with no running process, and reads the results back through
 * GovSendFileCheckWithWorkFlowBD, the EJB bean and plain SQL. The first test takes one record from
 * draft through save, update and complete. The second voids a record with synProcessStatus and
 * then removes it with deleteBatch, checking which attachment and WF_WORK rows go with it. Test
 * rows carry the 'sfc33' prefix, and the two WF_WORK rows use fixed negative ids, so the @After
 * cleanup can find them even after a failure.
 */
package com.cytenia.govezoffice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.start.TestDb.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.form.GovSendFileCheckWorkFlow;
import com.cytenia.govezoffice.documentmanager.bd.GovSendFileCheckWithWorkFlowBD;
import com.cytenia.govezoffice.documentmanager.ejb.GovSendFileCheckWithWorkFlowEJBBean;
import com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowPO;
import com.cytenia.start.WebApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A submission for review (module 34) as its flow keeps it: the form's record saved as a draft,
 * sent, changed at a step and ended, read back and deleted as GovSendFileCheckAction does.
 */
@RunWith(WebApp.Runner.class)
public class GovSendFileCheckFlowTest {

	@After
	public void clean() throws Exception {
		// Cleanup matches by prefix and by the two inserted work ids rather than by record id,
		// because the record ids are only known inside each test.
		exec("delete from GOV_SENDFILECHECKWITHWF_ACC where displayname like 'sfc33%'");
		exec("delete from GOV_SENDFILECHECKWITHWORKFLOW where sendfilecheck_title like 'sfc33%'");
		exec("delete from WF_WORK where wf_work_id in (-3301, -3302)");
	}

	@Test
	public void aSubmissionGoesFromDraftThroughItsStepsToDone() throws Exception {
		GovSendFileCheckWorkFlow flow = new GovSendFileCheckWorkFlow();
		// The two pipe-separated lists pair by position, so the display name "sfc33甲.doc" goes
		// with the stored name "202612a.doc" and the second name with the second.
		Long id = flow.draft(request("sendFileCheckTitle", "sfc33送审", "sendFileCheckComeUnit", "办公室", "field1", "2026sfc33",
				"accessoryName", "sfc33甲.doc|sfc33乙.pdf", "accessorySaveName", "202612a.doc|202612b.pdf"));
		assertTrue(id > 0);
		assertEquals("1", one("select isdraft from GOV_SENDFILECHECKWITHWORKFLOW where sendfilecheck_id=" + id));

		// Passing the existing record id makes save update that record, so the same id comes back,
		// and it records table id 77, which is checked later at 56.
		assertEquals(id, flow.save(request("p_wf_recordId", id.toString(), "p_wf_tableId", "77", "p_wf_processId", "5")));
		assertEquals(id, flow.update(request("p_wf_recordId", id.toString(), "sendFileCheckLeaderComment", "同意")));
		// complete is what sets transactStatus to '1', sets the finish date and clears the draft
		// flag, all checked below.
		assertEquals(id, flow.complete(request("p_wf_recordId", id.toString())));

		List list = new GovSendFileCheckWithWorkFlowBD().load(id);
		GovSendFileCheckWithWorkFlowPO po = (GovSendFileCheckWithWorkFlowPO) list.get(0);
		assertEquals("sfc33送审", po.getSendFileCheckTitle());
		assertEquals("同意", po.getSendFileCheckLeaderComment());
		assertEquals("0", po.getIsDraft());
		assertEquals("1", po.getTransactStatus());
		assertEquals(Long.valueOf(77), po.getTableId());
		// The requests carry no signed-in user, and the created employee reads back as 0.
		assertEquals(Long.valueOf(0), po.getCreatedEmp());
		assertTrue(po.getSendFileCheckFinishDate() != null);
		assertEquals(2, po.getAccessory().size());
		// Each row of loadAccnew is an Object[] with the display name at index 1 and the stored
		// name at index 2, in the order the lists were given at 41.
		List acc = new GovSendFileCheckWithWorkFlowEJBBean().loadAccnew(id.toString());
		assertEquals("sfc33甲.doc", ((Object[]) acc.get(0))[1]);
		assertEquals("202612b.pdf", ((Object[]) acc.get(1))[2]);
	}

	@Test
	public void aVoidFlowMarksItAndDeletingTakesItsAttachmentsAndToDos() throws Exception {
		GovSendFileCheckWorkFlow flow = new GovSendFileCheckWorkFlow();
		// With no p_wf_recordId, save inserts a new record, which starts with transactstatus '0'.
		Long id = flow.save(request("sendFileCheckTitle", "sfc33作废", "accessoryName", "sfc33丙.doc", "accessorySaveName", "202612c.doc"));
		assertEquals("0", one("select transactstatus from GOV_SENDFILECHECKWITHWORKFLOW where sendfilecheck_id=" + id));
		Map<String, String> vars = new HashMap<String, String>();
		vars.put("p_wf_recordId", id.toString());
		// Work status -1 is copied into the record's transactstatus, which is checked on the next
		// line.
		vars.put("p_wf_workStatus", "-1");
		flow.synProcessStatus(vars);
		assertEquals("-1", one("select transactstatus from GOV_SENDFILECHECKWITHWORKFLOW where sendfilecheck_id=" + id));
		// back on a record id that does not exist returns -1.
		assertEquals(Long.valueOf(-1), flow.back(request("p_wf_recordId", "-33")));

		// Two to-do rows in module 34 point at the record, but with different table ids (88 and
		// 89), so the next line can show which of them deleteBatch removes.
		exec("insert into WF_WORK (wf_work_id, worktable_id, workrecord_id, moduleid) values (-3301, 88, " + id + ", 34), (-3302, 89, " + id + ", 34)");
		// deleteBatch removes the record and its attachments, and removes only the WF_WORK row
		// whose worktable_id matches the given table id, which is why -3302 (table 89) survives at
		// 81.
		new GovSendFileCheckWithWorkFlowBD().deleteBatch(id.toString(), "88");
		assertEquals("0", one("select count(*) from GOV_SENDFILECHECKWITHWORKFLOW where sendfilecheck_id=" + id));
		assertEquals("0", one("select count(*) from GOV_SENDFILECHECKWITHWF_ACC where sendfilecheck_id=" + id));
		assertEquals("-3302", one("select group_concat(wf_work_id) from WF_WORK where moduleid=34 and workrecord_id=" + id));
		assertTrue(new GovSendFileCheckWithWorkFlowBD().load(id).isEmpty());
	}
}
