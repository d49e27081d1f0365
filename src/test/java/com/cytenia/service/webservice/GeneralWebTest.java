package com.cytenia.service.webservice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.net.URL;

import org.codehaus.xfire.client.Client;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The XML API as its clients call it: GeneralWeb.OAManager over SOAP at xfservices/GeneralWeb,
 * with XFire's client as service.client.GeneralClient uses it; CallApi hands each command to the
 * handler ServiceParse.xml names.
 */
public class GeneralWebTest {

	private static final long USER = 924001;

	static String call(String input) throws Exception {
		Client client = new Client(new URL(WebApp.url("/xfservices/GeneralWeb?wsdl")));
		try {
			return (String) client.invoke("OAManager", new Object[] { input })[0];
		} finally {
			client.close();
		}
	}

	static String tag(String xml, String name) {
		int start = xml.indexOf("<" + name + ">");
		return start < 0 ? null : xml.substring(start + name.length() + 2, xml.indexOf("</" + name + ">", start));
	}

	@Before
	public void start() throws Exception {
		WebApp.start();
	}

	@After
	public void clean() throws Exception {
		String mails = one("select group_concat(mail_id) from oa_mail_user where emp_id=" + USER);
		if (mails != null) {
			exec("delete from oa_mail_user where mail_id in (" + mails + ")");
			exec("delete from oa_mailinterior where mail_id in (" + mails + ")");
		}
		exec("delete from org_employee where emp_id=" + USER);
	}

	@Test
	public void unknownCommandAndBadXmlAnswerAnError() throws Exception {
		String unknown = call("<input><key>k</key><cmd>noSuchCommand</cmd></input>");
		assertEquals("0", tag(unknown, "result"));
		assertTrue(unknown, tag(unknown, "description").contains("noSuchCommand"));
		assertEquals("0", tag(call("<input><cmd>getDraftBoxList"), "result"));
	}

	/** Mail: a system mail sent through the API shows in the receiver's inbox through the API. */
	@Test
	public void sysMailReachesInbox() throws Exception {
		exec("insert ignore into org_employee (emp_id, useraccounts, empname, userisactive, userisdeleted, domain_id) values ("
				+ USER + ", 'xa24user', 'xa24用户', 1, 0, '0')");
		String subject = "xa24 " + System.nanoTime();
		String sent = call("<input><cmd>sendSysMail</cmd><receiverAccounts>xa24user</receiverAccounts><posterName>xa24</posterName>"
				+ "<mailsubject>" + subject + "</mailsubject><mailcontent>body</mailcontent></input>");
		assertEquals(sent, "1", tag(sent, "result"));
		String inbox = call("<input><cmd>getMailReceiveBoxList</cmd><userId>" + USER + "</userId><curpage>1</curpage><pagesize>10</pagesize>"
				+ "<subject>xa24</subject><beginDate></beginDate><endDate></endDate><postername></postername></input>");
		assertEquals(inbox, "1", tag(inbox, "recordCount"));
		assertTrue(inbox, inbox.contains(subject));
	}
}
