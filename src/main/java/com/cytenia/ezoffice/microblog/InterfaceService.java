/*
 * Contract for per-URI handlers that ForwardServlet instantiates reflectively and runs before
 * rendering.
 */
package com.cytenia.ezoffice.microblog;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.context.Context;

public interface InterfaceService {
	/**
	 * Receives the live request, response and template context, and may add context values for the
	 * template.
	 */
	public void service(HttpServletRequest request, HttpServletResponse response,
			Context ctx);
}
