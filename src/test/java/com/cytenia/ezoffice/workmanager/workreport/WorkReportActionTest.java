/*
 * Runs a week report through the workReport web actions. The admin computes report periods, sends
 * a report to himself as leader, comments on it, marks it read, returns it and deletes it. The
 * second test saves a draft as another user and checks that the admin neither lists nor
 * batch-deletes it. Rows are read back with the one helper, which takes ? parameters.
 */
package com.cytenia.ezoffice.workmanager.workreport;

import static com.cytenia.ezoffice.vehicle.Rows.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A week report written through workReport!*.action and reviewed, read and returned by its leader (here the sender himself). */
@RunWith(WebApp.Runner.class)
public class WorkReportActionTest {

	@Test
	public void weekReportIsSentReviewedAndReturned() throws Exception {
		String tag = "周报" + System.nanoTime();
		WebApp.Client admin = WebApp.login("admin", "admin");
		// The admin's own emp_id is looked up so that he can be named as the report's reader.
		String me = one("select emp_id from org_employee where useraccounts='admin'");
		// Week 10 with offset 1 moves the reference to week 11.
		assertTrue(admin.get("/workReport!changeReportPeriodOfWeekReport.action?referWeek=10&offset=1").body().contains("referWeek:11"));
		String month = admin.get("/workReport!changeReportPeriodOfMonthReport.action?referDate=6&offset=0").body();
		// For month reference 6 the reply lists weeks beginning with logWeek '1' followed by
		// logWeek '2'.
		assertTrue(month, month.contains("weeks:[{logWeek:'1'") && month.contains(", {logWeek:'2'"));

		String saved = admin.post("/workReport!saveWorkReport.action", "workReport.reportTitle", tag, "workReport.reportType", "1",
				"workReport.sendType", "1", "workReport.reportReaderId", "$" + me + "$", "workReport.reportReader", "admin,",
				"workReport.previousReport", "<p>" + tag + "</p>", "formReportPeriodBegin", "2026-12-07", "formReportPeriodEnd", "2026-12-13",
				"formAttachRealName", "", "formAttachSaveName", "").body();
		assertEquals(saved, "success", WebApp.Client.result(saved));
		// Pulls verifyCode out of the save reply, whose quote may be backslash-escaped. If the
		// pattern finds nothing, replaceAll leaves the whole body as the code.
		String code = saved.replaceAll("(?s).*verifyCode:\\\\?\"([^\"\\\\]*).*", "$1");
		String id = one("select report_id from oa_workreport where reporttitle=?", tag);
		// The period is stored as both dates without dashes: 2026-12-07 and 2026-12-13 become
		// "20261207-20261213".
		assertEquals("20261207-20261213", one("select reportcourse from oa_workreport where report_id=?", id));
		String same = admin.get("/workReport!hasSameReportCourseRecords.action?reportType=1&formReportPeriodBegin=2026-12-07&formReportPeriodEnd=2026-12-13").body();
		// Asking again for the same type and period reports that a record already exists.
		assertTrue(same, same.contains("hasSameRecords:true"));

		// The code is URL-encoded because it travels in the query string.
		String view = admin.get("/WorkReportUnderlingAction!viewUnderlingReport.action?workReportId=" + id + "&verifyCode=" + java.net.URLEncoder.encode(code, "UTF-8")).body();
		assertTrue(view, view.contains(tag));
		assertEquals("success", WebApp.Client.result(admin.post("/WorkReportUnderlingAction!saveUnderlingReport.action", "workReportId", id, "verifyCode", code,
				"reportPostil.postilContent", "好", "reportPostil.nextWorkClew", "继续", "reportPostil.postilResult", "").body()));
		// startsWith is used because the comment text is checked only by its beginning "好".
		assertTrue(one("select postilcontent from oa_workreportpostil where report_id=?", id).startsWith("好"));
		assertEquals("success", WebApp.Client.result(admin.post("/WorkReportUnderlingAction!updateReportHadRead.action", "workReportId", id, "verifyCode", code).body()));
		assertEquals("1", one("select hadread from oa_workreport where report_id=?", id));

		assertEquals("success", WebApp.Client.result(admin.post("/WorkReportUnderlingAction!returnBackReport.action", "workReportId", id, "verifyCode", code).body()));
		// Returning the report sets sendtype back to "0" and removes the leader's record.
		assertEquals("0", one("select sendtype from oa_workreport where report_id=?", id));
		assertEquals(null, one("select reportleader_id from oa_workreportleader where report_id=?", id));
		assertEquals("success", WebApp.Client.result(admin.post("/workReport!deleteWorkReport.action", "workReportId", id, "verifyCode", code).body()));
		assertEquals(null, one("select report_id from oa_workreport where report_id=?", id));
	}

	@Test
	public void anotherUsersReportStaysOutOfMyViewAndMyBatchDelete() throws Exception {
		String tag = "草稿" + System.nanoTime();
		TestDb.user(9908801, "wr8other", "wr8乙");
		try {
			WebApp.Client other = WebApp.login("wr8other", "pw");
			assertEquals("success", WebApp.Client.result(other.post("/workReport!saveWorkReport.action", "workReport.reportTitle", tag,
					"workReport.reportType", "1", "workReport.sendType", "0", "workReport.previousReport", tag, "formReportPeriodBegin", "2026-12-07",
					"formReportPeriodEnd", "2026-12-13", "formAttachRealName", "", "formAttachSaveName", "").body()));
			String id = one("select report_id from oa_workreport where reporttitle=?", tag);
			WebApp.Client admin = WebApp.login("admin", "admin");
			String mine = admin.get("/workReport!list.action?menuType=mine&reportType=week&queryReportEmpId=9908801").body();
			// The admin's own list, filtered by the other user's id, holds no records.
			assertTrue(mine, mine.contains("recordCount:0"));
			// The reply is unchecked; the following line shows the row survives.
			admin.post("/workReport!batchDeleteWorkReport.action", "ids", id + ",");
			assertEquals(id, one("select report_id from oa_workreport where report_id=?", id));
			// The owner's batch delete succeeds and removes the row.
			assertEquals("success", WebApp.Client.result(other.post("/workReport!batchDeleteWorkReport.action", "ids", id + ",").body()));
			assertEquals(null, one("select report_id from oa_workreport where report_id=?", id));
		} finally {
			TestDb.removeUser(9908801);
		}
	}
}
