package com.cytenia.ezoffice.security.log.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;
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
			s.executeUpdate("delete from security_log where oprcontent like '%" + tag + "%'");
		}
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
}
