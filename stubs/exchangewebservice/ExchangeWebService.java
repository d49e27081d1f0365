/*
 * Stand-in for the Exchange mail bridge service that integration.exchange.ExchangeService calls
 * (not served by any registry; the Exchange server behind it is not either). Only getMail, the one
 * call a job reaches (the portal's exchangemail portlet). It reads the user's INBOX, with the
 * user's own account and password, over IMAP from the mail server it was started with (any IMAP
 * server on this machine, such as GreenMail): the newest messages first.
 */
package exchangewebservice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.UIDFolder;
import javax.mail.internet.InternetAddress;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class ExchangeWebService {

	private final String imapHost;

	private final int imapPort;

	public ExchangeWebService(String imapHost, int imapPort) {
		this.imapHost = imapHost;
		this.imapPort = imapPort;
	}

	/**
	 * The newest num messages of the user's INBOX, as XML: one element per message with isRead
	 * (true/false), importance (its Importance header, Normal without one), sender (name, else
	 * address), subject, time (yyyy-MM-dd HH:mm:ss) and readurl (the message's IMAP URL).
	 */
	public String getMail(String num, String userAccount, String password) throws MessagingException {
		Store store = Session.getInstance(new Properties()).getStore("imap");
		store.connect(imapHost, imapPort, userAccount, password);
		try {
			Folder inbox = store.getFolder("INBOX");
			inbox.open(Folder.READ_ONLY);
			Element mails = new Element("mails");
			int count = inbox.getMessageCount();
			for (int i = count; i > 0 && i > count - Integer.parseInt(num); i--) {
				Message message = inbox.getMessage(i);
				String[] importance = message.getHeader("Importance");
				Date time = message.getSentDate() != null ? message.getSentDate() : message.getReceivedDate();
				Element mail = new Element("mail");
				mail.addContent(new Element("isRead").setText(String.valueOf(message.isSet(Flags.Flag.SEEN))));
				mail.addContent(new Element("importance").setText(importance == null ? "Normal" : importance[0]));
				mail.addContent(new Element("sender").setText(sender(message)));
				mail.addContent(new Element("subject").setText(message.getSubject() == null ? "" : message.getSubject()));
				mail.addContent(new Element("time").setText(time == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time)));
				mail.addContent(new Element("readurl").setText("imap://" + userAccount + "@" + imapHost + ":" + imapPort + "/INBOX/;UID="
						+ ((UIDFolder) inbox).getUID(message)));
				mails.addContent(mail);
			}
			inbox.close(false);
			return new XMLOutputter().outputString(mails);
		} finally {
			store.close();
		}
	}

	private static String sender(Message message) throws MessagingException {
		if (message.getFrom() == null || message.getFrom().length == 0) {
			return "";
		}
		if (message.getFrom()[0] instanceof InternetAddress) {
			InternetAddress from = (InternetAddress) message.getFrom()[0];
			return from.getPersonal() != null ? from.getPersonal() : from.getAddress();
		}
		return message.getFrom()[0].toString();
	}
}
