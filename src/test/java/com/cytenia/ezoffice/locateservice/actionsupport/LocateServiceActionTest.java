/*
 * Logs in as admin and calls the white-list URLs before and after inserting a rightscope row that
 * grants right 23004 to employee 0. Without that row, whiteListData answers an empty body. With
 * it, employee 0, listed as admin, can be added, found by name and deleted again, leaving zero
 * records. clean removes the scope row.
 */
package com.cytenia.ezoffice.locateservice.actionsupport;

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

/** Sign-in administration through locateservice!…: the white list, shown only behind the right GLS*01*04. */
@RunWith(WebApp.Runner.class)
public class LocateServiceActionTest {

	private static final long SCOPE = 9902371;

	/**
	 * Opens a connection per statement and closes it together with the statement through
	 * try-with-resources.
	 */
	private static void run(String sql) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate(sql);
		}
	}

	@After
	public void clean() throws Exception {
		run("delete from org_rightscope where rightscope_id=" + SCOPE);
	}

	@Test
	public void whiteListIsKeptBehindItsRight() throws Exception {
		WebApp.Client c = WebApp.login("admin", "admin");
		// With no right granted yet, the data URL returns an empty body.
		assertEquals("", c.get("/locateservice!whiteListData.action").body());

		run("insert into org_rightscope(rightscope_id,rightscopetype,domain_id,emp_id,right_id) values (" + SCOPE + ",0,'0',0,23004)");
		assertEquals("success", WebApp.Client.result(c.get("/locateservice!addWhite.action?ids=0").body()));
		assertTrue(c.get("/locateservice!whiteListData.action").body().contains("\"empName\":\"admin\""));
		c.get("/locateservice!deleteWhite.action?id=0");
		assertTrue(c.get("/locateservice!whiteListData.action").body().contains("recordCount:0"));
	}
}
