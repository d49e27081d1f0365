/*
 * Pushes organisations and users through the transfer commands of the XML API and checks what
 * lands in the organisation and employee tables. It then lists the meeting notices a synchronised
 * person has not answered. Every row made here carries the sv25 prefix in its serial or identity
 * number, or has a fixed notice id, and that is how clean() finds it. WebApp.start runs before
 * each test.
 */
package com.cytenia.service.webservice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static org.junit.Assert.assertEquals;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Organisations and users as the transfer centre synchronises them through the XML API
 * (transcenter.SystemParse, transcenter.SystemService, SystemDAO).
 */
public class TransCenterWebTest {

	/**
	 * User fields shared by every call, including the fixed account sv25zs. A second person sent
	 * with them therefore collides on that account.
	 */
	private static final String USER = "<domain>0</domain><englishname></englishname><usersimplename>sv25zs</usersimplename><accounts>sv25zs</accounts><sex>0</sex>"
			+ "<empnumber>1</empnumber><birthdate></birthdate><email></email><mobilephone>139</mobilephone><sidelineOrg></sidelineOrg><chargeLeaderIds></chargeLeaderIds>"
			+ "<deptLeaderIds></deptLeaderIds><empLeaderId></empLeaderId><password>x</password>";

	@Before
	public void start() throws Exception {
		WebApp.start();
	}

	@After
	public void clean() throws Exception {
		// The subquery needs the employees to still exist, so these organisation links are deleted
		// before them. Receipts and meeting times are likewise deleted before their notices.
		exec("delete from org_organization_user where emp_id in (select emp_id from org_employee where empidcard like 'sv25id%')");
		exec("delete from org_employee where empidcard like 'sv25id%'");
		exec("delete from org_organization where orgserial like 'sv25o%'");
		exec("delete from oa_boardroom_receipt where noticeid in (925100, 925101)");
		exec("delete from oa_boardroom_meetingnoticetime where noticeid in (925100, 925101)");
		exec("delete from oa_boardroom_meetingnotice where id in (925100, 925101)");
	}

	/**
	 * Adds an organisation under the parent serial 001, named sv25 followed by its serial, so
	 * sv25o1 becomes sv25sv25o1. Returns the raw reply.
	 */
	private static String org(String serial) throws Exception {
		return call("<input><cmd>addOrgTrans</cmd><domain>0</domain><name>sv25" + serial + "</name><orgsimplename>sv25</orgsimplename><orgenglishname></orgenglishname>"
				+ "<orgserial>" + serial + "</orgserial><description></description><parentorgserial>001</parentorgserial><orgordercode>1</orgordercode><orgtype>1</orgtype>"
				+ "<tansType>server</tansType><sort>0</sort><brotherOrgserial></brotherOrgserial></input>");
	}

	/**
	 * Adds a user from the shared fields plus a name, an identity number, an organisation serial
	 * and a transfer type, either server or client. Returns the raw reply.
	 */
	private static String user(String name, String identityNo, String orgSerial, String tansType) throws Exception {
		return call("<input><cmd>addUserTrans</cmd>" + USER + "<name>" + name + "</name><identityNo>" + identityNo + "</identityNo><orgserial>" + orgSerial
				+ "</orgserial><tansType>" + tansType + "</tansType></input>");
	}

	@Test
	public void aSynchronisedUserJoinsItsOrganisationsAndLeaves() throws Exception {
		String orgId = tag(org("sv25o1"), "orgId");
		org("sv25o2");
		String userId = tag(user("sv25张三", "sv25id1", "sv25o1", "server"), "userId");
		String info = call("<input><cmd>getUserInfoByIdentityNo</cmd><identityNo>sv25id1</identityNo></input>");
		assertEquals(info, userId, tag(info, "id"));
		assertEquals(orgId, tag(info, "orgid"));
		// the same person sent again by a client unit: the unit becomes a sideline organisation
		assertEquals(userId, tag(user("sv25张三", "sv25id1", "sv25o2", "client"), "userId"));
		assertEquals("sv25sv25o2,", one("select sidelineorgname from org_employee where emp_id=" + userId));
		// another person with a taken account is refused
		assertEquals("0", tag(user("sv25李四", "sv25id2", "sv25o1", "server"), "result"));
		// Disabling clears userisactive. Deleting sets userisdeleted but keeps the row, so clean()
		// still finds it by identity number.
		assertEquals("1", tag(call("<input><cmd>disableUserTrans</cmd><identityNo>sv25id1</identityNo></input>"), "result"));
		assertEquals("0", one("select userisactive from org_employee where emp_id=" + userId));
		assertEquals("1", tag(call("<input><cmd>deleteUserTrans</cmd><identityNo>sv25id1</identityNo></input>"), "result"));
		assertEquals("1", one("select userisdeleted from org_employee where emp_id=" + userId));
		// A serial that does not exist cannot be deleted, and the reply is 0.
		assertEquals("0", tag(call("<input><cmd>deleteOrgTrans</cmd><orgserial>sv25nosuch</orgserial></input>"), "result"));
	}

	/** The meeting notices not yet answered of the person of an identity number (MeetingTransitionParse). */
	@Test
	public void aPersonsUnansweredMeetingsAreListed() throws Exception {
		org("sv25o1");
		String userId = tag(user("sv25张三", "sv25id1", "sv25o1", "server"), "userId");
		// Notice 925100 names the person among its attenders as $id$. Notice 925101 names only
		// user 1.
		exec("insert into oa_boardroom_meetingnotice (id, meetingmotif, attenderidforuser, meetingcreateid, status) values (925100, 'sv25会', '$" + userId
				+ "$', '1', '1'), (925101, 'sv25别人的会', '$1$', '1', '1')");
		// Both meetings are tomorrow, from 32400 to 36000 seconds, that is 9 × 3600 and 10 × 3600,
		// so 09:00 to 10:00.
		exec("insert into oa_boardroom_meetingnoticetime (noticeid, meetingtime, starttime, endtime) values (925100, curdate() + interval 1 day, 32400, 36000),"
				+ " (925101, curdate() + interval 1 day, 32400, 36000)");
		// someone else has answered already; the person has not
		exec("insert into oa_boardroom_receipt (noticeid, userid, status) values (925100, '1', '1')");
		String list = call("<input><cmd>getMeetingTransSendList</cmd><empIdCard>sv25id1</empIdCard><domainId>0</domainId><listType>untreated</listType></input>");
		assertEquals(list, "sv25会", tag(list, "theme"));
		// indexOf equals lastIndexOf only when a single meetingList element is present, so user
		// 1's meeting is not in the list.
		assertEquals(list, list.indexOf("<meetingList>"), list.lastIndexOf("<meetingList>"));
	}
}
