/*
 * Reads the portlet's cached settings into a ConfMap and creates the session if there is none, but
 * puts nothing on the request; render returns portletType unchanged.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class TransReceivedFilePortlet implements IPortlet {

	private static Logger logger = Logger.getLogger(TransReceivedFilePortlet.class.getName());
	
	public TransReceivedFilePortlet() {
	}

	public String render(String portletId, String portletType, HttpServletRequest request, boolean isLogin) throws Exception {
		
		String portletSettings = (String) PortletCache.get(portletId);
		new ConfMap(portletSettings);
		request.getSession(true);
		return portletType;
	}
}
