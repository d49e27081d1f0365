package com.cytenia.ezoffice.workmanager.worklog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.ezoffice.workmanager.event.po.EventPO;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;

/** My work logs through workLog!*.action as the logged-in administrator; another user's, opened from the attendance screens. */
@RunWith(WebApp.Runner.class)
public class WorkLogActionTest {

	private static String[] log(String where) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement();
				ResultSet r = s.executeQuery("select log_id, logcontent, manhour, hadread, logtype, startperiod, endperiod, dailyid from oa_worklog where "
						+ where)) {
			return r.next() ? new String[] { r.getString(1), r.getString(2), r.getString(3), r.getString(4), r.getString(5), r.getString(6),
					r.getString(7), r.getString(8) } : null;
		}
	}

	@Test
	public void aLogIsWrittenListedEditedReadAndDeleted() throws Exception {
		String tag = "日志" + System.nanoTime();
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/workLog!saveMyWorkLog.action", "workLog.logDate", "2026-12-01",
				"workLog.logType", "0", "workLog.logContent", tag + "甲", "formWorkLogManHour", "2.5").body()));
		assertEquals("success", WebApp.Client.result(admin.post("/workLog!saveMyWorkLog.action", "workLog.logDate", "2026-12-02",
				"workLog.logType", "0", "workLog.logContent", tag + "乙", "formWorkLogManHour", "1").body()));
		String[] row = log("logcontent='" + tag + "甲'");
		assertEquals("2.5", row[2]);

		String list = admin.get("/workLog!list.action?menuType=mine&logContent=" + java.net.URLEncoder.encode(tag, "UTF-8")).body();
		assertTrue(list, list.contains("recordCount:2"));
		Matcher m = Pattern.compile("\"workLogId\":\"?" + row[0] + "\"?,.*?\"verifyCode\":\"([^\"]*)\"").matcher(list);
		assertTrue(list, m.find());

		assertEquals("success", WebApp.Client.result(admin.post("/workLog!updateMyWorkLog.action", "workLog.logId", row[0],
				"workLog.logDate", "2026-12-01", "workLog.logType", "0", "workLog.logContent", tag + "丙", "formWorkLogManHour", "3").body()));
		assertEquals(tag + "丙", log("log_id=" + row[0])[1]);
		assertEquals("3", log("log_id=" + row[0])[2]);

		assertEquals("success", WebApp.Client.result(admin.post("/workLog!updateWorkLogIsViewed.action", "workLogId", row[0]).body()));
		assertEquals("1", log("log_id=" + row[0])[3]);

		assertEquals("success", WebApp.Client.result(admin.post("/workLog!deleteMyWorkLog.action", "workLogId", row[0], "verifyCode",
				m.group(1)).body()));
		assertEquals(null, log("log_id=" + row[0]));
		assertEquals(null, log("logcontent='" + tag + "丙'"));
		String other = log("logcontent='" + tag + "乙'")[0];
		assertEquals("success", WebApp.Client.result(admin.post("/workLog!batchDeleteMyWorkLog.action", "ids", other + ",").body()));
		assertEquals(null, log("log_id=" + other));
	}

	@Test
	public void anotherUsersLogIsNeitherEditedNorDeletedByMe() throws Exception {
		String tag = "他人" + System.nanoTime();
		TestDb.user(9908802, "wl8other", "wl8乙");
		try {
			WebApp.Client other = WebApp.login("wl8other", "pw");
			assertEquals("success", WebApp.Client.result(other.post("/workLog!saveMyWorkLog.action", "workLog.logDate", "2026-12-01",
					"workLog.logType", "0", "workLog.logContent", tag, "formWorkLogManHour", "1").body()));
			String id = log("logcontent='" + tag + "'")[0];
			WebApp.Client admin = WebApp.login("admin", "admin");
			admin.post("/workLog!updateMyWorkLog.action", "workLog.logId", id, "workLog.logDate", "2026-12-01", "workLog.logType", "0",
					"workLog.logContent", tag + "改", "formWorkLogManHour", "1");
			admin.post("/workLog!batchDeleteMyWorkLog.action", "ids", id + ",");
			assertEquals(tag, log("log_id=" + id)[1]);
			assertEquals("success", WebApp.Client.result(other.post("/workLog!batchDeleteMyWorkLog.action", "ids", id + ",").body()));
		} finally {
			TestDb.removeUser(9908802);
		}
	}

	@Test
	public void onlyAHolderOfTheAttendanceRightOpensAnotherUsersLogsFromTheAttendanceScreens() throws Exception {
		String tag = "考勤" + System.nanoTime();
		TestDb.user(9908817, "wl17other", "wl17乙");
		try {
			WebApp.Client admin = WebApp.login("admin", "admin");
			assertEquals("success", WebApp.Client.result(admin.post("/workLog!saveMyWorkLog.action", "workLog.logDate", "2026-12-01",
					"workLog.logType", "0", "workLog.logContent", tag + "甲", "formWorkLogManHour", "1").body()));
			WebApp.Client other = WebApp.login("wl17other", "pw");
			assertEquals("success", WebApp.Client.result(other.post("/workLog!saveMyWorkLog.action", "workLog.logDate", "2026-12-01",
					"workLog.logType", "0", "workLog.logContent", tag + "乙", "formWorkLogManHour", "1").body()));
			String mine = "/workLog!list.action?menuType=mine&logContent=" + java.net.URLEncoder.encode(tag, "UTF-8");
			String hrm = "/workLog!workLogDisplay.action?isHrm=1&menuType=mine&displayType=day&userId=";

			other.get(hrm + "0");
			String list = other.get(mine).body();
			assertTrue(list, list.contains(tag + "乙") && !list.contains(tag + "甲"));

			TestDb.grantAdmin(9908818, "KQ*01*01");
			admin.get(hrm + "9908817");
			list = admin.get(mine).body();
			assertTrue(list, list.contains(tag + "乙") && !list.contains(tag + "甲"));
		} finally {
			TestDb.revokeAdmin(9908818);
			TestDb.sql("delete from oa_worklog where logcontent like '" + tag + "%'");
			TestDb.removeUser(9908817);
		}
	}

	@Test
	public void aTimedEventIsImportedAsALogOfItsPeriod() throws Exception {
		String tag = "导入" + System.nanoTime();
		EventPO event = new EventPO();
		event.setEventTitle(tag);
		event.setEventContent("讨论");
		event.setEventBeginDate(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2026-11-20").getTime());
		event.setEventEndDate(event.getEventBeginDate());
		event.setEventBeginTime(9 * 3600);
		event.setEventEndTime(10 * 3600 + 1800);
		event.setEventFullDay(0);
		event.setEventEmpId(0L);
		event.setEventEmpName("admin");
		event.setEventDomainId(0L);
		event.setEventDate(new Date());
		assertEquals("true", new EventBD().saveEvent(event));
		String eventId;
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement();
				ResultSet r = s.executeQuery("select event_id from oa_event where eventtitle='" + tag + "'")) {
			r.next();
			eventId = r.getString(1);
		}
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("您选择的日程不在有效时间范围内！", WebApp.Client.result(admin.post("/workLog!importMyEvent.action", "ids", "0,").body()));
		assertEquals("success", WebApp.Client.result(admin.post("/workLog!importMyEvent.action", "ids", eventId + ",").body()));
		String[] row = log("dailyid='" + eventId + "'");
		assertEquals(tag + "：讨论", row[1]);
		assertEquals("1.5", row[2]);
		assertEquals("1", row[4]);
		assertEquals("09:00", row[5]);
		assertEquals("10:30", row[6]);
		admin.post("/workLog!batchDeleteMyWorkLog.action", "ids", row[0]);
		new EventBD().deleteEventAccordToUserId(Long.valueOf(eventId), 0L);
	}
}
