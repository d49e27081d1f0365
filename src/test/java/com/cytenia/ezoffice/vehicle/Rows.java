/*
 * Runs parameterised SQL for the vehicle tests. Each call looks up the jdbc-ezoffice data source,
 * opens its own connection, binds the arguments in order and closes everything when done.
 */
package com.cytenia.ezoffice.vehicle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/** The vehicle tests' own rows on the tests' database: plain SQL with parameters. */
public final class Rows {

	private Rows() {
	}

	private static PreparedStatement prepare(Connection c, String sql, Object... args) throws Exception {
		PreparedStatement ps = c.prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			// JDBC parameters are numbered from 1, so args[0] fills the first ?.
			ps.setObject(i + 1, args[i]);
		}
		return ps;
	}

	private static Connection connection() throws Exception {
		return ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
	}

	public static void sql(String sql, Object... args) throws Exception {
		try (Connection c = connection(); PreparedStatement ps = prepare(c, sql, args)) {
			ps.executeUpdate();
		}
	}

	/** The first column of the first row, or null. */
	public static String one(String sql, Object... args) throws Exception {
		try (Connection c = connection(); PreparedStatement ps = prepare(c, sql, args); ResultSet rs = ps.executeQuery()) {
			// Only the first row is read; an empty result gives null.
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
