package com.cytenia.ezoffice.personalwork.person.actionsupport;

import static org.junit.Assert.assertEquals;
import static com.cytenia.start.TestDb.sql;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The staff directory's settings (who may see which staff), through /personSetup. */
@RunWith(WebApp.Runner.class)
public class PersonSetupActionTest {

	private final long emp = 990000 + System.nanoTime() % 20000;

	private final String tag = "ps" + emp;

	@After
	public void removeRows() throws Exception {
		sql("delete from oa_personwork_setup where innerpersonname in ('" + tag + "', '" + tag + "a')");
		TestDb.removeUser(emp);
		TestDb.revokeAdmin(emp);
	}

	@Test
	public void aUserWithoutTheModifyRightSavesNoSetting() throws Exception {
		TestDb.user(emp, tag, tag);
		WebApp.login(tag, "pw").post("/personSetup!saveSetup.action", "setup.lookPersonId", "$" + emp + "$", "setup.innerPersonId", "$0$",
				"setup.innerPersonName", tag, "setup.orgRange", "2");
		assertEquals("0", sql("select count(*) from oa_personwork_setup where innerpersonname='" + tag + "'"));

		TestDb.grantAdmin(emp, PersonSetupAction.PERSONINNER_MODIFY_RIGHT);
		assertEquals("success", WebApp.Client.result(WebApp.login("admin", "admin").post("/personSetup!saveSetup.action", "setup.lookPersonId",
				"$" + emp + "$", "setup.innerPersonId", "$0$", "setup.innerPersonName", tag + "a", "setup.orgRange", "2").body()));
		assertEquals("1", sql("select count(*) from oa_personwork_setup where innerpersonname='" + tag + "a'"));
	}
}
