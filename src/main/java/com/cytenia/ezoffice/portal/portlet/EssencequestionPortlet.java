/*
 * Essence Q&A portlet with no server-side data: render stores nothing in the request and returns
 * portletType unchanged.
 */
package com.cytenia.ezoffice.portal.portlet;

import javax.servlet.http.HttpServletRequest;

/**
 * 精华问答专用
 * 
 */
public class EssencequestionPortlet implements IPortlet {

	@Override
	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {
		return portletType;
	}
}
