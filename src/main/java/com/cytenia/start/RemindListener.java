/*
 * Starts reminder work at web application start-up through one call. Shutdown does nothing, so
 * nothing that call starts is undone here.
 */
package com.cytenia.start;

import com.cytenia.ezoffice.remind.RemindInfo;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Starts the reminder timer when the web application starts: RemindInfo's RemindMonitor, every
 * 30 s (online users, due reminders every 3 minutes, the directory sync that whconfig.xml
 * LdapConfig switches on), for domain 0.
 */
public class RemindListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent event) {
		// Domain "0" and an empty second argument are passed as they stand, and the returned
		// instance is not kept.
		RemindInfo.getInstance("0", "");
	}

	public void contextDestroyed(ServletContextEvent event) {
	}
}
