/*
 * Reads form metadata and record values through DbOpt. Each public method builds a parameterised
 * query and hands it to rows or value, which open a fresh DbOpt per call, log any failure and
 * always close the connection. Callers therefore get null or "" both when nothing matches and when
 * the query fails. getSelectDataListByFieldId parses a field's data-source text, and userVariables
 * replaces the user tokens in the SQL with bound parameters before the query runs.
 */
package com.cytenia.service.api.ezform;

import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.ui.UIBD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 表单字段的接口程序: what the mobile API and the office-editing server ask of a form's tables,
 * fields and templates (TFIELD, TTABLE, the page's elements TELT in its main area "form1",
 * Template_File).
 */
public class TableFieldService {
	private static Logger logger = Logger.getLogger(TableFieldService.class.getName());

	/**
	 * The fields of the table: {field_name, field_desname, field_id, field_sequence, field_show,
	 * field_value, field_width, field_list, field_type, field_percent, field_def_setting,
	 * field_null}, in their order (the type and field_null where the sub-tables' field lists have
	 * them); null when the table has none.
	 */
	public String[][] getShow(String tableId, String domainId) {
		// Long.valueOf throws NumberFormatException on a non-numeric table id before any query
		// runs; field_id breaks ties in sequence.
		return rows("select field_name, field_desname, field_id, field_sequence, field_show, field_value, field_width, field_list, field_type,"
				+ " field_percent, field_def_setting, field_null from tfield where field_table=? order by field_sequence, field_id", 12,
				new Object[] { Long.valueOf(tableId) });
	}

	/**
	 * The fields of the page's main area (form1): {elt_name, field_id, field_name, field_desname,
	 * field_value, field_show, field_type, field_len, field_null, field_default, field_def_setting};
	 * null when it has none.
	 */
	public String[][] getPageField(String pageId) {
		// distinct removes the duplicates the joins produce, and an element is matched to its
		// field by elt_table equal to field_name.
		return rows("select distinct a.elt_name, c.field_id, c.field_name, c.field_desname, c.field_value, c.field_show, c.field_type, c.field_len,"
				+ " c.field_null, c.field_default, c.field_def_setting from telt a, tarea b, tfield c, ttable d where a.page_id=? and a.area_id=b.area_id"
				+ " and b.area_name='form1' and b.area_table=d.table_name and c.field_table=d.table_id and a.elt_table=c.field_name", 11,
				new Object[] { Long.valueOf(pageId) });
	}

	/** The display name of the (sub) table; "" when there is no such table. */
	public String getSubTableNameCN(String subTableName) {
		return value("select table_desname from ttable where table_name=?", subTableName);
	}

	/**
	 * The file type (extension, such as ".doc") of the office template with the record id, as saved
	 * in Template_File; "" when there is no such template.
	 */
	public String getDocType(String templateId) {
		return value("select FileType from Template_File where RecordID=?", templateId);
	}

	/**
	 * The fields hidden from the first step of the (legacy workflow) process map.get("processId"),
	 * as "$field_name$" each (WF_WORKFLOWHIDECONTROL holds their ids); "" when none. The flag is
	 * not read: its one caller passes false.
	 */
	public String getFirstConcealFieldString(Map map, boolean flag) {
		String processId = map.get("processId") == null ? "" : map.get("processId").toString().trim();
		// An id such as "" or "12a" returns "" without running a query.
		if (!processId.matches("[0-9]+")) {
			return "";
		}
		String[][] names = rows("select t.field_name from tfield t, wf_workflowHideControl h where t.field_id=h.hideControlField"
				+ " and h.wf_workflowprocess_id=? order by t.field_id", 1, new Object[] { Long.valueOf(processId) });
		StringBuffer fields = new StringBuffer();
		// When the query finds no rows, or fails, names is null and the result is "".
		for (int i = 0; names != null && i < names.length; i++) {
			fields.append("$").append(names[i][0]).append("$");
		}
		return fields.toString();
	}

	/**
	 * A field's value in the record infoId of tableName (its id column tableName_id), as the form
	 * shows it: {value, stored value, the field's field_value (its choices or expression)}. The
	 * shown text of a choice (show 103, 104, 105, 402) is its label, of a person, organisation,
	 * subject or number picker (210, 211, 212, 214, 704, 705: "names;ids") its names; a writable
	 * field gets the stored value itself, which its control takes. A new record (infoId -1 or
	 * empty) has no value. The domain and the last argument do not change the answer.
	 */
	public String[] getFieldValueWithShowVal(String fieldName, String infoId, String tableName, String domainId, String fieldId,
			boolean isWritable, String userId, String type) {
		String[][] field = rows("select field_show, field_value from tfield where field_id=?", 2,
				new Object[] { Long.valueOf(fieldId.trim()) });
		// A missing field leaves show as "", so neither conversion below applies.
		String show = field == null || field[0][0] == null ? "" : field[0][0];
		String setting = field == null || field[0][1] == null ? "" : field[0][1];
		String stored = "";
		// Only an id made of digits is looked up, so "-1" or an empty id leaves stored as "".
		if (infoId != null && infoId.trim().matches("[0-9]+")) {
			String[][] v = rows("select " + fieldName + " from " + tableName + " where " + tableName + "_id=?", 1,
					new Object[] { Long.valueOf(infoId.trim()) });
			stored = v == null || v[0][0] == null ? "" : v[0][0];
		}
		String shown = stored;
		// Wrapping show in commas keeps a code such as "10" from matching inside "103".
		if (",103,104,105,402,".indexOf("," + show + ",") != -1 && stored.length() > 0) {
			shown = new CustomFormBD().getFieldShowValue(fieldName, show, stored, fieldId);
		} else if (",210,211,212,214,704,705,".indexOf("," + show + ",") != -1 && stored.indexOf(";") != -1) {
			// A picker value "A,B;3,4" shows as "A,B", the part before the first semicolon.
			shown = stored.substring(0, stored.indexOf(";"));
		}
		return new String[] { isWritable ? stored : shown, stored, setting };
	}

	/**
	 * A page of 15, from the record offset, of the choices of a field (its data source in
	 * field_value: "@[..][TABLE.COLUMN]" or "$@[..][TABLE.COLUMN]", the rows of that table by their
	 * TABLE_id, filtered and ordered by its field_sql, where :SYS_USER_ID, :SYS_USER_ACCOUNT and
	 * :SYS_ORG_ID stand for the user's; an outside data source (field_intype 1); else fixed
	 * "value/text;..."): {count of all as text, {the field's name}, {value, text}[]}; null when
	 * there is no such field.
	 */
	public List getSelectDataListByFieldId(String userId, String fieldId, int offset) {
		String[][] field = rows("select field_desname, field_value, field_intype, field_sql from tfield where field_id=?", 4,
				new Object[] { Long.valueOf(fieldId.trim()) });
		if (field == null) {
			return null;
		}
		String source = field[0][1] == null ? "" : field[0][1];
		List data = new ArrayList();
		if ("1".equals(field[0][2])) {
			String[][] outside = new UIBD().getDataValueFromDSWithFieldId(fieldId);
			for (int i = 0; outside != null && i < outside.length; i++) {
				data.add(new String[] { outside[i][0], outside[i][0] });
			}
		} else if ((source.startsWith("@") || source.startsWith("$@")) && source.indexOf("][") != -1) {
			// For source "@[x][T.C]", the text after "][" with the last character dropped is
			// "T.C", which gives table T and column C.
			String tc = source.substring(source.indexOf("][") + 2, source.length() - 1);
			String table = tc.substring(0, tc.indexOf("."));
			String column = tc.substring(tc.indexOf(".") + 1);
			// Without field_sql the choices are ordered by the column; otherwise field_sql is
			// appended after a single space, so it has to begin with its own where or order by.
			String where = field[0][3] == null || field[0][3].trim().length() == 0 ? " order by " + column : " " + field[0][3];
			List params = new ArrayList();
			where = userVariables(where, userId, params);
			String[][] r = rows("select " + table + "_id, " + column + " from " + table + where, 2, params.toArray());
			for (int i = 0; r != null && i < r.length; i++) {
				data.add(new String[] { r[i][0], r[i][1] });
			}
		} else {
			String[] items = source.split(";");
			for (int i = 0; i < items.length; i++) {
				if (items[i].trim().length() == 0) {
					continue;
				}
				int slash = items[i].indexOf("/");
				// "1/Yes" gives {1, Yes}, while "Yes", "/x" or "x/" becomes both value and text.
				data.add(slash > 0 && slash < items[i].length() - 1 ? new String[] { items[i].substring(0, slash),
						items[i].substring(slash + 1) } : new String[] { items[i], items[i] });
			}
		}
		// A negative offset counts as 0 and an offset past the end gives an empty page. For 40
		// choices at offset 30, the page holds items 30 to 39 and the count is "40".
		int from = Math.max(offset, 0);
		int to = Math.min(from + 15, data.size());
		String[][] page = new String[Math.max(to - from, 0)][];
		for (int i = from; i < to; i++) {
			page[i - from] = (String[]) data.get(i);
		}
		List result = new ArrayList();
		result.add(String.valueOf(data.size()));
		result.add(new String[] { field[0][0] });
		result.add(page);
		return result;
	}

	/** Puts a parameter for each of the user's variables in the SQL, in their order. */
	private static String userVariables(String sql, String userId, List params) {
		// Each pass finds the earliest remaining token, replaces it with "?" and adds the matching
		// value, so the parameters line up with the placeholders.
		String[] names = { ":SYS_USER_ID", ":SYS_USER_ACCOUNT", ":SYS_ORG_ID" };
		String[][] user = null;
		StringBuffer out = new StringBuffer();
		int at = 0;
		while (true) {
			int next = -1;
			int kind = -1;
			for (int k = 0; k < names.length; k++) {
				int p = sql.indexOf(names[k], at);
				if (p != -1 && (next == -1 || p < next)) {
					next = p;
					kind = k;
				}
			}
			if (next == -1) {
				break;
			}
			// The user row is read once, and only if a token occurs; index kind picks emp_id,
			// useraccounts or org_id from the first row. If that lookup returns nothing, every
			// parameter is "".
			if (user == null) {
				user = rows("select e.emp_id, e.useraccounts, u.org_id from org_employee e, org_organization_user u where e.emp_id=u.emp_id"
						+ " and e.emp_id=?", 3, new Object[] { Long.valueOf(userId.trim()) });
			}
			out.append(sql, at, next).append("?");
			params.add(user == null ? "" : user[0][kind]);
			// The scan resumes just past the replaced token.
			at = next + names[kind].length();
		}
		return out.append(sql.substring(at)).toString();
	}

	/**
	 * rows returns every column as text; on error it logs the SQL and returns null.
	 */
	private static String[][] rows(String sql, int columns, Object[] params) {
		DbOpt db = new DbOpt();
		try {
			return db.executeQueryToStrArr2(sql, columns, params);
		} catch (Exception e) {
			logger.error(sql + ": " + e.getMessage(), e);
			return null;
		} finally {
			close(db);
		}
	}

	/**
	 * A null result becomes "", as does any failure after it is logged.
	 */
	private static String value(String sql, String param) {
		DbOpt db = new DbOpt();
		try {
			String value = db.executeQueryToStr(sql, new Object[] { param });
			return value == null ? "" : value;
		} catch (Exception e) {
			logger.error(sql + ": " + e.getMessage(), e);
			return "";
		} finally {
			close(db);
		}
	}

	/**
	 * A failure to close is logged rather than thrown, so it cannot replace the result being
	 * returned.
	 */
	private static void close(DbOpt db) {
		try {
			db.close();
		} catch (Exception e) {
			logger.error("close: " + e.getMessage(), e);
		}
	}
}
