/*
 * Before each test, inserts a rightscope row granting admin the settings right, then logs in and
 * drives the dw!* and kwzl!* URLs for submitting units and journal kinds. Unit rows record their
 * level and parent, and pxbm holds a sort path that lists parents before children. Deleting the
 * scope inside one test shows the URLs refusing admin without the right. tearDown deletes this
 * run's rows by tag prefix and removes the scope row.
 */
package com.cytenia.ezoffice.infosend;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.start.WebApp;

/**
 * Information submission settings through their URLs as the administrator, once granted the
 * module's settings right (sft*01*03): submitting units and journal kinds.
 */
@RunWith(WebApp.Runner.class)
public class InfosendSettingsTest {

	private final String tag = "is" + System.nanoTime();

	private final long scope = 8_000_000_000L + System.nanoTime() % 1_000_000_000L;

	private WebApp.Client admin;

	@Before
	public void setUp() throws Exception {
		// The insert-select copies right_id by its code, so it adds no row at all if that right is
		// missing.
		sql("insert into org_rightscope (rightscope_id, rightscopetype, domain_id, emp_id, right_id) select " + scope
				+ ", 0, '0', 0, right_id from org_right where rightcode='sft*01*03'");
		admin = WebApp.login("admin", "admin");
	}

	@After
	public void tearDown() throws Exception {
		sql("delete from sft_xxbs_dw where mc like '" + tag + "%'");
		sql("delete from sft_xxbs_kwzl where kwkind like '" + tag + "%'");
		sql("delete from org_rightscope where rightscope_id=" + scope);
	}

	private String answer(String path, String... form) throws Exception {
		return WebApp.Client.result(admin.post(path, form).body());
	}

	@Test
	public void unitsAreSavedAndListedParentFirst() throws Exception {
		assertEquals("success", answer("/dw!save.action", "dwPO.dwid", tag + "B", "dwPO.mc", tag + "乙", "dwPO.dwjb", "1"));
		assertEquals("success", answer("/dw!save.action", "dwPO.dwid", tag + "A", "dwPO.mc", tag + "甲", "dwPO.dwjb", "2",
				"dwPO.sjdw", tag + "B"));
		String list = admin.post("/dw!list2.action", "searchMC", tag).body();
		// The parent, saved first at level 1, must appear before its level-2 child in the listing.
		assertTrue(list, list.contains("recordCount:2") && list.indexOf(tag + "乙") < list.indexOf(tag + "甲"));
		// pxbm chains each ancestor's segment before the unit's own, each segment being a fixed
		// prefix, the unit id and a $: B's segment comes first, then A's.
		assertEquals("_5000000$" + tag + "B$_5000000$" + tag + "A$", sql("select pxbm from sft_xxbs_dw where dwid='" + tag + "A'"));
	}

	@Test
	public void journalKindsAreSavedOnceByName() throws Exception {
		assertEquals("success", answer("/kwzl!save.action", "kwzlPO.kwkind", tag + "周报", "kwzlPO.kwmb", "模板"));
		assertEquals("success", answer("/kwzl!save.action", "kwzlPO.kwkind", tag + "月刊", "kwzlPO.kworder", "1"));
		// A third save that reuses an existing kind name is refused with a message.
		assertEquals("您填写的内容已存在，请重新填写", answer("/kwzl!save.action", "kwzlPO.kwkind", tag + "周报"));
		String list = admin.post("/kwzl!list2.action", "searchKwkind", tag).body();
		assertTrue(list, list.contains("recordCount:2") && list.contains("系统管理员"));
		// The order value sent as kworder is stored in the kwc column.
		assertEquals("1", sql("select kwc from sft_xxbs_kwzl where kwkind='" + tag + "月刊'"));
	}

	@Test
	public void withoutTheRightTheUnitsAreRefused() throws Exception {
		// Removing the scope inside the test takes the right away before the request; tearDown's
		// delete then finds nothing to remove.
		sql("delete from org_rightscope where rightscope_id=" + scope);
		assertTrue(admin.get("/dw!list.action").body().contains("noright"));
	}

	@Test
	public void aUnitMovedDownTakesAllItsChildren() throws Exception {
		answer("/dw!save.action", "dwPO.dwid", tag + "B", "dwPO.mc", tag + "乙", "dwPO.dwjb", "1");
		for (String child : new String[] { "A", "C" }) {
			answer("/dw!save.action", "dwPO.dwid", tag + child, "dwPO.mc", tag + child, "dwPO.dwjb", "2", "dwPO.sjdw", tag + "B");
		}
		// Resaving B at level 2 instead of 1 pushes both of its children from level 2 to level 3.
		assertEquals("success", answer("/dw!save.action", "dwPO.dwid", tag + "B", "dwPO.mc", tag + "乙", "dwPO.dwjb", "2"));
		assertEquals("3,3", sql("select group_concat(dwjb) from sft_xxbs_dw where sjdw='" + tag + "B'"));
	}
}
