/*
 * Seeds channels and information under a tag unique to each test instance. It renders the
 * information and lastupdateinfo portlets through PortalServlet as admin and calls
 * PortletBD.listLastUpdate and DepartmentPageBD.getMostNewInfo directly. channel() inserts a
 * channel and answers its generated id; info() files a titled item there with a status and an
 * issue day. tearDown() deletes by this instance's tag prefix and the two setting ids, so rows an
 * earlier run left under another tag stay.
 */
package com.cytenia.ezoffice.portal.portlet;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.information.channelmanager.bd.DepartmentPageBD;
import com.cytenia.ezoffice.portal.bd.PortletBD;
import com.cytenia.start.WebApp;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The information portlets: a channel's published information, newest first, rendered through
 * PortalServlet with the setting's inner template (a channel with readers shows only to them, a
 * channel not there shows nothing); the newest information of the departments' channels and of a
 * department's page.
 */
@RunWith(WebApp.Runner.class)
public class InformationPortletTest {

	/**
	 * System.nanoTime makes every instance's names distinct, so the like '<tag>%' deletes reach
	 * only this test's rows.
	 */
	private final String tag = "ip" + System.nanoTime();
	private static final long SETTING = 9902501;

	@After
	public void tearDown() throws Exception {
		sql("delete from oa_portal_portlet_setting where portlet_setting_id in (" + SETTING + "," + (SETTING + 1) + ")");
		sql("delete from oa_information where informationtitle like '" + tag + "%'");
		sql("delete from oa_informationchannel where channelname like '" + tag + "%'");
	}

	private String channel(String name, String type, String reader) throws Exception {
		sql("insert into oa_informationchannel (channelname, channeltype, userdefine, channelreader, newinfodeadline, domain_id) values ('" + tag + name
				+ "', " + type + ", '0', '" + reader + "', 3, 0)");
		// The generated id is read back by the channel's tag-prefixed, and so unique, name.
		return sql("select channel_id from oa_informationchannel where channelname='" + tag + name + "'");
	}

	private void info(String channel, String title, int status, String day) throws Exception {
		sql("insert into oa_information (informationtitle, informationcontent, informationtype, informationstatus, informationissuetime, channel_id, domain_id)"
				+ " values ('" + tag + title + "', 'c', '0', " + status + ", '" + day + "', " + channel + ", 0)");
	}

	/**
	 * Joins index 2 of each row, the title, with ';' after each one.
	 */
	private static String titles(List rows) {
		StringBuilder s = new StringBuilder();
		for (Object row : rows) {
			s.append(((Object[]) row)[2]).append(';');
		}
		return s.toString();
	}

	@Test
	public void channelsShowTheirNewestInformationToTheirReaders() throws Exception {
		String news = channel("新闻", "0", "");
		String closed = channel("内部", "0", "$-77$");
		String dept = channel("部门", "1", "");
		info(news, "旧闻", 0, "2026-11-01");
		info(news, "新闻稿", 0, "2026-12-01");
		// This item is the newest in the channel but has status 1, and the expected output leaves
		// it out.
		info(news, "草稿", 1, "2026-12-02");
		info(closed, "机密", 0, "2026-12-01");
		info(dept, "部门通知", 0, "2026-12-03");
		// classId lists the open channel, the closed one and -9, which names no channel. The
		// template prints each channel's name followed by its items' names.
		sql("insert into oa_portal_portlet_setting(portlet_setting_id,settingsxml,innercontent) values(" + SETTING + ",'<conf><limitNum>5</limitNum><classId>"
				+ news + "," + closed + ",-9</classId></conf>','<#list channelList as c>[${c.channelName!}:<#list c.infoList as i>${i.Name};</#list>]</#list>')");
		String html = WebApp.login("admin", "admin").get("/PortalServlet?portletType=information&portletSettingId=" + SETTING).body();
		// Expected output: the open channel with its two published items, newest first; the closed
		// channel's name with no items, since admin is not its reader; and an empty block for -9.
		assertEquals("[" + tag + "新闻:" + tag + "新闻稿;" + tag + "旧闻;][" + tag + "内部:][:]", html.trim());

		sql("insert into oa_portal_portlet_setting(portlet_setting_id,settingsxml) values(" + (SETTING + 1) + ",'<conf><limitNum>50</limitNum><classId>-1</classId></conf>')");
		String last = WebApp.login("admin", "admin").get("/PortalServlet?portletType=lastupdateinfo&portletSettingId=" + (SETTING + 1)).body();
		assertTrue(last, last.contains(tag + "部门通知"));
		// The "info" entry of the answer holds rows with the title at index 2; the department item
		// must be among them with a cap of 1000.
		assertTrue(titles((List) new PortletBD().listLastUpdate("-76", "-1", "$-1$", "", "0", "-1", 1000).get("info")).contains(tag + "部门通知;"));
		assertTrue(titles(new DepartmentPageBD().getMostNewInfo("1", "$1$", "-76")).contains(tag + "部门通知;"));
	}
}
