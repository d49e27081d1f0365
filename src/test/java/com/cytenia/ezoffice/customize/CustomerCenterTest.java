/*
 * Exercises the customer centre's menu actions as the administrator. A main module is inserted
 * straight into customer_center, then function menus are saved under it, listed and deleted. The
 * rights created for the menus are checked in org_right. Everything uses a tag unique to the test,
 * so clean can remove the modules and rights by prefix.
 */
package com.cytenia.ezoffice.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The customer centre's menus through customerCenter, as the administrator. */
@RunWith(WebApp.Runner.class)
public class CustomerCenterTest {

	private final String tag = "cc15" + System.nanoTime();

	@After
	public void clean() throws Exception {
		// A menu's right type is a fixed prefix, the main module's name, "-" and the menu name, so
		// a single prefix match finds all of them.
		TestDb.sql("delete from org_right where righttype like '关系管理-" + tag + "%'");
		TestDb.sql("delete from customer_center where mod_name like '" + tag + "%'");
	}

	/** Function menus are placed under a main module, listed, refused a name with '/', and deleted with their rights. */
	@Test
	public void menus() throws Exception {
		// The main module is inserted directly with parent_id 0; its center_id becomes SortClass
		// for the menus.
		TestDb.sql("insert into customer_center (parent_id, sid, mod_name, mod_level, org_id, owner_id, colmun, sort, table_id,"
				+ " defaultmod) values (0, 0, '" + tag + "', '1', 0, 0, 2, 1000, 0, 0)");
		String main = TestDb.sql("select center_id from customer_center where mod_name='" + tag + "'");
		WebApp.Client admin = WebApp.login("admin", "admin");
		// The name containing '/' is refused with a message, while the other two are saved.
		for (String name : new String[] { " a", " b", "/c" }) {
			assertEquals(name.startsWith("/") ? "模块名称包含非法字符！" : "success", WebApp.Client.result(admin.post(
					"/customerCenter!saveCustMenu.action", "ModClass", "2", "ModName", tag + name, "SortClass", main, "position", "1",
					"CustTable", "0", "OperClass", "0", "DefineClass", "0", "defOrder", "1").body()));
		}
		String list = admin.get("/customerCenter!getMenuList.action").body();
		assertTrue(list.contains(tag + " a") && list.contains(tag + " b"));
		String a = TestDb.sql("select center_id from customer_center where mod_name='" + tag + " a'");
		assertEquals("success", WebApp.Client.result(admin.get("/customerCenter!delBatchMenu.action?id=" + a).body()));
		assertEquals("0", TestDb.sql("select count(*) from customer_center where center_id=" + a));
		// Two rights remain for menu b.
		assertEquals("2", TestDb.sql("select count(*) from org_right where righttype='关系管理-" + tag + "-" + tag + " b'"));
		// Every right left under the tag belongs to b, so deleting a also removed its rights.
		assertEquals("2", TestDb.sql("select count(*) from org_right where righttype like '关系管理-" + tag + "%'"));
	}
}
