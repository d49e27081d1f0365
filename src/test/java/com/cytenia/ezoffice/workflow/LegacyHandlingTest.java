package com.cytenia.ezoffice.workflow;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.workflow.common.util.NewWorkflowUtil;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowGetUsers;
import com.cytenia.ezoffice.workflow.common.util.WorkflowSync;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.ezoffice.workflow.vo.WorkLogVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The legacy workflow's handling records, as the handling buttons use them: who handled a step (and
 * his leader) as the next step's handlers, taking a sent work back while the next handler has not
 * opened it, the handling log and the sent-back comment.
 */
@RunWith(WebApp.Runner.class)
public class LegacyHandlingTest {

	private static final long A = 923611, B = 923612, LEADER = 923613, ID = 923621, TABLE = 923601, PROCESS = 923602;

	private final WorkFlowButtonBD bd = new WorkFlowButtonBD();

	private static void work(long id, long user, int status, int step, long activity, String stepName) throws Exception {
		exec("insert into wf_work (wf_work_id, wf_curemployee_id, workstatus, workcurstep, worktitle, workactivity, workprocess_id,"
				+ " worktable_id, workrecord_id, workstepcount, domain_id, worklistcontrol, workdelete, isforktask, forkstepcount, forkid) values ("
				+ id + ", " + user + ", " + status + ", '" + stepName + "', 'h34请假', " + activity + ", " + PROCESS + ", " + TABLE + ", " + ID + ", "
				+ step + ", '0', 1, 0, 0, 0, 0)");
	}

	/** A sent record: A handled step 1 (activity 11) with a comment and sent it to B at step 2 (activity 12). */
	@Before
	public void sent() throws Exception {
		WebApp.start();
		TestDb.user(A, "h34a", "h34甲");
		TestDb.user(B, "h34b", "h34乙");
		TestDb.user(LEADER, "h34l", "h34领导");
		exec("update org_employee set empleaderid='$" + LEADER + "$' where emp_id=" + A);
		exec("insert into wf_dealwith (wf_dealwith_id, databasetable_id, databaserecord_id, activityName, activity_id, nextActivityName,"
				+ " nextActivityId, curStepCount) values (" + ID + ", " + TABLE + ", " + ID + ", '填报', 11, '审批', 12, 1)");
		exec("insert into wf_dealwithcomment (wf_dealwithcomment_id, dealwithemployee_id, dealwithemployeecomment, dealwithtime,"
				+ " wf_dealwith_id) values (" + ID + ", " + A + ", '请批准', now(), " + ID + ")");
		work(ID, A, 101, 1, 11, "填报");
		work(ID + 1, B, 0, 2, 12, "审批");
	}

	@After
	public void clean() throws Exception {
		exec("delete from wf_work where workrecord_id=" + ID + " or wf_work_id between " + ID + " and " + (ID + 2));
		exec("delete from wf_dealwithcomment where dealwithemployee_id in (" + A + "," + B + "," + LEADER + ")");
		exec("delete from wf_dealwith where databaserecord_id=" + ID);
		exec("delete from WF_DEALWITHLOG where tableId='" + TABLE + "'");
		TestDb.removeUser(A);
		TestDb.removeUser(B);
		TestDb.removeUser(LEADER);
	}

	private static WorkVO work(long id, String step) {
		WorkVO vo = new WorkVO();
		vo.setId(new Long(id));
		vo.setProcessId(new Long(PROCESS));
		vo.setTableId(new Long(TABLE));
		vo.setRecordId(new Long(ID));
		vo.setActivity(new Long(11));
		vo.setStepCount(step);
		return vo;
	}

	@Test
	public void anEarlierStepsHandlersAndTheirLeadersAreTheNextHandlers() throws Exception {
		WorkFlowGetUsers users = new WorkFlowGetUsers(new String[0]);
		assertEquals("$" + A + "$", users.getOldActivityUser("" + TABLE, "" + PROCESS, "" + ID, "11").get(WorkFlowGetUsers.SCOPEID));
		assertEquals("$" + LEADER + "$", users.getOldActivityUserLeader("" + TABLE, "" + PROCESS, "" + ID, "11").get(WorkFlowGetUsers.SCOPEID));
		// a form field naming A by name gives his leader
		List leaders = new WorkflowSync().getLeaderListByName("h34甲");
		assertEquals(1, leaders.size());
		assertEquals("" + LEADER, ((Object[]) leaders.get(0))[0].toString());
		WorkVO at12 = work(ID + 1, "2");
		at12.setActivity(new Long(12));
		List front = bd.getFrontActivityOper(at12);
		assertEquals(1, front.size());
		assertEquals("h34甲", ((Object[]) front.get(0))[1]);
		// a send-back activity at step 2 goes to step 1's handler
		String[] back = new NewWorkflowUtil().getPreActivityUser("" + TABLE, "" + ID, "12", 2);
		assertEquals(1, back.length);
		assertEquals("" + A, back[0]);
	}

	@Test
	public void aSentWorkIsTakenBackOnlyWhileTheNextHandlerHasNotOpenedIt() throws Exception {
		assertTrue(bd.showUndoButton(work(ID, "1")));
		assertEquals("填报", bd.undoWork(work(ID, "1")));
		assertEquals("0", one("select workstatus from wf_work where wf_work_id=" + ID));
		assertEquals("0", one("select count(*) from wf_work where wf_work_id=" + (ID + 1)));
		assertEquals("0", one("select count(*) from wf_dealwith where wf_dealwith_id=" + ID));

		// sent again; once B opens his work (签收, logged) it can no longer be taken back
		exec("update wf_work set workstatus=101 where wf_work_id=" + ID);
		work(ID + 2, B, 0, 2, 12, "审批");
		WorkLogVO opened = new WorkLogVO();
		opened.setProcessId("" + PROCESS);
		opened.setTableId("" + TABLE);
		opened.setRecordId("" + ID);
		opened.setSendUserId("" + B);
		opened.setSendUserName("h34乙");
		opened.setSendAction("审批签收");
		opened.setReceiveUserName(" ");
		bd.setWorkViewedDate("" + (ID + 2), opened);
		bd.setWorkViewedDate("" + (ID + 2), opened);
		assertFalse(bd.showUndoButton(work(ID, "1")));
		List log = bd.getAllDealWithLog("" + PROCESS, "" + TABLE, "" + ID);
		assertEquals(1, log.size());
		assertEquals("h34乙|审批签收", ((Object[]) log.get(0))[0] + "|" + ((Object[]) log.get(0))[2]);
	}

	@Test
	public void theBackCommentIsTheLatestSentBackOne() throws Exception {
		assertEquals("", bd.getBackComment("" + PROCESS, "" + TABLE, "" + ID));
		exec("insert into wf_dealwith (wf_dealwith_id, databasetable_id, databaserecord_id, activityName, activity_id, curStepCount) values ("
				+ (ID + 1) + ", " + TABLE + ", " + ID + ", '审批', 12, 2)");
		exec("insert into wf_dealwithcomment (wf_dealwithcomment_id, dealwithemployee_id, dealwithemployeecomment, dealwithtime,"
				+ " wf_dealwith_id, commtype) values (" + (ID + 1) + ", " + B + ", '材料不全', now(), " + (ID + 1) + ", 1)");
		assertEquals("材料不全", bd.getBackComment("" + PROCESS, "" + TABLE, "" + ID));
		// the handling comments leave the sent-back one out
		List comments = new WorkFlowBD().getDealWithCommentNotBack("" + TABLE, "" + ID, "1");
		assertEquals(1, comments.size());
		assertEquals("请批准", ((Object[]) comments.get(0))[3]);
	}

	@Test
	public void aSendBackTellsTheSubmitterAndWithARangeTheHandlersSinceTheStep() throws Exception {
		exec("update wf_work set wf_submitemployee_id=" + LEADER + ", worksubmitperson='h34领导' where workrecord_id=" + ID);
		WorkFlowCommonBD common = new WorkFlowCommonBD();
		Map submitter = common.getBackToPerson("" + TABLE, "" + ID, "2", "0", "" + (ID + 1));
		assertEquals("$" + LEADER + "$|h34领导", submitter.get("empId") + "|" + submitter.get("empName"));
		Map handlers = common.getBackToPerson_range("" + TABLE, "" + ID, "2", "1", "1", "" + (ID + 1));
		assertEquals("$" + LEADER + "$$" + A + "$", handlers.get("empId"));
		// a comment kept for one organisation is read there only
		assertTrue(common.inCommentRange("" + B, "_500000$1$", "*1*"));
		assertFalse(common.inCommentRange("" + B, "_500000$1$", "*2*$" + A + "$"));
	}

	@Test
	public void theLastHandlerCompletesTheFlow() throws Exception {
		exec("insert into wf_work (wf_work_id, wf_curemployee_id, wf_submitemployee_id, workstatus, worktitle, workactivity, workprocess_id,"
				+ " worktable_id, workrecord_id, workstepcount, workstartflag, domain_id) values (" + (ID + 2) + ", " + LEADER + ", " + LEADER
				+ ", 1, 'h34请假', 11, " + PROCESS + ", " + TABLE + ", " + ID + ", 0, 1, '0')");
		exec("update wf_work set wf_submitemployee_id=" + LEADER + ", issubprocwork=0 where wf_work_id in (" + ID + "," + (ID + 1) + ")");
		String[] workInfo = { "" + TABLE, "" + ID, "12", "请假", "h34领导", "", "0", "2", "0", "" + B, "0", "", "" };
		assertEquals(new Integer(1), new WorkFlowCommonBD().completeWork(workInfo, "" + (ID + 1)));
		assertEquals("101", one("select workstatus from wf_work where wf_work_id=" + (ID + 1)));
		assertEquals("100", one("select workstatus from wf_work where wf_work_id=" + (ID + 2)));
	}

	@Test
	public void aForcedEndClosesWhatRemains() throws Exception {
		exec("insert into wf_work (wf_work_id, wf_curemployee_id, workstatus, workprocess_id, worktable_id, workrecord_id, workstepcount,"
				+ " workstartflag, domain_id) values (" + (ID + 2) + ", " + LEADER + ", 1, " + PROCESS + ", " + TABLE + ", " + ID + ", 0, 1, '0')");
		assertEquals(1, bd.completeWork_force("", "" + PROCESS, "" + TABLE, "" + ID));
		assertEquals("101|100", one("select concat((select workstatus from wf_work where wf_work_id=" + (ID + 1) + "),'|',"
				+ "(select workstatus from wf_work where wf_work_id=" + (ID + 2) + "))"));
	}

	@Test
	public void theStepsPassedAreTheOnesToSendBackTo() throws Exception {
		List flowed = bd.getFlowedActivity("" + TABLE, "" + ID, "2");
		assertEquals(1, flowed.size());
		Object[] step = (Object[]) flowed.get(0);
		assertEquals("11|填报|1|" + A, step[0] + "|" + step[1] + "|" + step[2] + "|" + step[3]);
		assertEquals(0, bd.getFlowedActivity("" + TABLE, "" + ID, "1").size());
		assertEquals(1, bd.getReceiveActivityList("" + TABLE, "" + ID, "" + A).size());
		// B's work is sent on, A's handled one not at all; with a second handler at a joint step B only ends his part
		assertEquals("1", bd.judgeButtonType("" + (ID + 1)));
		assertEquals("0", bd.judgeButtonType("" + ID));
		WorkVO b = work(ID + 1, "2");
		assertFalse(bd.hasMoreDealFile(b));
		work(ID + 2, A, 0, 2, 12, "审批");
		assertTrue(bd.hasMoreDealFile(b));
		assertEquals("1", bd.judgeButtonType("" + (ID + 1)));
		assertEquals("", new WorkFlowBD().getWorkTransactType("" + TABLE, "" + ID, "12"));
		exec("update wf_work set transacttype='1' where workrecord_id=" + ID);
		assertEquals("2", bd.judgeButtonType("" + (ID + 1)));
		assertEquals("1", new WorkFlowBD().getWorkTransactType("" + TABLE, "" + ID, "12"));
		assertEquals("$" + A + "$$" + B + "$", bd.getAllUserIdsAtActivity("" + TABLE, "" + ID, "12"));
	}

	/** B sends the record back with a comment, as the back button logs it first (next activity -1). */
	private Map backByB() throws Exception {
		exec("insert into wf_dealwith (wf_dealwith_id, databasetable_id, databaserecord_id, activityName, activity_id, nextActivityName,"
				+ " nextActivityId, curStepCount) values (" + (ID + 1) + ", " + TABLE + ", " + ID + ", '审批', 12, '退回', -1, 2)");
		exec("insert into wf_dealwithcomment (wf_dealwithcomment_id, dealwithemployee_id, dealwithemployeecomment, dealwithtime,"
				+ " wf_dealwith_id) values (" + (ID + 1) + ", " + B + ", '请补充附件', now(), " + (ID + 1) + ")");
		Map back = new HashMap();
		back.put("workId", "" + (ID + 1));
		back.put("tableId", "" + TABLE);
		back.put("recordId", "" + ID);
		back.put("stepCount", "2");
		back.put("userId", "" + B);
		return back;
	}

	@Test
	public void aSendBackReopensTheStepForItsHandlerOrEndsAtTheSubmitter() throws Exception {
		Map back = backByB();
		back.put("backToActivityId", "11");
		back.put("backToActivityName", "填报");
		back.put("backToUserId", "$" + A + "$");
		assertEquals(new Integer(1), bd.backToActivity(back));
		assertEquals("请补充附件", bd.getBackComment("" + PROCESS, "" + TABLE, "" + ID));
		assertEquals("101", one("select workstatus from wf_work where wf_work_id=" + (ID + 1)));
		assertEquals("0|11|填报|3|h34请假", one("select concat(workstatus,'|',workactivity,'|',workcurstep,'|',workstepcount,'|',worktitle) from wf_work"
				+ " where workrecord_id=" + ID + " and wf_curemployee_id=" + A + " and workstatus=0"));
		exec("delete from wf_work where workrecord_id=" + ID + " and wf_curemployee_id=" + A + " and workstatus=0");

		// to the submitter: the flow's works to handle go, his own copy is marked sent back
		exec("update wf_work set workstatus=0 where wf_work_id=" + (ID + 1));
		exec("insert into wf_work (wf_work_id, wf_curemployee_id, workstatus, worktable_id, workrecord_id, workstepcount, workstartflag, domain_id)"
				+ " values (" + (ID + 2) + ", " + LEADER + ", 1, " + TABLE + ", " + ID + ", 0, 1, '0')");
		assertEquals(new Integer(1), bd.backToSubmitPerson(back));
		assertEquals("-1", one("select workstatus from wf_work where wf_work_id=" + (ID + 2)));
		assertEquals("0", one("select count(*) from wf_work where workrecord_id=" + ID + " and workstatus=0"));
	}

	@Test
	public void anAddedSignerGetsTheStepAndATransferredWorkReturns() throws Exception {
		bd.addPersonWork(new String[] { "" + (ID + 1), "2", "", "", "" }, new String[] { "" + LEADER });
		String added = one("select wf_work_id from wf_work where workrecord_id=" + ID + " and wf_curemployee_id=" + LEADER);
		assertEquals("0|12|2|审批", one("select concat(workstatus,'|',workactivity,'|',workstepcount,'|',workcurstep) from wf_work where wf_work_id=" + added));
		bd.tranAutoReturn(new String[] { added, "2", "", "", "", "tranAutoReturn", "" + LEADER, "1", "" + B });
		assertEquals("101", one("select workstatus from wf_work where wf_work_id=" + added));
		assertEquals("2", one("select count(*) from wf_work where workrecord_id=" + ID + " and wf_curemployee_id=" + B + " and workstatus=0"));
	}

	@Test
	public void aReaderReadsWithHisComment() throws Exception {
		work(ID + 2, LEADER, 2, 2, 12, "审批");
		Map read = new HashMap();
		read.put("workId", "" + (ID + 2));
		read.put("userId", "" + LEADER);
		read.put("comment", "已阅，同意");
		assertEquals(new Integer(0), new WorkFlowCommonBD().insertPassroundDealWith(read));
		assertEquals("102", one("select workstatus from wf_work where wf_work_id=" + (ID + 2)));
		assertEquals("已阅，同意|审批", one("select concat(c.dealwithemployeecomment,'|',d.activityname) from wf_dealwith d, wf_dealwithcomment c"
				+ " where d.wf_dealwith_id=c.wf_dealwith_id and d.databaserecord_id=" + ID + " and c.dealwithemployee_id=" + LEADER));
		read.put("workId", "0");
		assertEquals(new Integer(-1), bd.insertPassroundDealWith(read));
	}
	/** B's send at step 2 (activity 12) on to activity 13, laid out as WFOperateAction.updateProcess lays it out. */
	private static String[] sendInfo() {
		String[] info = new String[32];
		java.util.Arrays.fill(info, "0");
		info[0] = "复核";
		info[1] = "13";
		info[2] = "" + (ID + 1);
		info[3] = "-1";
		info[4] = "-1";
		info[5] = "12";
		info[7] = "2";
		info[8] = "";
		info[13] = "" + B;
		info[18] = "";
		info[21] = "";
		info[23] = "h34乙";
		return info;
	}

	@Test
	public void aSentWorkGoesToTheNextHandlersAndTheLastOneToEndFinishesTheFlow() throws Exception {
		exec("insert into wf_work (wf_work_id, wf_curemployee_id, wf_submitemployee_id, workstatus, worktitle, workactivity, workprocess_id,"
				+ " worktable_id, workrecord_id, workstepcount, workstartflag, domain_id) values (" + (ID + 2) + ", " + A + ", " + A
				+ ", 1, 'h34请假', 11, " + PROCESS + ", " + TABLE + ", " + ID + ", 0, 1, '0')");
		exec("update wf_work set issubprocwork=0 where workrecord_id=" + ID);
		Map comment = new HashMap();
		comment.put("tableId", "" + TABLE);
		comment.put("recordId", "" + ID);
		comment.put("curActivityName", "审批");
		comment.put("curActivityId", "12");
		comment.put("userId", "" + B);
		comment.put("comment", "同意");
		comment.put("nextActivityName", "复核");
		comment.put("nextActivityId", "13");
		comment.put("stepCount", "2");
		WorkFlowCommonBD common = new WorkFlowCommonBD();
		assertEquals(new Integer(1), common.transWorkflowButton(comment, sendInfo(), new String[] { "$" + A + "$", "" + LEADER }, "1",
				new String[] { "" + B }));
		assertEquals("101", one("select workstatus from wf_work where wf_work_id=" + (ID + 1)));
		assertEquals("0|13|复核|3|h34请假|" + B, one("select concat(workstatus,'|',workactivity,'|',workcurstep,'|',workstepcount,'|',worktitle,'|',fromuserid)"
				+ " from wf_work where workrecord_id=" + ID + " and wf_curemployee_id=" + A + " and workstatus=0"));
		assertEquals("2|1", one("select concat(count(*),'|',(select count(*) from wf_work where workrecord_id=" + ID + " and workstatus=2 and wf_curemployee_id="
				+ B + ")) from wf_work where workrecord_id=" + ID + " and workstatus=0 and workstepcount=3"));
		assertEquals("同意|复核", one("select concat(c.dealwithemployeecomment,'|',d.nextactivityname) from wf_dealwith d, wf_dealwithcomment c"
				+ " where d.wf_dealwith_id=c.wf_dealwith_id and d.databaserecord_id=" + ID + " and c.dealwithemployee_id=" + B));
		// a work no longer there is not sent
		assertEquals(new Integer(-1), common.transWorkflowButton(comment, new String[] { "", "", "0" }, new String[] { "" + A }, "0", null));

		// A and the leader handle activity 13 jointly: A ends his part, the flow runs on until the leader ends his
		String aWork = one("select wf_work_id from wf_work where workrecord_id=" + ID + " and wf_curemployee_id=" + A + " and workstatus=0");
		String[] end = sendInfo();
		end[2] = aWork;
		end[5] = "13";
		end[7] = "3";
		end[12] = "0";
		end[13] = "" + A;
		comment.put("curActivityId", "13");
		comment.put("userId", "" + A);
		assertEquals(new Integer(1), common.endWorkflowButton(comment, end));
		assertEquals("101|1", one("select concat((select workstatus from wf_work where wf_work_id=" + aWork + "),'|',"
				+ "(select workstatus from wf_work where wf_work_id=" + (ID + 2) + "))"));
		end[2] = one("select wf_work_id from wf_work where workrecord_id=" + ID + " and wf_curemployee_id=" + LEADER + " and workstatus=0");
		end[13] = "" + LEADER;
		assertEquals(new Integer(1), common.endWorkflowButton(comment, end));
		assertEquals("100", one("select workstatus from wf_work where wf_work_id=" + (ID + 2)));
	}
}
