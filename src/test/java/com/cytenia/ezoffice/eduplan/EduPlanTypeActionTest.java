/*
 * Saves, lists and deletes education plan work types through EduPlanTypeAction.do GET and POST
 * requests, and checks EDU_PLAN_TYPE over a JNDI connection. Every name starts with "t23", so
 * clean() removes them by prefix after each test. The first test also shows that a repeated name
 * is refused and that Chinese text posted as a form survives.
 */
package com.cytenia.ezoffice.eduplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Education plan work types through the Struts 1 URL: add, a repeated name refused, list, delete. */
@RunWith(WebApp.Runner.class)
public class EduPlanTypeActionTest {

	/**
	 * Looks up the jdbc-ezoffice DataSource through JNDI on each call and returns the first column
	 * of the first row, or null when there are no rows; try-with-resources closes the result set,
	 * statement and connection.
	 */
	private static String one(String sql) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@After
	public void clean() throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from EDU_PLAN_TYPE where typename like 't23%'");
		}
	}

	@Test
	public void workTypesAreAddedOnceListedAndDeleted() throws Exception {
		WebApp.Client c = WebApp.client();
		String add = "/EduPlanTypeAction.do?actionType=eduPlanWorkType&option=save&WorkTypeName=";
		// The first save of t23a answers without repFlag. Saving t23a again answers with it, and
		// the count below stays at 2 rows.
		assertFalse(c.get(add + "t23a").body().contains("repFlag"));
		c.get(add + "t23b");
		assertTrue(c.get(add + "t23a").body().contains("repFlag"));
		// Both saved work types carry typesort '5'.
		assertEquals("2", one("select count(*) from EDU_PLAN_TYPE where typename like 't23%' and typesort='5'"));

		String list = c.get("/EduPlanTypeAction.do?actionType=eduPlanWorkType").body();
		assertTrue(list.contains("eduPlanWorkTypeList") && list.contains("t23a") && list.contains("t23b"));

		String id = one("select typeid from EDU_PLAN_TYPE where typename='t23a'");
		c.get("/EduPlanTypeAction.do?actionType=eduPlanWorkType&option=del&id=" + id);
		// After deleting t23a by its id, group_concat over the prefix leaves exactly "t23b".
		assertEquals("t23b", one("select group_concat(typename) from EDU_PLAN_TYPE where typename like 't23%'"));

		// a form posted in UTF-8 keeps its Chinese text
		c.post("/EduPlanTypeAction.do", "actionType", "eduPlanWorkType", "option", "save", "WorkTypeName", "t23培训");
		assertEquals("1", one("select count(*) from EDU_PLAN_TYPE where typename='t23培训'"));
	}

	/** Work types ticked together in the list are all deleted: the list sends one id parameter each. */
	@Test
	public void severalWorkTypesAreDeletedAtOnce() throws Exception {
		WebApp.Client c = WebApp.client();
		c.get("/EduPlanTypeAction.do?actionType=eduPlanWorkType&option=save&WorkTypeName=t23c");
		c.get("/EduPlanTypeAction.do?actionType=eduPlanWorkType&option=save&WorkTypeName=t23d");
		// Two id parameters in one post; both rows must go, leaving a count of 0.
		c.post("/EduPlanTypeAction.do", "actionType", "eduPlanWorkType", "option", "del", "id", one("select typeid from EDU_PLAN_TYPE where typename='t23c'"),
				"id", one("select typeid from EDU_PLAN_TYPE where typename='t23d'"));
		assertEquals("0", one("select count(*) from EDU_PLAN_TYPE where typename like 't23%'"));
	}
}
