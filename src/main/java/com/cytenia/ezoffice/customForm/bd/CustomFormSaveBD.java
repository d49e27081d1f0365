/*
 * Saves one form submission in a fixed order. write looks up the page's main table and adds any
 * system columns it lacks. It then reads the field list and refuses a value already held in a
 * unique field. With autocommit off, it inserts or updates the main record and has saveSubTables
 * rewrite each sub-table's rows, then commits. Every statement binds its values through
 * executeUpdateSql as {type, value} pairs that value() builds from the field type.
 */
package com.cytenia.ezoffice.customForm.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.hibernate.Session;

import org.apache.log4j.Logger;

/**
 * Saves what a custom form posts into its tables. The form's main table ("form1" area) takes one
 * record, each sub-table area one record per row, tied to it by &lt;table&gt;_foreignkey. Each field
 * is posted under its field name (a check box once per ticked value, a sub-table field once per
 * row); Page_Id names the form and, on update, Info_Id the record.
 */
public class CustomFormSaveBD {

	private static Logger logger = Logger.getLogger(CustomFormSaveBD.class.getName());

	/** The system columns of a custom table (as the table designer creates them on mysql). */
	private static final String[][] SYSTEM_COLUMNS = { { "_owner", "int" }, { "_date", "varchar(24)" },
			{ "_org", "varchar(100)" }, { "_group", "varchar(100)" }, { "_relaByInde", "varchar(500)" },
			{ "_chargBy", "varchar(500)" }, { "_orderByMa", "varchar(500)" }, { "_assignState", "varchar(500)" },
			{ "_modifyemp", "varchar(50)" }, { "_modifytime", "datetime" }, { "_workstatus", "int" } };

	/** The form's main table: {{table_id, table_name}}. */
	public String[][] getTableIDAndName(String pageId) {
		String[][] t = new CustomFormBD().getTableIDAndName(pageId);
		// A missing main table becomes one row of empty strings, so callers reading [0][0] and
		// [0][1] get "" instead of a NullPointerException.
		return t == null ? new String[][] { { "", "" } } : t;
	}

	/** A new record id, from the key sequence the program takes ids from. */
	public String getPrimaryKeyId(String dbName, DbOpt db) throws Exception {
		HibernateBase hb = new HibernateBase();
		Session session = hb.getSession();
		try {
			// The id comes from HibernateBase.getTableId, and the finally closes this call's own
			// session even when getTableId throws.
			Long id = hb.getTableId();
			session.flush();
			return String.valueOf(id);
		} finally {
			session.close();
		}
	}

	/**
	 * Runs the statement with its values: each an array {type, value}, type "l" a whole number,
	 * "f" a decimal, "s" (or any other) a text; an empty number is stored as null.
	 */
	public int executeUpdateSql(String sql, List values, Connection con, PreparedStatement ps) throws Exception {
		ps = con.prepareStatement(sql);
		try {
			// Entry i of the list binds placeholder i+1, because JDBC counts from 1, so the list
			// order must follow the order of the ? marks in sql.
			for (int i = 0; i < values.size(); i++) {
				String[] v = (String[]) values.get(i);
				String value = v[1];
				// For example, {"l"," 42 "} binds 42 and {"f",""} binds a DECIMAL null. Text
				// values are passed untrimmed. A non-numeric value under "l" or "f" throws, and
				// the finally still closes the statement.
				boolean empty = value == null || value.trim().length() == 0;
				if ("l".equals(v[0])) {
					if (empty) {
						ps.setNull(i + 1, Types.BIGINT);
					} else {
						ps.setLong(i + 1, Long.parseLong(value.trim()));
					}
				} else if ("f".equals(v[0])) {
					if (empty) {
						ps.setNull(i + 1, Types.DECIMAL);
					} else {
						ps.setBigDecimal(i + 1, new BigDecimal(value.trim()));
					}
				} else {
					ps.setString(i + 1, value);
				}
			}
			// Returns the number of rows the statement changed.
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/** Adds to the main table the system columns it lacks. */
	public void reCreateTableFieldForMain(String dbName, String tableName, DbOpt db) throws Exception {
		addMissingColumns(tableName, db, false);
	}

	/** Adds to a sub-table the system columns it lacks, its _foreignkey among them. */
	public void reCreateTableFieldForSub(String dbName, String tableName, DbOpt db) throws Exception {
		addMissingColumns(tableName, db, true);
	}

	private void addMissingColumns(String tableName, DbOpt db, boolean sub) throws Exception {
		List have = new ArrayList();
		ResultSet rs = db.getConnection().getMetaData().getColumns(null, null, tableName, null);
		try {
			while (rs.next()) {
				// Names are lowercased so the check below ignores the case the database reports
				// them in.
				have.add(rs.getString("COLUMN_NAME").toLowerCase());
			}
		} finally {
			rs.close();
		}
		// When metadata finds no columns under this name, nothing is altered.
		if (have.isEmpty()) {
			return;
		}
		List cols = new ArrayList();
		for (int i = 0; i < SYSTEM_COLUMNS.length; i++) {
			cols.add(SYSTEM_COLUMNS[i]);
		}
		if (sub) {
			cols.add(new String[] { "_foreignkey", "bigint" });
		}
		for (int i = 0; i < cols.size(); i++) {
			String[] c = (String[]) cols.get(i);
			// The column name is the table name plus the suffix, so table tb1 needs "tb1_owner".
			// One alter runs per missing column.
			if (!have.contains((tableName + c[0]).toLowerCase())) {
				db.executeUpdate("alter table " + tableName + " add " + tableName + c[0] + " " + c[1]);
			}
		}
	}

	/** Saves a new record; its id, or "" when a unique field's value is taken or the save fails. */
	public String save(HttpServletRequest request) {
		return write(request, null);
	}

	/** Saves the record Info_Id anew (its sub-table rows replaced); its id, or "" as save. */
	public String update(HttpServletRequest request) {
		return write(request, request.getParameter("Info_Id"));
	}

	/**
	 * A null recordId means insert; otherwise the row with that id is updated.
	 */
	private String write(HttpServletRequest request, String recordId) {
		String pageId = request.getParameter("Page_Id");
		String[][] main = new CustomFormBD().getTableIDAndName(pageId);
		if (main == null) {
			return "";
		}
		String tableName = main[0][1];
		HttpSession session = request.getSession(true);
		// String.valueOf turns a missing attribute into the text "null". For userId that text
		// reaches the whole-number owner column, where parseLong throws, so the save returns "".
		String userId = String.valueOf(session.getAttribute("userId"));
		String orgId = String.valueOf(session.getAttribute("orgId"));
		DbOpt db = new DbOpt();
		Connection con = null;
		try {
			con = db.getConnection();
			String dbName = con.getMetaData().getDatabaseProductName();
			// The system columns must exist before the insert or update below names them. This
			// runs before autocommit is switched off.
			reCreateTableFieldForMain(dbName, tableName, db);
			String[][] fields = fields(main[0][0], db);
			if (fields == null) {
				return "";
			}
			// The unique check runs before anything is written, so a clash returns "" with no
			// change.
			if (takenUnique(tableName, fields, request, recordId, db)) {
				return "";
			}
			con.setAutoCommit(false);
			List names = new ArrayList();
			List values = new ArrayList();
			// Only fields present in the request are written. Several values of one field are
			// stored comma-joined, so ticks "a" and "b" become "a,b".
			for (int i = 0; i < fields.length; i++) {
				String[] posted = request.getParameterValues(fields[i][0]);
				if (posted != null) {
					names.add(fields[i][0]);
					values.add(value(fields[i], join(posted)));
				}
			}
			// The full timestamp goes to _modifytime on update; its first 10 characters,
			// yyyy-MM-dd, go to _date on insert.
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			if (recordId == null) {
				recordId = getPrimaryKeyId(dbName, db);
				// The five fixed columns must match the five marks and the first five entries of
				// all, in the same order. The group column is stored as "".
				StringBuffer sql = new StringBuffer("insert into " + tableName + "(" + tableName + "_id," + tableName
						+ "_owner," + tableName + "_org," + tableName + "_group," + tableName + "_date");
				StringBuffer marks = new StringBuffer("?,?,?,?,?");
				List all = new ArrayList();
				all.add(new String[] { "l", recordId });
				all.add(new String[] { "l", userId });
				all.add(new String[] { "s", orgId });
				all.add(new String[] { "s", "" });
				all.add(new String[] { "s", now.substring(0, 10) });
				for (int i = 0; i < names.size(); i++) {
					sql.append(",").append(names.get(i));
					marks.append(",?");
					all.add(values.get(i));
				}
				executeUpdateSql(sql + ") values(" + marks + ")", all, con, null);
			} else {
				StringBuffer sql = new StringBuffer("update " + tableName + " set " + tableName + "_modifyemp=?,"
						+ tableName + "_modifytime=?");
				List all = new ArrayList();
				all.add(new String[] { "s", userId });
				all.add(new String[] { "s", now });
				for (int i = 0; i < names.size(); i++) {
					sql.append(",").append(names.get(i)).append("=?");
					all.add(values.get(i));
				}
				// The record id is bound last, after the modify columns and the posted fields, to
				// match the where clause.
				sql.append(" where " + tableName + "_id=?");
				all.add(new String[] { "l", recordId });
				executeUpdateSql(sql.toString(), all, con, null);
			}
			// Runs on both insert and update, before the commit, so a sub-table failure rolls the
			// main write back too.
			saveSubTables(pageId, recordId, request, db);
			con.commit();
			return recordId;
		} catch (Exception e) {
			// Any failure is logged and rolled back, and "" is returned. An error during the
			// rollback itself is ignored.
			logger.error("CustomFormSaveBD: " + e.getMessage(), e);
			try {
				if (con != null) {
					con.rollback();
				}
			} catch (Exception ex) {
			}
			return "";
		} finally {
			// Autocommit is restored and db is closed whatever happened, and failures here are
			// swallowed.
			try {
				if (con != null) {
					con.setAutoCommit(true);
				}
			} catch (Exception e) {
			}
			try {
				db.close();
			} catch (Exception e) {
			}
		}
	}

	/** The sub-tables' rows: those posted replace the record's earlier rows. */
	private void saveSubTables(String pageId, String recordId, HttpServletRequest request, DbOpt db) throws Exception {
		String[] tables = new CustomFormBD().getForeignTable(pageId);
		Connection con = db.getConnection();
		for (int t = 0; t < tables.length; t++) {
			String table = tables[t];
			// The sub-table's id is looked up by its name. A table with no ttable row or no fields
			// is skipped.
			String[][] ids = db.executeQueryToStrArr2("select table_id from ttable where table_name=?", 1, new Object[] { table });
			String[][] fields = ids == null ? null : fields(ids[0][0], db);
			if (fields == null) {
				continue;
			}
			reCreateTableFieldForSub(con.getMetaData().getDatabaseProductName(), table, db);
			// Deleting every earlier row that carries this foreign key first is what makes an
			// update replace the rows.
			db.executeUpdate("delete from " + table + " where " + table + "_foreignkey=?", new Object[] { new Long(recordId) });
			int rows = 0;
			for (int i = 0; i < fields.length; i++) {
				String[] posted = request.getParameterValues(fields[i][0]);
				// The row count is the longest posted array. If field a is posted 3 times and
				// field b twice, 3 rows are written and the third lacks b.
				rows = Math.max(rows, posted == null ? 0 : posted.length);
			}
			for (int r = 0; r < rows; r++) {
				StringBuffer sql = new StringBuffer("insert into " + table + "(" + table + "_id," + table + "_foreignkey");
				StringBuffer marks = new StringBuffer("?,?");
				List all = new ArrayList();
				// Each row takes its own new key.
				all.add(new String[] { "l", getPrimaryKeyId(null, db) });
				all.add(new String[] { "l", recordId });
				for (int i = 0; i < fields.length; i++) {
					String[] posted = request.getParameterValues(fields[i][0]);
					// A field becomes a column of row r only when it has a value at position r.
					if (posted != null && r < posted.length) {
						sql.append(",").append(fields[i][0]);
						marks.append(",?");
						all.add(value(fields[i], posted[r]));
					}
				}
				executeUpdateSql(sql + ") values(" + marks + ")", all, con, null);
			}
		}
	}

	/** Whether a unique field (field_only=1) is posted with a value another record holds. */
	private boolean takenUnique(String tableName, String[][] fields, HttpServletRequest request, String recordId, DbOpt db)
			throws Exception {
		for (int i = 0; i < fields.length; i++) {
			String v = request.getParameter(fields[i][0]);
			// Only the first posted value is checked, and only for fields whose field_only is "1".
			if ("1".equals(fields[i][2]) && v != null && v.length() > 0) {
				String cnt = db.executeQueryToStr("select count(*) from " + tableName + " where " + fields[i][0] + "=? and "
						+ tableName + "_id<>?", new Object[] { v, new Long(recordId == null ? "-1" : recordId) });
				if (cnt != null && !"0".equals(cnt)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The table's fields: {field_name, field_type, field_only}. */
	private String[][] fields(String tableId, DbOpt db) throws Exception {
		// Fields come in field_id order, and callers treat a null result as having no fields.
		return db.executeQueryToStrArr2("select field_name,field_type,field_only from tfield where field_table=? order by field_id",
				3, new Object[] { new Long(tableId) });
	}

	/** A posted value as the field's type stores it: numbers without their thousands commas. */
	private static String[] value(String[] field, String posted) {
		// field_type "1000000" binds as a whole number and "1000001" as a decimal; any other type
		// is text. For example "1,234.5" under 1000001 becomes "1234.5".
		if ("1000000".equals(field[1])) {
			return new String[] { "l", posted.replaceAll(",", "") };
		}
		if ("1000001".equals(field[1])) {
			return new String[] { "f", posted.replaceAll(",", "") };
		}
		return new String[] { "s", posted };
	}

	/**
	 * {"a","b"} gives "a,b", one value is unchanged, and an empty array gives "".
	 */
	private static String join(String[] values) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			b.append(i > 0 ? "," : "").append(values[i]);
		}
		return b.toString();
	}
}
