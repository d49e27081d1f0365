package com.cytenia.integration.realtimemessage;

import static com.cytenia.start.TestDb.sql;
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
import java.util.function.UnaryOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * A notice through Realtimemessage goes out only when whconfig.xml's RealTimeMessage/use is 1, and
 * then to the connector that RealTimeMessage/type names: here UcStar, whose client posts to
 * UcStarServer/WebserviceServer, set to a server of the test's on this machine. ConfigReader reads
 * the settings once per class loader, so each case runs the program's classes (target/defaultroot)
 * in a loader of its own, with its own whconfig.xml. TransRTX pushes the departments to RtxServer,
 * set to the same server, which then saves every department (answer 0).
 */
public class RealtimemessageTest {

	private HttpServer ucstar;
	private final List<String> posts = Collections.synchronizedList(new ArrayList<String>());
	private String answer = "2";

	@Before
	public void startUcStar() throws Exception {
		ucstar = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		ucstar.createContext("/", exchange -> {
			posts.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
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
		assertTrue(post, post.startsWith("method=sendMessage&arg=admin&arg=imtest1,imtest2&"));
		assertTrue(post, post.contains("&arg=会议通知 明天九点&"));
	}

	@Test
	public void rtxSyncSendsEachDepartmentWithItsDescription() throws Exception {
		answer = "0";
		System.setProperty("org.osjava.sj.root", new File("target/test-classes/jndi").getAbsolutePath());
		String rtxDeptId = sql("select rtxdeptid from org_organization where org_id=1");
		String rtxDeptPId = sql("select rtxdeptpid from org_organization where org_id=1");
		sql("insert into org_organization (org_id, orgname, orgparentorgid, orglevel, orgstatus, orgdescripte, rtxdeptid, rtxdeptpid, domain_id)"
				+ " values (97602, 't96 研发部', 1, 2, 0, 't96 研发部的说明', '77', '7', '0')");
		try {
			inOwnLoader(config -> config.replaceFirst("(<RtxServer>\\s*<Property name=\"Server\" value=\")[^\"]*(\"\\s*/>\\s*<Property name=\"port\" value=\")[^\"]*",
					"$1127.0.0.1$2" + ucstar.getAddress().getPort()), "com.cytenia.integration.realtimemessage.rtx.TransRTX", "Sync", new Class<?>[0]);
		} finally {
			sql("delete from org_organization where org_id=97602");
			sql("update org_organization set rtxdeptid=" + (rtxDeptId == null ? "null" : "'" + rtxDeptId + "'") + ", rtxdeptpid="
					+ (rtxDeptPId == null ? "null" : "'" + rtxDeptPId + "'") + " where org_id=1");
		}
		assertTrue(posts.toString(), posts.contains("method=saveDept&arg=2&arg=1&arg=t96 研发部&arg=t96 研发部的说明"));
	}

	private boolean notice(String use, String type) throws Exception {
		return (Boolean) inOwnLoader(config -> config
				.replaceFirst("(<RealTimeMessage>\\s*<Property name=\"use\" value=\")[^\"]*(\"\\s*/>\\s*<Property name=\"type\" value=\")[^\"]*",
						"$1" + use + "$2" + type)
				.replaceFirst("(<Property name=\"WebserviceServer\" value=\")[^\"]*", "$1http://127.0.0.1:" + ucstar.getAddress().getPort() + "/"),
				"com.cytenia.integration.realtimemessage.Realtimemessage", "sendNotify", new Class<?>[] {String.class, String.class, String.class},
				"imtest1,imtest2", "会议", "会议通知 明天九点");
	}

	private Object inOwnLoader(UnaryOperator<String> whconfig, String className, String method, Class<?>[] types, Object... args) throws Exception {
		File app = new File("target/defaultroot/WEB-INF");
		Path web = Files.createTempDirectory("imtest");
		Path classes = Files.createDirectories(web.resolve("WEB-INF/classes"));
		Files.createFile(classes.resolve("quartz.properties"));
		String config = whconfig.apply(new String(Files.readAllBytes(new File(app, "config/whconfig.xml").toPath()), StandardCharsets.UTF_8));
		Files.write(Files.createDirectories(web.resolve("WEB-INF/config")).resolve("whconfig.xml"), config.getBytes(StandardCharsets.UTF_8));

		List<URL> urls = new ArrayList<URL>();
		urls.add(classes.toUri().toURL());
		urls.add(new File(app, "classes").toURI().toURL());
		for (File jar : new File(app, "lib").listFiles()) {
			urls.add(jar.toURI().toURL());
		}
		// as the container's loader does, getResource("/quartz.properties") finds quartz.properties
		URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader()) {
			@Override
			public URL getResource(String name) {
				return super.getResource(name.startsWith("/") ? name.substring(1) : name);
			}
		};
		Thread thread = Thread.currentThread();
		ClassLoader old = thread.getContextClassLoader();
		thread.setContextClassLoader(loader);
		try {
			Class<?> c = loader.loadClass(className);
			return c.getMethod(method, types).invoke(c.getConstructor().newInstance(), args);
		} finally {
			thread.setContextClassLoader(old);
			loader.close();
			Files.walk(web).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}
}
