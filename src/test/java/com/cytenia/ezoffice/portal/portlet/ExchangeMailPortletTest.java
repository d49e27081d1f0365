/*
 * Runs the exchangemail portlet end to end. start() brings up a GreenMail IMAP server and, on a
 * second free port, the bridge from ExchangeWebServiceServer reading that IMAP server. It then
 * points the web app's ExchangeWebService config at the bridge's port and creates the user and a
 * portlet setting. The test delivers two messages, renders the portlet and checks order, senders
 * and read links, then removes the mailbox and expects a blank page. stop() clears the rows and
 * shuts the bridge down before the mail server.
 */
package com.cytenia.ezoffice.portal.portlet;

import static com.cytenia.ezoffice.TestDb.exec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import exchangewebservice.ExchangeWebServiceServer;

import java.net.ServerSocket;
import java.util.Date;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.catalina.startup.Tomcat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The portal's exchangemail portlet reads the logged-on user's mailbox through the Exchange bridge
 * (integration.exchange.ExchangeService, XFire) at whconfig.xml's ExchangeWebService address: the
 * bridge's stand-in there, over an IMAP server on this machine (GreenMail).
 */
public class ExchangeMailPortletTest {

	private static final long USER = 936101, ID = 936111;

	private GreenMail mail;

	private Tomcat bridge;

	/**
	 * Binding port 0 lets the OS pick an unused port. The socket closes at once, so the port is
	 * free again when the servers bind it, though another process could take it in between.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@Before
	public void start() throws Exception {
		WebApp.start();
		int imap = freePort(), port = freePort();
		mail = new GreenMail(new ServerSetup(imap, "127.0.0.1", "imap"));
		mail.start();
		bridge = ExchangeWebServiceServer.start(port, "127.0.0.1", imap);
		// The reader is loaded through the web app's class loader and called by reflection, so the
		// change lands in the class the web app uses rather than in a copy from the test's loader.
		Class<?> reader = WebApp.classLoader().loadClass("com.cytenia.component.config.ConfigXMLReader");
		reader.getMethod("setAttribute", String.class, String.class, String.class).invoke(reader.newInstance(), "ExchangeWebService", "port", String.valueOf(port));
		TestDb.user(USER, "p36mail", "p36邮件");
		exec("insert into oa_portal_portlet_setting (portlet_setting_id, settingsxml) values (" + ID + ", '<conf><limitNum>5</limitNum></conf>')");
	}

	@After
	public void stop() throws Exception {
		exec("delete from oa_portal_portlet_setting where portlet_setting_id=" + ID);
		TestDb.removeUser(USER);
		bridge.stop();
		bridge.destroy();
		mail.stop();
	}

	/**
	 * Builds a message to the user's address. Importance becomes a header only when given, so the
	 * second message has none.
	 */
	private static MimeMessage message(String from, String subject, String importance, long time) throws Exception {
		MimeMessage m = new MimeMessage(Session.getInstance(new java.util.Properties()));
		m.setFrom(new InternetAddress(from));
		m.setRecipient(Message.RecipientType.TO, new InternetAddress("p36mail@localhost"));
		m.setSubject(subject, "UTF-8");
		m.setText("body", "UTF-8");
		m.setSentDate(new Date(time));
		if (importance != null) {
			m.setHeader("Importance", importance);
		}
		return m;
	}

	/** Newest first, each with its sender and a link to read it; without a mailbox on the mail server the portlet shows nothing. */
	@Test
	public void portletListsTheUsersExchangeMail() throws Exception {
		GreenMailUser user = mail.setUser("p36mail@localhost", "p36mail", "pw");
		// The lunch message is dated ten minutes after the budget one, so newest-first puts lunch
		// ahead.
		user.deliver(message("Zhang San <zs@localhost>", "p36 预算", "High", 1_700_000_000_000L));
		user.deliver(message("ls@localhost", "p36 lunch", null, 1_700_000_600_000L));
		WebApp.Client client = WebApp.login("p36mail", "pw");
		String html = client.get("/PortalServlet?portletType=exchangemail&portletSettingId=" + ID).body();
		// Requiring lunch > 0 and budget > lunch checks that both titles are present and that
		// lunch comes first.
		int lunch = html.indexOf("p36 lunch"), budget = html.indexOf("p36 预算");
		assertTrue(html, lunch > 0 && budget > lunch);
		// Each entry's read link carries the message's IMAP UID within INBOX.
		assertTrue(html, html.contains("INBOX/;UID="));
		// A sender with a display name shows that name; a bare address shows as the address.
		assertTrue(html, html.contains("Zhang San") && html.contains("ls@localhost"));

		// With the user removed from the mail server, the same request renders only whitespace.
		mail.getManagers().getUserManager().deleteUser(user);
		html = client.get("/PortalServlet?portletType=exchangemail&portletSettingId=" + ID).body();
		assertEquals("", html.trim());
	}
}
