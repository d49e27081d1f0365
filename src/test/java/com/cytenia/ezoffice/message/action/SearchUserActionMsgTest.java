/*
 * Seeds two staff of organisation 1 whose names share a search prefix, one with a mobile number
 * and one without. It then searches the SMS recipient picker as admin and checks that only the
 * first is offered. clean runs before the test to clear rows left by an earlier run, and again
 * after it.
 */
package com.cytenia.ezoffice.message.action;

import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The SMS recipient picker (searchUserMsg.do, Struts 1): staff found by name, only those with a mobile number. */
@RunWith(WebApp.Runner.class)
public class SearchUserActionMsgTest {

	private static final long WITH = 9902391, WITHOUT = 9902392;

	private static void run(String sql) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate(sql);
		}
	}

	@After
	public void clean() throws Exception {
		run("delete from org_organization_user where emp_id in (" + WITH + "," + WITHOUT + ")");
		run("delete from org_employee where emp_id in (" + WITH + "," + WITHOUT + ")");
	}

	@Test
	public void onlyStaffWithAMobileNumberAreOffered() throws Exception {
		clean();
		run("insert into org_employee(emp_id,empname,empmobilephone,domain_id,userisactive,userisdeleted) values (" + WITH + ",'t23picker甲','13900002391',0,1,0),("
				+ WITHOUT + ",'t23picker乙',null,0,1,0)");
		run("insert into org_organization_user(emp_id,org_id) values (" + WITH + ",1),(" + WITHOUT + ",1)");
		String page = WebApp.login("admin", "admin").get("/searchUserMsg.do?userCName=t23picker").body();
		// (?s) lets the dot match line breaks, so the pattern finds a record count of 1 anywhere
		// in the page; the second person is absent by name.
		assertTrue(page, page.matches("(?s).*recordCount</th><td>1<.*") && page.contains("13900002391") && !page.contains("t23picker乙"));
	}
}
