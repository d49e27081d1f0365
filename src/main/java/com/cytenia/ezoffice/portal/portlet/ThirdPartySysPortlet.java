/*
 * Renders a portlet of rows that GraphReportBD.getData returns for the SQL stored in the portlet
 * settings, and only for users with system management roles. The session's sysManager value gates
 * access. Permitted users get an itemMap holding limitNum and the result list, wrapped in a
 * ModuleVO under the request attribute "mvo".
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.component.graphreport.bd.GraphReportBD;
import com.cytenia.ezoffice.portal.bd.PortletBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ModuleVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class ThirdPartySysPortlet implements IPortlet {

	// 日志对象
	private static Logger logger = Logger
			.getLogger(ThirdPartySysPortlet.class.getName());
	@Override
	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {
		// 验证角色
		HttpSession session = request.getSession(true); 
		// Concatenating with "" turns an absent attribute into the string "null", which contains
		// neither '1' nor '3' and so is refused.
		String sysManager = (session != null ? session.getAttribute("sysManager")+"" : "");
		boolean sysRole = false;// 系统管理员权限
		boolean defineRole = false;
		// Any '1' in the value sets both flags and any '3' sets only defineRole. Since either flag
		// is enough, a value such as "3" alone passes.
		if(sysManager.indexOf("1")>=0){//有系统管理权限
			sysRole = true;
			defineRole = true;
		}
		if(sysManager.indexOf("3")>=0){
			defineRole = true;
		}
		if(!sysRole && !defineRole){//没任何系统管理权限
			// Refused users get the view name "noright" instead of portletType, and no request
			// attributes are set.
			return "noright";//不允许使用系统管理功能
		}
		String userId = session.getAttribute("userId") != null ? session
				.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session
				.getAttribute("orgId").toString() : "";
		String orgIdString = session.getAttribute("orgIdString") != null ? session
				.getAttribute("orgIdString").toString()
				: "";
		String domainId = session.getAttribute("domainId") != null ? session
				.getAttribute("domainId").toString() : "0";

		// 获取门户Setting
		String settingsXml = (String) PortletCache.get(portletSettingId);
		// 生成Setting的Map对象--传入解析后的xml字符串
		ConfMap confMap = new ConfMap(settingsXml);
		ModuleVO mvo = new ModuleVO();
		Map itemMap = new HashMap();
		PortletBD pbd = new PortletBD();

		// limitNum is stored in the map as an Integer and is not applied to the list here, so any
		// row limit is up to whatever reads itemMap.
		int limitNum = Integer.parseInt(confMap.get("limitNum"));
		itemMap.put("limitNum", limitNum);
		// A missing dataSQL setting is passed to getData as an empty string.
		String dataSQL = confMap.get("dataSQL")!= null? confMap.get("dataSQL"):"";
		GraphReportBD bd = new GraphReportBD();
		List list = new ArrayList();
		
		list = bd.getData(dataSQL);
		
		itemMap.put("list", list);
		
		mvo.setItemMap(itemMap);

		// 列表设置到request作用域
		request.setAttribute("mvo", mvo);
		return portletType;
	}

}
