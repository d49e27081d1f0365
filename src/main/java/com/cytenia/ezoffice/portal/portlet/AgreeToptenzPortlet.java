/*
 * Stub portlet: render sets no request attributes and returns the portlet type it was given
 * unchanged.
 */
package com.cytenia.ezoffice.portal.portlet;

import javax.servlet.http.HttpServletRequest;

public class AgreeToptenzPortlet implements IPortlet {

	@Override
	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {
		return portletType;
	}
}
