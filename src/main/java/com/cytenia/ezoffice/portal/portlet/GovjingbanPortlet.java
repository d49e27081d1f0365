/*
 * Returns portletType unchanged as the view name, with no request attributes set.
 */
package com.cytenia.ezoffice.portal.portlet;

import javax.servlet.http.HttpServletRequest;

/**
 * 政务信息公开:待我经办信息
 */
public class GovjingbanPortlet implements IPortlet {
	@Override	
	public String render(String portletSettingId,String portletType, HttpServletRequest request, boolean isLogin)
			throws Exception {
		return portletType;
	}

}
