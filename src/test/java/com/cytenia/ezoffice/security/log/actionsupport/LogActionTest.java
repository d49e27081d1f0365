/*
 * Tests the operation log as the organisation screens write it and as the security account lists,
 * filters and deletes it. It also covers the per-module log switch and the history table. Each
 * instance takes a tag from nanoTime that names its organisations, log content and history module
 * serial, so removeRows() finds exactly those rows. removeRows() also turns every top-level
 * domain-0 module's log switch back on, so a switch test that fails midway does not leave logging
 * off for the tests after it.
 */
package com.cytenia.ezoffice.security.log.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The operation log: what the organisation screens write, as the security account reads and deletes it. */
@RunWith(WebApp.Runner.class)
public class LogActionTest {

	/**
	 * Unique per test instance; it appears in org names and serials, log content and history
	 * module serials.
	 */
	private final String tag = "t" + System.nanoTime();

	@After
	public void removeRows() throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from org_organization where orgname like '" + tag + "%'");
			// Also removes the entries the security account's settings saves write under its own
			// name.
			s.executeUpdate("delete from security_log where oprcontent like '%" + tag + "%' or module_serial='" + tag + "'"
					+ " or (oprcontent='日志设置' and empname='security')");
			// Turns the log of every top-level domain-0 module back on, undoing switchOrg.
			s.executeUpdate("update security_log_module set module_log='1' where module_level=0 and domain_id='0'");
			s.executeUpdate("delete from security_history_log where module_serial='" + tag + "'");
		}
	}

	/**
	 * The log settings list the modules that the code's log calls name, as the schema ships them; the organisation
	 * screens' module switched off (logSet) writes no entries, switched on again it does.
	 */
	@Test
	public void aModuleLogsOnlyWhileItsSwitchIsOn() throws Exception {
		WebApp.Client security = WebApp.login("security", "security");
		String set = security.get("/logSet!initSet.action").body();
		// As shipped, both the organisation and vehicle modules are listed with logging on.
		assertTrue(set, set.contains("<td>系统管理-组织管理</td><td>system_org</td><td>1</td>")
				&& set.contains("<td>综合办公-车辆管理</td><td>oa_officemanager_voiture</td><td>1</td>"));
		WebApp.Client admin = WebApp.login("admin", "admin");
		// With system_org switched off, the organisation saved next writes no entry, so filtering
		// by the tag finds 0 records.
		assertEquals("success", switchOrg(security, "0"));
		assertTrue(security.get("/logSet!initSet.action").body().contains("<td>system_org</td><td>0</td>"));
		// The save's result is not checked; only the log entry it writes or leaves out matters.
		WebApp.Client.result(admin.post("/organization!saveOrg.action", "org.orgName", tag + "甲", "org.orgSerial", tag + "a", "org.orgParentOrgId", "1",
				"orgSort", "1").body());
		assertTrue(security.post("/log!logList.action", "oprContent", tag).body().contains("recordCount:0"));
		assertEquals("success", switchOrg(security, "1"));
		WebApp.Client.result(admin.post("/organization!saveOrg.action", "org.orgName", tag + "乙", "org.orgSerial", tag + "b", "org.orgParentOrgId", "1",
				"orgSort", "1").body());
		String list = security.post("/log!logList.action", "oprContent", tag).body();
		assertTrue(list, list.contains("recordCount:1") && list.contains(tag + "乙"));
	}

	/** Saves the log settings with every module on but system_org, which takes the value given. */
	private static String switchOrg(WebApp.Client security, String value) throws Exception {
		// The form alternates module serial and value, posting every top-level domain-0 module
		// with logging on so that only system_org ever changes.
		List<String> form = new ArrayList<String>();
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery("select module_serial from security_log_module where module_level=0 and domain_id='0'")) {
			while (rs.next()) {
				form.add(rs.getString(1));
				form.add("system_org".equals(rs.getString(1)) ? value : "1");
			}
		}
		return WebApp.Client.result(security.post("/logSet!saveLogSet.action", form.toArray(new String[0])).body());
	}

	@Test
	public void theSecurityAccountReadsAndDeletesTheOperationLog() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		WebApp.Client.result(admin.post("/organization!saveOrg.action", "org.orgName", tag + "部", "org.orgSerial", tag, "org.orgParentOrgId", "1",
				"orgSort", "1").body());
		// The administrator lacks the log right and is answered with the noright message.
		assertTrue(admin.post("/log!logList.action", "oprContent", tag).body().contains("logList -&gt; noright"));

		WebApp.Client security = WebApp.login("security", "security");
		String list = security.post("/log!logList.action", "oprContent", tag).body();
		assertTrue(list, list.contains("recordCount:1"));
		// The entry records the saving administrator, no organisation, the sub-module, the content
		// Organisation. followed by the new name, and operation type 1.
		assertTrue(list, list.contains("\"empName\":\"系统管理员\",\"empOrgName\":\"\",\"oprSubModule\":\"系统管理\",\"oprContent\":\"Organisation." + tag
				+ "部\",\"oprType\":\"1\""));
		// Takes the first logId in the list, which holds this test's single entry.
		Matcher id = Pattern.compile("\"logId\":(\\d+)").matcher(list);
		assertTrue(id.find());
		assertEquals("success", WebApp.Client.result(security.get("/log!deleteLog.action?logId=" + id.group(1)).body()));
		assertTrue(security.post("/log!logList.action", "oprContent", tag).body().contains("recordCount:0"));
	}

	/** Logs moved to the history (LogJob): listed by time, deleted by id, by the security account only. */
	@Test
	public void theSecurityAccountReadsAndDeletesTheHistoryLog() throws Exception {
		// Two history rows get consecutive ids starting from this number.
		long id0 = System.nanoTime() % 100000000;
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			// The two rows are a day apart and carry the tag as their module serial, so
			// removeRows() deletes them.
			s.executeUpdate("insert into security_history_log (log_id, emp_id, empname, module_serial, oprstarttime, oprendtime, oprtype, oprcontent,"
					+ " logip, domain_id) values (" + id0 + ", '0', 'admin', '" + tag + "', '2025-01-01 10:00:00',"
					+ " '2025-01-01 10:00:00', '1', '" + tag + "a', '127.0.0.1', '0'), (" + (id0 + 1) + ", '0', 'admin', '"
					+ tag + "', '2025-01-02 10:00:00', '2025-01-02 10:00:00', '1', '" + tag + "b', '127.0.0.1', '0')");
		}
		WebApp.Client security = WebApp.login("security", "security");
		assertTrue(security.post("/logHistory!logList.action", "oprContent", tag).body().contains("recordCount:2"));
		// Start and end on the second row's day leave only that row.
		String list = security.post("/logHistory!logList.action", "oprContent", tag, "oprStartTime", "2025-01-02", "oprEndTime", "2025-01-02").body();
		Matcher id = Pattern.compile("\\{\"logId\":(\\d+),\"oprStartTime\":\"2025-01-02 10:00:00\"").matcher(list);
		assertTrue(list, list.contains("recordCount:1") && id.find());
		// The administrator is refused the delete, so the security account's delete that follows
		// is the one that drops the count from 2 to 1.
		assertTrue(WebApp.login("admin", "admin").get("/logHistory!deleteLog.action?logId=" + id.group(1)).body().contains("deleteLog -&gt; noright"));
		assertEquals("success", WebApp.Client.result(security.get("/logHistory!deleteLog.action?logId=" + id.group(1)).body()));
		assertTrue(security.post("/logHistory!logList.action", "oprContent", tag).body().contains("recordCount:1"));
	}
}
