/*
 * Sends a notice through Realtimemessage.sendNotify and watches what reaches a fake UcStar HTTP
 * server on the loopback interface. The server records every URL-decoded request body and answers
 * "2". notice copies the app's whconfig.xml with the use, type and server settings rewritten, and
 * puts it in a temporary web directory. It then loads the app's classes and jars through a new
 * class loader that sees that config, calls sendNotify by reflection, and deletes the directory.
 */
package com.cytenia.integration.realtimemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * A notice through Realtimemessage goes out only when whconfig.xml's RealTimeMessage/use is 1, and
 * then to the connector that RealTimeMessage/type names: here UcStar, whose client posts to
 * UcStarServer/WebserviceServer, set to a server of the test's on this machine. ConfigReader reads
 * the settings once per class loader, so each case runs the program's classes (target/defaultroot)
 * in a loader of its own, with its own whconfig.xml.
 */
public class RealtimemessageTest {

	private HttpServer ucstar;
	/**
	 * A synchronized list, because the server's handler adds to it on the server's own thread
	 * while the test thread reads it.
	 */
	private final List<String> posts = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void startUcStar() throws Exception {
		// Port 0 lets the system pick a free port, which notice reads back with
		// getAddress().getPort().
		ucstar = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		ucstar.createContext("/", exchange -> {
			// The body is URL-decoded before it is stored, so the assertions can match the sender,
			// recipients and text as plain strings.
			posts.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
			byte[] answer = "2".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		ucstar.start();
	}

	@After
	public void stopUcStar() {
		ucstar.stop(0);
	}

	@Test
	public void noticeGoesToTheConfiguredServerOnlyWhenOn() throws Exception {
		assertFalse(notice("0", "ucstar"));
		assertFalse("gk has no connector here", notice("1", "gk"));
		assertTrue(posts.isEmpty());

		assertTrue(notice("1", "ucstar"));
		assertEquals(1, posts.size());
		String post = posts.get(0);
		// The post carries method=sendMessage, followed by the sender and then the recipient list
		// exactly as it was passed to sendNotify.
		assertTrue(post, post.startsWith("method=sendMessage&arg=admin&arg=imtest1,imtest2&"));
		assertTrue(post, post.contains("&arg=会议通知 明天九点&"));
	}

	private boolean notice(String use, String type) throws Exception {
		File app = new File("target/defaultroot/WEB-INF");
		Path web = Files.createTempDirectory("imtest");
		Path classes = Files.createDirectories(web.resolve("WEB-INF/classes"));
		// An empty quartz.properties on the first classpath entry, which the overridden
		// getResource below can find.
		Files.createFile(classes.resolve("quartz.properties"));
		// The first replaceFirst sets the use and type values, and it only matches when the type
		// Property directly follows use inside RealTimeMessage. The second points WebserviceServer
		// at the fake server. If a pattern finds nothing, the copy keeps the original value and
		// raises no error.
		String config = new String(Files.readAllBytes(new File(app, "config/whconfig.xml").toPath()), StandardCharsets.UTF_8)
				.replaceFirst("(<RealTimeMessage>\\s*<Property name=\"use\" value=\")[^\"]*(\"\\s*/>\\s*<Property name=\"type\" value=\")[^\"]*",
						"$1" + use + "$2" + type)
				.replaceFirst("(<Property name=\"WebserviceServer\" value=\")[^\"]*", "$1http://127.0.0.1:" + ucstar.getAddress().getPort() + "/");
		Files.write(Files.createDirectories(web.resolve("WEB-INF/config")).resolve("whconfig.xml"), config.getBytes(StandardCharsets.UTF_8));

		List<URL> urls = new ArrayList<URL>();
		urls.add(classes.toUri().toURL());
		// The app's own classes and every file in WEB-INF/lib come after the temporary classes
		// directory on the search path.
		urls.add(new File(app, "classes").toURI().toURL());
		for (File jar : new File(app, "lib").listFiles()) {
			urls.add(jar.toURI().toURL());
		}
		// as the container's loader does, getResource("/quartz.properties") finds quartz.properties
		URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader()) {
			@Override
			public URL getResource(String name) {
				// Drops a leading slash, because URLClassLoader would not find
				// "/quartz.properties" otherwise.
				return super.getResource(name.startsWith("/") ? name.substring(1) : name);
			}
		};
		Thread thread = Thread.currentThread();
		ClassLoader old = thread.getContextClassLoader();
		// Code that looks up resources through the context loader then sees this loader. The
		// finally block restores the old loader even when the call throws.
		thread.setContextClassLoader(loader);
		try {
			Class<?> c = loader.loadClass("com.cytenia.integration.realtimemessage.Realtimemessage");
			return (Boolean) c.getMethod("sendNotify", String.class, String.class, String.class)
					.invoke(c.getConstructor().newInstance(), "imtest1,imtest2", "会议", "会议通知 明天九点");
		} finally {
			thread.setContextClassLoader(old);
			loader.close();
			// Reverse order deletes files before the directories that hold them, since a non-empty
			// directory cannot be deleted.
			Files.walk(web).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}
}
