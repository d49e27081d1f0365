/*
 * Renders a portlet without preparing any request attributes and returns portletType unchanged to
 * the caller.
 */
package com.cytenia.ezoffice.portal.portlet;

import javax.servlet.http.HttpServletRequest;

/**
 * 最近监控任务portlet
 * 
 */
public class SupervisiontaskPortlet implements IPortlet {

	@Override
	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {
		return portletType;
	}

}
