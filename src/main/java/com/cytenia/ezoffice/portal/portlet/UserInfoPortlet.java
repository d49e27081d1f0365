/*
 * Portlet whose render does no work and returns the given portletType unchanged.
 */
package com.cytenia.ezoffice.portal.portlet;

import javax.servlet.http.HttpServletRequest;

public class UserInfoPortlet implements IPortlet {

	public UserInfoPortlet() {
	}
	public String render(String portletId, String portletType, HttpServletRequest request, boolean isLogin)
			throws Exception {
		return portletType;
	}
}
