/*
 * Exercises the workflow engine against the test database. Each case saves a two-step process,
 * apply then approve, through EzFlowDesignerService, drives it with the engine's Whir_ and whir_
 * calls, and checks the outcome in EZ_FLOW_ tables, in EzFlowDealQueryService results or in pages
 * fetched as admin. Every process key, remind title and work-proxy row carries the per-instance
 * tag, so clean deletes only this case's rows by prefix after each test. The helpers build
 * arguments and read back state: to names one handler for one target activity, openTask reads the
 * open task and joined lists admin's processes.
 */
package com.cytenia.ezflow.process;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.service.api.ezflowservice.EzFlowDealQueryService;
import com.cytenia.service.api.ezflowservice.EzFlowDesignerService;
import com.cytenia.start.WebApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.ProcessEngine;
import org.activiti.engine.ProcessEngines;
import org.activiti.engine.runtime.ProcessInstance;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A process as the designer saves it, listed for the users its scope lets start it, then run by
 * the engine as EzFlowMainService runs it (start, send on, send back, recall, end), each step read
 * back through the list of the processes the user joined (ezflowdealwith!list).
 */
@RunWith(WebApp.Runner.class)
public class EzFlowProcessTest {

	/**
	 * A new prefix per test instance, "prc" plus at most eight digits, so keys stay short and
	 * cases don't share rows.
	 */
	private final String tag = "prc" + System.nanoTime() % 100_000_000L;
	private final ProcessEngine engine = ProcessEngines.getDefaultProcessEngine();
	/**
	 * The admin identity with id 0, the handler for most steps.
	 */
	private final UserInfoVO admin = new UserInfoVO("0", "admin", "admin");

	@After
	public void clean() throws Exception {
		// Runtime, history and definition rows are matched by the tag prefix on their process ids;
		// the work-proxy row further down is keyed by the tag itself.
		sql("delete from EZ_FLOW_RU_TASK where PROC_DEF_ID_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_HI_TASKINST where PROC_DEF_ID_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_HI_ACTINST where PROC_DEF_ID_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_RE_PROCDEF where KEY_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_RE_ACTIVITY where PROCESSID_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_DE_DESIGNER where PROCESSID like '" + tag + "%'");
		sql("delete from EZ_FLOW_RE_WORKPROXY where ID_='" + tag + "'");
	}

	/**
	 * Arguments alternate key and value; an odd count throws on the last key, and map() with none
	 * gives an empty map.
	 */
	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/** Saves a process (apply, then approve) through the designer's service, started by the scope given. */
	private void saveProcess(String key, String name, String scope) {
		// The scope goes into whir:processUserScope, where "$admin$" lets admin start the process,
		// "$security$" does not, and an empty scope lets everyone; the form key is f plus the
		// process key.
		String xml = "<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\" xmlns:whir=\"http://cytenia.com/ezFlow\">"
				+ "<process id=\"" + key + "\" name=\"" + name + "\" whir:processUserScope=\"" + scope + "\" whir:formKey=\"f" + key + "\">"
				+ "<startEvent id=\"start\"/><userTask id=\"apply\" name=\"申请\"/><userTask id=\"approve\" name=\"审批\"/><endEvent id=\"end\"/>"
				+ "<sequenceFlow id=\"f1\" sourceRef=\"start\" targetRef=\"apply\"/><sequenceFlow id=\"f2\" sourceRef=\"apply\" targetRef=\"approve\"/>"
				+ "<sequenceFlow id=\"f3\" sourceRef=\"approve\" targetRef=\"end\"/></process></definitions>";
		// The tests then address the saved process as version 1 of its key, key:1.
		new EzFlowDesignerService().insert(map("createOrgId", "1", "createUserId", "0", "createUserName", "admin", "designerXml", xml,
				"domainId", "0", "processId", key, "processName", name, "sort", "1"));
	}

	/**
	 * Builds the next-step choice the start and complete calls take: one activity with one user as
	 * its handler.
	 */
	private List<ChoosedActivityVO> to(String activityId, UserInfoVO user) {
		ChoosedActivityVO vo = new ChoosedActivityVO();
		vo.setActivityId(activityId);
		TransactorInfoVO users = new TransactorInfoVO("users");
		users.addIdentityVO(user);
		vo.setDealTransactorInfoVO(users);
		List<ChoosedActivityVO> list = new ArrayList<ChoosedActivityVO>();
		list.add(vo);
		return list;
	}

	private String openTask(String processInstanceId) throws Exception {
		// Reads the single open task of the instance, or null once none is left, as after the end.
		return sql("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + processInstanceId + "'");
	}

	private String joined(WebApp.Client client) throws Exception {
		// Lists the processes admin joined, narrowed to this test's tag by the remind field; the
		// page carries recordCount and the current activity's name.
		return client.post("/ezflowdealwith!list.action", "openType", "relation", "whir_processRemindField", tag).body();
	}

	@Test
	public void theProcessListHoldsTheProcessesTheUserMayStart() throws Exception {
		saveProcess(tag + "a", tag + "请假", "$admin$");
		saveProcess(tag + "b", tag + "报销", "$security$");
		saveProcess(tag + "c", tag + "出差", "");
		String page = WebApp.login("admin", "admin").get("/ezFlowMyFlow!myFlow.action").body();
		// Only the open scope and the one naming admin appear, each as version 1.
		assertTrue(page, page.contains(tag + "a:1") && page.contains(tag + "c:1"));
		assertFalse(page, page.contains(tag + "b:1"));
	}

	@Test
	public void aStartedProcessIsSentOnSentBackRecalledAndEnded() throws Exception {
		saveProcess(tag + "a", tag + "请假", "");
		WebApp.Client client = WebApp.login("admin", "admin");
		// Before starting, apply is reported as the first step after the start event.
		Map<String, Object> next = engine.getRuntimeService().Whir_findNextActivityForStart(tag + "a", null, new HashMap<String, Object>(), admin);
		assertEquals("apply", ((ChoosedActivityVO) ((List<?>) next.get("nextActivitys")).get(0)).getActivityId());

		Map<String, Object> extend = map("remindTitle", tag + "的请假");
		// Business key "7" is stored on the instance and read back at the end.
		ProcessInstance instance = engine.getRuntimeService().Whir_StartProcessInstance(tag + "a:1", "7", new HashMap<String, Object>(),
				to("apply", admin), 1, admin, extend);
		// The dealing info is refreshed after each start, complete, recall and send-back so the
		// joined list shows the current activity.
		engine.getRuntimeService().Whir_setDealingAciInfoForProcess(instance.getId(), null);
		String list = joined(client);
		assertTrue(list, list.contains("recordCount:1") && list.contains("申请"));

		String applyTask = openTask(instance.getId());
		EzFlowDealQueryService queries = new EzFlowDealQueryService();
		// Admin has exactly one waiting task under this tag.
		Map<String, Object> toDo = queries.getWaitingDealTask(null, "admin", tag, null, null, null, null, null, null, null, null, null, null, null);
		assertEquals(1L, toDo.get("resultCount"));
		Map<String, Object> open = queries.getEzFlowOpenInfo(null, null, "waitingDeal", applyTask, "admin", null);
		assertEquals("apply", open.get("curActivityId"));
		assertEquals("f" + tag + "a", open.get("whir_formKey"));
		next = engine.getTaskService().whir_findNextActivityByTaskId(applyTask, new HashMap<String, Object>(), admin, extend);
		assertEquals("approve", ((ChoosedActivityVO) ((List<?>) next.get("nextActivitys")).get(0)).getActivityId());
		// Completes apply towards approve with admin as handler and the XOR gate type.
		engine.getTaskService().whir_complete(applyTask, new HashMap<String, Object>(), to("approve", admin), 1, "XOR", admin, extend);
		engine.getRuntimeService().Whir_setDealingAciInfoForProcess(null, applyTask);
		assertTrue(joined(client).contains("审批"));

		String approveTask = openTask(instance.getId());
		// Recall is allowed while approve is untouched; it then ends the approve task with reason
		// RECALL and reopens apply.
		assertEquals("1", engine.getRuntimeService().whir_judgeRecall(admin, instance.getId(), applyTask));
		engine.getRuntimeService().whir_recall(admin, instance.getId(), applyTask, extend);
		engine.getRuntimeService().Whir_setDealingAciInfoForProcess(instance.getId(), applyTask);
		assertEquals("RECALL", sql("select DELETE_REASON_ from EZ_FLOW_HI_TASKINST where ID_='" + approveTask + "'"));
		assertTrue(joined(client).contains("申请"));

		applyTask = openTask(instance.getId());
		engine.getTaskService().whir_complete(applyTask, new HashMap<String, Object>(), to("approve", admin), 1, "XOR", admin, extend);
		approveTask = openTask(instance.getId());
		// Send-back from approve offers apply as its first target.
		List<ChoosedActivityVO> back = engine.getTaskService().whir_findCanBackActivitys(approveTask, instance.getId());
		assertEquals("apply", back.get(0).getActivityId());
		engine.getTaskService().whir_backTask(approveTask, instance.getId(), back.get(0), "0", extend);
		engine.getRuntimeService().Whir_setDealingAciInfoForProcess(instance.getId(), approveTask);
		// Only the list is checked after the send-back: it shows apply again.
		assertTrue(joined(client).contains("申请"));

		applyTask = openTask(instance.getId());
		engine.getTaskService().whir_complete(applyTask, new HashMap<String, Object>(), to("approve", admin), 1, "XOR", admin, extend);
		approveTask = openTask(instance.getId());
		ChoosedActivityVO end = new ChoosedActivityVO();
		// The end target carries both the end id and the end activity type.
		end.setActivityId("end");
		end.setActivityType("end");
		List<ChoosedActivityVO> toEnd = new ArrayList<ChoosedActivityVO>();
		toEnd.add(end);
		engine.getTaskService().whir_complete(approveTask, new HashMap<String, Object>(), toEnd, 1, "XOR", admin, extend);
		// 100 marks the finished instance; the open info below reports the same value as an
		// Integer.
		assertEquals("100", sql("select WHIR_STATUS from EZ_FLOW_HI_PROCINST where ID_='" + instance.getId() + "'"));
		Map<String, Object> done = queries.getDealedTask("admin", tag, null, null, null, null, null, null, null, null, null, null);
		// Six handled tasks: apply, approve recalled, apply, approve sent back, apply, approve.
		assertEquals(6L, done.get("resultCount"));
		Map<String, Object> opened = queries.getEzFlowOpenInfo(null, instance.getId(), "dealed", approveTask, "admin", null);
		assertEquals("approve", opened.get("curActivityId"));
		// The myTask view takes definition id, key and instance id, in an argument order unlike
		// the other views.
		opened = queries.getEzFlowOpenInfo(tag + "a:1", tag + "a", instance.getId(), "myTask", null, "admin", "7");
		assertEquals(100, opened.get("whir_status"));
		assertEquals(null, openTask(instance.getId()));
		assertEquals("7", sql("select BUSINESS_KEY_ from EZ_FLOW_HI_PROCINST where ID_='" + instance.getId() + "'"));
	}

	@Test
	public void aProcessIsOpenedToStartAndItsTaskToHandleThroughEzflowopen() throws Exception {
		saveProcess(tag + "a", tag + "请假", "");
		WebApp.Client client = WebApp.login("admin", "admin");
		String page = client.get("/ezflowopen!startProcess.action?p_wf_processDefinitionKey=" + tag + "a").body();
		// The page shows an action -> result line, escaped as -&gt;, and a table of p_wf_ fields.
		assertTrue(page, page.contains("startProcess -&gt; startOpen") && page.contains("<tr><th>p_wf_isEzFlow</th><td>1</td></tr>"));
		// the process' settings and its first activity
		for (String field : new String[] { "processDefinitionId</th><td>" + tag + "a:1:", "processName</th><td>" + tag + "请假</td>",
				"formKey</th><td>f" + tag + "a</td>", "cur_activityId</th><td>apply</td>", "cur_activityName</th><td>申请</td>" }) {
			// The definition id is matched only up to "key:1:", since the part after it varies.
			assertTrue(page, page.contains("<tr><th>p_wf_" + field));
		}

		ProcessInstance instance = engine.getRuntimeService().Whir_StartProcessInstance(tag + "a:1", "8", new HashMap<String, Object>(),
				to("apply", admin), 1, admin, map("remindTitle", tag + "的请假"));
		String task = openTask(instance.getId());
		page = client.get("/ezflowopen!updateProcess.action?p_wf_openType=waitingDeal&p_wf_taskId=" + task).body();
		assertTrue(page, page.contains("updateProcess -&gt; updateProcess") && page.contains("<tr><th>p_wf_cur_activityId</th><td>apply</td></tr>"));
		// a task that is not there does not open
		page = client.get("/ezflowopen!updateProcess.action?p_wf_openType=waitingDeal&p_wf_taskId=x" + task).body();
		assertTrue(page, page.contains("updateProcess -&gt; noright"));
	}

	@Test
	public void aTaskOfAUserWithAWorkProxyGoesToTheProxy() throws Exception {
		saveProcess(tag + "a", tag + "请假", "");
		// An active proxy from admin to security; its id is the tag so clean removes it.
		sql("insert into EZ_FLOW_RE_WORKPROXY (ID_, USERACCOUNT, USERNAME, PROXYUSERACCOUNT, PROXYUSERNAME, PROXYSTATUS, PROXYPROCESSTYPE)"
				+ " values ('" + tag + "', 'admin', 'admin', 'security', 'security', 1, 1)");
		ProcessInstance instance = engine.getRuntimeService().Whir_StartProcessInstance(tag + "a:1", "7", new HashMap<String, Object>(),
				to("apply", admin), 1, admin, map("remindTitle", tag));
		// The task goes to the proxy, flagged as a proxy task, and keeps admin as the user it
		// stands in for.
		assertEquals("security|1|admin", sql("select concat(ASSIGNEE_, '|', WHIR_ISPROXY, '|', WHIR_PROXYASSIGNEE) from EZ_FLOW_RU_TASK"
				+ " where PROC_INST_ID_='" + instance.getId() + "'"));
	}

	@Test
	public void aTaskIsCopiedToReadSignedByAnotherAndTransferred() throws Exception {
		saveProcess(tag + "a", tag + "请假", "");
		UserInfoVO security = new UserInfoVO("1", "security", "security");
		ProcessInstance instance = engine.getRuntimeService().Whir_StartProcessInstance(tag + "a:1", "7", new HashMap<String, Object>(),
				to("apply", admin), 1, admin, map("remindTitle", tag));
		String applyTask = openTask(instance.getId());
		List<UserInfoVO> others = new ArrayList<UserInfoVO>();
		others.add(security);

		// Copying the task to read gives security exactly one task waiting to be read.
		engine.getTaskService().whir_sendRead(applyTask, others, admin, "sendRead", map());
		assertEquals(1L, new EzFlowDealQueryService().getWaitingReadTask("security", tag, null, null, null, null, null, null, null, null, null)
				.get("resultCount"));

		engine.getTaskService().whir_addSign(applyTask, others, map());
		// After a signer is added, the next-step lookup answers with gate type MULWAIT.
		assertEquals("MULWAIT", engine.getTaskService().whir_findNextActivityByTaskId(applyTask, map(), admin, map()).get("gateType"));
		// WHIR_ISFORREAD=0 picks security's signing task rather than the copy to read it also
		// holds.
		String signed = sql("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + instance.getId() + "' and ASSIGNEE_='security'"
				+ " and WHIR_ISFORREAD=0");
		// The signer completes with no next activities and gate MULWAIT.
		engine.getTaskService().whir_complete(signed, map(), null, 0, "MULWAIT", security, map());

		List<com.cytenia.ezflow.vo.IdentityVO> to = new ArrayList<com.cytenia.ezflow.vo.IdentityVO>(others);
		engine.getTaskService().Whir_transfer(admin, applyTask, to, 1, map());
		// Transfer ends apply with reason TRAN and opens a task for security that points back to
		// it through WHIR_TRANSFERFROMID.
		assertEquals("TRAN", sql("select DELETE_REASON_ from EZ_FLOW_HI_TASKINST where ID_='" + applyTask + "'"));
		assertEquals("security|1", sql("select concat(ASSIGNEE_, '|', WHIR_ISTRANSFER) from EZ_FLOW_RU_TASK where WHIR_TRANSFERFROMID='"
				+ applyTask + "'"));
		// taking back the task's copies to read ends the copy sent from it, not the transfer
		engine.getTaskService().Whir_cancelTran(applyTask, admin, map());
		assertEquals(null, sql("select ID_ from EZ_FLOW_RU_TASK where WHIR_FROMTASKID='" + applyTask + "' and WHIR_ISFORREAD=1"));
		assertEquals("security", sql("select ASSIGNEE_ from EZ_FLOW_RU_TASK where WHIR_TRANSFERFROMID='" + applyTask + "'"));
	}

	@Test
	public void handlersChosenAsAnOrganisationAGroupOrByIdAloneGetTheirTasks() throws Exception {
		saveProcess(tag + "a", tag + "请假", "");
		// A fresh id so the user and group don't meet rows from other runs.
		long id = 900_000_000L + System.nanoTime() % 10_000_000L;
		com.cytenia.start.TestDb.user(id, tag, tag);
		// The user is made a formal user with a group of the same id as its only member.
		sql("update org_employee set userisformaluser=1 where emp_id=" + id);
		sql("insert into ORG_GROUP (group_id, group_name, domain_id) values (" + id + ", '" + tag + "', '0')");
		sql("insert into ORG_USER_GROUP (group_id, emp_id) values (" + id + ", " + id + ")");
		try {
			com.cytenia.ezflow.vo.OrgInfoVO org = new com.cytenia.ezflow.vo.OrgInfoVO();
			org.setOrgId("1");
			com.cytenia.ezflow.vo.GroupInfoVO group = new com.cytenia.ezflow.vo.GroupInfoVO();
			group.setGroupId(String.valueOf(id));
			// A UserInfoVO with only its id set still reaches the user.
			com.cytenia.ezflow.vo.IdentityVO[] chosen = { org, group, new UserInfoVO(String.valueOf(id), null, null) };
			// Expected assignees, sorted: organisation 1 gives admin and the new user, since the
			// tag sorts after admin; the group and the bare id give the new user only.
			String[] handlers = { "admin," + tag, tag, tag };
			for (int i = 0; i < chosen.length; i++) {
				List<ChoosedActivityVO> to = to("apply", admin);
				// The admin handler that to puts in is cleared so only the chosen identity is
				// handed over.
				to.get(0).getDealTransactorInfoVO().getIdentityVOList().clear();
				to.get(0).getDealTransactorInfoVO().addIdentityVO(chosen[i]);
				ProcessInstance instance = engine.getRuntimeService().Whir_StartProcessInstance(tag + "a:1", "7", new HashMap<String, Object>(), to,
						1, admin, map("remindTitle", tag));
				assertEquals(handlers[i], sql("select group_concat(ASSIGNEE_ order by ASSIGNEE_) from EZ_FLOW_RU_TASK where PROC_INST_ID_='"
						+ instance.getId() + "' and ASSIGNEE_ in ('admin', '" + tag + "')"));
			}
		} finally {
			// The org rows go even when an assertion fails; the processes themselves are removed
			// in clean.
			sql("delete from ORG_USER_GROUP where group_id=" + id);
			sql("delete from ORG_GROUP where group_id=" + id);
			com.cytenia.start.TestDb.removeUser(id);
		}
	}
}
