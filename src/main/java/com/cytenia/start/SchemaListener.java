/*
 * Lists the schema folder's resources and sorts them, then feeds each .sql file line by line into
 * one shared Statement on one connection. Files therefore run in path order, and statements run in
 * their order within each file. run splits the statements itself rather than handing a whole file
 * to the driver, and it keeps the delimiter per file. A failing statement is only logged. A
 * failure during lookup or connection, or an I/O error while reading a file, ends all remaining
 * files at the outer catch.
 */
package com.cytenia.start;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.InitialContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Runs WEB-INF/classes/schema/*.sql, in name order, on the datasource jdbc-ezoffice when the web
 * application starts, before StartupServlet builds the SessionFactory (which then creates the
 * mapped tables). A statement ends with the delimiter (";", or as a DELIMITER line sets it) at the
 * end of a line; lines starting with "--" are left out. A failing statement is logged and the
 * rest still run.
 */
public class SchemaListener implements ServletContextListener {
	private static final Logger log = Logger.getLogger(SchemaListener.class);

	public void contextInitialized(ServletContextEvent event) {
		ServletContext context = event.getServletContext();
		Set<String> paths = context.getResourcePaths("/WEB-INF/classes/schema/");
		// A missing schema folder gives null here, and then nothing runs and nothing is logged.
		if (paths == null) {
			return;
		}
		try {
			DataSource ds = (DataSource) new InitialContext().lookup("jdbc-ezoffice");
			try (Connection conn = ds.getConnection(); Statement stmt = conn.createStatement()) {
				// TreeSet orders the paths as strings, so 01-base.sql runs before 02-data.sql; the
				// container's set promises no order.
				for (String path : new TreeSet<String>(paths)) {
					if (path.endsWith(".sql")) {
						run(context, path, stmt);
					}
				}
			}
		} catch (Exception e) {
			log.error("schema not run: " + e, e);
		}
	}

	private void run(ServletContext context, String path, Statement stmt) throws Exception {
		String delimiter = ";";
		StringBuilder sql = new StringBuilder();
		int done = 0;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getResourceAsStream(path), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				String t = line.trim();
				// Blank lines are kept inside a statement but skipped between statements, while a
				// "--" line is dropped even in the middle of one.
				if (t.startsWith("--") || (t.isEmpty() && sql.length() == 0)) {
					continue;
				}
				if (t.toUpperCase().startsWith("DELIMITER ")) {
					// substring(10) drops the ten characters of "DELIMITER ", so "DELIMITER $$"
					// sets "$$" for the rest of this file; the next file starts again with ";".
					delimiter = t.substring(10).trim();
					continue;
				}
				if (!t.endsWith(delimiter)) {
					sql.append(line).append('\n');
					continue;
				}
				// Only the trimmed last line loses its delimiter, so "end$$" adds "end". A
				// delimiter in the middle of a line does not end the statement.
				sql.append(t, 0, t.length() - delimiter.length());
				try {
					stmt.execute(sql.toString());
					done++;
				} catch (Exception e) {
					log.error(path + ": " + e.getMessage() + "\n" + sql);
				}
				// The buffer is cleared after a failure too, and text after the last delimiter in
				// a file is never executed.
				sql.setLength(0);
			}
		}
		log.info(path + ": " + done + " statements");
	}

	public void contextDestroyed(ServletContextEvent event) {
	}
}
