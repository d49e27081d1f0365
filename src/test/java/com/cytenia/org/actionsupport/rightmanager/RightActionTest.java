/*
 * Gives a seeded right to seeded roles through the right actions, and checks that the rights the
 * screens test for exist as rows. Every right and role name starts with a per-instance tag, and
 * removeRows deletes the links, roles, right, security-log entries and the test user by that tag.
 */
package com.cytenia.org.actionsupport.rightmanager;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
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
	/**
	 * A user ID in the range 960000 to 969999, taken from the clock, to keep repeated runs apart.
	 */
	private final long user = 960000 + System.nanoTime() % 10000;

	@After
	public void removeRows() throws Exception {
		TestDb.removeUser(user);
		// The role-right links are deleted before the roles and the right they refer to.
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
		// Takes the right's ID and the verify code that loadRight needs from the list answer.
		Matcher m = Pattern.compile("\"rightId\":(\\d+).*\"verifyCode\":\"(\\w+)\"").matcher(list);
		assertTrue(list, m.find());
		// Repeating the roleId parameter gives the right to both roles in one call.
		assertEquals("success", WebApp.Client.result(admin.post("/right!modifyRight.action", "rightId", m.group(1), "roleId", a, "roleId", b).body()));
		assertTrue(admin.get("/right!loadRight.action?rightId=" + m.group(1) + "&verifyCode=" + m.group(2)).body()
				.matches("(?s).*<td>,(" + a + "," + b + "|" + b + "," + a + "),</td>.*"));
		// A second modify that names only b replaces the earlier grant, so one link remains.
		assertEquals("success", WebApp.Client.result(admin.post("/right!modifyRight.action", "rightId", m.group(1), "roleId", b).body()));
		assertEquals("1", sql("select count(*) from org_role_right where right_id=" + m.group(1)));
	}

	/** A user who is no administrator gives a right to no role. */
	@Test
	public void aPlainUserGivesNoRight() throws Exception {
		sql("insert into org_right (rightname, righttype, righthasscope, rightcode, domain_id) values ('" + tag + "', '测试', 1, '" + tag + "', '0')");
		sql("insert into org_role (rolename, domain_id) values ('" + tag + "甲', '0')");
		TestDb.user(user, "u" + user, tag);
		WebApp.login("u" + user, "pw").post("/right!modifyRight.action", "rightId", sql("select right_id from org_right where rightname='" + tag + "'"),
				"roleId", sql("select role_id from org_role where rolename='" + tag + "甲'"));
		assertEquals("0", sql("select count(*) from org_role_right where right_id in (select right_id from org_right where rightname='" + tag + "')"));
	}

	/** Each right that a screen of the build checks by code ships as a row, once, so that a role can be given it. */
	@Test
	public void theRightsTheScreensCheckShip() throws Exception {
		String codes = "01*02,01*02*01,02*03*01,2011*0511*01,03*01*01,03*01*02,03*05*02,03*05*03,03*15*01,33*0910*12,07*14*02,07*99*01,07*99*02,"
				+ "07*99*06,08*01*02,08*02*02,08*03*02,08*03*03,EXPERT*01*01,KNOWLEDGEDOC*01*01,GLS*01*02,HR*09*01,HR*12*01,hrs*01*01,hrs*01*02,"
				+ "KQ*01*01,KQ*01*02,HR*10*01,HR*10*02,YL*01*01,YL*01*04,YL*02*03,YL*02*04,bwhyapcx*01*03,ldrc*01*01,ldrc*01*02,ldrc*01*03";
		StringBuilder missing = new StringBuilder();
		// Each code must match exactly one row. A missing code and a duplicated one are both
		// listed, separated by spaces, so the failure message names them.
		for (String code : codes.split(","))
			if (!"1".equals(sql("select count(*) from org_right where rightcode='" + code + "'")))
				missing.append(code).append(' ');
		assertEquals("", missing.toString());
		// the inner contacts' 修改 right is asked for by code and by type and name alike
		assertEquals("08*03*02", sql("select rightcode from org_right where righttype='内部联系人' and rightname='修改'"));
	}
}
