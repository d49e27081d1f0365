/*
 * Raw SQL helpers the HR tests share, run against the jdbc-ezoffice data source found through
 * JNDI. Every call opens its own connection and closes it with try-with-resources, so calls share
 * no state. employee and dropEmployee write and remove an employee together with its organisation
 * membership, in that matching order.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/** SQL on the tests' database, for the HR back end's tests (their rows use ids from 9909000). */
final class HRTestData {

	private HRTestData() {
	}

	private static Connection connection() throws Exception {
		return ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
	}

	/**
	 * The statements run in order on one statement; the first one that fails throws, and the rest
	 * do not run.
	 */
	static void run(String... sql) throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement()) {
			for (String each : sql) {
				s.executeUpdate(each);
			}
		}
	}

	/**
	 * Only the first column of the first row is read, as a string; an empty result gives null.
	 */
	static String one(String sql) throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** An active employee of organisation orgId. */
	static void employee(long empId, String name, long orgId) throws Exception {
		// The employee is created active and not deleted, and in domain '0'.
		run("insert into org_employee(emp_id,empname,userisactive,userisdeleted,domain_id) values(" + empId + ",'" + name + "',1,0,'0')",
				"insert into org_organization_user(emp_id,org_id) values(" + empId + "," + orgId + ")");
	}

	static void dropEmployee(long empId) throws Exception {
		// Membership goes before the employee row it refers to.
		run("delete from org_organization_user where emp_id=" + empId, "delete from org_employee where emp_id=" + empId);
	}
}
