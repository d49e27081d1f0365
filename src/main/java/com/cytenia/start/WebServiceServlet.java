package com.cytenia.start;

import com.cytenia.ezoffice.locateservice.webservice.LocateWebService;
import com.cytenia.ezoffice.locateservice.webservice.impl.LocateWebServiceImpl;

import javax.servlet.ServletException;

import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.codehaus.xfire.service.invoker.BeanInvoker;
import org.codehaus.xfire.transport.http.XFireServlet;

/**
 * Publishes the program's web services with XFire (the SOAP library its own clients use) under
 * /services/&lt;interface name&gt;: the location sign-in service LocateWebService
 * (getLocateServiceSettings, signIn, getSignInfo), answered by LocateWebServiceImpl.
 */
public class WebServiceServlet extends XFireServlet {

	public void init() throws ServletException {
		super.init();
		Service service = new ObjectServiceFactory(getXFire().getTransportManager()).create(LocateWebService.class);
		service.setInvoker(new BeanInvoker(new LocateWebServiceImpl()));
		getXFire().getServiceRegistry().register(service);
	}
}
