/*
 * Prepares the parameters for a portal block that shows records of a user-defined menu form.
 * render reads session ids and this portlet's settings from PortletCache, then fills one map with
 * the display limit, the menu, form and table ids, the configured title, link and remind fields,
 * and the rights data CustomerMenuDB.goRightMenu_portal returns for the menu. The map is stored on
 * a ModuleVO in the request as "mvo" and portletType is returned.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.customize.customermenu.bd.CustomerMenuDB;
import com.cytenia.ezoffice.portal.bd.PortletBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ModuleVO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 自定义模板
 * 
 * 
 */
public class DefinemodulePortlet implements IPortlet {
	private static Logger logger = Logger.getLogger(DefinemodulePortlet.class.getName());
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {
		//获取session信息
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId") != null ? session
				.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session
				.getAttribute("orgId").toString() : "";
		String orgIdString = session.getAttribute("orgIdString") != null ? session
				.getAttribute("orgIdString").toString() : "";
		String domainId = session.getAttribute("domainId") != null ? session
				.getAttribute("domainId").toString() : "0";
		//获取配置信息
		String settingsXml = (String) PortletCache.get(portletSettingId);
		//组装配置信息
		ConfMap confMap = new ConfMap(settingsXml);
		
		ModuleVO mvo = new ModuleVO();
		Map itemMap = new HashMap();
		
		PortletBD bd = new PortletBD();
		
		// limitNum is always put in the map and must be numeric; a missing value throws
		// NumberFormatException before anything else is stored.
		itemMap.put("limitNum", Integer.parseInt(confMap.get("limitNum")));
		
		String result = "";
		// Without a classId the map holds only limitNum, and the view gets no menu, field or
		// rights data.
		if(!CommonUtils.isEmpty(confMap.get("classId"))){
			//根据配置的classId获取菜单标识
			String[] classIdParts = confMap.get("classId").split("\\|");
			String menuId = classIdParts[0];
			
			itemMap.put("menuId", menuId);
			itemMap.put("formId", classIdParts[1]);
			itemMap.put("tableId",classIdParts[2]);
			itemMap.put("titleType", confMap.get("titleType"));
			// An absent or empty remindDays falls back to "3".
			if(confMap.get("remindDays") == null || "".equals(confMap.get("remindDays"))){
				itemMap.put("remindDays", "3");
			}else{
				itemMap.put("remindDays", confMap.get("remindDays"));
			}
			
			//获取字段显示
			String titleCaseId = confMap.get("titleCaseId") != null ? confMap.get("titleCaseId") : "";
			String linkCaseId = confMap.get("linkCaseId") != null ? confMap.get("linkCaseId") : "";
			String remindCaseId = confMap.get("remindCaseId") != null ? confMap.get("remindCaseId") : "";
			itemMap.put("titleCaseId", titleCaseId);
			itemMap.put("linkCaseId", linkCaseId);
			itemMap.put("remindCaseId", remindCaseId);
			
			String field = confMap.get("field") != null ?confMap.get("field"): "";
			String selectedField = confMap.get("selectedField") != null ? confMap.get("selectedField"): "";
			
			itemMap.put("field",field);
			itemMap.put("selectedField", selectedField);
			itemMap.put("linkField", confMap.get("linkField") != null? confMap.get("linkField") : "");
			itemMap.put("remindField", confMap.get("remindField") != null ? confMap.get("remindField") : "");
			CustomerMenuDB db = new CustomerMenuDB();
			// titleCaseId is passed on to the menu lookup; every key read from menuInfo below must
			// be present, since toString on a missing entry throws NullPointerException.
			Map menuInfo = db.goRightMenu_portal(menuId, domainId, titleCaseId, request);
			itemMap.put("headerContainer", menuInfo.get("headerContainer").toString());
			String rightType = menuInfo.get("rightType").toString();
			String defineOrgs = menuInfo.get("defineOrgs").toString();
			String isRefFlow = menuInfo.get("isRefFlow").toString();
			String isNewRefFlow = menuInfo.get("isNewRefFlow").toString();
			String hasNewForm = menuInfo.get("hasNewForm").toString();
			itemMap.put("rightType", rightType);
			itemMap.put("defineOrgs", defineOrgs);
			itemMap.put("isRefFlow", isRefFlow);
			itemMap.put("isNewRefFlow", isNewRefFlow);
			itemMap.put("hasNewForm", hasNewForm);
		}
		mvo.setItemMap(itemMap);
		// 将模块数据缓存到request中
		request.setAttribute("mvo", mvo);
		return portletType;
	}
}
