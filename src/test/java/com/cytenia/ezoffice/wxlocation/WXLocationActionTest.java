/*
 * Saves three check-ins through the service itself and checks the record and address rows over
 * JDBC, then drives the list and batch-delete actions as admin. The list stays empty until a right
 * scope row is inserted, so the grant must come between the first and second list calls. Every row
 * the test makes is tied to USER or SCOPE, and the @After cleanup deletes by those values alone.
 */
package com.cytenia.ezoffice.wxlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.service.api.wxlocation.WXLocationService;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * WeChat check-in records: check-ins saved as the mobile service saves them (one record a user a day,
 * one address row each check-in), listed and deleted through wxlocation!… behind the right GLS*01*05.
 */
@RunWith(WebApp.Runner.class)
public class WXLocationActionTest {

	/**
	 * clean() deletes only rows carrying these exact values, so a row made with any other user or
	 * scope id would outlive the test.
	 */
	private static final String USER = "9902361";
	private static final long SCOPE = 9902362;

	/**
	 * Looks up the jdbc-ezoffice data source and opens a new connection for each statement;
	 * try-with-resources closes the statement and connection even when the update throws.
	 */
	private static void run(String sql) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate(sql);
		}
	}

	/**
	 * Returns the first column of the first row as text, or null when the query returns no rows;
	 * any further rows are ignored.
	 */
	private static String one(String sql) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@After
	public void clean() throws Exception {
		// Address rows go first because they are found through their parent records' ids, which
		// would be gone if the parents were deleted first.
		run("delete from wx_work_attendance_address where wx_id in (select id from wx_work_attendance where userId='" + USER + "')");
		run("delete from wx_work_attendance where userId='" + USER + "'");
		run("delete from org_rightscope where rightscope_id=" + SCOPE);
	}

	@Test
	public void checkInsAreKeptADayARecordListedAndDeleted() throws Exception {
		WXLocationService service = new WXLocationService();
		// The two calls on the first day share one record, whose record count becomes 2, and add
		// two address rows; the next day's call adds a second record and a third address row.
		assertEquals("0", service.saveWxLocation("0", USER, "t23wx", "1", "t23部门", "$1$", "2026-12-14 08:55:00", "t23 一号楼", "116.3", "39.9", "1", "", ""));
		assertEquals("0", service.saveWxLocation("0", USER, "t23wx", "1", "t23部门", "$1$", "2026-12-14 17:40:00", "t23 二号楼", "116.3", "39.9", "1", "", ""));
		assertEquals("0", service.saveWxLocation("0", USER, "t23wx", "1", "t23部门", "$1$", "2026-12-15 09:01:00", "t23 一号楼", "116.3", "39.9", "2", "", ""));
		assertEquals("2", one("select record from wx_work_attendance where userId='" + USER + "' and presentTime like '2026-12-14%'"));
		assertEquals("3", one("select count(*) from wx_work_attendance_address where wx_id in (select id from wx_work_attendance where userId='" + USER + "')"));

		WebApp.Client c = WebApp.login("admin", "admin");
		String list = "/wxlocation!wxLocationListData.action?username=t23wx&orgname=&location=&source=&searchStartDate=";
		assertEquals("", c.get(list).body()); // no right to the records yet
		// The right scope row goes straight into the table, and the same logged-in client sees it
		// on its next list call without logging in again.
		run("insert into org_rightscope(rightscope_id,rightscopetype,domain_id,emp_id,right_id) values (" + SCOPE + ",0,'0',0,23005)");
		assertTrue(c.get(list).body().contains("recordCount:2"));
		// Appending a day to searchStartDate narrows the list to that day's single record, whose
		// source was saved as 2.
		String day = c.get(list + "2026-12-15").body();
		assertTrue(day.contains("recordCount:1") && day.contains("\"attendanceSource\":2"));

		// group_concat joins all of the user's record ids with commas, so one batchDelete call
		// removes both records and the list drops to zero.
		String ids = one("select group_concat(id) from wx_work_attendance where userId='" + USER + "'");
		assertEquals("success", WebApp.Client.result(c.get("/wxlocation!batchDelete.action?id=" + ids).body()));
		assertTrue(c.get(list).body().contains("recordCount:0"));
	}
}
