/*
 * Builds a legacy process entirely through the editor's HTTP actions as admin, then drives it
 * through the handling actions as two users and checks the results in the database. The @Before
 * method saves a package named after the per-run tag. The process and step methods post the editor
 * screens and read the new ids back by name, and work assembles the fixed fields that every
 * handling post carries. Cleanup finds everything through that tag-named package, so every name a
 * test creates must start with the tag.
 */
package com.cytenia.ezoffice.workflow;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.service.webservice.WorkflowWebTest.A;
import static com.cytenia.service.webservice.WorkflowWebTest.B;
import static com.cytenia.service.webservice.WorkflowWebTest.PAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.service.webservice.WorkflowWebTest;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A legacy process made through the process editor's screens alone (a package, a process, its steps
 * and their relations), on a custom form: it starts, is sent on and ends, and stands in the BPM pool
 * from its save on.
 */
@RunWith(WebApp.Runner.class)
public class LegacyEditorProcessTest {

	/**
	 * Suffix of at most five digits taken from the nanosecond clock; it prefixes the package,
	 * every process name and the form title, so the name lookups do not match rows left from
	 * another run.
	 */
	private final String tag = "e42" + System.nanoTime() % 100000;
	private WebApp.Client admin;

	@Before
	public void form() throws Exception {
		WorkflowWebTest.form();
		admin = WebApp.login("admin", "admin");
		// Every later lookup of the package goes by the name tag+"包", so this save must succeed
		// before any process is made.
		assertEquals("success", WebApp.Client.result(admin.post("/wFPackage!savePackage.action", "packageName", tag + "包", "moduleId", "1")
				.body()));
	}

	@After
	public void clean() throws Exception {
		// Subquery of the ids of every process in this run's package, including a copy made by
		// copyProcess, since the copy stays in the same package.
		String processes = "(select wf_workflowprocess_id from wf_workflowprocess p, wf_package k where p.wf_package_id=k.wf_package_id and"
				+ " k.packagename='" + tag + "包')";
		// Pool rows and works are deleted directly before the processes are deleted through the
		// editor action.
		exec("delete from EZ_BPMPOOL_PROCINST where POOL_OLDPROCESS_ID in " + processes);
		exec("delete from wf_work where workprocess_id in " + processes);
		// group_concat joins the ids with commas, for example two ids when a process was copied;
		// with no process it gives null and the delete post is skipped.
		String ids = one("select group_concat(wf_workflowprocess_id) from " + processes + " p");
		if (ids != null)
			admin.post("/wFProcess!deleteProcess.action", "wfWorkFlowProcessId", ids);
		// The package goes only after its processes, because the package delete answers with a
		// refusal while it still holds one, as the second test asserts.
		admin.post("/wFPackage!deletePackage.action", "wfPackageId", one("select wf_package_id from wf_package where packagename='" + tag + "包'"));
		WorkflowWebTest.clean();
	}

	/** A process saved in the editor on the form, admin alone may start it; its id. */
	private String process(String name) throws Exception {
		// usePerson $0$ limits who may start the process; the second test shows that admin sees it
		// in canStart and x35a does not.
		assertEquals("success", WebApp.Client.result(admin.post("/wFProcess!saveProcess.action", "packageId",
				one("select wf_package_id from wf_package where packagename='" + tag + "包'"), "moduleId", "1", "processPO.workFlowProcessName",
				tag + name, "processPO.processType", "1", "processPO.accessDatabaseId", "" + PAGE, "processPO.formType", "1",
				"processPO.usePerson", "$0$", "processPO.formClassName", "Workflow").body()));
		// The id is read back by the full name, so two processes in one test need different names.
		return one("select wf_workflowprocess_id from wf_workflowprocess where workflowprocessname='" + tag + name + "'");
	}

	/** A step of the process handled by the user given ($id$), as the step screen posts it; its id. */
	private String step(String process, String name, String user) throws Exception {
		// participantType 2 together with candidateId gives the step one fixed handler in $id$
		// form, such as "$" + A + "$".
		assertEquals("success", WebApp.Client.result(admin.post("/wFActivity!saveActicity.action", "processId", process, "tableId", "" + PAGE,
				"moduleId", "1", "formCtrl", "1", "po.activityName", name, "po.activityType", "1", "po.activityClass", "1", "po.participantType",
				"2", "candidateId", user, "candidate", name, "po.pressType", "0", "po.needPassRound", "0", "po.pressMotionTimeType", "0",
				"transactType_1", "true").body()));
		return one("select wf_activity_id from wf_activity where wf_workflowprocess_id=" + process + " and activityname='" + name + "'");
	}

	/** The handling form of a work of the record at a step. */
	private static String[] work(String process, String record, String work, String activity, int step, String... more) {
		// Fields every handling post for an existing work carries: the work, form table, record,
		// process, current activity and step count.
		String[] form = { "p_wf_workId", work, "p_wf_tableId", "" + PAGE, "p_wf_recordId", record, "p_wf_processId", process,
				"p_wf_cur_activityId", activity, "p_wf_stepCount", "" + step, "p_wf_isStandForWork", "0", "p_wf_titleFieldName", "" };
		// Extra name/value pairs go after the fixed fields, so more must come in pairs; with four
		// extras the array grows from 16 to 20 strings.
		String[] all = java.util.Arrays.copyOf(form, form.length + more.length);
		System.arraycopy(more, 0, all, form.length, more.length);
		return all;
	}

	@Test
	public void aProcessMadeInTheEditorStartsIsSentOnAndEnds() throws Exception {
		String p = process("请假");
		// Both steps are made before their relations, since their ids feed the relation posts and
		// the start page check.
		String fill = step(p, "填报", "$" + A + "$"), check = step(p, "审批", "$" + B + "$");
		// The editor made a begin and an end activity along with the process; the end one is found
		// by activitybeginend 2, and the next assertion checks both names in that order.
		String end = one("select wf_activity_id from wf_activity where wf_workflowprocess_id=" + p + " and activitybeginend=2");
		assertEquals("开始活动|结束活动", one("select group_concat(activityname order by activitybeginend separator '|') from wf_activity"
				+ " where wf_workflowprocess_id=" + p + " and activitybeginend>0"));
		// 填报 set as the start on its relation screen, leading to 审批; 审批 leads to the end
		assertEquals("success", WebApp.Client.result(admin.post("/wFActivity!relationAdd.action", "wfActivityId", fill, "processId", p,
				"activityType", "-1", "startActivity", fill, "toActivityIdValue", check).body()));
		// 审批's only relation leads to the end, which later makes the complete screen offer ending
		// only.
		assertEquals("success", WebApp.Client.result(admin.post("/wFActivity!relationAdd.action", "wfActivityId", check, "processId", p,
				"activityType", "1", "toActivityIdValue", end).body()));
		// The start page must list 填报 as the only first step; 审批 appearing would mean the start
		// relation was not applied.
		String first = admin.get("/wFOperate!showStart.action?p_wf_processId=" + p + "&p_wf_processType=1").body();
		assertTrue(first, first.contains("<td>" + fill + "</td><td>填报</td>") && !first.contains("审批"));

		// Starts the flow as admin on the form with 填报 as the first step and A as its handler; the
		// form title is the tag, which is how the record is found next.
		assertEquals("success", WebApp.Client.result(admin.post("/wFOperate!saveProcess.action", "p_wf_processId", p, "p_wf_tableId", "" + PAGE,
				"Page_Id", "" + PAGE, "p_wf_processType", "1", "p_wf_processName", tag + "请假", "p_wf_remindField", "null", "p_wf_next_activityId",
				fill, "p_wf_next_activityName", "填报", "p_wf_allowStandFor", "0", "pressType", "0", "pressDealType", "0", "pressMotionTimeType",
				"0", "deadLineTime", "-1", "pressTime", "-1", "userType", "2", "processDeadlineDate", "0", "p_wf_isSubProcWork", "0",
				"p_wf_pareProcActiId", "0", "p_wf_pareStepCount", "0", "p_wf_pareTableId", "0", "p_wf_pareRecordId", "0", fill + "_deal_userId",
				"$" + A + "$", "whir$x35t_title", tag).body()));
		// max picks the newest record in case an earlier row shares the title.
		String record = one("select max(whir$x35t_id) from whir$x35t where whir$x35t_title='" + tag + "'");
		String aWork = one("select wf_work_id from wf_work where workrecord_id=" + record + " and wf_curemployee_id=" + A + " and workstatus=0");
		WebApp.Client a = WebApp.login("x35a", "pw");
		// At 填报 the complete screen answers send, because a further step follows; at 审批 it answers
		// EndOnlyComp.
		assertEquals("send", WebApp.Client.result(a.post("/wFOperate!showCompleteTask.action", work(p, record, aWork, fill, 1)).body()));
		assertEquals("success", WebApp.Client.result(a.post("/wFOperate!updateProcess.action", work(p, record, aWork, fill, 1,
				"p_wf_processName", tag + "请假", "p_wf_cur_activityName", "填报", "p_wf_next_activityId", check, "p_wf_next_activityName", "审批",
				"userType", "2", "pressType", "0", "include_comment", "请批", "p_wf_activityClass", "1", "p_wf_allowCancel", "1",
				check + "_deal_userId", "$" + B + "$")).body()));

		// at 审批 the only way on is the end: B has the complete button alone, and the flow ends
		String bWork = one("select wf_work_id from wf_work where workrecord_id=" + record + " and wf_curemployee_id=" + B + " and workstatus=0");
		WebApp.Client b = WebApp.login("x35b", "pw");
		assertEquals("EndOnlyComp", WebApp.Client.result(b.post("/wFOperate!showCompleteTask.action", work(p, record, bWork, check, 2)).body()));
		assertEquals("success", WebApp.Client.result(b.post("/wFOperate!completeProcess.action", work(p, record, bWork, check, 2,
				"p_wf_cur_activityName", "审批", "include_comment", "同意")).body()));
		// This test takes the copy with workstartflag 1 reaching 100 as the sign that the flow has
		// ended.
		assertEquals("100", one("select workstatus from wf_work where workrecord_id=" + record + " and workstartflag=1"));
	}

	@Test
	public void aProcessSavedOrCopiedInTheEditorStandsInThePoolAtOnce() throws Exception {
		String p = process("报销");
		String canStart = "/bpmscope!canStart.action?moduleId=1";
		// Straight after the save, before any start, canStart already offers the process, and only
		// to admin.
		assertTrue(admin.get(canStart).body().contains(tag + "报销"));
		assertFalse(WebApp.login("x35a", "pw").get(canStart).body().contains(tag + "报销"));
		// its category is not deleted while it holds the process
		assertEquals("流程包下有流程，不能删除！", WebApp.Client.result(admin.post("/wFPackage!deletePackage.action", "wfPackageId",
				one("select wf_package_id from wf_package where packagename='" + tag + "包'")).body()));

		assertEquals("success", WebApp.Client.result(admin.post("/wFProcess!copyProcess.action", "wfWorkFlowProcessId", p).body()));
		// copyProcess names the copy with a (复制) suffix, and canStart offers the copy at once as
		// well.
		assertTrue(admin.get(canStart).body().contains(tag + "报销(复制)"));
	}
}
