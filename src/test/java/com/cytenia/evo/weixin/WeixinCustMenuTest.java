/*
 * Seeds a custom menu tree, a form table holding three records, and the list and search cases for
 * a data menu. It then signs in from outside and reads the channel list and the data list through
 * the custmenu controllers. Every fixed id falls in a range that the @After method deletes,
 * together with the created table and the user.
 */
package com.cytenia.evo.weixin;

import static com.cytenia.start.TestDb.removeUser;
import static com.cytenia.start.TestDb.sql;
import static com.cytenia.start.TestDb.user;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The WeChat custom menus (custmenu/*.controller): a module's channels, and a channel's records searched, through the XML API's CustomizeParse. */
@RunWith(WebApp.Runner.class)
public class WeixinCustMenuTest {

	/**
	 * MENU+0 to MENU+5 and TABLE+3 to TABLE+6 derive from these ids, and the cleanup deletes by
	 * those ranges.
	 */
	private static final long USER = 926501, MENU = 926511, TABLE = 926521, FORM = 926522;

	@After
	public void clean() throws Exception {
		sql("delete from oa_custmenu where id between " + MENU + " and " + (MENU + 5));
		sql("delete from oa_custmenu_qlcase where id in (" + (TABLE + 5) + "," + (TABLE + 6) + ")");
		sql("delete from tfield where field_table=" + TABLE);
		sql("delete from EZ_FORM_TABLE where form_id=" + FORM);
		sql("delete from EZ_FORM where form_id=" + FORM);
		sql("delete from ttable where table_id=" + TABLE);
		sql("drop table if exists whir$wxmenu");
		removeUser(USER);
	}

	@Test
	public void channelsAndRecords() throws Exception {
		user(USER, "wxm26", "wxm26用户");
		// A parent menu gets four list children. The one with a menuviewuser value must stay
		// hidden from this user, and one name holds double quotes to test escaping in the JSON.
		sql("insert into oa_custmenu (id, menuname, menublone, menulevelset, menuaction, menuviewuser, menucount, issysteminitset, domain_id) values ("
				+ MENU + ", '请假', 0, '1', '', '', 0, 0, 0), (" + (MENU + 1) + ", '年假', " + MENU + ", '2', 'list', '', 0, 0, 0), (" + (MENU + 2)
				+ ", '病假', " + MENU + ", '2', 'list', '', 0, 0, 0), (" + (MENU + 3) + ", '不给他', " + MENU + ", '2', 'list', '$-5$', 0, 0, 0), (" + (MENU + 5)
				+ ", '\"双减\"政策', " + MENU + ", '2', 'list', '', 0, 0, 0)");
		sql("insert into ttable (table_id, table_name, table_desname, domain_id) values (" + TABLE + ", 'whir$wxmenu', 'wxmenu', 0)");
		sql("insert into EZ_FORM (form_id, form_name, form_code, domain_id) values (" + FORM + ", 'wxmenu', 'wxmenu', 0)");
		sql("insert into EZ_FORM_TABLE (id, form_id, table_id, is_main_table) values (" + (TABLE + 3) + ", " + FORM + ", " + TABLE + ", '1')");
		sql("create table whir$wxmenu (whir$wxmenu_id bigint, whir$wxmenu_owner int, whir$wxmenu_org varchar(100), whir$wxmenu_title varchar(50))");
		sql("insert into whir$wxmenu values (1, " + USER + ", '1', '年假申请'), (2, " + USER + ", '1', '病假申请'), (3, " + USER + ", '1', '年假补休')");
		sql("insert into tfield (field_id, field_desname, field_name, field_sequence, field_table, domain_id) values (" + (TABLE + 4) + ", '标题', 'whir$wxmenu_title', 1, "
				+ TABLE + ", 0)");
		// Both the list case and the search case point at the title field by its id, and they
		// belong to menu MENU+4, inserted next.
		sql("insert into oa_custmenu_qlcase (id, menuid, menucasename, qlfields, casetype, domain_id) values (" + (TABLE + 5) + ", " + (MENU + 4) + ", 'list', '"
				+ (TABLE + 4) + "', 1, 0), (" + (TABLE + 6) + ", " + (MENU + 4) + ", 'search', '" + (TABLE + 4) + "', 1, 0)");
		// menusearchbound ties the data menu to FORM, whose main table is the whir$wxmenu table
		// created above.
		sql("insert into oa_custmenu (id, menuname, menusearchbound, mobile_listfield, mobile_search, menucount, issysteminitset, domain_id) values (" + (MENU + 4)
				+ ", '数据', 'new$" + FORM + "', '" + (TABLE + 5) + "', '" + (TABLE + 6) + "', 0, 0, 0)");

		WebApp.Client phone = WebApp.client();
		phone.get("/synOrgAndEmp/loginFromOut.controller?username=wxm26&pass=pw&jumpUrl=/defaultroot/");
		String channels = phone.get("/custmenu/custMenuData.controller?menuId=" + MENU).body();
		assertTrue(channels, channels.contains("\"menuName\":\"年假\"") && channels.contains("\"menuName\":\"病假\"") && !channels.contains("不给他"));
		// The quotes in the name must arrive backslash-escaped in the JSON string.
		assertTrue(channels, channels.contains("\"menuName\":\"\\\"双减\\\"政策\""));
		String all = phone.get("/custmenu/getCustDataList.controller?menuid=" + (MENU + 4) + "&curpage=1").body();
		assertTrue(all, all.contains("\"recordCount\":\"3\""));
		// Query field and query text are sent URL-encoded. With this text, two of the three
		// records match and the sick-leave record does not.
		String found = phone.get("/custmenu/getCustDataList.controller?menuid=" + (MENU + 4) + "&curpage=1&cust_queryField="
				+ URLEncoder.encode("whir$wxmenu_title|", "UTF-8") + "&cust_queryText=" + URLEncoder.encode("年假;;年假|", "UTF-8")).body();
		assertTrue(found, found.contains("\"recordCount\":\"2\"") && found.contains("年假补休") && !found.contains("病假申请"));
		String none = phone.get("/custmenu/custMenuData.controller?menuId=" + (MENU + 9)).body();
		// An unknown menu id answers with result 1 in the message block instead of a channel list.
		assertTrue(none, none.startsWith("{\"message\":{\"result\":\"1\""));
	}
}
