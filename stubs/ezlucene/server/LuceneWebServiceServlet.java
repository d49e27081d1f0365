/*
 * Stand-in for the full-text search server (see LuceneWebService): publishes its
 * getIdByLucenceRestult with XFire at xfservices/LuceneWebService on this machine (WSDL at
 * ?wsdl), the address whconfig.xml's LuceneServer/LuceneServerUrl names.
 */
package ezlucene.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.codehaus.xfire.service.invoker.BeanInvoker;
import org.codehaus.xfire.transport.http.XFireServlet;

public class LuceneWebServiceServlet extends XFireServlet {

	public void init() throws ServletException {
		super.init();
		Properties settings = new Properties();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("/lucene.properties")) {
			settings.load(in);
		} catch (IOException e) {
			throw new ServletException(e);
		}
		File volume = new File(settings.getProperty("volume", "WEB-INF/luceneIndex"));
		volume = volume.isAbsolute() ? volume : new File(getServletContext().getRealPath("/"), volume.getPath());
		Service service = new ObjectServiceFactory(getXFire().getTransportManager()).create(LuceneWebService.class, "LuceneWebService",
				"http://ezlucene.cytenia.com/webservice", null);
		service.setInvoker(new BeanInvoker(new LuceneWebService(volume)));
		getXFire().getServiceRegistry().register(service);
	}

	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		super.service(new HttpServletRequestWrapper(request) {
			public String getPathInfo() {
				return "/LuceneWebService";
			}
		}, response);
	}
}
