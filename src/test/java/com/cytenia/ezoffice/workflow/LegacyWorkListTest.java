package com.cytenia.ezoffice.workflow;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.service.webservice.WorkflowWebTest.A;
import static com.cytenia.service.webservice.WorkflowWebTest.B;
import static com.cytenia.service.webservice.WorkflowWebTest.PACKAGE;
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
 * A legacy work in the work lists (wfdealwith, wfmybackto), its print view and the submitter's cancel, all
 * through their URLs on a flow started from its start screen; and the flow portlets through PortalServlet.
 */
@RunWith(WebApp.Runner.class)
public class LegacyWorkListTest {

	@Before
	public void process() throws Exception {
		WorkflowWebTest.process();
	}

	@After
	public void clean() throws Exception {
		WorkflowWebTest.clean();
	}

	private static final long SETTING = 934891;

	private static String record;

	/** admin starts x35请假 from its start screen with himself at 填报; answers his work there. */
	static String started(WebApp.Client admin, String title) throws Exception {
		assertEquals("success", WebApp.Client.result(admin.post("/wFOperate!saveProcess.action", "p_wf_processId", "" + PROCESS,
				"p_wf_tableId", "" + PAGE, "Page_Id", "" + PAGE, "p_wf_processType", "1", "p_wf_processName", "x35请假", "p_wf_remindField", "null",
				"p_wf_mainLinkFile", "/defaultroot/wfopenflow!updateProcess.action", "p_wf_next_activityId", "" + (PROCESS + 1),
				"p_wf_next_activityName", "填报", "p_wf_allowStandFor", "0", "pressType", "0", "pressDealType", "0", "pressMotionTimeType", "0",
				"deadLineTime", "-1", "pressTime", "-1", "userType", "5", "processDeadlineDate", "0", "p_wf_isSubProcWork", "0",
				"p_wf_pareProcActiId", "0", "p_wf_pareStepCount", "0", "p_wf_pareTableId", "0", "p_wf_pareRecordId", "0",
				(PROCESS + 1) + "_deal_userId", "$0$", "whir$x35t_title", title, "whir$x35t_days", "2").body()));
		record = one("select max(whir$x35t_id) from whir$x35t where whir$x35t_title='" + title + "'");
		return one("select wf_work_id from wf_work where workrecord_id=" + record + " and wf_curemployee_id=0 and workstatus=0");
	}

	/** The work at 填报 sent on to 审批 (A), with B to read it. */
	static String[] send(String work, long next, String nextName, String users, String readers) {
		return new String[] { "p_wf_workId", work, "p_wf_tableId", "" + PAGE, "p_wf_recordId", record, "p_wf_processId", "" + PROCESS,
				"p_wf_processName", "x35请假", "p_wf_cur_activityId", "" + (next - 1), "p_wf_cur_activityName", "填报", "p_wf_stepCount",
				"" + (next - PROCESS - 1), "p_wf_next_activityId", "" + next, "p_wf_next_activityName", nextName, "userType", "2", "pressType", "0",
				"include_comment", "请批", "p_wf_activityClass", "1", "p_wf_allowCancel", "1", "p_wf_isStandForWork", "0", "p_wf_titleFieldName", "",
				next + "_deal_userId", users, "mainNeedPassRound", readers.length() > 0 ? "1" : "0", next + "_read_userId", readers };
	}

	static String list(WebApp.Client c, String openType) throws Exception {
		return c.get("/wfdealwith!list.action?openType=" + openType).body();
	}

	private static String work(long user, int status) throws Exception {
		return one("select max(wf_work_id) from wf_work where workrecord_id=" + record + " and wf_curemployee_id=" + user + " and workstatus=" + status);
	}

	/** To-do, read, done and sent lists; the print view of a work from its list's link; the sent-back list; the submitter's cancel. */
	@Test
	public void aWorkIsListedToEachHolderPrintedSentBackAndCancelled() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin"), a = WebApp.login("x35a", "pw"), b = WebApp.login("x35b", "pw");
		String work = started(admin, "列表 一");
		assertTrue(list(admin, "waitingDeal"), list(admin, "waitingDeal").contains("\"wfWorkId\":" + work + ","));
		String print = admin.get("/printForm!printForm.action?p_wf_workId=" + work + "&p_wf_openType=waitingDeal&verifyCode="
				+ new EncryptUtil().getSysEncoderKeyVlaue("p_wf_workId", work, "WFDealWithAction")).body();
		assertTrue(print, print.contains("printForm -&gt; printForm") && print.contains("<tr><th>p_wf_recordId</th><td>" + record));
		// without the list's code the work is not shown
		assertTrue(admin.get("/printForm!printForm.action?p_wf_workId=" + work + "&p_wf_openType=waitingDeal").body().contains("-&gt; noright"));

		admin.post("/wFOperate!updateProcess.action", send(work, PROCESS + 2, "审批", "$" + A + "$", "$" + B + "$"));
		assertTrue(list(admin, "dealed").contains("\"wfWorkId\":" + work + ","));
		assertTrue(list(admin, "myTask").contains("您的x35请假正在办理中"));
		String aWork = work(A, 0);
		assertTrue(list(a, "waitingDeal").contains("\"wfWorkId\":" + aWork + ","));
		assertTrue(list(b, "waitingRead").contains("\"wfWorkId\":" + work(B, 2) + ","));
		assertTrue(list(b, "waitingDeal").contains("recordCount:0"));

		assertEquals("success", WebApp.Client.result(a.post("/wFButtonEvent!back.action", "p_wf_workId", aWork, "p_wf_processId", "" + PROCESS,
				"p_wf_processName", "x35请假", "p_wf_tableId", "" + PAGE, "p_wf_recordId", record, "p_wf_cur_activityId", "" + (PROCESS + 2),
				"p_wf_cur_activityName", "审批", "p_wf_stepCount", "2", "p_wf_isStandForWork", "0", "p_wf_submitPerson", "系统管理员",
				"p_wf_submitTime", "2026-12-15 08:00:00", "include_comment", "请补充", "back_comment", "请补充", "backType", "1",
				"backToActivityId", "" + (PROCESS + 1), "backToActivityName", "填报", "backToStep", "1", "backToUserId", "$0$").body()));
		String backed = a.get("/wfmybackto!list.action").body();
		assertTrue(backed, backed.contains("recordCount:1") && backed.contains("\"workRecordId\":" + record + ","));
		assertTrue(b.get("/wfmybackto!list.action").body().contains("recordCount:0"));

		String mine = one("select wf_work_id from wf_work where workrecord_id=" + record + " and workstartflag=1");
		assertEquals("success", WebApp.Client.result(admin.post("/wFButtonEvent!cancel.action", "p_wf_workId", mine, "p_wf_processId",
				"" + PROCESS, "p_wf_processName", "x35请假", "p_wf_tableId", "" + PAGE, "p_wf_recordId", record, "p_wf_moduleId", "1",
				"p_wf_submitPerson", "系统管理员", "p_wf_submitTime", "2026-12-15 08:00:00", "cancelReason", "不休了").body()));
		assertEquals(mine + "|-2|不休了", one("select group_concat(concat(wf_work_id, '|', workstatus, '|', workcancelreason)) from wf_work"
				+ " where workrecord_id=" + record));
		assertTrue(list(a, "waitingDeal").contains("recordCount:0"));
	}

	/** Another employee's to-do list (employeeId) shows to a holder of the attendance records' right only; anyone else gets his own. */
	@Test
	public void anotherEmployeesListShowsWithTheAttendanceRecordsRightOnly() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin"), b = WebApp.login("x35b", "pw");
		String work = started(admin, "列表 他人");
		String url = "/wfdealwith!list.action?openType=waitingDeal&employeeId=0";
		assertTrue(b.get(url).body().contains("recordCount:0"));
		exec("insert into org_rightscope (rightscope_id, rightscopetype, domain_id, emp_id, right_id) select " + B + ", 0, '0', " + B
				+ ", right_id from org_right where rightcode='KQ*01*01'");
		try {
			assertTrue(b.get(url).body().contains("\"wfWorkId\":" + work + ","));
		} finally {
			exec("delete from org_rightscope where rightscope_id=" + B);
		}
	}

	/** The emergence counts of the to-do list for one process, with a level chosen in the list. */
	@Test
	public void theEmergenceCountsCoverTheChosenProcessOnly() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		started(admin, "等级 一");
		String counts = "/wfdealwith!pagelist3.action?openType=waitingDeal&emergence=1&processID=";
		assertTrue(admin.get(counts + PROCESS).body().contains("<th>emer0</th><td>1<"));
		assertTrue(admin.get(counts + (PROCESS + 50)).body().contains("<th>emer0</th><td>0<"));
	}

	/** The flow portlets as the portal calls them: the user's common processes and a package's processes he may start. */
	@Test
	public void theFlowPortletsListTheProcessesTheUserMayStart() throws Exception {
		exec("insert into ez_bpmpool_processpackage (POOL_PROCESS_ID, PACKAGEID) values (" + PROCESS + ", " + PACKAGE + ")");
		exec("insert into ez_bpmpool_process_startuser (POOL_PROCESS_ID, USERID) values (" + PROCESS + ", " + A + ")");
		exec("insert into EZ_BPMPOOL_COMMONPROCESS (POOL_PROCESS_ID, USERID) values (" + PROCESS + ", " + A + ")");
		exec("insert into oa_portal_portlet_setting (portlet_setting_id, settingsxml) values (" + SETTING + ", '<conf><limitNum>5</limitNum>"
				+ "<limitChar>20</limitChar><processType>1</processType><wfPackageId>" + PACKAGE + ",</wfPackageId></conf>')");
		try {
			WebApp.Client a = WebApp.login("x35a", "pw"), b = WebApp.login("x35b", "pw");
			String common = a.get("/PortalServlet?portletType=commonworkflow&portletSettingId=" + SETTING).body();
			assertTrue(common, common.contains("x35请假") && common.contains("bpmstart!start.action?p_wf_pool_processId=" + PROCESS));
			String scene = a.get("/PortalServlet?portletType=processscene&portletSettingId=" + SETTING).body();
			assertTrue(scene, scene.contains("<tr><th>" + PROCESS + "</th><td>x35请假</td></tr>"));
			// B may not start it
			assertTrue(!b.get("/PortalServlet?portletType=commonworkflow&portletSettingId=" + SETTING).body().contains("x35请假"));
			assertTrue(!b.get("/PortalServlet?portletType=processscene&portletSettingId=" + SETTING).body().contains("x35请假"));
		} finally {
			exec("delete from oa_portal_portlet_setting where portlet_setting_id=" + SETTING);
			exec("delete from ez_bpmpool_processpackage where POOL_PROCESS_ID=" + PROCESS);
			exec("delete from ez_bpmpool_process_startuser where POOL_PROCESS_ID=" + PROCESS);
			exec("delete from EZ_BPMPOOL_COMMONPROCESS where POOL_PROCESS_ID=" + PROCESS);
		}
	}

	static String[] at(String work, long activity, String name, int step, String... more) {
		String[] base = { "p_wf_workId", work, "p_wf_processId", "" + PROCESS, "p_wf_processName", "x35请假", "p_wf_tableId", "" + PAGE,
				"p_wf_recordId", record, "p_wf_cur_activityId", "" + activity, "p_wf_cur_activityName", name, "p_wf_stepCount", "" + step,
				"p_wf_isStandForWork", "0", "p_wf_submitPerson", "系统管理员", "p_wf_submitTime", "2026-12-15 08:00:00", "p_wf_titleFieldName", "",
				"p_wf_moduleId", "1" };
		String[] all = java.util.Arrays.copyOf(base, base.length + more.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return all;
	}

	static String works() throws Exception {
		return one("select group_concat(concat(wf_curemployee_id, ':', workstatus, ':', workcurstep) order by wf_work_id) from wf_work where workrecord_id=" + record);
	}

	/** The handling buttons on a work at 审批: pass round to read, add a signer, transfer, remind. */
	@Test
	public void theHandlingButtonsPassRoundAddTransferAndRemind() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin"), a = WebApp.login("x35a", "pw");
		String work = started(admin, "按钮 一");
		admin.post("/wFOperate!updateProcess.action", send(work, PROCESS + 2, "审批", "$" + A + "$", ""));
		String aWork = work(A, 0);
		assertEquals("success", WebApp.Client.result(a.post("/wFButtonEvent!selfsend.action", at(aWork, PROCESS + 2, "审批", 2,
				"transitionUser", "$" + B + "$", "transitionUserName", "x35乙", "include_comment", "请阅", "isTranread", "0", "type", "")).body()));
		assertEquals("0:1:填报,0:101:填报," + A + ":0:审批," + B + ":2:审批", works());
		assertEquals("success", WebApp.Client.result(a.post("/wFButtonEvent!addsign.action", at(aWork, PROCESS + 2, "审批", 2,
				"transitionUser", "$0$", "transitionUserName", "系统管理员", "include_comment", "加签")).body()));
		assertEquals("0:1:填报,0:101:填报," + A + ":0:审批," + B + ":2:审批,0:0:审批", works());
		assertEquals("success", WebApp.Client.result(a.post("/wFButtonEvent!trans.action", at(aWork, PROCESS + 2, "审批", 2,
				"transitionUser", "$" + B + "$", "transitionUserName", "x35乙", "include_comment", "请代办", "actiontype", "tran")).body()));
		assertEquals("0:1:填报,0:101:填报," + A + ":101:审批," + B + ":2:审批,0:0:审批," + B + ":0:审批", works());
		assertEquals("x35甲:发送阅件:x35乙,x35甲:加签:系统管理员,x35甲:转办:x35乙", one("select group_concat(concat(sendUserName, ':', sendAction, ':', receiveUserName)"
				+ " order by wf_dealwithlog_id) from WF_DEALWITHLOG where recordId='" + record + "'"));

		assertEquals("success", WebApp.Client.result(admin.post("/wFButtonEvent!press.action", at(work, PROCESS + 1, "填报", 1, "pressUserId",
				"$" + B + "$", "pressUserName", "x35乙", "pressTitle", "x35请尽快", "pressContent", "x35请假 请尽快办理", "p_wf_msgFrom", "workflow"))
				.body()));
		String press = one("select max(press_id) from oa_personoa_press where title='x35请尽快'");
		try {
			assertEquals("workflow|x35请假|x35乙", one("select concat(catorgry, '|', subcatorgry_name, '|', receive_username_str) from"
					+ " oa_personoa_press where press_id=" + press));
			assertEquals("" + B, one("select user_id from oa_personoa_user_press_relatio where press_id=" + press + " and user_id<>0"));
		} finally {
			exec("delete from oa_personoa_user_press_relatio where press_id=" + press);
			exec("delete from oa_personoa_press where press_id=" + press);
		}
	}

	/** A work sent to a user whose work proxy is in force goes to his stand-in, who opens it as done for him. */
	@Test
	public void aStandInByWorkProxyTakesTheWork() throws Exception {
		exec("insert into oa_workproxy (proxy_id, emp_id, empname, proxyempid, proxyempname, begintime, endtime, proxystate, proxyallprocess,"
				+ " domain_id) values (" + SETTING + ", " + A + ", 'x35甲', " + B + ", 'x35乙', now() - interval 1 day, now() + interval 1 day, 1, '1', 0)");
		try {
			WebApp.Client admin = WebApp.login("admin", "admin"), a = WebApp.login("x35a", "pw"), b = WebApp.login("x35b", "pw");
			String work = started(admin, "代理 一");
			String[] form = send(work, PROCESS + 2, "审批", "$" + A + "$", "");
			form = java.util.Arrays.copyOf(form, form.length + 2);
			form[form.length - 2] = "p_wf_allowStandFor";
			form[form.length - 1] = "1";
			assertEquals("success", WebApp.Client.result(admin.post("/wFOperate!updateProcess.action", form).body()));
			assertEquals(B + "|1|" + A + "|x35甲", one("select concat(wf_curemployee_id, '|', isstandforwork, '|', standforuserid, '|',"
					+ " standforusername) from wf_work where workrecord_id=" + record + " and workstatus=0"));
			String listed = list(b, "waitingDeal");
			assertTrue(listed, listed.contains("recordCount:1") && listed.contains("x35甲"));
			assertTrue(list(a, "waitingDeal").contains("recordCount:0"));
			String bWork = work(B, 0);
			String opened = b.get("/wfopenflow!updateProcess.action?p_wf_workId=" + bWork + "&p_wf_openType=waitingDeal&verifyCode="
					+ new EncryptUtil().getSysEncoderKeyVlaue("p_wf_workId", bWork, "WFDealWithAction")).body();
			assertTrue(opened, opened.contains("<tr><th>p_wf_isStandForWork</th><td>1</td></tr>")
					&& opened.contains("<tr><th>p_wf_standForUserId</th><td>" + A + "</td></tr>"));
		} finally {
			exec("delete from oa_workproxy where proxy_id=" + SETTING);
		}
	}

	/** 办理完毕 on a step all handle: one handler's end leaves the flow with the other, the last one may not end it. A read work is read. */
	@Test
	public void endingOnesPartOfAJointStepAndReading() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin"), a = WebApp.login("x35a", "pw"), b = WebApp.login("x35b", "pw");
		String work = started(admin, "办完 一");
		String[] form = send(work, PROCESS + 2, "审批", "$" + A + "$$0$", "$" + B + "$");
		form = java.util.Arrays.copyOf(form, form.length + 2);
		form[form.length - 2] = "p_wf_approveMode"; // all handle the step
		form[form.length - 1] = "1";
		admin.post("/wFOperate!updateProcess.action", form);
		String aWork = work(A, 0), mine = work(0, 0), bWork = work(B, 2);
		assertEquals("success", WebApp.Client.result(a.post("/wFOperate!endTask.action", at(aWork, PROCESS + 2, "审批", 2, "include_comment",
				"同意", "p_wf_activityClass", "1", "userType", "1", "pressType", "0")).body()));
		assertEquals("101|0|1", one("select concat((select workstatus from wf_work where wf_work_id=" + aWork + "), '|', (select workstatus"
				+ " from wf_work where wf_work_id=" + mine + "), '|', (select workstatus from wf_work where workrecord_id=" + record
				+ " and workstartflag=1))"));
		// the last one holding the step does not end it: he sends it on
		assertEquals("failure", WebApp.Client.result(admin.post("/wFOperate!endTask.action", at(mine, PROCESS + 2, "审批", 2, "include_comment",
				"同意", "p_wf_activityClass", "1", "userType", "1", "pressType", "0")).body()));
		assertEquals("0", one("select workstatus from wf_work where wf_work_id=" + mine));
		assertEquals("success", WebApp.Client.result(b.post("/wFOperate!endRead.action", at(bWork, PROCESS + 2, "审批", 2, "include_comment",
				"已阅", "transitionUserName", "")).body()));
		assertEquals("102", one("select workstatus from wf_work where wf_work_id=" + bWork));
		assertTrue(list(b, "readed").contains("\"wfWorkId\":" + bWork + ","));
	}
}
