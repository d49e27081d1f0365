/*
 * Sets no model data or request attributes; it only returns portletType so the matching view is
 * chosen.
 */
package com.cytenia.ezoffice.portal.portlet;

import javax.servlet.http.HttpServletRequest;

/**
 * 在线用户数
 * 
 * 
 */
public class OnlineuserPortlet implements IPortlet {
	public String render(String portletSettingId, String portletType, HttpServletRequest request,
			boolean isLogin) throws Exception {
		return portletType;
	}
}
