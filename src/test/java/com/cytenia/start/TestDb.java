package com.cytenia.start;

import com.cytenia.common.util.MD5;
import com.cytenia.service.api.ezflowservice.EzFlowDesignerService;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * SQL on the tests' database, and the requests, forms and uploaded sheets that code called directly takes, for tests
 * that run inside the web application (WebApp.Runner).
 */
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

	/** A request of the logged-in admin (user 0, organisation 1, domain 0) carrying the given parameters (name, value, ...). */
	public static HttpServletRequest request(String... nameValues) {
		final Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < nameValues.length; i += 2) {
			params.put(nameValues[i], nameValues[i + 1]);
		}
		final Map<String, Object> session = new HashMap<String, Object>();
		session.put("userId", "0");
		session.put("orgId", "1");
		session.put("domainId", "0");
		final HttpSession httpSession = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
				new Class[] { HttpSession.class }, (proxy, method, args) -> "getAttribute".equals(method.getName()) ? session.get(args[0]) : null);
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(), new Class[] { HttpServletRequest.class },
				(proxy, method, args) -> "getParameter".equals(method.getName()) ? params.get(args[0])
						: "getSession".equals(method.getName()) ? httpSession : null);
	}

	/** The form fields (name, value, ...) of a and b, those of b in place of a's of the same name. */
	public static String[] join(String[] a, String... b) {
		List<String> all = new ArrayList<String>();
		for (int i = 0; i < a.length; i += 2) {
			boolean named = false;
			for (int j = 0; j < b.length; j += 2) {
				named |= b[j].equals(a[i]);
			}
			if (!named) {
				all.add(a[i]);
				all.add(a[i + 1]);
			}
		}
		all.addAll(Arrays.asList(b));
		return all.toArray(new String[0]);
	}

	/** A sheet of the given rows written as the upload screen leaves a file: upload/fileimport/<its name's first 6 characters>/name. */
	public static void uploadedSheet(String name, String[]... rows) throws Exception {
		File folder = new File("target/defaultroot/upload/fileimport/" + name.substring(0, 6));
		folder.mkdirs();
		HSSFWorkbook book = new HSSFWorkbook();
		Sheet sheet = book.createSheet();
		for (int r = 0; r < rows.length; r++) {
			Row row = sheet.createRow(r);
			for (int i = 0; i < rows[r].length; i++) {
				row.createCell(i).setCellValue(rows[r][i]);
			}
		}
		try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
			book.write(out);
		}
	}
}
