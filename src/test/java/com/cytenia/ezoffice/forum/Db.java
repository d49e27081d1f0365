/*
 * Runs one SQL statement on its own connection from the jdbc-ezoffice data source and returns one
 * string: the first row's first column for a query, the first generated key otherwise, or null
 * when there is none.
 */
package com.cytenia.ezoffice.forum;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/** SQL on the web application's database (jdbc-ezoffice), for the forum, Q&A and microblog tests. */
public class Db {

	/** A select's first value, an insert's new key, or null (an update). */
	public static String query(String sql) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			// Only a lowercase select prefix counts as a query; anything else goes through
			// executeUpdate.
			if (!sql.startsWith("select")) {
				s.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
				ResultSet r = s.getGeneratedKeys();
				return r.next() ? r.getString(1) : null;
			}
			ResultSet r = s.executeQuery(sql);
			return r.next() ? r.getString(1) : null;
		}
	}
}
