package com.cytenia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The program's start, as ./run makes it: it stops at StartupServlet's licence check. */
public class StartTest {

	/** As ./run: the launcher and the container; the program comes from the web application. */
	private static String launcherClassPath() throws Exception {
		StringBuilder cp = new StringBuilder();
		for (String c : new String[] {Launcher.class.getName(), "org.apache.catalina.startup.Tomcat", "org.apache.jasper.servlet.JspServlet",
				"org.apache.el.ExpressionFactoryImpl", "org.eclipse.jdt.internal.compiler.Compiler", "javax.annotation.security.RunAs"}) {
			cp.append(cp.length() > 0 ? File.pathSeparator : "")
					.append(new File(Class.forName(c).getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
		}
		return cp.toString();
	}

	@Test
	public void startEndsAtTheLicenceCheck() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		File out = File.createTempFile("start", ".log");
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"--add-opens", "java.base/java.lang=ALL-UNNAMED", "-Dfile.encoding=UTF-8", "-Dsun.stdout.encoding=UTF-8",
				"-Dorg.osjava.sj.root=" + new File("target/test-classes/jndi").getAbsolutePath(),
				"-cp", launcherClassPath(), Launcher.class.getName(), "target/defaultroot", String.valueOf(port))
				.redirectErrorStream(true).redirectOutput(out).start();
		boolean ended = p.waitFor(120, TimeUnit.SECONDS);
		if (!ended) {
			p.destroyForcibly();
		}
		String log = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		assertTrue("the start did not end:\n" + log, ended);
		assertTrue(log, log.contains("您使用的软件未经授权认证,请与供应商联系!"));
		assertEquals(0, p.exitValue());
		out.delete();
	}
}
