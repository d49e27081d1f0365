package com.cytenia.ezoffice.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.start.WebApp;

/** Workflow channels through /wfchannel: added, listed by name, renamed and deleted with their menu and portal type. */
@RunWith(WebApp.Runner.class)
public class WFChannelActionTest {

	private final String tag = "wfc" + System.nanoTime();

	private static Connection connection() throws Exception {
		return ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
	}

	@After
	public void cleanUp() throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from wf_channel where wf_channel_name like '" + tag + "%'");
			s.executeUpdate("delete from oa_portal_type where name like '" + tag + "%'");
			s.executeUpdate("delete from oa_custmenu where menuname like '" + tag + "%'");
		}
	}

	private String list(WebApp.Client admin) throws Exception {
		return admin.post("/wfchannel!list.action", "wfChannelName", tag, "startPage", "1").body();
	}

	@Test
	public void aChannelIsAddedRenamedAndDeleted() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// a portal type as an installation has them, after which the channel's own is sorted
		try (Connection c = connection(); Statement s = c.createStatement()) {
			s.executeUpdate("insert into oa_portal_type (name, module, sys_flag, sort_no, domain_id) values ('" + tag + "系统', 'sys', '1', 50, 0)");
		}
		assertEquals("success", WebApp.Client.result(admin.post("/wfchannel!save.action", "po.wfChannelName", tag,
				"po.domainId", "0", "po.wfChannelIssueId", "0", "po.wfChannelIssueOrgId", "1").body()));
		String id;
		try (Connection c = connection(); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery("select wf_channel_id from wf_channel where wf_channel_name = '" + tag + "'")) {
			assertTrue(rs.next());
			id = rs.getString(1);
		}
		assertTrue(list(admin), list(admin).contains(tag) && list(admin).contains("recordCount:1"));

		assertEquals("success", WebApp.Client.result(admin.post("/wfchannel!save.action", "wfChannelId", id,
				"po.wfChannelName", tag + "b").body()));
		assertTrue(list(admin).contains(tag + "b"));

		assertEquals("1", count("select count(*) from oa_portal_type where name = '" + tag + "b' and module = (select id from oa_custmenu"
				+ " where menulevel = 'workflowChannel_" + id + "' and menucount = 9)"));

		assertEquals("success", WebApp.Client.result(admin.post("/wfchannel!delete.action", "wfChannelId", id).body()));
		assertFalse(list(admin).contains(tag));
		// its menu goes, and the portal type that stood for the menu with it
		assertEquals("0", count("select count(*) from oa_custmenu where menulevel = 'workflowChannel_" + id + "'"));
		assertEquals("0", count("select count(*) from oa_portal_type where name = '" + tag + "b'"));
	}

	private static String count(String sql) throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
			rs.next();
			return rs.getString(1);
		}
	}
}
