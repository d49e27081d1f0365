/*
 * Keeps an employee's per-right rows in ORG_RIGHTSCOPE in step with their organization, post and
 * sideline organizations, and answers lookups about sideline organizations, post ids and role
 * grants. Each public method calls begin(), takes the JDBC connection of the inherited session,
 * runs SQL built by string concatenation, and in finally closes statement, connection and session
 * and then nulls session and transaction. updateRoleRightsForOrgPost drives the two private
 * helpers on one connection, deleting rights tied to the old placement before inserting those for
 * the new one. Grants come from ORG_ROLE_OGP, where ogp_type 1 keys on organizations, 2 on user
 * groups and 3 on posts.
 */
package com.cytenia.org.bd.rolemanager;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.security.crypto.EncryptUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class RoleRightsBD extends HibernateBase {

	private static Logger logger = Logger.getLogger(RoleRightsBD.class
			.getName());

	public RoleRightsBD() {
		super();
	}

	/**
	 * Returns the employee's raw sidelineorg text, or "" when userId is empty or no employee row
	 * matches; a NULL column comes back as null from getString.
	 */
	public String getSidelineorgByUserId(String userId) throws Exception {

		if (CommonUtils.isEmpty(userId)) {
			return "";
		}
		String databaseType = SystemCommon.getDatabaseType();
		String prefix = "";
		if (databaseType.indexOf("sqlserver") >= 0) {
			prefix = "N";
		}

		String sidelineorg = "";
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String sql = "";
		// the id is concatenated into the SQL, so it must be numeric
		Long.parseLong(userId);
		// begin() has to run before session.connection(); from here on the finally block owns
		// closing the session.
		begin();
		try {
			conn = session.connection();
			stmt = conn.createStatement();
			{

				sql = "";
				sql += "select a.sidelineorg from org_employee a where a.emp_id="
						+ userId;
				rs = stmt.executeQuery(sql);
				// Only the first row is read, so a duplicate emp_id would go unnoticed.
				if (rs.next()) {
					sidelineorg = rs.getString(1);
				}
				rs.close();
			}
		} catch (Exception e) {
			// The exception is printed between dashed lines and rethrown unchanged, so callers see
			// the original error after finally has run.
			System.out
					.println("-----------------------------------------------");
			e.printStackTrace();
			System.out
					.println("-----------------------------------------------");
			throw e;
		} finally {
			// Each close sits in its own try so that a failing statement close cannot skip closing
			// the connection and the session.
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Session and transaction are cleared after every call, so the next public call has to
			// go through begin() again.
			session.close();
			session = null;
			transaction = null;
		}

		return sidelineorg;
	}

	/**
	 * Returns the gj_station id only when postName equals the employee's current empposition; for
	 * example, position "Clerk" with postName "Clerk" yields that station's id, while postName
	 * "Manager" yields "".
	 */
	public String getPostIdByUserId(String userId, String postName)
			throws Exception {

		if (CommonUtils.isEmpty(userId) || CommonUtils.isEmpty(postName)) {
			return "";
		}
		String databaseType = SystemCommon.getDatabaseType();
		String prefix = "";
		// SQL Server needs the N prefix for Unicode string literals, so the quoted name becomes
		// N'Clerk' there and 'Clerk' elsewhere.
		if (databaseType.indexOf("sqlserver") >= 0) {
			prefix = "N";
		}

		String postId = "";
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String sql = "";
		// A non-numeric userId throws NumberFormatException here, before any session is opened.
		Long.parseLong(userId);

		// postName passes through EncryptUtil.sqlcode before it is placed inside the quotes.
		postName = EncryptUtil.sqlcode(postName);
		begin();
		try {
			conn = session.connection();
			stmt = conn.createStatement();
			{

				sql = "";
				sql += "select g.id from org_employee a, gj_station g where a.empposition=g.station_name and a.emp_id="
						+ userId
						+ " and a.empposition="
						+ prefix
						+ "'"
						+ postName + "'";
				rs = stmt.executeQuery(sql);
				if (rs.next()) {
					postId = rs.getString(1);
				}
				rs.close();
			}
		} catch (Exception e) {
			System.out
					.println("-----------------------------------------------");
			e.printStackTrace();
			System.out
					.println("-----------------------------------------------");
			throw e;
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			session.close();
			session = null;
			transaction = null;
		}

		return postId;
	}

	/**
	 * Always returns "1" on success; nothing is deleted or inserted unless the employee row has a
	 * non-empty useraccounts value.
	 */
	public String updateRoleRightsForOrgPost(String empId, String newOrgId,
			String oldOrgId, String newPostId, String oldPostId,
			String newSidelineorg, String oldSidelineorg, String domainId)
			throws Exception {
		logger.debug("empId:" + empId);
		logger.debug("newOrgId:" + newOrgId);
		logger.debug("oldOrgId:" + oldOrgId);
		logger.debug("newPostId:" + newPostId);
		logger.debug("oldPostId:" + oldPostId);
		logger.debug("newSidelineorg:" + newSidelineorg);
		logger.debug("oldSidelineorg:" + oldSidelineorg);
		begin();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String sql = "";
		begin();
		try {
			conn = session.connection();
			stmt = conn.createStatement();
			{
				// empId must parse as a long because it goes straight into the WHERE clause.
				Long.parseLong(empId);

				String userAccounts = "";
				sql = "";
				sql += "select a.useraccounts from org_employee a where a.emp_id="
						+ empId;
				rs = stmt.executeQuery(sql);
				if (rs.next()) {
					userAccounts = rs.getString(1);
				}
				rs.close();
				// Cleaning runs before adding: a right granted by both the old and the new
				// placement is deleted and then reinserted, whereas the reverse order would let
				// the delete remove freshly added rows.
				if (!CommonUtils.isEmpty(userAccounts)) {
					// This throws NumberFormatException when oldOrgId is empty or non-numeric,
					// which stops the update before any insert and propagates to the caller.
					cleanRoleRightsWithOrgPost(empId, oldOrgId, oldPostId,
							oldSidelineorg, domainId, stmt, conn);

					addRoleRightsForOrgPost(empId, newOrgId, newPostId,
							newSidelineorg, domainId, stmt, conn);
				}
			}
		} catch (Exception e) {
			System.out
					.println("-----------------------------------------------");
			e.printStackTrace();
			System.out
					.println("-----------------------------------------------");
			throw e;
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			session.close();
			session = null;
			transaction = null;
		}
		return "1";
	}

	/**
	 * Inserts an ORG_RIGHTSCOPE row for each right reachable from the new post within the new
	 * organization, and from the new organization or its sideline organizations, copying the scope
	 * columns from ORG_ROLE_OGP_RIGHTSCOPE.
	 */
	private String addRoleRightsForOrgPost(String empId, String newOrgId,
			String newPostId, String newSidelineorg, String domainId,
			Statement stmt, Connection conn) throws Exception {
		String databaseType = SystemCommon.getDatabaseType();
		String prefix = "";
		if (databaseType.indexOf("sqlserver") >= 0) {
			prefix = "N";
		}

		ResultSet rs = null;
		// A second statement is needed because running a query on stmt would close the result set
		// being iterated.
		Statement stmt2 = conn.createStatement();
		ResultSet rs2 = null;
		long rightId_;
		String roleScopeType;
		String scopeName;
		String userIds;
		String orgIds;
		String groupIds;

		// the ids are concatenated into the SQL, so they must be numeric
		if (!CommonUtils.isEmpty(newPostId)) {
			Long.parseLong(newPostId);
		}
		if (!CommonUtils.isEmpty(newOrgId)) {
			Long.parseLong(newOrgId);
		}
		if (!CommonUtils.isEmpty(domainId)) {
			Long.parseLong(domainId);
		}

		// Post rights are collected only when a post id is given; they come from ogp_type 3 grants
		// for that post inside newOrgId.
		if (!CommonUtils.isEmpty(newPostId)) {
			rs = stmt.executeQuery("select distinct t.right_id, "
					+ "t.rightscopetype, " + "t.rightscopescope, "
					+ "t.rightscopeuser, " + "t.rightscopegroup, "
					+ "t.rightscope "
					+ "from ORG_ROLE_OGP_RIGHTSCOPE t "
					+ "where t.ogp_id in ( "
					+ "select a.ogp_id from ORG_ROLE_OGP a "
					+ "where a.ogp_type=3 " + "and a.ogp_obj=" + newPostId
					+ " and a.ogp_org_id=" + newOrgId + ")");
			while (rs.next()) {
				rightId_ = rs.getLong(1);
				roleScopeType = rs.getString(2);
				scopeName = rs.getString(6);

				userIds = rs.getString(4);
				// SQL NULL and the literal text "null" both become "", so the insert stores ''
				// instead of the word null.
				if (userIds == null || "null".equals(userIds)) {
					userIds = "";
				}
				orgIds = rs.getString(3);
				if (orgIds == null || "null".equals(orgIds)) {
					orgIds = "";
				}
				groupIds = rs.getString(5);
				if (groupIds == null || "null".equals(groupIds)) {
					groupIds = "";
				}
				// The existence check keys on right and employee only, so existing rows are never
				// updated, and a right reached through both post and organization is inserted
				// once.
				rs2 = stmt2
						.executeQuery("SELECT RIGHTSCOPE_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE RIGHT_ID="
								+ rightId_ + " AND EMP_ID=" + empId);
				if (!rs2.next()) {
					// getTableId(conn) supplies RIGHTSCOPE_ID; roleScopeType and domainId go in
					// unquoted, while the four scope texts are quoted with the optional N prefix.
					stmt2.execute("INSERT INTO EZOFFICE.ORG_RIGHTSCOPE (RIGHTSCOPE_ID, EMP_ID, RIGHT_ID, "
							+ "RIGHTSCOPETYPE, DOMAIN_ID, rightscope,rightscopeuser,rightscopescope,rightscopegroup) VALUES ("
							+ getTableId(conn)
							+ ", "
							+ empId
							+ ", "
							+ rightId_
							+ ", "
							+ roleScopeType
							+ ", "
							+ domainId + "," + prefix + "'" + scopeName + "',"
							+ prefix + "'" + userIds + "'," + prefix + "'"
							+ orgIds + "'," + prefix + "'" + groupIds + "')");
				}
				rs2.close();
			}
		}

		// Organization rights are collected only when a new organization id is given and its
		// orgidstring is non-empty.
		if (!CommonUtils.isEmpty(newOrgId)) {
			String orgIdString = "";
			rs = stmt.executeQuery("select orgidstring from "
					+ "ORG_ORGANIZATION where org_id=" + newOrgId);
			if (rs.next()) {
				orgIdString = rs.getString(1);
			}

			if (orgIdString != null && !"".equals(orgIdString)) {
				String where_ = "";
				// Sideline ids arrive as "*12**34*": the outer stars are stripped, the rest is
				// split on "**", and each id adds " or a.ogp_obj = 12", " or a.ogp_obj = 34".
				if (!CommonUtils.isEmpty(newSidelineorg)
						&& newSidelineorg.startsWith("*")
						&& newSidelineorg.endsWith("*")) {
					newSidelineorg = newSidelineorg.substring(1,
							newSidelineorg.length() - 1);
					String sidelineorgArr[] = newSidelineorg.split("\\*\\*");
					for (int i0 = 0; i0 < sidelineorgArr.length; i0++) {
						Long.parseLong(sidelineorgArr[i0]);
						where_ = where_ + " or a.ogp_obj = "
								+ sidelineorgArr[i0];
					}
				}
				logger.debug("add where_:" + where_);

				// Matches ogp_type 1 grants whose LIKE pattern, assembled by FN_LINKCHAR from
				// '%$', a.ogp_obj and '$%', fits the organization's orgidstring, or whose ogp_obj
				// equals one of the sideline ids.
				rs = stmt
						.executeQuery("select distinct t.right_id, "
								+ "t.rightscopetype, "
								+ "t.rightscopescope, "
								+ "t.rightscopeuser, "
								+ "t.rightscopegroup, "
								+ "t.rightscope "
								+ "from ORG_ROLE_OGP_RIGHTSCOPE t "
								+ "where t.ogp_id in ( "
								+ "select a.ogp_id from ORG_ROLE_OGP a "
								+ "where a.ogp_type=1 " + "and ('" + orgIdString
								+ "' like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%$',a.ogp_obj),'$%') "
								+ where_ + ") )");
				while (rs.next()) {
					rightId_ = rs.getLong(1);
					roleScopeType = rs.getString(2);
					scopeName = rs.getString(6);

					userIds = rs.getString(4);
					if (userIds == null || "null".equals(userIds)) {
						userIds = "";
					}
					orgIds = rs.getString(3);
					if (orgIds == null || "null".equals(orgIds)) {
						orgIds = "";
					}
					groupIds = rs.getString(5);
					if (groupIds == null || "null".equals(groupIds)) {
						groupIds = "";
					}

					rs2 = stmt2
							.executeQuery("SELECT RIGHTSCOPE_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE RIGHT_ID="
									+ rightId_ + " AND EMP_ID=" + empId);
					if (!rs2.next()) {
						stmt2.execute("INSERT INTO EZOFFICE.ORG_RIGHTSCOPE (RIGHTSCOPE_ID, EMP_ID, RIGHT_ID, "
								+ "RIGHTSCOPETYPE, DOMAIN_ID, rightscope,rightscopeuser,rightscopescope,rightscopegroup) VALUES ("
								+ getTableId(conn)
								+ ", "
								+ empId
								+ ", "
								+ rightId_
								+ ", "
								+ roleScopeType
								+ ", "
								+ domainId + "," + prefix + "'" + scopeName + "',"
								+ prefix + "'" + userIds + "'," + prefix + "'"
								+ orgIds + "'," + prefix + "'" + groupIds + "')");
					}
					rs2.close();
				}
			}
		}
		if (stmt2 != null) {
			stmt2.close();
		}
		if (rs != null) {
			rs.close();
		}
		return "1";
	}

	/**
	 * Deletes the employee's rights reached through the old post or the old organization and
	 * sideline organizations, except rights the employee still holds through directly assigned
	 * roles or user groups.
	 */
	private String cleanRoleRightsWithOrgPost(String empId, String oldOrgId,
			String oldPostId, String oldSidelineorg, String domainId,
			Statement stmt, Connection conn) throws Exception {
		String databaseType = SystemCommon.getDatabaseType();
		String prefix = "";
		if (databaseType.indexOf("sqlserver") >= 0) {
			prefix = "N";
		}

		ResultSet rs = null;
		stmt = conn.createStatement();

		String old_orgIdString = "";
		Long.parseLong(empId);
		// oldOrgId is required here; an empty or non-numeric value throws NumberFormatException
		// before anything is deleted.
		Long.parseLong(oldOrgId);
		rs = stmt.executeQuery("select orgidstring from "
				+ "ORG_ORGANIZATION where org_id=" + oldOrgId);
		if (rs.next()) {
			old_orgIdString = rs.getString(1);
		}

		// With no old post, -1 is used so that the post subquery can match only a station whose id
		// is -1.
		String postId = "-1";
		if (!CommonUtils.isEmpty(oldPostId)) {
			// the post id is concatenated into the SQL, so it must be numeric
			Long.parseLong(oldPostId);
			postId = oldPostId;
		}

		String where_ = "";
		if (!CommonUtils.isEmpty(oldSidelineorg)
				&& oldSidelineorg.startsWith("*")
				&& oldSidelineorg.endsWith("*")) {
			oldSidelineorg = oldSidelineorg.substring(1,
					oldSidelineorg.length() - 1);
			String sidelineorgArr[] = oldSidelineorg.split("\\*\\*");
			for (int i0 = 0; i0 < sidelineorgArr.length; i0++) {
				Long.parseLong(sidelineorgArr[i0]);
				where_ = where_ + " or a.ogp_obj = " + sidelineorgArr[i0];
			}
		}
		logger.debug("delete where_:" + where_);

		// Rights the employee still holds through roles assigned directly in org_user_role.
		String notInSql_1 = "select distinct right_id from org_role_right where role_id in (select distinct role_id from org_user_role where emp_id="
				+ empId + ")";

		// Rights the employee still holds through ogp_type 2 grants on their user groups.
		String notInSql_2 = "select distinct right_id from org_role_ogp_rightscope where ogp_id in (select distinct ogp_id from org_role_ogp where ogp_type=2 and ogp_obj in (select group_id from org_user_group where emp_id="
				+ empId + ") )";

		// Old post rights at the old organization, counted only while the employee's current
		// empposition still names that station.
		String inSql_1 = "select distinct right_id from org_role_ogp_rightscope where ogp_id in("
				+ "select distinct a.ogp_id from org_role_ogp a, gj_station g, org_employee c "
				+ "where a.ogp_type=3 and a.ogp_obj=g.id and g.station_name=c.empposition and a.ogp_obj="
				+ postId
				+ " and a.ogp_org_id="
				+ oldOrgId
				+ " and c.emp_id="
				+ empId + ")";

		// Old organization rights, using the same orgidstring pattern and sideline terms as the
		// insert side.
		String inSql_2 = "select distinct right_id from org_role_ogp_rightscope where ogp_id in (select distinct a.ogp_id from ORG_ROLE_OGP a where a.ogp_type=1 "
				+ "and ('"
				+ old_orgIdString
				+ "' like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%$',a.ogp_obj),'$%') "
				+ where_ + ") )";

		// One statement removes rights in either old set unless they are kept by role or group, so
		// a right given by a direct role survives a change of post.
		stmt.execute("delete from ORG_RIGHTSCOPE " + "where emp_id ="
				+ empId + " and (right_id in (" + inSql_1
				+ ") or right_id in(" + inSql_2
				+ ") ) and right_id not in (" + notInSql_1
				+ ") and right_id not in (" + notInSql_2 + ") ");
		rs.close();
		return "1";
	}

	/**
	 * Returns true as soon as the role is granted to the employee through an organization, then a
	 * user group, then a post, checked in that order; false when none matches.
	 */
	public boolean checkExistOGP(String userId, String roleId) throws Exception {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String sql = "";
		begin();
		try {
			conn = session.connection();
			stmt = conn.createStatement();
			{
				// the ids are concatenated into the SQL, so they must be numeric
				if (userId != null) {
					Long.parseLong(userId);
				}
				if (roleId != null) {
					Long.parseLong(roleId);
				}

				// 判断是否存在组织角色
				sql = "";
				sql += "select distinct a.role_id ";
				sql += " from ORG_ROLE_OGP a,";
				sql += "(";
				sql += "select distinct c.orgidstring, a.sidelineorg ";
				sql += " from org_employee a, org_organization_user b, org_organization c ";
				sql += " where a.emp_id=b.emp_id and b.org_id=c.org_id and a.emp_id="
						+ userId;
				sql += ") b ";
				sql += " where a.ogp_type=1 ";
				// An organization grant matches either the member organization's orgidstring with
				// '$' delimiters or the employee's sidelineorg with '*' delimiters.
				sql += " and (b.orgidstring like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%$',a.ogp_obj),'$%') or b.sidelineorg like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%*',a.ogp_obj),'*%') ) and a.role_id ="
						+ roleId;
				rs = stmt.executeQuery(sql);
				if (rs.next()) {
					// Returning from inside try still runs finally, so the connection and session
					// are closed on every path.
					return true;
				}

				// 判断是否存在用户组角色
				sql = "";
				sql += "select distinct a.role_id ";
				sql += " from ORG_ROLE_OGP a,";
				sql += "(";
				sql += "select distinct group_id";
				sql += " from org_user_group ";
				sql += " where emp_id=" + userId;
				sql += ") b ";
				sql += " where a.ogp_type=2 ";
				// A group grant matches when ogp_obj is one of the employee's group ids.
				sql += " and a.ogp_obj=b.group_id and a.role_id ="
						+ roleId;
				rs = stmt.executeQuery(sql);
				if (rs.next()) {
					return true;
				}

				// 判断是否存在岗位角色
				sql = "";
				sql += "select distinct a.role_id ";
				sql += " from ORG_ROLE_OGP a,";
				sql += "(";
				sql += "select distinct d.id, c.org_id";
				sql += " from org_employee a, org_organization_user b, org_organization c, gj_station d";
				sql += " where a.emp_id=b.emp_id and b.org_id=c.org_id and a.empposition=d.station_name and a.emp_id="
						+ userId;
				sql += ") b";
				sql += " where a.ogp_type=3 ";
				// A post grant needs both the station named by the employee's empposition and an
				// organization the employee belongs to.
				sql += " and a.ogp_obj=b.id and a.ogp_org_id=b.org_id and a.role_id ="
						+ roleId;
				rs = stmt.executeQuery(sql);
				if (rs.next()) {
					return true;
				}
			}
		} catch (Exception e) {
			System.out
					.println("-----------------------------------------------");
			e.printStackTrace();
			System.out
					.println("-----------------------------------------------");
			throw e;
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			session.close();
			session = null;
			transaction = null;
		}
		return false;
	}

}
