/*
 * Ties logging setup to the web application's lifecycle: LogUtil gets the context event at
 * startup, and its properties are removed at shutdown.
 */
package com.cytenia.common.init;

import com.cytenia.component.security.log.LogUtil;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class InitListener implements ServletContextListener {

	public void contextDestroyed(ServletContextEvent servletcontextevent) {
		LogUtil.removeLogProp();
	}

	public void contextInitialized(ServletContextEvent servletcontextevent) {
		LogUtil.setLogProp(servletcontextevent);
	}
}
