package com.cytenia.service.api.ezform;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import org.apache.log4j.Logger;

/**
 * 表单字段的接口程序: what the mobile API and the office-editing server ask of a form's tables,
 * fields and templates (TFIELD, TTABLE, the page's elements TELT in its main area "form1",
 * Template_File).
 */
public class TableFieldService {
	private static Logger logger = Logger.getLogger(TableFieldService.class.getName());

	/**
	 * The fields of the table: {field_name, field_desname, field_id, field_type, field_show,
	 * field_value, field_width, field_list, field_sequence, field_percent, field_def_setting,
	 * field_len}, in their order; null when the table has none.
	 */
	public String[][] getShow(String tableId, String domainId) {
		return rows("select field_name, field_desname, field_id, field_type, field_show, field_value, field_width, field_list, field_sequence,"
				+ " field_percent, field_def_setting, field_len from tfield where field_table=? order by field_sequence, field_id", 12,
				new Object[] { Long.valueOf(tableId) });
	}

	/**
	 * The fields of the page's main area (form1): {elt_name, field_id, field_name, field_desname,
	 * field_value, field_show, field_type, field_len, field_null, field_default, field_def_setting};
	 * null when it has none.
	 */
	public String[][] getPageField(String pageId) {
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

	private static void close(DbOpt db) {
		try {
			db.close();
		} catch (Exception e) {
			logger.error("close: " + e.getMessage(), e);
		}
	}
}
