/*
 * Drives logon, logout, password reset and password change through the web actions, and checks
 * each by the result name the action reports or by rows in the database. user seeds a fresh
 * employee in organisation 1 with an MD5 password and records its id. removeUsers then deletes the
 * employee, its membership and its error-password row after each test. The encrypted helpers
 * rebuild what the page's script sends: the URL-encoded password, byte-reversed and raised to the
 * public exponent modulo the modulus read from a page. loggedIn and online observe the session
 * from outside, one by the page an action shows, the other by the online-user table.
 */
package com.cytenia.ezoffice.logon.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.common.util.MD5;
import com.cytenia.start.WebApp;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Logon and logout through Logon!logon.action, as a browser or LogonCheck's URL sends them. */
@RunWith(WebApp.Runner.class)
public class LogonActionTest {

	/**
	 * Ids made by user during one test; removeUsers walks them all, so every account a test
	 * creates is removed even when an assertion failed midway.
	 */
	private final List<Long> users = new ArrayList<Long>();

	private static void sql(String... statements) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			for (String statement : statements) {
				s.executeUpdate(statement);
			}
		}
	}

	@After
	public void removeUsers() throws Exception {
		for (Long id : users) {
			sql("delete from org_organization_user where emp_id=" + id, "delete from org_employee where emp_id=" + id,
					"delete from org_errorpassword where user_account='u" + id + "'");
		}
	}

	/** A user of the first organisation with the given password, on an account of its own. */
	private String user(String password) throws Exception {
		// Ids fall between 900000 and 989999 for a non-negative nanoTime, and the account is "u"
		// plus the id: 912345 gives u912345. removeUsers relies on this pairing to find the
		// error-password row.
		long id = 900000 + System.nanoTime() % 90000;
		String account = "u" + id;
		users.add(id);
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			// The password is stored as its MD5; the user is active, not deleted and in domain 0.
			s.executeUpdate("insert into org_employee (emp_id, useraccounts, userpassword, empname, userisactive, userisdeleted, domain_id) values ("
					+ id + ", '" + account + "', '" + new MD5().toMD5(password) + "', '测试用户', 1, 0, '0')");
			s.executeUpdate("insert into org_organization_user (emp_id, org_id) values (" + id + ", 1)");
		}
		return account;
	}

	private static boolean loggedIn(WebApp.Client client) throws Exception {
		// A visitor without a session gets the login result, which the shared page shows escaped
		// as "initList -&gt; login"; any other outcome, such as noright, means a session exists.
		return !client.get("/organization!initList.action").body().contains("initList -&gt; login");
	}

	private static int online(String account) throws Exception {
		// Number of rows for the account in security_onlineuser: 1 while a session is open and 0
		// after logout, as aUserLogsInAndOut asserts.
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement();
				java.sql.ResultSet rs = s.executeQuery("select count(*) from security_onlineuser where user_account='" + account + "'")) {
			rs.next();
			return rs.getInt(1);
		}
	}

	/** A logged-on user is online (SystemListener) until he logs out. */
	@Test
	public void aUserLogsInAndOut() throws Exception {
		String account = user("Pa55word");
		WebApp.Client client = WebApp.login(account, "Pa55word");
		String page = client.get("/organization!initList.action").body();
		// The new user has a session but no right for the organisation list, so the action answers
		// noright instead of login.
		assertTrue(page, page.contains("OrganizationAction : initList -&gt; noright"));
		assertEquals(1, online(account));
		assertEquals("success", WebApp.Client.result(client.get("/Logon!logout.action").body()));
		assertTrue(!loggedIn(client));
		assertEquals(0, online(account));
	}

	@Test
	public void aUserLogsInWithHisPasswordInHisDomain() throws Exception {
		String account = user("Pa55word");
		WebApp.Client client = WebApp.client();
		// A wrong password fails with userPassword and opens no session.
		assertEquals("userPassword", client.login(account, "wrong"));
		assertTrue(!loggedIn(client));
		// An unknown domain account fails with domainId even with the right password, while the
		// domain account whir is accepted.
		assertEquals("domainId", WebApp.Client.result(client.post("/Logon!logon.action", "userAccount", account, "userPassword", "Pa55word",
				"domainAccount", "nosuchdomain").body()));
		assertEquals("success", WebApp.Client.result(client.post("/Logon!logon.action", "userAccount", account, "userPassword", "Pa55word",
				"domainAccount", "whir").body()));
		assertTrue(loggedIn(client));
		// An account that does not exist is reported as nouser, apart from a wrong password.
		assertEquals("nouser", WebApp.client().login("nobody" + System.nanoTime(), "x"));
		// An empty password counts as a wrong one.
		assertEquals("userPassword", WebApp.client().login(account, ""));
	}

	/** The logon page sends the password RSA-encrypted with RSAUtils' public key, as RSA.js does. */
	@Test
	public void thePagesEncryptedPasswordIsAccepted() throws Exception {
		String account = user("密码Ab1!");
		WebApp.Client client = WebApp.client();
		// The encrypted form of a password with Chinese and symbol characters is accepted in place
		// of the plain one.
		assertEquals("success", client.login(account, encrypted("密码Ab1!")));
		assertTrue(loggedIn(client));
	}

	/** A password as RSA.js encrypts it with the public key of the logon page (what a visitor not logged in gets). */
	public static String encrypted(String password) throws Exception {
		// The key is read from the password-change page as a fresh client, not logged in, receives
		// it.
		return encrypted(password, WebApp.client().get("/myInfo!modiMyPassword.action").body());
	}

	/** A password as RSA.js encrypts it with the public key that the page carries (its modulus and exponent, hex). */
	public static String encrypted(String password, String page) throws Exception {
		// URL-encoding first makes every character ASCII, so the cast to byte below loses nothing;
		// "!" becomes "%21", three characters.
		String text = URLEncoder.encode(password, "UTF-8");
		byte[] bytes = new byte[text.length()];
		// Characters go in reverse order, so the first character becomes the lowest byte of the
		// number: "ab" gives bytes {0x62, 0x61} and the value 0x6261.
		for (int i = 0; i < bytes.length; i++) {
			bytes[bytes.length - 1 - i] = (byte) text.charAt(i);
		}
		// Plain modular exponentiation with no padding, written as lowercase hex without leading
		// zeros.
		return new BigInteger(1, bytes).modPow(keyPart(page, "exponent"), keyPart(page, "modulus")).toString(16);
	}

	private static BigInteger keyPart(String page, String id) {
		// Finds a hidden input by its id and reads its hex value; when the page carries no key,
		// the assertion fails with the whole page as its message.
		Matcher m = Pattern.compile("id=\"" + id + "\" value=\"([0-9a-f]+)\"").matcher(page);
		assertTrue(page, m.find());
		return new BigInteger(m.group(1), 16);
	}

	/** A forgotten password: an SMS code goes to the user's mobile phone; with it the password is reset. */
	@Test
	public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
		String account = user("Old0ne!x");
		// The phone is 139 followed by the account's digits, so each test user gets its own number
		// for the lookup.
		String phone = "139" + account.substring(1);
		sql("update org_employee set empmobilephone='" + phone + "', userisformaluser=1 where useraccounts='" + account + "'");
		WebApp.Client client = WebApp.client();
		// Looking up the employee by phone answers true and, as the query below relies on, leaves
		// a valid check code for that phone.
		assertEquals("true", WebApp.Client.result(client.post("/resetPassword!getEmployeeByPhone.action", "phoneNum", phone).body()));
		String code;
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement();
				java.sql.ResultSet rs = s.executeQuery("select check_code from Ez_sys_sms_checkcode where is_valid='1' and phone='" + phone + "'")) {
			assertTrue(rs.next());
			code = rs.getString(1);
		}
		// A wrong code (the real one with an x in front) is refused with noright.
		assertTrue(client.get("/resetPassword!resetPassword.action?phoneNum=" + phone + "&checkcode=x" + code).body().contains("-&gt; noright"));
		String page = client.get("/resetPassword!resetPassword.action?phoneNum=" + phone + "&checkcode=" + code).body();
		// With the right code the page shows the account being reset and carries the key used to
		// encrypt the new password.
		assertTrue(page.contains("<td>" + account + "</td>"));
		assertEquals("true", WebApp.Client.result(client.post("/resetPassword!modifyPassword.action", "phoneNum", phone, "checkcode", code,
				"newpassword", encrypted("N3w.pass!", page)).body()));
		assertEquals("success", WebApp.client().login(account, "N3w.pass!"));
		// The same code used a second time is refused with false, so one code resets a password
		// once; this password is encrypted with the logon page's key.
		assertEquals("false", WebApp.Client.result(client.post("/resetPassword!modifyPassword.action", "phoneNum", phone, "checkcode", code,
				"newpassword", encrypted("Th1rd.pass!")).body()));
		// Removes the check-code and reset rows, which removeUsers does not know about.
		sql("delete from Ez_sys_sms_checkcode where phone='" + phone + "'", "delete from Ez_sys_reset_password where phone='" + phone + "'");
	}

	/** A weak password is changed at logon (updateMyPassword): the old one must be right, the new one within the rule. */
	@Test
	public void aWeakPasswordIsChangedAtLogon() throws Exception {
		String account = user("123");
		String id = account.substring(1);
		WebApp.Client client = WebApp.client();
		// The length rule is checked on the decrypted new password: its 24 characters exceed the
		// 20-character maximum that the message names.
		assertEquals("密码长度大于最大长度20位！", WebApp.Client.result(client.post("/resetPassword!updateMyPassword.action", "empId_weak", id,
				"userAccount", account, "oldMyPassword", encrypted("123"), "newMyPassword", encrypted("Str0ng.pass!Str0ng.pass!")).body()));
		// A wrong old password is refused, whatever the exact result name.
		assertTrue(!"success".equals(WebApp.Client.result(client.post("/resetPassword!updateMyPassword.action", "empId_weak", id, "userAccount",
				account, "oldMyPassword", encrypted("124"), "newMyPassword", encrypted("Str0ng.pass!")).body())));
		assertEquals("success", WebApp.Client.result(client.post("/resetPassword!updateMyPassword.action", "empId_weak", id, "userAccount", account,
				"oldMyPassword", encrypted("123"), "newMyPassword", encrypted("Str0ng.pass!")).body()));
		// After the change only the new password logs on.
		assertEquals("userPassword", WebApp.client().login(account, "123"));
		assertEquals("success", WebApp.client().login(account, "Str0ng.pass!"));
	}

	/** The domain allows 6 wrong passwords (ORG_DOMAIN.pass_max_error_num); then even the right one is refused. */
	@Test
	public void wrongPasswordsLockTheAccount() throws Exception {
		String account = user("right");
		WebApp.Client client = WebApp.client();
		// One wrong password followed by a right one shows that a successful logon resets the
		// count. Afterwards five wrong passwords each still give userPassword, and only the sixth,
		// reaching the limit of 6, gives lock.
		assertEquals("userPassword", client.login(account, "wrong1"));
		assertEquals("success", client.login(account, "right"));
		for (int i = 1; i < 6; i++) {
			// Each attempt uses a fresh client, so the count is kept per account, not per session.
			assertEquals("userPassword", WebApp.client().login(account, "wrong" + i));
		}
		assertEquals("lock", WebApp.client().login(account, "wrong6"));
		// Once locked, even the right password is answered with lock.
		assertEquals("lock", WebApp.client().login(account, "right"));
	}
}
