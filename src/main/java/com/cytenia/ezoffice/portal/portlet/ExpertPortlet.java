/*
 * Knowledge-expert portlet with no server-side data: render stores nothing in the request and
 * returns portletType unchanged.
 */
package com.cytenia.ezoffice.portal.portlet;

import javax.servlet.http.HttpServletRequest;

/**
 * 知识专家专用
 * 
 */
public class ExpertPortlet implements IPortlet {

	@Override
	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {
		return portletType;
	}
}
