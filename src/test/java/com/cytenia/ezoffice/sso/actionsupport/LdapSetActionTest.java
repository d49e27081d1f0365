package com.cytenia.ezoffice.sso.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.logon.actionsupport.LogonActionTest;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Single sign-on systems (ldapSet) as the administrator sets them up and a user sees them (ldap). */
@RunWith(WebApp.Runner.class)
public class LdapSetActionTest {

	private final String tag = "t" + System.nanoTime();
	private final long user = 960000 + System.nanoTime() % 30000;

	@After
	public void removeRows() throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from ldapset where ldapsetname like '" + tag + "%'");
			s.executeUpdate("delete from security_log where oprcontent like '" + tag + "%'");
			s.executeUpdate("delete from ldapaccounts where createuseraccount='l" + user + "'");
		}
		TestDb.removeUser(user);
	}

	/** A user keeps his account on each system (ldap!saveLdap, passwords as the page encrypts them); one without an account is left out. */
	@Test
	public void aUserKeepsHisAccountsOnTheSystems() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		save(admin, "邮件", "http://mail." + tag + ".test/");
		save(admin, "报销", "http://fee." + tag + ".test/");
		String mail = TestDb.sql("select ldapsetid from ldapset where ldapsetname='" + tag + "邮件'");
		String fee = TestDb.sql("select ldapsetid from ldapset where ldapsetname='" + tag + "报销'");
		TestDb.user(user, "l" + user, "单点");
		WebApp.Client client = WebApp.login("l" + user, "pw");
		String page = client.get("/ldap!initLdap.action").body();
		assertEquals("success", WebApp.Client.result(client.post("/ldap!saveLdap.action", "ldapsetid", mail, "ldapsetaccount", "m" + user,
				"ldapsetpassword", LogonActionTest.encrypted("secret", page), "ldapsetid", fee, "ldapsetaccount", "", "ldapsetpassword",
				LogonActionTest.encrypted("other", page)).body()));
		page = client.get("/ldap!initLdap.action").body();
		assertTrue(page, page.contains("<td>" + mail + "</td><td>m" + user + "</td>"));
		assertEquals("1", TestDb.sql("select count(*) from ldapaccounts where createuseraccount='l" + user + "'"));
		assertEquals("secret", TestDb.sql("select from_base64(ldapsetpassword) from ldapaccounts where createuseraccount='l" + user + "'"));
		// clearing his account removes it
		assertEquals("success", WebApp.Client.result(client.post("/ldap!saveLdap.action", "ldapsetid", mail, "ldapsetaccount", "",
				"ldapsetpassword", LogonActionTest.encrypted("secret", page)).body()));
		assertEquals("0", TestDb.sql("select count(*) from ldapaccounts where createuseraccount='l" + user + "'"));
	}

	/** An account and password are kept as the user typed them, a domain account and a password with an apostrophe too. */
	@Test
	public void aDomainAccountAndItsPasswordAreKeptAsTyped() throws Exception {
		save(WebApp.login("admin", "admin"), "域", "http://intra." + tag + ".test/");
		String intra = TestDb.sql("select ldapsetid from ldapset where ldapsetname='" + tag + "域'");
		TestDb.user(user, "l" + user, "单点");
		WebApp.Client client = WebApp.login("l" + user, "pw");
		String page = client.get("/ldap!initLdap.action").body();
		assertEquals("success", WebApp.Client.result(client.post("/ldap!saveLdap.action", "ldapsetid", intra, "ldapsetaccount", "CORP\\o'neil",
				"ldapsetpassword", LogonActionTest.encrypted("it's", page)).body()));
		assertEquals("CORP\\o'neil", TestDb.sql("select ldapsetaccount from ldapaccounts where createuseraccount='l" + user + "'"));
		assertEquals("it's", TestDb.sql("select from_base64(ldapsetpassword) from ldapaccounts where createuseraccount='l" + user + "'"));
	}

	private String save(WebApp.Client admin, String name, String url) throws Exception {
		return WebApp.Client.result(admin.post("/ldapSet!saveLdapSet.action", "ldapsetPO.ldapsetname", tag + name, "ldapsetPO.ldapseturl", url,
				"ldapsetPO.domainuseraccount", "uid", "ldapsetPO.domainuserpwd", "pwd", "ldapsetPO.state", "1", "ldapsetPO.method", "1",
				"ldapsetPO.winopen", "1", "ldapsetPO.urltype", "1").body());
	}

	@Test
	public void systemsAreSavedOncePerUrlAndOfferedToUsers() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", save(admin, "邮件", "http://mail." + tag + ".test/"));
		assertEquals("success", save(admin, "报销", "http://fee." + tag + ".test/"));
		assertEquals("URL已经存在，请重新输入！", save(admin, "重复", "http://fee." + tag + ".test/"));
		String page = admin.get("/ldap!initLdap.action").body();
		assertTrue(page, page.contains(tag + "邮件") && page.contains(tag + "报销") && !page.contains(tag + "重复"));
		String list = admin.post("/ldapSet!listLdapSet.action", "ldapsetname", tag).body();
		assertTrue(list, list.contains("recordCount:2") && !list.contains("\"pwd\""));
	}
}
