/*
 * Saves work-day and holiday periods as admin and checks that an overlapping period is refused. It
 * also checks that stored periods are listed with their type. Every date lies in 2041, so
 * removeRows can delete this test's periods by date range alone.
 */
package com.cytenia.org.basedata.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Work days and holidays (workDay): periods that must not overlap, listed with their type. */
@RunWith(WebApp.Runner.class)
public class WorkDayActionTest {

	@After
	public void removeRows() throws Exception {
		// Detail rows are found through the ids of the 2041 periods, so they must be deleted
		// before the periods themselves.
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from oa_wf_workday_detail where fk_id in (select id from oa_wf_workday where start_date>='2041-01-01' and start_date<'2042-01-01')");
			s.executeUpdate("delete from oa_wf_workday where start_date>='2041-01-01' and start_date<'2042-01-01'");
		}
	}

	/**
	 * Posts one period and returns only the result word from the response.
	 */
	private static String save(WebApp.Client admin, String start, String end, String type) throws Exception {
		return WebApp.Client.result(admin.post("/workDay!saveWorkDay.action", "start_date", start, "end_date", end, "workday_type", type).body());
	}

	@Test
	public void periodsAreSavedOnceAndListed() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", save(admin, "2041-10-01", "2041-10-03", "0"));
		assertEquals("success", save(admin, "2041-10-11", "2041-10-11", "1"));
		// 2041-10-02..05 overlaps the saved 10-01..03, so it is refused with the no-repeat
		// message.
		assertEquals("工作日/节假日不能重复设置！", save(admin, "2041-10-02", "2041-10-05", "0"));
		String list = admin.get("/workDay!workDayList.action?startPage=1").body();
		// Dates come back with a 00:00:00 time part, next to the type given on saving.
		assertTrue(list, list.contains("\"start_date\":\"2041-10-01 00:00:00\",\"end_date\":\"2041-10-03 00:00:00\",\"workday_type\":\"0\""));
		assertTrue(list, list.contains("\"start_date\":\"2041-10-11 00:00:00\""));
	}
}
