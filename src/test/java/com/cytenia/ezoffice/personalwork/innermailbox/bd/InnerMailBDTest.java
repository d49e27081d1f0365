/*
 * Reads one mail through InnerMailBD.selectSingle2, using rows inserted by plain SQL: two
 * employees, a mail, and one unread recipient row for each employee. The returned map is checked
 * for the subject row, the stored content as written, and the recipients' ids joined together.
 * removeRows deletes the recipients, then the mail, then both employees.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.bd;

import static org.junit.Assert.assertEquals;
import static com.cytenia.start.TestDb.sql;

import com.cytenia.start.WebApp;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Reading an internal mail through the BD that InnerMailAction.viewMail and the XML API's MailDAO call. */
@RunWith(WebApp.Runner.class)
public class InnerMailBDTest {

	/**
	 * Both to and to + 1 are used as employee ids; for example, nanoTime % 5000 = 123 gives 930123
	 * and 930124.
	 */
	private final long to = 930000 + System.nanoTime() % 5000;

	@After
	public void removeRows() throws Exception {
		sql("delete from oa_mail_user where mail_id in (select mail_id from oa_mailinterior where mailsubject='bd" + to + "')");
		sql("delete from oa_mailinterior where mailsubject='bd" + to + "'");
		sql("delete from org_employee where emp_id between " + to + " and " + (to + 1));
	}

	@Test
	public void aMailIsReadWithItsContentAndTheStaffItReached() throws Exception {
		// Creates two active employees, to and to + 1, whose rows the BD needs when it lists
		// recipients.
		for (long id = to; id <= to + 1; id++) {
			sql("insert into org_employee (emp_id, useraccounts, empname, userisactive, userisdeleted, domain_id) values (" + id + ", 'b" + id
					+ "', 'mail', 1, 0, '0')");
		}
		sql("insert into oa_mailinterior (mailsubject, mailcontent, mailposterid, mailposttime, mailisdraft) values ('bd" + to + "', 'aGVsbG8=', 0, now(), 1)");
		String mail = sql("select mail_id from oa_mailinterior where mailsubject='bd" + to + "'");
		// Both recipients start unread with status 1; the first one's mailuser_id is read back
		// below as the row being viewed.
		sql("insert into oa_mail_user (mail_id, emp_id, mailstatus, notread) values (" + mail + ", " + to + ", 1, 1), (" + mail + ", " + (to + 1) + ", 1, 1)");
		String mailUser = sql("select mailuser_id from oa_mail_user where mail_id=" + mail + " and emp_id=" + to);

		// Arguments are the mail id, the viewing recipient's mailuser_id and the reader's employee
		// id.
		Map read = new InnerMailBD().selectSingle2(mail, mailUser, new Long(to));
		// "mail" holds a list of rows, and the first column of the first row is the subject.
		assertEquals("bd" + to, ((Object[]) ((List) read.get("mail")).get(0))[0]);
		assertEquals("aGVsbG8=", read.get("mailContent"));
		// Every recipient id is wrapped in dollar signs and the results are joined in order, for
		// example "$930123$$930124$".
		assertEquals("$" + to + "$$" + (to + 1) + "$", read.get("rMailUserId"));
	}
}
