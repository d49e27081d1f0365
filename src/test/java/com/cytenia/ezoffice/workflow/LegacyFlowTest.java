package com.cytenia.ezoffice.workflow;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A legacy flow run through its handling URLs: the first step of a process, a send to the next
 * handler with a reader, the next handler opening his work and sending it on, the last one finishing
 * the flow.
 */
@RunWith(WebApp.Runner.class)
public class LegacyFlowTest {

	private static final long A = 934611, B = 934612, PROCESS = 934601, TABLE = 934602, RECORD = 934603, W = 934620;

	/** Process 请假 (its begin, 填报, 审批, 复核, its end); admin submitted a record and holds it at 填报. */
	@Before
	public void submitted() throws Exception {
		WebApp.start();
		TestDb.user(A, "l34a", "l34甲");
		TestDb.user(B, "l34b", "l34乙");
		exec("insert into wf_workflowprocess (wf_workflowprocess_id, workflowprocessname, domain_id, processtype, accessdatabaseid, formclassname) values ("
				+ PROCESS + ", 'l34请假', 0, 1, " + TABLE + ", 'Workflow')");
		exec("insert into wf_activity (wf_activity_id, wf_workflowprocess_id, activityname, activitybeginend, activityclass, participanttype,"
				+ " allowcancel, allowstandfor, presstype, deadlinetime, pressmotiontime) values (" + (PROCESS + 1) + ", " + PROCESS
				+ ", '填报', 0, 1, 2, 1, 0, 0, -1, -1), (" + (PROCESS + 2) + ", " + PROCESS + ", '审批', 0, 1, 2, 1, 0, 0, -1, -1), ("
				+ (PROCESS + 3) + ", " + PROCESS + ", '复核', 0, 1, 2, 1, 0, 0, -1, -1), (" + (PROCESS + 4) + ", " + PROCESS
				+ ", '开始活动', 1, 0, 0, 0, 0, 0, 0, 0), (" + (PROCESS + 5) + ", " + PROCESS + ", '结束活动', 2, 0, 0, 0, 0, 0, 0, 0)");
		exec("insert into wf_transition (wf_transition_id, transitionFrom, transitionTo) values (" + PROCESS + ", " + (PROCESS + 1) + ", "
				+ (PROCESS + 2) + "), (" + (PROCESS + 1) + ", " + (PROCESS + 2) + ", " + (PROCESS + 3) + "), (" + (PROCESS + 2) + ", "
				+ (PROCESS + 4) + ", " + (PROCESS + 1) + "), (" + (PROCESS + 3) + ", " + (PROCESS + 3) + ", " + (PROCESS + 5) + ")");
		exec("insert into wf_transitionrestriction (wf_transitionrestriction_id, wf_transition_id, domain_id) values (" + PROCESS + ", "
				+ PROCESS + ", 0), (" + (PROCESS + 1) + ", " + (PROCESS + 1) + ", 0)");
		String columns = "insert into wf_work (wf_work_id, wf_curemployee_id, wf_submitemployee_id, worksubmitperson, workstatus, workfiletype,"
				+ " workcurstep, worktitle, workactivity, workprocess_id, worktable_id, workrecord_id, workstepcount, workstartflag, domain_id,"
				+ " worklistcontrol, workdelete, isforktask, forkstepcount, forkid, issubprocwork, worksubmittime) values (";
		String values = ", 0, 0, '系统管理员', %d, 'l34请假', '填报', 'l34请假 一', " + (PROCESS + 1) + ", " + PROCESS + ", " + TABLE + ", "
				+ RECORD + ", %d, %d, '0', 1, 0, 0, 0, 0, 0, now())";
		exec(columns + W + String.format(values, 1, 0, 1));
		exec(columns + (W + 1) + String.format(values, 0, 1, 0));
	}

	@After
	public void clean() throws Exception {
		exec("delete from wf_work where workrecord_id=" + RECORD);
		exec("delete from wf_dealwithcomment where wf_dealwith_id in (select wf_dealwith_id from wf_dealwith where databaserecord_id=" + RECORD + ")");
		exec("delete from wf_dealwith where databaserecord_id=" + RECORD);
		exec("delete from wf_transitionrestriction where wf_transition_id in (" + PROCESS + "," + (PROCESS + 1) + ")");
		exec("delete from wf_transition where wf_transition_id between " + PROCESS + " and " + (PROCESS + 3));
		exec("delete from wf_activity where wf_workflowprocess_id=" + PROCESS);
		exec("delete from wf_workflowprocess where wf_workflowprocess_id=" + PROCESS);
		exec("delete from WF_DEALWITHLOG where tableId='" + TABLE + "'");
		exec("delete from EZ_BPMPOOL_PROCINST where POOL_RECORD_ID=" + RECORD);
		TestDb.removeUser(A);
		TestDb.removeUser(B);
	}

	/** The send form of a work at a step on to the next activity, with the handler ($id$) and reader chosen. */
	private static String[] send(String workId, long activity, String activityName, int step, long next, String nextName, String handler,
			String reader) {
		return new String[] { "p_wf_workId", workId, "p_wf_tableId", "" + TABLE, "p_wf_recordId", "" + RECORD, "p_wf_processId", "" + PROCESS,
				"p_wf_processName", "l34请假", "p_wf_cur_activityId", "" + activity, "p_wf_cur_activityName", activityName, "p_wf_stepCount",
				"" + step, "p_wf_next_activityId", "" + next, "p_wf_next_activityName", nextName, "userType", "1", "pressType", "0",
				"include_comment", "同意", "p_wf_activityClass", "1", "p_wf_allowCancel", "1", "p_wf_isStandForWork", "0",
				"p_wf_titleFieldName", "", next + "_deal_userId", handler, "mainNeedPassRound", reader.length() > 0 ? "1" : "0",
				next + "_read_userId", reader };
	}

	private static String work(long user, int status) throws Exception {
		return one("select wf_work_id from wf_work where workrecord_id=" + RECORD + " and wf_curemployee_id=" + user + " and workstatus=" + status);
	}

	@Test
	public void aFlowIsSentOnOpenedAndFinishedThroughItsUrls() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String first = admin.get("/wFOperate!showStart.action?p_wf_processId=" + PROCESS + "&p_wf_processType=1").body();
		assertTrue(first, first.contains("showStart -&gt; showActivitys") && first.contains("填报"));

		// with no handler chosen nothing is sent
		assertEquals("failure", WebApp.Client.result(admin.post("/wFOperate!updateProcess.action",
				send("" + (W + 1), PROCESS + 1, "填报", 1, PROCESS + 2, "审批", "", "")).body()));
		assertEquals("0", one("select workstatus from wf_work where wf_work_id=" + (W + 1)));
		assertEquals("success", WebApp.Client.result(admin.post("/wFOperate!updateProcess.action",
				send("" + (W + 1), PROCESS + 1, "填报", 1, PROCESS + 2, "审批", "$" + A + "$", "$" + B + "$")).body()));
		assertEquals("101", one("select workstatus from wf_work where wf_work_id=" + (W + 1)));
		assertEquals("审批|2", one("select concat(workcurstep,'|',workstepcount) from wf_work where wf_work_id=" + work(A, 0)));
		assertTrue(work(B, 2) != null);

		// A opens his work from the link his list gives and sends it on to B
		WebApp.Client a = WebApp.login("l34a", "pw");
		String aWork = work(A, 0);
		String opened = a.get("/wfopenflow!updateProcess.action?p_wf_workId=" + aWork + "&p_wf_openType=waitingDeal&verifyCode="
				+ new EncryptUtil().getSysEncoderKeyVlaue("p_wf_workId", aWork, "WFDealWithAction")).body();
		assertTrue(opened, opened.contains("updateProcess -&gt; viewProcess"));
		assertEquals("success", WebApp.Client.result(a.post("/wFOperate!updateProcess.action",
				send(aWork, PROCESS + 2, "审批", 2, PROCESS + 3, "复核", "$" + B + "$", "")).body()));

		// B, the last, finishes the flow: the submitter's copy is done
		WebApp.Client b = WebApp.login("l34b", "pw");
		String bWork = work(B, 0);
		assertEquals("success", WebApp.Client.result(b.post("/wFOperate!completeProcess.action", "p_wf_workId", bWork, "p_wf_tableId", "" + TABLE,
				"p_wf_recordId", "" + RECORD, "p_wf_processId", "" + PROCESS, "p_wf_cur_activityId", "" + (PROCESS + 3),
				"p_wf_cur_activityName", "复核", "p_wf_stepCount", "3", "p_wf_isStandForWork", "0", "include_comment", "已核", "p_wf_titleFieldName", "").body()));
		assertEquals("101|100", one("select concat((select workstatus from wf_work where wf_work_id=" + bWork + "),'|',"
				+ "(select workstatus from wf_work where wf_work_id=" + W + "))"));
		assertEquals("同意,同意,已核", one("select group_concat(c.dealwithemployeecomment order by d.curstepcount) from wf_dealwith d,"
				+ " wf_dealwithcomment c where d.wf_dealwith_id=c.wf_dealwith_id and d.databaserecord_id=" + RECORD));
	}
	/** Opened from the attendance screens (from=hrm), another employee's work shows to a holder of the attendance records' right only. */
	@Test
	public void anotherEmployeesWorkOpensFromTheAttendanceScreensWithTheirRightOnly() throws Exception {
		String url = "/wfopenflow!updateProcess.action?from=hrm&employeeId=0&p_wf_workId=" + (W + 1) + "&p_wf_openType=waitingDeal&verifyCode="
				+ new EncryptUtil().getSysEncoderKeyVlaue("p_wf_workId", "" + (W + 1), "WFDealWithAction");
		WebApp.Client a = WebApp.login("l34a", "pw");
		assertTrue(a.get(url).body().contains("updateProcess -&gt; noright"));
		exec("insert into org_rightscope (rightscope_id, rightscopetype, domain_id, emp_id, right_id) select " + A + ", 0, '0', " + A
				+ ", right_id from org_right where rightcode='KQ*01*01'");
		try {
			assertTrue(a.get(url).body().contains("updateProcess -&gt; viewProcess"));
		} finally {
			exec("delete from org_rightscope where rightscope_id=" + A);
		}
	}

	@Test
	public void aSentWorkIsTakenBackAndASendBackReopensTheStep() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String[] ids = { "p_wf_workId", "" + (W + 1), "p_wf_processId", "" + PROCESS, "p_wf_tableId", "" + TABLE, "p_wf_recordId", "" + RECORD,
				"p_wf_cur_activityId", "" + (PROCESS + 1), "p_wf_stepCount", "1" };
		admin.post("/wFOperate!updateProcess.action", send("" + (W + 1), PROCESS + 1, "填报", 1, PROCESS + 2, "审批", "$" + A + "$", ""));
		// taken back while A has not opened it: A's work goes, admin holds 填报 again
		assertEquals("success", WebApp.Client.result(admin.post("/wFButtonEvent!undo.action", ids).body()));
		assertEquals(null, work(A, 0));
		assertEquals("0", one("select workstatus from wf_work where wf_work_id=" + (W + 1)));

		// sent again; A sends it back to 填报 and admin has it to handle there once more
		admin.post("/wFOperate!updateProcess.action", send("" + (W + 1), PROCESS + 1, "填报", 1, PROCESS + 2, "审批", "$" + A + "$", ""));
		String aWork = work(A, 0);
		WebApp.Client a = WebApp.login("l34a", "pw");
		assertEquals("success", WebApp.Client.result(a.post("/wFButtonEvent!back.action", "p_wf_workId", aWork, "p_wf_processId", "" + PROCESS,
				"p_wf_processName", "l34请假", "p_wf_tableId", "" + TABLE, "p_wf_recordId", "" + RECORD, "p_wf_cur_activityId", "" + (PROCESS + 2),
				"p_wf_cur_activityName", "审批", "p_wf_stepCount", "2", "p_wf_isStandForWork", "0", "p_wf_submitPerson", "系统管理员",
				"p_wf_submitTime", "2026-12-15 08:00:00", "include_comment", "请补充", "back_comment", "请补充", "backType", "1",
				"backToActivityId", "" + (PROCESS + 1), "backToActivityName", "填报", "backToStep", "1", "backToUserId", "$0$").body()));
		assertEquals("101", one("select workstatus from wf_work where wf_work_id=" + aWork));
		assertEquals("填报|3", one("select concat(workcurstep,'|',workstepcount) from wf_work where workrecord_id=" + RECORD
				+ " and wf_curemployee_id=0 and workstatus=0"));
	}
}
