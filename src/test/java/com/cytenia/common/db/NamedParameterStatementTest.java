/*
 * Each test looks up the jdbc-ezoffice datasource through JNDI and builds a
 * NamedParameterStatement from a connection and SQL. It hands the values in through setVarMap and
 * then reads the first result row.
 */
package com.cytenia.common.db;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

/** Binding by name, as Dbutil, ContractEJBBean and the JDBC pages hand their values in. */
public class NamedParameterStatementTest {

	@Test
	public void eachNameIsBoundWhereverItStandsAndQuotedColonsStay() throws Exception {
		Connection conn = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
		try {
			// The SQL repeats :n and holds colons inside a single-quoted and a double-quoted
			// string. The test expects :n + :n = 20 + 20 = 40, with both quoted texts returned
			// unchanged.
			NamedParameterStatement st = new NamedParameterStatement(conn,
					"select :n + :n, '10:30', :when, \"a:b\"");
			Map varMap = new HashMap();
			varMap.put("n", new Integer(20));
			Date when = new Date(1700000000000L);
			varMap.put("when", when);
			// A map entry that no placeholder names is expected to be ignored, not rejected.
			varMap.put("unused", "x");
			st.setVarMap(varMap);
			ResultSet rs = st.executeQuery();
			rs.next();
			assertEquals(40, rs.getInt(1));
			assertEquals("10:30", rs.getString(2));
			assertEquals(when.getTime(), rs.getTimestamp(3).getTime());
			assertEquals("a:b", rs.getString(4));
			st.close();
		} finally {
			conn.close();
		}
	}

	@Test
	public void aListStandsForOneParameterPerElement() throws Exception {
		Connection conn = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
		try {
			NamedParameterStatement st = new NamedParameterStatement(conn, "select count(*) from (select 1 v union select 2 union select 3) t where v in (:ids) and v<>:not");
			Map varMap = new HashMap();
			// The three-element list fills (:ids) as three values. With v<>2, rows 1 and 3 remain,
			// so the count is 2.
			varMap.put("ids", java.util.Arrays.asList(new Integer[] {1, 2, 3}));
			varMap.put("not", new Integer(2));
			st.setVarMap(varMap);
			ResultSet rs = st.executeQuery();
			rs.next();
			assertEquals(2, rs.getInt(1));
			st.close();
		} finally {
			conn.close();
		}
	}
}
