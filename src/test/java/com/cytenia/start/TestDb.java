package com.cytenia.start;

import com.cytenia.common.util.MD5;
import com.cytenia.service.api.ezflowservice.EzFlowDesignerService;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/** SQL on the tests' database, for tests that run inside the web application (WebApp.Runner). */
public final class TestDb {

	private TestDb() {
	}

	/** Runs a statement; for a select, the first column of its first row (null if none). */
	public static String sql(String statement) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			if (!statement.trim().toLowerCase().startsWith("select")) {
				s.executeUpdate(statement);
				return null;
			}
			try (ResultSet r = s.executeQuery(statement)) {
				return r.next() ? r.getString(1) : null;
			}
		}
	}

	/** A process saved as the EzFlow designer saves it (by admin, organisation 1), from its BPMN XML. */
	public static void saveDesign(String processId, String processName, String designerXml) {
		Map<String, Object> design = new HashMap<String, Object>();
		design.put("createOrgId", "1");
		design.put("createUserId", "0");
		design.put("createUserName", "admin");
		design.put("designerXml", designerXml);
		design.put("domainId", "0");
		design.put("processId", processId);
		design.put("processName", processName);
		design.put("sort", "1");
		new EzFlowDesignerService().insert(design);
	}

	/** A user of the first organisation, with id, account and name as given and password "pw". */
	public static void user(long id, String account, String name) throws Exception {
		sql("insert into org_employee (emp_id, useraccounts, userpassword, empname, userisactive, userisdeleted, domain_id) values (" + id
				+ ", '" + account + "', '" + new MD5().toMD5("pw") + "', '" + name + "', 1, 0, '0')");
		sql("insert into org_organization_user (emp_id, org_id) values (" + id + ", 1)");
	}

	/** Removes a user that {@link #user} made. */
	public static void removeUser(long id) throws Exception {
		sql("delete from org_organization_user where emp_id=" + id);
		sql("delete from org_employee where emp_id=" + id);
	}

	/** Gives the administrator the shipped right with the given code over everything, under the given scope id. */
	public static void grantAdmin(long id, String rightCode) throws Exception {
		sql("insert into org_rightscope (rightscope_id, rightscopetype, domain_id, emp_id, right_id) select " + id + ", 0, '0', 0, right_id"
				+ " from org_right where rightcode='" + rightCode + "' order by right_id limit 1");
		if (sql("select 1 from org_rightscope where rightscope_id=" + id) == null)
			throw new AssertionError("no shipped right " + rightCode);
	}

	/** Takes back what {@link #grantAdmin} gave. */
	public static void revokeAdmin(long id) throws Exception {
		sql("delete from org_rightscope where rightscope_id=" + id);
	}
}
