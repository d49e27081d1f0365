/*
 * Checks WeiXinBD's outgoing calls with a local HTTP server that records each request as its path,
 * a space and its decoded body. WeiXinBD is called through reflection in a fresh class loader
 * whose whconfig.xml has the two qyuse switches and serverAddress rewritten. startWebApp runs
 * before each case and stopWebApp after it, so posts holds only that case's requests. call makes a
 * temporary web root, writes the edited config into it, puts it ahead of the program's classes and
 * jars, runs the method with that loader as context loader and then deletes the temporary tree.
 */
package com.cytenia.evo.weixin.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The WeChat pushes that mail, meetings, vehicles and work reports send through WeiXinBD go to the
 * webApp server (whconfig.xml's webappInfo/serverAddress, here a server of the test's on this
 * machine), only when both Weixin/qyuse and webappInfo/qyuse are 1. The settings are read once per
 * class loader, so each case runs the program's classes (target/defaultroot) in a loader of its own.
 */
public class WeiXinBDTest {

	/**
	 * Bound to port 0 so the system picks a free port; call reads the port back when writing
	 * serverAddress.
	 */
	private HttpServer webApp;
	/**
	 * Synchronized because the server's handler threads append to it while the test thread reads
	 * it.
	 */
	private final List<String> posts = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void startWebApp() throws Exception {
		webApp = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		webApp.createContext("/", exchange -> {
			// The body is URL-decoded so assertions can match plain field=value pairs, non-ASCII
			// titles included.
			posts.add(exchange.getRequestURI().getPath() + " "
					+ URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
			// Every request gets 200 and "ok", which delUser hands back as its result.
			byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		webApp.start();
	}

	@After
	public void stopWebApp() {
		webApp.stop(0);
	}

	@Test
	public void mailPushGoesToTheWebAppServerOnlyWhenWeixinIsOn() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mailid", "12");
		Object[] args = { "|5|6|", "新邮件：【张三】 周报", null, null, null, "mail", params };
		Class<?>[] types = { String.class, String.class, String.class, String.class, String.class, String.class, Map.class };

		// With Weixin/qyuse at 0, sendMsg still returns true but nothing reaches the server.
		assertEquals(true, call("0", "1", "sendMsg", types, args));
		assertTrue(posts.toString(), posts.isEmpty());

		assertEquals(true, call("1", "1", "sendMsg", types, args));
		assertEquals(1, posts.size());
		String post = posts.get(0);
		// The path is serverAddress's /webapp followed by /message/sendAppMsg.controller.
		assertTrue(post, post.startsWith("/webapp/message/sendAppMsg.controller "));
		// touser=5,6 shows the pipe-wrapped list "|5|6|" arriving without its outer pipes and with
		// the inner one turned into a comma.
		for (String field : new String[] { "sysmodule=weixin", "module=mail", "touser=5,6", "title=新邮件：【张三】 周报", "paramString=mailid=12" }) {
			// Wrapping the body in & on both sides makes each field match whole, so title=a cannot
			// match title=ab.
			assertTrue(post, ("&" + post.substring(post.indexOf(' ') + 1) + "&").contains("&" + field + "&"));
		}
	}

	@Test
	public void delUserAsksTheWebAppServerToDeleteTheMember() throws Exception {
		// delUser returns the server's reply text, here the handler's fixed "ok".
		assertEquals("ok", call("1", "1", "delUser", new Class<?>[] { String.class }, new Object[] { "42" }));
		assertEquals(1, posts.size());
		String post = "&" + posts.get(0).substring(posts.get(0).indexOf(' ') + 1) + "&";
		assertTrue(post, posts.get(0).startsWith("/webapp/syncOrgUser/deleteEmp.controller "));
		assertTrue(post, post.contains("&empId=42&") && post.contains("&isDelOrDis=0&") && post.contains("&sysmodule=weixin&"));
	}

	private Object call(String weixin, String webapp, String method, Class<?>[] types, Object[] args) throws Exception {
		File app = new File("target/defaultroot/WEB-INF");
		Path web = Files.createTempDirectory("wxtest");
		// The empty quartz.properties sits in the first class-path entry, so it is found before
		// any copy in the program's classes.
		Path classes = Files.createDirectories(web.resolve("WEB-INF/classes"));
		Files.createFile(classes.resolve("quartz.properties"));
		String config = new String(Files.readAllBytes(new File(app, "config/whconfig.xml").toPath()), StandardCharsets.UTF_8)
				.replaceFirst("(<Weixin>\\s*<Property name=\"qyuse\" value=\")[^\"]*", "$1" + weixin)
				.replaceFirst("(<webappInfo>\\s*<Property name=\"qyuse\" value=\")[^\"]*(\"\\s*/>\\s*<Property name=\"serverAddress\" value=\")[^\"]*",
						"$1" + webapp + "$2http://127.0.0.1:" + webApp.getAddress().getPort() + "/webapp");
		// The edited copy goes only into the temporary root; the program's own whconfig.xml is
		// read, not changed.
		Files.write(Files.createDirectories(web.resolve("WEB-INF/config")).resolve("whconfig.xml"), config.getBytes(StandardCharsets.UTF_8));

		// Search order is the temporary classes folder, then the program's classes, then every jar
		// in lib.
		List<URL> urls = new ArrayList<URL>();
		urls.add(classes.toUri().toURL());
		urls.add(new File(app, "classes").toURI().toURL());
		for (File jar : new File(app, "lib").listFiles()) {
			urls.add(jar.toURI().toURL());
		}
		// With the platform loader as parent, WeiXinBD and everything it uses load afresh from
		// these URLs, so the settings are read again for each call.
		URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader()) {
			@Override
			public URL getResource(String name) {
				// A leading slash is dropped because URLClassLoader resolves resource names
				// relative to its roots, and a name like /config/x would not be found.
				return super.getResource(name.startsWith("/") ? name.substring(1) : name);
			}
		};
		Thread thread = Thread.currentThread();
		ClassLoader old = thread.getContextClassLoader();
		// The context loader is switched for the call so code that looks up resources through it
		// sees the temporary config.
		thread.setContextClassLoader(loader);
		try {
			Class<?> c = loader.loadClass("com.cytenia.evo.weixin.bd.WeiXinBD");
			// Reflection is needed because the class belongs to the new loader, not the test's;
			// each call makes a new instance.
			return c.getMethod(method, types).invoke(c.getConstructor().newInstance(), args);
		} finally {
			// Restoring the loader, closing it and deleting the tree run even when the call
			// throws; reverse order removes files before their folders.
			thread.setContextClassLoader(old);
			loader.close();
			Files.walk(web).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}
}
