/*
 * Builds the list of the current user's saved web addresses for a portal block. render reads user
 * and organisation ids from the session and this portlet's settings XML from PortletCache, fetches
 * the address rows through AddressBD, turns at most limitNum of them into ItemVO entries and
 * stores the ModuleVO in the request as "mvo".
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.personalwork.netaddress.bd.AddressBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 常用网址
 * 
 * 
 */
public class CommonwebaddrPortlet implements IPortlet {

	@Override
	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {

		HttpSession session = request.getSession(true);
		// Missing session attributes fall back to empty strings, so the address query never
		// receives null ids.
		String userId = session.getAttribute("userId") != null ? session
				.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session
				.getAttribute("orgId").toString() : "";
		String orgIdString = session.getAttribute("orgIdString") != null ? session
				.getAttribute("orgIdString").toString() : "";
		String domainId = session.getAttribute("domainId") != null ? session
				.getAttribute("domainId").toString() : "0";

		String settingsXml = (String) PortletCache.get(portletSettingId);
		ConfMap confMap = new ConfMap(settingsXml);
		// limitNum must be present and numeric; otherwise Integer.parseInt throws
		// NumberFormatException and render fails.
		int limitNum = Integer.parseInt(confMap.get("limitNum"));
		String limitChar = confMap.get("limitChar");
		List listOut = new ArrayList();
		ModuleVO mvo = new ModuleVO();
		AddressBD bd = new AddressBD();
		// <--个人网址内容-------------------------------------------
		List listInfo = bd.getMyNetAddressList(userId, orgId, orgIdString);
		// Stops at whichever is smaller, limitNum or the row count; in each Object[] row index 1
		// is the display text and index 2 the link.
		for (int i = 0; i < limitNum && i < listInfo.size(); i++) {
			ItemVO cd = new ItemVO();
			Object[] obj = (Object[]) listInfo.get(i);
			// <--组装数据-------------------------------------------
			String content = String.valueOf(obj[1]);
			if (!CommonUtils.isEmpty(limitChar)) {
				int curL = content.length();
				int limitL = Integer.parseInt(limitChar);
				// Example: limitChar "5" and text "Intranet home" (13 chars) gives "Intra...";
				// text of 5 chars or fewer is kept whole.
				if (curL > limitL) {
					content = content.substring(0, limitL) + "...";
				}
			}
			cd.setLink(String.valueOf(obj[2]));
			cd.setTitle(content);
			listOut.add(cd);
		}
		// 组装模块数据
		mvo.setItemList(listOut);
		// 将模块数据缓存到request中
		request.setAttribute("mvo", mvo);
		return portletType;
	}

}
