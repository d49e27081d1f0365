/*
 * Gives the HR tests direct JDBC access to the jdbc-ezoffice data source: run() executes updates,
 * one() reads a single value, and the other helpers build an employee or rights rows from that
 * SQL. Each call opens and closes its own connection.
 */
package com.cytenia.ezoffice.hrm;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * SQL on the tests' database for the HR records' tests: their rows use ids from 9910300, and the
 * administrator is granted the HR rights (schema/records-hrm.sql) under rightscope ids from 9910300.
 */
public final class HrmRecordsData {

	private HrmRecordsData() {
	}

	private static Connection connection() throws Exception {
		return ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
	}

	/**
	 * Statements run in order on one statement object; the first that throws stops the rest.
	 */
	public static void run(String... sql) throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement()) {
			for (String each : sql) {
				s.executeUpdate(each);
			}
		}
	}

	/**
	 * null when the query returns no row.
	 */
	public static String one(String sql) throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** An active employee of the first organisation, a party member when polity says so. */
	public static void employee(long empId, String name, String polity) throws Exception {
		// A null polity is written as SQL null rather than as text.
		run("insert into org_employee(emp_id,empname,empsex,emppolity,userisactive,userisdeleted,domain_id) values(" + empId + ",'" + name
				+ "',1," + (polity == null ? "null" : "'" + polity + "'") + ",1,0,'0')");
	}

	public static void grantHrRights(long firstScopeId) throws Exception {
		// One rightscope row per HR right for user 0, each id being firstScopeId plus right_id;
		// with base 9910350 and right_id 12 the id is 9910362.
		run("insert into ORG_RIGHTSCOPE (rightscope_id, rightscopetype, rightscopescope, domain_id, emp_id, right_id) select " + firstScopeId
				+ " + right_id, 0, '', '0', 0, right_id from ORG_RIGHT where righttype='人事管理'");
	}

	public static void revokeHrRights(long firstScopeId) throws Exception {
		// Matches rows by that same difference, so it removes only what a grant with this base
		// made.
		run("delete from ORG_RIGHTSCOPE where emp_id=0 and rightscope_id - right_id = " + firstScopeId);
	}
}
