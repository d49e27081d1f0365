package com.cytenia.ezoffice.security.log.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;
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

	private final String tag = "t" + System.nanoTime();

	@After
	public void removeRows() throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from org_organization where orgname like '" + tag + "%'");
			s.executeUpdate("delete from security_log where oprcontent like '%" + tag + "%' or module_serial='" + tag + "'"
					+ " or (oprcontent='日志设置' and empname='security')");
			s.executeUpdate("delete from security_log_module where module_serial='" + tag + "'");
			s.executeUpdate("delete from security_history_log where module_serial='" + tag + "'");
		}
	}

	private static boolean log(String moduleSerial) {
		Date now = new Date();
		return new LogBD().log("0", "admin", "", moduleSerial, "测试", now, now, "1", moduleSerial, "127.0.0.1", "0");
	}

	/** A module whose log the security account switches off (logSet) writes no more entries. */
	@Test
	public void aModuleLogsOnlyWhileItsSwitchIsOn() throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("insert into security_log_module (module_name, module_serial, module_log, module_level, module_sortno, domain_id)"
					+ " values ('" + tag + "', '" + tag + "', '1', 0, 1, '0')");
		}
		WebApp.Client security = WebApp.login("security", "security");
		assertTrue(security.get("/logSet!initSet.action").body().contains("<td>" + tag + "</td><td>1</td>"));
		assertEquals("success", WebApp.Client.result(security.post("/logSet!saveLogSet.action", tag, "0").body()));
		assertFalse(log(tag));
		assertTrue(security.get("/logSet!initSet.action").body().contains("<td>" + tag + "</td><td>0</td>"));
		assertEquals("success", WebApp.Client.result(security.post("/logSet!saveLogSet.action", tag, "1").body()));
		assertTrue(log(tag));
		assertTrue(security.post("/log!logList.action", "oprContent", tag).body().contains("recordCount:1"));
	}

	@Test
	public void theSecurityAccountReadsAndDeletesTheOperationLog() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		WebApp.Client.result(admin.post("/organization!saveOrg.action", "org.orgName", tag + "部", "org.orgSerial", tag, "org.orgParentOrgId", "1",
				"orgSort", "1").body());
		assertTrue(admin.post("/log!logList.action", "oprContent", tag).body().contains("logList -&gt; noright"));

		WebApp.Client security = WebApp.login("security", "security");
		String list = security.post("/log!logList.action", "oprContent", tag).body();
		assertTrue(list, list.contains("recordCount:1"));
		assertTrue(list, list.contains("\"empName\":\"系统管理员\",\"empOrgName\":\"\",\"oprSubModule\":\"系统管理\",\"oprContent\":\"Organisation." + tag
				+ "部\",\"oprType\":\"1\""));
		Matcher id = Pattern.compile("\"logId\":(\\d+)").matcher(list);
		assertTrue(id.find());
		assertEquals("success", WebApp.Client.result(security.get("/log!deleteLog.action?logId=" + id.group(1)).body()));
		assertTrue(security.post("/log!logList.action", "oprContent", tag).body().contains("recordCount:0"));
	}

	/** Logs moved to the history (LogJob): listed by time, deleted by id, by the security account only. */
	@Test
	public void theSecurityAccountReadsAndDeletesTheHistoryLog() throws Exception {
		long id0 = System.nanoTime() % 100000000;
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("insert into security_history_log (log_id, emp_id, empname, module_serial, oprstarttime, oprendtime, oprtype, oprcontent,"
					+ " logip, domain_id) values (" + id0 + ", '0', 'admin', '" + tag + "', '2025-01-01 10:00:00',"
					+ " '2025-01-01 10:00:00', '1', '" + tag + "a', '127.0.0.1', '0'), (" + (id0 + 1) + ", '0', 'admin', '"
					+ tag + "', '2025-01-02 10:00:00', '2025-01-02 10:00:00', '1', '" + tag + "b', '127.0.0.1', '0')");
		}
		WebApp.Client security = WebApp.login("security", "security");
		assertTrue(security.post("/logHistory!logList.action", "oprContent", tag).body().contains("recordCount:2"));
		String list = security.post("/logHistory!logList.action", "oprContent", tag, "oprStartTime", "2025-01-02", "oprEndTime", "2025-01-02").body();
		Matcher id = Pattern.compile("\\{\"logId\":(\\d+),\"oprStartTime\":\"2025-01-02 10:00:00\"").matcher(list);
		assertTrue(list, list.contains("recordCount:1") && id.find());
		assertTrue(WebApp.login("admin", "admin").get("/logHistory!deleteLog.action?logId=" + id.group(1)).body().contains("deleteLog -&gt; noright"));
		assertEquals("success", WebApp.Client.result(security.get("/logHistory!deleteLog.action?logId=" + id.group(1)).body()));
		assertTrue(security.post("/logHistory!logList.action", "oprContent", tag).body().contains("recordCount:1"));
	}
}
