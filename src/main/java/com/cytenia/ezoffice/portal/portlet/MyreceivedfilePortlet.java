/*
 * Builds the model for a received-documents portlet. It reads the user from the session and the
 * display limits from the cached settings, then fetches up to two row lists from PortletBD. Each
 * row becomes an ItemVO with a view link, a display title and the raw fields behind its tooltip.
 * The lists go into an item map under "all" and "notHandle", inside a ModuleVO stored as the
 * request attribute "mvo". The returned portletType picks the view.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.portal.bd.PortletBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 我收到的文件
 * 
 * 
 */
public class MyreceivedfilePortlet implements IPortlet {
	public String render(String portletSettingId, String portletType, HttpServletRequest request,
			boolean isLogin) throws Exception {
		// A missing session attribute becomes an empty string, except domainId, which falls back
		// to "0".
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId") != null ? session.getAttribute("userId")
				.toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session.getAttribute("orgId")
				.toString() : "";
		String orgIdString = session.getAttribute("orgIdString") != null ? session.getAttribute(
				"orgIdString").toString() : "";
		String domainId = session.getAttribute("domainId") != null ? session
				.getAttribute("domainId").toString() : "0";
		String settingsXml = (String) PortletCache.get(portletSettingId); // 获取配置信息内容
		ConfMap confMap = new ConfMap(settingsXml);
		// limitNum must be numeric text; a missing or non-numeric setting makes parseInt throw out
		// of render.
		int limitNum = Integer.parseInt(confMap.get("limitNum"));
		String limitChar = confMap.get("limitChar");// 获取显示文件标题字数
		// Blank, "null" or "undefined" falls back to "all"; because matching uses indexOf, a value
		// such as "all,notHandle" turns on both lists.
		String showItem = confMap.get("showItem") != null
				&& !"".equals(confMap.get("showItem")) && !"null".equals(confMap.get("showItem"))
				&& !"undefined".equals(confMap.get("showItem")) ? confMap.get("showItem") : "all";// 公共配置

		ModuleVO mvo = new ModuleVO();

		List allList = new ArrayList();
		List notHandleList = new ArrayList();

		Map itemMap = new HashMap();
		if (showItem.indexOf("all") > -1) {
			// The fetch size is capped at 20: limitNum 50 asks for 20 rows, while limitNum 8 asks
			// for 8.
			allList = new PortletBD().myReceiveFile(userId, domainId, limitNum > 20 ? new Integer(
					20) : new Integer(limitNum));
		}
		if (showItem.indexOf("notHandle") > -1) {
			notHandleList = new PortletBD().myReceiveNotHandleFile(userId, domainId,
					limitNum > 20 ? new Integer(20) : new Integer(limitNum));
		}

		Object row[] = null;

		String title = "";
		String time = "";
		String isRead = "";
		String sendFileByteNumber = "";

		String canDownload = "";
		String canFFfj = "";
		StringBuffer viewHref;
		if (allList != null && allList.size() > 0) {
			List listOut = new ArrayList();
			for (int i = 0; allList != null && i < allList.size(); i++) {
				ItemVO item = new ItemVO();
				row = (Object[]) allList.get(i);

				// Columns 17 and 18 are read only when the row has more than 17 entries; the two
				// variables are declared outside the loop, so otherwise the link carries whatever
				// they already hold.
				if (row.length > 17) {
					canDownload = row[17] == null ? "" : row[17].toString();
					canFFfj = row[18] == null ? "" : row[18].toString();
				}
				// The link passes record id row[0], table id row[12], sender row[9] and employee
				// row[16] to the view action, after the rootPath prefix.
				viewHref = new StringBuffer(rootPath + "/GovDocSendProcess!viewfile.action?" + "canFFfj=" + canFFfj + "&canDownLoad="
						+ canDownload + "&p_wf_recordId=" + row[0] + "&p_wf_tableId=" + row[12]
						+ "&sendFileUserId=" + row[9] + "&empId=" + row[16]);
				item.setLink(viewHref.toString());

				title = row[2] == null ? "&nbsp;" : row[2].toString();// 标题

				time = row[14] == null ? "&nbsp;" : row[14].toString();// 时间
				isRead = row[11] == null ? "" : row[11].toString(); // 是否已阅
				sendFileByteNumber = row[1] == null ? "" : row[1].toString();// 发文字号

				item.setTime(time);
				// The pop-up title keeps the full title before truncation, content holds the
				// document number, and isConf carries the read flag.
				item.setPoptitle(title);
				item.setIsConf(isRead);
				item.setContent(sendFileByteNumber);

				// A blank limitChar skips truncation; with limitChar 10, a 15-character title
				// keeps its first 10 characters plus "...".
				if (!CommonUtils.isEmpty(limitChar)) {
					int curL = title.length();
					int limitL = Integer.parseInt(limitChar);
					if (curL > limitL) {
						title = title.substring(0, limitL) + "...";
					}
				}
				// The shown title is document number + truncated title + "&nbsp;(" + characters 2
				// to 9 of row[14], or of row[4] when row[14] is null, + ")", so a yyyy-MM-dd...
				// value shows as yy-MM-dd; a null row[2] gives just "&nbsp;".
				title = row[2] == null ? "&nbsp;" : (row[1] == null ? "" : row[1].toString())
						+ title
						+ "&nbsp;("
						+ (row[14] == null ? row[4].toString().substring(2, 10) : row[14]
								.toString().substring(2, 10)) + ")";
				item.setTitle(title);

				listOut.add(item);
			}
			itemMap.put("all", listOut);
		}
		// Unhandled rows go through the same conversion and are stored under "notHandle".
		if (notHandleList != null && notHandleList.size() > 0) {
			List tmpList = new ArrayList();
			for (int i = 0; notHandleList != null && i < notHandleList.size(); i++) {
				ItemVO item = new ItemVO();
				row = (Object[]) notHandleList.get(i);
				if (row.length > 17) {
					canDownload = row[17] == null ? "" : row[17].toString();
					canFFfj = row[18] == null ? "" : row[18].toString();
				}
				viewHref = new StringBuffer(rootPath + "/GovDocSendProcess!viewfile.action?" + "canFFfj=" + canFFfj + "&canDownLoad="
						+ canDownload + "&p_wf_recordId=" + row[0] + "&p_wf_tableId=" + row[12]
						+ "&sendFileUserId=" + row[9] + "&empId=" + row[16]);
				item.setLink(viewHref.toString());

				title = row[2] == null ? "&nbsp;" : row[2].toString();// 标题
				time = row[14] == null ? "&nbsp;" : row[14].toString();// 时间
				isRead = row[11] == null ? "" : row[11].toString(); // 是否已阅
				sendFileByteNumber = row[1] == null ? "" : row[1].toString();// 发文字号

				item.setTime(time);
				item.setPoptitle(title);
				item.setIsConf(isRead);
				item.setContent(sendFileByteNumber);

				if (!CommonUtils.isEmpty(limitChar)) {
					int curL = title.length();
					int limitL = Integer.parseInt(limitChar);
					if (curL > limitL) {
						title = title.substring(0, limitL) + "...";
					}
				}
				title = row[2] == null ? "&nbsp;" : (row[1] == null ? "" : row[1].toString())
						+ title
						+ "&nbsp;("
						+ (row[14] == null ? row[4].toString().substring(2, 10) : row[14]
								.toString().substring(2, 10)) + ")";
				item.setTitle(title);

				tmpList.add(item);
			}
			itemMap.put("notHandle", tmpList);
		}
		// A list that came back null or empty adds no key to itemMap.
		mvo.setItemMap(itemMap);
		request.setAttribute("mvo", mvo);
		return portletType;
	}
}
