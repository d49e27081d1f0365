package com.cytenia.ezoffice.boardroom;

import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

/**
 * Meetings through their URLs as the administrator: meeting types, tags and video-room classes
 * (newBoardRoom!…); rooms and bookings with their time conflicts through the XML API's meeting
 * commands (BoardroomParse), a booking cancelled on the web (newBoardRoom!delMyBoardroomApply).
 */
public class BoardRoomWebTest {

	private final String tag = "br" + System.nanoTime() % 100000;

	private static final long ATTENDEE = 936001;

	private WebApp.Client admin;

	@Before
	public void setUp() throws Exception {
		WebApp.start();
		admin = WebApp.login("admin", "admin");
	}

	@After
	public void tearDown() throws Exception {
		String notices = "(select id from OA_BOARDROOM_MEETINGNOTICE where meetingmotif like '" + tag + "%')";
		sql("delete from OA_BOARDROOM_RECEIPT where noticeid in " + notices);
		sql("delete from OA_BOARDROOM_MEETINGNOTICETIME where noticeid in " + notices);
		sql("delete from OA_BOARDROOM_MEETINGNOTICE where meetingmotif like '" + tag + "%'");
		TestDb.removeUser(ATTENDEE);
		sql("delete from oa_portal_portlet_setting where portlet_setting_id=" + ATTENDEE);
		String applies = "(select boardroomapplyid from OA_BOARDROOMAPPLY where motif like '" + tag + "%')";
		sql("delete from OA_BOARDROOM_MEETINGSIGN where meetingid in " + applies);
		sql("delete from OA_BOARDROOM_MEETINGTIME where applyid in " + applies);
		sql("delete from OA_BOARDROOMAPPLY where motif like '" + tag + "%'");
		sql("delete from OA_BOARDROOMEQUIPMENT where boardroomid in (select boardroomid from OA_BOARDROOM where name like '" + tag + "%')");
		sql("delete from OA_BOARDROOM where name like '" + tag + "%'");
		sql("delete from OA_NEW_BOARDROOM_TYPE where type_name like '" + tag + "%'");
		sql("delete from OA_CONFERENCETAG where tagname like '" + tag + "%'");
		sql("delete from OA_VIDEOBOARDROOMCLASSIFY where classifyname like '" + tag + "%'");
	}

	private String answer(String path, String... form) throws Exception {
		return WebApp.Client.result(admin.post(path, form).body());
	}

	@Test
	public void typesTagsAndVideoRoomClassesRefuseATakenName() throws Exception {
		assertEquals("success", answer("/newBoardRoom!saveNewBoardRoomApplyType.action", "newBoardRoomTypePO.typeName", tag + "周例会", "newBoardRoomTypePO.sort", "1"));
		assertEquals("success", answer("/newBoardRoom!saveNewBoardRoomApplyType.action", "newBoardRoomTypePO.typeName", tag + "专题会", "newBoardRoomTypePO.sort", "2"));
		assertEquals("您填写的会议类型已存在，请重新填写！",
				answer("/newBoardRoom!saveNewBoardRoomApplyType.action", "newBoardRoomTypePO.typeName", tag + "周例会"));
		String types = admin.get("/newBoardRoom!newBoardRoomApplyTypeListData.action").body();
		assertTrue(types, types.contains(tag + "周例会") && types.contains(tag + "专题会"));
		assertEquals("2", sql("select count(*) from OA_NEW_BOARDROOM_TYPE where type_name like '" + tag + "%'"));

		assertEquals("success", answer("/newBoardRoom!saveConferenceTag.action", "conferenceTagPO.tagName", tag + "重要"));
		assertEquals("success", answer("/newBoardRoom!saveConferenceTag.action", "conferenceTagPO.tagName", tag + "例行"));
		assertEquals("您填写的会议标签已存在，请重新填写！", answer("/newBoardRoom!saveConferenceTag.action", "conferenceTagPO.tagName", tag + "重要"));

		assertEquals("success", answer("/newBoardRoom!saveVideoBoardroomClassify.action", "videoBoardroomClassifyPO.classifyName", tag + "主会场"));
		assertEquals("您填写的视频会议室分类已存在，请重新填写！",
				answer("/newBoardRoom!saveVideoBoardroomClassify.action", "videoBoardroomClassifyPO.classifyName", tag + "主会场"));
		assertTrue(admin.get("/newBoardRoom!videoBoardroomClassifyListData.action").body().contains(tag + "主会场"));
	}

	private static String el(String... pairs) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			s.append('<').append(pairs[i]).append('>').append(pairs[i + 1]).append("</").append(pairs[i]).append('>');
		}
		return s.toString();
	}

	private String room(String name) throws Exception {
		String answer = call("<input><cmd>saveBoardroom</cmd>" + el("domain", "0", "userId", "0", "orgId", "1", "boardroomId", "", "name", tag + name,
				"depict", "", "location", "三楼", "capacitance", "20", "workaddress", "", "boardroomType", "0", "manageOrgName", "", "manageOrg", "",
				"principalName", "", "principal", "", "isVideo", "0", "maxNumber", "20", "defaultProcessId", "", "remark", "", "saveType", "0")
				+ "<equipment>" + el("equname", "投影仪", "equDescribe", "") + "</equipment></input>");
		assertEquals(answer, "1", tag(answer, "result"));
		return sql("select boardroomid from OA_BOARDROOM where name='" + tag + name + "'");
	}

	private static String time(String day, String from, String to) {
		return "<meetingTime>" + el("destineDate", day, "startHour", from, "startMinutes", "0", "endHour", to, "endMinutes", "0") + "</meetingTime>";
	}

	@Test
	public void aBookingMeetsAnotherOnlyInItsRoomAndHoursAndIsCancelled() throws Exception {
		String a = room("一号"), b = room("二号");
		long scope = 7_300_000_000L + System.nanoTime() % 1_000_000L;
		sql("insert into ORG_RIGHTSCOPE (rightscope_id, rightscopetype, rightscopescope, domain_id, emp_id, right_id) select " + scope
				+ ", 0, '', '0', 0, right_id from ORG_RIGHT where righttype='会议管理' and rightname='维护'");
		try {
			String rooms = WebApp.login("admin", "admin").get("/newBoardRoom!newBoardRoomViewData.action").body();
			assertTrue(rooms, rooms.contains(tag + "一号") && rooms.contains(tag + "二号"));
		} finally {
			sql("delete from ORG_RIGHTSCOPE where rightscope_id=" + scope);
		}
		String repeat = call("<input><cmd>boardroomNameIsRepeat</cmd>" + el("domain", "0", "name", tag + "一号") + "</input>");
		assertEquals(repeat, "1", tag(repeat, "isRepeat"));
		String day = "2031-05-06";
		String saved = call("<input><cmd>saveBoardroomApply</cmd>" + el("domain", "0", "userId", "0", "userName", "admin", "orgId", "1", "orgName", "",
				"processId", "", "boardroomCode", "", "motif", tag + "周会", "depict", "", "emceeName", "", "emcee", "", "personNum", "5",
				"attendeeLeader", "", "attendeeLeaderId", "", "notePersonName", "", "notePerson", "", "boardroomId", a, "boardRoomName", tag + "一号",
				"addr", "", "points", "", "attendee", "参会人", "attendeeEmpId", "$" + ATTENDEE + "$", "otherAttendeePerson", "", "swPerson", "", "swPersonId", "",
				"nonvoting", "", "nonvotingEmpId", "", "boardroomApplyType", "", "applyEmpName", "admin", "applyEmp", "0", "applyOrgName", "",
				"applyOrg", "1", "applyDate", day, "linkTelephone", "", "seatcard", "", "remark", "") + time(day, "9", "10") + time(day, "14", "15")
				+ "</input>");
		assertEquals(saved, "1", tag(saved, "result"));
		String applyId = tag(saved, "infoid");

		// its two times are the room's use records, under its type (the booking form's; two types are kept)
		assertEquals("success", answer("/newBoardRoom!saveNewBoardRoomApplyType.action", "newBoardRoomTypePO.typeName", tag + "周例会"));
		assertEquals("success", answer("/newBoardRoom!saveNewBoardRoomApplyType.action", "newBoardRoomTypePO.typeName", tag + "专题会"));
		sql("update OA_BOARDROOMAPPLY set newboardroomapplytype=(select id from OA_NEW_BOARDROOM_TYPE where type_name='" + tag + "周例会') where boardroomapplyid=" + applyId);
		String records = admin.get("/newBoardRoom!boardroomUseRecordListData.action?searchBoardRomeMotif=" + tag).body();
		assertTrue(records, records.contains("recordCount:2") && records.contains("\"btime\":\"14:00\"") && records.contains(tag + "周例会"));

		String check = "<input><cmd>selectImpropriateTime</cmd><domain>0</domain><boardroomId>";
		assertEquals("1", tag(call(check + a + "</boardroomId>" + time(day, "9", "11") + "</input>"), "isConflict"));
		assertEquals("0", tag(call(check + a + "</boardroomId>" + time(day, "10", "14") + "</input>"), "isConflict"));
		assertEquals("0", tag(call(check + b + "</boardroomId>" + time(day, "9", "11") + "</input>"), "isConflict"));

		// the attendee signs in once (the QR code's command); another is no attendee, nor one whose id is a part of his
		String sign = "<input><cmd>saveMeetingSignInfo</cmd><applyId>" + applyId + "</applyId><signerName>参会人</signerName><userId>";
		assertEquals("1", tag(call(sign + ATTENDEE + "</userId></input>"), "result"));
		assertEquals("2", tag(call(sign + ATTENDEE + "</userId></input>"), "result"));
		assertEquals("-1", tag(call(sign + "7</userId></input>"), "result"));
		assertEquals("-1", tag(call(sign + "6001</userId></input>"), "result"));
		assertTrue(admin.get("/newBoardRoom!meetingSignerList.action?boardroomApplyId=" + applyId).body().contains("recordCount:1"));

		// the morning is cancelled; the afternoon stays booked
		String morning = sql("select id from OA_BOARDROOM_MEETINGTIME where applyid=" + applyId + " and starttime='32400'");
		assertEquals("success", answer("/newBoardRoom!delMyBoardroomApply.action", "boardroomApplyId", applyId, "boardroomId", a, "meetingTimeId",
				morning, "destineDate", day, "beginTime", "32400", "endTime", "36000", "boardRoomName", tag + "一号", "motif", tag + "周会"));
		assertEquals("0", tag(call(check + a + "</boardroomId>" + time(day, "9", "11") + "</input>"), "isConflict"));
		assertEquals("1", tag(call(check + a + "</boardroomId>" + time(day, "14", "16") + "</input>"), "isConflict"));
	}

	private String publish(String motif, String type) throws Exception {
		return publish(motif, type, "2031-05-07");
	}

	/** A notice published directly for 9 to 10 o'clock of the day, its summary asked for (meetingSummary 0). */
	private String publish(String motif, String type, String day) throws Exception {
		assertEquals("success", answer("/newBoardRoom!directlyPublish.action", "meetingmotif", tag + motif, "meetingtitle", tag + motif,
				"newBoardroomApplyType", type, "meetingaddress", "三楼", "destineDate", day, "startHour", "9", "startMinutes", "0",
				"endHour", "10", "endMinutes", "0", "destineDateBeginTime", "32400", "destineDateEndTime", "36000", "attendee", "admin,参会人",
				"attendeeEmpId", "$0$$" + ATTENDEE + "$", "meetingSummary", "0"));
		return sql("select id from OA_BOARDROOM_MEETINGNOTICE where meetingmotif='" + tag + motif + "'");
	}

	@Test
	public void aNoticePublishedDirectlyIsListedAnsweredAndCancelled() throws Exception {
		TestDb.user(ATTENDEE, "br936001", "参会人");
		assertEquals("success", answer("/newBoardRoom!saveNewBoardRoomApplyType.action", "newBoardRoomTypePO.typeName", tag + "办公会"));
		String type = sql("select id from OA_NEW_BOARDROOM_TYPE where type_name='" + tag + "办公会'");
		String first = publish("季度会", type), second = publish("年度会", type);
		String mine = admin.get("/newBoardRoom!myBdroomMeetingNoticeData.action").body();
		assertTrue(mine, mine.contains(tag + "季度会") && mine.contains(tag + "年度会") && mine.contains("2031-05-07 09:00-10:00"));

		// the attendee finds both through the XML API (the mobile client's list of his coming meetings)
		String listed = call("<input><cmd>meetingNoticeList</cmd>" + el("domain", "0", "userId", "" + ATTENDEE, "orgId", "1", "meetingMotif", tag,
				"handleType", "1", "pageSize", "10", "currentPage", "1") + "</input>");
		assertTrue(listed, listed.contains(tag + "季度会") && listed.contains(tag + "年度会"));
		String all = call("<input><cmd>meetingNoticeList</cmd>" + el("domain", "0", "userId", "" + ATTENDEE, "orgId", "1", "meetingMotif", tag,
				"handleType", "2", "pageSize", "10", "currentPage", "1") + "</input>");
		assertTrue(all, all.contains(tag + "季度会") && all.contains(tag + "年度会"));

		// the attendee's portlet of new meetings shows both until he answers; then the answered one
		sql("insert into oa_portal_portlet_setting (portlet_setting_id, settingsxml) values (" + ATTENDEE
				+ ", '<conf><limitNum>5</limitNum><showItem>notdeal</showItem></conf>')");
		WebApp.Client attendee = WebApp.login("br936001", "pw");
		String portlet = "/PortalServlet?portletType=newmeeting&portletSettingId=" + ATTENDEE;
		String unanswered = attendee.get(portlet).body();
		assertTrue(unanswered, unanswered.contains(tag + "季度会") && unanswered.contains(tag + "年度会") && unanswered.contains("09:00"));
		attendee.post("/newBoardRoom!saveMeetingReceipt.action", "noticeId", first, "receipt_status", "1", "receipt_ramark", "准时到");
		assertEquals("1", sql("select status from OA_BOARDROOM_RECEIPT where noticeid=" + first + " and userid='" + ATTENDEE + "'"));
		String left = attendee.get(portlet).body();
		assertTrue(left, !left.contains(tag + "季度会") && left.contains(tag + "年度会"));

		// the second is cancelled and leaves the list
		String time = sql("select id from OA_BOARDROOM_MEETINGNOTICETIME where noticeid=" + second);
		assertEquals("success", answer("/newBoardRoom!cancleMeetingNoticeApply.action", "applyId", second, "meetingTimeId", time, "status", "4",
				"motif", tag + "年度会", "applyEmp", "0", "attendeeId", "$0$$" + ATTENDEE + "$", "address", "三楼"));
		assertEquals("2", sql("select status from OA_BOARDROOM_MEETINGNOTICE where id=" + second));
	}

	/** An attendee who has sent a notice on to its end (sendToEnd) is no longer asked to answer it. */
	@Test
	public void aNoticeSentOnToItsEndIsNoLongerToBeAnswered() throws Exception {
		assertEquals("success", answer("/newBoardRoom!saveNewBoardRoomApplyType.action", "newBoardRoomTypePO.typeName", tag + "党委会"));
		String notice = publish("送办会", sql("select id from OA_NEW_BOARDROOM_TYPE where type_name='" + tag + "党委会'"));
		assertEquals("success", answer("/newBoardRoom!sendToEnd.action", "noticeId", notice));
		assertEquals("0", sql("select sendtoend from OA_BOARDROOM_MEETINGNOTICE where id=" + notice));
		String check = admin.post("/newBoardRoom!checkIsReceipt.action", "id", notice).body();
		assertTrue(check, check.contains("'flag':'1'"));
	}

	@Test
	public void heldMeetingsAreCountedSummedUpAndRecorded() throws Exception {
		assertEquals("success", answer("/newBoardRoom!saveNewBoardRoomApplyType.action", "newBoardRoomTypePO.typeName", tag + "例会"));
		String type = sql("select id from OA_NEW_BOARDROOM_TYPE where type_name='" + tag + "例会'");
		String held = publish("一月会", type, "2026-01-06");
		publish("二月会", type, "2026-02-03");
		publish("来年会", type, "2031-01-07");

		// the summaries asked of the meetings held; one is written
		String summaries = admin.get("/newBoardRoom!meetingSummaryData.action?searchMotif=" + tag).body();
		assertTrue(summaries, summaries.contains("recordCount:2") && summaries.contains(tag + "一月会") && !summaries.contains(tag + "来年会"));
		assertEquals("success", answer("/newBoardRoom!uploadSummary.action", "noticeId", held, "fieldvalue_116", "议定三件事"));
		String written = admin.get("/newBoardRoom!meetingSummaryData.action?searchMotif=" + tag + "一月会").body();
		assertTrue(written, written.contains("\"isUploadSummary\":\"1\"") && written.contains("\"summaryWord\":\"议定三件事\""));

		// the statistics of a time span, and the records counted by type
		String span = admin.get("/newBoardRoom!seeMeetingStatisticsData.action?meetingType=" + type + "&startDate=2026-01-01&endDate=2026-12-31").body();
		assertTrue(span, span.contains("recordCount:2") && span.contains(tag + "二月会") && !span.contains(tag + "来年会"));
		String byType = admin.get("/newBoardRoom!meetingNoticeUseRecordListData.action?searchType=type").body();
		assertTrue(byType, byType.contains("\"meetingType\":" + type + ",\"typeName\":\"" + tag + "例会\",\"convene\":3,\"cancel\":0"));
	}
}
