/*
 * Logs on as the administrator, saves two group classes and a duplicate, and then lists the
 * classes. Every class name starts with a per-instance tag, which the after-hook uses to delete
 * those rows by a LIKE match.
 */
package com.cytenia.org.actionsupport.groupmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Group classes as the administrator adds and lists them. */
@RunWith(WebApp.Runner.class)
public class GroupClassActionTest {

	private final String tag = "t" + System.nanoTime();

	@After
	public void removeRows() throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			// Deletes by prefix after every test, because the save action commits real rows.
			s.executeUpdate("delete from org_group_class where classname like '" + tag + "%'");
		}
	}

	@Test
	public void classesAreNamedOnceAndListed() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/groupClass!saveGroupClass.action", "classVO.className", tag + "甲").body()));
		assertEquals("success", WebApp.Client.result(admin.post("/groupClass!saveGroupClass.action", "classVO.className", tag + "乙").body()));
		// A second save with a name that already exists is refused with this message and adds no
		// row.
		assertEquals("群组分类已经存在。", WebApp.Client.result(admin.post("/groupClass!saveGroupClass.action", "classVO.className", tag + "甲").body()));
		// Filtering by the tag must find exactly the two classes, which also proves the refused
		// duplicate was not stored.
		String list = admin.post("/groupClass!listGroupClass.action", "className", tag).body();
		assertTrue(list, list.contains("recordCount:2") && list.contains(tag + "甲") && list.contains(tag + "乙"));
	}
}
