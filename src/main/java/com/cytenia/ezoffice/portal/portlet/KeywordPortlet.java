/*
 * Returns portletType unchanged as the view name, without reading the request or settings or
 * setting any attribute.
 */
package com.cytenia.ezoffice.portal.portlet;

import javax.servlet.http.HttpServletRequest;

/**
 * 关键字
 * 
 */
public class KeywordPortlet implements IPortlet {

	/**
	 * 渲染
	 * 
	 */
	@Override
	public String render(String portletSettingId, String portletType, HttpServletRequest request,
			boolean isLogin) throws Exception {
		
		return portletType;
	}
}
