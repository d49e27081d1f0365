package com.cytenia.org.actionsupport.rightmanager;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A right given to roles (right!modifyRight), as the administrator does on the rights screen. */
@RunWith(WebApp.Runner.class)
public class RightActionTest {

	private final String tag = "r" + System.nanoTime();

	@After
	public void removeRows() throws Exception {
		sql("delete from org_role_right where right_id in (select right_id from org_right where rightname='" + tag + "')");
		sql("delete from org_role where rolename like '" + tag + "%'");
		sql("delete from org_right where rightname='" + tag + "'");
		sql("delete from security_log where oprcontent like '%" + tag + "%'");
	}

	/** A module's right, seeded without its selectable scopes, goes to exactly the roles chosen. */
	@Test
	public void aRightGoesToTheRolesChosen() throws Exception {
		sql("insert into org_right (rightname, righttype, righthasscope, rightcode, domain_id) values ('" + tag + "', '测试', 1, '" + tag + "', '0')");
		sql("insert into org_role (rolename, domain_id) values ('" + tag + "甲', '0'), ('" + tag + "乙', '0')");
		WebApp.Client admin = WebApp.login("admin", "admin");
		String a = sql("select role_id from org_role where rolename='" + tag + "甲'"), b = sql("select role_id from org_role where rolename='" + tag + "乙'");
		String list = admin.post("/right!listRight.action", "rightName", tag).body();
		Matcher m = Pattern.compile("\"rightId\":(\\d+).*\"verifyCode\":\"(\\w+)\"").matcher(list);
		assertTrue(list, m.find());
		assertEquals("success", WebApp.Client.result(admin.post("/right!modifyRight.action", "rightId", m.group(1), "roleId", a, "roleId", b).body()));
		assertTrue(admin.get("/right!loadRight.action?rightId=" + m.group(1) + "&verifyCode=" + m.group(2)).body()
				.matches("(?s).*<td>,(" + a + "," + b + "|" + b + "," + a + "),</td>.*"));
		assertEquals("success", WebApp.Client.result(admin.post("/right!modifyRight.action", "rightId", m.group(1), "roleId", b).body()));
		assertEquals("1", sql("select count(*) from org_role_right where right_id=" + m.group(1)));
	}
}
