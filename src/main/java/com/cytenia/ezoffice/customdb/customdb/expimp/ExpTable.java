/*
 * Exports one custom table, and every table its link rows point to, as XML text. It checks the id,
 * then builds three select statements from the column arrays in ExpTableXML: one for the table,
 * one for its fields and one for its link rows. It runs them over a single DbOpt connection and
 * hands the collected rows to ExpTableXML for rendering. It returns null for a blank or
 * non-numeric id, for an unknown table or on any query error.
 */
package com.cytenia.ezoffice.customdb.customdb.expimp;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义数据表导出类
 */
public class ExpTable {

	/**
	 * 导出自定义表
	 * @param tableId 业务建模-自定义表id
	 * @param userId	当前用户id
	 */
	public String exportTable(String tableId, String userId){
		// A null or blank id ends the export before any database work.
		if(tableId == null || tableId.trim().length() == 0){
			return null;
		}
		// ids are written straight into the sql, so only numeric values are accepted
		if(!tableId.trim().matches("-?\\d+")){
			return null;
		}
		
		/**组装自定义表sql语句*/
		String table_sql = "select ";
		// The select list is the first element of each table_columnArr row, so it reads exactly
		// the columns that table2xml writes. The trailing comma is cut off afterwards, e.g.
		// "select table_id,...,wf_module_id," loses its last character.
		for(int i=0; i<ExpTableXML.table_columnArr.length; i++){
			table_sql += ExpTableXML.table_columnArr[i][0]+",";
		}
		table_sql = table_sql.substring(0, table_sql.length()-1);
		table_sql += " from ttable ";
		// The "?" is never bound as a parameter; replaceAll swaps it for the id text, e.g. id 12
		// gives "where table_id=12".
		table_sql += " where table_id=?";
		
		/**组装自定义字段表sql语句*/
		String field_sql = "select ";
		for(int i=0; i<ExpTableXML.field_columnArr.length; i++){
			field_sql += ExpTableXML.field_columnArr[i][0]+",";
		}
		field_sql = field_sql.substring(0, field_sql.length()-1);
		field_sql += " from tfield ";
		field_sql += " where field_table=?";
		// Sorting by field_id fixes the order of the tField elements in the export.
		field_sql += " order by field_id";
		
		/**组装自定义关联表sql语句*/
		String limit_sql = "select ";
		for(int i=0; i<ExpTableXML.limit_columnArr.length; i++){
			// The table and field ids of a link row are swapped for names from the joined tables,
			// under the original column names. limit_prytable also keeps its raw id as
			// limit_prytable_id, which the loop below needs to fetch the related table.
			if("limit_table".equals(ExpTableXML.limit_columnArr[i][0])){
				limit_sql += "t1.table_name "+ExpTableXML.limit_columnArr[i][0]+",";
			}else if("limit_prytable".equals(ExpTableXML.limit_columnArr[i][0])){
				limit_sql += "t2.table_name "+ExpTableXML.limit_columnArr[i][0]+",";
				limit_sql += "a.limit_prytable limit_prytable_id,";
			}else if("limit_field".equals(ExpTableXML.limit_columnArr[i][0])){
				limit_sql += "f1.field_name "+ExpTableXML.limit_columnArr[i][0]+",";
			}else if("limit_pryfield".equals(ExpTableXML.limit_columnArr[i][0])){
				limit_sql += "f2.field_name "+ExpTableXML.limit_columnArr[i][0]+",";
			}else{
				limit_sql += "a."+ExpTableXML.limit_columnArr[i][0]+" "+ExpTableXML.limit_columnArr[i][0]+",";
			}
		}
		limit_sql = limit_sql.substring(0, limit_sql.length()-1);
		// These are inner joins, so a link row comes back only if its table, its primary table and
		// both of its fields exist.
		limit_sql += " from tlimit a, ttable t1, ttable t2, tfield f1, tfield f2";
		limit_sql += " where a.limit_table="+tableId;
		limit_sql += " and a.limit_table=t1.table_id";
		limit_sql += " and a.limit_prytable=t2.table_id";
		limit_sql += " and a.limit_field=f1.field_id";
		limit_sql += " and a.limit_pryfield=f2.field_id";
		limit_sql += " order by a.limit_id";
		
		
		
		/**以下代码用于读取sql数据库数据*/
		List tablesList = new ArrayList();
		Map fieldsMap = new HashMap(0);
		Map[] limitMaps = null;
		
		String userName = "", description = "";
		
		/**查询数据库表内容*/
		DbOpt dbopt = new DbOpt();
		try {
			// The author name is looked up only for a numeric user id; otherwise it stays empty.
			if(userId != null && userId.trim().matches("-?\\d+")){
				userName = dbopt.executeQueryToStr("select empname from org_employee where emp_id="+userId);
			}
			
			Map tableMap = dbopt.executeQueryToMap(table_sql.replaceAll("\\?", tableId));
			// An unknown table id returns null; the finally block still closes the connection.
			if(tableMap == null || tableMap.isEmpty()){
				return null;
			}
			
        	String tableName = (String) tableMap.get("table_name");
        	description = (String) tableMap.get("table_desname");
        	tablesList.add(tableMap);
        	
//        	查询业务建模主表字段
        	Map[] fieldMaps = dbopt.executeQueryToMaps(field_sql.replaceAll("\\?", tableId));
        	// Field arrays are keyed by table_name because table2xml finds them by that same
        	// value.
        	fieldsMap.put(tableName, fieldMaps);
        	
        	/**查询数据库关联表内容*/
        	limitMaps = dbopt.executeQueryToMaps(limit_sql);
        	if(limitMaps != null && limitMaps.length > 0){
        		// Each link row adds its primary table and that table's fields after the main
        		// table, which always stays first in tablesList.
        		for (int i = 0; i < limitMaps.length; i++) {
        			String l_tableId = (String) limitMaps[i].get("limit_prytable_id");
        			Map l_tableMap = dbopt.executeQueryToMap(table_sql.replaceAll("\\?", l_tableId));
        			tablesList.add(l_tableMap);
        			String l_tableName = (String) l_tableMap.get("table_name");
        			Map[] l_fieldMaps = dbopt.executeQueryToMaps(field_sql.replaceAll("\\?", l_tableId));
        			fieldsMap.put(l_tableName, l_fieldMaps);
        		}
        	}
        	
        	
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception drops the partial results and returns null.
			return null;
		}finally{
			try{
				// Runs on every exit from the try, including the early return for an unknown
				// table.
				dbopt.close();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		ExpTableXML exp = new ExpTableXML();
		exp.setAuthor(userName);
		exp.setDatabase(DbOpt.dbtype);
		exp.setDescription(description);
		exp.setTablesList(tablesList);
		exp.setFieldsMap(fieldsMap);
		exp.setLimitMaps(limitMaps);
		// The XML is built only after the connection is closed, from the rows held in memory.
		String result = exp.genExpTable();
		return result;
	}
	
	
}
