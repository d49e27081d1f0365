/*
 * Returns portletType unchanged as the view name and ignores its other inputs.
 */
package com.cytenia.ezoffice.portal.portlet;

import javax.servlet.http.HttpServletRequest;

public class GovchangereceivedfilePortlet implements IPortlet {
	@Override
	public String render(String portletSettingId,String portletType, HttpServletRequest request, boolean isLogin)
			throws Exception {
		return portletType;
	}

}
