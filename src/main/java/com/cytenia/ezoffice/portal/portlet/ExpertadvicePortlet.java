/*
 * Expert-advice portlet with no server-side data: render stores nothing in the request and returns
 * portletType unchanged.
 */
package com.cytenia.ezoffice.portal.portlet;

import javax.servlet.http.HttpServletRequest;

/**
 * 专家意见专用
 * 
 */
public class ExpertadvicePortlet implements IPortlet {

	@Override
	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {
		return portletType;
	}
}
