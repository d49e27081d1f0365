/*
 * Adds, lists, renames and deletes status classes as the admin through /statusSetup. It checks
 * that names with a forbidden character are refused and that another user cannot rename or delete
 * the admin's class. Rows are found by a name prefix through JDBC and removed after each test.
 */
package com.cytenia.ezoffice.personalwork.setup.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Status classes: add, list, rename and delete one's own, through /statusSetup. */
@RunWith(WebApp.Runner.class)
public class StatusSetupActionTest {

	/**
	 * Every status name starts with this prefix, so the cleanup and id lookups match only this
	 * instance's rows, including a renamed "tag"+"b".
	 */
	private final String tag = "t" + System.nanoTime();

	private static Connection connection() throws Exception {
		return ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
	}

	@After
	public void removeRows() throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from oa_employee_status where statusname like '" + tag + "%'");
		}
	}

	/**
	 * Returns the id of the first status whose name has the prefix, or null when none is stored.
	 */
	private String id() throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery("select status_id from oa_employee_status where statusname like '" + tag + "%'")) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Test
	public void aStatusClassIsAddedRenamedAndDeleted() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/statusSetup!saveStatusClass.action", "statusClass.statusName", tag).body()));
		assertTrue(admin.post("/statusSetup!list.action").body().contains(tag));

		String id = id();
		assertEquals("success", WebApp.Client.result(admin.post("/statusSetup!updateStatusClass.action",
				"statusClass.statusName", tag + "b", "statusClass.statusId", id).body()));
		assertTrue(admin.post("/statusSetup!list.action").body().contains(tag + "b"));
		// After the rename the row still records a creating employee.
		try (Connection c = connection(); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery("select createempid from oa_employee_status where status_id=" + id)) {
			assertTrue(rs.next() && rs.getString(1) != null);
		}

		// The batch delete takes a comma-ended id list, here a single id.
		assertEquals("success", WebApp.Client.result(admin.post("/statusSetup!batchDeleteStatusClass.action", "id", id + ",").body()));
		assertFalse(admin.post("/statusSetup!list.action").body().contains(tag));
	}

	@Test
	public void aNameWithAForbiddenCharacterIsRefused() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("状态名中包含非法字符！", WebApp.Client.result(admin.post("/statusSetup!saveStatusClass.action",
				"statusClass.statusName", tag + "/x").body()));
		// No row with the prefix exists, so the refused name was not stored.
		assertEquals(null, id());
	}

	@Test
	public void anotherUsersStatusClassIsNeitherRenamedNorDeleted() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/statusSetup!saveStatusClass.action", "statusClass.statusName", tag).body()));
		String id = id();
		// An id between 940000 and 948999 for a second user, removed in the finally block even
		// when an assertion fails.
		long other = 940000 + System.nanoTime() % 9000;
		TestDb.user(other, tag + "u", "other");
		try {
			WebApp.Client user = WebApp.login(tag + "u", "pw");
			// The rename, the single delete and the batch delete by a non-owner must each fail,
			// and the name must stay as the admin saved it.
			assertFalse(user.post("/statusSetup!updateStatusClass.action", "statusClass.statusName", tag + "x", "statusClass.statusId", id).body()
					.contains("success"));
			assertFalse(user.post("/statusSetup!deleteStatusClass.action", "statusClassId", id).body().contains("success"));
			assertFalse(user.post("/statusSetup!batchDeleteStatusClass.action", "id", id + ",").body().contains("success"));
			assertEquals(tag, TestDb.sql("select statusname from oa_employee_status where status_id=" + id));
		} finally {
			TestDb.removeUser(other);
		}
	}
}
