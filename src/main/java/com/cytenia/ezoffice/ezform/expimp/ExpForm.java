/*
 * Gathers one form's stored configuration from the database and hands it to ExpFormXML to render
 * as an XML export string. exportForm builds four SELECT statements whose column lists come from
 * ExpFormXML's column arrays, so each result row carries exactly the keys the XML writer later
 * reads. It loads the form row, its linked tables and each table's fields, then the print
 * templates tied to the form, and loads the same form/table/field data again for each template's
 * print_form_id. Tables are keyed by form id and fields by table row id, matching the lookups made
 * in ExpFormXML. Any exception while querying makes the method return null.
 */
package com.cytenia.ezoffice.ezform.expimp;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义表单导出类
 */
public class ExpForm {
	
	/**
	 * 导出表单配置到XML
	 * @param formId
	 * @param userId
	 * @return String
	 */
	public String exportForm(String formId, String userId){
		// A null or blank formId returns null before any SQL is built or run.
		if(formId==null || formId.trim().length()==0){
			return null;
		}
		//表单id直接拼入查询语句，只接受数字
		if(!formId.trim().matches("\\d+")){
			return null;
		}
		String form_sql = "select ";
		// The selected columns come from ExpFormXML.ez_form_columnArr so the returned keys match
		// the nodes genNode writes; the loop leaves a trailing comma that the substring below
		// removes.
		for(int i=0; i<ExpFormXML.ez_form_columnArr.length; i++){
			form_sql += ExpFormXML.ez_form_columnArr[i][0] + ",";
		}
		form_sql = form_sql.substring(0, form_sql.length()-1);
		form_sql += " from ez_form ";
		form_sql += " where form_id=?";

		String table_sql = "select ";
		for(int i=0; i<ExpFormXML.ez_form_table_columnArr.length; i++){
			// table_id is swapped for the joined ttable.table_name under the alias table_id, so
			// the export carries the table's name instead of its id; the piece built is
			// "b.table_name table_id".
			if("table_id".equals(ExpFormXML.ez_form_table_columnArr[i][0])){
				table_sql += "b.table_name " + ExpFormXML.ez_form_table_columnArr[i][0] + ",";
			}else{
				table_sql += "a."+ExpFormXML.ez_form_table_columnArr[i][0]+" "+ExpFormXML.ez_form_table_columnArr[i][0] + ",";
			}
		}
		table_sql = table_sql.substring(0, table_sql.length()-1);
		table_sql += " from ez_form_table a, ttable b";
		table_sql += " where a.table_id=b.table_id";
		table_sql += " and a.form_id=?";
		table_sql += " order by a.sort_no";
		
		String field_sql = "select ";
		for(int i=0; i<ExpFormXML.ez_form_field_columnArr.length; i++){
			// Same swap as for tables: field_id is exported as tfield.field_name under the alias
			// field_id.
			if("field_id".equals(ExpFormXML.ez_form_field_columnArr[i][0])){
				field_sql += "b.field_name " + ExpFormXML.ez_form_field_columnArr[i][0] + ",";
			}else{
				field_sql += "a."+ExpFormXML.ez_form_field_columnArr[i][0]+" "+ExpFormXML.ez_form_field_columnArr[i][0] + ",";
			}
		}
		field_sql = field_sql.substring(0, field_sql.length()-1);
		field_sql += " from ez_form_field a, tfield b";
		field_sql += " where a.field_id=b.field_id";
		// The placeholder here is filled with each ez_form_table row id, so one field query runs
		// per table.
		field_sql += " and form_table_id=?";
		field_sql += " order by sort_no";

		
		String print_sql = "select ";
		for(int i=0; i<ExpFormXML.ez_form_print_columnArr.length; i++){
			print_sql += ExpFormXML.ez_form_print_columnArr[i][0] + ",";
		}
		print_sql = print_sql.substring(0, print_sql.length()-1);
		print_sql += " from ez_form_print ";
		// This query has no placeholder: formId is concatenated directly, and rows are limited to
		// form_type '1', ordered by id.
		print_sql += " where form_id=" + formId;
		print_sql += " and form_type='1'";
		print_sql += " order by id";
		//以上初始化查询语句
		
		List formList = new ArrayList();
		Map tablesMap = new HashMap();
		Map fieldsMap = new HashMap();
		Map[] printMaps = null;
		String userName = "";
		String description = "注意：表单编号的唯一。";
		
		DbOpt dbopt = new DbOpt();
		try{
			//用户id直接拼入查询语句，只接受数字
			if(userId!=null && userId.trim().matches("\\d+")){
				userName = dbopt.executeQueryToStr("select empname from org_employee where emp_id="+userId);
			}
			// The "?" is substituted as text by replaceAll, not bound as a parameter; for formId
			// 42 the query ends in "where form_id=42".
			Map formMap = dbopt.executeQueryToMap(form_sql.replaceAll("\\?", formId));
			formList.add(formMap);
			Map[] tableMaps = dbopt.executeQueryToMaps(table_sql.replaceAll("\\?", formId));
			if(tableMaps!=null && tableMaps.length>0){
				Map[] l_fieldMaps = null;
				// tablesMap is keyed by the formId string; form2xml finds it with the form row's
				// form_id value, so the two must be equal for the tables to be written.
				tablesMap.put(formId, tableMaps);
				for(int i=0; i<tableMaps.length; i++){
					// The ez_form_table row "id" keys fieldsMap, which table2xml looks up with the
					// same "id" value.
					String l_tableId = (String)tableMaps[i].get("id");
					l_fieldMaps = dbopt.executeQueryToMaps(field_sql.replaceAll("\\?", l_tableId));
					fieldsMap.put(l_tableId,l_fieldMaps);
				}
			}
			printMaps = dbopt.executeQueryToMaps(print_sql);
			if(printMaps!=null && printMaps.length>0){
				// Each print template's print_form_id is exported as a further form, appended to
				// formList after the main form and loaded with its own tables and fields.
				for(int m=0; m<printMaps.length; m++){
					String l_formId = (String)printMaps[m].get("print_form_id");
					Map l_formMap = dbopt.executeQueryToMap(form_sql.replaceAll("\\?", l_formId));
					formList.add(l_formMap);
					
					Map[] l_tableMaps = dbopt.executeQueryToMaps(table_sql.replaceAll("\\?", l_formId));
					if(l_tableMaps!=null && l_tableMaps.length>0){
						Map[] l_fieldMaps = null;
						tablesMap.put(l_formId, l_tableMaps);
						for(int i=0; i<l_tableMaps.length; i++){
							String l_tableId = (String)l_tableMaps[i].get("id");
							l_fieldMaps = dbopt.executeQueryToMaps(field_sql.replaceAll("\\?", l_tableId));
							fieldsMap.put(l_tableId,l_fieldMaps);
						}
					}
				
				}
			}
		}catch(Exception e){
			// Any failure during the queries returns null; the finally block still closes dbopt.
			e.printStackTrace();
			return null;
		}finally{
			try{dbopt.close();}catch(Exception e){e.printStackTrace();}
		}
		ExpFormXML exp = new ExpFormXML();
		exp.setAuthor(userName);
		// The database element is taken from the static DbOpt.dbtype, not from the queried rows.
		exp.setDatabase(DbOpt.dbtype);
		exp.setDescription(description);
		exp.setFormList(formList);
		exp.setTablesMap(tablesMap);
		exp.setFieldsMap(fieldsMap);
		// printMaps may be null or empty, in which case print2xml writes no formPrint section.
		exp.setPrintMaps(printMaps);
		String result = exp.genExpForm();
		return result;
	}

}
