package com.cytenia.ezoffice.bpm;

import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static com.cytenia.start.TestDb.saveDesign;
import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.bpm.util.SynPoolProcessSet;
import com.cytenia.ezoffice.formhandler.BoardRoomWorkFlow;
import com.cytenia.ezoffice.formhandler.MeetingNoticeWorkFlow;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

/**
 * The modules' flows as an administrator sets them up (a process package of the module, wFPackage!savePackage;
 * a process of it, apply, approve, end, designed with the module's form; synchronised into the BPM pool) and
 * a user sends them through the module's own action, as the form page does (the flow's business class
 * p_wf_classname, its completing method p_wf_completeData): a room booking, a meeting notice, an asset
 * purchase request, and a car request that is then cancelled.
 */
@RunWith(WebApp.Runner.class)
public class ModuleFlowTest {

	private final String tag = "mf" + System.nanoTime() % 100_000_000L;

	private WebApp.Client admin;

	@Before
	public void setUp() throws Exception {
		WebApp.start();
		admin = WebApp.login("admin", "admin");
	}

	@After
	public void tearDown() throws Exception {
		sql("delete from EZ_BPMPOOL_PROCESSPACKAGE where POOL_PROCESS_ID in (select POOL_PROCESS_ID from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY like '"
				+ tag + "%')");
		sql("delete from EZ_BPMPOOL_PROCINST where POOL_EZFLOW_INSTANCE_ID in (select ID_ from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + "%')");
		sql("delete from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY like '" + tag + "%'");
		for (String t : new String[] { "EZ_FLOW_RU_TASK", "EZ_FLOW_HI_TASKINST", "EZ_FLOW_HI_ACTINST", "EZ_FLOW_HI_PROCINST" }) {
			sql("delete from " + t + " where PROC_DEF_ID_ like '" + tag + "%'");
		}
		sql("delete from EZ_FLOW_RE_PROCDEF where KEY_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_RE_ACTIVITY where PROCESSID_ like '" + tag + "%'");
		sql("delete from EZ_FLOW_DE_DESIGNER where PROCESSID like '" + tag + "%'");
		sql("delete from WF_PACKAGE where packagecode='" + tag + "'");
		String applies = "(select boardroomapplyid from OA_BOARDROOMAPPLY where motif like '" + tag + "%')";
		sql("delete from OA_EVENTATTENDER where event_id in (select event_id from OA_EVENT where eventtitle like '" + tag + "%')");
		sql("delete from OA_EVENT where eventtitle like '" + tag + "%'");
		sql("delete from OA_BOARDROOM_MEETINGTIME where applyid in " + applies);
		sql("delete from OA_BOARDROOMAPPLY where motif like '" + tag + "%'");
		sql("delete from OA_BOARDROOM where name like '" + tag + "%'");
		String notices = "(select id from OA_BOARDROOM_MEETINGNOTICE where meetingmotif like '" + tag + "%')";
		sql("delete from OA_BOARDROOM_RECEIPT where noticeid in " + notices);
		sql("delete from OA_BOARDROOM_MEETINGNOTICETIME where noticeid in " + notices);
		sql("delete from OA_BOARDROOM_MEETINGNOTICE where meetingmotif like '" + tag + "%'");
		sql("delete from OA_ASSET_APPLY where asset_name like '" + tag + "%'");
		sql("delete from OA_VOITURECANCEL where APPLYID in (select APPLYID from OA_VOITUREAPPLY where DESTINATION like '" + tag + "%')");
		sql("delete from OA_VOITUREAPPLY where DESTINATION like '" + tag + "%'");
	}

	/** The module's process package and a process of it (apply, approve, end) with the module's form, in the pool; answers the pool's id. */
	private String poolProcess(String moduleId) throws Exception {
		assertEquals("success", WebApp.Client.result(admin.post("/wFPackage!savePackage.action", "moduleId", moduleId, "packageName", tag + "包",
				"packageCode", tag).body()));
		String someone = "<whir:taskParticipantType code=\"someUsers\" candidateId=\"$admin$\" candidate=\"admin\"/>";
		String key = tag + "p";
		String xml = "<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\" xmlns:whir=\"http://cytenia.com/ezFlow\">"
				+ "<process id=\"" + key + "\" name=\"" + tag + "流程\" whir:processUserScope=\"\" whir:formKey=\"f" + key + "\" whir:formType=\"2\""
				+ " whir:processPackage=\"" + tag + "\"><startEvent id=\"start\"/><userTask id=\"apply\" name=\"申请\">" + someone + "</userTask>"
				+ "<userTask id=\"approve\" name=\"审批\">" + someone + "</userTask><endEvent id=\"end\"/>"
				+ "<sequenceFlow id=\"f1\" sourceRef=\"start\" targetRef=\"apply\"/><sequenceFlow id=\"f2\" sourceRef=\"apply\" targetRef=\"approve\"/>"
				+ "<sequenceFlow id=\"f3\" sourceRef=\"approve\" targetRef=\"end\"/></process></definitions>";
		saveDesign(key, tag + "流程", xml);
		new SynPoolProcessSet().SynEzFLOWProcess(key, false);
		String pool = sql("select POOL_PROCESS_ID from EZ_BPMPOOL_PROCESS where POOL_EZFLOWPROCESS_KEY='" + key + "'");
		assertEquals(moduleId, sql("select POOL_MODULEID from EZ_BPMPOOL_PROCESS where POOL_PROCESS_ID=" + pool));
		return pool;
	}

	/** The form page's flow fields, its own fields and the send dialog's choice (the activity, admin to handle it but at the end). */
	private String[] form(String pool, String moduleId, String classname, String activityId, String... fields) {
		List<String> form = new ArrayList<String>(Arrays.asList("processDefinitionId", tag + "p:1", "p_wf_pool_processId", pool, "p_wf_moduleId",
				moduleId, "p_wf_classname", classname, "p_wf_completeData", "complete", "remindTitle", tag, "gateNum", "1", "choosedActivityId",
				activityId, activityId + "_choosedActivityName", activityId, activityId + "_choosedActivityType", activityId.equals("end") ? "end" : "userTask"));
		if (!activityId.equals("end")) {
			form.addAll(Arrays.asList(activityId + "_deal_userAccounts", "$admin$", activityId + "_deal_userIds", "0", activityId + "_deal_userNames",
					"admin"));
		}
		form.addAll(Arrays.asList(fields));
		return form.toArray(new String[0]);
	}

	/** Starts the flow with the form at the action, sends it on to approval and from there to its end; answers the record. */
	private String approve(String action, String pool, String moduleId, String classname, String recordSql, String... fields) throws Exception {
		assertEquals("1", WebApp.Client.result(admin.post("/" + action + "!send.action", form(pool, moduleId, classname, "apply", fields)).body()));
		String record = sql(recordSql);
		String instance = sql("select ID_ from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + "p:1:%' and BUSINESS_KEY_='" + record + "'");
		assertEquals(pool, sql("select POOL_PROCESS_ID from EZ_BPMPOOL_PROCINST where POOL_EZFLOW_INSTANCE_ID='" + instance + "'"));
		for (String next : new String[] { "approve", "end" }) {
			List<String> on = new ArrayList<String>(Arrays.asList(fields));
			on.addAll(Arrays.asList("taskId", sql("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + instance + "'"), "processInstanceId", instance,
					"ezflowBusinessKey", record, "p_wf_recordId", record));
			assertEquals("1", WebApp.Client.result(admin.post("/" + action + "!send.action", form(pool, moduleId, classname, next, on.toArray(new String[0]))).body()));
		}
		assertEquals("100", sql("select WHIR_STATUS from EZ_FLOW_HI_PROCINST where ID_='" + instance + "'"));
		return record;
	}

	private static String el(String... pairs) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			s.append('<').append(pairs[i]).append('>').append(pairs[i + 1]).append("</").append(pairs[i]).append('>');
		}
		return s.toString();
	}

	@Test
	public void aRoomBookingIsApprovedThroughItsFlow() throws Exception {
		String pool = poolProcess("15");
		assertEquals("1", tag(call("<input><cmd>saveBoardroom</cmd>" + el("domain", "0", "userId", "0", "orgId", "1", "boardroomId", "", "name",
				tag + "一号", "depict", "", "location", "三楼", "capacitance", "20", "workaddress", "", "boardroomType", "0", "manageOrgName", "",
				"manageOrg", "", "principalName", "", "principal", "", "isVideo", "0", "maxNumber", "20", "defaultProcessId", "", "remark", "",
				"saveType", "0") + "</input>"), "result"));
		String room = sql("select boardroomid from OA_BOARDROOM where name='" + tag + "一号'");
		String next = admin.post("/newBoardRoom!nextActivity.action", "processDefinitionId", tag + "p:1").body();
		assertTrue(next, next.contains("nextActivity") && next.contains("申请"));
		String booking = approve("newBoardRoom", pool, "15", "BoardRoomWorkFlow", "select boardroomapplyid from OA_BOARDROOMAPPLY where motif='" + tag + "周会'",
				"formId", "1501", "boardroomId", room, "motif", tag + "周会", "personnum", "5", "applyEmp", "0", "applyEmpName", "admin", "applyOrg", "1",
				"applyOrgName", "Organisation", "applydate", "2031-05-06", "attendee", "admin", "attendeeEmpId", "$0$", "destineDate", "2031-05-06",
				"startHour", "9", "startMinutes", "0", "endHour", "10", "endMinutes", "0", "destineDateBeginTime", "32400", "destineDateEndTime", "36000");
		assertEquals("0", sql("select status from OA_BOARDROOMAPPLY where boardroomapplyid=" + booking));
	}

	/** A booking sent to approval whose flow the engine ends (synProcessStatus 100, as the XML API's end does): its attendee has it in his calendar. */
	@Test
	public void aRoomBookingEndedByTheEngineIsInItsAttendeesCalendar() throws Exception {
		String pool = poolProcess("15");
		assertEquals("1", tag(call("<input><cmd>saveBoardroom</cmd>" + el("domain", "0", "userId", "0", "orgId", "1", "boardroomId", "", "name",
				tag + "二号", "depict", "", "location", "三楼", "capacitance", "20", "workaddress", "", "boardroomType", "0", "manageOrgName", "",
				"manageOrg", "", "principalName", "", "principal", "", "isVideo", "0", "maxNumber", "20", "defaultProcessId", "", "remark", "",
				"saveType", "0") + "</input>"), "result"));
		assertEquals("1", WebApp.Client.result(admin.post("/newBoardRoom!send.action", form(pool, "15", "BoardRoomWorkFlow", "apply", "formId", "1501",
				"boardroomId", sql("select boardroomid from OA_BOARDROOM where name='" + tag + "二号'"), "motif", tag + "例会", "personnum", "5", "applyEmp",
				"0", "applyEmpName", "admin", "applyOrg", "1", "attendee", "admin", "attendeeEmpId", "$0$", "destineDate", "2031-05-08", "startHour", "9",
				"startMinutes", "0", "endHour", "10", "endMinutes", "0", "destineDateBeginTime", "32400", "destineDateEndTime", "36000")).body()));
		String booking = sql("select boardroomapplyid from OA_BOARDROOMAPPLY where motif='" + tag + "例会'");
		Map<String, Object> end = new HashMap<String, Object>();
		end.put("p_wf_recordId", booking);
		end.put("p_wf_workStatus", "100");
		end.put("p_wf_curUserId", "0");
		end.put("domainId", "0");
		new BoardRoomWorkFlow().synProcessStatus(end);
		assertEquals(tag + "例会|0", sql("select concat(e.eventtitle, '|', e.eventempid) from OA_EVENT e, OA_BOARDROOM_MEETINGTIME t where t.applyid="
				+ booking + " and e.event_id=t.eventid"));
	}

	@Test
	public void aMeetingNoticeIsPublishedThroughItsFlow() throws Exception {
		String pool = poolProcess("555");
		assertEquals("success", WebApp.Client.result(admin.post("/newBoardRoom!saveNewBoardRoomApplyType.action", "newBoardRoomTypePO.typeName",
				tag + "办公会").body()));
		String type = sql("select id from OA_NEW_BOARDROOM_TYPE where type_name='" + tag + "办公会'");
		try {
			String notice = approve("newBoardRoom", pool, "555", "MeetingNoticeWorkFlow", "select id from OA_BOARDROOM_MEETINGNOTICE where meetingmotif='"
					+ tag + "通知会'", "meetingmotif", tag + "通知会", "newBoardroomApplyType", type, "meetingaddress", "三楼", "destineDate", "2031-05-07",
					"startHour", "9", "startMinutes", "0", "endHour", "10", "endMinutes", "0", "destineDateBeginTime", "32400", "destineDateEndTime",
					"36000", "attendee", "admin", "attendeeEmpId", "$0$");
			// published when the flow ends: its attendee gets a receipt, its creator (kept through the form's updates) lists it
			assertEquals("1", sql("select status from OA_BOARDROOM_MEETINGNOTICE where id=" + notice));
			assertEquals("1", sql("select count(*) from OA_BOARDROOM_RECEIPT where noticeid=" + notice + " and userid='0'"));
			assertTrue(admin.get("/newBoardRoom!myBdroomMeetingNoticeData.action").body().contains(tag + "通知会"));
		} finally {
			sql("delete from OA_NEW_BOARDROOM_TYPE where type_name='" + tag + "办公会'");
		}
	}

	/**
	 * A notice sent to approval, its flow record deleted (the business class's delete): the notice goes with its times, and
	 * the room's booking that it made (normalboardroomid); another booking stays.
	 */
	@Test
	public void aMeetingNoticesFlowRecordIsDeletedWithItsBooking() throws Exception {
		String pool = poolProcess("555");
		assertEquals("1", WebApp.Client.result(admin.post("/newBoardRoom!send.action", form(pool, "555", "MeetingNoticeWorkFlow", "apply",
				"meetingmotif", tag + "删除会", "meetingaddress", "三楼", "destineDate", "2031-05-09", "startHour", "9", "startMinutes", "0",
				"endHour", "10", "endMinutes", "0", "destineDateBeginTime", "32400", "destineDateEndTime", "36000", "attendee", "admin",
				"attendeeEmpId", "$0$")).body()));
		String notice = sql("select id from OA_BOARDROOM_MEETINGNOTICE where meetingmotif='" + tag + "删除会'");
		assertEquals("1", sql("select count(*) from OA_BOARDROOM_MEETINGNOTICETIME where noticeid=" + notice));
		sql("insert into OA_BOARDROOMAPPLY (motif) values ('" + tag + "删除会'), ('" + tag + "别的会')");
		String booking = sql("select boardroomapplyid from OA_BOARDROOMAPPLY where motif='" + tag + "删除会'");
		sql("update OA_BOARDROOM_MEETINGNOTICE set normalboardroomid='" + booking + "' where id=" + notice);

		new MeetingNoticeWorkFlow().delete(TestDb.request("p_wf_recordId", notice), 0);
		assertEquals("0", sql("select count(*) from OA_BOARDROOM_MEETINGNOTICE where id=" + notice));
		assertEquals("0", sql("select count(*) from OA_BOARDROOM_MEETINGNOTICETIME where noticeid=" + notice));
		assertEquals("0", sql("select count(*) from OA_BOARDROOMAPPLY where boardroomapplyid=" + booking));
		assertEquals("1", sql("select count(*) from OA_BOARDROOMAPPLY where motif='" + tag + "别的会'"));
	}

	@Test
	public void anAssetPurchaseRequestIsApprovedThroughItsFlow() throws Exception {
		String pool = poolProcess("110");
		String request = approve("assetApply", pool, "110", "AssetApplyWorkFlow", "select apply_id from OA_ASSET_APPLY where asset_name='" + tag + "电脑'",
				"assetApplyPO.assetName", tag + "电脑", "assetApplyPO.purchaseAmount", "3", "assetApplyPO.purchaseBudget", "15000",
				"assetApplyPO.purchaseApplyUserId", "0", "assetApplyPO.purchaseApplyUserName", "admin", "assetApplyPO.purchaseOrgId", "1",
				"assetApplyPO.purchaseOrgName", "Organisation", "assetApplyPO.purchaseReason", "换新");
		// approved (status 0) when the flow ends
		assertEquals("0 3", sql("select concat(apply_status, ' ', purchase_amount) from OA_ASSET_APPLY where apply_id=" + request));
	}

	@Test
	public void aCarRequestSentThroughItsFlowIsCancelled() throws Exception {
		String pool = poolProcess("11");
		assertEquals("1", WebApp.Client.result(admin.post("/voitureApply!send.action", form(pool, "11", "VoitureWorkFlow", "apply",
				"voitureApplyPO.empId", "0", "voitureApplyPO.empName", "admin", "voitureApplyPO.destination", tag + "机场", "voitureApplyPO.motorMan",
				"张师傅", "voitureApplyPO.startDate", "2031-05-06", "voitureApplyPO.endDate", "2031-05-06", "startHour", "09", "startMinute", "00",
				"endHour", "11", "endMinute", "00")).body()));
		String request = sql("select APPLYID from OA_VOITUREAPPLY where DESTINATION='" + tag + "机场'");
		assertEquals("1 1", sql("select concat(STATUS, ' ', ISWORKFLOW) from OA_VOITUREAPPLY where APPLYID=" + request));
		String instance = sql("select ID_ from EZ_FLOW_HI_PROCINST where PROC_DEF_ID_ like '" + tag + "p:1:%' and BUSINESS_KEY_='" + request + "'");
		assertTrue(sql("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + instance + "'") != null);

		// cancelled: the request is marked so and its flow goes
		assertEquals("success", WebApp.Client.result(admin.post("/voitureCancel!save.action", "applyId", request, "voitureCancelPO.cancelReason",
				"改期").body()));
		assertEquals("4 改期", sql("select concat(a.STATUS, ' ', c.CANCELREASON) from OA_VOITUREAPPLY a join OA_VOITURECANCEL c on c.APPLYID=a.APPLYID"
				+ " where a.APPLYID=" + request));
		assertEquals(null, sql("select ID_ from EZ_FLOW_RU_TASK where PROC_INST_ID_='" + instance + "'"));
	}
}
