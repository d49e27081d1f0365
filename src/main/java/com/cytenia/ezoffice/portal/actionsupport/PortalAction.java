/*
 * Handlers for the portal console pages. Each handler marks the request as preview mode and
 * returns a result name equal to its own method name. Only main also sets useMode to "1".
 */
package com.cytenia.ezoffice.portal.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;

import org.apache.log4j.Logger;

public class PortalAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(PortalAction.class.getName());

	/**
	 * 进入首页管理控制台.
	 * 
	 * @return main
	 * @throws Exception
	 */
	public String main() throws Exception {
		request.setAttribute("preview", "1");
		request.setAttribute("useMode", "1");
		return "main";
	}

	/**
	 * 进入门户管理配置界面.
	 * 
	 * @return main_go
	 * @throws Exception
	 */
	public String main_go() throws Exception {
		request.setAttribute("preview", "1");
		return "main_go";
	}

	/**
	 * 进入门户管理配置左边frame.
	 * 
	 * @return main_pageleft
	 * @throws Exception
	 */
	public String main_pageleft() throws Exception {
		request.setAttribute("preview", "1");
		return "main_pageleft";
	}
}
