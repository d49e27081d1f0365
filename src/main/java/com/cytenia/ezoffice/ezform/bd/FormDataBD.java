/*
 * Turns a posted form into table rows: save and update both go through write. write finds the form
 * by p_wf_formKey and the session's domainId, builds one insert or update for the main table from
 * the form's field list, then, for each sub-table, deletes the record's rows and inserts one row
 * per posted index. Values travel as {tag, text} pairs ("l", "f" or "s") that
 * CustomFormSaveBD.executeUpdateSql binds on a connection whose autocommit write switches off, so
 * its commit or rollback decides those statements. updateStatus and deleteFormData issue their
 * statements through DbOpt directly.
 */
package com.cytenia.ezoffice.ezform.bd;

import com.cytenia.ezoffice.customForm.bd.CustomFormSaveBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.ui.UIBD;
import com.cytenia.ezoffice.ezform.util.FormHelper;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Saves what a form of the form engine posts into its tables: the form named by its code
 * (p_wf_formKey), the record by p_wf_recordId; the main table's fields read as FormHelper reads
 * a posted field, each sub-table's fields once per row. The status goes into &lt;table&gt;_workstatus.
 */
public class FormDataBD {

	private static Logger logger = Logger.getLogger(FormDataBD.class.getName());

	/** Saves a new record; its id, "" when the save fails. */
	public String save(HttpServletRequest request, Integer status) {
		return write(request, status, null);
	}

	/** Saves the record p_wf_recordId anew, its sub-table rows replaced. */
	public boolean update(HttpServletRequest request, Integer status) {
		// When p_wf_recordId is absent, recordId is null and write takes its insert branch, so a
		// new record is made and true is returned.
		return write(request, status, request.getParameter("p_wf_recordId")).length() > 0;
	}

	/** Sets the status (&lt;table&gt;_workstatus) of the record of the form named by its code; false when nothing is set. */
	public boolean updateStatus(String formCode, String domainId, String recordId, String status) {
		UIBD uibd = new UIBD();
		String formId = uibd.getFormIdByFormCode(formCode, domainId);
		// An unknown form code gives an empty formId, so no table lookup is made and the result is
		// false.
		String[][] main = formId.length() == 0 ? null : uibd.getTableIDAndName(formId);
		if (main == null) {
			return false;
		}
		DbOpt db = new DbOpt();
		try {
			// main[0][1] is the table name. A non-numeric status or recordId throws inside the try
			// and yields false, and a record id that matches no row also gives false.
			return db.executeUpdate("update " + main[0][1] + " set " + main[0][1] + "_workstatus=? where " + main[0][1] + "_id=?",
					new Object[] { new Long(status), new Long(recordId) }) > 0;
		} catch (Exception e) {
			logger.error("FormDataBD.updateStatus: " + e.getMessage(), e);
			return false;
		} finally {
			close(db);
		}
	}

	/** Deletes the records (ids comma-separated) of the form's main table with their sub-table rows: "1", or "0" on failure. */
	public String deleteFormData(String formId, String infoIds) {
		UIBD uibd = new UIBD();
		String[][] main = uibd.getTableIDAndName(formId);
		if (main == null) {
			return "0";
		}
		String[] subs = uibd.getForeignTables(formId);
		DbOpt db = new DbOpt();
		try {
			// A null infoIds throws here and yields "0"; blank parts are skipped, so "3,,5"
			// handles 3 and 5.
			String[] ids = infoIds.split(",");
			for (int i = 0; i < ids.length; i++) {
				if (ids[i].trim().length() == 0) {
					continue;
				}
				Long id = new Long(ids[i].trim());
				// Each record's sub-table rows are deleted before its main row.
				for (int j = 0; j < subs.length; j++) {
					db.executeUpdate("delete from " + subs[j] + " where " + subs[j] + "_foreignkey=?", new Object[] { id });
				}
				db.executeUpdate("delete from " + main[0][1] + " where " + main[0][1] + "_id=?", new Object[] { id });
			}
			return "1";
		} catch (Exception e) {
			logger.error("FormDataBD.deleteFormData: " + e.getMessage(), e);
			return "0";
		} finally {
			close(db);
		}
	}

	/** A new record id, from the key sequence the program takes ids from. */
	public String getPrimaryKeyId(String dbType, DbOpt db) throws Exception {
		return new CustomFormSaveBD().getPrimaryKeyId(dbType, db);
	}

	private String write(HttpServletRequest request, Integer status, String recordId) {
		HttpSession session = request.getSession(true);
		UIBD uibd = new UIBD();
		// A domainId missing from the session becomes the text "null".
		String formId = uibd.getFormIdByFormCode(request.getParameter("p_wf_formKey"), String.valueOf(session.getAttribute("domainId")));
		String[][] main = formId.length() == 0 ? null : uibd.getTableIDAndName(formId);
		String[][] fields = main == null ? null : uibd.getFormMainFields(formId);
		if (fields == null) {
			return "";
		}
		// Column [1] of the first row returned for the form is used as the table name.
		String table = main[0][1];
		CustomFormSaveBD saver = new CustomFormSaveBD();
		DbOpt db = new DbOpt();
		Connection con = null;
		try {
			con = db.getConnection();
			// Autocommit is off so that only the commit at the end, or the rollback in catch,
			// decides the statements run on con.
			con.setAutoCommit(false);
			String dbName = con.getMetaData().getDatabaseProductName();
			saver.reCreateTableFieldForMain(dbName, table, db);
			List names = new ArrayList();
			List values = new ArrayList();
			for (int i = 0; i < fields.length; i++) {
				// Column [3] of each field row is used as the column name, and column [5] as the
				// type code that value maps to a tag; v[2] is what gets stored.
				String[] v = FormHelper.getRequestParamValueByFieldName(fields[i][0], fields[i][3], fields[i][15], fields[i][5], request);
				names.add(fields[i][3]);
				values.add(value(fields[i][5], v[2]));
			}
			names.add(table + "_workstatus");
			// The status is the last column and is bound as "l"; a null status writes null.
			values.add(new String[] { "l", status == null ? null : status.toString() });
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			List all = new ArrayList();
			StringBuffer sql;
			if (recordId == null) {
				recordId = saver.getPrimaryKeyId(dbName, db);
				sql = new StringBuffer("insert into " + table + "(" + table + "_id," + table + "_owner," + table + "_org," + table
						+ "_date");
				all.add(new String[] { "l", recordId });
				all.add(new String[] { "l", String.valueOf(session.getAttribute("userId")) });
				all.add(new String[] { "s", String.valueOf(session.getAttribute("orgId")) });
				// The insert keeps only the first ten characters, "yyyy-MM-dd", while an update
				// stores the full time in _modifytime.
				all.add(new String[] { "s", now.substring(0, 10) });
				// Columns and markers grow together: three form fields give 4 fixed markers plus 3
				// plus 1 for the status, 8 in all.
				StringBuffer marks = new StringBuffer("?,?,?,?");
				for (int i = 0; i < names.size(); i++) {
					sql.append(",").append(names.get(i));
					marks.append(",?");
					all.add(values.get(i));
				}
				sql.append(") values(").append(marks).append(")");
			} else {
				// An update leaves the owner, org and date of the record as they are.
				sql = new StringBuffer("update " + table + " set " + table + "_modifyemp=?," + table + "_modifytime=?");
				all.add(new String[] { "s", String.valueOf(session.getAttribute("userId")) });
				all.add(new String[] { "s", now });
				for (int i = 0; i < names.size(); i++) {
					sql.append(",").append(names.get(i)).append("=?");
					all.add(values.get(i));
				}
				sql.append(" where " + table + "_id=?");
				// The record id is bound last, to match the trailing where.
				all.add(new String[] { "l", recordId });
			}
			saver.executeUpdateSql(sql.toString(), all, con, null);
			String[] subs = uibd.getForeignTables(formId);
			for (int t = 0; t < subs.length; t++) {
				String[][] subFields = uibd.getForeignFieldsByTableName(formId, subs[t]);
				// A sub-table with no fields is skipped, and its existing rows stay.
				if (subFields == null) {
					continue;
				}
				saver.reCreateTableFieldForSub(dbName, subs[t], db);
				// All of the record's rows go first, so on update the posted rows replace them.
				db.executeUpdate("delete from " + subs[t] + " where " + subs[t] + "_foreignkey=?", new Object[] { new Long(recordId) });
				int rows = 0;
				// The row count is the longest posted array: columns posting 3 and 2 values give 3
				// rows.
				for (int i = 0; i < subFields.length; i++) {
					String[] posted = request.getParameterValues(subFields[i][3]);
					rows = Math.max(rows, posted == null ? 0 : posted.length);
				}
				for (int r = 0; r < rows; r++) {
					StringBuffer sub = new StringBuffer("insert into " + subs[t] + "(" + subs[t] + "_id," + subs[t] + "_foreignkey");
					StringBuffer marks = new StringBuffer("?,?");
					List row = new ArrayList();
					// Every sub row takes its own new id from the sequence.
					row.add(new String[] { "l", saver.getPrimaryKeyId(dbName, db) });
					row.add(new String[] { "l", recordId });
					for (int i = 0; i < subFields.length; i++) {
						String[] posted = request.getParameterValues(subFields[i][3]);
						// A column with no value at index r is left out of that row's insert.
						if (posted != null && r < posted.length) {
							sub.append(",").append(subFields[i][3]);
							marks.append(",?");
							row.add(value(subFields[i][5], posted[r]));
						}
					}
					saver.executeUpdateSql(sub + ") values(" + marks + ")", row, con, null);
				}
			}
			con.commit();
			return recordId;
		} catch (Exception e) {
			logger.error("FormDataBD: " + e.getMessage(), e);
			// Rollback errors are ignored, so the original failure is the one logged.
			rollback(con);
			return "";
		} finally {
			if (con != null) {
				try {
					// Autocommit is put back before DbOpt is closed.
					con.setAutoCommit(true);
				} catch (Exception e) {
				}
			}
			close(db);
		}
	}

	private static void rollback(Connection con) {
		if (con == null) {
			return;
		}
		try {
			con.rollback();
		} catch (Exception e) {
		}
	}

	/** A posted value as the field's type stores it: numbers without their thousands commas. */
	private static String[] value(String type, String posted) {
		// "1,234" under type 1000000 becomes "1234", bound as "l"; type 1000001 is bound as "f";
		// any other type is bound as text unchanged, and null stays null.
		if ("1000000".equals(type)) {
			return new String[] { "l", posted == null ? null : posted.replaceAll(",", "") };
		}
		if ("1000001".equals(type)) {
			return new String[] { "f", posted == null ? null : posted.replaceAll(",", "") };
		}
		return new String[] { "s", posted };
	}

	/**
	 * Close errors are swallowed so they cannot hide the method's result.
	 */
	private static void close(DbOpt db) {
		try {
			db.close();
		} catch (Exception e) {
		}
	}
}
