/*
 * Drives the role-class and role actions over HTTP and checks the results in the "jdbc-ezoffice"
 * data source. Each test instance gets a unique tag from the nanosecond clock, and every class and
 * role name it creates starts with that tag. The @After method deletes rows by that prefix, so
 * repeated or parallel runs never meet each other's rows. The first test must save the class
 * before the roles, because saving a role needs the class id read back from org_role_class.
 */
package com.cytenia.org.actionsupport.rolemanager;

import static org.junit.Assert.assertEquals;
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

/** Role classes and roles as the administrator adds and lists them. */
@RunWith(WebApp.Runner.class)
public class RoleActionTest {

	/**
	 * Every name made here starts with this value, which is what the "like tag%" deletes in
	 * removeRows rely on.
	 */
	private final String tag = "t" + System.nanoTime();
	/**
	 * For a non-negative clock value the id falls in 970000..979999; for example, a clock ending
	 * in ...123456 gives 970000 + 3456 = 973456.
	 */
	private final long user = 970000 + System.nanoTime() % 10000;

	/**
	 * A fresh connection is opened on each call; the callers close it through try-with-resources.
	 */
	private static Connection connection() throws Exception {
		return ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
	}

	@After
	public void removeRows() throws Exception {
		TestDb.removeUser(user);
		try (Connection c = connection(); Statement s = c.createStatement()) {
			// org_role_ogp rows are found through role ids selected from org_role, so they must go
			// before the org_role delete or the subquery would no longer reach them.
			s.executeUpdate("delete from org_role_ogp where role_id in (select role_id from org_role where rolename like '" + tag + "%')");
			s.executeUpdate("delete from org_role where rolename like '" + tag + "%'");
			s.executeUpdate("delete from org_role_class where classname like '" + tag + "%'");
			// The tag can sit anywhere in the log text, hence the leading wildcard.
			s.executeUpdate("delete from security_log where oprcontent like '%" + tag + "%'");
		}
	}

	@Test
	public void rolesAreNamedOnceAndListedWithTheirClass() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Saving the same class name a second time must return the class-already-exists message
		// rather than "success".
		assertEquals("success", WebApp.Client.result(admin.post("/roleClass!saveRoleClass.action", "classVO.className", tag + "类").body()));
		assertEquals("角色分类已经存在。", WebApp.Client.result(admin.post("/roleClass!saveRoleClass.action", "classVO.className", tag + "类").body()));
		String classId;
		// The save response carries only a result word, so the new class id is read straight from
		// the table.
		try (Connection c = connection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery("select id from org_role_class where classname='" + tag + "类'")) {
			assertTrue(rs.next());
			classId = rs.getString(1);
		}
		// Both roles go into the same class, with no rights and scope type 0.
		for (String name : new String[] { "甲", "乙" }) {
			assertEquals("success", WebApp.Client.result(admin.post("/role!saveRole.action", "roleVO.roleName", tag + name, "classId", classId,
					"rightIdString", "", "roleVO.roleScopeType", "0").body()));
		}
		// A name already used in this class is refused with the duplicate-name message.
		assertEquals("角色名称重复。", WebApp.Client.result(admin.post("/role!saveRole.action", "roleVO.roleName", tag + "甲", "classId", classId,
				"rightIdString", "", "roleVO.roleScopeType", "0").body()));
		String list = admin.post("/role!listRole.action", "classId", classId).body();
		// A count of 2 shows that the refused duplicate was not stored and that the listing is
		// filtered by classId.
		assertTrue(list, list.contains("recordCount:2"));
		// Each listed role also carries the name of its class.
		assertTrue(list, list.contains("\"roleName\":\"" + tag + "乙\"") && list.contains("\"className\":\"" + tag + "类\""));
	}

	/** A user who is no administrator makes no role. */
	@Test
	public void aPlainUserMakesNoRole() throws Exception {
		// The user's account is "u" plus the id; its password is "pw", as the login below shows.
		TestDb.user(user, "u" + user, tag);
		TestDb.sql("insert into org_role_class (classname, domain_id) values ('" + tag + "类', 0)");
		// The response is not checked; only the row count below decides the test.
		WebApp.login("u" + user, "pw").post("/role!saveRole.action", "roleVO.roleName", tag + "丙", "classId",
				TestDb.sql("select id from org_role_class where classname='" + tag + "类'"), "rightIdString", "", "roleVO.roleScopeType", "0");
		// TestDb.sql returns the count as a string.
		assertEquals("0", TestDb.sql("select count(*) from org_role where rolename='" + tag + "丙'"));
	}
}
