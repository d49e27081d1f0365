/*
 * Exercises MessageBD as the SMS actions use it: resolving picker ids to names and numbers,
 * queuing messages in MS_INFOFLOW and keeping drafts in MS_DESCRIBE. It also covers the module and
 * SmsService entry points. people runs before each test; it first calls clean to remove leftovers,
 * then seeds A and B with mobile numbers and C without one. clean deletes the employees and every
 * row the tests may queue, including those SmsService queues under sender 0.
 */
package com.cytenia.ezoffice.message.bd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.service.api.sms.SmsService;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The SMS job through the BD that MessageAction (messageSaveOrSend, boxes) and the modules call. */
@RunWith(WebApp.Runner.class)
public class MessageBDTest {

	/**
	 * Fixed employee ids whose rows people creates and clean deletes.
	 */
	private static final long A = 9902301, B = 9902302, C = 9902303;

	private final MessageBD bd = new MessageBD();

	private static DataSource ds() throws Exception {
		return (DataSource) new InitialContext().lookup("jdbc-ezoffice");
	}

	private static void run(String sql) throws Exception {
		try (Connection c = ds().getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate(sql);
		}
	}

	private static String one(String sql) throws Exception {
		try (Connection c = ds().getConnection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Before
	public void people() throws Exception {
		clean();
		run("insert into org_employee(emp_id,empname,empmobilephone) values(" + A + ",'t23甲','13900000001')");
		run("insert into org_employee(emp_id,empname,empmobilephone) values(" + B + ",'t23乙','13900000002')");
		run("insert into org_employee(emp_id,empname) values(" + C + ",'t23丙')");
	}

	@After
	public void clean() throws Exception {
		run("delete from org_employee where emp_id in(" + A + "," + B + "," + C + ")");
		run("delete from MS_INFOFLOW where SENDID=" + A);
		run("delete from MS_INFOFLOW where SENDID=0 and RECEIVEID in(" + A + "," + B + ")");
		run("delete from MS_DESCRIBE where SENDID=" + A);
	}

	/** messageSaveOrSend: recipients as the pickers give them, those without a mobile number left out, one queued row each. */
	@Test
	public void sendQueuesOneMessagePerMobileAndDraftsAreKeptApart() throws Exception {
		// Ids come in the pickers' form, each wrapped in $ signs. The answer is ids, names and
		// numbers as three comma-joined strings in the same order, with C dropped for lack of a
		// number.
		String[] to = bd.getUserAndTelNum("$" + A + "$$" + B + "$$" + C + "$", "1", "0", "");
		assertArrayEquals(new String[] { A + "," + B, "t23甲,t23乙", "13900000001,13900000002" }, to);

		assertTrue(bd.addMsgFlow(to[0], to[1], to[2], "t23 hello", new Long(A), "t23甲", "13800000009"));
		// The queue holds three rows for this sender although two recipients were picked.
		assertEquals("3", one("select count(*) from MS_INFOFLOW where SENDID=" + A));
		assertEquals("t23乙", one("select RECEIVEMAN from MS_INFOFLOW where SENDID=" + A + " and RECEIVECODE='13900000002'"));
		// checkSendMsCount and getFlowAndList agree with the table count of 3.
		assertEquals("3", bd.checkSendMsCount(A + "", "0"));
		assertTrue(bd.isSendOutMsg(new Long(A), "t23甲"));
		assertEquals(3, bd.getFlowAndList(new Long(A)).size());

		assertTrue(bd.addDescribe(A + "", "t23甲", "13900000001", "t23 draft", new Long(A), "t23甲", ""));
		// Drafts are counted apart from queued messages: one saved draft here, and 0 again once
		// delDescribeBatch removes it by its id.
		assertEquals("1", bd.checkSaveSendMsCount(A + "", "0"));
		String draft = one("select DESCRIBEID from MS_DESCRIBE where SENDID=" + A);
		assertEquals("t23 draft", bd.listDescribe(draft).getMsContent());
		// selectManSign gives A, an employee, the internal-contact label.
		assertEquals("内部联系人", bd.selectManSign(new Long(A), "t23甲"));
		assertTrue(bd.delDescribeBatch(draft));
		assertEquals("0", bd.checkSaveSendMsCount(A + "", "0"));
	}

	/** Module messages: nothing is queued without a number or without content; the sender's name is looked up. */
	@Test
	public void modelSendNeedsARecipientAndContent() throws Exception {
		// C has no mobile number, so nothing is queued and the call answers false; empty content
		// below does the same.
		assertFalse(bd.modelSendMsg("$" + C + "$", "t23 meeting", "", "0", A + ""));
		assertFalse(bd.modelSendMsg("$" + A + "$", "", "", "0", A + ""));
		assertTrue(bd.modelSendMsg("$" + A + "$", "t23 meeting", "", "0", A + ""));
		// The sender's name comes from the employee row of the id passed last, and module messages
		// are marked systemSend.
		assertEquals("t23甲", one("select SENDMAN from MS_INFOFLOW where SENDID=" + A));
		assertEquals("systemSend", one("select MODELSEND from MS_INFOFLOW where SENDID=" + A));
	}

	/** SmsService (component.message.Message): the accounts named become their employees, one queued row each. */
	@Test
	public void anSmsToAccountsIsQueuedForEachAccount() throws Exception {
		// Gives A and B the accounts t23 plus their ids, so SmsService can resolve the
		// comma-separated accounts. It answers "0" here, and the rows are queued under sender 0.
		run("update org_employee set useraccounts=concat('t23', emp_id) where emp_id in(" + A + "," + B + ")");
		assertEquals("0", new SmsService().sendSmsMessage("t23" + A + ",t23" + B, "t23 accounts", ""));
		assertEquals("2", one("select count(*) from MS_INFOFLOW where SENDID=0 and RECEIVEID in(" + A + "," + B + ")"));
	}
}
