/*
 * Returns portletType unchanged as the view name, without reading the request or its settings, and
 * without setting any attribute.
 */
package com.cytenia.ezoffice.portal.portlet;

import javax.servlet.http.HttpServletRequest;

/**
 * 公告通知栏目
 * 
 */
public class KnownoticePortlet implements IPortlet {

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
