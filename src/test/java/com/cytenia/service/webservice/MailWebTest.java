package com.cytenia.service.webservice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The mail commands (MailParse, MailService, MailDAO) through the XML API. */
@RunWith(WebApp.Runner.class)
public class MailWebTest {

	private static final long A = 926401, B = 926402;

	@Before
	public void users() throws Exception {
		TestDb.user(A, "ml26a", "ml26甲");
		TestDb.user(B, "ml26b", "ml26乙");
		exec("update org_employee set usersimplename=useraccounts where emp_id in (" + A + "," + B + ")");
	}

	@After
	public void clean() throws Exception {
		TestDb.removeUser(A);
		TestDb.removeUser(B);
	}

	/** Every receiver's short name gives its id and account. */
	@Test
	public void shortNamesGiveEveryReceiver() throws Exception {
		String res = call("<input><cmd>getIdsAndAccountsBySimple</cmd><domain>0</domain><mailtosimple>ml26a,ml26b</mailtosimple></input>");
		String ids = tag(res, "userIds"), accounts = tag(res, "accounts");
		assertTrue(res, ids.contains(A + ",") && ids.contains(B + ",") && accounts.contains("ml26a,") && accounts.contains("ml26b,"));
	}
}
