package com.cytenia.ezoffice.personalwork.innermailbox.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Internal mail through innerMail!…: sent by one user, found unread in the other's inbox, read. */
@RunWith(WebApp.Runner.class)
public class InnerMailActionTest {

	private final long to = 960000 + System.nanoTime() % 30000;

	@After
	public void removeRows() throws Exception {
		TestDb.sql("delete from oa_mailaccessory where mail_id in (select mail_id from oa_mailinterior where mailsubject like 'm" + to + "%')");
		new File("target/defaultroot/upload/innerMailbox/202612/202612" + to).delete();
		TestDb.sql("delete from oa_mail_user where mail_id in (select mail_id from oa_mailinterior where mailsubject like 'm" + to + "%')");
		TestDb.sql("delete from oa_mailinterior where mailsubject like 'm" + to + "%'");
		TestDb.sql("delete from oa_mail_userset where emp_id=" + to);
		TestDb.removeUser(to);
	}

	@Test
	public void aSentMailIsReceivedUnreadAndThenRead() throws Exception {
		TestDb.user(to, "m" + to, "mail to");
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/innerMail!sendMail.action", "mailto", "mail to", "mailtoid", "$" + to + "$",
				"mailcontenttype", "0", "mailcontentText", "hello", "mailsubject", "m" + to).body()));
		assertEquals("error", WebApp.Client.result(admin.post("/innerMail!sendMail.action", "mailsubject", "m" + to).body()));
		new com.cytenia.plugins.job.InnerMail().execute(null);

		WebApp.Client reader = WebApp.login("m" + to, "pw");
		String inbox = reader.get("/innerMail!getReceiveList.action").body();
		Matcher m = Pattern.compile("\"mailuserid\":(\\d+),[^}]*\"mailsubject\":\"m" + to + "\"[^}]*\"mailid\":(\\d+)[^}]*\"notRead\":1").matcher(inbox);
		assertTrue(inbox, m.find());
		assertTrue(reader.get("/innerMail!viewMail.action?mailuserid=" + m.group(1) + "&mailid=" + m.group(2)).body().contains("viewMail -&gt; viewmail"));
		assertTrue(reader.get("/innerMail!getReceiveList.action").body().contains("\"notRead\":0"));
		assertEquals("[{\"id\":0,\"text\":\"转移到\"},{\"id\":\"toSendedBox\",\"text\":\"发件箱\"},{\"id\":\"toDesertedBox\",\"text\":\"已删除\"}]",
				reader.get("/innerMail!getMovetoBox.action?searchtype=inbox").body());
	}

	@Test
	public void aMailIsExportedWithItsAttachmentThatHasNoExtension() throws Exception {
		TestDb.user(to, "m" + to, "mail to");
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/innerMail!sendMail.action", "mailto", "mail to", "mailtoid", "$" + to + "$",
				"mailcontenttype", "0", "mailcontentText", "hello", "mailsubject", "m" + to).body()));
		new com.cytenia.plugins.job.InnerMail().execute(null);
		String mailId = TestDb.sql("select mail_id from oa_mailinterior where mailsubject='m" + to + "'");
		File saved = new File("target/defaultroot/upload/innerMailbox/202612/202612" + to);
		saved.getParentFile().mkdirs();
		Files.write(saved.toPath(), "notes".getBytes("UTF-8"));
		TestDb.sql("insert into oa_mailaccessory (accessoryname, accessorysavename, mail_id, domain_id) values ('readme', '202612" + to + "', " + mailId + ", 0)");

		WebApp.Client reader = WebApp.login("m" + to, "pw");
		String exported = reader.get("/innerMail!exportEmail.action?filetype=eml&ids="
				+ TestDb.sql("select mailuser_id from oa_mail_user where mail_id=" + mailId + " and emp_id=" + to)).body();
		assertTrue(exported, exported.contains("filename=\"readme\""));
	}

	@Test
	public void mailsWhoseLongSubjectsShareTheirStartAreAllInTheZip() throws Exception {
		TestDb.user(to, "m" + to, "mail to");
		String subject = "m" + to + " a subject longer than thirty characters";
		for (int i = 0; i < 2; i++) {
			TestDb.sql("insert into oa_mailinterior (mailsubject, mailcontent, mailposterid, mailpostername, mailposttime, mailisdraft, domain_id) values ('"
					+ subject + "', 'aGVsbG8=', 0, 'admin', now(), 0, 0)");
		}
		TestDb.sql("insert into oa_mail_user (mail_id, emp_id, mailstatus, notread, box_id, domain_id) select mail_id, " + to
				+ ", 1, 0, 0, 0 from oa_mailinterior where mailsubject='" + subject + "'");
		new File("target/defaultroot/upload/innerMailbox").mkdirs();

		String zip = WebApp.login("m" + to, "pw").get("/innerMail!exportEmail.action?filetype=eml&ids="
				+ TestDb.sql("select group_concat(mailuser_id) from oa_mail_user where emp_id=" + to)).body();
		assertEquals(2, zip.split("PK\u0001\u0002", -1).length - 1);
	}

	@Test
	public void aUsersMailSettingsAreSavedAndShown() throws Exception {
		TestDb.user(to, "m" + to, "mail to");
		WebApp.Client user = WebApp.login("m" + to, "pw");
		assertEquals("success", WebApp.Client.result(user.post("/innerMail!saveMailuserset.action", "mailSign", "s" + to, "maillevel", "1").body()));
		assertEquals("success", WebApp.Client.result(user.post("/innerMail!saveMailuserset.action", "mailSign", "t" + to, "maillevel", "2").body()));
		assertEquals("t" + to + "|2", TestDb.sql("select concat(mailsign,'|',maillevel) from oa_mail_userset where emp_id=" + to));
		assertTrue(user.get("/innerMail!mailuserset.action").body().contains("t" + to));
		// the mail menu opened from the transfer centre has a page of its own
		assertTrue(user.get("/innerMail!innermailMenu.action?_from=transcenter").body().contains("-&gt; innerMail_menu_transcenter"));
	}

	@Test
	public void onlyTheSenderRecallsAMail() throws Exception {
		TestDb.user(to, "m" + to, "mail to");
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/innerMail!sendMail.action", "mailto", "mail to", "mailtoid", "$" + to + "$",
				"mailcontenttype", "0", "mailcontentText", "hello", "mailsubject", "m" + to).body()));
		String mailId = TestDb.sql("select mail_id from oa_mailinterior where mailsubject='m" + to + "'");
		String copies = "select count(*) from oa_mail_user where mail_id=" + mailId + " and emp_id=" + to;
		WebApp.login("m" + to, "pw").get("/innerMail!callBackMail.action?mailId=" + mailId);
		assertEquals("1", TestDb.sql(copies));
		admin.get("/innerMail!callBackMail.action?mailId=" + mailId);
		assertEquals("0", TestDb.sql(copies));
	}

	@Test
	public void aSentMailThatIsSentAgainStaysWithItsReaders() throws Exception {
		TestDb.user(to, "m" + to, "mail to");
		TestDb.sql("insert into oa_mailinterior (mailsubject, mailcontent, mailposterid, mailposttime, mailisdraft, domain_id) values ('m" + to
				+ "', 'aGVsbG8=', 0, now(), 0, 0)");
		String mailId = TestDb.sql("select mail_id from oa_mailinterior where mailsubject='m" + to + "'");
		TestDb.sql("insert into oa_mail_user (mail_id, emp_id, mailstatus, notread, box_id, domain_id) values (" + mailId + ", " + to + ", 1, 0, 0, 0)");
		assertEquals("success", WebApp.Client.result(WebApp.login("admin", "admin").post("/innerMail!sendMail.action", "modiId", mailId, "mailto",
				"mail to", "mailtoid", "$" + to + "$", "mailcontenttype", "0", "mailcontentText", "hello", "mailsubject", "m" + to).body()));
		assertEquals("1", TestDb.sql("select mailisdraft from oa_mailinterior where mail_id=" + mailId));
	}
}
