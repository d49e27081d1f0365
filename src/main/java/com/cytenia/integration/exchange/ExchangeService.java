/*
 * Sends mail, reads unread counts and lists mailbox items through a remote SOAP web service called
 * with the XFire client. Every method reads the server, port and credentials again from the
 * ExchangeWebService entry of ConfigXMLReader, and builds a new Client for each call. Credentials
 * go to the service as one "user$password" string. The mail list arrives as XML and is turned into
 * a list of six-field string arrays.
 */
package com.cytenia.integration.exchange;

import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.org.bd.usermanager.UserBD;

import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.xfire.client.Client;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class ExchangeService {
	/**
	 * 
	 * 发邮件
	 * 
	 * @param recipients
	 *            收件人
	 * @param sender
	 *            发件人，格式为"AD用户名$AD密码"；为空时使用管理员账号
	 * @param title
	 *            主题
	 * @param content
	 *            邮件内容
	 * @param attachement
	 *            附件
	 * @return
	 * @throws Exception
	 */
	public boolean sendMail(String recipients, String sender, String title,
			String content, String attachement) throws Exception {
		boolean result = false;
		// Settings are read on every call, so changes to the configuration take effect without a
		// restart.
		ConfigXMLReader rd = new ConfigXMLReader();
		String ExchangeWebServiceSer = rd.getAttribute("ExchangeWebService",
				"server");
		String ExchangeWebServicePort = rd.getAttribute("ExchangeWebService",
				"port");
		String ExchangeWebServiceADAuth = rd.getAttribute("ExchangeWebService",
				"adauth");
		// When adauth is "0", any sender the caller passes is dropped and the admin account is
		// always used. Otherwise only an empty sender falls back to the admin account. A null
		// sender works only when adauth is "0", because sender.equals is called in the other case.
		if ("0".equals(ExchangeWebServiceADAuth)) {
			sender = "";
		}
		if (sender.equals("")) {
			// The admin name and password are joined with "$", which is the same format the caller
			// is asked to use for sender.
			sender = rd.getAttribute("ExchangeWebService", "admin") + "$"
					+ rd.getAttribute("ExchangeWebService", "adminpwd");
		}
		Client client = new Client(new java.net.URL("http://"
				+ ExchangeWebServiceSer + ":" + ExchangeWebServicePort
				+ "/ExchangeWebService/services/ExchangeWebService?WSDL"));
		client.invoke("sendMail", new Object[] { recipients,
				sender, title, content, attachement });
		// True means only that invoke did not throw; the remote reply is never read.
		result = true;
		return result;
	}

	public String unReadCount(String userAccount) throws Exception {
		String unRead = "";
		ConfigXMLReader rd = new ConfigXMLReader();
		String ExchangeWebServiceADAuth = rd.getAttribute("ExchangeWebService",
				"adauth");
		// With AD auth on, only accounts whose isAdCheck flag is "1" are queried. Every other
		// account gets "" and no remote call is made.
		if (!"0".equals(ExchangeWebServiceADAuth)) {
			UserBD userBD = new UserBD();
			String isAdCheck = userBD.getIsAdCheckByAccount(userAccount);
			if (!"1".equals(isAdCheck)) {
				return unRead;
			}
		}
		try {
			String ExchangeWebServiceSer = rd.getAttribute(
					"ExchangeWebService", "server");
			String ExchangeWebServicePort = rd.getAttribute(
					"ExchangeWebService", "port");
			Client client = new Client(new java.net.URL("http://"
					+ ExchangeWebServiceSer + ":" + ExchangeWebServicePort
					+ "/ExchangeWebService/services/ExchangeWebService?WSDL"));
			String admin = rd.getAttribute("ExchangeWebService", "admin")
					+ "$" + rd.getAttribute("ExchangeWebService", "adminpwd");
			// The query always logs in as the admin and passes the target account as the second
			// argument. Only the first element of the reply is used.
			Object[] o = client.invoke("unReadCount", new Object[] { admin,
					userAccount });
			unRead = o[0].toString();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return unRead;
	}

	public List getMailList(String num, String userAccount, String password)
			throws Exception {
		List list = new ArrayList();
		ConfigXMLReader rd = new ConfigXMLReader();
		String ExchangeWebServiceSer = rd.getAttribute("ExchangeWebService",
				"server");
		String ExchangeWebServicePort = rd.getAttribute("ExchangeWebService",
				"port");

		Client client = new Client(new java.net.URL("http://"
				+ ExchangeWebServiceSer + ":" + ExchangeWebServicePort
				+ "/ExchangeWebService/services/ExchangeWebService?WSDL"));

		// Unlike the other calls, the caller's own account and password go to the service here.
		// The first element of the reply is an XML string.
		Object[] o = client.invoke("getMail", new Object[] { num, userAccount,
				password });
		String xml = o[0].toString();
		StringReader xmlString = new StringReader(xml);
		System.out.println("exchangexml:" + xml);
		InputSource source = new InputSource(xmlString);
		SAXBuilder saxb = new SAXBuilder();
		// 不解析外部实体
		saxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document doc = saxb.build(source);
		Element root = doc.getRootElement();
		// Each child of the root element is read as one mail.
		List node = root.getChildren();
		Element et = null;
		for (int i = 0; i < node.size(); i++) {
			// The field order is fixed: isRead, importance, sender, subject, time, readurl. A
			// missing child element leaves null in its slot.
			String mail[] = new String[6];
			et = (Element) node.get(i);
			mail[0] = et.getChildText("isRead");
			mail[1] = et.getChildText("importance");
			mail[2] = et.getChildText("sender");
			mail[3] = et.getChildText("subject");
			mail[4] = et.getChildText("time");
			mail[5] = et.getChildText("readurl");
			list.add(mail);
		}
		return list;
	}
}
