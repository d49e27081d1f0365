/*
 * Fills a mailbox portlet for the session user. It maps the session identity number to a user id
 * and reads limitNum and limitChar from the cached settings. It then fetches the inbox list and
 * turns each mail into an ItemVO whose title packs status, sender, subject and time into one
 * "!@#"-separated string. The items go on a ModuleVO set as request attribute "mvo"; without an
 * identity number nothing is set and only portletType is returned.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;
import com.cytenia.service.client.MailClient;
import com.cytenia.service.client.SystemClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class TransMailPortlet implements IPortlet {

	private static Logger logger = Logger.getLogger(TransMailPortlet.class.getName());
	
	public TransMailPortlet() {
	}

	public String render(String portletId, String portletType, HttpServletRequest request, boolean isLogin) throws Exception {
		SystemClient systemClient = new SystemClient();
		HttpSession session = request.getSession(true);
		String empIdCard = (session.getAttribute("userIdentityNo") == null) ? "" : session.getAttribute("userIdentityNo").toString();
		if(!"".equals(empIdCard)){
		Map userMap=systemClient.getUserInfoByIdentityNo(empIdCard);
		String userId=(String)userMap.get("id");
		String domainId = (session.getAttribute("domainId")==null) ? "0" : session.getAttribute("domainId").toString();
		String portletSettings = (String) PortletCache.get(portletId);
		ConfMap cMap = new ConfMap(portletSettings);
		int limitNum = Integer.parseInt(cMap.get("limitNum"));
		String limitChar =  cMap.get("limitChar");
		cMap.get("dateFmt");
		List listOut = new ArrayList();
		ModuleVO mvo = new ModuleVO();
		MailClient client = new MailClient();
		// limitNum is sent as a string to the mail client and also caps the loop, so a longer
		// returned list is still cut to limitNum.
		List listInfo = client.getMailReceiveBoxList(limitNum+"", userId,domainId);
		for (int n = 0; n < limitNum && n < listInfo.size(); n++) {
			ItemVO cd = new ItemVO();
			Object[] obj = (Object[]) listInfo.get(n);
			boolean displayHref = true;
			String img = "";
			// A null subject is replaced by a fixed placeholder before the tooltip and truncation
			// use it.
			String mailTitle = obj[1]==null?"无主题":obj[1].toString();
			cd.setPoptitle(mailTitle);
			if (!CommonUtils.isEmpty(limitChar)) {
				int curL = mailTitle.length();
				int limitL = Integer.parseInt(limitChar);
				// With limitChar 5, a 12-character subject becomes its first five characters plus
				// "...".
				if (curL > limitL) {
					mailTitle = mailTitle.substring(0, limitL) + "...";
				} 
			} 
			// The sender keeps the text after the first "<" and before the first "/"; for example
			// "a<b/c" yields "b".
			String mailSender = obj[3].toString();
			if (mailSender.indexOf("<") >=0 ) {
				mailSender = mailSender.substring(mailSender.indexOf("<")+1);
			}
			if (mailSender.indexOf("/") >=0 ) {
				mailSender = mailSender.substring(0, mailSender.indexOf("/"));
			}

			
			// obj[5] equal to "1" selects the first status label; null or any other value selects
			// the second.
			if (obj[5]!=null&&"1".equals(obj[5].toString())) {
				img = "新邮件";
			} else {
				img = "已读邮件";
			}
			String mailStatus="";
			if (obj[5]!=null&&"1".equals(obj[5].toString())) {
				mailStatus ="<font color=\"red\">";
			}
			 if ("0".equals(obj[8].toString())) {
				 mailStatus="0";
			} else if ("1".equals(obj[8].toString())) {
				mailStatus="1";
			} else if ("2".equals(obj[8].toString())) {
				mailStatus="2";
			}
			// For a yyyy-MM-dd HH:mm:ss value, characters 5 to 15 give MM-dd HH:mm; values of 15
			// characters or fewer give "".
			String time = (obj[6]!=null&&obj[6].toString().length()>15)?obj[6].toString().substring(5,16):"";
			logger.debug("========[TransMailPortlet] time["+n+"]:"+time);
			// The inner action URL is passed as the reurl value, so its /, ?, = and & are written
			// pre-encoded.
			cd.setLink(rootPath
					+ "/platform/system/transcenter/loginCheck.jsp?module=mail"
					+ "&reurl=" + rootPath +
					"%2FinnerMail!viewMail.action%3F" 
					+ "mailid%3D"+ obj[2].toString()
					+ "%26showMode%3D" + "desktop"
					+ "%26mailuserid%3D" + obj[0].toString()
					+ "%26fromdesktop%3D" + "1");
			// Fields are joined with "!@#" in the order status label, status, sender, subject,
			// time; sender and subject are HTML-escaped, so any "!@#" inside them survives
			// unchanged.
			cd.setTitle(img+"!@#"+mailStatus+"!@#"+escapeHtml(mailSender)+"!@#"+escapeHtml(mailTitle)+"!@#"+time);
			cd.setIsConf(displayHref + "");
			listOut.add(cd);
		}
		mvo.setItemList(listOut);
		request.setAttribute("mvo", mvo);
		}
		return portletType;
	}

	/**
	 * Encodes &, <, >, " and ' as entities; null gives "".
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
