/*
 * Calls CustomizeService directly, and once through the XML API, on menus, forms and a table built
 * from fixed ids. It covers the channel tree under a module filtered by who may see it and the
 * mobile home menus. It also covers a module's records searched by title, paged, and limited by a
 * granted right's scope. Teardown deletes every fixed-id row, dependents first, and drops the test
 * table.
 */
package com.cytenia.service.api.customize;

import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static com.cytenia.start.TestDb.grantAdmin;
import static com.cytenia.start.TestDb.revokeAdmin;
import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;

import com.cytenia.ezoffice.customize.customermenu.bd.CustMenuWithOriginalBD;
import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO;
import com.cytenia.start.WebApp;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The XML API's customised-menu commands (CustomizeParse) as CustomizeService answers them: the
 * mobile home menus, a module with the channels beneath it that the user may see, and the
 * module's records (its form's main table) searched, paged and kept to the user's scope.
 */
@RunWith(WebApp.Runner.class)
public class CustomizeServiceTest {

	/**
	 * Fixed ids well above shipped data; the qlcase and field ids in the 99027xx range are fixed
	 * the same way.
	 */
	private static final long MENU = 9902701, RIGHT = 9902710, FORM = 9902711, TABLE = 9902712;

	private final CustomizeService service = new CustomizeService();

	@After
	public void tearDown() throws Exception {
		revokeAdmin(RIGHT);
		sql("delete from org_right where right_id=" + RIGHT);
		sql("delete from oa_custmenu where id between " + MENU + " and " + (MENU + 5));
		sql("delete from oa_custmenu_curmobile where mobileMenuCode like 'csTest%'");
		sql("delete from oa_custmenu_qlcase where id in (9902721, 9902722)");
		sql("delete from tfield where field_id in (9902731, 9902732)");
		sql("delete from EZ_FORM_TABLE where form_id=" + FORM);
		sql("delete from EZ_FORM where form_id=" + FORM);
		sql("delete from ttable where table_id=" + TABLE);
		sql("drop table if exists whir$cstest");
	}

	/**
	 * Lists the first column, the menu id, of each row, each followed by ';'.
	 */
	private static String ids(List rows) {
		StringBuilder s = new StringBuilder();
		for (Object row : rows) {
			s.append(((Object[]) row)[0]).append(';');
		}
		return s.toString();
	}

	@Test
	public void aModuleComesWithTheChannelsBeneathItThatTheUserMaySee() throws Exception {
		// The tree: a top menu, a visible list child, a child visible only to '$-5$', and one form
		// grandchild under each child.
		sql("insert into oa_custmenu (id, menuname, menublone, menulevelset, menuaction, menuviewuser, menucount, issysteminitset, domain_id) values"
				+ " (" + MENU + ", 'csTop', 0, '1', '', '', 0, 0, 0), (" + (MENU + 1) + ", 'csList', " + MENU + ", '2', 'list', '', 0, 0, 0),"
				+ " (" + (MENU + 2) + ", 'csHidden', " + MENU + ", '2', 'list', '$-5$', 0, 0, 0), (" + (MENU + 3) + ", 'csUnderList', " + (MENU + 1)
				+ ", '3', 'form', '', 0, 0, 0), (" + (MENU + 4) + ", 'csUnderHidden', " + (MENU + 2) + ", '3', 'form', '', 0, 0, 0)");
		List channels = service.getMobileCustChannelById("0", String.valueOf(MENU), "0", "$1$");
		// The hidden child drops out, and with it the grandchild beneath it.
		assertEquals(MENU + ";" + (MENU + 1) + ";" + (MENU + 3) + ";", ids(channels));
		Object[] list = (Object[]) channels.get(1);
		// Columns 1, 2, 4 and 25 hold the name, parent id, action and level.
		assertEquals("csList " + MENU + " list 2", list[1] + " " + list[2] + " " + list[4] + " " + list[25]);
		// Asked for the hidden child itself, the caller gets nothing.
		assertEquals(0, service.getMobileCustChannelById("0", String.valueOf(MENU + 2), "0", "$1$").size());

		// csTestB is open to all and points at the module; csTestA is a system menu limited to
		// '$-5$' and comes first by its order 1.
		sql("insert into oa_custmenu_curmobile (mobileMenuCode, mobileMenuDisplayName, mobileMenuOrder, mobileMenuScopeIds, mobileMenuIsUse, imgName, isSystem, cusMenuId, domainId)"
				+ " values ('csTestB', '表单', 2, '', '1', 'b.png', '0', '" + MENU + "', 0), ('csTestA', '邮件', 1, '$-5$', '1', 'a.png', '1', null, 0)");
		List menus = service.getMobileCustMenuList("-5", "$1$", "0");
		String seen = "";
		for (Object row : menus) {
			Object[] m = (Object[]) row;
			// Shipped menus come back too, so only the test's own codes are compared.
			if (String.valueOf(m[0]).startsWith("csTest")) {
				seen += m[0] + "," + m[1] + "," + m[2] + "," + m[3] + "," + m[4] + ";";
			}
		}
		assertEquals("csTestA,邮件,a.png,1,null;csTestB,表单,b.png,0," + MENU + ";", seen);
	}

	@Test
	public void aModulesRecordsAreSearchedPagedAndKeptToTheUsersScope() throws Exception {
		sql("insert into ttable (table_id, table_name, table_desname, domain_id) values (" + TABLE + ", 'whir$cstest', 'csTest', 0)");
		sql("insert into EZ_FORM (form_id, form_name, form_code, domain_id) values (" + FORM + ", 'csTest', 'csTest', 0)");
		sql("insert into EZ_FORM_TABLE (id, form_id, table_id, is_main_table) values (9902713, " + FORM + ", " + TABLE + ", '1')");
		sql("create table whir$cstest (whir$cstest_id bigint, whir$cstest_owner int, whir$cstest_org varchar(100), whir$cstest_title varchar(50), whir$cstest_days varchar(10))");
		// Rows 1, 3 and 4 have titles containing 年假; row 3 belongs to owner -5 and the rest to
		// owner 0.
		sql("insert into whir$cstest values (1, 0, '1', '年假申请', '3'), (2, 0, '1', '病假申请', '1'), (3, -5, '1', '年假补休', '2'), (4, 0, '1', '年假延期', '5')");
		sql("insert into tfield (field_id, field_desname, field_name, field_sequence, field_table, domain_id) values"
				+ " (9902731, '标题', 'whir$cstest_title', 1, " + TABLE + ", 0), (9902732, '天数', 'whir$cstest_days', 2, " + TABLE + ", 0)");
		sql("insert into oa_custmenu_qlcase (id, menuid, menucasename, qlfields, casetype, domain_id) values (9902721, " + MENU
				+ ", 'list', '9902731,9902732', 1, 0), (9902722, " + MENU + ", 'search', '9902731', 1, 0)");
		sql("insert into oa_custmenu (id, menuname, menusearchbound, mobile_listfield, mobile_search, menucount, issysteminitset, domain_id) values ("
				+ MENU + ", 'csData', 'new$" + FORM + "', '9902721', '9902722', 0, 0, 0)");
		// Loads the menu setting back, so the service sees the list and search cases wired to it.
		CustomerMenuConfigerPO po = new CustMenuWithOriginalBD().loadMenuSetById(String.valueOf(MENU), "0");

		// Page size 2, page 1, searching the title for 年假: three matches make two pages, highest
		// id first.
		Map page = service.getCustDataList(po, "0", "0", "admin", "1", "$1$", "2", "1", "whir$cstest_title", "年假");
		assertEquals("3 2", page.get("recordCount") + " " + page.get("pageCount"));
		assertEquals("4,年假延期,5;3,年假补休,2;", rows((List) page.get("datalist")));
		page = service.getCustDataList(po, "0", "0", "admin", "1", "$1$", "2", "2", "whir$cstest_title", "年假");
		// Page 2 holds the remaining match, row 1.
		assertEquals("1,年假申请,3;", rows((List) page.get("datalist")));
		// a field that is not one of the module's search fields is not searched
		page = service.getCustDataList(po, "0", "0", "admin", "1", "$1$", "10", "1", "whir$cstest_days", "5");
		// 4 is the whole table: the value 5, which only row 4 has, did not narrow the result.
		assertEquals("4", page.get("recordCount"));

		// a custom menu's rights are rows the menu module makes for each menu, not shipped ones
		sql("insert into org_right (right_id, rightname, righttype, rightcode, domain_id) values (" + RIGHT + ", '列表', 'dmTest', '99-" + MENU + "-01', '0')");
		grantAdmin(RIGHT, "99-" + MENU + "-01");
		sql("update org_right set righthasscope=1 where right_id=" + RIGHT);
		sql("update org_rightscope set rightscopetype=1 where rightscope_id=" + RIGHT);
		// With the scope set, row 3, owned by -5, drops out of an unfiltered list; the other three
		// come in descending id order.
		page = service.getCustDataList(po, "0", "0", "admin", "1", "$1$", "10", "1", "", "");
		assertEquals("4,年假延期,5;2,病假申请,1;1,年假申请,3;", rows((List) page.get("datalist")));
	}

	/** A search field that offers a drop-down table (402) with a plain value in place of a rule is listed without choices. */
	@Test
	public void aDropDownSearchFieldWithAPlainValueIsListed() throws Exception {
		sql("insert into tfield (field_id, field_desname, field_name, field_show, field_value, field_sequence, domain_id) values (9902731, '类别', 'whir$cstest_kind', 402, '甲;乙', 1, 0)");
		sql("insert into oa_custmenu_qlcase (id, menuid, qlfields, casetype, domain_id) values (9902722, " + MENU + ", '9902731', 1, 0)");
		sql("insert into oa_custmenu (id, menuname, mobile_search, menucount, issysteminitset, domain_id) values (" + MENU + ", 'csSearch', '9902722', 0, 0, 0)");
		// Sent as an XML command, as a client would send it; the answer's result tag must be 1.
		String fields = call("<input><cmd>getCustMenuDataSearchList</cmd><domain>0</domain><menuid>" + MENU + "</menuid><userId>1</userId></input>");
		assertEquals(fields, "1", tag(fields, "result"));
		assertEquals(fields, "402", tag(fields, "fieldShow"));
	}

	/**
	 * Joins each row's String[] columns with commas and ends each row with ';', e.g. "4,年假延期,5;".
	 */
	private static String rows(List rows) {
		StringBuilder s = new StringBuilder();
		for (Object row : rows) {
			s.append(String.join(",", (String[]) row)).append(';');
		}
		return s.toString();
	}
}
