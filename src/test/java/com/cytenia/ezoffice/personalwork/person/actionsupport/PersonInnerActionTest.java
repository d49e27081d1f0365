package com.cytenia.ezoffice.personalwork.person.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cytenia.start.TestDb.sql;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The staff directory: the staff a setting shows the administrator, copied into and out of his contacts, through /personInner. */
@RunWith(WebApp.Runner.class)
public class PersonInnerActionTest {

	private final long emp = 970000 + System.nanoTime() % 20000;

	private final String tag = "pi" + emp;

	@After
	public void removeRows() throws Exception {
		sql("delete from oa_linkman where fromorg_employee in ('" + emp + "', '" + (emp + 1) + "')");
		sql("delete from oa_linkmanclass where classname='" + tag + "'");
		sql("delete from oa_personwork_setup where innerpersonname='" + tag + "'");
		sql("delete from org_organization_user where emp_id in (" + emp + ", " + (emp + 1) + ")");
		sql("delete from org_employee where emp_id in (" + emp + ", " + (emp + 1) + ")");
		TestDb.revokeAdmin(emp);
	}

	@Test
	public void staffAreListedCopiedToMyContactsAndTakenBack() throws Exception {
		for (long id = emp; id <= emp + 1; id++) {
			sql("insert into org_employee (emp_id, useraccounts, empname, empsex, userisactive, userisdeleted, domain_id) values (" + id + ", '" + tag
					+ id + "', '" + tag + "', 1, 1, 0, '0')");
			sql("insert into org_organization_user (emp_id, org_id) values (" + id + ", 1)");
		}
		TestDb.grantAdmin(emp, PersonSetupAction.PERSONINNER_MODIFY_RIGHT);
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/personSetup!saveSetup.action", "setup.lookPersonId", "$0$",
				"setup.innerPersonId", "$" + emp + "$$" + (emp + 1) + "$", "setup.innerPersonName", tag, "setup.orgRange", "2").body()));
		assertTrue(admin.post("/personInner!list.action", "queryPersonName", tag).body().contains("recordCount:2"));

		assertEquals("success", WebApp.Client.result(admin.post("/personClass!savePersonClass.action", "className", tag).body()));
		String classId = sql("select class_id from oa_linkmanclass where classname='" + tag + "'");
		assertEquals("success", WebApp.Client.result(admin.post("/personInner!copyToMyPerson.action", "userId", emp + "," + (emp + 1) + ",",
				"class_id", classId).body()));
		assertEquals("2", sql("select count(*) from oa_linkman where linkmanclass=" + classId + " and linkmanname='" + tag + "'"));
		assertEquals("$0$", sql("select copytomylinkman from org_employee where emp_id=" + emp));

		assertEquals("success", WebApp.Client.result(admin.post("/personInner!cancelcopyToMyPerson.action", "userId", "" + emp).body()));
		assertEquals("" + (emp + 1), sql("select group_concat(fromorg_employee) from oa_linkman where linkmanclass=" + classId));
		assertEquals("", sql("select copytomylinkman from org_employee where emp_id=" + emp));
	}

	@Test
	public void aUserWithoutTheManageRightChangesNoStaff() throws Exception {
		TestDb.user(emp, tag, tag);
		sql("insert into org_employee (emp_id, useraccounts, empname, userisactive, userisdeleted, domain_id) values (" + (emp + 1) + ", '" + tag
				+ "b', '" + tag + "', 1, 0, '0')");
		WebApp.login(tag, "pw").post("/personInner!updateInnerPerson.action", "person.empId", "" + (emp + 1), "person.empName", tag + "x",
				"person.userAccounts", tag + "b");
		assertEquals(tag, sql("select empname from org_employee where emp_id=" + (emp + 1)));
	}
}
