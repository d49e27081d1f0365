/*
 * Registers OrgImpl's addOrg and deleteOrg as sync hooks in sys_interface. It then saves, resaves
 * and deletes an organisation through the admin pages, and checks that the mobile sync table holds
 * exactly one add and one delete for it. Teardown removes the hook rows, the sync rows and every
 * organisation named with the tag.
 */
package com.cytenia.plugins.sys.impl;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;

import com.cytenia.start.WebApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The org sync hook (OrgImpl, set in SYS_INTERFACE) as the organisation's pages call it: each change is noted for the mobile client. */
@RunWith(WebApp.Runner.class)
public class OrgImplTest {

	/**
	 * A random id gives each run its own interface rows and organisation names.
	 */
	private final long id = 926_100_000L + System.nanoTime() % 100_000L;
	private final String tag = "hook" + id;

	@After
	public void clean() throws Exception {
		sql("delete from sys_interface where id in (" + id + "," + (id + 1) + ")");
		sql("delete from ezmobile_syncOrgAndUser where userOrgId in (select org_id from org_organization where orgname like '" + tag + "%')");
		sql("delete from org_organization where orgname like '" + tag + "%'");
	}

	@Test
	public void addedAndDeletedOrgsAreNotedForTheMobileClient() throws Exception {
		sql("insert into sys_interface (id, name, classname, methodname, intertype, sortno, status, domain_id) values (" + id + ", 'add', '"
				+ OrgImpl.class.getName() + "', 'addOrg', '2', 1, '1', 0), (" + (id + 1) + ", 'del', '" + OrgImpl.class.getName() + "', 'deleteOrg', '2', 1, '1', 0)");
		WebApp.Client admin = WebApp.login("admin", "admin");
		String saved = save(admin, "部");
		// Saving the same name again is refused with the duplicate-name message, and the hook
		// records nothing for it, as the single addDept below shows.
		assertEquals("组织名称重复！", WebApp.Client.result(save(admin, "部")));
		// The save answer carries the new organisation's id and the verifyCode that the delete
		// call needs.
		Matcher org = Pattern.compile("\"orgId\":(\\d+).*\"verifyCode\":\"([^\"]*)\"").matcher(saved);
		org.find();
		assertEquals("success", WebApp.Client.result(admin.get("/organization!deleteOrg.action?orgId=" + org.group(1) + "&verifyCode=" + org.group(2)).body()));
		assertEquals("addDept,delDept", sql("select group_concat(syncType order by id) from ezmobile_syncOrgAndUser where userOrgId=" + org.group(1)));
	}

	private String save(WebApp.Client admin, String name) throws Exception {
		// The serial includes nanoTime, so only the name repeats between the two saves.
		return admin.post("/organization!saveOrg.action", "org.orgName", tag + name, "org.orgSerial", tag + name + System.nanoTime(), "org.orgParentOrgId", "1",
				"org.orgType", "1", "org.orgStatus", "0", "orgSort", "1").body();
	}
}
