/*
 * Imports table definitions into the custom-database module. It checks names, descriptions and
 * codes against existing ttable rows, then, for each table entry, inserts a ttable row, creates
 * the physical table with a fixed set of bookkeeping columns and a primary key, adds each column
 * through CopyTableBD.createFieldSql and records it in tfield. After all tables are done, it
 * inserts the tlimit rows from limitList and writes each new limit id back into tfield.field_ref.
 * importTable picks one dialect method from DbOpt.dbtype. Each dialect method does all of its work
 * on one connection with auto-commit off, commits once at the end and rolls back on any exception.
 * The private helpers bind positional parameters, test for row existence, read a single long and
 * restrict identifiers before they are pasted into DDL.
 */
package com.cytenia.ezoffice.customdb.customdb.bd;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no fields. Each dialect method opens, uses and closes its own connection, so calls share
 * no state through the instance.
 */
public class ImportTableBD {

	/**
	 * 导表操作，即导入表及与之对应的表字段信息
	 * 
	 * @return "1" 成功, "-1" 表名重复, "-2" 表描述或编号重复, "0" 其他情况
	 */
	public String importTable(String userId, String domainId,
			String tableModelId, Map tableMaps, Map fieldMaps, List limitList) {

		// "0" is the catch-all code: it is returned for a null tableMaps, an empty model id, a
		// dbtype that matches no branch, or a dialect method that failed and rolled back.
		String result = "0";
		if (tableMaps == null) {
			return result;
		}
		if (tableModelId == null || "".equals(tableModelId)) {
			return result;
		} else {

			// The dbtype is matched by substring in this fixed order, so the first branch whose
			// keyword appears anywhere in the value wins. For example, a value such as "oracle9"
			// takes the Oracle path. A value containing none of the four keywords leaves result at
			// "0".
			String dbtype = DbOpt.dbtype;
			if (dbtype.indexOf("oracle") != -1) {
				// oracle数据库
				result = this.importTableForOracle(userId, domainId,
						tableModelId, tableMaps, fieldMaps, limitList);

			} else if (dbtype.indexOf("sqlserver") != -1) {
				// sqlserver数据库
				result = this.importTableForMssql(userId, domainId,
						tableModelId, tableMaps, fieldMaps, limitList);

			} else if (dbtype.indexOf("mysql") != -1) {
				// mysql数据库
				result = this.importTableForMysql(userId, domainId,
						tableModelId, tableMaps, fieldMaps, limitList);

			} else if (dbtype.indexOf("db2") != -1) {
				// db2数据库
				result = this.importTableForDb2(userId, domainId, tableModelId,
						tableMaps, fieldMaps, limitList);
			}
		}
		return result;
	}

	/**
	 * oracle数据库
	 */
	public String importTableForOracle(String userId, String domainId,
			String tableModelId, Map tableMaps, Map fieldMaps, List limitList) {
		// Contract shared by all dialect methods: "1" only after a successful commit, "-1" or "-2"
		// from the pre-check before anything is written, and "0" when any exception caused a
		// rollback.
		String result = "0";
		// Parsed before the try block, so a non-numeric domainId throws NumberFormatException to
		// the caller instead of producing "0".
		long domainId_ = Long.parseLong(domainId);// 域ID
		Connection conn = null;
		Statement stmt = null;
		PreparedStatement pstmt = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs = null;
		try {
			// Auto-commit is turned off so the ttable, tfield and tlimit writes of the whole
			// import are committed together at the end, or rolled back together in the catch
			// blocks.
			conn = new DataSourceBase().getDataSource().getConnection();
			conn.setAutoCommit(false);
			stmt = conn.createStatement();
			DatabaseMetaData dbmd = conn.getMetaData();
			// The product name is used twice: to choose the DM variant of the DDL below, and as an
			// argument to createFieldSql for each column.
			String databaseName = dbmd.getDatabaseProductName();

			long table_model_id = Long.parseLong(tableModelId);// 业务类型ID
			// Overwritten for each table from the max(table_id) query. The field rows of that
			// table are then bound with it as field_table.
			long tableId = 0;
			// userName and orgId stay "" and 0 when the employee lookup finds no row. The empty
			// name is then stored as the owner of every table, field and limit row.
			String userName = "";// 操作用户名
			long orgId = 0;// 操作部门ID
			CopyTableBD ctbd = new CopyTableBD();

			// There are 21 columns but only 20 placeholders, because table_date is filled by
			// sysdate inline. The setter sequence further down must bind exactly 20 values in this
			// column order, or every later value shifts one column.
			String tableSql = "insert into ttable(";
			tableSql += "table_id,";
			tableSql += "table_code,";// 表编号
			tableSql += "table_desname,";// 表描述
			tableSql += "table_name,";// 表名称
			tableSql += "table_model,";// 业务类型ID
			tableSql += "table_filepath,";// 操作说明
			tableSql += "table_manid,";// 描述员工ID
			tableSql += "table_man,";// 操作员工
			tableSql += "table_right,";// 是否有权限制
			tableSql += "table_owner,";// 操作用户名
			tableSql += "table_date,";// 更新时间
			tableSql += "domain_id,";// 域ID
			tableSql += "table_totfield,";// 表关联的字段
			tableSql += "createdemp,";// 创建人ID
			tableSql += "createdorg,";// 创建部门ID
			tableSql += "sys_attr,";// 系统标识
			tableSql += "scopenames,";// 员工范围
			tableSql += "scopeuserids,";// 员工范围
			tableSql += "scopeorgids,";// 员工范围
			tableSql += "scopegroupids,";// 员工范围
			tableSql += "wf_module_id";// 文档所属流程模块
			tableSql += ") values (";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "sysdate,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?";
			tableSql += ")";

			// There are 35 columns and 34 placeholders. field_date is the 23rd column and takes
			// sysdate, so the first 22 binds cover field_id through field_owner, and domain_id is
			// the 23rd bind.
			String fieldSql = "insert into tfield(";
			fieldSql += "field_id,";
			fieldSql += "field_code,";// 字段编号
			fieldSql += "field_desname,";// 字段描述
			fieldSql += "field_name,";// 字段英文名称
			fieldSql += "field_model,";// 表类型ID
			fieldSql += "field_table,";// 表ID
			fieldSql += "field_type,";// 字段类型
			fieldSql += "field_len,";// 字段长度
			fieldSql += "field_ref,";// 参照关系ID
			fieldSql += "field_index,";// 是否创建索引
			fieldSql += "field_null,";// 是否非空
			fieldSql += "field_sort,";// 是否排序
			fieldSql += "field_only,";// 字段唯一性
			fieldSql += "field_default,";// 字段默认值
			fieldSql += "field_updata,";// 字段可否更新
			fieldSql += "field_des,";// 字段说明
			fieldSql += "field_list,";// 是否显示在列表中
			fieldSql += "field_width,";// 页面表单宽度
			fieldSql += "field_show,";// 页面表单排列
			fieldSql += "field_value,";// 下拉选字段值
			fieldSql += "field_limit,";// 权限
			fieldSql += "field_owner,";// 操作用户名
			fieldSql += "field_date,";// 更新时间
			fieldSql += "domain_id,";// 域ID
			fieldSql += "field_hide,";// 是否隐藏
			fieldSql += "field_sequence,";// 序列产生ID
			fieldSql += "field_query,";// 查询方式
			fieldSql += "field_codevalue,";// 代码值ID
			fieldSql += "sys_attr,";// 系统标识
			fieldSql += "field_percent,";// 字段百分比
			fieldSql += "field_intype,";// 控件类型
			fieldSql += "field_ds,";// 数据源
			fieldSql += "field_sql,";// 字段关联SQL语句
			fieldSql += "field_def_setting,";//控件默认值
			fieldSql += "field_decnum";//小数位数
			fieldSql += ") values (";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "sysdate,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?";
			fieldSql += ")";

			// There are 12 columns and 11 placeholders, with limit_date set by sysdate. The ids
			// bound into limit_table, limit_field, limit_prytable and limit_pryfield are looked up
			// by name below.
			String limitSql = "insert into tlimit(";
			limitSql += "limit_id,";
			limitSql += "limit_name,";
			limitSql += "limit_table,";
			limitSql += "limit_type,";
			limitSql += "limit_field,";
			limitSql += "limit_prytable,";
			limitSql += "limit_pryfield,";
			limitSql += "limit_group,";
			limitSql += "limit_des,";
			limitSql += "limit_owner,";
			limitSql += "limit_date,";
			limitSql += "domain_id";
			limitSql += ") values (";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "sysdate,";
			limitSql += "?";
			limitSql += ")";

			// The same entry set is walked twice. The first pass only reads, so a conflict in any
			// entry returns before a single row or table is created.
			Set s = tableMaps.entrySet();
			// 校验表是否存在
			for (Iterator itor = s.iterator(); itor.hasNext();) {
				Map.Entry ent = (Map.Entry) itor.next();
				Map t_val = (Map) ent.getValue();
				String table_name = FormHelper.getStringValue(t_val
						.get("table_name"));
				String table_code = FormHelper.getStringValue(t_val
						.get("table_code"));
				String table_desname = FormHelper.getStringValue(t_val
						.get("table_desname"));
				// Returning here leaves nothing written. The finally block still closes the
				// connection without a commit.
				if (exists(conn,
						"select table_id from ttable where domain_id=? and table_name=?",
						new Object[] { Long.valueOf(domainId_), table_name })) {// 表名有重复
					result = "-1";
					return result;
				}
				// One query covers both the description and the code. An entry that clashes on
				// name and also on description is reported as "-1", because the name check runs
				// first.
				if (exists(conn,
						"select table_id from ttable where domain_id=? and (table_desname=? or table_code=?)",
						new Object[] { Long.valueOf(domainId_), table_desname, table_code })) {// 表描述或编号有重复
					result = "-2";
					return result;
				}
			}

			// 生成表
			for (Iterator itor = s.iterator(); itor.hasNext();) {
				// The entry key is what links a table to its column set in fieldMaps. The value
				// map carries the ttable attributes read below.
				Map.Entry ent = (Map.Entry) itor.next();//每个表信息的集合
				String t_key = (String) ent.getKey();
				Map t_val = (Map) ent.getValue();//具体表的信息取table_name,table_code,table_desname字段的值
				String table_name = FormHelper.getStringValue(t_val.get("table_name"));
				String table_code = FormHelper.getStringValue(t_val.get("table_code"));
				String table_desname = FormHelper.getStringValue(t_val.get("table_desname"));
				// 得到当前登录用户
				PreparedStatement userStmt = conn.prepareStatement("select a.empname, b.org_id from org_employee a, org_organization_user b where a.emp_id=b.emp_id and a.emp_id=?");
				try {
					userStmt.setLong(1, Long.parseLong(userId));
					rs = userStmt.executeQuery();
					if (rs.next()) {
						userName = rs.getString(1);
						orgId = rs.getLong(2);
					}
					rs.close();
				} finally {
					userStmt.close();
				}

				// A new statement is prepared for each table. The loop further down closes it and
				// reuses the variable for the field inserts.
				pstmt = conn.prepareStatement(tableSql);// 执行ttable表插入信息
				// 表数据操作
				int j0 = 1;// 数据库的基数为1
				// 0 is sent for table_id. The id used afterwards comes from the max(table_id)
				// query, not from this bound value.
				pstmt.setLong(j0++, 0);// 表ID
				pstmt.setString(j0++, table_code);// 表编号
				pstmt.setString(j0++, table_desname);// 表描述
				pstmt.setString(j0++, table_name);// 表名称
				pstmt.setLong(j0++, table_model_id);// 业务类型ID
				pstmt.setString(j0++, FormHelper.getStringValue(t_val.get("table_filepath")));// 操作说明
				pstmt.setString(j0++, FormHelper.getStringValue(t_val.get("table_manid")));// 描述员工ID
				pstmt.setString(j0++, FormHelper.getStringValue(t_val.get("table_man")));// 操作员工
				pstmt.setInt(j0++, FormHelper.getIntValue(t_val.get("table_right")));// 是否有权限
				pstmt.setString(j0++, userName);// 操作用户名
				pstmt.setLong(j0++, domainId_);// 域ID
				pstmt.setString(j0++, FormHelper.getStringValue(t_val.get("table_totfield")));// 表关联的字段
				// createdemp is parsed from userId again. A non-numeric userId has already failed
				// at the lookup above, which rolls the import back to "0".
				pstmt.setLong(j0++, Long.parseLong(userId));
				pstmt.setLong(j0++, orgId);
				pstmt.setString(j0++, FormHelper.getStringValue(t_val.get("sys_attr")));// 系统标识
				pstmt.setString(j0++, "");// 管理员工范围
				pstmt.setString(j0++, "");// 管理员工范围
				pstmt.setString(j0++, "");// 管理员工范围
				pstmt.setString(j0++, "");// 管理员工范围
				String wf_module_id = FormHelper.getStringValue(t_val.get("wf_module_id"));// 文档所属流程模块
				// A missing or empty workflow module id is stored as 1. A non-numeric value throws
				// NumberFormatException, which is caught by the generic catch and returns "0".
				if(CommonUtils.isEmpty(wf_module_id)){
					pstmt.setLong(j0++, 1);// 所属流程
				}else{
					pstmt.setLong(j0++, Long.parseLong(wf_module_id));// 所属流程
				}
				pstmt.executeUpdate();
				// 创建表
				String tableName = (String) t_val.get("table_name");
				// Taken to be the row just inserted: the largest table_id in ttable after the
				// insert on this connection.
				rs = stmt.executeQuery("select max(table_id) from ttable");
				if (rs.next()) {
					tableId = rs.getLong(1);
				}
				rs.close();
				// Clears anything left from the previous table, so this table's batch holds only
				// its CREATE and ALTER statements.
				stmt.clearBatch();
				// Throws SQLException for null or for any character outside letters, digits, "_"
				// and "$". For example, "sales order" aborts the whole import, which returns "0"
				// after rollback.
				checkTableName(tableName);
				// The product name is upper-cased and searched for "DM". That variant uses NUMERIC
				// types and omits "using index" on the key. Every other product uses NUMBER and
				// adds "using index".
				if (databaseName.toUpperCase().indexOf("DM") != -1) {// 达梦数据库
					// Every fixed column is prefixed with the table name. For "T_A" this yields 13
					// columns, from T_A_ID, T_A_OWNER and T_A_DATE through T_A_foreignkey.
					// T_A_DATE defaults to the current date formatted as text.
					String sql2 = "create table " + tableName + " (" + tableName
							+ "_ID NUMERIC default '' not null," + tableName
							+ "_OWNER NUMERIC(20) default '0'," + tableName
							+ "_DATE VARCHAR2(24) default to_char(sysdate,'YYYY-mm-dd') ,"+ tableName + "_ORG VARCHAR2(100) ," + tableName + "_GROUP VARCHAR2(100) ,"
							+ tableName
							+ "_relaByInde VARCHAR2(500) ,"
							+ tableName
							+ "_chargBy VARCHAR2(500) ,"
							+ tableName
							+ "_orderByMa VARCHAR2(500) ,"
							+ tableName
							+ "_assignState VARCHAR2(500), "
							+ tableName
							+ "_modifyemp VARCHAR2(50), "
							+ tableName
							+ "_modifyTime  date, "
							+ tableName
							+ "_workstatus  NUMERIC(7),"
							+ tableName
							+ "_foreignkey  NUMERIC(20)" + ")";

					// The primary key constraint is named after the table, for example
					// "T_A_ID_PK". It must run after the CREATE in the same batch.
					String sql3 = "alter table " + tableName
							+ " add constraint " + tableName
							+ "_ID_PK primary key (" + tableName + "_ID)";

					stmt.addBatch(sql2);
					stmt.addBatch(sql3);
				} else {// 除去达梦外的其他数据库
					// Same 13 columns as the DM variant, with NUMBER instead of NUMERIC for the
					// numeric columns.
					String sql2 = "create table " + tableName + " (" + tableName
							+ "_ID NUMBER default '' not null," + tableName
							+ "_OWNER NUMBER(20) default '0'," + tableName
							+ "_DATE VARCHAR2(24) default to_char(sysdate,'YYYY-mm-dd') ,"
							+ tableName + "_ORG VARCHAR2(100) ," + tableName
							+ "_GROUP VARCHAR2(100) ,"+ tableName
							+ "_relaByInde VARCHAR2(500) ,"
							+ tableName
							+ "_chargBy VARCHAR2(500) ,"
							+ tableName
							+ "_orderByMa VARCHAR2(500) ,"
							+ tableName
							+ "_assignState VARCHAR2(500), "
							+ tableName
							+ "_modifyemp VARCHAR2(50), "
							+ tableName
							+ "_modifyTime  date, "
							+ tableName
							+ "_workstatus  NUMBER(7),"
							+ tableName
							+ "_foreignkey  NUMBER(20)" + ")";

					String sql3 = "alter table " + tableName
							+ " add constraint " + tableName
							+ "_ID_PK primary key (" + tableName + "_ID)"
							+ " using index";

					stmt.addBatch(sql2);
					stmt.addBatch(sql3);
				}
				// The batch runs in insertion order: create first, then add the key. A failure in
				// either statement throws and sends the import to rollback.
				stmt.executeBatch();
				if (fieldMaps != null) {
					// The field set is found under the same key as the table entry. If fieldMaps
					// is null or has no entry for the key, the table keeps only its fixed columns
					// and gets no tfield rows.
					Map f_maps = (Map) fieldMaps.get(t_key);
					if (f_maps != null) {
						pstmt.clearBatch();
						Set f = f_maps.entrySet();
						for (Iterator f_itor = f.iterator(); f_itor.hasNext();) {
							Map.Entry f_ent = (Map.Entry) f_itor.next();
							Map f_val = (Map) f_ent.getValue();

							// Type and length are cast straight to String for the DDL, so they
							// must arrive as strings. The tfield binds below convert the same keys
							// through FormHelper instead.
							String newFieldName = (String) f_val
									.get("field_name");
							String fieldType = (String) f_val.get("field_type");
							String fieldLen = (String) f_val.get("field_len");
									// createFieldSql receives the "oracle" dialect tag plus the
									// product name, and returns one DDL statement per column.
									// Because of the earlier executeBatch, that statement runs
									// against a table that already exists.
									String sql = ctbd.createFieldSql(
											newFieldName, fieldType, fieldLen,
											tableName, "oracle", databaseName);
									// Only one column statement is held open at a time. The last
									// one is closed in the finally block.
									if (pstmt2 != null)
										pstmt2.close();
									pstmt2 = conn.prepareStatement(sql);
									pstmt2.executeUpdate();
							// On the first field this closes the ttable insert statement. On later
							// fields it closes the previous field insert.
							pstmt.close();
							pstmt = conn.prepareStatement(fieldSql);
							// 字段操作
							j0 = 1;
							pstmt.setLong(j0++, 0);// 字段ID
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_code")));// 字段编号
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_desname")));// 字段描述
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_name")));// 字段英文名称
							pstmt.setLong(j0++, table_model_id);// 表类型ID
							// Ties the field row to the table through the id read back after the
							// ttable insert.
							pstmt.setLong(j0++, tableId);// 表ID
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_type")));// 字段类型
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_len")));// 字段长度
							// The incoming reference id is stored as given. The limit section
							// below may overwrite it with the id of a newly inserted tlimit row.
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_ref")));// 参照关系ID
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_index")));// 是否创建索引
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_null")));// 是否非空
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_sort")));// 是否排序
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_only")));// 字段唯一性
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_default")));// 字段默认值
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_updata")));// 字段可否更新
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_des")));// 字段说明
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_list")));// 是否显示在列表中
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_width")));// 页面表单宽度
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_show")));// 页面表单排列
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_value")));// 下拉选字段值
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_limit")));// 权限
							pstmt.setString(j0++, userName);// 操作用户名
							pstmt.setLong(j0++, domainId_);// 域ID
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_hide")));// 是否隐藏
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_sequence")));// 序列产生ID
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_query")));// 查询方式
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_codevalue")));// 代码值ID
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("sys_attr")));   // 系统标识
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_percent")));  // 字段百分比
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_intype")));  // 控件类型
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_ds"))); 	   // 数据源
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_sql")));     // 字段关联SQL语句
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_def_setting")));     // 控件默认值
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_decnum")));     // 小数位数

							// Within each field, the physical column is added first and the
							// metadata row second. A failing column statement therefore throws
							// before its tfield row is written.
							pstmt.executeUpdate();
						}
					}
				}
			}
			// If tableMaps was empty, pstmt is still null here. The call then throws, the generic
			// catch rolls back, and the method returns "0".
			pstmt.clearBatch();
			// 生成表数据权限
			if (limitList != null && limitList.size() > 0) {
				for (int i = 0; i < limitList.size(); i++) {
					Map l_map = (Map) limitList.get(i);
					// A fresh insert statement is prepared for each limit entry.
					pstmt = conn.prepareStatement(limitSql);
					int j0 = 1;
					pstmt.setLong(j0++, 0);// 权限ID
					pstmt.setString(j0++, FormHelper.getStringValue(l_map
							.get("limit_name")));// 权限名称
					rs = null;
					long pk_table_id = 0;
					// queryLong returns 0 when no table has the name. The field lookup that
					// follows then searches field_table=0 and normally also yields 0.
					pk_table_id = queryLong(conn,
							"select table_id from ttable where domain_id=? and table_name=?",
							new Object[] { Long.valueOf(domainId_), FormHelper.getStringValue(l_map.get("limit_table")) });
					pstmt.setLong(j0++, pk_table_id);// 该表ID
					pstmt.setInt(j0++, FormHelper.getIntValue(l_map.get("limit_type")));// 权限类型
					rs = null;
					long pk_field_id = 0;
					// Field names are resolved within the table found just above, so the same
					// field name in two tables resolves separately.
					pk_field_id = queryLong(conn,
							"select field_id from tfield where domain_id=? and field_table=? and field_name=?",
							new Object[] { Long.valueOf(domainId_), Long.valueOf(pk_table_id), FormHelper.getStringValue(l_map.get("limit_field")) });
					pstmt.setLong(j0++, pk_field_id);// 该字段ID
					rs = null;
					long fk_table_id = 0;
					// The referenced table is resolved by name just like the owning table. It may
					// be one created in this import or one that already existed.
					fk_table_id = queryLong(conn,
							"select table_id from ttable where domain_id=? and table_name=?",
							new Object[] { Long.valueOf(domainId_), FormHelper.getStringValue(l_map.get("limit_prytable")) });
					pstmt.setLong(j0++, fk_table_id);// 参照表ID
					rs = null;
					long fk_field_id = 0;
					fk_field_id = queryLong(conn,
							"select field_id from tfield where domain_id=? and field_table=? and field_name=?",
							new Object[] { Long.valueOf(domainId_), Long.valueOf(fk_table_id), FormHelper.getStringValue(l_map.get("limit_pryfield")) });
					pstmt.setLong(j0++, fk_field_id);// 参照字段ID
					pstmt.setString(j0++, FormHelper.getStringValue(l_map.get("limit_group")));// 操作员工ID
					pstmt.setString(j0++, FormHelper.getStringValue(l_map.get("limit_des")));// 权限说明
					pstmt.setString(j0++, userName);// 操作用户名
					pstmt.setLong(j0++, domainId_);// 域ID
					pstmt.executeUpdate();

					long limitId = 0;
					// The new limit id is read back by its four resolved ids plus the domain.
					// These are all longs, so direct concatenation produces numeric literals. If
					// several rows match, the first one returned is used.
					rs = stmt.executeQuery("select limit_id from tlimit where limit_table="
									+ pk_table_id
									+ " and limit_field="
									+ pk_field_id
									+ " and limit_prytable="
									+ fk_table_id
									+ " and limit_pryfield="
									+ fk_field_id + " and domain_id=" + domainId_);
					// limitId stays 0 when the read-back finds no row. In that case 0 is written
					// into field_ref.
					if (rs.next()) {
						limitId = rs.getLong(1);
					}
					// Points the owning field at the limit row, replacing the field_ref value
					// bound when the field was inserted.
					stmt.executeUpdate("update tfield set field_ref=" + limitId
							+ " where field_id=" + pk_field_id
							+ " and domain_id=" + domainId_);
				}
			}
			// Reached only after every table, field and limit step has succeeded. "1" is set only
			// after the commit returns.
			conn.commit();
			result = "1";
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
			e.printStackTrace();
		} catch (Exception e) {
			try {
				conn.rollback();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
			e.printStackTrace();
		} finally {
			// Each resource is closed in its own try, so a failure closing one does not skip the
			// rest. This block also runs on the early "-1" and "-2" returns.
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (pstmt2 != null)
					pstmt2.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * sqlserver数据库
	 */
	public String importTableForMssql(String userId, String domainId,
			String tableModelId, Map tableMaps, Map fieldMaps, List limitList) {
		// Same flow and return codes as the Oracle path. The differences: the id columns are left
		// out of every insert, getdate() stamps the dates, and the table DDL drops any existing
		// user table of the same name first.
		String result = "0";
		long domainId_ = Long.parseLong(domainId);// 域ID
		Connection conn = null;
		Statement stmt = null;
		PreparedStatement pstmt = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs = null;
		try {
			// As in the other paths, one connection with auto-commit off carries every metadata
			// write of the import until the single commit at the end.
			conn = new DataSourceBase().getDataSource().getConnection();
			conn.setAutoCommit(false);
			stmt = conn.createStatement();
			DatabaseMetaData dbmd = conn.getMetaData();
			String databaseName = dbmd.getDatabaseProductName();

			long table_model_id = Long.parseLong(tableModelId);// 业务类型ID
			long tableId = 0;
			String userName = "";// 操作用户名
			long orgId = 0;// 操作部门ID
			CopyTableBD ctbd = new CopyTableBD();

			// There are 20 columns and 19 placeholders, because table_id is absent and table_date
			// uses getdate(). The first bind below is therefore table_code, not an id.
			String tableSql = "insert into ttable(";
			tableSql += "table_code,";// 表编号
			tableSql += "table_desname,";// 表描述
			tableSql += "table_name,";// 表名称
			tableSql += "table_model,";// 业务类型ID
			tableSql += "table_filepath,";// 操作说明
			tableSql += "table_manid,";// 描述员工ID
			tableSql += "table_man,";// 操作员工
			tableSql += "table_right,";// 是否有权限
			tableSql += "table_owner,";// 操作用户名
			tableSql += "table_date,";// 更新时间
			tableSql += "domain_id,";// 域ID
			tableSql += "table_totfield,";// 表关联的字段
			tableSql += "createdemp,";// 创建人ID
			tableSql += "createdorg,";// 创建部门ID
			tableSql += "sys_attr,";// 系统标识
			tableSql += "scopenames,";// 员工范围
			tableSql += "scopeuserids,";// 员工范围
			tableSql += "scopeorgids,";// 员工范围
			tableSql += "scopegroupids,";// 员工范围
			tableSql += "wf_module_id";// 文档所属流程模块
			tableSql += ") values (";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "getdate(),";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?";
			tableSql += ")";

			// There are 34 columns and 33 placeholders, because field_id is absent. field_date is
			// the 22nd column, so the 21 binds before it end at field_owner.
			String fieldSql = "insert into tfield(";
			fieldSql += "field_code,";// 字段编号
			fieldSql += "field_desname,";// 字段描述
			fieldSql += "field_name,";// 字段英文名称
			fieldSql += "field_model,";// 表类型ID
			fieldSql += "field_table,";// 表ID
			fieldSql += "field_type,";// 字段类型
			fieldSql += "field_len,";// 字段长度
			fieldSql += "field_ref,";// 参照关系ID
			fieldSql += "field_index,";// 是否创建索引
			fieldSql += "field_null,";// 是否非空
			fieldSql += "field_sort,";// 是否排序
			fieldSql += "field_only,";// 字段唯一性
			fieldSql += "field_default,";// 字段默认值
			fieldSql += "field_updata,";// 字段可否更新
			fieldSql += "field_des,";// 字段说明
			fieldSql += "field_list,";// 是否显示在列表中
			fieldSql += "field_width,";// 页面表单宽度
			fieldSql += "field_show,";// 页面表单排列
			fieldSql += "field_value,";// 下拉选字段值
			fieldSql += "field_limit,";// 权限
			fieldSql += "field_owner,";// 操作用户名
			fieldSql += "field_date,";// 更新时间
			fieldSql += "domain_id,";// 域ID
			fieldSql += "field_hide,";// 是否隐藏
			fieldSql += "field_sequence,";// 序列产生ID
			fieldSql += "field_query,";// 查询方式
			fieldSql += "field_codevalue,";// 代码值ID
			fieldSql += "sys_attr,";// 系统标识
			fieldSql += "field_percent,";// 字段百分比
			fieldSql += "field_intype,";// 控件类型
			fieldSql += "field_ds,";// 数据源
			fieldSql += "field_sql,";// 字段关联SQL语句
			fieldSql += "field_def_setting,";//控件默认值
			fieldSql += "field_decnum";//小数位数
			fieldSql += ") values (";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "getdate(),";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?";
			fieldSql += ")";

			// There are 11 columns and 10 placeholders, because limit_id is absent and limit_date
			// is set by getdate().
			String limitSql = "insert into tlimit(";
			limitSql += "limit_name,";
			limitSql += "limit_table,";
			limitSql += "limit_type,";
			limitSql += "limit_field,";
			limitSql += "limit_prytable,";
			limitSql += "limit_pryfield,";
			limitSql += "limit_group,";
			limitSql += "limit_des,";
			limitSql += "limit_owner,";
			limitSql += "limit_date,";
			limitSql += "domain_id";
			limitSql += ") values (";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "getdate(),";
			limitSql += "?";
			limitSql += ")";

			// Same two-pass layout: every entry is checked before any entry is written.
			Set s = tableMaps.entrySet();
			// 校验表是否存在
			for (Iterator itor = s.iterator(); itor.hasNext();) {
				Map.Entry ent = (Map.Entry) itor.next();
				Map t_val = (Map) ent.getValue();
				String table_name = FormHelper.getStringValue(t_val
						.get("table_name"));
				String table_code = FormHelper.getStringValue(t_val
						.get("table_code"));
				String table_desname = FormHelper.getStringValue(t_val
						.get("table_desname"));
				if (exists(conn,
						"select table_id from ttable where domain_id=? and table_name=?",
						new Object[] { Long.valueOf(domainId_), table_name })) {// 表名有重复
					result = "-1";
					return result;
				}
				if (exists(conn,
						"select table_id from ttable where domain_id=? and (table_desname=? or table_code=?)",
						new Object[] { Long.valueOf(domainId_), table_desname, table_code })) {// 表描述或编号有重复
					result = "-2";
					return result;
				}
			}

			// 生成表
			for (Iterator itor = s.iterator(); itor.hasNext();) {
				Map.Entry ent = (Map.Entry) itor.next();
				String t_key = (String) ent.getKey();
				Map t_val = (Map) ent.getValue();
				String table_name = FormHelper.getStringValue(t_val
						.get("table_name"));
				String table_code = FormHelper.getStringValue(t_val
						.get("table_code"));
				String table_desname = FormHelper.getStringValue(t_val
						.get("table_desname"));
				// 得到当前登录用户
				PreparedStatement userStmt = conn.prepareStatement("select a.empname, b.org_id from org_employee a, org_organization_user b where a.emp_id=b.emp_id and a.emp_id=?");
				try {
					userStmt.setLong(1, Long.parseLong(userId));
					rs = userStmt.executeQuery();
					if (rs.next()) {
						userName = rs.getString(1);
						orgId = rs.getLong(2);
					}
					rs.close();
				} finally {
					userStmt.close();
				}

				// The binding starts at table_code because this column list has no table_id.
				pstmt = conn.prepareStatement(tableSql);
				// 表数据操作
				int j0 = 1;
				pstmt.setString(j0++, table_code);// 表编号
				pstmt.setString(j0++, table_desname);// 表描述
				pstmt.setString(j0++, table_name);// 表名称
				pstmt.setLong(j0++, table_model_id);// 业务类型ID
				pstmt.setString(j0++, FormHelper.getStringValue(t_val.get("table_filepath")));// 操作说明
				pstmt.setString(j0++, FormHelper.getStringValue(t_val.get("table_manid")));// 描述员工ID
				pstmt.setString(j0++, FormHelper.getStringValue(t_val.get("table_man")));// 操作员工
				pstmt.setInt(j0++, FormHelper.getIntValue(t_val.get("table_right")));// 是否有权限
				pstmt.setString(j0++, userName);// 操作用户名
				pstmt.setLong(j0++, domainId_);// 域ID
				pstmt.setString(j0++, FormHelper.getStringValue(t_val.get("table_totfield")));// 表关联的字段
				pstmt.setLong(j0++, Long.parseLong(userId));
				pstmt.setLong(j0++, orgId);
				pstmt.setString(j0++, FormHelper.getStringValue(t_val.get("sys_attr")));// 系统标识
				pstmt.setString(j0++, "");// 管理员工范围
				pstmt.setString(j0++, "");// 管理员工范围
				pstmt.setString(j0++, "");// 管理员工范围
				pstmt.setString(j0++, "");// 管理员工范围
				String wf_module_id = FormHelper.getStringValue(t_val.get("wf_module_id"));// 文档所属流程模块
				if(CommonUtils.isEmpty(wf_module_id)){
					pstmt.setLong(j0++, 1);// 所属流程
				}else{
					pstmt.setLong(j0++, Long.parseLong(wf_module_id));// 所属流程
				}
				pstmt.executeUpdate();
				// 创建表
				String tableName = (String) t_val.get("table_name");
				// As in the Oracle path, the newest table_id in ttable is taken as the id of the
				// row just inserted.
				rs = stmt.executeQuery("select max(table_id) from ttable");
				if (rs.next()) {
					tableId = rs.getLong(1);
				}
				rs.close();
				stmt.clearBatch();
				checkTableName(tableName);
				// One string carries two statements separated by ";". It drops any existing user
				// table (type 'U' in sysobjects) with this name, then creates the new one. Default
				// constraints are named with the table name repeated. The date column is
				// nvarchar(24) and defaults to getdate().
				String sql2 = "IF EXISTS(SELECT name FROM sysobjects WHERE name='"
						+ tableName
						+ "' AND type='U')"
						+ " DROP TABLE "
						+ tableName
						+ ";"
						+ "CREATE TABLE ["
						+ tableName
						+ "] ("
						+ "["
						+ tableName
						+ "_id"
						+ "] [int] NOT NULL CONSTRAINT [DF__"
						+ tableName
						+ "__"
						+ tableName
						+ "_id__00DF2177] DEFAULT ('')," 
						+ "["
						+ tableName
						+ "_owner" 
						+ "] [int] NULL CONSTRAINT [DF__"
						+ tableName
						+ "__"
						+ tableName
						+ "_own__01D345B0] DEFAULT ('0')," 
						+ "["
						+ tableName
						+ "_date"
						+ "] [nvarchar] (24) COLLATE Chinese_PRC_CI_AS NULL CONSTRAINT [DF__"
						+ tableName
						+ "__"
						+ tableName
						+ "_dat__02C769E9] DEFAULT (getdate()),"
						+ "["
						+ tableName
						+ "_ORG"
						+ "] [nvarchar] (500) ," 
						+ "["
						+ tableName
						+ "_GROUP" 
						+ "] [nvarchar] (500) ,"
						+ "["
						+ tableName
						+ "_relaByInde"
						+ "] [nvarchar] (500) ,"
						+ "["
						+ tableName
						+ "_chargBy"
						+ "] [nvarchar] (500) ,"
						+ "["
						+ tableName
						+ "_orderByMa"
						+ "] [nvarchar] (500) ,"
						+ "["
						+ tableName
						+ "_assignState"
						+ "] [nvarchar] (500) ,"
						+ "["
						+ tableName
						+ "_modifyemp"
						+ "] [nvarchar] (50) ,"
						+ "["
						+ tableName
						+ "_modifyTime"
						+ "] [datetime] ,  " 
						+ "["
						+ tableName
						+ "_workstatus"
						+ "] [int] , "
						+ "["
						+ tableName
						+ "_foreignkey"
						+ "] [numeric]  " + ") ON [PRIMARY]";

				// The key is added in a separate batch entry after the CREATE, and names the "_ID"
				// column of the table just created.
				String sql3 = "alter table " + tableName + " add constraint "
						+ tableName + "_ID_PK primary key (" + tableName
						+ "_ID)";

				stmt.addBatch(sql2);
				stmt.addBatch(sql3);
				stmt.executeBatch();
				if (fieldMaps != null) {
					Map f_maps = (Map) fieldMaps.get(t_key);
					if (f_maps != null) {
						pstmt.clearBatch();
						Set f = f_maps.entrySet();
						for (Iterator f_itor = f.iterator(); f_itor.hasNext();) {
							Map.Entry f_ent = (Map.Entry) f_itor.next();
							Map f_val = (Map) f_ent.getValue();

							String newFieldName = (String) f_val
									.get("field_name");
							String fieldType = (String) f_val.get("field_type");
							String fieldLen = (String) f_val.get("field_len");
							
									// Same per-column DDL step as the Oracle path, with the
									// "sqlserver" dialect tag.
									String sql = ctbd.createFieldSql(
											newFieldName, fieldType, fieldLen,
											tableName, "sqlserver", databaseName);

									if (pstmt2 != null)
										pstmt2.close();
									pstmt2 = conn.prepareStatement(sql);
									pstmt2.executeUpdate();

							// Closes the previous insert statement before the field insert is
							// prepared anew.
							pstmt.close();
							pstmt = conn.prepareStatement(fieldSql);
							// 字段操作
							j0 = 1;
							// The binding starts at field_code because field_id is not in this
							// column list.
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_code")));// 字段编号
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_desname")));// 字段描述
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_name")));// 字段英文名称
							pstmt.setLong(j0++, table_model_id);// 表类型ID
							pstmt.setLong(j0++, tableId);// 表ID
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_type")));// 字段类型
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_len")));// 字段长度
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_ref")));// 参照关系ID
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_index")));// 是否创建索引
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_null")));// 是否非空
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_sort")));// 是否排序
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_only")));// 字段唯一性
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_default")));// 字段默认值
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_updata")));// 字段可否更新
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_des")));// 字段说明
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_list")));// 是否显示在列表中
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_width")));// 页面表单宽度
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_show")));// 页面表单排列
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_value")));// 下拉选字段值
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_limit")));// 权限
							pstmt.setString(j0++, userName);// 操作用户名
							pstmt.setLong(j0++, domainId_);// 域ID
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_hide")));// 是否隐藏
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_sequence")));// 序列产生ID
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_query")));// 查询方式
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_codevalue")));// 代码值ID
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("sys_attr"))); // 系统标识
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_percent")));  // 字段百分比
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_intype")));  // 控件类型
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_ds")));       // 数据源
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_sql")));      // 字段关联SQL语句
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_def_setting")));// 控件默认值
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_decnum")));    // 小数位数

							pstmt.executeUpdate();
						}
					}
				}
			}
			// An empty tableMaps leaves pstmt null here too, which ends the import in rollback
			// with "0".
			pstmt.clearBatch();
			// 生成表数据权限
			if (limitList != null && limitList.size() > 0) {
				for (int i = 0; i < limitList.size(); i++) {
					Map l_map = (Map) limitList.get(i);
					// The binding starts at limit_name because limit_id is not in this column
					// list.
					pstmt = conn.prepareStatement(limitSql);
					int j0 = 1;
					pstmt.setString(j0++, FormHelper.getStringValue(l_map
							.get("limit_name")));// 权限名称
					rs = null;
					long pk_table_id = 0;
					pk_table_id = queryLong(conn,
							"select table_id from ttable where domain_id=? and table_name=?",
							new Object[] { Long.valueOf(domainId_), FormHelper.getStringValue(l_map.get("limit_table")) });
					pstmt.setLong(j0++, pk_table_id);// 该表ID
					pstmt.setInt(j0++, FormHelper.getIntValue(l_map.get("limit_type")));// 权限类型
					rs = null;
					long pk_field_id = 0;
					pk_field_id = queryLong(conn,
							"select field_id from tfield where domain_id=? and field_table=? and field_name=?",
							new Object[] { Long.valueOf(domainId_), Long.valueOf(pk_table_id), FormHelper.getStringValue(l_map.get("limit_field")) });
					pstmt.setLong(j0++, pk_field_id);// 该字段ID
					rs = null;
					long fk_table_id = 0;
					fk_table_id = queryLong(conn,
							"select table_id from ttable where domain_id=? and table_name=?",
							new Object[] { Long.valueOf(domainId_), FormHelper.getStringValue(l_map.get("limit_prytable")) });
					pstmt.setLong(j0++, fk_table_id);// 参照表ID
					rs = null;
					long fk_field_id = 0;
					fk_field_id = queryLong(conn,
							"select field_id from tfield where domain_id=? and field_table=? and field_name=?",
							new Object[] { Long.valueOf(domainId_), Long.valueOf(fk_table_id), FormHelper.getStringValue(l_map.get("limit_pryfield")) });
					pstmt.setLong(j0++, fk_field_id);// 参照字段ID
					pstmt.setString(j0++, FormHelper.getStringValue(l_map.get("limit_group")));// 操作员工ID
					pstmt.setString(j0++, FormHelper.getStringValue(l_map.get("limit_des")));// 权限说明
					pstmt.setString(j0++, userName);// 操作用户名
					pstmt.setLong(j0++, domainId_);// 域ID
					pstmt.executeUpdate();

					long limitId = 0;
					// Reads back the generated limit id with the same four-id match as the Oracle
					// path, then writes it into field_ref below.
					rs = stmt.executeQuery("select limit_id from tlimit where limit_table="
									+ pk_table_id
									+ " and limit_field="
									+ pk_field_id
									+ " and limit_prytable="
									+ fk_table_id
									+ " and limit_pryfield="
									+ fk_field_id + " and domain_id=" + domainId_);
					if (rs.next()) {
						limitId = rs.getLong(1);
					}
					stmt.executeUpdate("update tfield set field_ref=" + limitId
							+ " where field_id=" + pk_field_id
							+ " and domain_id=" + domainId_);
				}
			}
			// The single commit point. All ttable, tfield and tlimit rows become visible together.
			conn.commit();
			result = "1";
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
			e.printStackTrace();
		} catch (Exception e) {
			try {
				conn.rollback();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
			e.printStackTrace();
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (pstmt2 != null)
					pstmt2.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * mysql数据库
	 */
	public String importTableForMysql(String userId, String domainId,
			String tableModelId, Map tableMaps, Map fieldMaps, List limitList) {
		// Same flow and return codes as the SQL Server path: no id columns and now() for the
		// dates. The table DDL has no defaults and does not drop an existing table.
		String result = "0";
		long domainId_ = Long.parseLong(domainId);// 域ID
		Connection conn = null;
		Statement stmt = null;
		PreparedStatement pstmt = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs = null;
		try {
			conn = new DataSourceBase().getDataSource().getConnection();
			conn.setAutoCommit(false);
			stmt = conn.createStatement();
			DatabaseMetaData dbmd = conn.getMetaData();
			String databaseName = dbmd.getDatabaseProductName();

			long table_model_id = Long.parseLong(tableModelId);// 业务类型ID
			long tableId = 0;
			String userName = "";// 操作用户名
			long orgId = 0;// 操作部门ID
			CopyTableBD ctbd = new CopyTableBD();

			// Same 20 columns as the SQL Server variant, with now() filling table_date at the
			// tenth position.
			String tableSql = "insert into ttable(";
			tableSql += "table_code,";// 表编号
			tableSql += "table_desname,";// 表描述
			tableSql += "table_name,";// 表名称
			tableSql += "table_model,";// 业务类型ID
			tableSql += "table_filepath,";// 操作说明
			tableSql += "table_manid,";// 描述员工ID
			tableSql += "table_man,";// 操作员工
			tableSql += "table_right,";// 是否有权限
			tableSql += "table_owner,";// 操作用户名
			tableSql += "table_date,";// 更新时间
			tableSql += "domain_id,";// 域ID
			tableSql += "table_totfield,";// 表关联的字段
			tableSql += "createdemp,";// 创建人ID
			tableSql += "createdorg,";// 创建部门ID
			tableSql += "sys_attr,";// 系统标识
			tableSql += "scopenames,";// 员工范围
			tableSql += "scopeuserids,";// 员工范围
			tableSql += "scopeorgids,";// 员工范围
			tableSql += "scopegroupids,";// 员工范围
			tableSql += "wf_module_id";// 文档所属流程模块
			tableSql += ") values (";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "now(),";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?,";
			tableSql += "?";
			tableSql += ")";

			// 34 columns with now() at field_date, so 33 values are bound per field.
			String fieldSql = "insert into tfield(";
			fieldSql += "field_code,";// 字段编号
			fieldSql += "field_desname,";// 字段描述
			fieldSql += "field_name,";// 字段英文名称
			fieldSql += "field_model,";// 表类型ID
			fieldSql += "field_table,";// 表ID
			fieldSql += "field_type,";// 字段类型
			fieldSql += "field_len,";// 字段长度
			fieldSql += "field_ref,";// 参照关系ID
			fieldSql += "field_index,";// 是否创建索引
			fieldSql += "field_null,";// 是否非空
			fieldSql += "field_sort,";// 是否排序
			fieldSql += "field_only,";// 字段唯一性
			fieldSql += "field_default,";// 字段默认值
			fieldSql += "field_updata,";// 字段可否更新
			fieldSql += "field_des,";// 字段说明
			fieldSql += "field_list,";// 是否显示在列表中
			fieldSql += "field_width,";// 页面表单宽度
			fieldSql += "field_show,";// 页面表单排列
			fieldSql += "field_value,";// 下拉选字段值
			fieldSql += "field_limit,";// 权限
			fieldSql += "field_owner,";// 操作用户名
			fieldSql += "field_date,";// 更新时间
			fieldSql += "domain_id,";// 域ID
			fieldSql += "field_hide,";// 是否隐藏
			fieldSql += "field_sequence,";// 序列产生ID
			fieldSql += "field_query,";// 查询方式
			fieldSql += "field_codevalue,";// 代码值ID
			fieldSql += "sys_attr,";// 系统标识
			fieldSql += "field_percent,";// 字段百分比
			fieldSql += "field_intype,";// 控件类型
			fieldSql += "field_ds,";// 数据源
			fieldSql += "field_sql,";// 字段关联SQL语句
			fieldSql += "field_def_setting,";//控件默认值
			fieldSql += "field_decnum";//小数位数
			fieldSql += ") values (";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "now(),";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?,";
			fieldSql += "?";
			fieldSql += ")";

			// 11 columns with now() at limit_date, so 10 values are bound per limit.
			String limitSql = "insert into tlimit(";
			limitSql += "limit_name,";
			limitSql += "limit_table,";
			limitSql += "limit_type,";
			limitSql += "limit_field,";
			limitSql += "limit_prytable,";
			limitSql += "limit_pryfield,";
			limitSql += "limit_group,";
			limitSql += "limit_des,";
			limitSql += "limit_owner,";
			limitSql += "limit_date,";
			limitSql += "domain_id";
			limitSql += ") values (";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "?,";
			limitSql += "now(),";
			limitSql += "?";
			limitSql += ")";

			// Read-only conflict pass over every entry, before anything is created.
			Set s = tableMaps.entrySet();
			// 校验表是否存在
			for (Iterator itor = s.iterator(); itor.hasNext();) {
				Map.Entry ent = (Map.Entry) itor.next();
				Map t_val = (Map) ent.getValue();
				String table_name = FormHelper.getStringValue(t_val
						.get("table_name"));
				String table_code = FormHelper.getStringValue(t_val
						.get("table_code"));
				String table_desname = FormHelper.getStringValue(t_val
						.get("table_desname"));
				if (exists(conn,
						"select table_id from ttable where domain_id=? and table_name=?",
						new Object[] { Long.valueOf(domainId_), table_name })) {// 表名有重复
					result = "-1";
					return result;
				}
				if (exists(conn,
						"select table_id from ttable where domain_id=? and (table_desname=? or table_code=?)",
						new Object[] { Long.valueOf(domainId_), table_desname, table_code })) {// 表描述或编号有重复
					result = "-2";
					return result;
				}
			}

			// 生成表
			for (Iterator itor = s.iterator(); itor.hasNext();) {
				Map.Entry ent = (Map.Entry) itor.next();
				String t_key = (String) ent.getKey();
				Map t_val = (Map) ent.getValue();
				String table_name = FormHelper.getStringValue(t_val
						.get("table_name"));
				String table_code = FormHelper.getStringValue(t_val
						.get("table_code"));
				String table_desname = FormHelper.getStringValue(t_val
						.get("table_desname"));
				// 得到当前登录用户
				PreparedStatement userStmt = conn.prepareStatement("select a.empname, b.org_id from org_employee a, org_organization_user b where a.emp_id=b.emp_id and a.emp_id=?");
				try {
					userStmt.setLong(1, Long.parseLong(userId));
					rs = userStmt.executeQuery();
					if (rs.next()) {
						userName = rs.getString(1);
						orgId = rs.getLong(2);
					}
					rs.close();
				} finally {
					userStmt.close();
				}

				pstmt = conn.prepareStatement(tableSql);
				// 表数据操作
				int j0 = 1;
				pstmt.setString(j0++, table_code);// 表编号
				pstmt.setString(j0++, table_desname);// 表描述
				pstmt.setString(j0++, table_name);// 表名称
				pstmt.setLong(j0++, table_model_id);// 业务类型ID
				pstmt.setString(j0++, FormHelper.getStringValue(t_val.get("table_filepath")));// 操作说明
				pstmt.setString(j0++, FormHelper.getStringValue(t_val.get("table_manid")));// 描述员工ID
				pstmt.setString(j0++, FormHelper.getStringValue(t_val.get("table_man")));// 操作员工
				pstmt.setInt(j0++, FormHelper.getIntValue(t_val.get("table_right")));// 是否有权限
				pstmt.setString(j0++, userName);// 操作用户名
				pstmt.setLong(j0++, domainId_);// 域ID
				pstmt.setString(j0++, FormHelper.getStringValue(t_val.get("table_totfield")));// 表关联的字段
				pstmt.setLong(j0++, Long.parseLong(userId));
				pstmt.setLong(j0++, orgId);
				pstmt.setString(j0++, FormHelper.getStringValue(t_val.get("sys_attr")));// 系统标识
				pstmt.setString(j0++, "");// 管理员工范围
				pstmt.setString(j0++, "");// 管理员工范围
				pstmt.setString(j0++, "");// 管理员工范围
				pstmt.setString(j0++, "");// 管理员工范围
				String wf_module_id = FormHelper.getStringValue(t_val.get("wf_module_id"));// 文档所属流程模块
				if(CommonUtils.isEmpty(wf_module_id)){
					pstmt.setLong(j0++, 1);// 所属流程
				}else{
					pstmt.setLong(j0++, Long.parseLong(wf_module_id));// 所属流程
				}
				pstmt.executeUpdate();
				// 创建表
				String tableName = (String) t_val.get("table_name");
				// The id of the new ttable row is again taken as the largest table_id.
				rs = stmt.executeQuery("select max(table_id) from ttable");
				if (rs.next()) {
					tableId = rs.getLong(1);
				}
				rs.close();
				stmt.clearBatch();
				checkTableName(tableName);
				// Plain column definitions with no DEFAULT clauses, so the owner and date columns
				// start out null unless written later.
				String sql2 = "CREATE TABLE "
						+ tableName
						+ " ("
						+ tableName
						+ "_id int not null,"
						+ tableName
						+ "_owner int ,"
						+ tableName
						+ "_date varchar (24), "
						+ tableName
						+ "_ORG VARCHAR(100) ,"
						+ tableName
						+ "_GROUP VARCHAR(100) ,"
						+ tableName
						+ "_relaByInde varchar(500) ,"
						+ tableName
						+ "_chargBy varchar(500) ,"
						+ tableName
						+ "_orderByMa varchar(500) ,"
						+ tableName
						+ "_assignState varchar(500), "
						+ tableName
						+ "_modifyemp varchar(50), "
						+ tableName
						+ "_modifytime datetime, "
						+ tableName
						+ "_workstatus int, "
						+ tableName
						+ "_foreignkey  bigint " + ")";

				// Adds the primary key on the "_ID" column under a name built from the table name.
				String sql3 = "alter table " + tableName + " add constraint "
						+ tableName + "_ID_PK primary key (" + tableName
						+ "_ID)";

				stmt.addBatch(sql2);
				stmt.addBatch(sql3);
				stmt.executeBatch();
				if (fieldMaps != null) {
					Map f_maps = (Map) fieldMaps.get(t_key);
					if (f_maps != null) {
						pstmt.clearBatch();
						Set f = f_maps.entrySet();
						for (Iterator f_itor = f.iterator(); f_itor.hasNext();) {
							Map.Entry f_ent = (Map.Entry) f_itor.next();
							Map f_val = (Map) f_ent.getValue();

							String newFieldName = (String) f_val
									.get("field_name");
							String fieldType = (String) f_val.get("field_type");
							String fieldLen = (String) f_val.get("field_len");
							
									// Same per-column DDL step, with the "mysql" dialect tag.
									String sql = ctbd.createFieldSql(
											newFieldName, fieldType, fieldLen,
											tableName, "mysql", databaseName);
									if (pstmt2 != null)
										pstmt2.close();
									pstmt2 = conn.prepareStatement(sql);
									pstmt2.executeUpdate();
							pstmt.close();
							pstmt = conn.prepareStatement(fieldSql);
							// 字段操作
							j0 = 1;
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_code")));// 字段编号
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_desname")));// 字段描述
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_name")));// 字段英文名称
							pstmt.setLong(j0++, table_model_id);// 表类型ID
							pstmt.setLong(j0++, tableId);// 表ID
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_type")));// 字段类型
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_len")));// 字段长度
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_ref")));// 参照关系ID
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_index")));// 是否创建索引
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_null")));// 是否非空
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_sort")));// 是否排序
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_only")));// 字段唯一性
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_default")));// 字段默认值
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_updata")));// 字段可否更新
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_des")));// 字段说明
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_list")));// 是否显示在列表中
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_width")));// 页面表单宽度
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_show")));// 页面表单排列
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_value")));// 下拉选字段值
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_limit")));// 权限
							pstmt.setString(j0++, userName);// 操作用户名
							pstmt.setLong(j0++, domainId_);// 域ID
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_hide")));// 是否隐藏
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_sequence")));// 序列产生ID
							pstmt.setInt(j0++, FormHelper.getIntValue(f_val.get("field_query")));// 查询方式
							pstmt.setLong(j0++, FormHelper.getLongValue(f_val.get("field_codevalue")));// 代码值ID
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("sys_attr")));   // 系统标识
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_percent")));  // 字段百分比
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_intype")));  // 控件类型
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_ds")));	   // 数据源
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_sql")));     // 字段关联SQL语句
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_def_setting")));     // 控件默认值
							pstmt.setString(j0++, FormHelper.getStringValue(f_val.get("field_decnum")));     // 小数位数

							pstmt.executeUpdate();
						}
					}
				}
			}
			// Same null-pstmt outcome for an empty tableMaps as in the other paths.
			pstmt.clearBatch();
			// 生成表数据权限
			if (limitList != null && limitList.size() > 0) {
				for (int i = 0; i < limitList.size(); i++) {
					Map l_map = (Map) limitList.get(i);
					pstmt = conn.prepareStatement(limitSql);
					int j0 = 1;
					pstmt.setString(j0++, FormHelper.getStringValue(l_map
							.get("limit_name")));// 权限名称
					rs = null;
					long pk_table_id = 0;
					pk_table_id = queryLong(conn,
							"select table_id from ttable where domain_id=? and table_name=?",
							new Object[] { Long.valueOf(domainId_), FormHelper.getStringValue(l_map.get("limit_table")) });
					pstmt.setLong(j0++, pk_table_id);// 该表ID
					pstmt.setInt(j0++, FormHelper.getIntValue(l_map.get("limit_type")));// 权限类型
					rs = null;
					long pk_field_id = 0;
					pk_field_id = queryLong(conn,
							"select field_id from tfield where domain_id=? and field_table=? and field_name=?",
							new Object[] { Long.valueOf(domainId_), Long.valueOf(pk_table_id), FormHelper.getStringValue(l_map.get("limit_field")) });
					pstmt.setLong(j0++, pk_field_id);// 该字段ID
					rs = null;
					long fk_table_id = 0;
					fk_table_id = queryLong(conn,
							"select table_id from ttable where domain_id=? and table_name=?",
							new Object[] { Long.valueOf(domainId_), FormHelper.getStringValue(l_map.get("limit_prytable")) });
					pstmt.setLong(j0++, fk_table_id);// 参照表ID
					rs = null;
					long fk_field_id = 0;
					fk_field_id = queryLong(conn,
							"select field_id from tfield where domain_id=? and field_table=? and field_name=?",
							new Object[] { Long.valueOf(domainId_), Long.valueOf(fk_table_id), FormHelper.getStringValue(l_map.get("limit_pryfield")) });
					pstmt.setLong(j0++, fk_field_id);// 参照字段ID
					pstmt.setString(j0++, FormHelper.getStringValue(l_map.get("limit_group")));// 操作员工ID
					pstmt.setString(j0++, FormHelper.getStringValue(l_map.get("limit_des")));// 权限说明
					pstmt.setString(j0++, userName);// 操作用户名
					pstmt.setLong(j0++, domainId_);// 域ID
					pstmt.executeUpdate();

					long limitId = 0;
					// Same read-back of the new limit id as the other paths. 0 is used when
					// nothing matches.
					rs = stmt.executeQuery("select limit_id from tlimit where limit_table="
									+ pk_table_id
									+ " and limit_field="
									+ pk_field_id
									+ " and limit_prytable="
									+ fk_table_id
									+ " and limit_pryfield="
									+ fk_field_id + " and domain_id=" + domainId_);
					if (rs.next()) {
						limitId = rs.getLong(1);
					}
					stmt.executeUpdate("update tfield set field_ref=" + limitId
							+ " where field_id=" + pk_field_id
							+ " and domain_id=" + domainId_);
				}
			}
			// The single commit point for this path; "1" is returned only after it succeeds.
			conn.commit();
			result = "1";
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
			e.printStackTrace();
		} catch (Exception e) {
			try {
				conn.rollback();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
			e.printStackTrace();
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (pstmt2 != null)
					pstmt2.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * db2数据库
	 */
	public String importTableForDb2(String userId, String domainId,
			String tableModelId, Map tableMaps, Map fieldMaps, List limitList) {

		// Does no database work and always returns "0". importTable therefore reports the generic
		// code for a db2 dbtype.
		String result = "0";

		return result;
	}

	/**
	 * Binds each element with setObject at index i+1, because JDBC parameters start at 1. The
	 * caller owns the returned statement and must close it, as exists and queryLong do in their
	 * finally blocks.
	 */
	private static PreparedStatement prepare(Connection conn, String sql,
			Object[] params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}

	/**
	 * Returns true when the query yields at least one row. The nested finally blocks close the
	 * result set and then the statement, even if next() throws.
	 */
	private static boolean exists(Connection conn, String sql, Object[] params)
			throws SQLException {
		PreparedStatement ps = prepare(conn, sql, params);
		try {
			ResultSet r = ps.executeQuery();
			try {
				return r.next();
			} finally {
				r.close();
			}
		} finally {
			ps.close();
		}
	}

	/**
	 * Returns the first column of the first row, or 0 when there are no rows. A SQL NULL also
	 * reads as 0 through getLong, so callers cannot tell "missing" from a stored 0.
	 */
	private static long queryLong(Connection conn, String sql, Object[] params)
			throws SQLException {
		PreparedStatement ps = prepare(conn, sql, params);
		try {
			ResultSet r = ps.executeQuery();
			try {
				return r.next() ? r.getLong(1) : 0;
			} finally {
				r.close();
			}
		} finally {
			ps.close();
		}
	}

	/**
	 * Requires at least one character, each a letter, digit, "_" or "$". For example, "HR_EMP$1"
	 * passes, while "hr-emp" and "" fail. Because it throws SQLException, the import's catch rolls
	 * everything back and returns "0".
	 */
	private static void checkTableName(String name) throws SQLException {
		if (name == null || !name.matches("[A-Za-z0-9_$]+")) {
			throw new SQLException("invalid table name: " + name);
		}
	}
}
