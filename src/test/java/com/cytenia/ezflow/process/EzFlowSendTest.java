/*
 * Drives a contract flow from start to end through the web actions and the XML API, then checks
 * the rows it leaves in the EZ_FLOW_*, WF_WORK and BPM pool tables. Each test first defines the
 * three-step process with saveProcess. Pool tests also insert a WF_PACKAGE row and sync the
 * process into the pool, inline or through poolProcess. The test then starts the flow with posts
 * built by form, or with XML commands, and looks up its instance, tasks and works by SQL between
 * steps. Every row a test makes is keyed by the per-test tag or packageId, so clean can delete
 * exactly those rows after each test.
 */
package com.cytenia.ezflow.process;

import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static com.cytenia.start.TestDb.saveDesign;
import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.bpm.util.SynPoolProcessSet;
import com.cytenia.start.WebApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A flow form's send, as its page posts it: the next activities offered (nextActivity), the start
 * with the form saved by the flow's business class (send without a task), a handler's send on, a
 * send back (back) and the end (send to the end activity); for an EzFlow process (ezflowopen) and
 * for a module's process of the BPM pool (bpmopen, the contract flow).
 */
@RunWith(WebApp.Runner.class)
public class EzFlowSendTest {

	/**
	 * JUnit makes a new instance for each test, so every test gets its own prefix. nanoTime modulo
	 * 10^8 keeps at most eight digits: a nanoTime of 1234567890123 gives "snd67890123". Process
	 * keys, contract names and file names all start with this prefix, so clean's LIKE patterns
	 * match only this test's rows.
	 */
	private final String tag = "snd" + System.nanoTime() % 100_000_000L;
	/**
	 * Numeric id, below 10^9, for the WF_PACKAGE row that the pool tests insert. clean deletes by
	 * it even in tests that never inserted the row.
	 */
	private final String packageId = String.valueOf(System.nanoTime() % 1_000_000_000L);

	/**
	 * Runs after each test, whether it passed or failed. Pool packages and pool instances go
	 * before pool processes. Relations, works, comments and variables are found through subselects
	 * on EZ_FLOW_HI_PROCINST, so they must be deleted before that table's rows, or the subselects
	 * would match nothing.
	 */
	@After
	public void clean() throws Exception {
		sql("delete from EZ_BPMPOOL_PROCESSPACKAGE where POOL_PROCESS_ID in (select POOL_PROCESS_ID from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY like '"
				+ tag + "%')");
		sql("delete from EZ_BPMPOOL_PROCINST where POOL_EZFLOW_INSTANCE_ID in (select ID_ from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + "%')");
		sql("delete from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY like '" + tag + "%'");
		sql("delete from EZ_FLOW_RU_PRORELATION where PROCESSINSTANCEID in (select ID_ from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + "%')");
		// packageId is all digits, so it is concatenated without quotes.
		sql("delete from WF_PACKAGE where wf_package_id=" + packageId);
		sql("delete from WF_WORK where ISEZFLOW=1 and EZFLOWPROCESSINSTANCEID in (select ID_ from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag
				+ "%')");
		sql("delete from EZ_FLOW_RE_COMMENT where PROCESSINSTANCEID in (select ID_ from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + "%')");
		sql("delete from EZ_FLOW_RU_VARIABLE where PROC_INST_ID_ in (select ID_ from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + "%')");
		sql("delete from OA_CONTRACT_ACCESSORY where SAVENAME like '" + tag + "%'");
		sql("delete from OA_CONTRACT where CONTRACT_NAME like '" + tag + "%'");
		// Running tasks, task history and activity history are deleted before process history, in
		// the order of this array.
		for (String t : new String[] { "EZ_FLOW_RU_TASK", "EZ_FLOW_HI_TASKINST", "EZ_FLOW_HI_ACTINST", "EZ_FLOW_HI_PROCINST" }) {
			sql("delete from " + t + " where PROC_DEF_ID_ like '" + tag + "%'");
		}
		// Definitions, activities and designer rows are deleted last, matched by the process key
		// prefix.
		sql("delete from EZ_FLOW_RE_PROCDEF where KEY_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_RE_ACTIVITY where PROCESSID_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_DE_DESIGNER where PROCESSID like '" + tag + "%'");
	}

	/** Saves a process (apply, approve, end) through the designer's service, in the package given. */
	private void saveProcess(String key, String processPackage) {
		// This participant element is used in both user tasks, which makes admin the only
		// candidate for apply and for approve.
		String admin = "<whir:taskParticipantType code=\"someUsers\" candidateId=\"$admin$\" candidate=\"admin\"/>";
		// The BPMN runs start to apply to approve to endevent1, and formKey is "f" plus the key.
		// Apply carries an add-sign button whose candidate is admin, which bpm_getAddSignInfo
		// later reports as scope "0,". Approve's nodeWriteField lists ContractName and
		// ContractType, which workflow_getWriteFieldByworkId returns as
		// "$ContractName$ContractType$". Pool tests pass tag as processPackage, the same code as
		// the WF_PACKAGE row they insert.
		String xml = "<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\" xmlns:whir=\"http://cytenia.com/ezFlow\">"
				+ "<process id=\"" + key + "\" name=\"" + key + "合同\" whir:processUserScope=\"\" whir:formKey=\"f" + key + "\" whir:formType=\"2\""
				+ " whir:processPackage=\"" + processPackage + "\""
				+ " whir:processDealUserWithRepeat=\"false\"><startEvent id=\"start\"/><userTask id=\"apply\" name=\"申请\">" + admin
				+ "<whir:taskButtons id=\"EzFlowAddSignTask\" name=\"加签\" code=\"someUsers\" candidateId=\"$admin$\" candidate=\"admin\"/></userTask>"
				+ "<userTask id=\"approve\" name=\"审批\" whir:nodeWriteField=\",ContractName,ContractType,\">" + admin + "</userTask><endEvent id=\"endevent1\"/>"
				+ "<sequenceFlow id=\"f1\" sourceRef=\"start\" targetRef=\"apply\"/><sequenceFlow id=\"f2\" sourceRef=\"apply\" targetRef=\"approve\"/>"
				+ "<sequenceFlow id=\"f3\" sourceRef=\"approve\" targetRef=\"endevent1\"/></process></definitions>";
		// Saved under the key; the tests then address the definition as key plus ":1".
		saveDesign(key, key + "合同", xml);
	}

	/** The form's fields and the send dialog's choice: the activity and, but for the end, admin to handle it. */
	private static String[] form(String activityId, String... more) {
		// Builds alternating name/value pairs. For example, form("approve", "taskId", t) gives
		// p_wf_classname ContractFlow, gateNum 1, choosedActivityId approve,
		// approve_choosedActivityName approve and approve_choosedActivityType userTask. It then
		// adds approve_deal_userAccounts $admin$, approve_deal_userIds 0 and
		// approve_deal_userNames admin, and finally taskId t.
		List<String> form = new ArrayList<String>(Arrays.asList("p_wf_classname", "ContractFlow", "gateNum", "1", "choosedActivityId", activityId,
				activityId + "_choosedActivityName", activityId, activityId + "_choosedActivityType", activityId.equals("endevent1") ? "end" : "userTask"));
		// The end activity gets type "end" and no handler, so no deal fields are added for it.
		if (!activityId.equals("endevent1")) {
			form.addAll(Arrays.asList(activityId + "_deal_userAccounts", "$admin$", activityId + "_deal_userIds", "0", activityId + "_deal_userNames",
					"admin"));
		}
		// The caller's pairs go after the dialog fields.
		form.addAll(Arrays.asList(more));
		return form.toArray(new String[0]);
	}

	private String openTask(String instance, String activityId) throws Exception {
		// Answers the open task of that activity in the instance, or null when there is none. The
		// tests use this to see that a send closed one activity and opened the next.
		return sql("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + instance + "' and TASK_DEF_KEY_='" + activityId + "'");
	}

	/** Sends the contract's flow from its start through a send on, a send back and again to its end; answers the instance. */
	private String run(WebApp.Client client, String action, String... start) throws Exception {
		// With only the definition id, nextActivity must offer apply, the first user task after
		// start.
		String page = client.post("/" + action + "!nextActivity.action", "processDefinitionId", tag + "a:1").body();
		assertTrue(page, page.contains("nextActivity") && page.contains("apply"));
		// The start form chooses apply with admin as handler, sets the contract name and title
		// from tag, and adds an attachment pair. The start pairs are added after it, for example
		// the pool's module and process for bpmopen.
		List<String> startForm = new ArrayList<String>(Arrays.asList(form("apply", "processDefinitionId", tag + "a:1", "ContractName", tag + "合同",
				"remindTitle", tag + "合同", "realFileName", "合同.doc", "saveFileName", tag + ".doc")));
		startForm.addAll(Arrays.asList(start));
		// result "1" means the send succeeded. The contract row is then found by its tag-based
		// name, and the instance by its business key, which is the contract id.
		assertEquals("1", WebApp.Client.result(client.post("/" + action + "!send.action", startForm.toArray(new String[0])).body()));
		String record = sql("select CONTRACT_ID from OA_CONTRACT where CONTRACT_NAME='" + tag + "合同'");
		// PROC_DEF_ID_ is matched as the posted definition id followed by ":%".
		String instance = sql("select ID_ from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + "a:1:%' and BUSINESS_KEY_='" + record + "'");
		String task = openTask(instance, "apply");

		// From the open apply task, nextActivity must offer approve.
		page = client.post("/" + action + "!nextActivity.action", "taskId", task, "processInstanceId", instance, "ezflowBusinessKey", record).body();
		assertTrue(page, page.contains("approve"));
		// Element 1 holds the task id. It is overwritten in place as the flow moves, so the same
		// pairs can be posted again for each later send.
		String[] handle = { "taskId", task, "processInstanceId", instance, "ezflowBusinessKey", record, "p_wf_recordId", record, "ContractName",
				tag + "合同", "realFileName", "合同.doc", "saveFileName", tag + ".doc" };
		assertEquals("1", WebApp.Client.result(client.post("/" + action + "!send.action", form("approve", handle)).body()));
		task = openTask(instance, "approve");
		// Sending on closes apply and opens approve, so exactly one of the two is open.
		assertTrue(task != null && openTask(instance, "apply") == null);

		// sent back to the applicant, then on again
		assertEquals("1", WebApp.Client.result(client.post("/" + action + "!back.action", "taskId", task, "backActivityId", "apply").body()));
		// The back send reopens apply and closes approve.
		task = openTask(instance, "apply");
		assertTrue(task != null && openTask(instance, "approve") == null);
		// Points the pairs at the reopened apply task before sending on again.
		handle[1] = task;
		assertEquals("1", WebApp.Client.result(client.post("/" + action + "!send.action", form("approve", handle)).body()));
		task = openTask(instance, "approve");
		// a send with no activity chosen is refused and changes nothing
		handle[1] = task;
		assertEquals("-1", WebApp.Client.result(client.post("/" + action + "!send.action", "taskId", task, "gateNum", "1").body()));
		// The approve task is unchanged, so the end send below still uses it.
		assertEquals(task, openTask(instance, "approve"));

		// Sending to endevent1 ends the instance: WHIR_STATUS becomes 100 and no running task is
		// left.
		assertEquals("1", WebApp.Client.result(client.post("/" + action + "!send.action", form("endevent1", handle)).body()));
		assertEquals("100", sql("select WHIR_STATUS from EZ_FLOW_HI_PROCINST where ID_='" + instance + "'"));
		assertEquals(null, sql("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + instance + "'"));
		// Returned so the pool test can find the pool's copy of this instance.
		return instance;
	}

	@Test
	public void anEzFlowProcessIsStartedSentOnSentBackAndEndedThroughItsSend() throws Exception {
		// An empty package: ezflowopen runs the flow on the definition alone.
		saveProcess(tag + "a", "");
		run(WebApp.login("admin", "admin"), "ezflowopen");
	}

	@Test
	public void aModuleProcessOfThePoolIsSentThroughItsOpenAction() throws Exception {
		// The package row is in module 92 and its code is tag, the same value saveProcess writes
		// as processPackage. SynEzFLOWProcess then brings the process into the pool, and the pool
		// process id is posted to bpmopen together with p_wf_moduleId.
		sql("insert into WF_PACKAGE (wf_package_id, packagename, packagecode, wf_module_id, sort, domain_id) values (" + packageId + ", '" + tag
				+ "包', '" + tag + "', 92, 1, '0')");
		saveProcess(tag + "a", tag);
		new SynPoolProcessSet().SynEzFLOWProcess(tag + "a", false);
		String pool = sql("select POOL_PROCESS_ID from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY='" + tag + "a'");
		String instance = run(WebApp.login("admin", "admin"), "bpmopen", "p_wf_moduleId", "92", "p_wf_pool_processId", pool);
		// the pool's copy of the instance belongs to the contract
		assertEquals(pool, sql("select POOL_PROCESS_ID from EZ_BPMPOOL_PROCINST where POOL_EZFLOW_INSTANCE_ID='" + instance + "'"));
	}

	@Test
	public void everyFlowFormActionOffersTheNextActivitiesOfItsSend() throws Exception {
		saveProcess(tag + "a", "");
		WebApp.Client client = WebApp.login("admin", "admin");
		for (String action : new String[] { "ezflowopen", "bpmopen", "contract", "budgetCost", "budgetCostAdjust", "ezcardAction", "nameCardAction",
				"cardEmpInfo", "project", "unionTask", "kw", "dossierBorrowAction", "dossierCategoryQuery", "GovDocSendCheckProcess", "newBoardRoom",
				"equipment", "voitureApply", "assetApply", "printEzForm" }) {
			String page = client.post("/" + action + "!nextActivity.action", "processDefinitionId", tag + "a:1").body();
			// The page text is checked in its HTML-escaped form, "nextActivity -&gt;
			// nextActivity".
			assertTrue(action + ": " + page, page.contains("nextActivity -&gt; nextActivity") && page.contains("apply"));
		}
	}

	/** The XML API's send of a work (bpm_updateProcess, by its WF_WORK row) to the activity or the end given. */
	private static String sendWork(String work, String activityId, String users) throws Exception {
		// users uses the $id$ form, for example "$0$" for admin. The tests pass "-2" with empty
		// users to send to the end. Answers the result tag, "1" on success.
		return tag(call("<input><cmd>bpm_updateProcess</cmd><wf_work_id>" + work + "</wf_work_id><userId>0</userId><userName>admin</userName>"
				+ "<orgId>1</orgId><domain>0</domain><comment>同意</comment><nextAct><activityId>" + activityId + "</activityId><activityName>"
				+ activityId + "</activityName><userIds>" + users + "</userIds><userNames>admin</userNames></nextAct></input>"), "result");
	}

	@Test
	public void anEzFlowTaskIsAWorkThatTheXmlApiSendsOn() throws Exception {
		sql("insert into WF_PACKAGE (wf_package_id, packagename, packagecode, wf_module_id, sort, domain_id) values (" + packageId + ", '" + tag
				+ "包', '" + tag + "', 92, 1, '0')");
		saveProcess(tag + "a", tag);
		new SynPoolProcessSet().SynEzFLOWProcess(tag + "a", false);
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Started through ezflowopen. The works it creates are still checked for module 92, the
		// module of the pool package.
		assertEquals("1", WebApp.Client.result(admin.post("/ezflowopen!send.action", form("apply", "processDefinitionId", tag + "a:1", "ContractName",
				tag + "合同", "remindTitle", tag + "合同", "realFileName", "合同.doc", "saveFileName", tag + ".doc")).body()));
		String record = sql("select CONTRACT_ID from OA_CONTRACT where CONTRACT_NAME='" + tag + "合同'");
		String instance = sql("select ID_ from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + "a:1:%' and BUSINESS_KEY_='" + record + "'");
		// Base count query for this instance's works: ISEZFLOW 1 and WORKTABLE_ID -1. Later checks
		// add status conditions to it.
		String works = "select count(*) from WF_WORK where ISEZFLOW=1 and WORKTABLE_ID=-1 and EZFLOWPROCESSINSTANCEID='" + instance + "'";
		// the starter's work (1, under way) of the contract, in the module of its pool process, and admin's to do (0) of the task
		assertEquals("1", sql(works + " and WORKSTARTFLAG=1 and WORKSTATUS=1 and MODULEID=92 and WORKRECORD_ID=" + record
				+ " and WORKTITLE='" + tag + "合同'"));
		// Admin's to-do work (status 0, employee 0) on the apply task. The XML commands below
		// address it by WF_WORK_ID.
		String work = sql("select WF_WORK_ID from WF_WORK where WORKSTATUS=0 and WF_CUREMPLOYEE_ID=0 and EZFLOWTASKID='"
				+ openTask(instance, "apply") + "'");
		// the to-do list reads it beside the legacy works
		String todo = admin.post("/wfdealwith!list.action", "openType", "waitingDeal").body();
		assertTrue(todo, todo.contains("\"ezFlowTaskId\":\"" + openTask(instance, "apply") + "\""));
		// the workflow service's EzFlow half: the work's next activities and its record
		String next = call("<input><cmd>workFlow_getNextActivity</cmd><workId>" + work + "</workId><userId>0</userId><orgId>1</orgId></input>");
		assertTrue(next, "1".equals(tag(next, "result")) && next.contains("approve"));
		String info = call("<input><cmd>workFlow_getWorkInfoByworkId</cmd><workId>" + work + "</workId><userId>0</userId></input>");
		assertTrue(info, "1".equals(tag(info, "result")) && info.contains(tag + "合同") && info.contains("<workrecord_id>" + record));
		// the add-sign button's scope is its participant setting (admin alone, not everyone)
		String scope = call("<input><cmd>bpm_getAddSignInfo</cmd><userId>0</userId><domain>0</domain><workId>" + work + "</workId></input>");
		// The scope id is admin's id 0 followed by a comma.
		assertTrue(scope, "1".equals(tag(scope, "isezflow")) && "scopes_user".equals(tag(scope, "scopeType")) && "0,".equals(tag(scope, "scopeId")));

		// After the send, the sent work becomes 101. Both approve's new work and the starter's
		// work show approve's name from saveProcess as their current step.
		assertEquals("1", sendWork(work, "approve", "$0$"));
		String task = openTask(instance, "approve");
		assertEquals("101", sql("select WORKSTATUS from WF_WORK where WF_WORK_ID=" + work));
		assertEquals("审批", sql("select WORKCURSTEP from WF_WORK where WORKSTATUS=0 and EZFLOWTASKID='" + task + "'"));
		assertEquals("审批", sql("select WORKCURSTEP from WF_WORK where WORKSTARTFLAG=1 and EZFLOWPROCESSINSTANCEID='" + instance + "'"));

		// Approve's to-do work, used by the add-sign below and by the final send.
		String approving = sql("select WF_WORK_ID from WF_WORK where WORKSTATUS=0 and EZFLOWTASKID='" + task + "'");
		// the signer added by id (admin) has a task of the activity as admin, and its work to do
		assertEquals("1", tag(call("<input><cmd>bpm_addSign</cmd><userId>0</userId><domain>0</domain><workId>" + approving + "</workId><chooseUserId>$0$"
				+ "</chooseUserId><chooseUserName>admin</chooseUserName><orgIdString>$1$</orgIdString></input>"), "result"));
		// The added signer's task has the same assignee as the approve task, so only WHIR_TYPE
		// 'ADD' tells it apart.
		String added = sql("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + instance + "' and WHIR_TYPE='ADD' and ASSIGNEE_='admin'");
		assertEquals("0", sql("select WORKSTATUS from WF_WORK where WF_CUREMPLOYEE_ID=0 and EZFLOWTASKID='" + added + "'"));

		// to its end: the starter's work is done (100), the instance's works are filed, the added signer's work to do goes
		assertEquals("1", sendWork(approving, "-2", ""));
		assertEquals("100", sql("select WHIR_STATUS from EZ_FLOW_HI_PROCINST where ID_='" + instance + "'"));
		assertEquals("1", sql(works + " and WORKSTARTFLAG=1 and WORKSTATUS=100"));
		// After the end, no work of the instance is still open (0 or 2) or lacks a done date, and
		// this includes the added signer's work.
		assertEquals("0", sql(works + " and (WORKSTATUS in (0,2) or WORKDONEWITHDATE is null)"));
	}

	@Test
	public void theXmlApiListsStartsAndSendsAProcessToTheHandlersChosenById() throws Exception {
		// No package: the XML API works on the definition alone.
		saveProcess(tag + "a", "");
		String list = call("<input><cmd>ezflow_getCanStartList</cmd><domain>0</domain><userId>0</userId><userAccount>admin</userAccount>"
				+ "<processName>" + tag + "</processName></input>");
		// The list is filtered by processName tag, and the process name is the key plus the suffix
		// from saveProcess.
		assertTrue(list, list.contains(tag + "a合同"));
		String next = call("<input><cmd>ezflow_findNextActivityWithStart</cmd><domain>0</domain><userId>0</userId><userAccount>admin</userAccount>"
				+ "<businessKey>71</businessKey><processId>" + tag + "a:1</processId></input>");
		assertTrue(next, next.contains("<activityId>apply</activityId>"));
		// userIds 0 names the handler by id, and the assertions below expect the account admin as
		// assignee.
		String start = call("<input><cmd>ezflow_start</cmd><userId>0</userId><businessKey>71</businessKey><processId>" + tag
				+ "a:1</processId><gateNum>1</gateNum><activity><activityId>apply</activityId><activityName>申请</activityName>"
				+ "<activityType>userTask</activityType><userIds>0</userIds></activity></input>");
		// On success, sendResult carries the new instance id.
		String instance = tag(start, "sendResult");
		assertEquals(start, "1", tag(start, "result"));
		// the handler chosen by id has the task as admin, and the process was started by admin
		assertEquals("admin", sql("select ASSIGNEE_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + instance + "'"));
		assertEquals("admin", sql("select START_USER_ID_ from EZ_FLOW_HI_PROCINST where ID_='" + instance + "'"));
	}

	/** Starts the contract's flow through bpmopen!send with the contract named; answers {record, instance}. */
	private String[] startContract(WebApp.Client client, String name, String... more) throws Exception {
		List<String> startForm = new ArrayList<String>(Arrays.asList(form("apply", "processDefinitionId", tag + "a:1", "ContractName", name,
				"remindTitle", name, "realFileName", "合同.doc", "saveFileName", tag + ".doc", "p_wf_moduleId", "92")));
		startForm.addAll(Arrays.asList(more));
		// Unlike run's start, this start includes p_wf_moduleId 92, and the extra pairs such as
		// the relation go last.
		assertEquals("1", WebApp.Client.result(client.post("/bpmopen!send.action", startForm.toArray(new String[0])).body()));
		String record = sql("select CONTRACT_ID from OA_CONTRACT where CONTRACT_NAME='" + name + "'");
		return new String[] { record, sql("select ID_ from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + "a:1:%' and BUSINESS_KEY_='" + record + "'") };
	}

	@Test
	public void processesAreRelatedOnTheirStartAndRecordsThroughTheFlowPage() throws Exception {
		sql("insert into WF_PACKAGE (wf_package_id, packagename, packagecode, wf_module_id, sort, domain_id) values (" + packageId + ", '" + tag
				+ "包', '" + tag + "', 92, 1, '0')");
		saveProcess(tag + "a", tag);
		new SynPoolProcessSet().SynEzFLOWProcess(tag + "a", false);
		WebApp.Client client = WebApp.login("admin", "admin");
		// Each element pair is {record, instance}.
		String[] first = startContract(client, tag + "合同一");
		// the second is related to the first on its start page
		String[] second = startContract(client, tag + "合同二", "relationRProcessInstanceId", first[1]);
		// Looked up from the second instance, only the first is related, found by its name.
		List<Map> related = new com.cytenia.service.api.ezflowservice.EzFlowRelationProcessService().findRelationProcess(second[1]);
		assertEquals(related.toString(), 1, related.size());
		assertTrue(related.toString(), related.toString().contains(tag + "合同一"));

		// the records are related through the flow page, listed with each other, and the relation removed
		client.post("/wFOperate!addBpmRelationWork.action", "rmoduleId", "92", "rrecordId", first[0], "p_wf_moduelId", "92", "p_wf_recordId",
				second[0]);
		com.cytenia.ezoffice.bpm.bd.BPMRelationBD relations = new com.cytenia.ezoffice.bpm.bd.BPMRelationBD();
		// Rows are Object arrays. Index 8 holds the related record id, and index 13 holds the
		// relation id that the delete action takes.
		List<?> listed = relations.findRelationProcess(92, Long.valueOf(second[0]));
		assertEquals(1, listed.size());
		Object[] row = (Object[]) listed.get(0);
		assertEquals(first[0], row[8]);
		// The relation is also listed from the first record's side.
		assertEquals(1, relations.findRelationProcess(92, Long.valueOf(first[0])).size());
		// the XML API lists them too (BPMParse)
		String listedByApi = call("<input><cmd>bpm_getRelationProcess</cmd><moduleId>92</moduleId><recordId>" + second[0]
				+ "</recordId></input>");
		assertTrue(listedByApi, listedByApi.contains("<title>" + tag + "合同一</title>"));
		// deleted instances of the pool are listed on neither side of the relation
		String both = " where POOL_EZFLOW_INSTANCE_ID in ('" + first[1] + "','" + second[1] + "')";
		// Flagging both pool instances as deleted hides the relation from both sides. The flag is
		// reset before the delete, so the last check counts the removal and not the flag.
		sql("update EZ_BPMPOOL_PROCINST set POOL_ISDELETE=1" + both);
		assertEquals(0, relations.findRelationProcess(92, Long.valueOf(second[0])).size());
		assertEquals(0, relations.findRelationProcess(92, Long.valueOf(first[0])).size());
		sql("update EZ_BPMPOOL_PROCINST set POOL_ISDELETE=0" + both);
		client.post("/wFOperate!delBpmRelationWork.action", "relationId", (String) row[13]);
		assertEquals(0, relations.findRelationProcess(92, Long.valueOf(second[0])).size());
	}

	/** Saves the process in a package of the contracts' module and brings it into the BPM pool. */
	private void poolProcess() throws Exception {
		// Same setup as the pool tests above, shared by the tests below.
		sql("insert into WF_PACKAGE (wf_package_id, packagename, packagecode, wf_module_id, sort, domain_id) values (" + packageId + ", '" + tag
				+ "包', '" + tag + "', 92, 1, '0')");
		saveProcess(tag + "a", tag);
		new SynPoolProcessSet().SynEzFLOWProcess(tag + "a", false);
	}

	/** Starts the contract's flow through ezflowopen!send (apply, admin); answers {record, instance, admin's work of apply}. */
	private String[] startWork(String name) throws Exception {
		assertEquals("1", WebApp.Client.result(WebApp.login("admin", "admin").post("/ezflowopen!send.action", form("apply", "processDefinitionId",
				tag + "a:1", "ContractName", name, "remindTitle", name, "realFileName", "合同.doc", "saveFileName", tag + ".doc")).body()));
		String record = sql("select CONTRACT_ID from OA_CONTRACT where CONTRACT_NAME='" + name + "'");
		String instance = sql("select ID_ from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + "a:1:%' and BUSINESS_KEY_='" + record + "'");
		// The third value is the to-do work of the apply task, or null if the start made none.
		return new String[] { record, instance, sql("select WF_WORK_ID from WF_WORK where WORKSTATUS=0 and EZFLOWTASKID='" + openTask(instance, "apply")
				+ "'") };
	}

	private static String bpm(String cmd, String work, String more) throws Exception {
		// Wraps a command as admin (id 0) in domain 0 for one work. more is raw XML placed before
		// the closing tag, such as a chooser or a reason.
		return call("<input><cmd>" + cmd + "</cmd><userId>0</userId><userName>admin</userName><domain>0</domain><workId>" + work + "</workId>" + more
				+ "</input>");
	}

	@Test
	public void theXmlApiTransfersPressesRecallsAndCancelsAnEzFlowWork() throws Exception {
		poolProcess();
		String[] started = startWork(tag + "合同");
		String instance = started[1], work = started[2];
		String info = bpm("bpm_getTranInfo", work, "");
		assertTrue(info, "1".equals(tag(info, "result")) && "*0*".equals(tag(info, "scopeId")));
		// transferred to security: admin's work is handled, security has the task and its work to do
		String to = "<chooseUserId>$1$</chooseUserId><chooseUserName>security</chooseUserName><orgIdString>$1$</orgIdString>";
		// tranType 0. Afterwards the only running task's assignee is security, and admin's work is
		// 101.
		assertEquals("1", tag(bpm("bpm_tran", work, to + "<tranType>0</tranType>"), "result"));
		assertEquals("security", sql("select ASSIGNEE_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + instance + "'"));
		assertEquals("101", sql("select WORKSTATUS from WF_WORK where WF_WORK_ID=" + work));
		// Security's to-do work (employee 1) on the same apply task.
		String secWork = sql("select WF_WORK_ID from WF_WORK where WORKSTATUS=0 and WF_CUREMPLOYEE_ID=1 and EZFLOWTASKID='" + openTask(instance, "apply")
				+ "'");
		// security is pressed
		assertEquals("1", tag(bpm("bpm_press", secWork, to + "<title>" + tag + "催办</title><content>c</content>"), "result"));
		assertEquals("1", sql("select count(*) from OA_PERSONOA_PRESS where TITLE='" + tag + "催办'"));
		// clean does not touch press rows, so they are deleted here, the user relation rows first.
		sql("delete from OA_PERSONOA_USER_PRESS_RELATIO where PRESS_ID in (select PRESS_ID from OA_PERSONOA_PRESS where TITLE='" + tag + "催办')");
		sql("delete from OA_PERSONOA_PRESS where TITLE='" + tag + "催办'");
		// security sends it on, then takes it back (undo): the approval's task and work go, apply is his again; admin, who did not
		// send it, may not, nor may security once more
		assertEquals("1", sendWork(secWork, "approve", "$0$"));
		String approval = openTask(instance, "approve");
		// %s takes the calling user's id: 0 for admin, 1 for security.
		String undo = "<input><cmd>bpm_undo</cmd><userId>%s</userId><domain>0</domain><workId>" + secWork + "</workId></input>";
		// Admin did not send the work, so undo answers 0 and the approve task stays open.
		assertEquals("0", tag(call(String.format(undo, "0")), "result"));
		assertEquals(approval, openTask(instance, "approve"));
		assertEquals("1", tag(call(String.format(undo, "1")), "result"));
		assertEquals(null, openTask(instance, "approve"));
		assertEquals("0", sql("select count(*) from WF_WORK where WORKSTATUS=0 and EZFLOWPROCESSINSTANCEID='" + instance + "' and WORKCURSTEP='审批'"));
		// A second undo by security also answers 0.
		assertEquals("0", tag(call(String.format(undo, "1")), "result"));
		// Only apply's task is still running.
		assertEquals("1", sql("select count(*) from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + instance + "'"));
		// The to-do work of the reopened apply task, which the cancel addresses.
		String again = sql("select WF_WORK_ID from WF_WORK where WORKSTATUS=0 and EZFLOWTASKID='" + openTask(instance, "apply") + "'");
		// cancelled: the instance and the starter's work at -2, no work left to do
		assertEquals("1", tag(bpm("bpm_cancel", again, "<cancelReason>" + tag + "</cancelReason>"), "result"));
		assertEquals("-2", sql("select WHIR_STATUS from EZ_FLOW_HI_PROCINST where ID_='" + instance + "'"));
		assertEquals("-2", sql("select WORKSTATUS from WF_WORK where WORKSTARTFLAG=1 and EZFLOWPROCESSINSTANCEID='" + instance + "'"));
		assertEquals("0", sql("select count(*) from WF_WORK where WORKSTATUS in (0,2) and EZFLOWPROCESSINSTANCEID='" + instance + "'"));
	}

	@Test
	public void readCopiesOfAnEzFlowWorkAreTakenBackAndCompletedThroughTheXmlApi() throws Exception {
		poolProcess();
		String[] started = startWork(tag + "合同");
		String instance = started[1], work = started[2];
		// Read copies are works with status 2 for security (employee 1) in this instance. The
		// query returns null once none is left.
		String read = "select WF_WORK_ID from WF_WORK where WORKSTATUS=2 and WF_CUREMPLOYEE_ID=1 and EZFLOWPROCESSINSTANCEID='" + instance + "'";
		String copy = "<chooseUserId>$1$</chooseUserId><chooseUserName>security</chooseUserName>";
		// a copy to read, taken back (cancelTran): its task and work go, the work's own task stays
		assertEquals("1", tag(bpm("bpm_tranRead", work, copy), "result"));
		assertTrue(sql(read) != null);
		assertEquals("1", tag(bpm("bpm_cancelTran", work, ""), "result"));
		assertEquals(null, sql(read));
		// Taking the copy back leaves only the work's own task running.
		assertEquals("1", sql("select count(*) from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + instance + "'"));
		// read by the reader, once through the BPM command, once through the workflow's: the task closes, the work is read (102)
		for (String cmd : new String[] { "bpm_completeRead", "workFlow_readProcess" }) {
			assertEquals("1", tag(bpm("bpm_tranRead", work, copy), "result"));
			String readWork = sql(read);
			// Both wf_work_id and workId are sent, so one input serves either command.
			assertEquals("1", tag(call("<input><cmd>" + cmd + "</cmd><userId>1</userId><userName>security</userName><domain>0</domain><wf_work_id>"
					+ readWork + "</wf_work_id><workId>" + readWork + "</workId><comment>阅</comment><commentContent>阅</commentContent></input>"), "result"));
			assertEquals("102", sql("select WORKSTATUS from WF_WORK where WF_WORK_ID=" + readWork));
			assertEquals("1", sql("select count(*) from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + instance + "'"));
		}
	}

	@Test
	public void theWorkflowServiceSendsAnEzFlowWorkBackAndNamesItsWritableFields() throws Exception {
		poolProcess();
		String[] started = startWork(tag + "合同");
		String instance = started[1], record = started[0];
		assertEquals("1", sendWork(started[2], "approve", "$0$"));
		String work = sql("select WF_WORK_ID from WF_WORK where WORKSTATUS=0 and EZFLOWTASKID='" + openTask(instance, "approve") + "'");
		String fields = call("<input><cmd>workflow_getWriteFieldByworkId</cmd><domain>0</domain><workId>" + work + "</workId></input>");
		// The CDATA wrapper is stripped before comparing.
		assertEquals(fields, "$ContractName$ContractType$", tag(fields, "writeFieldString").replace("<![CDATA[", "").replace("]]>", ""));
		// sent back to apply as the work's details give it (workactivity empty for an EzFlow work)
		String back = "<input><cmd>workFlow_back</cmd><userId>0</userId><userName>admin</userName><domain>0</domain><worktable_id>-1</worktable_id>"
				+ "<workrecord_id>" + record + "</workrecord_id><wf_work_id>" + work + "</wf_work_id><workprocess_id/><worktype>0</worktype>"
				+ "<workmainlinkfile/><worksubmitperson>admin</worksubmitperson><worksubmittime/><workactivity></workactivity><workcurstep>审批</workcurstep>"
				+ "<standforuserid/><isstandforwork/><workstepcount>0</workstepcount><backTotype>1</backTotype><backToStep>0</backToStep>"
				+ "<backToActivityId>apply</backToActivityId><backToActivityName>申请</backToActivityName><backToUserId/><backToUserName/>"
				+ "<backTocomment>退回</backTocomment><include_commField/><curIsForkTask>0</curIsForkTask><curForkStepCount>0</curForkStepCount>"
				+ "<curForkId>0</curForkId><backToForkStepCount>0</backToForkStepCount></input>";
		assertEquals("1", tag(call(back), "result"));
		// The back send closes approve and gives the reopened apply task a to-do work.
		assertEquals(null, openTask(instance, "approve"));
		assertEquals("0", sql("select WORKSTATUS from WF_WORK where EZFLOWTASKID='" + openTask(instance, "apply") + "'"));
	}
}
