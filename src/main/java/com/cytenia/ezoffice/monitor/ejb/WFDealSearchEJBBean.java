/*
 * Reads form and field metadata for a workflow search. It maps a form code to its main or
 * secondary tables, lists a table's list, query and total fields, runs ad-hoc SQL, and turns
 * stored field codes into display labels. Each method opens its own DbOpt or pooled connection,
 * runs one or more queries and closes it in a finally block, so no state is shared between calls
 * except the static logger. Errors are logged and swallowed, so callers get null, an empty list or
 * "&nbsp;" instead of an exception.
 */
package com.cytenia.ezoffice.monitor.ejb;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WFDealSearchEJBBean {
	private static Logger logger = Logger
			.getLogger(WFDealSearchEJBBean.class.getName());

	public WFDealSearchEJBBean() {}

	/**
	 * Returns the first element of the one-column result, or null when the query yields no rows.
	 */
	private String queryFirstValue(DbOpt dbopt, String sql, Object[] params)
			throws Exception {
		String[] values = dbopt.executeQueryToStrArr1(sql, params);
		if (values == null || values.length == 0)
			return null;
		return values[0];
	}

	/**
	 * Each row is [table id, table name, is_main_table] for the main table of a type '0' form with
	 * this code. Because the query filters is_main_table='1', the third column is always "1".
	 * Returns null when the query fails.
	 */
	public String[][] getTableIDAndName(String formCode) {
		logger.debug("formCode:" + formCode);
		DbOpt dbopt = null;

		String[][] result = null;
		try {
			dbopt = new DbOpt();

			Object[] params = { formCode };
			String sql = "select t.TABLE_ID,t.table_name, ft.is_main_table from ez_form form,ez_form_table ft,ttable t  where form.form_id=ft.form_id and ft.table_id=t.table_id and form.form_code=? and form.form_type='0' and ft.is_main_table='1'";
			result = dbopt.executeQueryToStrArr2(sql, params);
		} catch (Exception e) {
			logger.error("WFDealSearchEJBBean error on getTableIDAndName information:"
					+ e.getMessage());
		} finally {
			try {
				if (dbopt != null)
					dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Uses the same join as getTableIDAndName but returns only the first distinct table name, or
	 * null when none matches or the query fails.
	 */
	public String getTableName(String formCode) {
		DbOpt dbopt = null;
		String result = null;
		try {
			dbopt = new DbOpt();
			String sql = "select distinct t.table_name from ez_form form, ez_form_table ft, ttable t  where form.form_id=ft.form_id and ft.table_id=t.table_id and form.form_code=?"
					+ " and form.form_type='0'"
					+ " and ft.is_main_table='1'";
			result = queryFirstValue(dbopt, sql, new Object[] { formCode });
		} catch (Exception e) {
			logger.error("WFDealSearchEJBBean error on getTableIDAndName information:"
					+ e.getMessage());
		} finally {
			try {
				if (dbopt != null)
					dbopt.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	public String[][] getListField(String tableId) {
		String[][] list = null;
		DbOpt dbopt = null;
		// The placeholder option text and the empty string are both turned into "-1", so the query
		// is bound to that id instead of a blank one.
		if (("--请选择--".equals(tableId)) || ("".equals(tableId)))
			tableId = "-1";
		try {
			dbopt = new DbOpt();
			// Only fields flagged field_list=1 are returned, ordered by field_SEQUENCE. Each row
			// holds id, description, name, width, show, value and type, in that order.
			String sql = "select a.field_id,a.field_desname,a.field_name,a.field_width,a.field_show,a.field_value,field_type from tfield a where a.field_list=1 and a.field_table=?"
					+ " order by field_SEQUENCE asc";
			list = dbopt.executeQueryToStrArr2(sql, new Object[] { tableId });
		} catch (Exception e) {
			logger.error("WFDealSearchEJBBean error on getListField information:"
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				if (dbopt != null)
					dbopt.close();
			} catch (SQLException e) {
			}
		}
		return list;
	}

	public String[][] getQueryField(String tableId) {
		String[][] list = null;
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			// The first half finds query fields of the tables linked through tlimit, where this
			// table is limit_table and theirs is limit_prytable. The second half adds this table's
			// own query fields. UNION drops duplicate rows, and both placeholders are bound to the
			// same tableId.
			String sql = " select distinct a.field_id,a.field_desname,a.field_name,a.field_show,a.field_value from tfield a,tlimit b where a.field_query = 1 and a.field_table=b.limit_prytable and b.limit_table=?"
					+ " union select distinct a.field_id,a.field_desname,a.field_name,"
					+ "a.field_show,a.field_value from tfield a where a.field_query = 1 and a.field_table =?";
			list = dbopt.executeQueryToStrArr2(sql, new Object[] { tableId, tableId });
			dbopt.close();
		} catch (Exception e) {
			logger.error("WFDealSearchEJBBean error on getQueryField information:"
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				if (dbopt != null)
					dbopt.close();
			} catch (SQLException e) {
			}
		}
		return list;
	}

	public String[][] getQueryFieldHTML(String tableId) {
		String[][] fieldTemp = null;
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			StringBuffer fileldSql = new StringBuffer("");
			// Builds the same union as getQueryField, but joins TSHOW so that only fields whose
			// field_show has a matching SHOW_ID are kept. The column order also differs: id, show,
			// type, name, value.
			fileldSql
					.append(" select distinct a.field_id,a.field_show,a.field_type,a.field_name,a.field_value  from tfield a,tlimit b,TSHOW c");
			fileldSql.append(" where a.field_query = 1 ");
			fileldSql.append(" and a.field_table=b.limit_prytable and b.limit_table= ?");
			fileldSql.append(" and a.FIELD_SHOW=c.SHOW_ID ");
			fileldSql.append(" union  ");
			fileldSql
					.append(" select distinct a.field_id,a.field_show,a.field_type,a.field_name,a.field_value   from tfield a,TSHOW c");
			fileldSql.append(" where a.field_query = 1 ");
			fileldSql.append(" and a.FIELD_SHOW=c.SHOW_ID and a.field_table = ?");
			fieldTemp = dbopt.executeQueryToStrArr2(fileldSql.toString(),
					new Object[] { tableId, tableId });
		} catch (Exception ex) {
			logger.error("WFDealSearchEJBBean error on getQueryFieldHTML wrong^^^^^^^^^^^^^^^^^^^^^^^^");
			ex.printStackTrace();
		} finally {
			try {
				if (dbopt != null)
					dbopt.close();
			} catch (SQLException e) {
			}
		}
		return fieldTemp;
	}

	/**
	 * Runs the caller's SQL text exactly as given and returns one Object[] per row, with every
	 * column read as a String. For example, the row (1, NULL) becomes ["1", ""]. Returns an empty
	 * list, not null, when the query fails.
	 */
	public List loadDataBySQL(String sql, String col) {
		DbOpt dbopt = null;
		List result = new ArrayList();
		ResultSet rs = null;
		try {
			dbopt = new DbOpt();
			rs = dbopt.executeQuery(sql);
			ResultSetMetaData rsmd = rs.getMetaData();
			int columnCount = rsmd.getColumnCount();
			while (rs.next()) {
				Object[] obj = new Object[columnCount];
				for (int i = 1; i <= columnCount; i++) {
					// SQL NULL becomes "", so callers can use every cell without a null check.
					if (rs.getString(i) != null) {
						obj[(i - 1)] = rs.getString(i);
					} else {
						obj[(i - 1)] = "";
					}
				}
				result.add(obj);
			}
			dbopt.close();
		} catch (Exception e) {
			System.out.println("sql:" + sql);
			logger.error("WFDealSearchEJBBean error on loadDataBySQL information:"
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (dbopt != null)
					dbopt.close();
			} catch (SQLException e) {
			}
		}
		return result;
	}

	/**
	 * Runs three queries in a chain. The form code gives the main table name, the name gives
	 * ttable's table_totfield list and table_id, and those give [field_desname, field_name] pairs
	 * from tfield. The list stays empty when any step finds no row.
	 */
	public List getTotFieldInfo(String pageId) {
		List list = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = new DataSourceBase().getDataSource().getConnection();
			String sql = " select  t.table_name from ez_form form,ez_form_table ft,ttable t where form.form_id=ft.form_id and ft.table_id=t.table_id and form.form_type='0' and ft.is_main_table='1' and form.form_code=?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, pageId);
			rs = stmt.executeQuery();

			// Each step reads only the first row, so if the first query matches several tables,
			// only one is used.
			if (rs.next()) {
				String tableName = rs.getString(1);
				rs.close();
				stmt.close();

				stmt = conn
						.prepareStatement("select table_totfield,table_id from ttable where table_name=?");
				stmt.setString(1, tableName);
				rs = stmt.executeQuery();

				if (rs.next()) {
					String totField = rs.getString(1);
					String tableId = rs.getString(2);
					rs.close();

					// The literal text "null" counts as unset, the same as null and "".
					if ((totField != null) && (!"".equals(totField))
							&& (!"null".equals(totField))) {
						// A trailing comma is dropped first. Split with limit -1 then keeps any
						// empty entries between commas, so there is one placeholder per entry. For
						// example, "amount,tax," becomes ["amount","tax"] and the marks "?,?".
						if (totField.endsWith(",")) {
							totField = totField.substring(0,
									totField.length() - 1);
						}
						String[] totFields = totField.split(",", -1);
						StringBuffer marks = new StringBuffer();
						for (int i = 0; i < totFields.length; i++) {
							if (i > 0)
								marks.append(",");
							marks.append("?");
						}
						stmt.close();

						stmt = conn
								.prepareStatement("select field_desname,field_name from tfield where  field_name in ("
										+ marks.toString()
										+ ") and field_table=?");
						for (int i = 0; i < totFields.length; i++) {
							stmt.setString(i + 1, totFields[i]);
						}
						// The table id fills the placeholder after the names; with two names that
						// is parameter 3.
						stmt.setString(totFields.length + 1, tableId);
						rs = stmt.executeQuery();
						while (rs.next()) {
							Object[] obj = new Object[2];
							obj[0] = rs.getString(1);
							obj[1] = rs.getString(2);
							list.add(obj);
						}
						rs.close();
					}

				} else {
					rs.close();
				}

			} else {
				rs.close();
			}

			conn.close();
		} catch (Exception ex) {
			logger.error("WFDealSearchEJBBean error on getTotFieldInfo wrong^^^^^^^^^^^^^^^^^^^^^^^^");
			ex.printStackTrace();
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
		return list;
	}

	/**
	 * Reads the field's field_value setting and uses it to turn the code or comma list in
	 * fieldValue into labels. When show is "104", the exact-match branch is skipped, so every
	 * listed code that fieldValue contains is collected as "label," entries.
	 */
	public String getFieldShowValue(String field, String show,
			String fieldValue, String fieldId) {
		String value = "";
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			String temp = "";
			temp = queryFirstValue(dbopt,
					"select field_value from tfield where field_id=?",
					new Object[] { fieldId });
			// field_value either points at a lookup table ("@...][table.column]")
			// or lists the options as "value/label" entries separated by ';'
			if ((temp.startsWith("@")) || (temp.startsWith("$@"))) {
				// Takes the text between "][" and the last character as table.column. For example,
				// "@x][dept.dept_name]" gives "dept.dept_name", which produces "select
				// dept_id,dept_name from dept". A failing lookup query is ignored and leaves data
				// null.
				String table = temp.substring(temp.indexOf("][") + 2,
						temp.length() - 1);

				String[][] data = null;
				try {
					data = dbopt
							.executeQueryToStrArr2(
									"select "
											+ table.substring(0,
													table.indexOf("."))
											+ "_id,"
											+ table.substring(
													table.indexOf(".") + 1,
													table.length()) + " from "
											+ table.substring(0,
													table.indexOf(".")));
				} catch (Exception e) {
				}
				if (data != null) {
					for (int i = 0; i < data.length; i++) {
						// An exact id match replaces value. Otherwise the id is wrapped in commas
						// and searched in the comma-wrapped fieldValue. For example, fieldValue
						// "2,5" with rows (2,A) and (5,B) gives "A,B,".
						if ((data[i][0].equals(fieldValue))
								&& (!"104".equals(show)))
							value = data[i][1];
						else if (("," + fieldValue + ",")
								.indexOf("," + data[i][0] + ",") >= 0) {
							value = value + data[i][1] + ",";
						}
					}
				}
			} else {
				// Each ';' entry with a '/' that is not its last character is read as code/label.
				// For example, "1/Yes;0/No" with fieldValue "0" gives "No", and the loop stops at
				// the first exact match.
				String[] tempArr = temp.split(";");
				if (tempArr == null)
					tempArr = new String[0];

				for (int i = 0; i < tempArr.length; i++) {
					if ((tempArr[i] != null)
							&& (tempArr[i].trim().length() > 0)
							&& (tempArr[i].indexOf("/") >= 0)
							&& (tempArr[i].indexOf("/") < tempArr[i].length() - 1)) {
						if ((tempArr[i].split("/")[0].equals(fieldValue))
								&& (!"104".equals(show))) {
							value = tempArr[i].split("/")[1];
							break;
						}
						if (("," + fieldValue + ",").indexOf(","
								+ tempArr[i].split("/")[0] + ",") >= 0) {
							value = value + tempArr[i].split("/")[1] + ",";
						}
					} else {
						// Blank entries are skipped. An entry without a usable '/' serves as both
						// its own code and its own label.
						if ((tempArr[i] == null)
								|| (tempArr[i].trim().length() <= 0))
							continue;
						if ((tempArr[i].equals(fieldValue))
								&& (!"104".equals(show))) {
							value = tempArr[i];
							break;
						}
						if (("," + fieldValue + ",").indexOf("," + tempArr[i]
								+ ",") >= 0)
							value = value + tempArr[i] + ",";
					}
				}
			}
		} catch (Exception ee) {
			logger.error("WFDealSearchEJBBean error on getFieldShowValue error-----------");
			// Any failure while resolving the label sets value to "&nbsp;".
			value = "&nbsp;";
		} finally {
			try {
				dbopt.close();
			} catch (SQLException e) {
			}
		}
		// A blank result is replaced with the HTML non-breaking space entity, so the method never
		// returns an empty string.
		if (value.trim().length() < 1)
			value = "&nbsp;";
		return value;
	}

	/**
	 * Returns the distinct names of the non-main tables (is_main_table='0') attached to the type
	 * '0' form with this code. Returns null if the query throws.
	 */
	public String[] getForeignTables(String formCode) {
		DbOpt dbopt = null;
		String[] result = null;
		String querySql = "";
		try {
			dbopt = new DbOpt();
			Object[] params = { formCode };
			querySql = querySql + "select distinct ";
			querySql = querySql + " e.table_name";
			querySql = querySql + " from ez_form a, ez_form_table b, ttable e";
			querySql = querySql
					+ " where 1=1 and a.form_type='0' and  a.form_code=?";
			querySql = querySql + " and a.form_id=b.form_id";
			querySql = querySql + " and b.table_id=e.table_id";
			querySql = querySql + " and b.is_main_table='0'";
			result = dbopt.executeQueryToStrArr1(querySql, params);
			dbopt.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
