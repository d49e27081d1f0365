/*
 * Adds numbering rules through the Struts 1 action and reads the message from each response page.
 * Two rules with different names and serials are accepted. A third rule with a new name but a
 * serial already used is refused with "repeat". Only the two accepted rules must appear in the
 * listing.
 */
package com.cytenia.org.systemnumber.action;

import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** System numbering rules through the Struts 1 action (/systemNumber.do?action=...). */
@RunWith(WebApp.Runner.class)
public class SystemNumberActionTest {

	private final String tag = "t" + System.nanoTime();

	@After
	public void removeRows() throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from org_systemnumber where no_name like '" + tag + "%'");
		}
	}

	/**
	 * Every rule starts at 1, steps by 1, stops at 9999 and has cycling off. Both the name and the
	 * serial carry the tag.
	 */
	private String add(WebApp.Client admin, String name, String serial) throws Exception {
		return admin.post("/systemNumber.do?action=add", "noName", tag + name, "noSerial", tag + serial, "noStart", "1", "noIncrement", "1",
				"noMax", "9999", "noCirclescan", "0", "noCircleDate", "2026/12/15").body();
	}

	@Test
	public void rulesAreAddedOnceByNameOrSerialAndListed() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertTrue(add(admin, "contract", "HT").contains("<tr><th>message</th><td>true</td></tr>"));
		assertTrue(add(admin, "incoming", "SW").contains("<tr><th>message</th><td>true</td></tr>"));
		// The serial HT is already taken, so the new name does not help: the answer is "repeat".
		assertTrue(add(admin, "other", "HT").contains("<tr><th>message</th><td>repeat</td></tr>"));
		String list = admin.get("/systemNumber.do?action=list").body();
		// The refused rule must not have been stored.
		assertTrue(list, list.contains(tag + "contract") && list.contains(tag + "incoming") && !list.contains(tag + "other"));
	}
}
