package com.cytenia.i18n;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

/**
 * Resource finds each bundle in the message-resources of struts-config.xml, in WEB-INF beside the
 * classes folder that holds quartz.properties. Resource keeps what it read for its class loader, so
 * the program's classes (target/defaultroot) run in a loader of their own, from a web application
 * folder of the test's.
 */
public class ResourceTest {

	@Test
	public void textsAreReadFromAFolderWithASpaceInItsName() throws Exception {
		File app = new File("target/defaultroot/WEB-INF");
		Path web = Files.createTempDirectory("i18n test");
		Path classes = Files.createDirectories(web.resolve("WEB-INF/classes"));
		Files.createFile(classes.resolve("quartz.properties"));
		Files.copy(new File(app, "struts-config.xml").toPath(), web.resolve("WEB-INF/struts-config.xml"));

		List<URL> urls = new ArrayList<URL>();
		urls.add(classes.toUri().toURL());
		urls.add(new File(app, "classes").toURI().toURL());
		for (File jar : new File(app, "lib").listFiles()) {
			urls.add(jar.toURI().toURL());
		}
		URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
		try {
			Class<?> c = loader.loadClass("com.cytenia.i18n.Resource");
			assertEquals("清除", c.getMethod("getValue", String.class, String.class, String.class).invoke(null, "zh_CN", "common", "comm.clear"));
		} finally {
			loader.close();
			Files.walk(web).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}
}
