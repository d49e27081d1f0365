/*
 * Reads form and custom-table metadata with parameterized SQL. Every public method builds a
 * statement and hands it to query(). query() opens its own DbOpt unless the caller passes one, and
 * returns the rows as String[][]; null stands for both no rows and a failure. The field lists
 * share one 31-column select and one join, so callers index every field row the same way. id()
 * turns string ids into Long parameters, and first() takes the first cell of a one-column result.
 * getDataValueFromDSWithFieldId is the one path that leaves this database: it runs a field's own
 * SQL on that field's data source.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.component.extds.DBTools;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.util.FormHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * What the form engine reads about its forms (EZ_FORM, EZ_FORM_TABLE, EZ_FORM_FIELD) and the
 * custom tables and fields they show (TTABLE, TFIELD, TSHOW).
 *
 * <p>A field comes as a row of 31 columns: 0 field_id, 1 field_code, 2 field_desname,
 * 3 field_name, 4 field_table, 5 field_type, 6 field_len, 7 field_ref, 8 field_null,
 * 9 field_index, 10 field_sort, 11 field_default, 12 field_des, 13 field_only, 14 field_updata,
 * 15 field_show, 16 field_value, 17 field_width, 18 field_percent, 19 field_intype, 20 field_ds,
 * 21 field_sql, 22 field_def_setting, 23 table_name, 24 show_id, 25 field_hide,
 * 26 field_sequence, 27 sys_attr, 28 field_decnum, 29 and 30 (view attachments, signature) empty,
 * as no column holds them.
 */
public class UIBD {

	private static Logger logger = Logger.getLogger(UIBD.class.getName());

	/**
	 * The two '' literals pad each row to FIELD_COUNT columns. This list and FIELD_COUNT are
	 * passed together as the column count, so adding or removing a column means changing both and
	 * every index callers use.
	 */
	private static final String FIELD_COLUMNS = "d.field_id,d.field_code,d.field_desname,d.field_name,d.field_table,"
			+ "d.field_type,d.field_len,d.field_ref,d.field_null,d.field_index,d.field_sort,d.field_default,d.field_des,"
			+ "d.field_only,d.field_updata,d.field_show,d.field_value,d.field_width,d.field_percent,d.field_intype,"
			+ "d.field_ds,d.field_sql,d.field_def_setting,e.table_name,f.show_id,d.field_hide,d.field_sequence,"
			+ "d.sys_attr,d.field_decnum,'',''";

	private static final int FIELD_COUNT = 31;

	/** The fields of the form's tables (b: ez_form_table, d: tfield, e: ttable, f: tshow). */
	private static final String FORM_FIELDS = "select " + FIELD_COLUMNS
			+ " from ez_form_table b, ez_form_field c, tfield d, ttable e, tshow f where b.form_id=? and b.id=c.form_table_id"
			+ " and c.field_id=d.field_id and b.table_id=e.table_id and d.field_table=e.table_id and d.field_show=f.show_id";

	/**
	 * Orders by form table, then form field, then field sequence. field_id breaks ties, so two
	 * fields with the same sequence keep a fixed order.
	 */
	private static final String FIELD_ORDER = " order by b.sort_no, c.sort_no, d.field_sequence, d.field_id";

	/** The form's main table: {{table_id, table_name}}. */
	public String[][] getTableIDAndName(String formId) {
		// Returns null when the form has no main table or the query fails.
		return query("select e.table_id,e.table_name from ez_form_table b, ttable e where b.form_id=? and b.table_id=e.table_id"
				+ " and b.is_main_table='1'", 2, new Object[] { id(formId) }, null);
	}

	/** The main table of the form (form_type 0) with the code: {{table_id, table_name}}. */
	public String[][] getTableIDAndNameByFormCode(String formCode) {
		return query("select t.table_id,t.table_name from ez_form form, ez_form_table ft, ttable t where form.form_id=ft.form_id"
				+ " and ft.table_id=t.table_id and form.form_code=? and form.form_type='0' and ft.is_main_table='1'", 2,
				new Object[] { formCode }, null);
	}

	public String getFormIdByFormCode(String formCode, String domainId) {
		// Returns "" when no form matches. A null or non-numeric domainId throws
		// NumberFormatException or NullPointerException before the query runs, because id() is
		// evaluated outside query's try.
		return first(query("select form_id from ez_form where form_code=? and domain_id=?", 1,
				new Object[] { formCode, id(domainId) }, null));
	}

	public String getFormCodeByFormId(String formId, String domainId) {
		// Both ids go through id(), so each must be numeric; no match gives "".
		return first(query("select form_code from ez_form where form_id=? and domain_id=?", 1,
				new Object[] { id(formId), id(domainId) }, null));
	}

	/** The fields of the form's main table. */
	public String[][] getFormMainFields(String formId) {
		return query(FORM_FIELDS + " and b.is_main_table='1'" + FIELD_ORDER, FIELD_COUNT, new Object[] { id(formId) }, null);
	}

	/** The fields of all the form's tables, main table first. */
	public String[][] getFormAllFields(String formId) {
		// is_main_table '1' sorts before '0' in descending order, which puts the main table's
		// fields first.
		return query(FORM_FIELDS + " order by b.is_main_table desc, b.sort_no, c.sort_no, d.field_sequence, d.field_id",
				FIELD_COUNT, new Object[] { id(formId) }, null);
	}

	/**
	 * The form's fields on the tables of the workflow module: fieldSource "0" the main table, "1"
	 * the sub-tables, null both; sysAttr, when given, the fields' sys_attr.
	 */
	public String[][] getFormFieldsByWfModuleId(String formId, String wfModuleId, String fieldSource, String sysAttr) {
		List params = new ArrayList();
		params.add(id(formId));
		String sql = FORM_FIELDS + " and e.wf_module_id=?";
		params.add(id(wfModuleId));
		if (fieldSource != null) {
			sql += " and b.is_main_table=?";
			// fieldSource "0" selects is_main_table '1'. Any other non-null value, "1" or
			// otherwise, selects '0'.
			params.add("0".equals(fieldSource) ? "1" : "0");
		}
		if (sysAttr != null) {
			sql += " and d.sys_attr=?";
			params.add(sysAttr);
		}
		return query(sql + FIELD_ORDER, FIELD_COUNT, params.toArray(), null);
	}

	/**
	 * The fields of the domain's tables of the workflow module, in their order; sysAttr, when
	 * given, their sys_attr; fieldName, when given, only that field.
	 */
	public String[][] getFieldsByWfModuleId(String wfModuleId, String domainId, String sysAttr, String fieldName) {
		List params = new ArrayList();
		// There is no form join here, so every field of every table of the module in that domain
		// is returned.
		String sql = "select " + FIELD_COLUMNS + " from tfield d, ttable e, tshow f where d.field_table=e.table_id"
				+ " and d.field_show=f.show_id and e.wf_module_id=? and e.domain_id=?";
		params.add(id(wfModuleId));
		params.add(id(domainId));
		if (sysAttr != null) {
			sql += " and d.sys_attr=?";
			params.add(sysAttr);
		}
		if (fieldName != null) {
			sql += " and d.field_name=?";
			params.add(fieldName);
		}
		return query(sql + " order by d.field_sequence, d.field_id", FIELD_COUNT, params.toArray(), null);
	}

	/** The values of the record id in the table, keyed by the fields' names in lower case. */
	public Map getMainDataById(String id, String tableName, String[][] fields, String wfModuleId) {
		Map result = new HashMap();
		// The guard returns an empty map for no fields or for an id that is not all digits. " 42 "
		// passes because it is trimmed first.
		if (fields == null || fields.length == 0 || id == null || !id.trim().matches("[0-9]+")) {
			return result;
		}
		StringBuffer sql = new StringBuffer("select ");
		for (int i = 0; i < fields.length; i++) {
			// Column i of the select is fields[i][3] (field_name), so row[0][i] lines up with
			// fields[i] in the loop below.
			sql.append(i > 0 ? "," : "").append(fields[i][3]);
		}
		// The key column is the table name plus "_id"; for table tbl_x it is tbl_x_id.
		sql.append(" from ").append(tableName).append(" where ").append(tableName).append("_id=?");
		String[][] row = query(sql.toString(), fields.length, new Object[] { id(id) }, null);
		// Only the first row is read. When no row matches, row is null and the map stays empty.
		for (int i = 0; row != null && i < fields.length; i++) {
			result.put(fields[i][3].toLowerCase(), row[0][i]);
		}
		return result;
	}

	/** The names of the form's sub-tables. */
	public String[] getForeignTables(String formId) {
		String[][] t = query("select e.table_name from ez_form_table b, ttable e where b.form_id=? and b.table_id=e.table_id"
				+ " and b.is_main_table='0' order by b.sort_no, b.id", 1, new Object[] { id(formId) }, null);
		// A null result becomes an empty array, so callers can loop without a null check.
		String[] names = new String[t == null ? 0 : t.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = t[i][0];
		}
		return names;
	}

	/** The fields the form shows of one of its sub-tables. */
	public String[][] getForeignFieldsByTableName(String formId, String tableName) {
		return query(FORM_FIELDS + " and e.table_name=?" + FIELD_ORDER, FIELD_COUNT, new Object[] { id(formId), tableName }, null);
	}

	/** The fields whose values the sub-tables' computed fields (show 203, 803 without "@[") are made of. */
	public String[] getForeignComputeFields(String formId, DbOpt dbopt) {
		// distinct removes formulas repeated across tables. The connection is the caller's when
		// dbopt is given.
		String[][] t = query("select distinct d.field_value,d.field_show from ez_form_table b, ttable e, tfield d where b.form_id=?"
				+ " and b.is_main_table='0' and b.table_id=e.table_id and d.field_table=e.table_id and d.field_show in (203,803)", 2,
				new Object[] { id(formId) }, dbopt);
		List names = new ArrayList();
		for (int i = 0; t != null && i < t.length; i++) {
			String value = t[i][0];
			// Blank formulas are skipped. So are show-803 formulas starting with "@[", which are
			// not split into names.
			if (value == null || value.trim().length() == 0 || ("803".equals(t[i][1]) && value.startsWith("@["))) {
				continue;
			}
			// Splits on operators, parentheses and commas. "(a+b)*2" yields "", "a", "b", "2"; the
			// blank is dropped and "a", "b", "2" are kept in first-seen order without duplicates,
			// numbers included.
			String[] parts = value.split("[-+*/(),]+");
			for (int j = 0; j < parts.length; j++) {
				if (parts[j].trim().length() > 0 && !names.contains(parts[j].trim())) {
					names.add(parts[j].trim());
				}
			}
		}
		return (String[]) names.toArray(new String[names.size()]);
	}

	/** "setComputeForeignField();" when a sub-table's computed field is made of the field, else "". */
	public String getForeignComputeFieldJS(String formId, String fieldName) {
		// Each call runs the query again; no result is kept between calls.
		String[] names = getForeignComputeFields(formId, null);
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(fieldName)) {
				return "setComputeForeignField();";
			}
		}
		return "";
	}

	/** The fields that the table's total line adds up (table_totfield): {{field_name, field_desname}}; null for none. */
	public String[][] getTotalFieldByTableName(String tableName, String domainId) {
		return getTotalFieldByTableName(tableName, domainId, null);
	}

	public String[][] getTotalFieldByTableName(String tableName, String domainId, DbOpt dbopt) {
		// Only the first ttable row with that name is used. table_totfield is read as a
		// comma-separated list of field names.
		String[][] t = query("select table_id,table_totfield from ttable where table_name=?", 2, new Object[] { tableName }, dbopt);
		if (t == null || t[0][1] == null || t[0][1].trim().length() == 0) {
			return null;
		}
		List rows = new ArrayList();
		String[] names = t[0][1].split(",");
		for (int i = 0; i < names.length; i++) {
			// There is one lookup per listed name, each trimmed. A name with no field in that
			// table is left out.
			String[][] f = query("select field_name,field_desname from tfield where field_table=? and field_name=?", 2,
					new Object[] { id(t[0][0]), names[i].trim() }, dbopt);
			if (f != null) {
				rows.add(f[0]);
			}
		}
		// An empty result is returned as null, not as an empty array.
		return rows.isEmpty() ? null : (String[][]) rows.toArray(new String[rows.size()][]);
	}

	/** The fields (show 302) of the field's table that write another field out in capitals: {field_name, field_value, field_table}. */
	public String[][] getField302(String fieldId, String domainId) {
		return query("select field_name,field_value,field_table from tfield where field_show=302 and field_table in"
				+ " (select field_table from tfield where field_id=? and domain_id=?)", 3, new Object[] { id(fieldId), id(domainId) }, null);
	}

	public String[][] getField302ByTableId(String tableId, String domainId, DbOpt dbopt) {
		return query("select field_name,field_value,field_table from tfield where field_show=302 and field_table=?", 3,
				new Object[] { id(tableId) }, dbopt);
	}

	/** The computed fields (show 203) of the table whose formula names value: {field_name, field_value, field_table}. */
	public String[][] getField203(String value, String tableId, String domainId) {
		return getField203(value, tableId, domainId, null);
	}

	public String[][] getField203(String value, String tableId, String domainId, DbOpt dbopt) {
		// Matching is by substring (LIKE '%value%'). The value "amt" therefore also matches a
		// formula that names "amt2".
		return query("select field_name,field_value,field_table from tfield where field_show=203 and field_table=?"
				+ " and field_value like ?", 3, new Object[] { id(tableId), "%" + value + "%" }, dbopt);
	}

	/** The field's whole TFIELD row, in the columns' order (field_value at 19). */
	public String[][] getFieldInfoByFieldId(String fieldId) {
		return query("select field_id,field_code,field_desname,field_name,field_model,field_table,field_type,field_len,field_ref,"
				+ "field_index,field_null,field_sort,field_only,field_default,field_updata,field_des,field_list,field_width,"
				+ "field_show,field_value,field_limit,field_owner,field_date,domain_id,field_hide,field_sequence,field_query,"
				+ "field_codevalue,sys_attr,field_percent,field_intype,field_ds,field_sql,field_def_setting from tfield"
				+ " where field_id=?", 34, new Object[] { id(fieldId) }, null);
	}

	/** {field_intype, field_ds, field_sql, field_value, field_def_setting, field_show, field_desname, field_name}. */
	public String[][] getFieldExtInfoByFieldId(String fieldId) {
		return query("select field_intype,field_ds,field_sql,field_value,field_def_setting,field_show,field_desname,field_name"
				+ " from tfield where field_id=?", 8, new Object[] { id(fieldId) }, null);
	}

	/** The rows that the field's query (field_sql) gives on its outside data source (field_ds). */
	public String[][] getDataValueFromDSWithFieldId(String fieldId) {
		return getDataValueFromDSWithFieldId(fieldId, new HashMap());
	}

	/** As above, the query's parameters (system values, form fields) filled from formData. */
	public String[][] getDataValueFromDSWithFieldId(String fieldId, Map formData) {
		String[][] ext = getFieldExtInfoByFieldId(fieldId);
		// Returns null when the field is unknown, has no data source, or has blank SQL.
		if (ext == null || ext[0][1] == null || ext[0][2] == null || ext[0][2].trim().length() == 0) {
			return null;
		}
		// ext[0][1] (field_ds) selects the data source. The DBTools connection is closed in
		// finally, and any close error is ignored.
		DBTools db = new DBTools(ext[0][1]);
		try {
			// FormHelper.processSQLWithParam fills the stored SQL from formData before it runs. A
			// failure is logged and gives null.
			return db.executeQueryToStrArr2(FormHelper.processSQLWithParam(ext[0][2], formData));
		} catch (Exception e) {
			logger.error("UIBD.getDataValueFromDSWithFieldId: " + e.getMessage(), e);
			return null;
		} finally {
			try {
				db.close();
			} catch (Exception e) {
			}
		}
	}

	/** The stored name of the user's signature image. */
	public String getDealWithUserSignImg(String userId) {
		return first(query("select signatureimgsavename from org_employee where emp_id=?", 1, new Object[] { id(userId) }, null));
	}

	/**
	 * Trims, then parses: " 7 " gives 7. null throws NullPointerException and "abc" throws
	 * NumberFormatException.
	 */
	private static Long id(String s) {
		return new Long(s.trim());
	}

	/**
	 * Gives "" when there is no row or the first cell is null.
	 */
	private static String first(String[][] t) {
		return t == null || t[0][0] == null ? "" : t[0][0];
	}

	/** The query's rows (null for none), on the caller's connection when it hands one in. */
	private String[][] query(String sql, int columns, Object[] params, DbOpt given) {
		// Ownership: query closes only a connection it opened itself. A connection handed in stays
		// open, so a caller can run several queries on one connection. Errors are logged together
		// with the SQL and returned as null.
		DbOpt dbopt = given;
		try {
			if (dbopt == null) {
				dbopt = new DbOpt();
			}
			return dbopt.executeQueryToStrArr2(sql, columns, params);
		} catch (Exception e) {
			logger.error("UIBD: " + e.getMessage() + " in " + sql, e);
			return null;
		} finally {
			if (given == null && dbopt != null) {
				try {
					dbopt.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
