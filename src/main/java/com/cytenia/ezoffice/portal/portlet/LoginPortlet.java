/*
 * Renders nothing itself: it ignores the settings and the request and returns portletType
 * unchanged.
 */
package com.cytenia.ezoffice.portal.portlet;

import javax.servlet.http.HttpServletRequest;

public class LoginPortlet implements IPortlet {

	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {
		return portletType;
	}

}
