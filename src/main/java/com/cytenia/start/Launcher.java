/*
 * Runs the web application in embedded Tomcat. main blocks until the server shuts down, while
 * start returns the running Tomcat so that other code can drive it.
 */
package com.cytenia.start;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.LifecycleListener;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * The start (./run): the web application, as the build lays it out in target/defaultroot, at
 * http://localhost:8080/defaultroot in embedded Tomcat 9, whose web-app class loader serves
 * getResource("quartz.properties") from WEB-INF/classes as the code asks. The in-memory JNDI
 * reads its datasources from WEB-INF/classes/jndi unless org.osjava.sj.root is set already.
 * Arguments: [web application folder] [port].
 */
public class Launcher {

	public static void main(String[] args) throws Exception {
		File docBase = new File(args.length > 0 ? args[0] : "target/defaultroot");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		start(docBase, port).getServer().await();
	}

	/** Starts Tomcat with the web application at /defaultroot; listeners see its context's events. */
	public static Tomcat start(File docBase, int port, LifecycleListener... listeners) throws LifecycleException {
		// Set before Tomcat starts, so the web application's JNDI lookups see it during startup.
		if (System.getProperty("org.osjava.sj.root") == null) {
			System.setProperty("org.osjava.sj.root", new File(docBase, "WEB-INF/classes/jndi").getAbsolutePath());
		}
		Tomcat tomcat = new Tomcat();
		// A base directory per port keeps the working files of launchers on different ports apart.
		tomcat.setBaseDir(new File("target/tomcat." + port).getAbsolutePath());
		tomcat.setPort(port);
		// Tomcat 9 creates its HTTP connector on the set port only when getConnector is called.
		tomcat.getConnector();
		// Manifest scanning on this context's jar scanner is turned off right after, so Class-Path
		// entries in the application's jars are not followed.
		Context context = tomcat.addWebapp("/defaultroot", docBase.getAbsolutePath());
		((StandardJarScanner) context.getJarScanner()).setScanManifest(false);
		for (LifecycleListener listener : listeners) {
			context.addLifecycleListener(listener);
		}
		tomcat.start();
		return tomcat;
	}
}
