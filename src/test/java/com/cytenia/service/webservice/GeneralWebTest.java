package com.cytenia.service.webservice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

	public static String call(String input) throws Exception {
		Client client = new Client(new URL(WebApp.url("/xfservices/GeneralWeb?wsdl")));
		try {
			return (String) client.invoke("OAManager", new Object[] { input })[0];
		} finally {
			client.close();
		}
	}

	public static String tag(String xml, String name) {
		int start = xml.indexOf("<" + name + ">");
		return start < 0 ? null : xml.substring(start + name.length() + 2, xml.indexOf("</" + name + ">", start));
	}

	@Before
	public void user() throws Exception {
		WebApp.start();
		exec("insert ignore into org_employee (emp_id, useraccounts, empname, userisactive, userisdeleted, domain_id) values ("
				+ USER + ", 'xa24user', 'xa24用户', 1, 0, '0')");
	}

	@After
	public void clean() throws Exception {
		String mails = one("select group_concat(mail_id) from oa_mail_user where emp_id=" + USER);
		if (mails != null) {
			exec("delete from oa_mail_user where mail_id in (" + mails + ")");
			exec("delete from oa_mailinterior where mail_id in (" + mails + ")");
		}
		exec("delete from EZ_CARD where ezcard_userid=" + USER);
		exec("delete from OA_NETSURVEY where surveycontent='xa24 survey'");
		exec("delete from OA_LINKMAN where CREATEDEMP=" + USER);
		exec("delete from OA_LINKMANCLASS where EMP_ID=" + USER);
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
		String subject = "xa24 " + System.nanoTime();
		String sent = call("<input><cmd>sendSysMail</cmd><receiverAccounts>xa24user</receiverAccounts><posterName>xa24</posterName>"
				+ "<mailsubject>" + subject + "</mailsubject><mailcontent>body</mailcontent></input>");
		assertEquals(sent, "1", tag(sent, "result"));
		String inbox = call("<input><cmd>getMailReceiveBoxList</cmd><userId>" + USER + "</userId><curpage>1</curpage><pagesize>10</pagesize>"
				+ "<subject>xa24</subject><beginDate></beginDate><endDate></endDate><postername></postername></input>");
		assertEquals(inbox, "1", tag(inbox, "recordCount"));
		assertTrue(inbox, inbox.contains(subject));
	}

	/** Contacts: phone contacts synchronised into my contacts (class 手机联系人, made on first use) are listed, and the class with its count. */
	@Test
	public void mobileContactsBecomeMyContacts() throws Exception {
		String saved = call("<input><cmd>batchSaveMylinkman</cmd><domainId>0</domainId><userId>" + USER + "</userId><orgId>1</orgId>"
				+ "<userList><userName>xa24甲</userName><mobilePhone>13800000001</mobilePhone></userList>"
				+ "<userList><userName>xa24乙</userName><mobilePhone>13800000002</mobilePhone></userList></input>");
		assertEquals(saved, "2", tag(saved, "size"));
		String list = call("<input><cmd>getPersonList</cmd><domain>0</domain><userId>" + USER + "</userId><orgId>1</orgId>"
				+ "<linkManName>xa24</linkManName><linkManType>2</linkManType></input>");
		assertEquals(list, "2", tag(list, "recordCount"));
		assertTrue(list, list.contains("13800000002"));
		String classes = call("<input><cmd>getContactClassList</cmd><domain>0</domain><userId>" + USER + "</userId><orgId>1</orgId></input>");
		assertEquals(classes, "1", tag(classes, "recordCount"));
		assertEquals(classes, "2", tag(classes, "linkManNum"));
	}

	/** Contacts: a class is deleted with its subclass and the contacts of both. */
	@Test
	public void contactClassGoesWithItsSubclassAndTheirContacts() throws Exception {
		exec("insert into OA_LINKMANCLASS (CLASS_ID, CLASSNAME, CLASSTYPE, CLASSPARENTID, CLASSLEVEL, CLASSIDSTRING, EMP_ID, DOMAIN_ID) values (924001, 'xa24类', 0, 0, 0, '_1$924001$', "
				+ USER + ", '0'), (924002, 'xa24子类', 0, 924001, 1, '_1$924001$_1$924002$', " + USER + ", '0')");
		exec("insert into OA_LINKMAN (LINKMANNAME, LINKMANCLASS, CREATEDEMP, DOMAIN_ID) values ('xa24甲', 924001, " + USER + ", '0'), ('xa24乙', 924002, " + USER + ", '0')");
		String deleted = call("<input><cmd>deleteContactClass</cmd><domain>0</domain><userId>" + USER + "</userId><orgId>1</orgId><classId>924001</classId></input>");
		assertEquals(deleted, "1", tag(deleted, "result"));
		assertEquals("0", one("select count(*) from OA_LINKMAN where CREATEDEMP=" + USER));
	}

	/** My information: a save the database refuses (a mobile number longer than its column) answers failure. */
	@Test
	public void refusedMyInfoSaveAnswersFailure() throws Exception {
		String saved = call("<input><cmd>saveMyinfo</cmd><domain>0</domain><userId>" + USER + "</userId><empsex>0</empsex><empmobilephone>"
				+ "1".repeat(101) + "</empmobilephone></input>");
		assertEquals(saved, "0", tag(saved, "result"));
		assertNull(one("select empmobilephone from org_employee where emp_id=" + USER));
	}

	/** Card orders: an order saved through the API is in the applicant's list, in progress. */
	@Test
	public void cardOrderIsListed() throws Exception {
		String saved = call("<input><cmd>saveEzCardForm</cmd><ezCardUserId>" + USER + "</ezCardUserId><ezCardUserName>xa24</ezCardUserName>"
				+ "<ezCardOrgId>1</ezCardOrgId><ezCardOrgName>o</ezCardOrgName><ezCardDate>2026/12/15</ezCardDate><ezCardTemplateId>1</ezCardTemplateId>"
				+ "<domainId>0</domainId><ezCardNum>2</ezCardNum><ezCardAddress>xa24</ezCardAddress><oaflowId>" + USER + "</oaflowId></input>");
		assertEquals(saved, "1", tag(saved, "result"));
		String list = call("<input><cmd>getMyEzCardList</cmd><userId>" + USER + "</userId><pageOffset>0</pageOffset><pageSize>10</pageSize>"
				+ "<domainId>0</domainId></input>");
		assertEquals(list, "1", tag(list, "recordcount"));
		assertEquals(tag(saved, "infoId"), tag(list, "ezCardId"));
		assertEquals("办理中", tag(list, "ezCardStatusName"));
	}

	/** Surveys: an open survey meant for one person is offered to that person only. */
	@Test
	public void surveyOfferedWithinItsRange() throws Exception {
		exec("insert into OA_NETSURVEY (surveycontent, surveytype, surveystatus, surveybegintime, surveyendtime, surveyranguserids, domain_id)"
				+ " values ('xa24 survey', 0, 0, now() - interval 1 day, now() + interval 1 day, '$" + USER + "$', 0)");
		String mine = call("<input><cmd>getNetSurveys</cmd><domain>0</domain><userId>" + USER + "</userId><orgIdString></orgIdString></input>");
		assertTrue(mine, mine.contains("xa24 survey"));
		String other = call("<input><cmd>getNetSurveys</cmd><domain>0</domain><userId>" + (USER + 1) + "</userId><orgIdString></orgIdString></input>");
		assertEquals(other, "1", tag(other, "result"));
		assertTrue(other, !other.contains("xa24 survey"));
	}
}
