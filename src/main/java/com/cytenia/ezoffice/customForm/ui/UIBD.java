/*
 * Reads form-layout metadata (the telt, tarea, tfield, ttable and tshow tables), workflow comment
 * and work records, and turns some of the results into hidden inputs and JavaScript snippets for
 * the custom form pages. Most query methods open their own DbOpt, build SQL by string
 * concatenation, and on failure print the stack trace and return null, an empty string or an empty
 * collection instead of throwing. The only shared state is the read-only column list and its
 * count, which several queries reuse. Some outputs feed other methods here: getPageField rows go
 * into getMainDataById, getCommentFieldsByPageId rows into getCommentDateFormatStr, and
 * getDealWithUserAndDate rows into getHtmlFor701Arr.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.component.extds.DBTools;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both fields are only read, so one instance can serve any number of calls; each method keeps its
 * connection in a local variable.
 */
public class UIBD {
	/**
	 * Column order fixes the row layout used by callers: index 1 is field_id, 5 field_name, 6
	 * field_value, 9 field_table, 12 table_name, 13 show_id, 17 field_ds, 18 field_sql, 19
	 * field_def_setting, 20 field_sequence and 21 table_totfield.
	 */
	private String def_sql_select = " select distinct a.elt_name, " +
													 "c.field_id," +
													 "c.field_type," +
													 "c.field_null," +
													 "c.field_default," +
													 "c.field_name," +
													 "c.field_value," +
													 "c.field_len," +
													 "c.field_desname," +
													 "c.field_table," +
													 "c.field_des," +
													 "c.field_codevalue," +
													 "d.table_name," +
													 "e.show_id," +
                   "c.field_percent, " +
                   "c.field_sort, " +
                   "c.field_intype, " +
                   "c.field_ds, " +
                   "c.field_sql, " +
                   "c.field_def_setting, " +
                   "c.field_sequence, " +
                   "d.table_totfield ";
	/**
	 * Must equal the number of columns in def_sql_select (22) because it sizes every row returned
	 * by the queries built on that list; adding a column there means raising this count too.
	 */
	private int del_sql_select_columns = 22;
	
	/**
	 * 获得页面上的所有字段
	 */
	public String[][] getPageField(String pageId){
		DbOpt dbo = null;
		String[][] result = null;
		try{
			dbo = new DbOpt();
			String sql = def_sql_select;
			sql += "   from telt a, tarea b, tfield c, ttable d, tshow e ";
			// A pageId that is null or not numeric throws here; the catch prints it and the method
			// returns null.
			sql += " where a.page_id=" + Long.parseLong(pageId.trim());
			sql += "   and a.area_id=b.area_id ";
			// Only the area named form1 is read here; the foreign-field queries below use the
			// opposite test.
			sql += "   and b.area_name='form1' ";
			sql += "   and b.area_table=d.table_name ";
			sql += "   and c.field_table=d.table_id ";
			sql += "   and a.elt_table=c.field_name ";
			sql += "   and c.field_show=e.show_id ";
			result = dbo.executeQueryToStrArr2(sql, del_sql_select_columns);
			dbo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * 主表之外的字段信息
	 */
	public String[][] getForeignField(String pageId){
		DbOpt dbo = null;
		String[][] result = null;
		try{
			dbo = new DbOpt();
			String sql = def_sql_select;
			sql += "   from telt a, tarea b, tfield c, ttable d, tshow e ";
			// Unlike getPageField, pageId is appended as given, without trimming or parsing.
			sql += " where a.page_id=" + pageId;
			sql += "   and a.area_id=b.area_id ";
			sql += "   and b.area_name<>'form1' ";
			sql += "   and b.area_table=d.table_name ";
			sql += "   and c.field_table=d.table_id ";
			sql += "   and a.elt_table=c.field_name ";
			sql += "   and c.field_show=e.show_id ";
			// Rows are grouped by table, with table names in descending order.
			sql = sql + " order by d.table_name desc";
			result = dbo.executeQueryToStrArr2(sql, del_sql_select_columns);
			dbo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			return result;
		}
	}
	
	/**
	 * 根据 table name 获取数据
	 * @param pageId
	 * @param tableName
	 * @return
	 */
	public String[][] getForeignFieldByTableName(String pageId, String tableName){
		DbOpt dbo = null;
		String[][] result = null;
		try{
			dbo = new DbOpt();
			String sql = def_sql_select;
			sql += "   from telt a, tarea b, tfield c, ttable d, tshow e ";
			sql += " where a.page_id=" + Long.parseLong(pageId.trim());
			sql += "   and a.area_id=b.area_id ";
			sql += "   and b.area_name<>'form1' ";
			sql += "   and b.area_table=d.table_name ";
			// escapeSql doubles single quotes so a table name with a quote stays inside the string
			// literal.
			sql += "   and d.table_name='" + escapeSql(tableName) + "' ";			
			sql += "   and c.field_table=d.table_id ";
			sql += "   and a.elt_table=c.field_name ";
			sql += "   and c.field_show=e.show_id ";
			// Fields come back in their configured sequence, with field_id breaking ties.
			sql = sql + " order by c.field_sequence, c.field_id asc";
			result = dbo.executeQueryToStrArr2(sql, del_sql_select_columns);
			dbo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			return result;
		}
	}
	
	//获的外部关联字段列表
	public String[][] getForeignFieldList(String pageId, String areaName, String domainId){
		DbOpt dbo = null;
		String[][] result = null;
		try{
			dbo = new DbOpt();
			String sql = def_sql_select;
			sql += "   from telt a, tarea b, tfield c, ttable d, tshow e ";
			sql += "  where a.page_id=" + Long.parseLong(pageId.trim());
			sql += "    and a.area_id=b.area_id ";
			// Here the area name itself must equal the table name, rather than going through
			// area_table as in the queries above.
			sql += "    and b.area_name=d.table_name ";
			sql += "    and c.field_table=d.table_id ";
			sql += "    and b.area_name='" + escapeSql(areaName) + "' ";
			sql += "    and a.ELT_TABLE=c.field_name ";
			sql += "    and c.field_show=e.show_id ";
			// A domainId that is null or not numeric throws and yields null.
			sql = sql + "    and c.domain_id=" + Long.parseLong(domainId.trim());
			result = dbo.executeQueryToStrArr2(sql, del_sql_select_columns);
			dbo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			return result;
		}
	}
	
	
	/**
	 * 从tarea表中获得除“form1”之外的表名
	 */
	public String[] getForeignTable(String pageId){
		DbOpt dbo = null;
		String[] result = null;
		try{		
			dbo = new DbOpt();
			String sql = "";
			// Distinct area names of the page other than form1, returned as a one-dimensional
			// array.
			sql += " select distinct b.AREA_NAME ";
			sql += "  from tarea b";
			sql += " where b.area_name<>'form1' ";
			sql += "   and b.PAGE_ID=" + pageId;
			result = dbo.executeQueryToStrArr1(sql);
			dbo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			return result;
		}
	}
	
	/**
	 * 根据fieldId 获得同表中 field_show=302 的字段数据
	 */
	public String[][] getField302(String fieldId, String domainId){
		DbOpt dbo = null;
		String[][] result = null;
		try{		
			dbo = new DbOpt();
			String sql = "";
			sql += " select field_name, field_value, field_table ";
			sql += "  from tfield ";
			// The subquery finds the table of the given field in the given domain; every field
			// with field_show 302 in that table is returned as name, value and table.
			sql += " where field_show=302 and field_table in (select field_table from tfield where FIELD_ID=" + fieldId +
					" and domain_id=" + domainId + ") ";
			result = dbo.executeQueryToStrArr2(sql, 3);
			dbo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			return result;
		}
	}
	
	/**
	 * 获得tfield.field_value计算公式中含有参数值的计算公式
	 * @param value
	 * @param tableId
	 * @param domainId
	 * @return
	 */
	public String[][] getField203(String value, String tableId, String domainId){
		DbOpt dbo = null;
		String[][] result = null;
		String sql = "";
		try{		
			dbo = new DbOpt();
			sql += " select field_name, field_value, field_table ";
			sql += "  from tfield ";
			// Only value goes through a bound parameter; because it sits inside a LIKE pattern,
			// any % or _ it contains still acts as a wildcard.
			sql += " where field_show=203 and field_table =" + tableId + " and field_value like ?";
			result = dbo.executeQueryToStrArr2(sql, 3, new Object[] { "%" + value + "%" });
		}catch(Exception e){
			e.printStackTrace();
			// The SQL text is printed to help trace the failing query.
			System.out.println("getField203-----------sql--------:\n" + sql);			
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			return result;
		}
	}	
	
	/**
	 * 根据table id获得当前表所有的计算公式的字符串：fieldValue+","+fieldValue....
	 */
	public String getComputeFieldByTableId(String tableId){
		DbOpt dbo = null;
		String[][] result = null;
		String fieldValues = "";
		try{		
			dbo = new DbOpt();
			String sql = "";
			sql += " select distinct a.field_name, a.field_value ";
			sql += "  from tfield a ";
			sql += " where field_show=203 and a.field_table=" + tableId;
			// Values are joined with a trailing comma: formulas "a+b" and "c*2" give "a+b,c*2,";
			// no rows or a failure give "".
			result = dbo.executeQueryToStrArr2(sql);
			if(result != null){
				for(int i=0;i<result.length;i++){
					fieldValues += result[i][1] + ",";
				}
			}			
			dbo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			return fieldValues;
		}
	}
	
	/**
	 * 根据主表id,date_tableName,主表所有字段获得主表数据
	 */
	public Map getMainDataById(String id, String date_tableName, String[][] mainFieldData){
		Map resultMap = new HashMap(0);
		// A null field list returns an empty map without touching the database.
		if(mainFieldData==null)return resultMap;
		DbOpt dbo = null;
		try{		
			dbo = new DbOpt();
			String sql = "";
			sql += " select ";
			// Column 5 of each row is field_name in the def_sql_select layout, so rows from
			// getPageField fit here; names "f1" and "f2" give "select f1,f2".
			for(int i=0;i<mainFieldData.length;i++){
				sql += mainFieldData[i][5] + (i < mainFieldData.length - 1 ? "," : "");
			}
			sql += "  from " + date_tableName + " ";
			// The key column is the table name plus "_ID", so table "tb" with id 5 gives "where
			// tb_ID = 5".
			sql += " where " + date_tableName + "_ID = " + id;
			// If the query fails the initial empty map is returned; an empty field array builds
			// "select  from", which fails the same way.
			resultMap = dbo.executeQueryToMap(sql);
			dbo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			return resultMap;
		}
	}
	
	/**
	 * 打印表单id对应的表单id
	 */
	public String getPageIdByPrintPageId(String printPageId){
		DbOpt dbo = null;
		try{
			dbo = new DbOpt();
			// The print page id is bound as a Long; a value that is null or not numeric goes to
			// the catch and yields "".
			return dbo.executeQueryToStr("select page_id from tpage where print_page_id=?", new Object[]{new Long(printPageId.trim())});
		}catch(Exception e){
			e.printStackTrace();
			return "";
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 通过表id、记录id、意见字段获得处理人相关信息
	 * @return
	 */
	public String[][] getDealWithUserAndDate(String tableId, String recordId, String fieldName){
		String[][] result = null;
		DbOpt dbo = null;
		try{
			dbo = new DbOpt();
			// Comment rows of the record come back as employee name, time and comment text, newest
			// first.
			String sql = "select b.empname, a.dealwithtime, a.dealwithemployeecomment from wf_dealwithcomment a,org_employee b where a.wf_dealwith_id in (select wf_dealwith_id from wf_dealwith where databasetable_id="+Long.parseLong(tableId.trim())+" and databaserecord_id="+Long.parseLong(recordId.trim())+")";
			sql += " and a.dealwithemployee_id=b.emp_id and a.commentfield='"+escapeSql(fieldName)+"' order by dealwithtime desc";
			result = dbo.executeQueryToStrArr2(sql,3);
			dbo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获得父子关联的文本框字段名称
	 * @return
	 */
	public String getTextField(String pageId){
		String result = null;
		DbOpt dbo = null;
		// Looks up the field with field_show 116 in the table behind the page's form1 area.
		String sql = "select field_name from tfield where field_show=116 and field_table in (select table_id from ttable where table_name in (select area_table from tarea t where area_name='form1' and page_id="+pageId+"))";
		try{
			dbo = new DbOpt();
			result = dbo.executeQueryToStr(sql);
			dbo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获得父文本字段内容
	 * @param pageId
	 * @param fieldName
	 * @param id	此表id
	 * @return
	 */
	public String getTextFieldValue(String pageId, String fieldName, String id){
		String result = null;
		DbOpt dbo = null;
		// Two queries on one connection: first the main table name of the page, then the named
		// column of the row whose "<table>_id" equals id.
		String sql1 = "select area_table from tarea t where area_name='form1' and page_id="+pageId;
		try{
			dbo = new DbOpt();
			String tableName = dbo.executeQueryToStr(sql1);
			String sql2 = "select "+fieldName+" from "+tableName+" where "+tableName+"_id="+id;
			result = dbo.executeQueryToStr(sql2);
			dbo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 根据fieldId获得字段类型 tfield.field_show 和 tfield.field_value
	 * @param fieldId
	 * @return
	 */
	public String[][] getFieldType(String fieldId){
		String[][] result = null;
		DbOpt dbo = null;
		// Returns a single row of field_show and field_value, or null when the field is missing or
		// the query fails.
		String sql = "select field_show,field_value from tfield where field_id="+fieldId;
		try{
			dbo = new DbOpt();
			result = dbo.executeQueryToStrArr2(sql, 2);
			dbo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 用于生产执行文字、日期等计算公式JS脚本
	 * @param formName
	 * @param formId
	 * @param formParentValue
	 * @param formDate
	 * @return
	 */
	public String getHtmlFor701(String formName, String formId, String formParentValue, String formDate){
		String html = "";
		// The target element id is formName, a hyphen and formId, so "f" and "12" give
		// getElementById('f-12'); the whole snippet runs only if that element exists.
		html +="if(document.getElementById('"+formName+"-"+formId+"')){";
		// When either the person or the date is null the cell is blanked with a non-breaking
		// space.
		if(formParentValue == null || formDate == null){
			html +="document.getElementById('"+formName+"-"+formId+"').innerHTML='&nbsp;'";
		}else{
			html +="document.getElementById('"+formName+"-"+formId+"').innerHTML='<font color=black>"+formParentValue+"&nbsp;&nbsp;"+formDate+"</font>'";
		}
		html +="}";
		return html;
	}
	/**
	 * Builds the same guarded snippet as getHtmlFor701 but lists one line per row of name and
	 * date, left-aligned, in the order of the rows given; rows from getDealWithUserAndDate are
	 * newest first.
	 */
	public String getHtmlFor701Arr(String formName, String formId, String[][] dealWithUserAndDate){
		String html = "";
		html +="if(document.getElementById('"+formName+"-"+formId+"')){";
		html += "document.getElementById('"+formName+"-"+formId+"').align='left';";
		String tempHtml = "";
		// A null array throws a NullPointerException here, which is not caught in this method.
		for(int i=0;i<dealWithUserAndDate.length;i++){
			String name = dealWithUserAndDate[i][0];
			// Each date must be at least 10 characters, since only its first 10 are kept; a
			// shorter one throws StringIndexOutOfBoundsException.
			String date = dealWithUserAndDate[i][1].substring(0,10);
			// The first line puts four spaces between name and date, later lines two.
			if(i==0)
				tempHtml += "<div>&nbsp;&nbsp;<font color=black>" + name + "&nbsp;&nbsp;&nbsp;&nbsp;" + date + "</font></div>";
			else
				tempHtml += "<div>&nbsp;&nbsp;<font color=black>" + name + "&nbsp;&nbsp;" + date + "</font></div>";
		}
		
		html +="document.getElementById('"+formName+"-"+formId+"').innerHTML='"+tempHtml+"'";
		html +="}";
		return html;
	}
	
	/**
	 * 获得下拉框的数据	
	 * @param fieldId
	 * @return
	 */
	public List getDataWithFieldId(String fieldId ){
		// Returns null for an empty id or an unknown field; otherwise a list of String[2] pairs of
		// value and label, empty for show types other than 103 and 105.
		if( fieldId == null || "".equals(fieldId)){
			return null;
		}
		List result = new ArrayList();
		DbOpt dbo = null;
		String sql = "select field_show, field_value from tfield where field_id="+fieldId;
		try{
			dbo = new DbOpt();
			String[][] values = dbo.executeQueryToStrArr2(sql, 2);
			String[] tempValues = null;
			if(values == null || values.length<1){
				return null;
			}
			String show = values[0][0];
			String value = values[0][1];
			// Type 103 reads options either from another table (value starting with "@") or from a
			// ";"-separated list.
			if("103".equals(show)){
				if(value.startsWith("@")){
					// The reference is taken from after "][" up to the last character, so
					// "@[x][tab.col]" gives "tab.col".
					String tableName = value.substring(value.indexOf("][")+2, value.length()-1);
					String[][] sql_content = null;
					try{
						// "tab.col" becomes "select tab_id,col from tab": the part before the dot
						// names the table and its key column, the part after it the label column.
						sql_content = dbo.executeQueryToStrArr2("select "
								+ tableName.substring(0,tableName.indexOf("."))+"_id,"
								+tableName.substring(tableName.indexOf(".")+1,tableName.length()) + " from " + tableName.substring(0,tableName.indexOf(".")));
					}catch(Exception e){
						// A failing lookup is caught here, so the method still returns the list,
						// left empty.
						e.printStackTrace();
					}
					if(sql_content != null){
						for(int i=0;i<sql_content.length;i++){
							String[] temp_array = new String[2];
							temp_array[0] = sql_content[i][0];
							temp_array[1] = sql_content[i][1];
							result.add(temp_array);
						}
					}
				}else{
					// Each item "v/l" becomes {v, l}; a slash must be neither first nor last, so
					// "1/Yes;2/No;Maybe" gives {1,Yes}, {2,No}, {Maybe,Maybe}; with "a/b/c" only a
					// and b are kept.
					tempValues = value.split(";");
					for(int i=0;i<tempValues.length;i++){
						if(tempValues[i] != null && tempValues[i].trim().length()>0 && tempValues[i].indexOf("/")>0 && tempValues[i].indexOf("/")<tempValues[i].length()-1){
							String[] temp_array = new String[2];
							temp_array[0] = tempValues[i].split("/")[0];
							temp_array[1] = tempValues[i].split("/")[1];
							result.add(temp_array);
						}else if(tempValues[i] != null && tempValues[i].trim().length()>0){
							String[] temp_array = new String[2];
							temp_array[0] = tempValues[i];
							temp_array[1] = tempValues[i];
							result.add(temp_array);
						}
					}
				}
			}else if("105".equals(show)){
				if(value.startsWith("@")){
					String tableName = value.substring(value.indexOf("][")+2, value.length()-1);
					String[][] sql_content = null;
					try{
						String tempStr = tableName.substring(tableName.indexOf(".")+1,tableName.length());
						sql_content = dbo.executeQueryToStrArr2("select "
								+ tableName.substring(0,tableName.indexOf("."))+"_id,"
								+ tempStr + " from " + tableName.substring(0,tableName.indexOf(".")) +" order by " + tempStr);
					}catch(Exception e){
						e.printStackTrace();
					}
					if(sql_content != null){
						for(int i=0;i<sql_content.length;i++){
							String[] temp_array = new String[2];
							temp_array[0] = sql_content[i][0];
							temp_array[1] = sql_content[i][1];
							result.add(temp_array);
						}
					}				
				}else if(value.startsWith("$@")){
					String tableName = value.substring(value.indexOf("][")+2, value.length()-1);
					String[][] sql_content = null;
					try{
						String tempStr = tableName.substring(tableName.indexOf(".")+1,tableName.length());
						sql_content = dbo.executeQueryToStrArr2("select "
								+ tableName.substring(0,tableName.indexOf("."))+"_id,"
								+ tempStr + " from " + tableName.substring(0,tableName.indexOf(".")) +" order by " + tempStr);
					}catch(Exception e){
						e.printStackTrace();
					}
					if(sql_content != null){
						for(int i=0;i<sql_content.length;i++){
							String[] temp_array = new String[2];
							temp_array[0] = sql_content[i][0];
							temp_array[1] = sql_content[i][1];
							result.add(temp_array);
						}
					}				
				}else{			
					tempValues = value.split(";");
					for(int i=0;i<tempValues.length;i++){
						// Unlike type 103, a leading slash is allowed here, so "/x" becomes {"",
						// x}.
						if(tempValues[i] != null && tempValues[i].trim().length()>0 && tempValues[i].indexOf("/")>=0 && tempValues[i].indexOf("/")<tempValues[i].length()-1){
							String[] temp_array = new String[2];
							temp_array[0] = tempValues[i].split("/")[0];
							temp_array[1] = tempValues[i].split("/")[1];
							result.add(temp_array);
						}else if(tempValues[i] != null && tempValues[i].trim().length()>0){
							String[] temp_array = new String[2];
							temp_array[0] = tempValues[i];
							temp_array[1] = tempValues[i];
							result.add(temp_array);
						}
					}
				}
			}
			// The early return null above still passes through finally, so the connection is
			// closed on that path too.
			dbo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}
		return result;
	}	
	
	/**
	 * 根据表id,记录id,意见字段获取意见结果
	 * @param tableId
	 * @param recordId
	 * @param commentField
	 * @return
	 */
	public String[][] getDealWithComment(String tableId, String recordId, String commentField){
		String[][] result = null;
		DbOpt dbo = null;
		try{
			dbo = new DbOpt();
			// Same query as getDealWithUserAndDate but ordered oldest first.
			String sql = "select b.empname, a.dealwithtime, a.dealwithemployeecomment from wf_dealwithcomment a,org_employee b where a.wf_dealwith_id in (select wf_dealwith_id from wf_dealwith where databasetable_id="+Long.parseLong(tableId.trim())+" and databaserecord_id="+Long.parseLong(recordId.trim())+")";
			sql += " and a.dealwithemployee_id=b.emp_id and a.commentfield='"+escapeSql(commentField)+"' order by dealwithtime asc";
			result = dbo.executeQueryToStrArr2(sql,3);
			dbo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}
		return result;		
	}
		

	/**
	 * 根据workId查询出工作细化信息
	 * @param workId
	 * @return
	 */
	public List getDetailParamByWorkId(String workId){
		// Stays an empty map if the query fails, so every entry of the list below becomes "".
		Map resultMap = new HashMap(0);
		DbOpt dbo = null;
		String sql = "";
		sql += "select ";
		sql += " WORKFILETYPE, ";
		sql += " WORKCURSTEP, ";
		sql += " WORKTITLE, ";
		sql += " WORKDEADLINE, ";
		sql += " WORKSUBMITPERSON, ";
		sql += " WORKSUBMITTIME, ";
		sql += " WORKTYPE, ";
		sql += " WORKACTIVITY, ";
		sql += " WORKTABLE_ID, ";
		sql += " WORKRECORD_ID, ";
		sql += " WF_WORK_ID, ";
		sql += " WORKSUBMITPERSON, ";
		sql += " WF_SUBMITEMPLOYEE_ID, ";
		sql += " WORKALLOWCANCEL, ";
		sql += " WORKPROCESS_ID, ";
		sql += " WORKSTEPCOUNT, ";
		sql += " WORKMAINLINKFILE, ";
		sql += " WORKSUBMITTIME, ";
		sql += " WORKCURSTEP, ";
		sql += " CREATORCANCELLINK, ";
		sql += " ISSTANDFORWORK, ";
		sql += " STANDFORUSERID, ";
		sql += " STANDFORUSERNAME, ";
		sql += " WORKCREATEDATE, ";
		sql += " SUBMITORG, ";
		sql += " WORKDONEWITHDATE, ";
		sql += " EMERGENCE, ";
		sql += " INITACTIVITY, ";
		sql += " INITACTIVITYNAME, ";
		sql += " TRANTYPE, ";
		sql += " TRANFROMPERSONID, ";
		sql += " PROCESSDEADLINEDATE, ";
		sql += " WF_CUREMPLOYEE_ID, ";
		sql += " DOMAIN_ID ";
		sql += "  from WF_WORK ";
		sql += " where WF_WORK_ID = " +workId;
		try{
			dbo = new DbOpt();
			resultMap = dbo.executeQueryToMap(sql);
			dbo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){}
		}
		
		// Map keys are read as lowercase column names; a missing or null column turns into ""
		// further down.
		String creatorCancelLink = (String)resultMap.get("creatorcancellink");						//workdetailparam[0]
		String workStepCount = (String)resultMap.get("workstepcount");												//workdetailparam[1]
		String processDeadlineDate = (String)resultMap.get("processdeadlinedate");					//workdetailparam[2]
		String workAllowCancel = (String)resultMap.get("workallowcancel");										//workdetailparam[3]
		String workDoneWithDate = (String)resultMap.get("workdonewithdate"); 									//workdetailparam[4]
		String workCreateDate = (String)resultMap.get("workcreatedate");											//workdetailparam[5]
		String wfCurEmployeeId = (String)resultMap.get("wf_curemployee_id");									//workdetailparam[6]
		String initActivity = (String)resultMap.get("initactivity");													//workdetailparam[7]
		String tranFromPersonId = (String)resultMap.get("tranfrompersonid");									//workdetailparam[8]
		String workCurStep = (String)resultMap.get("workcurstep");														//workdetailparam[9]
		String workMainLinkFile = (String)resultMap.get("workmainlinkfile");									//workdetailparam[10]
		String workSubmitPerson = (String)resultMap.get("worksubmitperson");									//workdetailparam[11]
		String initActivityName = (String)resultMap.get("initactivityname");									//workdetailparam[12]
		String workTableId = (String)resultMap.get("worktable_id");														//workdetailparam[13]
		String standForUserId = (String)resultMap.get("standforuserid");											//workdetailparam[14]
		String wfWorkId = (String)resultMap.get("wf_work_id");																//workdetailparam[15]
		String workSubmitTime = (String)resultMap.get("worksubmittime");											//workdetailparam[16]
		String wfSubmitEmployeeId = (String)resultMap.get("wf_submitemployee_id");						//workdetailparam[17]
		String workType = (String)resultMap.get("worktype");															//workdetailparam[18]
		String workRecordId = (String)resultMap.get("workrecord_id");															//workdetailparam[19]
		String workProcessId =(String)resultMap.get("workprocess_id");                    //workdetailparam[20]
		String workActivity = (String)resultMap.get("workactivity");                      //workdetailparam[21]
		String submitOrg = (String)resultMap.get("submitorg");                            //workdetailparam[22]
		String isStandForWork = (String)resultMap.get("isstandforwork");                  //workdetailparam[23]
		String standForUserName = (String)resultMap.get("standforusername");              //workdetailparam[24]
		String workDeadline = (String)resultMap.get("workdeadline");                      //workdetailparam[25]
		String tranType = (String)resultMap.get("trantype");                              //workdetailparam[26]
		String emergence = (String)resultMap.get("emergence");                            //workdetailparam[27]
		String workFileType = (String)resultMap.get("workfiletype");                      //workdetailparam[28]
		String workTitle = (String)resultMap.get("worktitle");														//workdetailparam[29]
		String domainId = (String)resultMap.get("domain_id");
		
		// Callers read this list by position, so the add order below, not the SELECT order, is the
		// contract: 31 entries, 0 to 29 from WF_WORK and 30 from the activity lookup.
		List result = new ArrayList();
		result.add(creatorCancelLink!=null?creatorCancelLink:"");			//0
		result.add(workStepCount!=null?workStepCount:"");							//1
		result.add(processDeadlineDate!=null?processDeadlineDate:"");	//2
		result.add(workAllowCancel!=null?workAllowCancel:"");					//3
		result.add(workDoneWithDate!=null?workDoneWithDate:""); 				//4
		result.add(workCreateDate!=null?workCreateDate:"");							//5
		result.add(wfCurEmployeeId!=null?wfCurEmployeeId:"");						//6
		result.add(initActivity!=null?initActivity:"");										//7
		result.add(tranFromPersonId!=null?tranFromPersonId:"");						//8
		result.add(workCurStep!=null?workCurStep:"");											//9
		result.add(workMainLinkFile!=null?workMainLinkFile:"");						//10
		result.add(workSubmitPerson!=null?workSubmitPerson:"");						//11
		result.add(initActivityName!=null?initActivityName:"");						//12
		result.add(workTableId!=null?workTableId:"");											//13
		result.add(standForUserId!=null?standForUserId:"");								//14
		result.add(wfWorkId!=null?wfWorkId:"");														//15
		result.add(workSubmitTime!=null?workSubmitTime:"");								//16
		result.add(wfSubmitEmployeeId!=null?wfSubmitEmployeeId:"");				//17
		result.add(workType!=null?workType:"");														//18
		result.add(workRecordId!=null?workRecordId:"");                   //19
		result.add(workProcessId!=null?workProcessId:"");               	//20
		result.add(workActivity!=null?workActivity:"");                   //21
		result.add(submitOrg!=null?submitOrg:"");                         //22
		result.add(isStandForWork!=null?isStandForWork:"");               //23
		result.add(standForUserName!=null?standForUserName:"");           //24
		result.add(workDeadline!=null?workDeadline:"");                   //25
		result.add(tranType!=null?tranType:"");                           //26
		result.add(emergence!=null?emergence:"");                         //27
		result.add(workFileType!=null?workFileType:"");                   //28
		result.add(workTitle!=null?workTitle:"");                         //29
		
		
		//根据表id、记录id和当前活动取活动类别信息
		String[] newParamVal = (String[])new WorkFlowBD().getActivityClass_multi(workTableId, workRecordId, workActivity).get(0);                           
		// Index 30 is the first element of the first array that WorkFlowBD.getActivityClass_multi
		// returns for the work's table, record and activity.
		result.add(newParamVal[0]!=null?newParamVal[0]:"");		//30

		return result;
	}	
	
	/**
	 * 根据字段id得到该字段的扩展信息
	 */
	public String[][] getFieldExtInfoByFieldId(String fieldId){
		// Delegates to the UIBD class of the ezform.ui package with the same field id.
		return new com.cytenia.ezoffice.ezform.ui.UIBD().getFieldExtInfoByFieldId(fieldId);
	}

	/**
	 * 获得表单主表中 field_show=401 的字段信息
	 * @param pageId
	 * @return
	 */
	public String[][] getCommentFieldsByPageId(String pageId){
		String[][] result = null;
		DbOpt dbo = null;
		try{		
			dbo = new DbOpt();
			String sql = "";
			// Six columns: field_id, field_name, field_def_setting, field_value, field_table and
			// table_name; getCommentDateFormatStr reads indexes 1 and 2.
			sql += " select distinct c.field_id, c.field_name, c.field_def_setting, c.field_value, c.field_table, d.table_name ";
			sql += "   from telt a, tarea b, tfield c, ttable d, tshow e ";
			sql += " where a.page_id=" + pageId;
			sql += "   and a.area_id=b.area_id ";
			sql += "   and b.area_name='form1' ";
			sql += "   and b.area_table=d.table_name ";
			sql += "   and c.field_table=d.table_id ";
			sql += "   and a.elt_table=c.field_name ";
			sql += "   and c.field_show=e.show_id ";
			// Only form1 fields whose field_show is 401 are returned.
			sql += "   and c.field_show=401 ";
			result = dbo.executeQueryToStrArr2(sql, 6);
			dbo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}				
		return result;		
	}
	
	/**
	 * Formats a comment time in parentheses according to the def_setting of the matching field in
	 * rows from getCommentFieldsByPageId; null, blank or "null" text gives "".
	 */
	public String getCommentDateFormatStr(String fieldName, String fullCommentStr ,String[][] commentFields, String domainId){
		/**
		 * 按意见字段的日期设置格式化意见时间
		 */
		if(fullCommentStr == null || "".equals(fullCommentStr.trim()) || "null".equals(fullCommentStr.trim()))return "";
		// Everything from the first dot on is dropped when the dot is not the first character, so
		// a time ending in ".0" loses that fraction.
		if(fullCommentStr.indexOf(".")>0){
			fullCommentStr = fullCommentStr.substring(0, fullCommentStr.indexOf("."));
		}
		// Without a matching field, or with no field rows, the full trimmed time is shown in
		// parentheses.
		String result = "(" + fullCommentStr + ")";
		if(commentFields != null && commentFields.length>0){
			String def_setting = null;
			for(int i=0;i<commentFields.length;i++){
				// Only the first row whose name matches is used.
				if(commentFields[i][1].equals(fieldName)){
					def_setting = commentFields[i][2];
					// Setting "1" keeps the first 10 characters (a date written yyyy-MM-dd),
					// setting "2" hides the time, any other keeps it whole.
					if("1".equals(def_setting)){
						result = "(" + (fullCommentStr.length() >= 10 ? fullCommentStr.substring(0,10) : fullCommentStr) + ")";
					}else if("2".equals(def_setting)){
						result = "";
					}else{
						result = "(" + fullCommentStr + ")";
					}
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Emits a pair of hidden inputs, name and formula, for each compute field of the page's
	 * non-form1 areas.
	 */
	public String getForeignComputeFieldHTML(String pageId){
		String result = "";
		DbOpt dbo = null;
		try{
			dbo = new DbOpt();
			String sql = "select distinct a.field_name,a.field_value, a.field_show from tfield a,ttable b,tarea d where (field_show=203 or field_show=803) and d.area_name<>'form1' and d.area_table=b.table_name and b.table_id=a.field_table and d.page_id="+pageId;
			String[][] values = dbo.executeQueryToStrArr2(sql, 3);
			List list = new ArrayList();
			if(values != null){
				for(int i=0;i<values.length;i++){
					String show = values[i][2];
					String value = values[i][1];
					// Type 203 is always kept; 803 only when its value is not empty and does not
					// start with "@[".
					if("203".equals(show) ||("803".equals(show) &&  !isEmpty(value) && !value.startsWith("@["))){
						list.add(values[i]);
					}
				}
				// Orders formulas so that a field whose formula mentions another field's name
				// comes after that field: if A's formula is "B*2", A is placed after B.
				Collections.sort(list, new Comparator(){
					public int compare(Object o1, Object o2) {
						String[] t1 = (String[])o1;
						String[] t2 = (String[])o2;
						// Containment is a plain substring test, so a name that is part of a
						// longer name also counts; pairs that mention neither name compare equal.
						if(t1[1].indexOf(t2[0]) != -1){
							return 1;
						}
						if(t2[1].indexOf(t1[0]) != -1){
							return -1;
						}
						return 0;
					}
				});
				for(int i=0;i<list.size();i++){
					String[] cur = (String[])list.get(i);
					String fieldName = cur[0];
					String value = cur[1];
					// Field "f1" with formula "f2+1" yields an input named computeForeignField
					// with value f1 followed by one named computeForeignFieldValue with value
					// f2+1.
					result += "<input type=hidden name=\"computeForeignField\" value=\""+fieldName+"\"/><input type=hidden name=\"computeForeignFieldValue\" value=\""+value+"\"/>";
				}
			}
			dbo.close();
		}catch(Exception e1){
			System.out.print("\n------------------------\n");
			e1.printStackTrace();
			System.out.print("\n------------------------\n");
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){}
			// Returning from finally gives "" when the query fails or finds nothing.
			return result;
		}
	}//getForeignComputeFieldHTML
	
	/**
	 * Returns "setComputeForeignField();" when fieldName appears as a whole operand in any compute
	 * formula of the page's non-form1 areas, otherwise "".
	 */
	public String getForeignComputeFieldJS(String pageId, String fieldName){
		String result = "";
		DbOpt dbo = null;
		try{
			dbo = new DbOpt();
			String sql = "select distinct a.field_name, a.field_value, a.field_show from tfield a,ttable b,tarea d where (field_show=203 or field_show=803) and d.area_name<>'form1' and d.area_table=b.table_name and b.table_id=a.field_table and d.page_id="+pageId;
			String[][] values = dbo.executeQueryToStrArr2(sql, 3);
			if(values != null){
				finder:{
					for(int i=0;i<values.length;i++){
						String show = values[i][2];
						String value = values[i][1];
						// Uses the same 203/803 filter as getForeignComputeFieldHTML.
						if(!isEmpty(value) && ("203".equals(show) || ("803".equals(show) && !value.startsWith("@[")))){
							// Each operator and parenthesis becomes a comma: "f1*(f2-3)" turns
							// into "f1,,f2,3,".
							value = value.replaceAll("\\+", ",");
							value = value.replaceAll("/", ",");
							value = value.replaceAll("\\*", ",");
							value = value.replaceAll("-", ",");
							value = value.replaceAll("\\(", ",");
							value = value.replaceAll("\\)", ",");
							// One replaceAll pass turns ",,," into ",,", so the loop repeats until
							// no doubled comma is left, giving "f1,f2,3,".
							while(value.indexOf(",,")>=0){
								value = value.replaceAll(",,", ",");
							}
							// Split drops the trailing empty token, so the example gives f1, f2
							// and 3; the match below is exact, unlike the substring test in the
							// sort above.
							String[] tempStr = value.split(",");
							if(tempStr != null && tempStr.length>0){
								for(int j=0;j<tempStr.length;j++){
									if(fieldName.equals(tempStr[j])){
										// Leaves the labelled block and falls through to set the
										// call text.
										break finder;
									}
								}
							}
						}
					}
					// Reached only when no formula uses the field; finally still closes the
					// connection.
					return result;
				}
				result = "setComputeForeignField();";
			}
		}catch(Exception e1){
			System.out.print("\n------------------------\n");
			e1.printStackTrace();
			System.out.print("\n------------------------\n");
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){}
		}
		return result;
	}//getForeignComputeFieldJS
	
	/**
	 * 根据field id 获得字段信息
	 * @param fieldId
	 * @return
	 */
	public String[][] getFieldInfoByFieldId(String fieldId){
		DbOpt dbo = null;
		String[][] result = null;
		try{		
			dbo = new DbOpt();
			String sql = "";
			// All 34 tfield columns in this order; for example index 18 is FIELD_SHOW, 19
			// FIELD_VALUE and 33 FIELD_DEF_SETTING.
			sql += "select a.FIELD_ID,a.FIELD_CODE,a.FIELD_DESNAME,a.FIELD_NAME,a.FIELD_MODEL,a.FIELD_TABLE,a.FIELD_TYPE,a.FIELD_LEN,a.FIELD_REF,a.FIELD_INDEX,a.FIELD_NULL,a.FIELD_SORT,a.FIELD_ONLY,a.FIELD_DEFAULT,a.FIELD_UPDATA,a.FIELD_DES,a.FIELD_LIST,a.FIELD_WIDTH,a.FIELD_SHOW,a.FIELD_VALUE,a.FIELD_LIMIT,a.FIELD_OWNER,a.FIELD_DATE,a.DOMAIN_ID,a.FIELD_HIDE,a.FIELD_SEQUENCE,a.FIELD_QUERY,a.FIELD_CODEVALUE,a.SYS_ATTR,a.FIELD_PERCENT,a.FIELD_INTYPE,a.FIELD_DS,a.FIELD_SQL,a.FIELD_DEF_SETTING ";
			sql += "   from tfield a ";
			sql += " where a.FIELD_ID="+fieldId;
			result = dbo.executeQueryToStrArr2(sql, 34);
			dbo.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbo.close();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			return result;
		}
	}
	
	public  String[][] getDataValueFromDSWithFieldId(String fieldId, Map formDataMap){
		// Delegates to the UIBD class of the ezform.ui package.
		return new com.cytenia.ezoffice.ezform.ui.UIBD().getDataValueFromDSWithFieldId(fieldId, formDataMap);
	}
	
	/**
	 * Fills a UI component from an external data source: a single value for show types 110 and
	 * 101, a list of options for 103, 104 and 105.
	 */
	public void setUIValueFromDS(String fieldShowType, String field_ds, String field_dsSetting, String field_Sql, UI ui,  Map formDataMap){
		// Nothing is loaded unless field_ds is exactly "1" and both the source setting and the SQL
		// are non-empty.
		if(!"1".equals(field_ds)){	//不取数据
			return;
		}
		if(isEmpty(field_dsSetting)){	//数据源为空
			return;
		}
		if(isEmpty(field_Sql)){	//sql为空
			return;
		}
    // Replaces system functions and parameters in the SQL with values, including form field values
    // from formDataMap, before it runs.
    field_Sql = FormHelper.processSQLWithParam(field_Sql, formDataMap);//给系统函数和参数（系统参数、表单字段）赋值
    
		DBTools db = new DBTools(field_dsSetting);
		
		// Parsed before the try, so a show type that is not numeric throws to the caller.
		int show_type = Integer.parseInt(fieldShowType);
		try{
			switch(show_type){
				case 110:	//文本框
					// The variable declared in this case is in scope for the whole switch, and
					// each case assigns it before use.
					String[][] tmpValues = db.executeQueryToStrArr2(field_Sql, 1);
					if(tmpValues != null && tmpValues.length>0){
						// Only the first column of the first row is used; no rows leaves the UI
						// value unchanged.
						ui.setValue(tmpValues[0][0]);
					}
					break;
				case 101:	//文件形式
					tmpValues = db.executeQueryToStrArr2(field_Sql, 1);
					if(tmpValues != null && tmpValues.length>0){
						ui.setValue(tmpValues[0][0]);
					}
					break;
				case 103:	//下拉框
					tmpValues = db.executeQueryToStrArr2(field_Sql, 1);
					if(tmpValues != null){
						List vbs = new ArrayList();
						for(int i=0;i<tmpValues.length;i++){
							// Each row's first column becomes both value and label of an option.
							vbs.add(new ValueBean(tmpValues[i][0],tmpValues[i][0]));
						}
						ui.setValueBeans(vbs);
					}
					break;
				case 104:	//checkbox 复选框
					tmpValues = db.executeQueryToStrArr2(field_Sql, 1);
					if(tmpValues != null){
						List vbs = new ArrayList();
						for(int i=0;i<tmpValues.length;i++){
							vbs.add(new ValueBean(tmpValues[i][0],tmpValues[i][0]));
						}
						ui.setValueBeans(vbs);
					}
					break;
				case 105:	//radio 单选框
					tmpValues = db.executeQueryToStrArr2(field_Sql, 1);
					if(tmpValues != null){
						List vbs = new ArrayList();
						for(int i=0;i<tmpValues.length;i++){
							vbs.add(new ValueBean(tmpValues[i][0],tmpValues[i][0]));
						}
						ui.setValueBeans(vbs);
					}
					break;
				// Any other show type leaves the UI unchanged.
				default:
					break;
			}
		}catch(Exception e){
			// The substituted SQL is printed to help trace the failing query.
			System.out.println("---------------------------------------------\n");
			System.out.println(field_Sql);
			System.out.println("\n---------------------------------------------");
			e.printStackTrace();
		}finally{
			try{
				db.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Doubles single quotes for use inside a quoted SQL literal: "a'b" becomes "a''b"; null comes
	 * back as null, which concatenation writes as the text null.
	 */
	private String escapeSql(String s){
		return s == null ? null : s.replaceAll("'", "''");
	}
	
	/**
	 * Treats null, whitespace-only text and the exact string "null" as empty; non-strings are
	 * tested through toString.
	 */
	private boolean isEmpty(Object o){
		if(o == null)return true;
		String tmp = null;
		if(!(o instanceof String)){
			tmp = o.toString();
		}else{
			tmp = (String)o;
		}
		// The "null" test uses the untrimmed text, so " null " counts as not empty.
		if(tmp == null || tmp.trim().length() == 0 || "null".equals(tmp)){
			return true;
		}
		return false;
	}
	
}
