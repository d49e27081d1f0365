/*
 * Runs the legacy start path over HTTP as admin against the process and form set up by
 * WorkflowWebTest.process(). It fetches the start screen, then posts the start form first with no
 * handler, which is refused and makes no work, and then with admin as handler. The saved form
 * record and its works are then looked up in the database. The new work at 填报 is opened with its
 * verify code, the send screen is checked to offer 审批, and the work is sent on to user A. Each
 * step uses ids found by the one before, so the order is fixed.
 */
package com.cytenia.ezoffice.workflow;

import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.service.webservice.WorkflowWebTest.A;
import static com.cytenia.service.webservice.WorkflowWebTest.PAGE;
import static com.cytenia.service.webservice.WorkflowWebTest.PROCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.service.webservice.WorkflowWebTest;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A legacy flow started from its start screen: the custom form's record saved through form.Workflow
 * and the flow's first work made (the record's copy of the process with it), then opened and sent
 * on along that copy.
 */
@RunWith(WebApp.Runner.class)
public class LegacyStartTest {

	@Before
	public void process() throws Exception {
		// Shared fixture: the process, its form page and the users A and B come from
		// WorkflowWebTest.
		WorkflowWebTest.process();
	}

	@After
	public void clean() throws Exception {
		// Removes what WorkflowWebTest.process() and the posts below created, so each test starts
		// from the same rows.
		WorkflowWebTest.clean();
	}

	/** The start form as the start screen posts it, with the first step's handlers. */
	private static String[] start(String handlers) {
		// Flat name/value pairs as the start screen posts them; the next activity is PROCESS + 1
		// (填报), the handler field's name is built from that activity id, and the last two pairs
		// are the form's own fields saved into whir$x35t.
		return new String[] { "p_wf_processId", "" + PROCESS, "p_wf_tableId", "" + PAGE, "Page_Id", "" + PAGE, "p_wf_processType", "1",
				"p_wf_processName", "x35请假", "p_wf_remindField", "null", "p_wf_mainLinkFile", "/defaultroot/wfopenflow!updateProcess.action",
				"p_wf_next_activityId", "" + (PROCESS + 1), "p_wf_next_activityName", "填报", "p_wf_allowStandFor", "0", "pressType", "0",
				"pressDealType", "0", "pressMotionTimeType", "0", "deadLineTime", "-1", "pressTime", "-1", "userType", "5",
				"processDeadlineDate", "0", "p_wf_isSubProcWork", "0", "p_wf_pareProcActiId", "0", "p_wf_pareStepCount", "0",
				"p_wf_pareTableId", "0", "p_wf_pareRecordId", "0", (PROCESS + 1) + "_deal_userId", handlers, "whir$x35t_title", "屏幕 两天",
				"whir$x35t_days", "2" };
	}

	@Test
	public void aRecordIsSavedAndItsFlowStartedFromTheStartScreen() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// The start screen must show openType startOpen and the form's title field marker.
		String screen = admin.get("/wfopenflow!startProcess.action?p_wf_processId=" + PROCESS + "&p_wf_moduleId=1").body();
		assertTrue(screen, screen.contains("<tr><th>p_wf_openType</th><td>startOpen") && screen.contains("$whir$x35t_title$"));

		// with no handler chosen the flow does not start
		assertEquals("failure", WebApp.Client.result(admin.post("/wFOperate!saveProcess.action", start("")).body()));
		// The refused start leaves no work at all for the process.
		assertEquals("0", one("select count(*) from wf_work where workprocess_id=" + PROCESS));

		// "$0$" names user 0 as the handler, which is admin's employee id in the works below.
		assertEquals("success", WebApp.Client.result(admin.post("/wFOperate!saveProcess.action", start("$0$")).body()));
		// max picks the latest record if earlier ones share this title and day count.
		String record = one("select max(whir$x35t_id) from whir$x35t where whir$x35t_title='屏幕 两天' and whir$x35t_days=2");
		// Admin's pending work (status 0) for the new record.
		String work = one("select wf_work_id from wf_work where workrecord_id=" + record + " and wf_curemployee_id=0 and workstatus=0");
		// The first work sits at 填报 as step 1.
		assertEquals("填报|1", one("select concat(workcurstep, '|', workstepcount) from wf_work where wf_work_id=" + work));
		// The submitter gets a separate work, marked by workstartflag=1, that holds status 1.
		assertEquals("1", one("select workstatus from wf_work where workrecord_id=" + record + " and workstartflag=1"));

		// The verify code is made from the key p_wf_workId, the work id and WFDealWithAction.
		String opened = admin.get("/wfopenflow!updateProcess.action?p_wf_workId=" + work + "&p_wf_openType=waitingDeal&verifyCode="
				+ new EncryptUtil().getSysEncoderKeyVlaue("p_wf_workId", work, "WFDealWithAction")).body();
		// The opened page reports the action chain updateProcess -> viewProcess and the saved
		// record's id.
		assertTrue(opened, opened.contains("updateProcess -&gt; viewProcess") && opened.contains("<tr><th>p_wf_recordId</th><td>" + record));
		String next = admin.get("/wFOperate!showSendTask.action?p_wf_workId=" + work + "&p_wf_tableId=" + PAGE + "&p_wf_recordId=" + record
				+ "&p_wf_processId=" + PROCESS + "&p_wf_cur_activityId=" + (PROCESS + 1) + "&p_wf_processType=1").body();
		// The send screen lists 审批 as the next step from 填报.
		assertTrue(next, next.contains("审批"));
		// Sends from 填报, step 1, to activity PROCESS + 2 (审批) with A as handler, in the same
		// "$id$" form.
		assertEquals("success", WebApp.Client.result(admin.post("/wFOperate!updateProcess.action", "p_wf_workId", work, "p_wf_tableId",
				"" + PAGE, "p_wf_recordId", record, "p_wf_processId", "" + PROCESS, "p_wf_processName", "x35请假", "p_wf_cur_activityId",
				"" + (PROCESS + 1), "p_wf_cur_activityName", "填报", "p_wf_stepCount", "1", "p_wf_next_activityId", "" + (PROCESS + 2),
				"p_wf_next_activityName", "审批", "userType", "2", "pressType", "0", "include_comment", "请批", "p_wf_activityClass", "1",
				"p_wf_allowCancel", "1", "p_wf_isStandForWork", "0", "p_wf_titleFieldName", "", (PROCESS + 2) + "_deal_userId", "$" + A + "$")
				.body()));
		// A's pending work is at 审批 and the step count has risen to 2.
		assertEquals("审批|2", one("select concat(workcurstep, '|', workstepcount) from wf_work where workrecord_id=" + record
				+ " and wf_curemployee_id=" + A + " and workstatus=0"));
	}
}
