/*
 * Lists the user's newest Exchange mails for a portal block. render decrypts the session password,
 * asks ExchangeService.getMailList for limitNum messages and turns each String[] row into an
 * ItemVO with escaped sender and subject, a shortened time and a script link that opens the mail
 * through the configured Exchange server. escapeHtml and escapeJsString fit the mail fields into
 * markup and into a single-quoted script argument; the ModuleVO goes into the request as "mvo".
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;
import com.cytenia.integration.exchange.ExchangeService;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Exchange邮件模块内容
 * 
 * 
 */
public class ExchangeMailPortlet implements IPortlet {

	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId") != null ? session
				.getAttribute("userId").toString() : "";
		String domainId = session.getAttribute("domainId") != null ? session
				.getAttribute("domainId").toString() : "0";

		String userAccount = session.getAttribute("userAccount") != null ? session
				.getAttribute("userAccount").toString() : "";
		String password = session.getAttribute("userPassword") != null ? session
				.getAttribute("userPassword").toString() : "";
		// The session holds the password encrypted; it is decrypted only for the Exchange call.
		password = CommonUtils.decryptPassword(password);// 解密
		String settingsXml = (String) PortletCache.get(portletSettingId);
		ConfMap confMap = new ConfMap(settingsXml);
		int limitNum = Integer.parseInt(confMap.get("limitNum"));
		// An absent or empty limitChar becomes "0", which turns subject truncation off below.
		String limitChar = confMap.get("limitChar") != null
				&& !confMap.get("limitChar").equals("") ? confMap
				.get("limitChar") : "0";
		int limitCharNum = Integer.parseInt(limitChar);

		List listOut = new ArrayList();
		ModuleVO mvo = new ModuleVO();
		// 通过接口获取mail列表
		List mailList = null;
		ExchangeService service = new ExchangeService();
		mailList = service.getMailList(limitNum + "", userAccount, password);
		for (int i = 0; i < limitNum && i < mailList.size(); i++) {
			// Row layout: 0 read flag ("false" means unread), 1 importance, 2 sender, 3 subject, 4
			// time text, 5 read url; a null or literal "null" subject shows as 无主题.
			String[] mailInfo = (String[]) mailList.get(i);
			ItemVO cd = new ItemVO();
			String isRead = mailInfo[0];
			String importance = mailInfo[1];// 邮件重要程度
			String mailSender = mailInfo[2];// 邮件发件人
			String mailTitle = mailInfo[3] == null
					|| "null".equals(mailInfo[3].toString()) ? "无主题"
					: mailInfo[3].toString();// 邮件主题
			String time = mailInfo[4];
			String readurl = mailInfo[5];
			String img = "";
			// Unread mails get a filled circle, all others, including a missing flag, an outline
			// circle; the icon is passed through setContent.
			if ((null != isRead && "false".equals(isRead))) {// 标记邮件是否已读，未读：false。已读：true
				img = "<i class=\"fa fa-circle\"></i>";
			} else {
				img = "<i class=\"fa fa-circle-o\"></i>";
			}

			String mailStatus = "";

			if ((null != isRead && "false".equals(isRead))) {
				// 未读邮件红色
				mailStatus = "<font color=\"red\">";
			}

			if ("High".equals(importance)) {
				// 重要邮件
				mailStatus = mailStatus + "<font color=\"#FF0000\">重要</font>";
			} else {
				// 普通邮件
				mailStatus = mailStatus + "<font color=\"#333\">普通</font>";
			}

			if ((null != isRead && "false".equals(isRead))) {
				// 未读邮件结束符
				mailStatus = mailStatus + "</font>";
			}
			String poptitle_tmp = escapeHtml(mailTitle);
			cd.setPoptitle(poptitle_tmp);
			// Truncation adds no ellipsis: with limitChar "10" a 25-character subject keeps its
			// first 10 characters, while the pop-up title above keeps the full one.
			if (limitCharNum > 0 && mailTitle.length() > limitCharNum) {
				// 邮件主题 超过预定 则显示预定的长度
				mailTitle = mailTitle.substring(0, limitCharNum);
			}
			// Keeps characters 5 to 15, so a "yyyy-MM-dd HH:mm:ss" value becomes "MM-dd HH:mm";
			// shorter text throws StringIndexOutOfBoundsException.
			time = time.toString().substring(5, 16);
			ConfigXMLReader reader = new ConfigXMLReader();
			String server = reader.getAttribute("ExchangeWebService", "server1");
			// readurl goes through escapeJsString because it sits inside a single-quoted argument
			// of an inline script call.
			cd.setLink("window.parent.DirectLoginCommon('" + server
					+ "','','','" + escapeJsString(readurl) + "')");
			cd.setName(escapeHtml(mailSender) + "&nbsp;&nbsp;");
			// 邮件主题
			cd.setTitle(escapeHtml(mailTitle));
			cd.setTime(time);
			cd.setContent(img);
			listOut.add(cd);
		}
		// 组装模块数据
		mvo.setItemList(listOut);
		// 将模块数据缓存到request中
		request.setAttribute("mvo", mvo);
		return portletType;
	}

	/**
	 * Replaces the five HTML-significant characters with entities, so "A&B <x>" becomes "A&amp;B
	 * &lt;x&gt;"; null yields an empty string.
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

	private static String escapeJsString(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
					|| c == '&' || c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
