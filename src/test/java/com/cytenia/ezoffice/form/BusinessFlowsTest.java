/*
 * Drives legacy two-step flows end to end over HTTP and checks the business rows they leave
 * behind. Each test builds a short-lived process keyed by the per-instance id: a 拟稿 activity, a 审批
 * activity and one transition between them. run then posts saveProcess, updateProcess and
 * completeProcess in that order, reading the current work row back from wf_work before each later
 * post. The saved record's id is captured after the first post into the record field, which feeds
 * the later posts and cleanup. The After method deletes every row keyed by id, tag or record, so
 * runs can share one database.
 */
package com.cytenia.ezoffice.form;

import static com.cytenia.start.TestDb.sql;
import static com.cytenia.start.TestDb.join;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The business records on their legacy flows: started from the start screen (wFOperate!saveProcess
 * saves the record through the process's form class and makes the first work), sent on
 * (wFOperate!updateProcess, the form's update) and finished at the last step
 * (wFOperate!completeProcess, the form's complete): contracts, card orders, dossier and ISO
 * borrowings, budget cost claims and adjustments, review submissions.
 */
@RunWith(WebApp.Runner.class)
public class BusinessFlowsTest {

	/**
	 * For a non-negative nanoTime this is a multiple of ten from 900000 to 1199990, so the id+1
	 * and id+2 rows it also claims stay below the next possible id; e.g. a remainder of 1234 gives
	 * 912340, with activities and dossiers at 912341 and 912342.
	 */
	private final long id = 900000 + System.nanoTime() % 30000 * 10;
	/**
	 * Marks the rows whose keys this code does not choose (contract code, card order remark,
	 * borrowing title, review title), so cleanup can find them by text.
	 */
	private final String tag = "bf" + id;
	/**
	 * Starts at "0" so the oa_isoborrowuser delete in remove is still valid SQL when run never set
	 * it; run overwrites it with the work record id.
	 */
	private String record = "0";

	@After
	public void remove() throws Exception {
		// Child rows go first throughout: a delete that selects through a parent table (here
		// wf_dealwith) must run before that parent's own delete, or its subquery would match
		// nothing and leave the children behind.
		sql("delete from wf_dealwithcomment where wf_dealwith_id in (select wf_dealwith_id from wf_dealwith where databasetable_id=" + id + ")");
		sql("delete from wf_dealwith where databasetable_id=" + id);
		// tableId is compared as a quoted string here, unlike the numeric columns around it.
		sql("delete from WF_DEALWITHLOG where tableId='" + id + "'");
		sql("delete from wf_work where workprocess_id=" + id);
		sql("delete from wf_proceedtransition where wf_proceedactivity_id in (select wf_proceedactivity_id from wf_proceedactivity where ttable_id=" + id + ")");
		sql("delete from wf_proceedactivity where ttable_id=" + id);
		sql("delete from EZ_BPMPOOL_PROCINST where POOL_OLDPROCESS_ID=" + id);
		sql("delete from EZ_BPMPOOL_PROCESS where POOL_PROCESS_ID=" + id);
		sql("delete from wf_transitionrestriction where wf_transition_id=" + id);
		sql("delete from wf_transition where wf_transition_id=" + id);
		sql("delete from wf_activity where wf_workflowprocess_id=" + id);
		sql("delete from wf_workflowprocess where wf_workflowprocess_id=" + id);
		// Same child-first order for contracts: accessories are found through OA_CONTRACT by code,
		// so they are removed before the contract.
		sql("delete from OA_CONTRACT_ACCESSORY where contract_id in (select contract_id from OA_CONTRACT where contract_code='" + tag + "')");
		sql("delete from OA_CONTRACT_CHANGE where talk_code='" + tag + "'");
		sql("delete from OA_CONTRACT where contract_code='" + tag + "'");
		sql("delete from OA_CARDORDER where remark='" + tag + "'");
		sql("delete from OA_DOSSIER_BORROW where title='" + tag + "'");
		// The two dossiers that only the borrowing test inserts, at id+1 and id+2.
		sql("delete from OA_DOSSIER where dossier_id in (" + (id + 1) + ", " + (id + 2) + ")");
		// The ISO borrowing row carries neither id nor tag, so it is found only by the record id
		// that run captured.
		sql("delete from oa_isoborrowuser where isoborrowuser_id=" + record);
		// Cost workflow info rows are reached through their workflow's section, so they go before
		// OA_BUDGET_COSTWORKFLOW.
		sql("delete from OA_BUDGET_COSTWORKFLOWINFO where workflowid in (select id from OA_BUDGET_COSTWORKFLOW where sectionid=" + id + ")");
		sql("delete from OA_BUDGET_COSTWORKFLOW where sectionid=" + id);
		sql("delete from OA_BUDGET_COSTADJUST where section_id=" + id);
		sql("delete from OA_BUDGET_COST where section_id=" + id);
		sql("delete from OA_BUDGET_SUBJECT where subjectid=" + id);
		sql("delete from OA_BUDGET_SECTION where sectionid=" + id);
		sql("delete from GOV_SENDFILECHECKWITHWORKFLOW where sendfilecheck_title='" + tag + "'");
	}

	/**
	 * A process (拟稿, then 审批 last) on the form class, started from its start screen with the form, sent on to 审批 and
	 * finished there by admin, the record's id given to the later steps as recordField; answers the record.
	 */
	private String run(String formClass, int moduleId, String recordField, String... form) throws Exception {
		// No start screen is opened; the flow starts straight from saveProcess.
		return run(null, formClass, moduleId, recordField, form);
	}

	/** As above, the start form first opened at the module's start screen (screen, with the pool process' id), which names the process and its form. */
	private String run(String screen, String formClass, int moduleId, String recordField, String... form) throws Exception {
		// The process names formClass as its form class, with 'save' as its save method and
		// 'complete' as its completing method; id is also its accessdatabaseid, and the posts
		// below send id as p_wf_tableId.
		sql("insert into wf_workflowprocess (wf_workflowprocess_id, workflowprocessname, domain_id, processtype, accessdatabaseid, formclassname,"
				+ " formclassmethod, formclasscompmethod, ispublish) values (" + id + ", '" + formClass + "', 0, 1, " + id + ", '" + formClass
				+ "', 'save', 'complete', 1)");
		// Activity id+1 is 拟稿 and id+2 is 审批, differing in activitybeginend (1 and 2) and
		// participanttype (5 and 2); the posts below name these same ids as the current and next
		// activities.
		sql("insert into wf_activity (wf_activity_id, wf_workflowprocess_id, activityname, activitybeginend, activityclass, participanttype,"
				+ " transacttype, trantype, allowcancel, allowstandfor, presstype, deadlinetime, pressmotiontime, subproctype) values (" + (id + 1)
				+ ", " + id + ", '拟稿', 1, 1, 5, '0', '0', 1, 0, 0, -1, -1, 0), (" + (id + 2) + ", " + id + ", '审批', 2, 1, 2, '0', '0', 1, 0, 0, -1, -1, 0)");
		// The one transition, also numbered id, leads from 拟稿 to 审批; its restriction row opens it
		// for domain 0.
		sql("insert into wf_transition (wf_transition_id, transitionFrom, transitionTo) values (" + id + ", " + (id + 1) + ", " + (id + 2) + ")");
		sql("insert into wf_transitionrestriction (wf_transitionrestriction_id, wf_transition_id, domain_id) values (" + id + ", " + id + ", 0)");
		// Registers the process in the pool under the same id with moduleId as its module; the
		// start screen finds the process through this row.
		sql("insert into EZ_BPMPOOL_PROCESS (POOL_PROCESS_ID, POOL_PROCESS_TYPE, POOL_FORMTYPE, POOL_PROCESS_NAME, POOL_OLDPROCESS_ID,"
				+ " POOL_OLDPROCESS_FORMID, POOL_MODULEID) values (" + id + ", 0, 0, '" + formClass + "', " + id + ", " + id + ", " + moduleId + ")");
		WebApp.Client admin = WebApp.login("admin", "admin");
		if (screen != null) {
			// The page must list p_wf_processId and p_wf_tableId both equal to id, showing that
			// the pool id was resolved to this process and its table.
			String start = admin.get(screen + "?p_wf_pool_processId=" + id).body();
			assertTrue(start, start.contains("<tr><th>p_wf_processId</th><td>" + id) && start.contains("<tr><th>p_wf_tableId</th><td>" + id));
		}
		// The form fields are posted together with the flow fields. The next activity is 拟稿
		// (id+1), and the deal-user key built from that activity's id names its handler, so the
		// first work is made for that step.
		assertEquals("success", WebApp.Client.result(admin.post("/wFOperate!saveProcess.action", join(form, "p_wf_processId", "" + id,
				"p_wf_tableId", "" + id, "p_wf_processType", "1", "p_wf_processName", formClass, "p_wf_remindField", "null", "p_wf_mainLinkFile",
				"/defaultroot/wfopenflow!updateProcess.action", "p_wf_next_activityId", "" + (id + 1), "p_wf_next_activityName", "拟稿",
				"p_wf_allowStandFor", "0", "pressType", "0", "pressDealType", "0", "pressMotionTimeType", "0", "deadLineTime", "-1", "pressTime", "-1",
				"userType", "5", "processDeadlineDate", "0", "p_wf_isSubProcWork", "0", "p_wf_pareProcActiId", "0", "p_wf_pareStepCount", "0",
				"p_wf_pareTableId", "0", "p_wf_pareRecordId", "0", (id + 1) + "_deal_userId", "$0$")).body()));
		// The single work row with workstatus 0 now holds the record id the form class saved; it
		// goes into the field so cleanup sees it too.
		record = sql("select workrecord_id from wf_work where workprocess_id=" + id + " and workstatus=0");
		// Later posts carry the form again with the record under recordField, so the form class's
		// update and complete get the saved record's id under the name they read.
		String[] step = join(join(form, recordField, record), "p_wf_tableId", "" + id, "p_wf_recordId", record, "p_wf_processId", "" + id, "p_wf_processName", formClass,
				"p_wf_isStandForWork", "0", "p_wf_titleFieldName", "");
		// Sends 拟稿 (step 1) on to 审批 (id+2); the work id is looked up fresh because at this moment
		// only one work has workstatus 0.
		assertEquals("success", WebApp.Client.result(admin.post("/wFOperate!updateProcess.action", join(step, "p_wf_workId",
				sql("select wf_work_id from wf_work where workprocess_id=" + id + " and workstatus=0"), "p_wf_cur_activityId", "" + (id + 1),
				"p_wf_cur_activityName", "拟稿", "p_wf_stepCount", "1", "p_wf_next_activityId", "" + (id + 2), "p_wf_next_activityName", "审批",
				"userType", "2", "pressType", "0", "include_comment", "请批", "p_wf_activityClass", "1", "p_wf_allowCancel", "1",
				(id + 2) + "_deal_userId", "$0$")).body()));
		// Completes at 审批 as step 2; filtering on workcurstep='审批' picks the work made by the
		// send-on step.
		assertEquals("success", WebApp.Client.result(admin.post("/wFOperate!completeProcess.action", join(step, "p_wf_workId",
				sql("select wf_work_id from wf_work where workprocess_id=" + id + " and workstatus=0 and workcurstep='审批'"), "p_wf_cur_activityId",
				"" + (id + 2), "p_wf_cur_activityName", "审批", "p_wf_stepCount", "2", "include_comment", "同意")).body()));
		// Once completed, the process has no work left with workstatus 0.
		assertEquals("0", sql("select count(*) from wf_work where workprocess_id=" + id + " and workstatus=0"));
		return record;
	}

	@Test
	public void aContractIsApproved() throws Exception {
		run("/contract!conAdd.action", "ContractFlow", 92, "contractId", "Contractcode", tag, "ContractName", "设备维护合同", "searchContractType", "1",
				"ContractCountMoney", "7500", "realFileName", "", "saveFileName", "");
		// Reads status, money rounded to drop decimals, and the tagged code in one concat, so a
		// single assertion covers all three.
		assertEquals("1|7500|" + tag, sql("select concat(appstatus, '|', round(contract_countmoney), '|', contract_code) from OA_CONTRACT"
				+ " where contract_id=" + record));
		// sent on and finished with no attachment: no empty attachment is made
		assertEquals("0", sql("select count(*) from OA_CONTRACT_ACCESSORY where contract_id=" + record));
	}

	@Test
	public void aContractChangeIsApproved() throws Exception {
		sql("insert into OA_CONTRACT (contract_id, contract_code, contract_name, contracttype_id, contract_countmoney, appstatus, domain_id, createemp,"
				+ " createorg) values (" + id + ", '" + tag + "', '设备维护合同', 1, 8000, '1', 0, 0, 1)");
		// The contract inserted above must exist first because the change form names it by id; the
		// change's record id travels as p_wf_recordId.
		String record = run("ChangeContractFlow", 93, "p_wf_recordId", "ContractId", "" + id, "ContractContent", "延至明年", "TalkCode", tag,
				"TalkMoneyAdd", "500");
		assertEquals(id + "|1|500", sql("select concat(contract_id, '|', appstatus, '|', round(talk_moneyadd)) from OA_CONTRACT_CHANGE where change_id=" + record));
		// The change's content ends up on the contract itself, not only on the change row.
		assertEquals("延至明年", sql("select contract_content from OA_CONTRACT where contract_id=" + id));
	}

	@Test
	public void aCardOrderIsGranted() throws Exception {
		run("/nameCardAction!add.action", "CardOrder", 35, "cardOrderPO.cardOrderId", "cardOrderPO.applyUserId", "0", "cardOrderPO.applyUserName", "系统管理员",
				"cardOrderPO.applyOrgId", "1", "cardOrderPO.createdUserId", "0", "cardOrderPO.createdOrgId", "1", "cardOrderPO.remark", tag,
				"contentId", "", "num", "");
		assertEquals("1|系统管理员", sql("select concat(status, '|', applyusername) from OA_CARDORDER where cardorderid=" + record));
	}

	/** The same order with no card rows on its form. */
	@Test
	public void aCardOrderWithoutCardRowsIsGranted() throws Exception {
		run("/nameCardAction!add.action", "CardOrder", 35, "cardOrderPO.cardOrderId", "cardOrderPO.applyUserId", "0", "cardOrderPO.applyUserName", "系统管理员",
				"cardOrderPO.applyOrgId", "1", "cardOrderPO.remark", tag);
		assertEquals("1", sql("select status from OA_CARDORDER where cardorderid=" + record));
	}

	@Test
	public void aDossierBorrowingLendsItsDossiers() throws Exception {
		// Both dossiers start at status_flag 1.
		sql("insert into OA_DOSSIER (dossier_id, status_flag) values (" + (id + 1) + ", '1'), (" + (id + 2) + ", '1')");
		// Keeps a trailing comma; e.g. id 912340 gives "912341,912342,".
		String ids = (id + 1) + "," + (id + 2) + ",";
		run("DossierWorkFlow", 37, "borrowId", "userId", "0", "userName", "系统管理员", "orgId", "1", "orgName", "总部", "ids", ids,
				"borrowtype", "Dossier", "categoryId", "1", "categoryName", "文书", "title", tag, "borrowSdate", "2026-12-15", "borrowEdate",
				"2026-12-31", "borrowReason", "审计查阅");
		assertEquals("1|3|审计查阅", sql("select concat(dossier_borrow_status, '|', status_flag, '|', dossier_borrow_reason) from OA_DOSSIER_BORROW"
				+ " where dossier_borrow_id=" + record));
		// Both dossiers end at status_flag 3 with borrow_id set to the borrowing; since both rows
		// hold the same pair, the order in which group_concat joins them does not matter.
		assertEquals("3," + record + ";3," + record, sql("select group_concat(concat(status_flag, ',', borrow_id) separator ';') from OA_DOSSIER"
				+ " where dossier_id in (" + (id + 1) + ", " + (id + 2) + ")"));
	}

	@Test
	public void anIsoBorrowingIsGranted() throws Exception {
		// No start screen and module 0; the only form field is the borrow status, posted as 0 and
		// expected as 1 once finished.
		run("IsoWorkFlow", 0, "po.isoBorrowUserId", "po.borrowStatus", "0");
		assertEquals("1", sql("select borrowstatus from oa_isoborrowuser where isoborrowuser_id=" + record));
	}

	@Test
	public void aBudgetCostClaimIsApproved() throws Exception {
		sql("insert into OA_BUDGET_SECTION (sectionid, sectionname) values (" + id + ", '" + tag + "')");
		sql("insert into OA_BUDGET_SUBJECT (subjectid, subjectname) values (" + id + ", '" + tag + "')");
		// The subject is named through subjectIdsKey as id_0 and gets 1200 for the year under
		// id_year, matching the total; e.g. id 912340 posts "912340_0" and "912340_year".
		run("/budgetCost!toAdd.action", "BudgetCost", 0, "bcwfId", "sectionid", "" + id, "budgetCostPO.costyear", "2026", "subjectIdsKey", id + "_0", id + "_year",
				"1200", "ttotal_total", "1200", "budgetReason", "差旅");
		// The record the flow saved is the info row's id, joined back to its workflow by section.
		assertEquals(record, sql("select i.id from OA_BUDGET_COSTWORKFLOWINFO i, OA_BUDGET_COSTWORKFLOW w where i.workflowid=w.id and w.sectionid=" + id));
		assertEquals("100|1200|差旅", sql("select concat(workflowstatus, '|', round(totalamount), '|', budgetreason) from OA_BUDGET_COSTWORKFLOW"
				+ " where sectionid=" + id));
	}

	@Test
	public void aBudgetAdjustmentRaisesItsMonthOnceApproved() throws Exception {
		sql("insert into OA_BUDGET_SECTION (sectionid, sectionname) values (" + id + ", '" + tag + "')");
		sql("insert into OA_BUDGET_SUBJECT (subjectid, subjectname) values (" + id + ", '" + tag + "')");
		// The cost row starts with 100 in mar and 1200 for the year.
		sql("insert into OA_BUDGET_COST (costid, section_id, subject_id, costyear, mar, costamount) values (" + id + ", " + id + ", " + id
				+ ", '2026', 100, 1200)");
		run("/budgetCostAdjust!toAdd.action", "BudgetCostAdjust", 0, "adjustid", "sectionid", "" + id, "subjectid", "" + id, "budgetCostAdjustPO.adjustyear", "2026",
				"budgetCostAdjustPO.adjustmonth", "3", "budgetCostAdjustPO.adjustamount", "300");
		// Status 100; fromadjustamount keeps the month's 100 as it stood, and toadjustamount is
		// 100 + 300 = 400.
		assertEquals("100|100|400", sql("select concat(adjuststatus, '|', round(fromadjustamount), '|', round(toadjustamount)) from OA_BUDGET_COSTADJUST"
				+ " where adjustid=" + record));
		// The cost row's mar is raised to that same 400 once the flow completes.
		assertEquals("400", sql("select round(mar) from OA_BUDGET_COST where costid=" + id));
	}

	@Test
	public void aReviewSubmissionLeavesDraftAndIsDone() throws Exception {
		// Saves a draft outside any flow first; it is found by its tag with isdraft '1'.
		WebApp.login("admin", "admin").post("/GovDocSendCheckProcess!saveDraft.action", "sendFileCheckTitle", tag, "sendFileCheckComeUnit", "办公室");
		String draft = sql("select sendfilecheck_id from GOV_SENDFILECHECKWITHWORKFLOW where sendfilecheck_title='" + tag + "' and isdraft='1'");
		// The draft's id is posted as p_wf_recordId, and run must return that same id, so the
		// flow's record is the draft itself.
		assertEquals(draft, run("GovSendFileCheckWorkFlow", 34, "p_wf_recordId", "p_wf_recordId", draft, "sendFileCheckTitle", tag,
				"sendFileCheckComeUnit", "办公室"));
		// When finished, the row is no longer a draft, transactstatus is 1, and tableid holds the
		// process's table id.
		assertEquals("0|1|" + id, sql("select concat(isdraft, '|', transactstatus, '|', tableid) from GOV_SENDFILECHECKWITHWORKFLOW"
				+ " where sendfilecheck_id=" + draft));
	}
}
