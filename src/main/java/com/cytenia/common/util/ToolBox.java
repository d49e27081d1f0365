/*
 * Reads the organisations where a user holds a second post, using a JDBC connection looked up
 * through JNDI. One query fetches the employee's sidelineorg text, and ConversionString turns it
 * into a comma-separated id list. One prepared statement is then reused for each id to fetch that
 * organisation's id and id string. Any failure is logged and ends the lookup with whatever was
 * gathered so far, and the connection is closed in every case.
 */
package com.cytenia.common.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/** Lookups about a user's organisations. */
public class ToolBox {

	private static Logger logger = Logger.getLogger(ToolBox.class.getName());

	/**
	 * The organisations where the user holds a second post (ORG_EMPLOYEE.SIDELINEORG, kept as
	 * {@code "*3**8*"}), in that order. Each entry is a List of two Strings: the org id and its
	 * org id string in the session's form ({@code "$1$$3$"}, see
	 * {@link StringSplit#splitOrgIdString}). Empty when there is none or the tables cannot be
	 * read.
	 */
	public List getSidelineOrgList(String userId) {
		List result = new ArrayList();
		// Only an all-digit id (after trimming) reaches the database, so Long.parseLong below
		// cannot fail; null, blank or mixed text such as "12a" give an empty list.
		if (userId == null || !userId.trim().matches("\\d+")) {
			return result;
		}
		Connection conn = null;
		try {
			DataSource ds = (DataSource) new InitialContext().lookup("jdbc-ezoffice");
			conn = ds.getConnection();
			String sideline = null;
			PreparedStatement ps = conn.prepareStatement("select sidelineorg from org_employee where emp_id=?");
			ps.setLong(1, Long.parseLong(userId.trim()));
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				sideline = rs.getString(1);
			}
			rs.close();
			ps.close();
			String orgIds = new ConversionString(sideline).getOrgIdString();
			if (orgIds.length() == 0) {
				return result;
			}
			// The statement is prepared once and rebound per id; an id with no organisation row is
			// left out, so the result can be shorter than the id list.
			ps = conn.prepareStatement("select org_id, orgidstring from org_organization where org_id=?");
			for (String orgId : orgIds.split(",")) {
				// Empty pieces from leading or doubled commas fail this test and are skipped.
				if (!orgId.matches("\\d+")) {
					continue;
				}
				ps.setLong(1, Long.parseLong(orgId));
				rs = ps.executeQuery();
				if (rs.next()) {
					List org = new ArrayList();
					org.add(rs.getString(1));
					org.add(StringSplit.splitOrgIdString(rs.getString(2), "$", "_"));
					result.add(org);
				}
				rs.close();
			}
			ps.close();
		} catch (Exception e) {
			// Only the message is logged, and the partly filled list is still returned.
			logger.error("reading the sideline organisations of user " + userId + ": " + e.getMessage());
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception e) {
					// already closed
				}
			}
		}
		return result;
	}
}
