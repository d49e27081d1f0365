/*
 * Tests InternetMailBD against a GreenMail SMTP and POP3 server started before each test on two
 * free local ports. The server holds one mailbox whose address and login are the random address,
 * with the password "secret". account() saves settings that point at those ports. send() delivers
 * through JavaMail's Transport, and receive() calls saveMailsFromEmail and then reads the stored
 * InternetMailPO rows back. After each test the server stops and every mail, account and
 * receive-time row for the address is deleted.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.bd;

import static org.junit.Assert.assertEquals;

import com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailSetPO;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.io.File;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import javax.naming.InitialContext;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Internet mail through the BD that InternetMailAction calls (behind its module gate), against a
 * POP3/SMTP server on this machine that the account's settings point at (GreenMail, from the tests'
 * class path, which the web application's loader does not see: reached by reflection).
 */
@RunWith(WebApp.Runner.class)
public class InternetMailBDTest {

	/**
	 * One BD instance serves all helpers and assertions of a test.
	 */
	private final InternetMailBD bd = new InternetMailBD();

	/**
	 * A mailbox address unique to this instance; every cleanup query and received-row lookup
	 * filters on it.
	 */
	private final String address = "pw" + System.nanoTime() + "@localhost";

	/**
	 * Held as Object and called only through reflection.
	 */
	private Object server;

	private int smtp;

	private int pop3;

	/**
	 * Binding port 0 lets the system choose a free port, which is released again before the server
	 * binds it.
	 */
	private static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		try {
			return s.getLocalPort();
		} finally {
			s.close();
		}
	}

	@Before
	public void startServer() throws Exception {
		smtp = freePort();
		pop3 = freePort();
		ClassLoader tests = ClassLoader.getSystemClassLoader();
		Class<?> setup = tests.loadClass("com.icegreen.greenmail.util.ServerSetup");
		// Builds a ServerSetup[2] so that setups.getClass() matches GreenMail's constructor that
		// takes that array type.
		Object setups = java.lang.reflect.Array.newInstance(setup, 2);
		java.lang.reflect.Array.set(setups, 0, setup.getConstructor(int.class, String.class, String.class).newInstance(smtp, "127.0.0.1", "smtp"));
		java.lang.reflect.Array.set(setups, 1, setup.getConstructor(int.class, String.class, String.class).newInstance(pop3, "127.0.0.1", "pop3"));
		server = tests.loadClass("com.icegreen.greenmail.util.GreenMail").getConstructor(setups.getClass()).newInstance(setups);
		server.getClass().getMethod("start").invoke(server);
		// setUser(email, login, password) creates the mailbox that the account's settings log in
		// to.
		server.getClass().getMethod("setUser", String.class, String.class, String.class).invoke(server, address, address, "secret");
	}

	@After
	public void stopServer() throws Exception {
		// Stops the server first, then removes the rows, all matched by the address.
		server.getClass().getMethod("stop").invoke(server);
		Session s = ((SessionFactory) new InitialContext().lookup("hibernate")).openSession();
		try {
			s.delete("from com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailPO po where po.mailaddr='" + address + "'");
			s.delete("from com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailSetPO po where po.mailaddr='" + address + "'");
			s.delete("from com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailRecTimePO po where po.mailaddr='" + address + "'");
			s.flush();
		} finally {
			s.close();
		}
	}

	/**
	 * Sorting by subject keeps the result stable, "first" before "second", whatever order the
	 * messages were fetched in.
	 */
	private List received(String what) throws Exception {
		Session s = ((SessionFactory) new InitialContext().lookup("hibernate")).openSession();
		try {
			return s.find("select " + what + " from com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailPO po where po.mailaddr='"
					+ address + "' order by po.MAILSubject");
		} finally {
			s.close();
		}
	}

	/**
	 * Waits up to 30 × 100 ms for at least `expected` rows, then pauses 300 ms and reads again.
	 * Asking for 3 when only 2 messages exist uses the whole wait, so a duplicate row would have
	 * time to show up.
	 */
	private List receive(Long account, int expected) throws Exception {
		File upload = new File("target/pw-internetmail");
		upload.mkdirs();
		// Arguments are the account id as a string, the upload folder twice, two zero ids and an
		// empty map.
		bd.saveMailsFromEmail(account + "", upload.getAbsolutePath(), new Long(0), new Long(0), upload.getAbsolutePath(), new HashMap());
		List list = received("po.MAILSubject");
		for (int i = 0; i < 30 && list.size() < expected; i++) {
			Thread.sleep(100);
			list = received("po.MAILSubject");
		}
		Thread.sleep(300);
		return received("po.MAILSubject");
	}

	/** An account of the administrator's on this test's server. */
	private Long account() throws Exception {
		// saveInternetMailSet returns the new account's id, which receive and loadInternetMailSet
		// take.
		InternetMailSetPO set = new InternetMailSetPO();
		set.setMailaddr(address);
		set.setPop3addr("127.0.0.1");
		set.setPop3port(pop3 + "");
		set.setSmtpaddr("127.0.0.1");
		set.setSmtpport(smtp + "");
		set.setLoginAccount(address);
		set.setLoginpwd("secret");
		set.setEmpid(new Long(0));
		return bd.saveInternetMailSet(set);
	}

	private void send(String subject) throws Exception {
		Properties props = new Properties();
		props.put("mail.smtp.host", "127.0.0.1");
		props.put("mail.smtp.port", smtp + "");
		// The JavaMail session has only a host and a port, and sends without authentication.
		MimeMessage m = new MimeMessage(javax.mail.Session.getInstance(props));
		m.setFrom(new InternetAddress("sender@localhost"));
		m.setRecipient(Message.RecipientType.TO, new InternetAddress(address));
		m.setSubject(subject);
		m.setText("hello");
		Transport.send(m);
	}

	@Test
	public void anAccountReceivesEachMessageOnce() throws Exception {
		// checkRecServer answers 1 when the POP3 login is refused and 0 when it succeeds.
		assertEquals(1, bd.checkRecServer("127.0.0.1", pop3 + "", address, "wrong"));
		assertEquals(0, bd.checkRecServer("127.0.0.1", pop3 + "", address, "secret"));

		Long account = account();

		send("first");
		send("second");
		assertEquals("[first, second]", receive(account, 2).toString());
		// The poster is stored as the sender's address.
		assertEquals("sender@localhost", received("po.MAILPOSTER").get(0));

		// a second receive finds the same messages on the server and keeps them once
		assertEquals("[first, second]", receive(account, 3).toString());
	}

	@Test
	public void theSendThreadDeliversThroughTheAccountsServer() throws Exception {
		// saving an account checks its SMTP server first, as InternetMailAction does
		assertEquals(0, bd.checkSendServer("127.0.0.1", smtp + "", address, "secret"));
		Long account = account();
		// run() is called directly, so the send finishes on the test thread before the receive
		// below. The address is both sender account and recipient.
		new ThreadSendEmail(bd.loadInternetMailSet(account), address, "", "", "sent", "hello", "0", null).run();
		assertEquals("[sent]", receive(account, 1).toString());
	}

	@Test
	public void aDefaultAccountLeavesOtherUsersDefaults() throws Exception {
		// A default account of employee 1; its address differs, so the @After cleanup does not
		// match it and the finally block removes it.
		InternetMailSetPO other = new InternetMailSetPO();
		other.setMailaddr("o" + address);
		other.setDefaultmail("1");
		other.setEmpid(new Long(1));
		Long otherId = bd.saveInternetMailSet(other);
		try {
			InternetMailSetPO mine = bd.loadInternetMailSet(account());
			mine.setDefaultmail("1");
			bd.updateInternetMailSet(mine);
			// Making employee 0's account the default leaves the other user's default flag at "1".
			assertEquals("1", bd.loadInternetMailSet(otherId).getDefaultmail());
		} finally {
			TestDb.sql("delete from oa_mail_internetmailset where id=" + otherId);
		}
	}

	@Test
	public void anAccountIsChangedOnlyByItsOwner() throws Exception {
		Long account = account();
		// The form as flat name and value pairs, posted once by another user with displayname
		// "theirs" and once by the owner.
		String[] form = { "id", account + "", "mailaddr", address, "oldmailaddr", address, "pop3addr", "127.0.0.1", "pop3port", pop3 + "",
				"smtpaddr", "127.0.0.1", "smtpport", smtp + "", "loginAccount", address, "loginpwd", "secret", "displayname", "mine" };
		long other = 970000 + System.nanoTime() % 20000;
		TestDb.user(other, "i" + other, "internet mail");
		try {
			WebApp.login("i" + other, "pw").post("/internetMail!updInternetMailSet.action", TestDb.join(form, "displayname", "theirs"));
			// After the other user's post the account still belongs to employee 0.
			assertEquals("0", TestDb.sql("select emp_id from oa_mail_internetmailset where id=" + account));
			WebApp.login("admin", "admin").post("/internetMail!updInternetMailSet.action", form);
			assertEquals("mine", TestDb.sql("select displayname from oa_mail_internetmailset where id=" + account));
		} finally {
			TestDb.removeUser(other);
		}
	}
}
