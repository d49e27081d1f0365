package com.cytenia.ezoffice.personalwork.innermailbox.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.common.util.MD5;
import com.cytenia.plugins.job.InnerMailJobTest;
import com.cytenia.start.WebApp;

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
		InnerMailJobTest.sql("delete from oa_mail_user where mail_id in (select mail_id from oa_mailinterior where mailsubject='m" + to + "')");
		InnerMailJobTest.sql("delete from oa_mailinterior where mailsubject='m" + to + "'");
		InnerMailJobTest.sql("delete from org_organization_user where emp_id=" + to);
		InnerMailJobTest.sql("delete from org_employee where emp_id=" + to);
	}

	@Test
	public void aSentMailIsReceivedUnreadAndThenRead() throws Exception {
		InnerMailJobTest.sql("insert into org_employee (emp_id, useraccounts, userpassword, empname, userisactive, userisdeleted, domain_id) values ("
				+ to + ", 'm" + to + "', '" + new MD5().toMD5("pw") + "', 'mail to', 1, 0, '0')");
		InnerMailJobTest.sql("insert into org_organization_user (emp_id, org_id) values (" + to + ", 1)");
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
	}
}
