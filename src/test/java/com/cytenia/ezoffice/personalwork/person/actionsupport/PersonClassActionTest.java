package com.cytenia.ezoffice.personalwork.person.actionsupport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.cytenia.start.TestDb.sql;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Contact classes, through /personClass as the logged-in administrator. */
@RunWith(WebApp.Runner.class)
public class PersonClassActionTest {

	private final long scope = 960000 + System.nanoTime() % 20000;

	private final String tag = "pc" + scope;

	@After
	public void removeRows() throws Exception {
		sql("delete from oa_linkmanclass where classname like '" + tag + "%'");
		TestDb.revokeAdmin(scope);
	}

	private void imported(String name, int classType, String domainId) throws Exception {
		sql("insert into oa_linkmanclass (classname, classtype, classparentid, classordercode, classlevel, classidstring, emp_id, createdorg, domain_id)"
				+ " values ('" + tag + name + "', " + classType + ", 0, 700000, 0, '_700000$0$', -1, 1, '" + domainId + "')");
	}

	@Test
	public void importedClassesAreListedInTheirOwnDomainAndTypeOnly() throws Exception {
		imported("mine", 0, "0");
		imported("public", 1, "0");
		imported("elsewhere", 0, "99");
		TestDb.grantAdmin(scope, "08*02*02");
		WebApp.Client admin = WebApp.login("admin", "admin");

		String mine = admin.get("/personClass!personClassList.action?classType=private").body();
		assertTrue(mine, mine.contains(tag + "mine"));
		assertFalse(mine, mine.contains(tag + "public"));
		assertFalse(mine, mine.contains(tag + "elsewhere"));

		String pub = admin.get("/personClass!personClassList.action?classType=public").body();
		assertTrue(pub, pub.contains(tag + "public"));
		assertFalse(pub, pub.contains(tag + "mine"));
		assertFalse(pub, pub.contains(tag + "elsewhere"));
	}
}
