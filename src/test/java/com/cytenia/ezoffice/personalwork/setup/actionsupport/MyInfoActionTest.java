/*
 * Logs in as a freshly created user and drives the myInfo action pages over HTTP to change that
 * user's details, password, other settings and skin. Each check compares the action's result text
 * with the database or the edit page.
 */
package com.cytenia.ezoffice.personalwork.setup.actionsupport;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.logon.actionsupport.LogonActionTest;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

/** My information (myInfo!…) as a user of his own: details, password, other settings with the automatic handling, skin. */
@RunWith(WebApp.Runner.class)
public class MyInfoActionTest {

	/**
	 * Two consecutive ids are used: id for the logged-in user, and id+1 for a second user whose
	 * row must stay untouched and who is the workflow transfer target.
	 */
	private final long id = 930000 + System.nanoTime() % 9000;

	private final String account = "mi" + id;

	private WebApp.Client user;

	@Before
	public void setUp() throws Exception {
		TestDb.user(id, account, "我的信息");
		TestDb.user(id + 1, account + "b", "代办人");
		user = WebApp.login(account, "pw");
	}

	@After
	public void tearDown() throws Exception {
		// The transfer row written by the other-settings test is keyed by account, so it is
		// deleted before the users themselves.
		sql("delete from EZ_FLOW_RE_AUTOTRAN where CURUSERACCOUNT='" + account + "'");
		TestDb.removeUser(id);
		TestDb.removeUser(id + 1);
	}

	/**
	 * Posts alternating name/value pairs and returns only the result text the action reports.
	 */
	private String answer(String path, String... form) throws Exception {
		return WebApp.Client.result(user.post(path, form).body());
	}

	@Test
	public void detailsAreSavedForOneselfOnly() throws Exception {
		assertEquals("success", answer("/myInfo!updateMyInfo.action", "myInfo.id", "" + id, "myInfo.empMobilePhone", "13900000001",
				"myInfo.empEmail", "mi@example.org", "myInfo.nickName", "小明"));
		assertEquals("13900000001", sql("select empmobilephone from org_employee where emp_id=" + id));
		assertEquals("小明", sql("select nickname from org_employee where emp_id=" + id));
		// another's id is refused, and his row stays as it was
		assertEquals("获取的个人信息ID异常！", answer("/myInfo!updateMyInfo.action", "myInfo.id", "" + (id + 1), "myInfo.nickName", "x"));
		// The refused update leaves the second user's nickname null, as TestDb created it.
		assertEquals(null, sql("select nickname from org_employee where emp_id=" + (id + 1)));
		assertTrue(user.get("/myInfo!modiMyInfo.action").body().contains("mi@example.org"));
	}

	@Test
	public void thePasswordChangesOnlyWithTheOldOne() throws Exception {
		// The password page is fetched first because encrypted needs it to encrypt each password.
		String page = user.get("/myInfo!modiMyPassword.action").body();
		String refused = answer("/myInfo!updateMyPassword.action", "oldMyPassword", LogonActionTest.encrypted("wrong", page),
				"newMyPassword", LogonActionTest.encrypted("Neu-Pass1", page));
		assertTrue(refused, !"success".equals(refused));
		// After the refusal the old password still logs in.
		assertEquals("success", WebApp.client().login(account, "pw"));
		assertEquals("success", answer("/myInfo!updateMyPassword.action", "oldMyPassword", LogonActionTest.encrypted("pw", page),
				"newMyPassword", LogonActionTest.encrypted("Neu-Pass1", page)));
		assertEquals("success", WebApp.client().login(account, "Neu-Pass1"));
	}

	@Test
	public void otherSettingsAndSkinAreKept() throws Exception {
		// The transfer goes to the second user created in setUp, and the page size of 30 must
		// reappear on the edit page.
		assertEquals("success", answer("/myInfo!updateMyOtherSetup.action", "myPageSize", "30", "wfTransToUserAcc", account + "b",
				"wfTransToUserName", "代办人"));
		String page = user.get("/myInfo!modiMyOtherSetup.action").body();
		assertTrue(page, page.contains(account + "b") && page.contains("30"));
		assertEquals("success", answer("/myInfo!updateMySkin.action", "mySkin", "blue"));
		assertTrue(user.get("/myInfo!modiMySkin.action").body().contains("blue"));
	}
}
