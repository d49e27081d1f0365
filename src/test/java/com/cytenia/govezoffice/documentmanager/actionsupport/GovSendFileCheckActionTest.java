/*
 * Takes a review submission through the GovDocSendCheckProcess actions and
 * wFOperate!completeProcess as admin, using a workflow whose rows the test inserts itself. From
 * one id chosen per run, the test derives the table, process and transition ids, the activities
 * id+1 and id+2, and the work rows id+10 and id+11. Draft, step save, completion and viewing
 * follow one another in that order, because each step needs the record or the work rows the
 * earlier steps made. Cleanup deletes by those same ids, removing comments, work and flow rows
 * before the record and its attachments.
 */
package com.cytenia.govezoffice.documentmanager.actionsupport;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A review submission through GovDocSendCheckProcess!*: kept as a draft, its title changed at a
 * step of its legacy flow (the record, the flow's to-do rows and the handler's draft comment),
 * finished by the flow's last step, shown, and a record id that is no number refused.
 */
@RunWith(WebApp.Runner.class)
public class GovSendFileCheckActionTest {

	/**
	 * The id comes from the clock, so that reruns rarely meet leftovers; id+1, id+2, id+10 and
	 * id+11 must also be free in their tables.
	 */
	private final long id = 930000 + System.nanoTime() % 30000;
	private final String tag = "sfc" + id;

	@After
	public void remove() throws Exception {
		// Draft comments are keyed by work id, so this removes the one left by the step save on
		// work id+11.
		sql("delete from WF_DEALWITHCOMMENT_DRAFT where WORKID=" + (id + 11));
		sql("delete from wf_dealwithcomment where wf_dealwith_id in (select wf_dealwith_id from wf_dealwith where databasetable_id=" + id + ")");
		sql("delete from wf_dealwith where databasetable_id=" + id);
		sql("delete from wf_work where worktable_id=" + id);
		sql("delete from wf_transitionrestriction where wf_transition_id=" + id);
		sql("delete from wf_transition where wf_transition_id=" + id);
		sql("delete from wf_activity where wf_workflowprocess_id=" + id);
		sql("delete from wf_workflowprocess where wf_workflowprocess_id=" + id);
		sql("delete from GOV_SENDFILECHECKWITHWF_ACC where sendfilecheck_id in (select sendfilecheck_id from GOV_SENDFILECHECKWITHWORKFLOW where tableid="
				+ id + ")");
		sql("delete from GOV_SENDFILECHECKWITHWORKFLOW where tableid=" + id);
	}

	@Test
	public void aSubmissionIsDraftedChangedAtItsStepAndFinished() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// The draft is saved with the table id, so its record can be found at 361 by tableid
		// alone.
		String draft = admin.post("/GovDocSendCheckProcess!saveDraft.action", "sendFileCheckTitle", tag + "请示", "sendFileCheckComeUnit", "财务部",
				"p_wf_tableId", "" + id).body();
		String record = sql("select sendfilecheck_id from GOV_SENDFILECHECKWITHWORKFLOW where tableid=" + id);
		// The draft response returns the new record's id as recordIdTemp.
		assertTrue(draft, draft.contains("\"recordIdTemp\":\"" + record + "\""));
		assertTrue(admin.get("/GovDocSendCheckProcess!sendCheckListDraftList.action").body().contains(tag + "请示"));

		// the flow (审核 its last step) as its start leaves it: the writer's work done, admin's to do at 审核
		sql("insert into wf_workflowprocess (wf_workflowprocess_id, workflowprocessname, domain_id, processtype, accessdatabaseid, formclassname,"
				+ " formclasscompmethod) values (" + id + ", '文件送审', 0, 1, " + id + ", 'GovSendFileCheckWorkFlow', 'complete')");
		// Two activities share the process, and the transition on 371 leads from the first to the
		// second.
		sql("insert into wf_activity (wf_activity_id, wf_workflowprocess_id, activityname, activitybeginend, activityclass, participanttype,"
				+ " allowcancel, allowstandfor, presstype, deadlinetime, pressmotiontime) values (" + (id + 1) + ", " + id + ", '拟稿', 1, 1, 2, 1, 0,"
				+ " 0, -1, -1), (" + (id + 2) + ", " + id + ", '审核', 2, 1, 2, 1, 0, 0, -1, -1)");
		sql("insert into wf_transition (wf_transition_id, transitionFrom, transitionTo) values (" + id + ", " + (id + 1) + ", " + (id + 2) + ")");
		sql("insert into wf_transitionrestriction (wf_transitionrestriction_id, wf_transition_id, domain_id) values (" + id + ", " + id + ", 0)");
		String work = "insert into wf_work (wf_work_id, wf_curemployee_id, wf_submitemployee_id, worksubmitperson, workstatus, workfiletype,"
				+ " workcurstep, worktitle, workactivity, workprocess_id, worktable_id, workrecord_id, workstepcount, workstartflag, domain_id,"
				+ " worklistcontrol, workdelete, isforktask, forkstepcount, forkid, issubprocwork, worksubmittime) values (";
		// The writer's work at the first step is done (workstatus 1) and marks the start.
		sql(work + (id + 10) + ", 0, 0, '系统管理员', 1, '文件送审', '拟稿', '" + tag + "请示', " + (id + 1) + ", " + id + ", " + id + ", " + record
				+ ", 0, 1, '0', 1, 0, 0, 0, 0, 0, now())");
		// Admin's open work (workstatus 0) is at the second step with step count 2, and it is the
		// work id the save and completion below use.
		sql(work + (id + 11) + ", 0, 0, '系统管理员', 0, '文件送审', '审核', '" + tag + "请示', " + (id + 2) + ", " + id + ", " + id + ", " + record
				+ ", 2, 0, '0', 1, 0, 0, 0, 0, 0, now())");

		// A save at the step changes the record's title, retitles both of the flow's work rows
		// (checked at 384) and keeps include_comment as the handler's draft comment for that work.
		admin.post("/GovDocSendCheckProcess!save.action", "p_wf_tableId", "" + id, "p_wf_recordId", record, "p_wf_workId", "" + (id + 11),
				"sendFileCheckTitle", tag + "请示（改）", "include_comment", "请复核");
		assertEquals(tag + "请示（改）", sql("select sendfilecheck_title from GOV_SENDFILECHECKWITHWORKFLOW where sendfilecheck_id=" + record));
		assertEquals("2", sql("select count(*) from wf_work where worktable_id=" + id + " and worktitle='" + tag + "请示（改）'"));
		assertEquals("请复核", sql("select CONTENT from WF_DEALWITHCOMMENT_DRAFT where WORKID=" + (id + 11)));

		// Completing the last step also saves the leader comment from the same form into the
		// record.
		assertEquals("success", WebApp.Client.result(admin.post("/wFOperate!completeProcess.action", "p_wf_workId", "" + (id + 11), "p_wf_tableId",
				"" + id, "p_wf_recordId", record, "p_wf_processId", "" + id, "p_wf_cur_activityId", "" + (id + 2), "p_wf_cur_activityName", "审核",
				"p_wf_stepCount", "2", "p_wf_isStandForWork", "0", "include_comment", "同意", "p_wf_titleFieldName", "",
				"sendFileCheckLeaderComment", "同意上报").body()));
		assertEquals("1|同意上报", sql("select concat(transactstatus, '|', sendfilecheck_leadercomment) from GOV_SENDFILECHECKWITHWORKFLOW"
				+ " where sendfilecheck_id=" + record));

		assertTrue(admin.get("/GovDocSendCheckProcess!viewDoc.action?p_wf_tableId=" + id + "&p_wf_recordId=" + record).body().contains(tag + "请示（改）"));
		// A record id that is not a number is refused, and the page shows the message
		// HTML-escaped.
		assertTrue(admin.get("/GovDocSendCheckProcess!viewDoc.action?p_wf_recordId=" + record + "x").body().contains("viewDoc -&gt; illegal"));
	}
}
