package com.cytenia.ezoffice.bpm;

import static com.cytenia.start.TestDb.saveDesign;
import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.bpm.util.SynPoolProcessSet;
import com.cytenia.start.WebApp;

import java.util.HashMap;
import java.util.Map;

import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;

import java.util.ArrayList;
import java.util.List;

import org.activiti.engine.ProcessEngines;
import org.activiti.engine.runtime.ProcessInstance;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The BPM process pool: EzFlow processes as the designer saves them, synchronised into the pool
 * (what BPMPoolInit runs at start), listed for the users they may be started by (bpmscope), and
 * started through the pool's unified start (bpmstart, on to bpmopen's start page).
 */
@RunWith(WebApp.Runner.class)
public class BPMPoolTest {

	private final String tag = "bpm" + System.nanoTime() % 100_000_000L;
	private final String packageId = String.valueOf(System.nanoTime() % 1_000_000_000L);

	@After
	public void clean() throws Exception {
		for (String t : new String[] { "EZ_BPMPOOL_PROCESSPACKAGE", "EZ_BPMPOOL_PROCESS_STARTUSER", "EZ_BPMPOOL_PROCESS_STARTORG",
				"EZ_BPMPOOL_PROCESS_STARTGROUP", "EZ_BPMPOOL_PROCINST" }) {
			sql("delete from " + t + " where POOL_PROCESS_ID in (select POOL_PROCESS_ID from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY like '" + tag + "%')");
		}
		sql("delete from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY like '" + tag + "%'");
		sql("delete from EZ_BPMPOOL_JOB_START_ACT where JOB_START_ID in (select JOB_START_ID from EZ_BPMPOOL_JOB_START where PROCESS_DEFID like '" + tag + "%')");
		sql("delete from EZ_BPMPOOL_JOB_START where PROCESS_DEFID like '" + tag + "%'");
		sql("delete from EZ_BPMPOOL_PROCINST where POOL_EZFLOW_INSTANCE_ID in (select ID_ from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + "%')");
		for (String t : new String[] { "EZ_FLOW_RU_TASK", "EZ_FLOW_HI_TASKINST", "EZ_FLOW_HI_ACTINST", "EZ_FLOW_HI_PROCINST" }) {
			sql("delete from " + t + " where PROC_DEF_ID_ like '" + tag + "%'");
		}
		sql("delete from EZ_FLOW_RE_PROCDEF where KEY_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_RE_ACTIVITY where PROCESSID_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_DE_DESIGNER where PROCESSID like '" + tag + "%'");
		sql("delete from WF_PACKAGE where wf_package_id=" + packageId);
	}

	/** Saves an EzFlow process in the package tag, with the start scope and form type given, and synchronises it into the pool. */
	private String pool(String key, String scope, String formType) throws Exception {
		String xml = "<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\" xmlns:whir=\"http://cytenia.com/ezFlow\">"
				+ "<process id=\"" + key + "\" name=\"" + key + "流程\" whir:processUserScope=\"" + scope + "\" whir:formKey=\"f" + key
				+ "\" whir:formType=\"" + formType + "\" whir:processPackage=\"" + tag + "\">"
				+ "<startEvent id=\"start\"/><userTask id=\"apply\" name=\"申请\"/><endEvent id=\"end\"/>"
				+ "<sequenceFlow id=\"f1\" sourceRef=\"start\" targetRef=\"apply\"/><sequenceFlow id=\"f2\" sourceRef=\"apply\" targetRef=\"end\"/>"
				+ "</process></definitions>";
		saveDesign(key, key + "流程", xml);
		new SynPoolProcessSet().SynEzFLOWProcess(key, false);
		return sql("select POOL_PROCESS_ID from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY='" + key + "'");
	}

	private void packageRow() throws Exception {
		sql("insert into WF_PACKAGE (wf_package_id, packagename, packagecode, wf_module_id, sort, domain_id) values (" + packageId + ", '"
				+ tag + "包', '" + tag + "', 1, 1, '0')");
	}

	@Test
	public void aSynchronisedProcessIsListedForItsStartersOnly() throws Exception {
		packageRow();
		String mine = pool(tag + "a", "$admin$", "2");
		String others = pool(tag + "b", "$nobody" + tag + "$", "2");
		assertEquals("1", sql("select POOL_MODULEID from EZ_BPMPOOL_PROCESS where POOL_PROCESS_ID=" + mine));
		assertEquals(packageId, sql("select PACKAGEID from EZ_BPMPOOL_PROCESSPACKAGE where POOL_PROCESS_ID=" + mine));
		assertEquals("0", sql("select USERID from EZ_BPMPOOL_PROCESS_STARTUSER where POOL_PROCESS_ID=" + mine));
		// synchronised again, the pool keeps one row per process
		new SynPoolProcessSet().SynEzFLOWProcess(tag + "a", false);
		assertEquals("1", sql("select count(*) from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY='" + tag + "a'"));

		String page = WebApp.login("admin", "admin").get("/bpmscope!canStart.action?moduleId=1").body();
		assertTrue(page, page.contains(tag + "a流程") && page.contains(tag + "包"));
		assertFalse(page, page.contains(tag + "b流程"));
		assertTrue(others != null);
	}

	/** The pool's process, by its key, that a record runs in (BPMInstanceBD.fffff). */
	@Test
	public void theProcessARecordRunsInIsFoundByItsKey() throws Exception {
		sql("insert into EZ_BPMPOOL_PROCESS (POOL_PROCESS_NAME, POOL_PROCESS_TYPE, POOL_EZFLOWPROCESS_KEY, POOL_EZFLOWPROCESS_FORMKEY) values ('" + tag
				+ "甲', 1, '" + tag + "x', 'f" + tag + "x'), ('" + tag + "乙', 1, '" + tag + "y', 'f" + tag + "y')");
		String x = sql("select POOL_PROCESS_ID from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY='" + tag + "x'");
		String y = sql("select POOL_PROCESS_ID from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY='" + tag + "y'");
		sql("insert into EZ_BPMPOOL_PROCINST (POOL_PROCESS_ID, POOL_RECORD_ID) values (" + x + ", 83), (" + x + ", 84), (" + y + ", 83)");
		List found = new BPMInstanceBD().fffff(tag + "x", "83");
		assertEquals(1, found.size());
		Object[] row = (Object[]) found.get(0);
		assertEquals(x + "|" + tag + "甲|" + tag + "x|f" + tag + "x", row[0] + "|" + row[1] + "|" + row[5] + "|" + row[6]);
	}

	@Test
	public void theOftenUsedProcessesAreSavedOnceEachAndListed() throws Exception {
		packageRow();
		String mine = pool(tag + "a", "$admin$", "2");
		pool(tag + "c", "$admin$", "2");
		WebApp.Client admin = WebApp.login("admin", "admin");
		try {
			assertEquals("success", WebApp.Client.result(admin.post("/bpmscope!saveCommon.action", "processId", mine, "processId", mine).body()));
			assertEquals(mine, sql("select group_concat(POOL_PROCESS_ID) from EZ_BPMPOOL_COMMONPROCESS where USERID=0"));
			String page = admin.get("/bpmscope!canStart.action?myCommon=2").body();
			assertTrue(page, page.contains(tag + "a流程"));
			assertFalse(page, page.contains(tag + "c流程"));
		} finally {
			sql("delete from EZ_BPMPOOL_COMMONPROCESS where USERID=0");
		}
	}

	@Test
	public void theUnifiedStartOpensTheProcessStartPage() throws Exception {
		packageRow();
		String id = pool(tag + "a", "", "2");
		WebApp.Client admin = WebApp.login("admin", "admin");
		java.net.http.HttpResponse<String> page = admin.get("/bpmstart!start.action?p_wf_pool_processId=" + id);
		assertTrue(page.uri().toString(), page.uri().toString().contains("/bpmopen!startProcess.action?openType=startOpen&p_wf_pool_processId=" + id));
		assertTrue(page.body(), page.body().contains("<tr><th>p_wf_processName</th><td>" + tag + "a流程</td></tr>"));
		assertTrue(page.body(), page.body().contains("<tr><th>p_wf_cur_activityId</th><td>apply</td></tr>"));
	}

	@Test
	public void bpmJobRemindsOfTheWorksPutAsideWhenTheirTimeComes() throws Exception {
		long due = -System.nanoTime() % 1_000_000_000L - 1, later = due - 1;
		String last = sql("select coalesce(max(MAIL_ID), 0) from OA_MAILINTERIOR");
		String mails = "select count(*) from OA_MAILINTERIOR where MAILSUBJECT='暂不处理提醒' and MAILTOID_C='$0$' and MAIL_ID>" + last;
		try {
			for (long work : new long[] { due, later }) {
				sql("insert into WF_WORK (WF_WORK_ID, WF_CUREMPLOYEE_ID, WORKSTATUS, ISEZFLOW, WORKTITLE, WORKSUBMITPERSON) values (" + work
						+ ", 0, 0, 1, '" + tag + "', 'admin')");
			}
			WebApp.Client admin = WebApp.login("admin", "admin");
			// put aside, to be reminded by inner mail (10): one now, one in a day
			assertEquals("success", WebApp.Client.result(admin.post("/wFButtonEvent!noTreatmentWork.action", "workIds", "" + due, "remindDate",
					"2020-01-01 08:00:00", "remindType", "10").body()));
			assertEquals("success", WebApp.Client.result(admin.post("/wFButtonEvent!noTreatmentWork.action", "workIds", "" + later, "remindDate",
					new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 86_400_000)),
					"remindType", "10").body()));
			assertEquals("2", sql("select count(*) from WF_WORK where NOTREATMENT=1 and WF_WORK_ID in (" + due + "," + later + ")"));

			new com.cytenia.plugins.job.BPMJob().execute(null);
			assertEquals("1", sql("select REMINDED from WF_NOTREATMENT_REMIND where WF_WORK_ID=" + due));
			assertEquals("0", sql("select REMINDED from WF_NOTREATMENT_REMIND where WF_WORK_ID=" + later));
			// admin's inner mail of the work
			assertEquals("1", sql(mails));
		} finally {
			sql("delete from OA_MAIL_USER where MAIL_ID>" + last);
			sql("delete from OA_MAILINTERIOR where MAIL_ID>" + last);
			sql("delete from WF_NOTREATMENT_REMIND where WF_WORK_ID in (" + due + "," + later + ")");
			sql("delete from WF_WORK where WF_WORK_ID in (" + due + "," + later + ")");
		}
	}

	private static List<ChoosedActivityVO> toApply(UserInfoVO user) {
		ChoosedActivityVO apply = new ChoosedActivityVO();
		apply.setActivityId("apply");
		apply.setActivityName("申请");
		TransactorInfoVO users = new TransactorInfoVO("users");
		users.addIdentityVO(user);
		apply.setDealTransactorInfoVO(users);
		List<ChoosedActivityVO> to = new ArrayList<ChoosedActivityVO>();
		to.add(apply);
		return to;
	}

	@Test
	public void aStartedProcessOpensAtItsTaskAndNotWithoutItsRecord() throws Exception {
		packageRow();
		String id = pool(tag + "a", "", "2");
		UserInfoVO admin = new UserInfoVO("0", "admin", "admin");
		List<ChoosedActivityVO> to = toApply(admin);
		String record = tag.substring(3);
		Map<String, Object> extend = new HashMap<String, Object>();
		extend.put("remindTitle", tag + "的申请");
		ProcessInstance instance = ProcessEngines.getDefaultProcessEngine().getRuntimeService().Whir_StartProcessInstance(tag + "a:1", record,
				new HashMap<String, Object>(), to, 1, admin, extend);
		String task = sql("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + instance.getId() + "'");

		WebApp.Client client = WebApp.login("admin", "admin");
		String page = client.get("/bpmopen!updateProcess.action?p_wf_pool_processId=" + id + "&p_wf_recordId=" + record + "&p_wf_openType=waitingDeal&p_wf_taskId="
				+ task).body();
		assertTrue(page, page.contains("updateProcess -&gt; updateProcess"));
		assertTrue(page, page.contains("<tr><th>p_wf_cur_activityId</th><td>apply</td></tr>"));
		assertTrue(page, page.contains("<tr><th>p_wf_processInstanceId</th><td>" + instance.getId() + "</td></tr>"));
		// the pool's copy of the instance finds it by module and record
		assertEquals(id + " " + tag + "的申请", sql("select concat(POOL_PROCESS_ID, ' ', POOL_TITLE) from EZ_BPMPOOL_PROCINST where POOL_EZFLOW_INSTANCE_ID='"
				+ instance.getId() + "'"));
		page = client.get("/bpmopen!updateProcess.action?p_wf_moduleId=1&p_wf_recordId=" + record + "&p_wf_openType=waitingDeal&p_wf_taskId=" + task).body();
		assertTrue(page, page.contains("<tr><th>p_wf_processInstanceId</th><td>" + instance.getId() + "</td></tr>"));
		assertTrue(page, page.contains("<tr><th>p_wf_pool_processId</th><td>" + id + "</td></tr>"));
		// without the record it belongs to, the process does not open
		page = client.get("/bpmopen!updateProcess.action?p_wf_pool_processId=" + id + "&p_wf_openType=waitingDeal&p_wf_taskId=" + task).body();
		assertTrue(page, page.contains("updateProcess -&gt; noright"));
	}

	@Test
	public void bpmJobStartsTheDelayedStartsThatAreDue() throws Exception {
		pool(tag + "a", "", "2");
		UserInfoVO admin = new UserInfoVO("0", "admin", "admin");
		Map<String, Object> extend = new HashMap<String, Object>();
		extend.put("remindTitle", tag + "的申请");
		extend.put("sendNeedNoteType", "0");
		extend.put("sendNeedMailType", "0");
		extend.put("whir_priority", "10");
		com.cytenia.ezoffice.bpm.bd.BPMJobStartBD jobs = new com.cytenia.ezoffice.bpm.bd.BPMJobStartBD();
		jobs.saveJob(tag + "a:1", "881", "", toApply(admin), 1, admin, extend, "f" + tag + "a", "1", new java.util.Date(System.currentTimeMillis() - 60_000), "");
		jobs.saveJob(tag + "a:1", "882", "", toApply(admin), 1, admin, extend, "f" + tag + "a", "1", new java.util.Date(System.currentTimeMillis() + 3_600_000), "");

		new com.cytenia.plugins.job.BPMJob().execute(null);
		assertEquals("1", sql("select count(*) from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + "a:1:%' and BUSINESS_KEY_='881'"));
		assertEquals("apply", sql("select TASK_DEF_KEY_ from EZ_FLOW_RU_TASK where PROC_INST_ID_=(select ID_ from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '"
				+ tag + "a:1:%' and BUSINESS_KEY_='881')"));
		// the job that is not due yet waits
		assertEquals("0", sql("select count(*) from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + "a:1:%' and BUSINESS_KEY_='882'"));
		assertEquals("882", sql("select RECORD_ID from EZ_BPMPOOL_JOB_START where PROCESS_DEFID='" + tag + "a:1'"));
	}

	@Test
	public void aLegacyProcessStartsThroughThePoolToo() throws Exception {
		String process = String.valueOf(System.nanoTime() % 1_000_000_000L + 1);
		sql("insert into WF_PACKAGE (wf_package_id, packagename, packagecode, wf_module_id, sort, domain_id) values (" + packageId + ", '"
				+ tag + "包', '" + tag + "', 2, 1, '0')");
		sql("insert into WF_WORKFLOWPROCESS (wf_workflowprocess_id, workflowprocessname, wf_package_id, domain_id, ispublish, processtype,"
				+ " useperson, accessdatabaseid) values (" + process + ", '" + tag + "旧流程', " + packageId + ", '0', 1, 1, '$0$', 15)");
		try {
			new SynPoolProcessSet().SynOldProcess(false);
			String id = sql("select POOL_PROCESS_ID from EZ_BPMPOOL_PROCESS where POOL_OLDPROCESS_ID=" + process);
			java.net.http.HttpResponse<String> page = WebApp.login("admin", "admin").get("/bpmstart!start.action?p_wf_pool_processId=" + id);
			assertTrue(page.body(), page.body().contains("<tr><th>p_wf_processId</th><td>" + process + "</td></tr>"));
			assertTrue(page.body(), page.body().contains("<tr><th>p_wf_processName</th><td>" + tag + "旧流程</td></tr>"));
		} finally {
			sql("delete from EZ_BPMPOOL_PROCESS_STARTUSER where POOL_PROCESS_ID in (select POOL_PROCESS_ID from EZ_BPMPOOL_PROCESS where POOL_OLDPROCESS_ID=" + process + ")");
			sql("delete from EZ_BPMPOOL_PROCESSPACKAGE where POOL_PROCESS_ID in (select POOL_PROCESS_ID from EZ_BPMPOOL_PROCESS where POOL_OLDPROCESS_ID=" + process + ")");
			sql("delete from EZ_BPMPOOL_PROCESS where POOL_OLDPROCESS_ID=" + process);
			sql("delete from WF_WORKFLOWPROCESS where wf_workflowprocess_id=" + process);
		}
	}
}
