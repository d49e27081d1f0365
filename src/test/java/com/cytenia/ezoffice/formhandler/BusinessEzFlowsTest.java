/*
 * Drives the BPM-pool flows end to end. Each test designs a three-node process (apply, approve,
 * end, with admin handling both tasks) under the per-instance tag, syncs it into the pool, and
 * posts the module's own !send action with the form. start posts the first send and locates the
 * saved record and its engine instance; send posts one handler's send of a task; run chains start
 * with sends to approve and to end and checks the instance's final status. start sets the common
 * and admin fields that send reads, so send only works after start on the same instance. The
 * failure cases stop after start and check that a refused send to the end leaves the record and
 * task as they were.
 */
package com.cytenia.ezoffice.formhandler;

import static com.cytenia.start.TestDb.saveDesign;
import static com.cytenia.start.TestDb.sql;
import static com.cytenia.start.TestDb.join;
import static org.junit.Assert.assertEquals;

import com.cytenia.ezoffice.bpm.util.SynPoolProcessSet;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The business flows of the BPM pool sent from their start forms through their modules' own open
 * actions (…!send): the start saves the record through the flow's business class (formhandler),
 * a handler's send on takes the form's changes, the end finishes the instance (card orders, dossier
 * borrowings, jointly supervised tasks, budget cost claims and adjustments; a car request through bpmopen); a send to the end whose task is not there or
 * whose completing method fails changes nothing of the record.
 */
@RunWith(WebApp.Runner.class)
public class BusinessEzFlowsTest {

	/**
	 * Prefixes the process key, the definition ids and the business rows' text columns; cleanup
	 * matches engine rows with tag% because definition ids extend the key, as in tag:1:….
	 */
	private final String tag = "bef" + System.nanoTime() % 100_000_000L;
	/**
	 * For a non-negative nanoTime this falls from 800000 to 849999; id+1 and id+2 are also taken
	 * by the two dossiers.
	 */
	private final long id = 800000 + System.nanoTime() % 50000;

	@After
	public void clean() throws Exception {
		// Package rows are found through the pool process by key, so they go before that pool
		// process is deleted below.
		sql("delete from EZ_BPMPOOL_PROCESSPACKAGE where POOL_PROCESS_ID in (select POOL_PROCESS_ID from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY='"
				+ tag + "')");
		// Pool instances are found through the engine's history instances, so this runs before the
		// loop deletes those.
		sql("delete from EZ_BPMPOOL_PROCINST where POOL_EZFLOW_INSTANCE_ID in (select ID_ from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + "%')");
		sql("delete from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY='" + tag + "'");
		sql("delete from WF_PACKAGE where wf_package_id=" + id);
		// Runtime tasks and history rows of every definition version under this key.
		for (String t : new String[] { "EZ_FLOW_RU_TASK", "EZ_FLOW_HI_TASKINST", "EZ_FLOW_HI_ACTINST", "EZ_FLOW_HI_PROCINST" }) {
			sql("delete from " + t + " where PROC_DEF_ID_ like '" + tag + "%'");
		}
		sql("delete from EZ_FLOW_RE_PROCDEF where KEY_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_RE_ACTIVITY where PROCESSID_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_DE_DESIGNER where PROCESSID like '" + tag + "%'");
		sql("delete from OA_CARDORDER where remark='" + tag + "'");
		sql("delete from OA_PROJECT where name='" + tag + "'");
		sql("delete from SFT_XXBS_KW where fbt='" + tag + "'");
		sql("delete from EZ_CARD where ezcard_address='" + tag + "'");
		sql("delete from OA_PROJECT_TYPE where id=" + id);
		sql("delete from OA_CONTRACT_ACCESSORY where contract_id in (select contract_id from OA_CONTRACT where contract_code='" + tag + "')");
		sql("delete from OA_CONTRACT_CHANGE where talk_code='" + tag + "'");
		sql("delete from OA_CONTRACT where contract_code='" + tag + "'");
		sql("delete from GOV_SENDFILECHECKWITHWORKFLOW where sendfilecheck_title='" + tag + "'");
		sql("delete from OA_DOSSIER_BORROW where title='" + tag + "'");
		sql("delete from UNION_TASK where taskname='" + tag + "'");
		sql("delete from OA_BUDGET_COSTWORKFLOWINFO where workflowid in (select id from OA_BUDGET_COSTWORKFLOW where sectionid=" + id + ")");
		sql("delete from OA_BUDGET_COSTWORKFLOW where sectionid=" + id);
		sql("delete from OA_BUDGET_COSTADJUST where section_id=" + id);
		sql("delete from OA_BUDGET_COST where section_id=" + id);
		sql("delete from OA_BUDGET_SUBJECT where subjectid=" + id);
		sql("delete from OA_BUDGET_SECTION where sectionid=" + id);
		sql("delete from OA_DOSSIER where dossier_id in (" + (id + 1) + ", " + (id + 2) + ")");
		sql("delete from EZ_FORM_FIELD where id=" + id);
		sql("delete from EZ_FORM_TABLE where id=" + id);
		sql("delete from EZ_FORM where form_id=" + id);
		sql("delete from tfield where field_id=" + id);
		sql("delete from ttable where table_id=" + id);
		sql("delete from cbdb_rwfk where id=" + id);
		TestDb.removeUser(id);
	}

	/** A process (apply, approve, end; admin handles both) of the module, saved by the designer and taken into the pool; its pool id. */
	private String poolProcess(int moduleId) throws Exception {
		// A package with the tag as its name and code and with the module id; the XML below names
		// this package by its code.
		sql("insert into WF_PACKAGE (wf_package_id, packagename, packagecode, wf_module_id, sort, domain_id) values (" + id + ", '" + tag + "', '"
				+ tag + "', " + moduleId + ", 1, '0')");
		// Both user tasks get this participant element, making admin the candidate at apply and at
		// approve.
		String admin = "<whir:taskParticipantType code=\"someUsers\" candidateId=\"$admin$\" candidate=\"admin\"/>";
		// A BPMN 2.0 definition with start, apply, approve and end in a line, joined by flows f1
		// to f3; formKey is "f"+tag and formType 2, as given.
		String xml = "<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\" xmlns:whir=\"http://cytenia.com/ezFlow\">"
				+ "<process id=\"" + tag + "\" name=\"" + tag + "\" whir:processUserScope=\"\" whir:formKey=\"f" + tag + "\" whir:formType=\"2\""
				+ " whir:processPackage=\"" + tag + "\" whir:processDealUserWithRepeat=\"false\"><startEvent id=\"start\"/>"
				+ "<userTask id=\"apply\" name=\"申请\">" + admin + "</userTask><userTask id=\"approve\" name=\"审批\">" + admin + "</userTask>"
				+ "<endEvent id=\"end\"/><sequenceFlow id=\"f1\" sourceRef=\"start\" targetRef=\"apply\"/>"
				+ "<sequenceFlow id=\"f2\" sourceRef=\"apply\" targetRef=\"approve\"/><sequenceFlow id=\"f3\" sourceRef=\"approve\" targetRef=\"end\"/>"
				+ "</process></definitions>";
		// Saved through the designer store under the tag, then synced so that a pool process row
		// with this key exists for the query below.
		saveDesign(tag, tag, xml);
		new SynPoolProcessSet().SynEzFLOWProcess(tag, false);
		return sql("select POOL_PROCESS_ID from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY='" + tag + "'");
	}

	/** The send dialog's choice: the activity and, but for the end, admin to handle it. */
	private static String[] to(String activityId) {
		// The end takes no handler, so only its choice fields are sent. A user task also gets
		// admin's account, id 0 and name, keyed by the activity id; e.g.
		// "approve_deal_userAccounts" is "$admin$".
		return activityId.equals("end") ? new String[] { "gateNum", "1", "choosedActivityId", "end", "end_choosedActivityName", "end",
				"end_choosedActivityType", "end" } : new String[] { "gateNum", "1", "choosedActivityId", activityId, activityId + "_choosedActivityName",
				activityId, activityId + "_choosedActivityType", "userTask", activityId + "_deal_userAccounts", "$admin$", activityId + "_deal_userIds", "0",
				activityId + "_deal_userNames", "admin" };
	}

	/** The flow fields the start form and the sends post, and the client that posts them (set by start). */
	private String[] common;
	/**
	 * Logged in by start; every send goes through it, so admin handles apply and approve even when
	 * another user started the flow.
	 */
	private WebApp.Client admin;

	/** Starts the module's flow from its start form through action!send (apply, admin); answers {record its business class saved, instance}. */
	private String[] start(String action, int moduleId, String businessClass, String recordOf, String... form) throws Exception {
		return start(null, action, moduleId, businessClass, recordOf, form);
	}

	/** As above, the start sent by the given user's client (null: admin). */
	private String[] start(WebApp.Client starter, String action, int moduleId, String businessClass, String recordOf, String... form) throws Exception {
		// Each call designs and syncs a process from the tag and id.
		String pool = poolProcess(moduleId);
		// The form is followed by the flow fields: the business class, "complete" as the
		// completing data, the module and the pool process; kept in common for the sends that
		// follow.
		common = join(form, "p_wf_classname", businessClass, "p_wf_completeData", "complete", "p_wf_moduleId", "" + moduleId, "p_wf_pool_processId", pool);
		admin = WebApp.login("admin", "admin");
		// Adds definition id tag:1, the first version of the key just synced, a remind title and
		// the choice of apply; a result of "1" is success.
		assertEquals("1", WebApp.Client.result((starter == null ? admin : starter).post("/" + action + "!send.action", join(join(common, "processDefinitionId",
				tag + ":1", "remindTitle", tag), to("apply"))).body()));
		// recordOf is a query supplied by the caller, usually by tag, because each business class
		// saves its record in its own table.
		String record = sql(recordOf);
		// The instance of this definition version whose business key is the record id.
		String instance = sql("select ID_ from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + ":1:%' and BUSINESS_KEY_='" + record + "'");
		// The pool must have linked that instance to this pool process.
		assertEquals(pool, sql("select POOL_PROCESS_ID from EZ_BPMPOOL_PROCINST where POOL_EZFLOW_INSTANCE_ID='" + instance + "'"));
		return new String[] { record, instance };
	}

	/** A handler's send of the task with the form (its record under recordField) to the activity given: the HTTP answer. */
	private HttpResponse<String> send(String action, String[] started, String recordField, String task, String next, String... form)
			throws Exception {
		// Posts common, then this send's form, then the record under recordField, the task, the
		// instance, the business key and p_wf_recordId, with the choice of next last. The response
		// comes back unchecked so that failure cases can read its result code.
		return admin.post("/" + action + "!send.action", join(join(join(join(common, form), recordField, started[0]), "taskId",
				task, "processInstanceId", started[1], "ezflowBusinessKey", started[0], "p_wf_recordId", started[0]), to(next)));
	}

	/**
	 * Starts the module's flow from its start form through action!send (the record its business class saves), sends it on
	 * and to its end with the form; answers the record, whose instance has ended.
	 */
	private String run(String action, int moduleId, String businessClass, String recordOf, String recordField, String... form) throws Exception {
		return run(null, action, moduleId, businessClass, recordOf, recordField, form);
	}

	/** As above, the start sent by the given user's client (null: admin). */
	private String run(WebApp.Client starter, String action, int moduleId, String businessClass, String recordOf, String recordField,
			String... form) throws Exception {
		String[] started = start(starter, action, moduleId, businessClass, recordOf, form);
		// Goes to approve, then to end; each round re-reads the single running task, since the
		// send before it replaced the task.
		for (String next : new String[] { "approve", "end" }) {
			String task = sql("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + started[1] + "'");
			assertEquals("1", WebApp.Client.result(send(action, started, recordField, task, next).body()));
		}
		// The history instance must show WHIR_STATUS 100 after the send to the end.
		assertEquals("100", sql("select WHIR_STATUS from EZ_FLOW_HI_PROCINST where ID_='" + started[1] + "'"));
		return started[0];
	}

	@Test
	public void aContractIsApprovedAtTheEndOfItsFlow() throws Exception {
		String record = run("contract", 92, "ContractFlow", "select contract_id from OA_CONTRACT where contract_code='" + tag + "'", "p_wf_recordId",
				"Contractcode", tag, "ContractName", "设备维护合同", "searchContractType", "1", "ContractCountMoney", "7500", "realFileName", "",
				"saveFileName", "");
		// Status 1 and money 7500 once the send to the end has gone through.
		assertEquals("1|7500", sql("select concat(appstatus, '|', round(contract_countmoney)) from OA_CONTRACT where contract_id=" + record));
	}

	/** A contract without attachments started by a user of organisation 1 and approved by admin: its creator stays the user. */
	@Test
	public void aUsersContractApprovedByAdminKeepsItsCreatorAndHasNoAttachment() throws Exception {
		// A user whose id is id and whose login is the tag; the start is posted through that
		// user's session.
		TestDb.user(id, tag, "经办人");
		String record = run(WebApp.login(tag, "pw"), "contract", 92, "ContractFlow", "select contract_id from OA_CONTRACT where contract_code='" + tag
				+ "'", "p_wf_recordId", "Contractcode", tag, "ContractName", "设备维护合同", "searchContractType", "1", "realFileName", "", "saveFileName", "");
		// createemp stays the starting user's id, and createorg is 1, even though admin sent the
		// last two steps.
		assertEquals(id + "|1", sql("select concat(createemp, '|', createorg) from OA_CONTRACT where contract_id=" + record));
		assertEquals("0", sql("select count(*) from OA_CONTRACT_ACCESSORY where contract_id=" + record));
	}

	@Test
	public void aContractChangeIsApprovedAtTheEndOfItsFlow() throws Exception {
		// The contract that the change names must exist before the flow starts.
		sql("insert into OA_CONTRACT (contract_id, contract_code, contract_name, contracttype_id, contract_countmoney, appstatus, domain_id, createemp,"
				+ " createorg) values (" + id + ", '" + tag + "', '设备维护合同', 1, 8000, '1', 0, 0, 1)");
		String record = run("contract", 93, "ChangeContractFlow", "select change_id from OA_CONTRACT_CHANGE where talk_code='" + tag + "'", "p_wf_recordId",
				"ContractId", "" + id, "ContractContent", "延至明年", "TalkCode", tag, "TalkMoneyAdd", "500");
		assertEquals(id + "|1|500", sql("select concat(contract_id, '|', appstatus, '|', round(talk_moneyadd)) from OA_CONTRACT_CHANGE where change_id=" + record));
		// The change's content lands on the contract itself.
		assertEquals("延至明年", sql("select contract_content from OA_CONTRACT where contract_id=" + id));
	}

	@Test
	public void aReviewSubmissionIsDoneAtTheEndOfItsFlow() throws Exception {
		String record = run("GovDocSendCheckProcess", 34, "GovSendFileCheckWorkFlow", "select sendfilecheck_id from GOV_SENDFILECHECKWITHWORKFLOW"
				+ " where sendfilecheck_title='" + tag + "'", "p_wf_recordId", "sendFileCheckTitle", tag, "sendFileCheckComeUnit", "办公室");
		// No longer a draft and transactstatus 1; here the record is made by the start, not taken
		// from a saved draft.
		assertEquals("0|1", sql("select concat(isdraft, '|', transactstatus) from GOV_SENDFILECHECKWITHWORKFLOW where sendfilecheck_id=" + record));
	}

	@Test
	public void aProjectIsApprovedAtTheEndOfItsFlow() throws Exception {
		// A project type at id, which the form names as projectPO.projectType.id.
		sql("insert into OA_PROJECT_TYPE (id, name, domain_id) values (" + id + ", '" + tag + "', 0)");
		String record = run("project", 91, "ProjectFlow", "select id from OA_PROJECT where name='" + tag + "'", "p_wf_recordId", "projectPO.name", tag,
				"projectPO.code", "P" + id, "projectPO.status", "1", "projectPO.managerId", "0", "projectPO.managerName", "系统管理员", "projectPO.memberIds",
				"", "projectPO.startDate", "2026-12-15", "projectPO.endDate", "2027-03-31", "projectPO.projectType.id", "" + id, "realFileName", "",
				"saveFileName", "");
		// appstatus 1 and code "P"+id, e.g. P812345 for id 812345.
		assertEquals("1|P" + id, sql("select concat(appstatus, '|', code) from OA_PROJECT where id=" + record));
	}

	@Test
	public void aJournalIssueIsPassedAtTheEndOfItsFlow() throws Exception {
		String record = run("kw", 120, "XxbsKw", "select kwid from SFT_XXBS_KW where fbt='" + tag + "'", "kwPO.kwid", "kwPO.fbt", tag, "kwPO.kwzl", "" + id,
				"kwPO.kwqs", "3", "kwPO.fbrq", "2026-12-15");
		// shzt is 1 and kwqs still 3, as posted.
		assertEquals("1|3", sql("select concat(shzt, '|', kwqs) from SFT_XXBS_KW where kwid=" + record));
	}

	@Test
	public void aBusinessCardIsMadeAtTheEndOfItsFlow() throws Exception {
		// The record is found by the card's address, which is posted as the tag.
		String record = run("ezcardAction", 666, "EzCardWorkFlow", "select ezcard_id from EZ_CARD where ezcard_address='" + tag + "'",
				"ezcardPo.ezCardId", "ezcardPo.ezCardAddress", tag, "ezcardPo.ezCardNum", "2", "ezcardPo.ezCardUserId", "0", "ezcardPo.ezCardUserName",
				"系统管理员", "ezcardPo.ezCardOrgId", "1");
		assertEquals("1|2", sql("select concat(ezcard_status, '|', ezcard_num) from EZ_CARD where ezcard_id=" + record));
	}

	@Test
	public void aCardOrderIsSentFromItsStartForm() throws Exception {
		// cardOrder is declared further down, but its initializer runs at construction after
		// tag's, so it already holds the tagged query here.
		String record = run("nameCardAction", 35, "CardOrder", cardOrder, "cardOrderPO.cardOrderId", cardOrderForm());
		assertEquals("1|系统管理员", sql("select concat(status, '|', applyusername) from OA_CARDORDER where cardorderid=" + record));
	}

	/** A car request (module 444) sent by a user of organisation 1, handled by admin: the applicant and his organisation come from the session. */
	@Test
	public void aCarRequestIsSentFromItsStartFormByAUser() throws Exception {
		TestDb.user(id, tag, "申请人");
		// Posted through bpmopen with formId 44401; the applicant and organisation are not among
		// the posted fields.
		String record = run(WebApp.login(tag, "pw"), "bpmopen", 444, "CarScheduleWorkFlow", "select id from oa_vehicle_carapply where reason='" + tag
				+ "'", "p_wf_recordId", "formId", "44401", "reason", tag, "startaddress", "总部", "endaddress", "机场", "passengersnum", "2",
				"destineDate", "2026-12-20", "edestineDate", "2026-12-20", "startHour", "8", "startMinutes", "30", "endHour", "12", "endMinutes", "0");
		// applyuserid is id and applyorgid is 1 although neither was posted, so both came from the
		// starter's session.
		assertEquals(id + "|1|1|机场", sql("select concat(applyuserid, '|', applyorgid, '|', applystatus, '|', endaddress) from oa_vehicle_carapply"
				+ " where id=" + record));
	}

	/** A car request whose form has the number of passengers as a number field of its own, left blank. */
	@Test
	public void aCarRequestWithABlankNumberFieldIsSent() throws Exception {
		TestDb.user(id, tag, "申请人");
		// These rows build a form at id whose main table is OA_VEHICLE_CARAPPLY, with
		// passengersnum as its one field, typed 1000000; the form is then posted as formId.
		sql("insert into ttable (table_id, table_name, wf_module_id, domain_id) values (" + id + ", 'OA_VEHICLE_CARAPPLY', 444, 0)");
		sql("insert into tfield (field_id, field_name, field_table, field_type, field_show, sys_attr, field_sequence) values (" + id
				+ ", 'passengersnum', " + id + ", 1000000, 101, '1', 1)");
		sql("insert into EZ_FORM (form_id, form_name, form_code, form_type, domain_id) values (" + id + ", '" + tag + "', '" + tag + "', '1', 0)");
		sql("insert into EZ_FORM_TABLE (id, form_id, table_id, is_main_table, sort_no) values (" + id + ", " + id + ", " + id + ", '1', 1)");
		sql("insert into EZ_FORM_FIELD (id, form_table_id, field_id, sort_no) values (" + id + ", " + id + ", " + id + ", 1)");
		// passengersnum is posted blank.
		String record = run(WebApp.login(tag, "pw"), "bpmopen", 444, "CarScheduleWorkFlow", "select id from oa_vehicle_carapply where reason='" + tag
				+ "'", "p_wf_recordId", "formId", "" + id, "reason", tag, "startaddress", "总部", "endaddress", "机场", "passengersnum", "",
				"destineDate", "2026-12-20", "edestineDate", "2026-12-20", "startHour", "8", "startMinutes", "30", "endHour", "12", "endMinutes", "0");
		// The where clause requires passengersnum to be null, so the blank was stored as null and
		// the flow still finished.
		assertEquals("1|机场", sql("select concat(applystatus, '|', endaddress) from oa_vehicle_carapply where passengersnum is null and id=" + record));
	}

	/** A card order whose form has no card rows. */
	@Test
	public void aCardOrderWithoutCardRowsIsSent() throws Exception {
		// Only the remark and applicant fields; no contentId or num.
		String record = run("nameCardAction", 35, "CardOrder", cardOrder, "cardOrderPO.cardOrderId", "cardOrderPO.remark", tag,
				"cardOrderPO.applyUserId", "0", "cardOrderPO.applyUserName", "系统管理员", "cardOrderPO.applyOrgId", "1");
		assertEquals("1", sql("select status from OA_CARDORDER where cardorderid=" + record));
	}

	/**
	 * Field initializers run in textual order, so tag is already set when this query string is
	 * built.
	 */
	private final String cardOrder = "select cardorderid from OA_CARDORDER where remark='" + tag + "'";

	private String[] cardOrderForm() {
		// contentId and num are posted empty, with the applicant as user 0 in organisation 1.
		return new String[] { "cardOrderPO.remark", tag, "cardOrderPO.applyUserId", "0", "cardOrderPO.applyUserName", "系统管理员", "cardOrderPO.applyOrgId",
				"1", "contentId", "", "num", "" };
	}

	@Test
	public void aCardOrderSentToTheEndOfATaskThatIsNotThereStaysAsItWas() throws Exception {
		// Only the start is posted; the send below targets a task id that no running task has.
		String[] started = start("nameCardAction", 35, "CardOrder", cardOrder, cardOrderForm());
		// the engine has no such task to complete (HTTP 500): the completing method has not run
		send("nameCardAction", started, "cardOrderPO.cardOrderId", "99999999", "end");
		// The order keeps status 0 from its start, and its one running task is still there.
		assertEquals("0", sql("select status from OA_CARDORDER where cardorderid=" + started[0]));
		assertEquals("1", sql("select count(*) from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + started[1] + "'"));
	}

	@Test
	public void aDossierBorrowingIsSentFromItsStartForm() throws Exception {
		// borrowingForm also inserts the two dossiers, so it is called once per flow.
		String record = run("dossierBorrowAction", 37, "DossierWorkFlow", borrowing, "borrowId", borrowingForm());
		// dossier_ids gains a trailing comma: ids posted as "812341,812342" are stored as
		// "812341,812342,". Expected are status_flag 3 and borrow status 1.
		assertEquals("3|1|" + (id + 1) + "," + (id + 2) + ",|查阅", sql("select concat(status_flag, '|', dossier_borrow_status, '|', dossier_ids, '|', dossier_borrow_reason) from OA_DOSSIER_BORROW"
				+ " where dossier_borrow_id=" + record));
	}

	private final String borrowing = "select dossier_borrow_id from OA_DOSSIER_BORROW where title='" + tag + "'";

	/** A borrowing of two dossiers (made here) with its start form. */
	private String[] borrowingForm() throws Exception {
		// Side effect: inserts the two dossiers at id+1 and id+2 with status_flag 1; a second call
		// would insert the same ids again.
		sql("insert into OA_DOSSIER (dossier_id, status_flag) values (" + (id + 1) + ", '1'), (" + (id + 2) + ", '1')");
		return new String[] { "userId", "0", "userName", "系统管理员", "orgId", "1", "orgName", "总部", "ids", (id + 1) + "," + (id + 2), "borrowtype",
				"Dossier", "categoryId", "1", "categoryName", "文书", "title", tag, "borrowSdate", "2026-12-15", "borrowEdate", "2026-12-31", "borrowReason",
				"查阅" };
	}

	@Test
	public void aDossierBorrowingWhoseCompletingMethodFailsIsRefusedAtTheEndAndItsTaskStaysOpen() throws Exception {
		// Started, then sent straight to the end below, skipping approve.
		String[] started = start("dossierBorrowAction", 37, "DossierWorkFlow", borrowing, borrowingForm());
		String task = sql("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + started[1] + "'");
		// a form its completing method cannot read (the borrower's id)
		assertEquals("-3", WebApp.Client.result(send("dossierBorrowAction", started, "borrowId", task, "end", "userId", "x").body()));
		// After the -3 result the same task is still running, END_TIME_ is still null, and the
		// borrowing keeps status_flag 2 and borrow status 0 as the start left it.
		assertEquals(task, sql("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + started[1] + "'"));
		assertEquals(null, sql("select END_TIME_ from EZ_FLOW_HI_PROCINST where ID_='" + started[1] + "'"));
		assertEquals("2|0", sql("select concat(status_flag, '|', dossier_borrow_status) from OA_DOSSIER_BORROW where dossier_borrow_id=" + started[0]));
	}

	/** A task's feedback whose content its start takes; its eight attachments, more than its record's list of them holds, refused at the end. */
	@Test
	public void aFeedbackWhoseAttachmentsItsRecordCannotTakeIsRefusedAtTheEndAndItsTaskStaysOpen() throws Exception {
		// The feedback row exists first; the start names it as the parent record, and its record
		// query returns that same id.
		sql("insert into cbdb_rwfk (id, taskname) values (" + id + ", '" + tag + "')");
		String[] started = start("bpmopen", 308, "RwdbWorkFlow", "select id from cbdb_rwfk where id=" + id, "formId", "0", "p_wf_pareRecordId", "" + id,
				"RWFKCONTENTTEXT", "已完成六成");
		// The start alone has already written the content text into rwfkcontent.
		assertEquals("已完成六成", sql("select rwfkcontent from cbdb_rwfk where id=" + id));
		String task = sql("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + started[1] + "'");
		String names = "", saves = "";
		// Builds eight names and eight save names, each list joined by "|", e.g.
		// "第1周工作进展情况汇报材料.docx|第2周工作进展情况汇报材料.docx|…".
		for (int i = 1; i <= 8; i++) {
			names += (i > 1 ? "|" : "") + "第" + i + "周工作进展情况汇报材料.docx";
			saves += (i > 1 ? "|" : "") + "2026121510300" + i + "000123.docx";
		}
		// The send to the end posts the eight attachments under the component key _a; the result
		// must be -3.
		assertEquals("-3", WebApp.Client.result(send("bpmopen", started, "p_wf_recordId", task, "end", "new_component_attachments", "_a",
				"attachments_a_fileName", names, "attachments_a_saveName", saves).body()));
		assertEquals(task, sql("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + started[1] + "'"));
		// sfshtg is still null after the refused send.
		assertEquals(null, sql("select sfshtg from cbdb_rwfk where id=" + id));
	}

	@Test
	public void aJointlySupervisedTaskIsSentFromItsStartForm() throws Exception {
		// orgIds is posted in *1* form, alongside orgNames 总部.
		String record = run("unionTask", 130, "urgeFlow", "select taskid from UNION_TASK where taskname='" + tag + "'", "p_wf_recordId",
				"taskname", tag, "orgNames", "总部", "orgIds", "*1*", "taskRemark", "年底前完成", "startTime", "2026-12-15", "endTime", "2026-12-31");
		// taskstatus is -1 after the end, and optiondepart carries the posted orgNames.
		assertEquals("-1|总部|年底前完成", sql("select concat(taskstatus, '|', optiondepart, '|', taskremark) from UNION_TASK where taskid=" + record));
	}

	@Test
	public void aBudgetCostClaimIsSentFromItsStartFormAgainstItsSubject() throws Exception {
		sql("insert into OA_BUDGET_SECTION (sectionid, sectionname) values (" + id + ", '" + tag + "')");
		sql("insert into OA_BUDGET_SUBJECT (subjectid, subjectname) values (" + id + ", '" + tag + "')");
		// max(i.id) picks a single info row in case several exist for the section.
		String record = run("budgetCost", 0, "BudgetCost", "select max(i.id) from OA_BUDGET_COSTWORKFLOWINFO i, OA_BUDGET_COSTWORKFLOW w"
				+ " where i.workflowid=w.id and w.sectionid=" + id, "bcwfId", "sectionid", "" + id, "budgetCostPO.costyear", "2026", "subjectIdsKey",
				id + "_0", id + "_year", "1200", "ttotal_total", "1200", "budgetReason", "差旅");
		assertEquals("100|1200|差旅", sql("select concat(workflowstatus, '|', round(totalamount), '|', budgetreason) from OA_BUDGET_COSTWORKFLOW"
				+ " where sectionid=" + id));
		// No cost row is inserted here, yet after the flow one exists for this section and subject
		// with mar 100, a twelfth of the 1200 claimed for the year.
		assertEquals("100", sql("select round(mar) from OA_BUDGET_COST where section_id=" + id + " and subject_id=" + id));
		// A plain single-value read of the section's info row equals the max taken above.
		assertEquals(record, sql("select i.id from OA_BUDGET_COSTWORKFLOWINFO i, OA_BUDGET_COSTWORKFLOW w where i.workflowid=w.id and w.sectionid=" + id));
	}

	@Test
	public void aBudgetAdjustmentIsSentFromItsStartFormAgainstItsMonth() throws Exception {
		sql("insert into OA_BUDGET_SECTION (sectionid, sectionname) values (" + id + ", '" + tag + "')");
		sql("insert into OA_BUDGET_SUBJECT (subjectid, subjectname) values (" + id + ", '" + tag + "')");
		sql("insert into OA_BUDGET_COST (costid, section_id, subject_id, costyear, mar, costamount) values (" + id + ", " + id + ", " + id
				+ ", '2026', 100, 1200)");
		// Month 3 and amount 300, against a mar of 100.
		String record = run("budgetCostAdjust", 0, "BudgetCostAdjust", "select adjustid from OA_BUDGET_COSTADJUST where section_id=" + id,
				"p_wf_recordId", "sectionid", "" + id, "subjectid", "" + id, "budgetCostAdjustPO.adjustyear", "2026", "budgetCostAdjustPO.adjustmonth",
				"3", "budgetCostAdjustPO.adjustamount", "300");
		// taken from the month's budget as it stood; the month itself raised once approved
		assertEquals("100|400|100", sql("select concat(round(fromadjustamount), '|', round(toadjustamount), '|', adjuststatus) from OA_BUDGET_COSTADJUST"
				+ " where adjustid=" + record));
		// mar is raised to 100 + 300 = 400.
		assertEquals("400", sql("select round(mar) from OA_BUDGET_COST where costid=" + id));
	}
}
