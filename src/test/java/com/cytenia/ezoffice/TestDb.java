/*
 * Runs SQL against the web application's "jdbc-ezoffice" datasource. Every call takes its own
 * connection and closes it, together with its statement and result set, so calls share no state.
 */
package com.cytenia.ezoffice;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/** SQL on the web application's datasource, for tests that run inside it (WebApp.Runner). */
public final class TestDb {

	private TestDb() {
	}

	private static Connection db() throws Exception {
		return ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
	}

	/** The first column of the first row, or null. */
	public static String one(String sql) throws Exception {
		try (Connection con = db(); Statement s = con.createStatement(); ResultSet rs = s.executeQuery(sql)) {
			// Only the first row is read; an empty result gives null.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	public static void exec(String sql) throws Exception {
		try (Connection con = db(); Statement s = con.createStatement()) {
			s.executeUpdate(sql);
		}
	}
}
