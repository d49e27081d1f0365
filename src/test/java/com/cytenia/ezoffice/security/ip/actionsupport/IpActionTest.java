/*
 * Exercises IP access rules end to end as the security account. It applies for two ranges, one
 * closed and one open, both with proposer names built from a per-instance tag. It then approves
 * the closed one with the id and verify code scraped from the list and checks that the
 * administrator is refused the list. removeRows() deletes the rules by that tag and the log
 * entries naming the test's addresses.
 */
package com.cytenia.ezoffice.security.ip.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** IP access rules as the security account applies for, approves and lists them. */
@RunWith(WebApp.Runner.class)
public class IpActionTest {

	/**
	 * Unique per test instance, so the rows it names can be found and removed without touching
	 * others.
	 */
	private final String tag = "t" + System.nanoTime();

	@After
	public void removeRows() throws Exception {
		// The connection comes from the jdbc-ezoffice data source looked up through JNDI;
		// try-with-resources closes it and the statement.
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from security_ip where ipproposer like '" + tag + "%'");
			s.executeUpdate("delete from security_log where oprcontent like '%10.9.8.%'");
		}
	}

	@Test
	public void rulesAreAppliedForApprovedAndListedBySecurityOnly() throws Exception {
		WebApp.Client security = WebApp.login("security", "security");
		assertEquals("success", WebApp.Client.result(security.post("/ip!saveIp.action", "ipPO.ipAddressBegin", "10.9.8.1", "ipPO.ipAddressEnd",
				"10.9.8.20", "ipPO.ipIsOpen", "0", "ipPO.ipProposer", tag + "甲").body()));
		assertEquals("success", WebApp.Client.result(security.post("/ip!saveIp.action", "ipPO.ipAddressBegin", "10.9.8.30", "ipPO.ipAddressEnd",
				"10.9.8.40", "ipPO.ipIsOpen", "1", "ipPO.ipProposer", tag + "乙").body()));
		String list = security.get("/ip!listIp.action").body();
		Matcher m = Pattern.compile("\\{\"id\":(\\d+),\"ipAddressBegin\":\"10.9.8.1\".*?\"ipIsOpen\":0,.*?\"verifyCode\":\"([^\"]*)\"").matcher(list);
		assertTrue(list, m.find());
		assertTrue(list, list.contains("\"ipAddressEnd\":\"10.9.8.40\""));
		assertEquals("success", WebApp.Client.result(security.get("/ip!passIp.action?id=" + m.group(1) + "&verifyCode=" + m.group(2)).body()));
		// (?s) lets .* run across line breaks, since matches() must cover the whole body.
		assertTrue(security.get("/ip!listIp.action").body().matches("(?s).*\"ipAddressBegin\":\"10.9.8.1\".*?\"ipIsOpen\":1,.*"));
		// The administrator's request comes back with the noright message, escaped as HTML.
		assertTrue(WebApp.login("admin", "admin").get("/ip!listIp.action").body().contains("listIp -&gt; noright"));
	}
}
