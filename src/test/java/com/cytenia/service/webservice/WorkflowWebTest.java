/*
 * Builds a small three-step process on a custom form directly in the database, then drives it
 * through the workflow commands of the XML API. At each step it checks the work rows, the
 * process-pool instance, the form record and the deal log. process() and form() build the fixtures
 * and clean() removes them. They are public and static, so other tests can set up and tear down
 * the same process. Each step's work is found again by user and status through work().
 */
package com.cytenia.service.webservice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The XML API's legacy workflow commands (WorkflowParse on WorkFlowSercice): a custom form's record
 * saved and its flow started, listed, opened, sent on, transferred, sent back and finished.
 */
public class WorkflowWebTest {

	/**
	 * Ids for the users, the process with its activities and transitions (PROCESS to PROCESS+5),
	 * the form table, the page and the package. clean() deletes rows by these ids, so no other
	 * test may use them.
	 */
	public static final long A = 934811, B = 934812, PROCESS = 934801, TABLE = 934802, PAGE = 934805, PACKAGE = 934806;

	@Before
	public void before() throws Exception {
		process();
	}

	@After
	public void after() throws Exception {
		clean();
	}

	/**
	 * Process x35请假 (in the process pool, as the process editor keeps it) on the form x35页 (table
	 * whir$x35t): its begin → 填报 (the submitter) → 审批 (A) → 复核 (B) → its end.
	 */
	public static void process() throws Exception {
		// form() also starts the web app and creates A and B, so nothing needs to run before
		// process().
		form();
		// The package sits in module 1, which is the module the test asks
		// workflow_getUserProcessByModuleIds for.
		exec("insert into wf_package (wf_package_id, packagename, wf_module_id, domain_id) values (" + PACKAGE + ", 'x35包', 1, 0)");
		// The process is published, carries mobilephonestatus 1 and uses PAGE as its
		// accessdatabaseid, which is the page the form data is sent for.
		exec("insert into wf_workflowprocess (wf_workflowprocess_id, workflowprocessname, wf_package_id, domain_id, processtype, accessdatabaseid,"
				+ " formclassname, formclasscompmethod, ispublish, mobilephonestatus) values (" + PROCESS + ", 'x35请假', " + PACKAGE + ", 0, 1, " + PAGE
				+ ", 'Workflow', 'complete', 1, '1')");
		// The pool row uses PROCESS both as its own id and as the old process id, with PAGE as its
		// form. pooled() and clean() find it by the old process id and its own id.
		exec("insert into EZ_BPMPOOL_PROCESS (POOL_PROCESS_ID, POOL_PROCESS_TYPE, POOL_FORMTYPE, POOL_PROCESS_NAME, POOL_OLDPROCESS_ID,"
				+ " POOL_OLDPROCESS_FORMID, POOL_MODULEID, PHONESTATUS) values (" + PROCESS + ", 0, 0, 'x35请假', " + PROCESS + ", " + PAGE + ", 1, '1')");
		// Activities PROCESS+1 to PROCESS+5. 填报 has participant type 5 and no fixed user. 审批 names
		// $A$ and 复核 names $B$. The last two are the begin marker (activitybeginend 1) and the end
		// marker (2).
		exec("insert into wf_activity (wf_activity_id, wf_workflowprocess_id, activityname, activitybeginend, activityclass, participanttype,"
				+ " participantuser, transacttype, trantype, allowcancel, allowstandfor, presstype, deadlinetime, pressmotiontime, subproctype)"
				+ " values (" + (PROCESS + 1) + ", " + PROCESS + ", '填报', 0, 1, 5, null, '0', '0', 1, 0, 0, -1, -1, 0), (" + (PROCESS + 2) + ", "
				+ PROCESS + ", '审批', 0, 1, 2, '$" + A + "$', '0', '0', 1, 0, 0, -1, -1, 0), (" + (PROCESS + 3) + ", " + PROCESS
				+ ", '复核', 0, 1, 2, '$" + B + "$', '0', '0', 1, 0, 0, -1, -1, 0), (" + (PROCESS + 4) + ", " + PROCESS
				+ ", '开始活动', 1, 0, 0, null, null, null, 0, 0, 0, 0, 0, 0), (" + (PROCESS + 5) + ", " + PROCESS
				+ ", '结束活动', 2, 0, 0, null, null, null, 0, 0, 0, 0, 0, 0)");
		// Transition ids run from PROCESS to PROCESS+3, in the form id: from → to. PROCESS: +1 →
		// +2. PROCESS+1: +2 → +3. PROCESS+2: begin (+4) → +1. PROCESS+3: +3 → end (+5).
		exec("insert into wf_transition (wf_transition_id, transitionFrom, transitionTo) values (" + PROCESS + ", " + (PROCESS + 1) + ", "
				+ (PROCESS + 2) + "), (" + (PROCESS + 1) + ", " + (PROCESS + 2) + ", " + (PROCESS + 3) + "), (" + (PROCESS + 2) + ", "
				+ (PROCESS + 4) + ", " + (PROCESS + 1) + "), (" + (PROCESS + 3) + ", " + (PROCESS + 3) + ", " + (PROCESS + 5) + ")");
		// One restriction row per transition, sharing the transition's id, four rows in all.
		for (long t = PROCESS; t <= PROCESS + 3; t++)
			exec("insert into wf_transitionrestriction (wf_transitionrestriction_id, wf_transition_id, domain_id) values (" + t + ", " + t + ", 0)");
	}

	/** The users A and B and the custom form x35页 (table whir$x35t: title, days) that clean() removes. */
	public static void form() throws Exception {
		// Starting the app here lets form() run on its own.
		WebApp.start();
		TestDb.user(A, "x35a", "x35甲");
		TestDb.user(B, "x35b", "x35乙");
		// The form's data table. Besides title and days it has owner, org, group, date and
		// workstatus columns, and the flow status is asserted in workstatus.
		exec("create table if not exists whir$x35t (whir$x35t_id bigint primary key, whir$x35t_owner varchar(50), whir$x35t_org varchar(50),"
				+ " whir$x35t_group varchar(50), whir$x35t_date varchar(30), whir$x35t_title varchar(200), whir$x35t_days bigint, whir$x35t_workstatus int)");
		// Registers the table, then its title and days fields, then the page with a title input,
		// then the area form1 that ties the page to the table.
		exec("insert into ttable (table_id, table_name, table_desname) values (" + TABLE + ", 'whir$x35t', 'x35请假单')");
		exec("insert into tfield (field_table, field_name, field_desname, field_sequence, field_len, field_show, field_type, field_null) values ("
				+ TABLE + ", 'whir$x35t_title', '标题', 1, '200', 101, 1000002, 0), (" + TABLE + ", 'whir$x35t_days', '天数', 2, '20', 101, 1000000, 1)");
		exec("insert into tpage (page_id, page_name, page_content) values (" + PAGE + ", 'x35页', '<p><input name=\"whir$x35t_title\"/></p>')");
		exec("insert into tarea (page_id, area_name, area_table) values (" + PAGE + ", 'form1', 'whir$x35t')");
	}

	public static void clean() throws Exception {
		// Work rows go first. Proceed-transition and comment rows are found through subqueries on
		// proceedactivity and dealwith, so they must be deleted before those rows, or the
		// subqueries would find nothing.
		exec("delete from wf_work where workprocess_id=" + PROCESS);
		exec("delete from wf_proceedtransition where wf_proceedactivity_id in (select wf_proceedactivity_id from wf_proceedactivity where ttable_id="
				+ PAGE + ")");
		exec("delete from wf_proceedactivity where ttable_id=" + PAGE);
		exec("delete from wf_dealwithcomment where wf_dealwith_id in (select wf_dealwith_id from wf_dealwith where databasetable_id=" + PAGE + ")");
		exec("delete from wf_dealwith where databasetable_id=" + PAGE);
		exec("delete from WF_DEALWITHLOG where tableId='" + PAGE + "'");
		exec("delete from EZ_BPMPOOL_PROCINST where POOL_OLDPROCESS_ID=" + PROCESS);
		exec("delete from EZ_BPMPOOL_PROCESS where POOL_PROCESS_ID=" + PROCESS);
		exec("delete from wf_transitionrestriction where wf_transition_id between " + PROCESS + " and " + (PROCESS + 3));
		exec("delete from wf_transition where wf_transition_id between " + PROCESS + " and " + (PROCESS + 3));
		exec("delete from wf_activity where wf_workflowprocess_id=" + PROCESS);
		exec("delete from wf_workflowprocess where wf_workflowprocess_id=" + PROCESS);
		exec("delete from wf_package where wf_package_id=" + PACKAGE);
		exec("delete from tarea where page_id=" + PAGE);
		exec("delete from tpage where page_id=" + PAGE);
		exec("delete from tfield where field_table=" + TABLE);
		exec("delete from ttable where table_id=" + TABLE);
		// Dropping the table means each run starts with no form records, and the unfiltered
		// selects on whir$x35t in the tests rely on that.
		exec("drop table if exists whir$x35t");
		TestDb.removeUser(A);
		TestDb.removeUser(B);
	}

	/**
	 * Newest work id of this process for the user at the given status, or null when there is none,
	 * as work(A, 0) returns after the transfer.
	 */
	private static String work(long user, int status) throws Exception {
		return one("select max(wf_work_id) from wf_work where workprocess_id=" + PROCESS + " and wf_curemployee_id=" + user + " and workstatus=" + status);
	}

	/**
	 * Completes a work toward nextActivity, with handlers written as $id$. The test sends -2 with
	 * no handler to finish the flow.
	 */
	private static String send(String workId, String nextActivity, String users) throws Exception {
		return call("<input><cmd>completeTask</cmd><domain>0</domain><workId>" + workId + "</workId><nextActivityId>" + nextActivity
				+ "</nextActivityId><workflow_userId>" + users + "</workflow_userId></input>");
	}

	/** The process pool's instance of the flow's record: its status, steps and handlers. */
	private static String pooled() throws Exception {
		// The pool instance's status, current step names and handlers joined by |, for example
		// 1|审批|x35甲, after the first send.
		return one("select concat(POOL_WORKSTATUS, '|', POOL_NOWACTIVITYNAMES, '|', POOL_NOWDEALWITHUSERS) from EZ_BPMPOOL_PROCINST where POOL_OLDPROCESS_ID="
				+ PROCESS);
	}

	/**
	 * Started from the phone with its form, listed, opened, sent to A, transferred to B, sent on, back and on again, and
	 * finished; the process pool's instance follows each step, and the finish completes the record.
	 */
	@Test
	public void aFlowRunsThroughTheXmlApi() throws Exception {
		// User 0 asking for module 1 sees PROCESS, because its package belongs to module 1.
		String processes = call("<input><cmd>workflow_getUserProcessByModuleIds</cmd><domain>0</domain><userId>0</userId><orgIdString>$1$</orgIdString>"
				+ "<moduleIds>1</moduleIds></input>");
		assertTrue(processes, processes.contains("<processId>" + PROCESS + "</processId>"));
		String first = call("<input><cmd>workflow_getFirstNextList</cmd><domain>0</domain><processId>" + PROCESS + "</processId><userId>0</userId></input>");
		// The first step offered after begin is 填报 at PROCESS+1, through the begin transition.
		assertEquals(first, "" + (PROCESS + 1), tag(first, "activityId"));

		// Starts the flow as user 0 at 填报, with a new form record (empty infoId) holding the title
		// and 3 days.
		String started = call("<input><cmd>workflow_sendFirst</cmd><domain>0</domain><userId>0</userId><userName>admin</userName><orgId>1</orgId>"
				+ "<orgName>org</orgName><orgIdString>$1$</orgIdString><workflow><processId>" + PROCESS + "</processId><activityId>" + (PROCESS + 1)
				+ "</activityId><mainLinkFile></mainLinkFile><cancelHref></cancelHref><transactors>$0$</transactors><transactorNames>admin</transactorNames>"
				+ "<businessId></businessId></workflow><formData><moduleType>form</moduleType><operateType>1</operateType><infoId></infoId><pageId>" + PAGE
				+ "</pageId><userId>0</userId><mainTable><tableName>whir$x35t</tableName><fields><field><fieldName>whir$x35t_title</fieldName>"
				+ "<value>x35 三天</value></field><field><fieldName>whir$x35t_days</fieldName><value>3</value></field></fields></mainTable></formData></input>");
		assertEquals(started, "1", tag(started, "sendResult"));
		// The table holds only this test's record, so an unfiltered select reads exactly that
		// record.
		assertEquals("x35 三天|3", one("select concat(whir$x35t_title, '|', whir$x35t_days) from whir$x35t"));

		// The submitter's own pending work at 填报, which is what the title search must return.
		String mine = work(0, 0);
		String list = call("<input><cmd>workflow_searchDealWithList</cmd><userId>0</userId><title>x35请假</title><pageOffset>0</pageOffset>"
				+ "<workStatus>0</workStatus></input>");
		assertEquals(list, mine, tag(list, "workId"));
		String opened = call("<input><cmd>workFlow_getWorkInfoByworkId</cmd><workId>" + mine + "</workId><userId>0</userId></input>");
		// workcurstep comes wrapped in CDATA, and the wrapper is stripped before the comparison.
		assertEquals(opened, "填报", tag(opened, "workcurstep").replaceAll("<!\\[CDATA\\[|\\]\\]>", ""));
		String next = call("<input><cmd>workFlow_getNextActivity</cmd><workId>" + mine + "</workId><userId>0</userId><orgId>1</orgId>"
				+ "<orgIdString>$1$</orgIdString></input>");
		// The next step is 审批, with A's $id$ taken from its participantuser as the scope.
		assertEquals(next, (PROCESS + 2) + "|$" + A + "$", tag(next, "activityId") + "|" + tag(next, "scopeId"));

		// a send with no handler is refused; with A it goes to 审批
		assertEquals("0", tag(send(mine, "" + (PROCESS + 2), ""), "result"));
		// The refused send leaves the work pending at status 0. The accepted send that follows
		// moves it to 101, and the pool names A at 审批.
		assertEquals("0", one("select workstatus from wf_work where wf_work_id=" + mine));
		assertEquals("1", tag(send(mine, "" + (PROCESS + 2), "$" + A + "$"), "result"));
		assertEquals("101", one("select workstatus from wf_work where wf_work_id=" + mine));
		assertEquals("1|审批|x35甲,", pooled());

		// A hands it to B, who sends it on to himself at 复核 and finishes it: the submitter's copy is done
		assertEquals("1", tag(call("<input><cmd>workflow_tranTask</cmd><domain>0</domain><workId>" + work(A, 0) + "</workId><userId>" + A
				+ "</userId><userName>x35甲</userName><transitionUser>$" + B + "$</transitionUser><transitionUserName>x35乙</transitionUserName>"
				+ "<actionType>tran</actionType><commentContent>请乙办理</commentContent><commField></commField></input>"), "result"));
		// The transfer takes A's pending work away, so work(A, 0) is null, and the pool now names
		// B as the handler.
		assertEquals(null, work(A, 0));
		assertEquals("1|审批|x35乙,", pooled());
		// B's pending work, found again after the transfer, is sent to 复核 with B as its handler.
		assertEquals("1", tag(send(work(B, 0), "" + (PROCESS + 3), "$" + B + "$"), "result"));
		// B sends it back from 复核 to 审批, to himself, and on again
		assertEquals("1|复核|x35乙,", pooled());
		// Sends B's work back to 审批 (step 2) and to B, with a comment. The pool then shows 审批
		// again.
		assertEquals("1", tag(call("<input><cmd>workFlow_back</cmd><userId>" + B + "</userId><userName>x35乙</userName><domain>0</domain>"
				+ "<worktable_id/><workrecord_id/><wf_work_id>" + work(B, 0) + "</wf_work_id><workprocess_id/><worktype/><workmainlinkfile/>"
				+ "<worksubmitperson/><worksubmittime/><workactivity/><workcurstep/><standforuserid/><isstandforwork/><workstepcount/><backTotype>1"
				+ "</backTotype><backToStep>2</backToStep><backToActivityId>" + (PROCESS + 2) + "</backToActivityId><backToActivityName>审批"
				+ "</backToActivityName><backToUserId>$" + B + "$</backToUserId><backToUserName>x35乙</backToUserName><backTocomment>再看</backTocomment>"
				+ "<include_commField/><curIsForkTask>0</curIsForkTask><curForkStepCount>0</curForkStepCount><curForkId>0</curForkId>"
				+ "<backToForkStepCount>0</backToForkStepCount></input>"), "result"));
		assertEquals("1|审批|x35乙,", pooled());
		assertEquals("1", tag(send(work(B, 0), "" + (PROCESS + 3), "$" + B + "$"), "result"));
		// B's newest pending work, which sits at 复核 after the second send.
		String last = work(B, 0);
		assertEquals("复核", one("select workcurstep from wf_work where wf_work_id=" + last));
		// Sending to -2 with no handler ends the flow. The start record (workstartflag 1) becomes
		// 100, the pool reads 办理完毕 with no handler, and the form record's workstatus becomes 100.
		assertEquals("1", tag(send(last, "-2", ""), "result"));
		assertEquals("100", one("select workstatus from wf_work where workprocess_id=" + PROCESS + " and workstartflag=1"));
		assertEquals("100|办理完毕|", pooled());
		assertEquals("100", one("select whir$x35t_workstatus from whir$x35t"));
		// Seven log entries in id order, one for each action from the first send to the finish,
		// including the transfer and the send-back.
		assertEquals("送填报,发送审批,转办,发送复核,退回审批,发送复核,办理完毕", one("select group_concat(sendAction order by wf_dealwithlog_id) from WF_DEALWITHLOG where tableId='" + PAGE + "'"));
	}

	/** Started from the phone and sent on to A through the BPM command: the record is in hand, not finished. */
	@Test
	public void aRecordSentOnThroughTheBpmApiIsInHand() throws Exception {
		// Starts a flow with only the title filled, so days stays empty.
		assertEquals("1", tag(call("<input><cmd>workflow_sendFirst</cmd><domain>0</domain><userId>0</userId><userName>admin</userName><orgId>1</orgId>"
				+ "<orgName>org</orgName><orgIdString>$1$</orgIdString><workflow><processId>" + PROCESS + "</processId><activityId>" + (PROCESS + 1)
				+ "</activityId><mainLinkFile></mainLinkFile><cancelHref></cancelHref><transactors>$0$</transactors><transactorNames>admin</transactorNames>"
				+ "<businessId></businessId></workflow><formData><moduleType>form</moduleType><operateType>1</operateType><infoId></infoId><pageId>" + PAGE
				+ "</pageId><userId>0</userId><mainTable><tableName>whir$x35t</tableName><fields><field><fieldName>whir$x35t_title</fieldName>"
				+ "<value>x35 两天</value></field></fields></mainTable></formData></input>"), "sendResult"));
		// bpm_updateProcess sends the submitter's work to 审批 for A with a comment. The form record
		// then reads 1, meaning in hand rather than finished.
		assertEquals("1", tag(call("<input><cmd>bpm_updateProcess</cmd><wf_work_id>" + work(0, 0) + "</wf_work_id><userId>0</userId><userName>admin"
				+ "</userName><orgId>1</orgId><domain>0</domain><comment>请批</comment><nextAct><activityId>" + (PROCESS + 2) + "</activityId><activityName>"
				+ "审批</activityName><userIds>$" + A + "$</userIds><userNames>x35甲</userNames></nextAct></input>"), "result"));
		assertEquals("1", one("select whir$x35t_workstatus from whir$x35t"));
	}

	/** A started work's button type and write fields are answered as normal. */
	@Test
	public void aWorksButtonTypeAndWriteFieldsAreAnswered() throws Exception {
		call("<input><cmd>workflow_sendFirst</cmd><domain>0</domain><userId>0</userId><userName>admin</userName><orgId>1</orgId>"
				+ "<orgName>org</orgName><orgIdString>$1$</orgIdString><workflow><processId>" + PROCESS + "</processId><activityId>" + (PROCESS + 1)
				+ "</activityId><mainLinkFile></mainLinkFile><cancelHref></cancelHref><transactors>$0$</transactors><transactorNames>admin</transactorNames>"
				+ "<businessId></businessId></workflow><formData><moduleType>form</moduleType><operateType>1</operateType><infoId></infoId><pageId>" + PAGE
				+ "</pageId><userId>0</userId><mainTable><tableName>whir$x35t</tableName><fields><field><fieldName>whir$x35t_title</fieldName>"
				+ "<value>x35 一天</value></field></fields></mainTable></formData></input>");
		// Both queries use the work started just above, found again through work(0, 0).
		String button = call("<input><cmd>workFlow_judgeButtonType</cmd><workId>" + work(0, 0) + "</workId></input>");
		assertEquals(button, "1", tag(button, "result"));
		String fields = call("<input><cmd>workflow_getWriteFieldByworkId</cmd><domain>0</domain><workId>" + work(0, 0) + "</workId></input>");
		assertEquals(fields, "1", tag(fields, "result"));
	}
}
