/*
 * Checks the software license at servlet start-up, then builds a Hibernate SessionFactory and
 * binds it into JNDI, where HibernateBase looks it up. init() calls doBind(); its exceptions are
 * logged and start-up continues, but a failed license check ends the JVM. Both config files are
 * found relative to the classpath directory holding quartz.properties, under its parent directory
 * plus /config/hibernate/.
 */
package com.cytenia.common.init;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.cfg.Configuration;

import org.apache.log4j.Logger;
import org.ezplatform.core.doginit.DogManager;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class StartupServlet extends HttpServlet {
	private static final Logger log = Logger.getLogger(StartupServlet.class);
	public StartupServlet() {
	}

	public void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
	}

	public void init() throws ServletException {
		try {
			doBind();
		
		} catch(Exception ex) {
			log.error("doBind error:" + ex);
			ex.printStackTrace();
		}
		super.init();
	}
	public void doBind() throws Exception {
		javax.naming.Context context = null;
		Properties environment = null;
		String SESSION_FACTORY_JNDI = null;
        String url = null;
        String factory = null;
        Document doc;
        Element node;
		// The constructed object is discarded; getInstance() supplies the one used below.
		new DogManager();
		DogManager dm = DogManager.getInstance();
		try{
			dm.isGenuineWhirSoft();
		}catch(Error e){
			e.printStackTrace();
			System.out.println("您使用的软件授权认证未能成功读取,请与供应商联系!");
			System.exit(0);
		}
		
		boolean ver = dm.getDogValidate(-1,"start");
		if(!ver) {
			System.out.println("您使用的软件未经授权认证,请与供应商联系!");
			System.exit(0);
		}
		
		
        Configuration conf = null;
        SessionFactory sf = null;
        String CONFIG_FILE_LOCATION = "";
        File f =null;
        // Strips the file name from the URL path of quartz.properties to get its directory, e.g.
        // /app/WEB-INF/classes/. getParent() then gives /app/WEB-INF, so the file read is
        // /app/WEB-INF/config/hibernate/hibernate.property.xml.
        f = new File(java.net.URI.create(StartupServlet.class.getClassLoader().getResource("quartz.properties").toString()).getPath().replaceAll("quartz.properties",""));
		CONFIG_FILE_LOCATION = f.getParent();
		CONFIG_FILE_LOCATION+="/config/hibernate/hibernate.property.xml";
		System.out.println("运行目录:"+CONFIG_FILE_LOCATION);
        FileInputStream configFileInputStream
	            = new FileInputStream(new File(CONFIG_FILE_LOCATION));
	    SAXBuilder builder = new SAXBuilder();
        doc = builder.build(configFileInputStream);
        // Expects a Hibernate child element whose url, name and factory attributes give the
        // provider URL, the binding name and the initial context factory class.
        node = doc.getRootElement().getChild("Hibernate");
        url = node.getAttributeValue("url");
        SESSION_FACTORY_JNDI = node.getAttributeValue("name");
        factory = node.getAttributeValue("factory");
		try {
			environment = new Properties();
			environment.put(Context.INITIAL_CONTEXT_FACTORY,factory);
			environment.put(Context.PROVIDER_URL, url);
			log.info("Constructing an Initial Directory Context object");
			context = new InitialContext(environment);
			conf = new Configuration().configure(new File(new File(java.net.URI.create(StartupServlet.class.getClassLoader().getResource("quartz.properties").toString()).getPath().replaceAll("quartz.properties","")).getParent()+"/config/hibernate/hibernate.cfg.xml"));
			sf = conf.buildSessionFactory();
            if( sf == null )
               throw new Exception( "SessionFactory cannot be built!" );
			try {
				//try to look up the SessionFactory.
                if( context.lookup(SESSION_FACTORY_JNDI ) != null ){
					context.rebind(SESSION_FACTORY_JNDI, sf);
				} else {
					context.bind(SESSION_FACTORY_JNDI, sf);
				}
            } catch( NamingException nameEx ){
                context.bind( SESSION_FACTORY_JNDI, sf );
            }
		} catch( NamingException nameExp ){
			throw nameExp;
		} catch( Exception excp ){
			throw excp;
		} finally {
			// Closes the context whether binding succeeded or failed. A close failure is thrown
			// from finally and replaces any earlier exception.
			if( context != null ) {
				try {
					context.close();
					context = null;
				} catch( NamingException nameExp ){
					throw new Exception("NamingException for context close: " + nameExp.getMessage() );
				}
			}
			environment = null;
		}
    }
}
