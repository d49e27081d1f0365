package com.cytenia.ezoffice.form;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The business records past their start forms: each held by its legacy flow at the last step (as
 * the flow's start leaves it), finished there through wFOperate!completeProcess, which runs the
 * process's form class (contracts, card orders, dossier and ISO borrowings, budget adjustments).
 */
@RunWith(WebApp.Runner.class)
public class BusinessFlowsTest {

	private final long id = 900000 + System.nanoTime() % 30000 * 10;

	@After
	public void remove() throws Exception {
		sql("delete from wf_dealwithcomment where wf_dealwith_id in (select wf_dealwith_id from wf_dealwith where databasetable_id=" + id + ")");
		sql("delete from wf_dealwith where databasetable_id=" + id);
		sql("delete from wf_work where worktable_id=" + id);
		sql("delete from wf_transitionrestriction where wf_transition_id=" + id);
		sql("delete from wf_transition where wf_transition_id=" + id);
		sql("delete from wf_activity where wf_workflowprocess_id=" + id);
		sql("delete from wf_workflowprocess where wf_workflowprocess_id=" + id);
		sql("delete from OA_CONTRACT_ACCESSORY where contract_id=" + id);
		sql("delete from OA_CONTRACT where contract_id=" + id);
		sql("delete from OA_CARDORDER where cardorderid=" + id);
		sql("delete from OA_DOSSIER_BORROW where dossier_borrow_id=" + id);
		sql("delete from OA_DOSSIER where dossier_id in (" + (id + 1) + ", " + (id + 2) + ")");
		sql("delete from oa_isoborrowuser where isoborrowuser_id=" + id);
		sql("delete from OA_BUDGET_COSTADJUST where adjustid=" + id);
		sql("delete from OA_BUDGET_COST where section_id=" + id);
		sql("delete from OA_BUDGET_SUBJECT where subjectid=" + id);
		sql("delete from OA_BUDGET_SECTION where sectionid=" + id);
	}

	/** Process id (拟稿, then 审批 last) on form class formClass; the record's works as its start leaves them, admin's at 审批. */
	private void startedFlow(String formClass) throws Exception {
		sql("insert into wf_workflowprocess (wf_workflowprocess_id, workflowprocessname, domain_id, processtype, accessdatabaseid, formclassname,"
				+ " formclassmethod, formclasscompmethod) values (" + id + ", '" + formClass + "', 0, 1, " + id + ", '" + formClass + "', 'save', 'complete')");
		sql("insert into wf_activity (wf_activity_id, wf_workflowprocess_id, activityname, activitybeginend, activityclass, participanttype,"
				+ " allowcancel, allowstandfor, presstype, deadlinetime, pressmotiontime) values (" + (id + 1) + ", " + id + ", '拟稿', 1, 1, 2, 1, 0,"
				+ " 0, -1, -1), (" + (id + 2) + ", " + id + ", '审批', 2, 1, 2, 1, 0, 0, -1, -1)");
		sql("insert into wf_transition (wf_transition_id, transitionFrom, transitionTo) values (" + id + ", " + (id + 1) + ", " + (id + 2) + ")");
		sql("insert into wf_transitionrestriction (wf_transitionrestriction_id, wf_transition_id, domain_id) values (" + id + ", " + id + ", 0)");
		String work = "insert into wf_work (wf_work_id, wf_curemployee_id, wf_submitemployee_id, worksubmitperson, workstatus, workfiletype,"
				+ " workcurstep, worktitle, workactivity, workprocess_id, worktable_id, workrecord_id, workstepcount, workstartflag, domain_id,"
				+ " worklistcontrol, workdelete, isforktask, forkstepcount, forkid, issubprocwork, worksubmittime) values (";
		sql(work + (id + 5) + ", 0, 0, '系统管理员', 1, 'f', '拟稿', 't', " + (id + 1) + ", " + id + ", " + id + ", " + id
				+ ", 0, 1, '0', 1, 0, 0, 0, 0, 0, now())");
		sql(work + (id + 6) + ", 0, 0, '系统管理员', 0, 'f', '审批', 't', " + (id + 2) + ", " + id + ", " + id + ", " + id
				+ ", 2, 0, '0', 1, 0, 0, 0, 0, 0, now())");
	}

	/** The last handler (admin) finishes the flow with the form's fields; the answer's result and the works' states. */
	private String finish(String... fields) throws Exception {
		String[] ids = { "p_wf_workId", "" + (id + 6), "p_wf_tableId", "" + id, "p_wf_recordId", "" + id, "p_wf_processId", "" + id,
				"p_wf_cur_activityId", "" + (id + 2), "p_wf_cur_activityName", "审批", "p_wf_stepCount", "2", "p_wf_isStandForWork", "0",
				"include_comment", "同意", "p_wf_titleFieldName", "" };
		String[] all = new String[ids.length + fields.length];
		System.arraycopy(ids, 0, all, 0, ids.length);
		System.arraycopy(fields, 0, all, ids.length, fields.length);
		String result = WebApp.Client.result(WebApp.login("admin", "admin").post("/wFOperate!completeProcess.action", all).body());
		return result + " " + sql("select group_concat(workstatus order by wf_work_id) from wf_work where worktable_id=" + id);
	}

	@Test
	public void aContractIsApproved() throws Exception {
		sql("insert into OA_CONTRACT (contract_id, contract_code, contract_name, contracttype_id, contract_countmoney, appstatus, domain_id, createemp,"
				+ " createorg) values (" + id + ", 'HT" + id + "', '设备维护合同', 1, 8000, '0', 0, 0, 1)");
		startedFlow("ContractFlow");
		assertEquals("success 100,101", finish("Contractcode", "HT" + id, "ContractName", "设备维护合同", "searchContractType", "1",
				"ContractCountMoney", "7500", "realFileName", "", "saveFileName", ""));
		assertEquals("1|7500", sql("select concat(appstatus, '|', contract_countmoney) from OA_CONTRACT where contract_id=" + id));
	}

	@Test
	public void aCardOrderIsGranted() throws Exception {
		sql("insert into OA_CARDORDER (cardorderid, applyuserid, applyusername, applyorgid, applytime, status, domainid, createduserid,"
				+ " createdorgid, remark) values (" + id + ", '0', '系统管理员', '1', now(), '0', '0', '0', '1', '新员工名片')");
		startedFlow("CardOrder");
		assertEquals("success 100,101", finish("cardOrderPO.cardOrderId", "" + id, "cardOrderPO.applyUserId", "0", "cardOrderPO.applyUserName",
				"系统管理员", "cardOrderPO.applyOrgId", "1", "cardOrderPO.createdUserId", "0", "cardOrderPO.remark", "新员工名片", "contentId", "", "num", ""));
		assertEquals("1", sql("select status from OA_CARDORDER where cardorderid=" + id));
	}

	@Test
	public void aDossierBorrowingLendsItsDossiers() throws Exception {
		sql("insert into OA_DOSSIER (dossier_id, status_flag) values (" + (id + 1) + ", '1'), (" + (id + 2) + ", '1')");
		String ids = (id + 1) + "," + (id + 2) + ",";
		sql("insert into OA_DOSSIER_BORROW (dossier_borrow_id, dossier_borrow_userid, dossier_borrow_orgid, dossier_ids, dossier_borrow_status,"
				+ " status_flag, domain_id) values (" + id + ", 0, 1, '" + ids + "', '0', '2', 0)");
		startedFlow("DossierWorkFlow");
		assertEquals("success 100,101", finish("borrowId", "" + id, "userId", "0", "userName", "系统管理员", "orgId", "1", "orgName", "总部", "ids",
				ids, "borrowtype", "Dossier", "categoryId", "1", "title", "合同卷", "borrowSdate", "2026-12-15", "borrowEdate", "2026-12-31",
				"borrowReason", "审计查阅"));
		assertEquals("1|3|审计查阅", sql("select concat(dossier_borrow_status, '|', status_flag, '|', dossier_borrow_reason) from OA_DOSSIER_BORROW"
				+ " where dossier_borrow_id=" + id));
		assertEquals("3," + id + ";3," + id, sql("select group_concat(concat(status_flag, ',', borrow_id) separator ';') from OA_DOSSIER"
				+ " where dossier_id in (" + (id + 1) + ", " + (id + 2) + ")"));
	}

	@Test
	public void anIsoBorrowingIsGranted() throws Exception {
		sql("insert into oa_isoborrowuser (isoborrowuser_id, domain_id, borrowstatus) values (" + id + ", 0, '0')");
		startedFlow("IsoWorkFlow");
		assertEquals("success 100,101", finish("po.isoBorrowUserId", "" + id));
		assertEquals("1", sql("select borrowstatus from oa_isoborrowuser where isoborrowuser_id=" + id));
	}

	@Test
	public void aBudgetAdjustmentRaisesItsMonthOnceApproved() throws Exception {
		sql("insert into OA_BUDGET_SECTION (sectionid, sectionname) values (" + id + ", 'ba" + id + "')");
		sql("insert into OA_BUDGET_SUBJECT (subjectid, subjectname) values (" + id + ", 'ba" + id + "')");
		sql("insert into OA_BUDGET_COST (costid, section_id, subject_id, costyear, mar, costamount) values (" + id + ", " + id + ", " + id
				+ ", '2026', 100, 1200)");
		sql("insert into OA_BUDGET_COSTADJUST (adjustid, section_id, subject_id, cost_id, adjustyear, adjustmonth, adjustamount, adjuststatus)"
				+ " values (" + id + ", " + id + ", " + id + ", " + id + ", '2026', '3', 300, 1)");
		startedFlow("BudgetCostAdjust");
		assertEquals("success 100,101", finish("sectionid", "" + id, "subjectid", "" + id, "budgetCostAdjustPO.adjustyear", "2026",
				"budgetCostAdjustPO.adjustmonth", "3", "budgetCostAdjustPO.adjustamount", "300"));
		assertEquals("100", sql("select adjuststatus from OA_BUDGET_COSTADJUST where adjustid=" + id));
		assertEquals("400", sql("select round(mar) from OA_BUDGET_COST where costid=" + id));
	}
}
