/*
 * After XFire's own init has set up the servlet's XFire instance, ObjectServiceFactory turns
 * GeneralWeb into a service and registers it, so the servlet can answer its calls.
 */
package com.cytenia.service.webservice;

import javax.servlet.ServletException;

import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.codehaus.xfire.transport.http.XFireServlet;

/**
 * Publishes GeneralWeb with XFire at /xfservices/GeneralWeb (WSDL at ?wsdl), where
 * service.client.GeneralClient calls its OAManager.
 */
public class GeneralWebServlet extends XFireServlet {

	public void init() throws ServletException {
		super.init();
		ObjectServiceFactory factory = new ObjectServiceFactory(getXFire().getTransportManager());
		getXFire().getServiceRegistry().register(factory.create(GeneralWeb.class));
	}
}
