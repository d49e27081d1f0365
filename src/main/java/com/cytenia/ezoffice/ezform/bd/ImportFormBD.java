/*
 * Imports exported form definitions into one domain. checkTableExist checks that every named data
 * table is registered in ttable. importForm writes, in one manually committed transaction, each
 * form to ez_form, its tables to ez_form_table and its fields to ez_form_field, then the print
 * links to ez_form_print. Table and field names are resolved to ids through ttable and tfield.
 * Each new row id is read back with a max() query right after its insert, so the insert order
 * inside the loops matters. Both methods report their outcome as the string "1" or "0".
 */
package com.cytenia.ezoffice.ezform.bd;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 业务逻辑类，处理表单导入
 */
public class ImportFormBD {
	/**
	 * Splits the comma-separated names and returns "0" at the first name whose ttable count is 0,
	 * otherwise "1". For "a,,b", only a and b are queried. Blank entries, and an empty query
	 * result, are skipped. Any exception, such as a non-numeric domainId, also yields "1". A null
	 * tableName throws from split, because that call runs before the try.
	 */
	public String checkTableExist(String tableName, String domainId) {
		String[] tbls = tableName.split(",");
		DbOpt dbopt = null;
		try {
			// Parsing to long means only a numeric value is concatenated into the query text.
			long domainId_ = Long.parseLong(domainId);
			dbopt = new DbOpt();
			for(int i=0; i<tbls.length; i++) {
				if(!CommonUtils.isEmpty(tbls[i])) {
					String sql = "select count(table_id) from ttable where domain_id="+domainId_+" and table_name='"+escapeSql(tbls[i])+"' ";
					String ret = dbopt.executeQueryToStr(sql);
					if(!CommonUtils.isEmpty(ret)) {
						int cnt = Integer.parseInt(ret);
						if(cnt==0) return "0";
					}
				}
			}
			return "1";
		} catch(Exception e) {
			e.printStackTrace();
			return "1";
		} finally {
			try {
				// The DbOpt is closed in finally whether the loop returned early, finished or
				// threw.
				if(dbopt!=null) dbopt.close();
			} catch(SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * f_formMaps maps a form key to its attribute map. f_tableMaps maps the same form key to a map
	 * of table key to table attributes. f_fieldMaps maps a table key to a map of field attributes,
	 * and f_printMaps holds print entries. It returns "0" at once if either of the first two maps
	 * is null. domainId is parsed before the try, so a non-numeric value throws to the caller
	 * instead of returning "0".
	 */
	public String importForm(String userId, String domainId, Map f_formMaps, Map f_tableMaps, Map f_fieldMaps, Map f_printMaps, String wfModuleId) {
		String result = "0";
		if(f_formMaps==null || f_tableMaps==null) return result;
		long domainId_ = Long.parseLong(domainId);
		String dbtype = DbOpt.dbtype;
		Connection conn = null;
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = new DataSourceBase().getDataSource().getConnection();
			// With auto-commit off, every insert below stays pending until the commit, and the
			// rollback in the catch blocks undoes a partly written import.
			conn.setAutoCommit(false);//设置事物手工提交
			stmt = conn.createStatement();
			
			String formSql = "insert into ez_form(";
			// On Oracle the id column is filled from HIBERNATE_SEQUENCE. On other database types
			// the id column is left out of the insert.
			if(dbtype.indexOf("oracle")!=-1) {
				formSql += "form_id,";
			}
			formSql += "form_guid,";
			formSql += "form_name,";
			formSql += "form_type,";
			formSql += "form_code,";
			formSql += "form_content,";
			formSql += "form_module,";
			formSql += "form_desc,";
			formSql += "form_xml,";
			formSql += "form_events,";
			formSql += "form_jsp,";
			formSql += "form_version,";
			formSql += "scope_names,";
			formSql += "scope_userids,";
			formSql += "scope_orgids,";
			formSql += "scope_groupids,";
			formSql += "createdate,";
			formSql += "createuserid,";
			formSql += "createorgid,";
			formSql += "domain_id,";
			formSql += "form_jsp_mobile,";
			formSql += "sys_attr";
			formSql += ")";
			formSql += " values (";
			if(dbtype.indexOf("oracle")!=-1) {
				formSql += "HIBERNATE_SEQUENCE.nextval,";
			}
			formSql += "?,";//1.form_guid
			formSql += "?,";//2.form_name
			formSql += "?,";//3.form_type
			formSql += "?,";//4.form_code
			formSql += "?,";//5.form_content
			formSql += "?,";//6.form_module
			formSql += "?,";//7.form_desc
			formSql += "?,";//8.form_xml
			formSql += "?,";//9.form_events
			formSql += "?,";//10.form_jsp
			// form_version and createdate are literals, not placeholders, so this statement has 19
			// parameters although its labels run to 21.
			formSql += "1,";//11.form_version
			formSql += "?,";//12.scope_names
			formSql += "?,";//13.scope_userids
			formSql += "?,";//14.scope_orgids
			formSql += "?,";//15.scope_groupids
			// createdate is set by a database-specific default expression chosen for dbtype.
			formSql += FormHelper.getDefaultForDBDate(dbtype)+",";//16.createdate
			formSql += "?,";//17.createuserid
			formSql += "?,";//18.createorgid
			formSql += "?,";//19.domain_id
			formSql += "?,";//20.form_jsp_mobile
			formSql += "?";//21.sys_attr
			formSql += ")";
			
			String tableSql = "insert into ez_form_table(";
			if(dbtype.indexOf("oracle")!=-1) {
				tableSql += "id,";
			}
			tableSql += "form_id,";
			tableSql += "table_id,";
			tableSql += "is_main_table,";
			tableSql += "sort_no";
			tableSql += ")";
			tableSql += " values (";
			if(dbtype.indexOf("oracle")!=-1) {
				tableSql += "HIBERNATE_SEQUENCE.nextval,";
			}
			tableSql += "?,";//1.form_id
			tableSql += "?,";//2.table_id
			tableSql += "?,";//3.is_main_table
			tableSql += "?";//4.sort_no
			tableSql += ")";
			
			String fieldSql = "insert into ez_form_field(";
			if(dbtype.indexOf("oracle")!=-1) {
				fieldSql += "id,";
			}
			fieldSql += "form_table_id,";
			fieldSql += "field_id,";
			fieldSql += "sort_no";
			fieldSql += ")";
			fieldSql += " values (";
			if(dbtype.indexOf("oracle")!=-1) {
				fieldSql += "HIBERNATE_SEQUENCE.nextval,";
			}
			fieldSql += "?,";//1.form_table_id
			fieldSql += "?,";//2.field_id
			fieldSql += "?";//3.sort_no
			fieldSql += ")";
			
			String printSql = "insert into ez_form_print(";
			if(dbtype.indexOf("oracle")!=-1) {
				printSql += "id,";
			}
			printSql += "form_id,";
			printSql += "print_form_id,";
			printSql += "form_type";
			printSql += ")";
			printSql += " values (";
			if(dbtype.indexOf("oracle")!=-1) {
				printSql += "HIBERNATE_SEQUENCE.nextval,";
			}
			printSql += "?,";//1.form_id
			printSql += "?,";//2.print_form_id
			printSql += "?";//3.form_type
			printSql += ")";
			
			long userId_ = Long.parseLong(userId);
			long wfModuleId_ = Long.parseLong(wfModuleId);
			String userName = "";
			long orgId = 0;
			// If the employee has no organisation row, orgId stays 0 and is stored as createorgid.
			rs = stmt.executeQuery("select a.empname, b.org_id from org_employee a, org_organization_user b where a.emp_id=b.emp_id and a.emp_id="+userId_);
			if(rs.next()) {
				userName = rs.getString(1);
				orgId = rs.getLong(2);
			}
			// moduleId falls back to 1 when no undeleted form module in this domain matches
			// wfModuleId.
			long moduleId = 1;
			rs = stmt.executeQuery("select module_id from ez_form_module where domain_id="+domainId_+" and del_flag='0' and wf_module_id="+wfModuleId_);
			if(rs.next()) {
				moduleId = rs.getLong(1);
			}
			// These hold the ids of the last imported form of type "0" and type "1". A later form
			// of the same type overwrites the earlier one, and a type never seen stays 0.
			long main_form_id = 0, print_form_id = 0;
			
			Set formS = f_formMaps.entrySet();
			Iterator itor = formS.iterator();
			while(itor.hasNext()) {
				Map.Entry ent = (Map.Entry)itor.next();
				String form_key = (String)ent.getKey();
				Map form_val = (Map)ent.getValue();
				
				String form_type = FormHelper.getStringValue(form_val.get("form_type"));
				
				// One pstmt variable is reused for all four insert statements, so the previous one
				// is closed before each new prepare.
				if(pstmt!=null) pstmt.close();
				pstmt = conn.prepareStatement(formSql);
				
				// j counts only the placeholders, so after label 10 it runs one behind the labels
				// above. For example, scope_names (label 12) is parameter 11.
				int j = 1;
				pstmt.setString(j++, FormHelper.getStringValue(form_val.get("form_guid")));
				pstmt.setString(j++, FormHelper.getStringValue(form_val.get("form_name")));
				pstmt.setString(j++, form_type);
				pstmt.setString(j++, FormHelper.getStringValue(form_val.get("form_code")));
				// form_content, form_xml and form_events go through dencodeHTML, while the other
				// text attributes are stored as received.
				pstmt.setString(j++, FormHelper.dencodeHTML(FormHelper.getStringValue(form_val.get("form_content"))));
				pstmt.setLong(j++, moduleId);
				pstmt.setString(j++, FormHelper.getStringValue(form_val.get("form_desc")));
				pstmt.setString(j++, FormHelper.dencodeHTML(FormHelper.getStringValue(form_val.get("form_xml"))));
				pstmt.setString(j++, FormHelper.dencodeHTML(FormHelper.getStringValue(form_val.get("form_events"))));
				pstmt.setString(j++, FormHelper.getStringValue(form_val.get("form_jsp")));
				pstmt.setString(j++, FormHelper.getStringValue(form_val.get("scope_names")));
				pstmt.setString(j++, FormHelper.getStringValue(form_val.get("scope_userids")));
				pstmt.setString(j++, FormHelper.getStringValue(form_val.get("scope_orgids")));
				pstmt.setString(j++, FormHelper.getStringValue(form_val.get("scope_groupids")));
				pstmt.setLong(j++, Long.parseLong(userId));
				pstmt.setLong(j++, orgId);
				pstmt.setLong(j++, domainId_);
				pstmt.setString(j++, FormHelper.getStringValue(form_val.get("form_jsp_mobile")));
				pstmt.setString(j++, FormHelper.getStringValue(form_val.get("sys_attr")));
				pstmt.executeUpdate();
				
				long form_id = 0;
				// The new form_id is taken as the largest id in ez_form. This relies on the row
				// just inserted having the highest value.
				rs = stmt.executeQuery("select max(form_id) from ez_form");
				if(rs.next()) {
					form_id = rs.getLong(1);
				}
				rs.close();
				if("0".equals(form_type)) {
					main_form_id = form_id;
				} else if("1".equals(form_type)) {
					print_form_id = form_id;
				}
				
				// Every form key needs an entry in f_tableMaps. A missing one throws
				// NullPointerException, which the generic catch turns into a rollback and "0".
				Map f_tableMap = (Map)f_tableMaps.get(form_key);
				Set tableS = f_tableMap.entrySet();
				Iterator table_itor = tableS.iterator();
				while(table_itor.hasNext()) {
					Map.Entry table_ent = (Map.Entry)table_itor.next();
					String table_key = (String)table_ent.getKey();
					Map table_val = (Map)table_ent.getValue();
					
					if(pstmt!=null) pstmt.close();
					pstmt = conn.prepareStatement(tableSql);
					
					int n = 1;
					pstmt.setLong(n++, form_id);
					long table_id = 0;
					// The table_id attribute carries a table name, which is resolved here to its
					// ttable id within the domain.
					rs = stmt.executeQuery("select table_id from ttable where domain_id="+domainId_+" and table_name='"+escapeSql(FormHelper.getStringValue(table_val.get("table_id")))+"'");
					if(rs.next()) {
						table_id = rs.getLong(1);
					}
					rs.close();
					// An unknown table is skipped before its insert runs, and so are all of its
					// fields.
					if(table_id==0) continue;
					pstmt.setLong(n++, table_id);
					pstmt.setString(n++, FormHelper.getStringValue(table_val.get("is_main_table")));
					pstmt.setLong(n++, FormHelper.getIntValue(table_val.get("sort_no")));
					pstmt.executeUpdate();
					// A null f_fieldMaps means no fields are written. If the map is present, a
					// missing table_key entry throws and rolls back the whole import.
					if(f_fieldMaps==null) continue;
					Map f_fieldMap = (Map)f_fieldMaps.get(table_key);
					Set fieldS = f_fieldMap.entrySet();
					Iterator field_itor = fieldS.iterator();
					while(field_itor.hasNext()) {
						Map.Entry field_ent = (Map.Entry)field_itor.next();
						String field_key = (String)field_ent.getKey();
						Map field_val = (Map)field_ent.getValue();
						
						long form_table_id = 0;
						// max(id) is read again for each field. It returns the ez_form_table row
						// inserted just above, since only field rows are written in between.
						rs = stmt.executeQuery("select max(id) from ez_form_table");
						if(rs.next()) {
							form_table_id = rs.getLong(1);
						}
						rs.close();
						
						if(pstmt!=null) pstmt.close();
						pstmt = conn.prepareStatement(fieldSql);
						
						int k = 1;
						pstmt.setLong(k++, form_table_id);
						long field_id = 0;
						// The field name is resolved only among fields of the table just matched,
						// via field_table.
						rs = stmt.executeQuery("select field_id from tfield where domain_id="+domainId_+" and field_table="+table_id+" and field_name='"+escapeSql(FormHelper.getStringValue(field_val.get("field_id")))+"'");
						if(rs.next()) {
							field_id = rs.getLong(1);
						}
						rs.close();
						// A field name with no tfield match is skipped, and the remaining fields
						// still go in.
						if(field_id==0) continue;
						pstmt.setLong(k++, field_id);
						pstmt.setLong(k++, FormHelper.getIntValue(field_val.get("sort_no")));
						pstmt.executeUpdate();
					}
				}
			}
			
			// Each print entry writes one row that pairs main_form_id with print_form_id, using
			// only that entry's form_type. Either id is 0 if no form of its type was imported.
			if(f_printMaps!=null) {
				Set printS = f_printMaps.entrySet();
				Iterator print_itor = printS.iterator();
				while(print_itor.hasNext()) {
					Map.Entry print_ent = (Map.Entry)print_itor.next();
					String print_key = (String)print_ent.getKey();
					Map print_val = (Map)print_ent.getValue();
					
					if(pstmt!=null) pstmt.close();
					pstmt = conn.prepareStatement(printSql);
					
					int m = 1;
					pstmt.setLong(m++, main_form_id);
					pstmt.setLong(m++, print_form_id);
					pstmt.setString(m++, FormHelper.getStringValue(print_val.get("form_type")));
					pstmt.executeUpdate();
				}
			}
			
			// The commit is reached only after every insert succeeded, and only then does the
			// result become "1".
			conn.commit();
			result = "1";
		} catch(SQLException e) {
			try {
				if(conn!=null) conn.rollback();
			} catch(SQLException ex) {
				ex.printStackTrace();
			}
			e.printStackTrace();
			result = "0";
		} catch(Exception e) {
			try {
				if(conn!=null) conn.rollback();
			} catch(SQLException ex) {
				ex.printStackTrace();
			}
			e.printStackTrace();
			result = "0";
		} finally {
			// Each resource is closed in its own try, so a failure closing one still lets the
			// others, including the connection, be closed.
			try{
				if(rs!=null) rs.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				if(stmt!=null) stmt.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				if(pstmt!=null) pstmt.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				if(conn!=null) conn.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
	
	// doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSql(String value) {
		// A null value is returned unchanged, and a value such as a'b becomes a''b.
		return value==null ? value : value.replace("'", "''");
	}
}
