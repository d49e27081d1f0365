/*
 * Stand-in for the Exchange mail bridge's server (see ExchangeWebService): publishes getMail with
 * XFire at /ExchangeWebService/services/ExchangeWebService (WSDL at ?WSDL) in an embedded Tomcat on
 * this machine, the address whconfig.xml's ExchangeWebService server and port name.
 *
 *   java -cp ... exchangewebservice.ExchangeWebServiceServer <port> <IMAP host> <IMAP port>
 */
package exchangewebservice;

import java.io.File;

import javax.servlet.ServletException;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.startup.Tomcat;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.codehaus.xfire.service.invoker.BeanInvoker;
import org.codehaus.xfire.transport.http.XFireServlet;

public class ExchangeWebServiceServer {

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), args[1], Integer.parseInt(args[2])).getServer().await();
	}

	/** Starts the bridge on the port, reading mail from the IMAP server at imapHost:imapPort. */
	public static Tomcat start(int port, final String imapHost, final int imapPort) throws LifecycleException {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(new File(System.getProperty("java.io.tmpdir"), "exchangewebservice." + port).getAbsolutePath());
		tomcat.setPort(port);
		tomcat.getConnector();
		Context context = tomcat.addContext("/ExchangeWebService", null);
		Tomcat.addServlet(context, "ExchangeWebService", new XFireServlet() {
			public void init() throws ServletException {
				super.init();
				Service service = new ObjectServiceFactory(getXFire().getTransportManager()).create(ExchangeWebService.class,
						"ExchangeWebService", "http://exchangewebservice", null);
				service.setInvoker(new BeanInvoker(new ExchangeWebService(imapHost, imapPort)));
				getXFire().getServiceRegistry().register(service);
			}
		});
		context.addServletMappingDecoded("/services/*", "ExchangeWebService");
		tomcat.start();
		return tomcat;
	}
}
