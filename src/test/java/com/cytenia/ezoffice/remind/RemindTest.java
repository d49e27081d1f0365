/*
 * Runs parts of the reminder timer inside the web application, reaching the program's classes only
 * through WebApp.classLoader() and reflection, because the class has no runner. One test logs a
 * user on and checks that RemindTask lists them among the users to remind. The other starts an
 * in-memory LDAP server on the port and base from LdapConfig and checks that MSAD.queryItem copies
 * directory fields onto the matching OA user. The @After method removes the user.
 */
package com.cytenia.ezoffice.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.URI;

import org.junit.After;
import org.junit.Test;

/**
 * The reminder timer's work, in the web application: the online users it reminds, and the
 * directory sync (MSAD) against an in-process LDAP server (from the tests' class path) at the
 * address whconfig.xml's LdapConfig names.
 */
public class RemindTest {

	private static final long USER = 923611;

	/** A setting of whconfig.xml LdapConfig, as the program reads it. */
	private static String setting(String name) throws Exception {
		// Reads the public static field LDAPCONFIG_ plus the given name from ConfigReader.
		return (String) WebApp.classLoader().loadClass("com.cytenia.component.config.ConfigReader").getField("LDAPCONFIG_" + name).get(null);
	}

	/** Calls a no-argument-constructed class of the program, in the web application. */
	private static Object call(String className, String method, Object... args) throws Exception {
		Class<?> c = WebApp.classLoader().loadClass(className);
		Class<?>[] types = new Class<?>[args.length];
		// Every argument is typed as String when the method is looked up, so only methods taking
		// String parameters can be called this way.
		java.util.Arrays.fill(types, String.class);
		// A new instance is made for each call.
		return c.getMethod(method, types).invoke(c.getConstructor().newInstance(), args);
	}

	@After
	public void clean() throws Exception {
		TestDb.removeUser(USER);
	}

	/** RemindTask reminds the users logged on now (security_onlineuser). */
	@Test
	public void onlineUsersAreReminded() throws Exception {
		TestDb.user(USER, "r23user", "r23");
		WebApp.login("r23user", "pw");
		// The list must start with -1 and hold USER as one of its comma-separated entries. For
		// example, "-1,5,923611" matches.
		assertTrue(((String) call("com.cytenia.ezoffice.remind.RemindTask", "getUserIds")).matches("-1(,\\d+)*,?" + USER + "(,.*)?"));
	}

	/** MSAD.queryItem copies name, mail and mobile of the directory's users onto the OA users of the same account; a filter narrows it. */
	@Test
	public void directorySyncUpdatesUsersByAccount() throws Exception {
		// The web application is started explicitly because there is no runner to start it.
		WebApp.start();
		TestDb.user(USER, "r23user", "old name");
		String base = setting("LDAPBASE");
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(base);
		config.addAdditionalBindCredentials(setting("CONTEXTPROPERTY_PRINCIPAL"), setting("CONTEXTPROPERTY_CREDENTIALS"));
		// With no schema, entries such as one with objectClass user are accepted without schema
		// checks.
		config.setSchema(null);
		// The server listens on the port of the configured LDAP URL, so MSAD reaches it unchanged.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", URI.create(setting("CONTEXTPROPERTY_URL")).getPort()));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		server.startListening();
		try {
			server.add("dn: " + base, "objectClass: domain", "dc: ezoffice");
			server.add("dn: cn=r23," + base, "objectClass: user", "sAMAccountName: r23user", "displayName: r23 new name",
					"mail: r23@example.com", "mobile: 13900000023");
			// A filter that matches no entry updates nobody, returns 0 and leaves the name
			// unchanged.
			assertEquals(0, (int) (Integer) call("com.cytenia.ezoffice.ldap.MSAD", "queryItem", "(sAMAccountName=r23nobody)"));
			assertEquals("old name", TestDb.sql("select empname from org_employee where emp_id=" + USER));
			// An empty filter lets the one directory user through, matched to the OA user by
			// sAMAccountName.
			assertEquals(1, (int) (Integer) call("com.cytenia.ezoffice.ldap.MSAD", "queryItem", ""));
			assertEquals("r23 new name|r23@example.com|13900000023",
					TestDb.sql("select concat_ws('|', empname, empemail, empmobilephone) from org_employee where emp_id=" + USER));
		} finally {
			// Passing true also closes any open client connections.
			server.shutDown(true);
		}
	}
}
