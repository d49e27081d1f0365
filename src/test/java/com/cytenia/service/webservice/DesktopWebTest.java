/*
 * Drives the mobile desktop commands through the SOAP entry, using GeneralWebTest's call to send
 * one XML input and tag to read one element of the answer. The setup makes three users, flags two
 * of them as mobile users and gives only one the binding policy. Each test seeds rows under ID and
 * the ids after it, and the teardown removes those rows, the mails sent to the mobile user and
 * then the users. The login test depends on the order in which refusals are checked. The reminder
 * test reads the same counts first as XML and then inside the WeChat home page.
 */
package com.cytenia.service.webservice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cytenia.common.util.MD5;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The mobile client's desktop commands (DesktopParse, DesktopService) through the XML API, and the WeChat home page that reads them. */
@RunWith(WebApp.Runner.class)
public class DesktopWebTest {

	/**
	 * MOBILE, PLAIN and BOUND are the three test users; ID is the first of the ids ID to ID+9 that
	 * the tests insert and clean removes by range.
	 */
	private static final long MOBILE = 926101, PLAIN = 926102, BOUND = 926103, ID = 926200;

	@Before
	public void users() throws Exception {
		TestDb.user(MOBILE, "dk26mob", "dk26手机");
		TestDb.user(PLAIN, "dk26pc", "dk26电脑");
		TestDb.user(BOUND, "dk26bound", "dk26绑定");
		// Only MOBILE and BOUND get the mobile flag, so PLAIN is refused as nomobile; MOBILE has
		// securitypolicy 0 and BOUND 1, and only BOUND is then held to a bound device.
		exec("update org_employee set mobile_user_flag='1', securitypolicy='0', userisformaluser=1 where emp_id=" + MOBILE);
		exec("update org_employee set mobile_user_flag='1', securitypolicy='1', userisformaluser=1 where emp_id=" + BOUND);
	}

	@After
	public void clean() throws Exception {
		exec("delete from ORG_USER_BINDMOBILE where emp_id=" + BOUND);
		exec("delete from oa_allattach where filename like 'dk26%'");
		exec("delete from wf_work where wf_work_id between " + ID + " and " + (ID + 9));
		exec("delete from GOV_SENDFILE_USER where SENDFILE_USER_ID between " + ID + " and " + (ID + 9));
		exec("delete from OA_NETSURVEY where survey_id between " + ID + " and " + (ID + 9));
		exec("delete from OA_WORKREPORTLEADER where REPORTLEADER_ID between " + ID + " and " + (ID + 9));
		exec("delete from OA_WORKREPORT where REPORT_ID between " + ID + " and " + (ID + 9));
		// group_concat yields null when the user received no mail, so the deletes run only after a
		// test that sent some; the id list goes into an IN clause and removes every receiver row
		// of those mails.
		String mails = one("select group_concat(mail_id) from oa_mail_user where emp_id=" + MOBILE);
		if (mails != null) {
			exec("delete from oa_mail_user where mail_id in (" + mails + ")");
			exec("delete from oa_mailinterior where mail_id in (" + mails + ")");
		}
		for (long id : new long[] { MOBILE, PLAIN, BOUND }) {
			TestDb.removeUser(id);
		}
	}

	/**
	 * Sends loginDesktop with a fixed phone and device type; device becomes the sid the binding
	 * table records, and only the answer's result element is returned.
	 */
	private static String login(String account, String password, String device) throws Exception {
		return tag(call("<input><cmd>loginDesktop</cmd><userAccount>" + account + "</userAccount><password>" + password + "</password>"
				+ "<sid>" + device + "</sid><phone>13800000001</phone><deviceType>android</deviceType></input>"), "result");
	}

	/** Each refusal in its turn; a mobile user who passes them all still meets the licence, which covers no mobile users. */
	@Test
	public void mobileLogonRefusesAndTheLicenceStaysInForce() throws Exception {
		// Refusals come in a fixed order: unknown account, then wrong password, then an account
		// without the mobile flag, all before any binding is looked at.
		assertEquals("nouser", login("dk26none", "pw", "d1"));
		assertEquals("password", login("dk26mob", "bad", "d1"));
		assertEquals("nomobile", login("dk26pc", "pw", "d1"));
		// BOUND's first login is refused as unbound but leaves a binding row for d1 with
		// bindstatus 0, which the next line checks.
		assertEquals("unbound", login("dk26bound", "pw", "d1"));
		assertEquals("0", one("select bindstatus from ORG_USER_BINDMOBILE where emp_id=" + BOUND + " and sid='d1'"));
		exec("update ORG_USER_BINDMOBILE set bindstatus='1' where emp_id=" + BOUND);
		// Once the binding is on, another device (d2) is refused as notmatch while the bound d1
		// passes and reaches the licence check.
		assertEquals("notmatch", login("dk26bound", "pw", "d2"));
		assertEquals("nomobileuser", login("dk26bound", "pw", "d1"));
		assertEquals("nomobileuser", login("dk26mob", "pw", "d1"));
	}

	/** The home reminders count what waits for the user, and the WeChat home page shows them. */
	@Test
	public void remindersCountWhatWaits() throws Exception {
		// Four works for MOBILE: two waiting (status 0, not deleted), one with status 2 and one
		// deleted; waitFile must count only the first two.
		exec("insert into wf_work (wf_work_id, wf_curemployee_id, workstatus, worklistcontrol, workdelete) values (" + ID + "," + MOBILE + ",0,1,0),("
				+ (ID + 1) + "," + MOBILE + ",0,1,0),(" + (ID + 2) + "," + MOBILE + ",2,1,0),(" + (ID + 3) + "," + MOBILE + ",0,1,1)");
		// ISREADED 0 and null both count as new and 1 does not, giving newInnerSendFile 2.
		exec("insert into GOV_SENDFILE_USER (SENDFILE_USER_ID, EMP_ID, ISREADED, ISDELETE) values (" + ID + "," + MOBILE + ",0,0),(" + (ID + 1) + ","
				+ MOBILE + ",null,0),(" + (ID + 2) + "," + MOBILE + ",1,0)");
		exec("insert into OA_NETSURVEY (survey_id, surveycontent, surveytype, surveystatus, surveybegintime, surveyendtime, domain_id) values (" + ID
				+ ",'dk26 a',0,0,now()-interval 1 day,now()+interval 1 day,0),(" + (ID + 1) + ",'dk26 b',0,0,now()-interval 1 day,now()+interval 1 day,0)");
		// Three reports by PLAIN, each with MOBILE as leader; the third is already read (HADREAD
		// 1), so newReport is 2.
		exec("insert into OA_WORKREPORT (REPORT_ID, REPORTTITLE, EMP_ID, DOMAIN_ID) values (" + ID + ",'r1'," + PLAIN + ",0),(" + (ID + 1) + ",'r2',"
				+ PLAIN + ",0),(" + (ID + 2) + ",'r3'," + PLAIN + ",0)");
		exec("insert into OA_WORKREPORTLEADER (REPORTLEADER_ID, REPORT_ID, EMP_ID, HADREAD, DOMAIN_ID) values (" + ID + "," + ID + "," + MOBILE + ",0,0),("
				+ (ID + 1) + "," + (ID + 1) + "," + MOBILE + ",0,0),(" + (ID + 2) + "," + (ID + 2) + "," + MOBILE + ",1,0)");
		for (int i = 0; i < 2; i++) {
			call("<input><cmd>sendSysMail</cmd><receiverAccounts>dk26mob</receiverAccounts><posterName>dk26</posterName><mailsubject>dk26 " + i
					+ "</mailsubject><mailcontent>x</mailcontent></input>");
		}
		String remind = call("<input><cmd>getRemindInfoByUserId</cmd><domain>0</domain><userId>" + MOBILE + "</userId><orgId>1</orgId>"
				+ "<orgIdString>$1$</orgIdString></input>");
		// Every counter here must be 2; the whole answer is the failure message so a wrong count
		// shows the full XML.
		for (String name : new String[] { "waitFile", "newMail", "newInnerSendFile", "newLookInto", "newReport" }) {
			assertEquals(remind, "2", tag(remind, name));
		}
		assertEquals("1", tag(remind, "waitRead"));

		// The home page is fetched by the same client that logged in, and it holds the reminders
		// as escaped XML, hence the &lt; and &gt; in the check.
		WebApp.Client phone = WebApp.client();
		phone.get("/synOrgAndEmp/loginFromOut.controller?username=dk26mob&pass=pw&jumpUrl=/defaultroot/");
		String page = phone.get("/homePage/index.controller").body();
		assertTrue(page, page.contains("&lt;newReport&gt;2&lt;/newReport&gt;"));
	}

	/** A service with its key gets the user's token, the same each time; a wrong digest gets none. */
	@Test
	public void serviceTokenIsKept() throws Exception {
		String time = String.valueOf(System.currentTimeMillis());
		String ask = "<input><cmd>getServiceToken</cmd><domain>0</domain><serviceKey>ezoffice</serviceKey><verificationType>0</verificationType>"
				+ "<userKey>dk26mob</userKey><userKeyType>0</userKeyType><time>" + time + "</time><md5key>";
		// The digest is the MD5 of serviceKey, verificationType, userKey, userKeyType and time in
		// that order, followed by the service key again.
		String key = new MD5().toMD5("ezoffice0dk26mob0" + time + "ezoffice");
		String first = tag(call(ask + key + "</md5key></input>"), "ServiceToken");
		assertNotNull(first);
		// The token is stored on the employee row, and a second request with the same digest gets
		// that same token back.
		assertEquals(first, one("select user_token from org_employee where emp_id=" + MOBILE));
		assertEquals(first, tag(call(ask + key + "</md5key></input>"), "ServiceToken"));
		// A lower-cased digest must be refused with result 0, so the test relies on toMD5
		// returning upper-case letters and on a case-sensitive comparison.
		String wrong = call(ask + key.toLowerCase() + "</md5key></input>");
		assertEquals("0", tag(wrong, "result"));
	}

	/** A user named by his id (userKeyType 1), the digest signed with his stored password (verificationType 1), gets the same token. */
	@Test
	public void serviceTokenByUserId() throws Exception {
		String time = String.valueOf(System.currentTimeMillis());
		// With userKeyType 1 the user key is the numeric id; with verificationType 1 the MD5 of
		// the password pw is appended to the field digest.
		String key = new MD5().toMD5("ezoffice1" + MOBILE + "1" + time + "ezoffice") + new MD5().toMD5("pw");
		String answer = call("<input><cmd>getServiceToken</cmd><domain>0</domain><serviceKey>ezoffice</serviceKey><verificationType>1</verificationType>"
				+ "<userKey>" + MOBILE + "</userKey><userKeyType>1</userKeyType><time>" + time + "</time><md5key>" + key + "</md5key></input>");
		assertEquals(answer, one("select user_token from org_employee where emp_id=" + MOBILE), tag(answer, "ServiceToken"));
	}

	/** Whether an attachment is stored encrypted, as its registration says; an unregistered name answers a failure. */
	@Test
	public void attachmentEncryptionFlag() throws Exception {
		// dk26a is registered with encrypt '1' and dk26b with null, which reads back as 0; dk26c
		// has no row, so only result 0 comes back.
		exec("insert into oa_allattach (filename, filesize, encrypt, sub_folder) values ('dk26a.doc', 1, '1', ''), ('dk26b.doc', 1, null, '')");
		assertEquals("1", tag(call("<input><cmd>isAttachmentEncrypt</cmd><fileName>dk26a.doc</fileName></input>"), "isEncrypt"));
		assertEquals("0", tag(call("<input><cmd>isAttachmentEncrypt</cmd><fileName>dk26b.doc</fileName></input>"), "isEncrypt"));
		assertEquals("0", tag(call("<input><cmd>isAttachmentEncrypt</cmd><fileName>dk26c.doc</fileName></input>"), "result"));
	}
}
