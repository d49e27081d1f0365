package com.cytenia.start;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;

import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.catalina.Context;
import org.apache.catalina.Lifecycle;
import org.apache.catalina.Wrapper;
import org.apache.catalina.startup.Tomcat;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;

/**
 * The tests' web application: the program as the build lays it out (target/defaultroot), started
 * once per JVM by the start's Launcher on a free port, on the test database (src/test/resources/jndi),
 * behind the licence check: StartupServlet, which stops at the check, is replaced by what it does
 * after it (the SessionFactory built from the same hibernate.cfg.xml and bound under "hibernate").
 * Not the program's start, and nothing in src/main reaches it.
 *
 * Over HTTP: {@code WebApp.client().get("/Name!method.action")}; each Client keeps its own session.
 * In process: {@code @RunWith(WebApp.Runner.class)} runs a test class inside the web application's
 * class loader, so that the code finds its settings and shares the bound SessionFactory.
 */
public final class WebApp {
	private static Tomcat tomcat;
	private static String base;
	private static ClassLoader app;
	private static ClassLoader tests;
	private static Exception bindFailure;

	private WebApp() {
	}

	/** Starts the web application unless it runs already; returns its base URL (…/defaultroot). */
	public static synchronized String start() throws Exception {
		if (tomcat == null) {
			File docBase = new File("target/defaultroot");
			System.setProperty("org.osjava.sj.root", new File("target/test-classes/jndi").getAbsolutePath());
			// the SMS gateway's database (HnsltSMJob reads it from its class path): the test database too
			java.nio.file.Files.copy(new File("target/test-classes/hnslt_sms.properties").toPath(),
					new File(docBase, "WEB-INF/classes/hnslt_sms.properties").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			int port;
			try (ServerSocket s = new ServerSocket(Integer.getInteger("webapp.port", 0))) {
				port = s.getLocalPort();
			}
			// the full-text search server's stand-in answers inside this web application: LuceneServerUrl on this port
			java.nio.file.Path whconfig = new File(docBase, "WEB-INF/config/whconfig.xml").toPath();
			java.nio.file.Files.writeString(whconfig, java.nio.file.Files.readString(whconfig)
					.replaceAll("localhost:\\d+/defaultroot/xfservices/LuceneWebService", "localhost:" + port + "/defaultroot/xfservices/LuceneWebService"));
			tomcat = Launcher.start(docBase, port, event -> {
				if (Lifecycle.BEFORE_START_EVENT.equals(event.getType())) {
					((Context) event.getLifecycle()).setParentClassLoader(new Shared());
					// the JSP engine's initializer, which the shared loader does not list among its services
					((Context) event.getLifecycle()).addServletContainerInitializer(new org.apache.jasper.servlet.JasperInitializer(), null);
				} else if (Lifecycle.CONFIGURE_START_EVENT.equals(event.getType())) {
					behindLicenceCheck((Context) event.getLifecycle(), docBase);
				}
			});
			if (bindFailure != null) {
				throw bindFailure;
			}
			base = "http://localhost:" + port + "/defaultroot";
		}
		return base;
	}

	/** For tries by hand (README): keeps the web application up on the port given, prints its URL. */
	public static void main(String[] args) throws Exception {
		if (args.length > 0) {
			System.setProperty("webapp.port", args[0]);
		}
		System.out.println(start());
		tomcat.getServer().setPort(-1); // no shutdown port: several tries may run side by side
		tomcat.getServer().await();
	}

	/** The web application's URL of a path such as "/Logon!logon.action". */
	public static String url(String path) throws Exception {
		return start() + path;
	}

	/** The web application's class loader. */
	public static ClassLoader classLoader() throws Exception {
		start();
		return app;
	}

	/** A new HTTP client, with a session of its own. */
	public static Client client() throws Exception {
		start();
		return new Client();
	}

	/**
	 * The web application's parent loader here: the container, JUnit and this fixture from the
	 * tests' class path, which also holds the program's classes and libraries; those the web
	 * application takes from its own WEB-INF, as in the program's start.
	 */
	private static final class Shared extends ClassLoader {
		private static final String[] SHARED = {"javax.servlet.", "javax.el.", "javax.websocket.", "javax.annotation.",
				"org.apache.catalina.", "org.apache.tomcat.", "org.apache.jasper.", "org.apache.el.", "org.apache.coyote.",
				"org.apache.naming.", "org.apache.juli.", "org.eclipse.jdt.", "org.junit.", "junit.", "org.hamcrest."};

		Shared() {
			super(ClassLoader.getPlatformClassLoader());
		}

		private static boolean shared(String name) {
			if (fixture(name)) {
				return true;
			}
			for (String s : SHARED) {
				if (name.replace('/', '.').startsWith(s)) {
					return true;
				}
			}
			return false;
		}

		@Override
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			if (shared(name)) {
				return ClassLoader.getSystemClassLoader().loadClass(name);
			}
			throw new ClassNotFoundException(name);
		}

		@Override
		protected URL findResource(String name) {
			return shared(name) ? ClassLoader.getSystemClassLoader().getResource(name) : null;
		}

		@Override
		protected Enumeration<URL> findResources(String name) throws IOException {
			return shared(name) ? ClassLoader.getSystemClassLoader().getResources(name) : Collections.emptyEnumeration();
		}
	}

	private static boolean fixture(String name) {
		return name.equals(WebApp.class.getName()) || name.startsWith(WebApp.class.getName() + "$");
	}

	/** StartupServlet's place is taken by a servlet that binds the SessionFactory, in its order. */
	private static void behindLicenceCheck(Context context, File docBase) {
		app = context.getLoader().getClassLoader();
		Wrapper startup = (Wrapper) context.findChild("StartupServlet");
		context.removeChild(startup);
		Wrapper bind = Tomcat.addServlet(context, "StartupServlet", new HttpServlet() {
			@Override
			public void init() throws ServletException {
				try {
					bind(new File(docBase, "WEB-INF/config/hibernate/hibernate.cfg.xml"));
				} catch (Exception e) {
					bindFailure = e;
					throw new ServletException(e);
				}
			}
		});
		bind.setLoadOnStartup(startup.getLoadOnStartup());
	}

	private static void bind(File config) throws Exception {
		Thread thread = Thread.currentThread();
		ClassLoader old = thread.getContextClassLoader();
		thread.setContextClassLoader(app);
		try {
			Class<?> c = app.loadClass("net.sf.hibernate.cfg.Configuration");
			Object conf = c.getMethod("configure", File.class).invoke(c.getConstructor().newInstance(), config);
			new InitialContext().rebind("hibernate", c.getMethod("buildSessionFactory").invoke(conf));
		} finally {
			thread.setContextClassLoader(old);
		}
	}

	/** A new HTTP client logged in as the given user; fails unless the logon answers "success". */
	public static Client login(String account, String password) throws Exception {
		Client client = client();
		String answer = client.login(account, password);
		if (!"success".equals(answer)) {
			throw new AssertionError("logon of " + account + ": " + answer);
		}
		return client;
	}

	/** HTTP to the web application, keeping the session cookie. */
	public static final class Client {
		private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager())
				.followRedirects(HttpClient.Redirect.NORMAL).build();

		/**
		 * Logs on as LogonCheck's logon URL does: POST /Logon!logon.action with userAccount and the
		 * plain userPassword, in the first domain (no domainAccount). Returns LogonAction's answer
		 * ({result:'...'}): "success", or the error ("userPassword", "nouser", "lock", ...).
		 */
		public String login(String account, String password) throws Exception {
			return result(post("/Logon!logon.action", "userAccount", account, "userPassword", password).body());
		}

		/** The answer of BaseActionSupport.printResult, {result:'x', data:...}: x. */
		public static String result(String body) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\{result:'(.*?)', data:").matcher(body);
			return m.find() ? m.group(1) : body;
		}

		public HttpResponse<String> get(String path) throws Exception {
			return http.send(HttpRequest.newBuilder(URI.create(base + path)).build(), HttpResponse.BodyHandlers.ofString());
		}

		/** POSTs a form: names and values alternate. */
		public HttpResponse<String> post(String path, String... form) throws Exception {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i + 1 < form.length; i += 2) {
				body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(form[i], StandardCharsets.UTF_8)).append('=')
						.append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
			}
			return http.send(HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
		}
	}

	/**
	 * Runs a test class inside the web application: the class (and the other test classes it uses,
	 * this fixture aside) is loaded again by a loader whose parent is the web application's.
	 */
	public static final class Runner extends BlockJUnit4ClassRunner {
		public Runner(Class<?> test) throws InitializationError {
			super(inApp(test));
		}

		private static Class<?> inApp(Class<?> test) throws InitializationError {
			try {
				return Class.forName(test.getName(), true, testLoader());
			} catch (Exception e) {
				throw new InitializationError(e);
			}
		}

		@Override
		public void run(RunNotifier notifier) {
			Thread thread = Thread.currentThread();
			ClassLoader old = thread.getContextClassLoader();
			thread.setContextClassLoader(tests);
			try {
				super.run(notifier);
			} finally {
				thread.setContextClassLoader(old);
			}
		}
	}

	private static synchronized ClassLoader testLoader() throws Exception {
		if (tests == null) {
			URL classes = WebApp.class.getProtectionDomain().getCodeSource().getLocation();
			tests = new URLClassLoader(new URL[] {classes}, classLoader()) {
				@Override
				protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
					synchronized (getClassLoadingLock(name)) {
						Class<?> c = findLoadedClass(name);
						if (c == null && !fixture(name)) {
							try {
								c = findClass(name);
							} catch (ClassNotFoundException e) {
								c = null;
							}
						}
						return c != null ? c : super.loadClass(name, resolve);
					}
				}
			};
		}
		return tests;
	}
}
