/*
 * Each test signs in one or two fresh users through loginFromOut and calls a phone page
 * controller, then checks the reply and, where needed, the database. Users a and b take their ids
 * from nanoTime, and every row a test may create is keyed on them. The @After method removes mail,
 * the setup row, questionnaire rows and both users.
 */
package com.cytenia.evo.weixin;

import static com.cytenia.start.TestDb.removeUser;
import static com.cytenia.start.TestDb.sql;
import static com.cytenia.start.TestDb.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The WeChat pages (evo.weixin controllers, *.controller) as a phone uses them: signed in from
 * outside (synOrgAndEmp/loginFromOut), each page calls the XML API through WebServiceUtils.
 */
@RunWith(WebApp.Runner.class)
public class WeixinPagesTest {

	/**
	 * The id derives from nanoTime near 926 million and varies per run. b is always a + 1, and tag
	 * carries a into names so that searches find only this run's rows.
	 */
	private final long a = 926_000_000L + System.nanoTime() % 1_000_000L;
	private final long b = a + 1;
	private final String tag = "wx" + a;

	@Before
	public void users() throws Exception {
		user(a, tag + "a", tag + "甲");
		user(b, tag + "b", tag + "乙");
		// Adds a row to OA_PERSONWORK_SETUP keyed on a's id, whose LOOKPERSONID names a; the
		// cleanup deletes it by that id.
		sql("insert into OA_PERSONWORK_SETUP (SETUP_ID, LOOKPERSONID, ORGRANGE, INNERPERSONID) values (" + a + ", '$" + a + "$', '0', '')");
	}

	@After
	public void clean() throws Exception {
		// Receiver rows are deleted first, since they are found through the mails a posted.
		sql("delete from oa_mail_user where mail_id in (select mail_id from oa_mailinterior where mailposterid=" + a + ")");
		sql("delete from oa_mailinterior where mailposterid=" + a);
		sql("delete from OA_PERSONWORK_SETUP where SETUP_ID=" + a);
		sql("delete from OA_ANSWERSHEETCONTENT where questheme_id in (" + a + ", " + b + ")");
		sql("delete from OA_ANSWERSHEET where questionnaire_id=" + a);
		sql("delete from OA_QUESTHEMEOPTION where questheme_id=" + a);
		sql("delete from OA_QUESTHEME where questionnaire_id=" + a);
		sql("delete from OA_QUESTIONNAIRE where questionnaire_id=" + a);
		removeUser(a);
		removeUser(b);
	}

	/**
	 * Returns a new client after the outside sign-in. The sign-in reply is not checked, so a
	 * failed login shows only in later assertions.
	 */
	private static WebApp.Client phone(String account, String pass) throws Exception {
		WebApp.Client phone = WebApp.client();
		phone.get("/synOrgAndEmp/loginFromOut.controller?username=" + account + "&pass=" + pass + "&jumpUrl=/defaultroot/");
		return phone;
	}

	/** A mail written on the phone is in the receiver's inbox, unread; one without a level is refused. */
	@Test
	public void mailReachesInbox() throws Exception {
		WebApp.Client sender = phone(tag + "a", "pw");
		for (String n : new String[] { "一", "二" }) {
			String sent = sender.post("/mail/sendMail.controller", "mailsubject", tag + " 通知" + n, "mailcontent", "<p>开会</p>",
					"mailto", tag + "乙", "mailtoid", String.valueOf(b), "maillevel", "1", "mailneedrevert", "0", "mailanonymous", "0", "mailSign", "0").body();
			assertEquals(sent, "success", WebApp.Client.result(sent));
		}
		// Without a level and the other mail fields, the send is refused with fail.
		assertEquals("fail", WebApp.Client.result(sender.post("/mail/sendMail.controller", "mailsubject", tag, "mailtoid", String.valueOf(b)).body()));
		String inbox = phone(tag + "b", "pw").post("/mail/receiveBox.controller", "subject", tag).body();
		// The search by subject tag must find both mails and both must still be unread.
		assertTrue(inbox, inbox.contains("\"recordCount\":\"2\"") && inbox.contains("\"notReadSize\":\"2\""));
		assertTrue(inbox, inbox.contains(tag + " 通知二"));
	}

	/** The address book finds colleagues by name within the viewer's range. */
	@Test
	public void addressBookSearch() throws Exception {
		String list = phone(tag + "a", "pw").post("/persons/personPageList.controller", "linkManName", tag).body();
		// Two matches are expected, a and b, since both display names start with the tag.
		assertTrue(list, list.contains("\"recordCount\":\"2\"") && list.contains(tag + "乙"));
	}

	/** A questionnaire answered on the phone is saved once, an essay's text whole: the answers go to the XML API as the input's own elements. */
	@Test
	public void questionnaireAnsweredOnce() throws Exception {
		sql("insert into OA_QUESTIONNAIRE (questionnaire_id, title, status, start_time, end_time, view_userids, domain_id) values (" + a + ", '"
				+ tag + "', 1, now() - interval 1 day, now() + interval 1 day, '$" + a + "$', 0)");
		sql("insert into OA_QUESTHEME (questheme_id, questionnaire_id, title, questheme_type, order_code) values (" + a + ", " + a + ", 'food', 0, 1)");
		sql("insert into OA_QUESTHEMEOPTION (option_id, questheme_id, content, score, order_code) values (" + a + ", " + a + ", 'good', 5, 1)");
		sql("insert into OA_QUESTHEME (questheme_id, questionnaire_id, title, questheme_type, order_code) values (" + b + ", " + a + ", 'why', 2, 2)");
		WebApp.Client phone = phone(tag + "a", "pw");
		// A radio answer is theme, option and other joined by underscores, and an essay is theme
		// and text. The essay's own underscore and dot must survive, as the next query checks.
		String[] answer = { "questionnaireId", "" + a, "questhemeRadioList", a + "_" + a + "_!other!", "questhemeEssayList", b + "_see menu_v2.doc" };
		assertEquals("success", WebApp.Client.result(phone.post("/naire/saveNaire.controller", answer).body()));
		assertEquals("see menu_v2.doc", sql("select other_answer from OA_ANSWERSHEETCONTENT where questheme_id=" + b));
		// Submitting the same answers a second time is refused.
		assertEquals("fail", WebApp.Client.result(phone.post("/naire/saveNaire.controller", answer).body()));
	}

	/** Signing in without a password goes to the validation page with the reason. */
	@Test
	public void loginWithoutPasswordIsSentBack() throws Exception {
		// The final request URI, decoded from percent encoding, must name the validation page with
		// the password message.
		String where = URLDecoder.decode(WebApp.client().get("/synOrgAndEmp/loginFromOut.controller?username=" + tag + "a&pass=&jumpUrl=/defaultroot/")
				.uri().toString(), StandardCharsets.UTF_8);
		assertTrue(where, where.contains("validate.jsp?info=请输入正确的密码！"));
	}
}
