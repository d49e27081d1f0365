/*
 * Renders the definemodule portlet through PortalServlet as admin and reads named entries back
 * from the page's item table. render() stores a setting whose classId joins the menu id and two
 * more values with '|' and whose titleCaseId points at CASE, then fetches the page. item()
 * extracts one entry by its row heading and unescapes it. The test seeds fields, a title query
 * case, two menus and a scoped list right granted to admin, and tearDown removes the grant and all
 * rows by fixed id.
 */
package com.cytenia.ezoffice.portal.portlet;

import static com.cytenia.start.TestDb.grantAdmin;
import static com.cytenia.start.TestDb.revokeAdmin;
import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The defined-module portlet: a customised menu's list as PortalServlet renders it, with the
 * header of the title query case's fields, the user's scope of the menu's list right, and what
 * the menu starts (an EzFlow process, a workflow process) and lists (a form of the form engine).
 */
@RunWith(WebApp.Runner.class)
public class DefinemodulePortletTest {

	/**
	 * Fixed ids. SETTING and SETTING + 1 are the two rendered settings, one per menu.
	 */
	private static final long MENU = 9902601, OLD_MENU = 9902602, CASE = 9902603, RIGHT = 9902604, SETTING = 9902605;

	@After
	public void tearDown() throws Exception {
		// The grant is revoked before its right row is deleted.
		revokeAdmin(RIGHT);
		sql("delete from org_right where right_id=" + RIGHT);
		sql("delete from oa_portal_portlet_setting where portlet_setting_id in (" + SETTING + "," + (SETTING + 1) + ")");
		sql("delete from oa_custmenu where id in (" + MENU + "," + OLD_MENU + ")");
		sql("delete from oa_custmenu_qlcase where id=" + CASE);
		sql("delete from tfield where field_id in (9902611, 9902612)");
	}

	private static String render(long setting, long menu) throws Exception {
		// Each call inserts a new setting row, so every call needs its own setting id; classId is
		// menu|77|88.
		sql("insert into oa_portal_portlet_setting(portlet_setting_id,settingsxml) values(" + setting + ",'<conf><limitNum>5</limitNum><classId>"
				+ menu + "|77|88</classId><titleCaseId>" + CASE + "</titleCaseId></conf>')");
		return WebApp.login("admin", "admin").get("/PortalServlet?portletType=definemodule&portletSettingId=" + setting).body();
	}

	/** An entry of the portlet's item map as the shared page shows it. */
	private static String item(String page, String name) {
		// The lazy group stops at the first closing cell, so an entry that held a </td> of its own
		// would be cut short.
		Matcher m = Pattern.compile("<th>" + name + "</th><td>(.*?)</td></tr>").matcher(page);
		assertTrue(page, m.find());
		// Only these four entities are undone, with &amp; last, so "&amp;lt;" becomes the literal
		// text "&lt;" rather than "<".
		return m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
	}

	@Test
	public void aMenusListShowsItsTitleFieldsTheUsersScopeAndWhatItStarts() throws Exception {
		// The case's qlfields list these two fields; their field_sequence, field names, labels and
		// widths make up the expected header.
		sql("insert into tfield (field_id, field_desname, field_name, field_width, field_sequence, domain_id) values"
				+ " (9902611, '申请人', 'whir$dm_sqr', '20%', 1, 0), (9902612, '事由', 'whir$dm_sy', '40%', 2, 0)");
		sql("insert into oa_custmenu_qlcase (id, menuid, menucasename, qlfields, casetype, domain_id) values (" + CASE + ", " + MENU
				+ ", 'title', '9902611,9902612', 1, 0)");
		// MENU's menurefflow starts with newFlow$ and its search bound with new$, while OLD_MENU's
		// has three $-parts and a plain bound. The assertions show the first as a new-style flow
		// with a new form and the second as an old-style flow without one.
		sql("insert into oa_custmenu (id, menuname, menurefflow, menusearchbound, menucount, issysteminitset, domain_id) values (" + MENU
				+ ", 'dmLeave', 'newFlow$dmLeave', 'new$77', 0, 0, 0), (" + OLD_MENU + ", 'dmOld', '12$34$dmOldFlow', '77', 0, 0, 0)");
		// a custom menu's rights are rows the menu module makes for each menu, not shipped ones
		sql("insert into org_right (right_id, rightname, righttype, rightcode, domain_id) values (" + RIGHT + ", '列表', 'dmTest', '99-" + MENU + "-01', '0')");
		// The right code 99-<menu>-01 ties the right to MENU; the scope set next is what the
		// portlet reports as rightType and defineOrgs.
		grantAdmin(RIGHT, "99-" + MENU + "-01");
		sql("update org_right set righthasscope=1 where right_id=" + RIGHT);
		// The scope row is addressed by the right's id, which relies on grantAdmin having created
		// it under that id.
		sql("update org_rightscope set rightscopetype=4, rightscopescope='*7*' where rightscope_id=" + RIGHT);

		String page = render(SETTING, MENU);
		assertEquals("<tr class=\"listTableHead\"><td whir-options=\"field:'whir$dm_sqr',width:'20%'\">申请人</td>"
				+ "<td whir-options=\"field:'whir$dm_sy',width:'40%'\">事由</td></tr>", item(page, "headerContainer"));
		// Scope type 4 and scope *7* come out unchanged.
		assertEquals("4 *7*", item(page, "rightType") + " " + item(page, "defineOrgs"));
		assertEquals("true false true", item(page, "isNewRefFlow") + " " + item(page, "isRefFlow") + " " + item(page, "hasNewForm"));

		page = render(SETTING + 1, OLD_MENU);
		// OLD_MENU has no list right, so rightType is empty.
		assertEquals("", item(page, "rightType"));
		assertEquals("false true false", item(page, "isNewRefFlow") + " " + item(page, "isRefFlow") + " " + item(page, "hasNewForm"));
	}
}
