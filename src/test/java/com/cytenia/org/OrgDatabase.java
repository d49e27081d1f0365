package com.cytenia.org;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import net.sf.hibernate.cfg.Configuration;

/**
 * Until the start's fixture is on main: the test database with the organisation's schema file
 * run first, then the SessionFactory of the organisation's mappings (schema update), bound under
 * "hibernate" as the beans look it up.
 */
public final class OrgDatabase {

	private static boolean up;

	private OrgDatabase() {
	}

	public static synchronized void up() throws Exception {
		if (up) {
			return;
		}
		DataSource ds = (DataSource) new InitialContext().lookup("jdbc-ezoffice");
		String sql = new String(Files.readAllBytes(Paths.get("src/main/resources/schema/org.sql")), StandardCharsets.UTF_8);
		try (Connection conn = ds.getConnection(); Statement stmt = conn.createStatement()) {
			for (String s : sql.replaceAll("(?m)^--.*$", "").split(";\\s*\\n")) {
				if (s.trim().length() > 0) {
					stmt.execute(s);
				}
			}
		}
		Configuration cfg = new Configuration();
		for (String dir : new String[] { "org", "common/hibernate", "ezoffice/security/ip" }) {
			cfg.addDirectory(new File("target/classes/com/cytenia/" + dir));
		}
		cfg.setProperty("hibernate.dialect", "net.sf.hibernate.dialect.MySQLDialect");
		// the same datasource as the program's (autocommit, as the beans expect)
		cfg.setProperty("hibernate.connection.datasource", "jdbc-ezoffice");
		cfg.setProperty("hibernate.hbm2ddl.auto", "update");
		InitialContext ctx = new InitialContext();
		try {
			ctx.lookup("hibernate");
		} catch (NamingException e) {
			ctx.bind("hibernate", cfg.buildSessionFactory());
		}
		up = true;
	}
}
