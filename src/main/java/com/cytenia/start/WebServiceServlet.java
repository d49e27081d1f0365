/*
 * On init, XFire's own set-up runs first. Then one service is built from the LocateWebService
 * interface, bound to a single LocateWebServiceImpl instance that every request shares, and
 * registered. Each request is passed on with its path info replaced by the last segment of the
 * request URI, which is the key XFire uses to find the service.
 */
package com.cytenia.start;

import com.cytenia.ezoffice.locateservice.webservice.LocateWebService;
import com.cytenia.ezoffice.locateservice.webservice.impl.LocateWebServiceImpl;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.codehaus.xfire.service.invoker.BeanInvoker;
import org.codehaus.xfire.transport.http.XFireServlet;

/**
 * Publishes the program's web services with XFire (the SOAP library its own clients use) under
 * /services/&lt;interface name&gt;: the location sign-in service LocateWebService
 * (getLocateServiceSettings, signIn, getSignInfo), answered by LocateWebServiceImpl. Each service
 * is mapped by its own path (Axis serves the rest of /services/*), so XFire is given the service's
 * name as the path it looks it up by.
 */
public class WebServiceServlet extends XFireServlet {

	public void init() throws ServletException {
		super.init();
		Service service = new ObjectServiceFactory(getXFire().getTransportManager()).create(LocateWebService.class);
		service.setInvoker(new BeanInvoker(new LocateWebServiceImpl()));
		getXFire().getServiceRegistry().register(service);
	}

	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		super.service(new HttpServletRequestWrapper(request) {
			public String getPathInfo() {
				String uri = getRequestURI();
				// For /root/services/LocateWebService this returns "/LocateWebService", slash
				// included; the query string is not part of getRequestURI.
				return uri.substring(uri.lastIndexOf('/'));
			}
		}, response);
	}
}
