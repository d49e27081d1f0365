/*
 * Lists the workflows the user uses most for a portal block. render reads the user's ids from the
 * session and its settings from PortletCache, asks BPMProcessBD for common processes of the
 * modules "1,2,3,34" without repeats, copies up to limitNum rows into ItemVO entries and stores
 * the ModuleVO in the request as "mvo"; portletType is returned unchanged.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 常用流程
 * 
 * 
 */
public class CommonworkflowPortlet implements IPortlet {

	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {

		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId") != null ? session
				.getAttribute("userId").toString() : "";
		String orgIdString = session.getAttribute("orgIdString") != null ? session
				.getAttribute("orgIdString").toString()
				: "";
		String domainId = session.getAttribute("domainId") != null ? session
				.getAttribute("domainId").toString()
				: "0";
		String userAccount = session.getAttribute("userAccount") != null ? session
				.getAttribute("userAccount").toString()
				: "";
		String settingsXml = (String) PortletCache.get(portletSettingId);
		ConfMap confMap = new ConfMap(settingsXml);
		// Integer.parseInt throws NumberFormatException when limitNum is absent from the settings,
		// so every configuration of this block must define it.
		int limitNum = Integer.parseInt(confMap.get("limitNum"));
		String limitChar = confMap.get("limitChar");
		List listOut = new ArrayList();
		ModuleVO mvo = new ModuleVO();

		BPMProcessBD bd = new BPMProcessBD();

		// <--常用流程内容--------------------------------------
		List listInfo = bd.getCommonProcess_byModuleIds_noRepeat(userId,
				orgIdString, "1,2,3,34", null);

		// Each row is an Object[]: index 3 becomes the item title, index 1 the channel title and
		// index 12 the link; rows beyond limitNum are ignored.
		for (int i = 0; i < limitNum && i < listInfo.size(); i++) {
			ItemVO cd = new ItemVO();
			Object[] obj = (Object[]) listInfo.get(i);
			// <--组装数据-------------------------------------------
			String content = String.valueOf(obj[3]);
			String packagename = String.valueOf(obj[1]);
			cd.setLink(String.valueOf(obj[12]));
			cd.setChannelTitle(packagename);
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
