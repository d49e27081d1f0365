/*
 * Checks two mail commands of the XML API against the throwaway users A and B: the short-name
 * lookup of receivers, and the attachment list in a received mail's details. users() creates both
 * users before each test. clean() reads A's mail ids first, deletes those mails' attachments,
 * recipient rows and mails, and only then removes the users.
 */
package com.cytenia.service.webservice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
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
		// Makes each short name equal to the account, so the list ml26a,ml26b names A and B in the
		// lookup.
		exec("update org_employee set usersimplename=useraccounts where emp_id in (" + A + "," + B + ")");
	}

	@After
	public void clean() throws Exception {
		// group_concat gives a comma list of A's mail ids, or null when A received none, as after
		// the short-name test. The three deletes run only when there is a list.
		String mails = one("select group_concat(mail_id) from oa_mail_user where emp_id=" + A);
		if (mails != null) {
			exec("delete from OA_MAILACCESSORY where mail_id in (" + mails + ")");
			exec("delete from oa_mail_user where mail_id in (" + mails + ")");
			exec("delete from oa_mailinterior where mail_id in (" + mails + ")");
		}
		TestDb.removeUser(A);
		TestDb.removeUser(B);
	}

	/** Every receiver's short name gives its id and account. */
	@Test
	public void shortNamesGiveEveryReceiver() throws Exception {
		String res = call("<input><cmd>getIdsAndAccountsBySimple</cmd><domain>0</domain><mailtosimple>ml26a,ml26b</mailtosimple></input>");
		String ids = tag(res, "userIds"), accounts = tag(res, "accounts");
		// Every id and account in the reply ends with a comma, so each check includes the comma,
		// as in 926401, to match a whole entry.
		assertTrue(res, ids.contains(A + ",") && ids.contains(B + ",") && accounts.contains("ml26a,") && accounts.contains("ml26b,"));
	}

	/** A received mail's attachment is listed as a file element of the details. */
	@Test
	public void receivedMailListsItsAttachment() throws Exception {
		// The nanoTime suffix makes the subject unique, so the select that follows finds exactly
		// this mail's id.
		String subject = "ml26 " + System.nanoTime();
		call("<input><cmd>sendSysMail</cmd><receiverAccounts>ml26a</receiverAccounts><posterName>ml26</posterName><mailsubject>" + subject
				+ "</mailsubject><mailcontent>body</mailcontent></input>");
		String mail = one("select mail_id from oa_mailinterior where mailsubject='" + subject + "'");
		// The attachment is written straight into the table. The details call must then show it as
		// a file element, with its name in CDATA and its save name plain.
		exec("insert into OA_MAILACCESSORY (accessoryname, accessorysavename, mail_id, domain_id) values ('ml26.doc', '202612ml26.doc', " + mail + ", 0)");
		String shown = call("<input><cmd>getMailReceiveBoxInfoDetails</cmd><domain>0</domain><userId>" + A + "</userId><mailuserId>"
				+ one("select mailuser_id from oa_mail_user where mail_id=" + mail + " and emp_id=" + A) + "</mailuserId><mailId>" + mail
				+ "</mailId><LoginUserSimpleName>ml26a</LoginUserSimpleName><LoginUserName>ml26甲</LoginUserName><LoginOrgSimpleName></LoginOrgSimpleName></input>");
		assertTrue(shown, shown.contains("<file><name><![CDATA[ml26.doc]]></name><savename>202612ml26.doc</savename></file>"));
	}
}
