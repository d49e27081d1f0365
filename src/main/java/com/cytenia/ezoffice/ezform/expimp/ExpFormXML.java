/*
 * Holds the column layout of the four exported configuration tables and renders collected rows
 * into an indented XML string. Each column array row pairs a column name with a type code passed
 * to FormHelper.genNode; the same arrays drive the SELECT lists in ExpForm and the element reading
 * in ImpForm, so adding or removing a row changes all three. Callers fill formList, tablesMap,
 * fieldsMap and printMaps through the setters and then call genExpForm, which joins the header,
 * the form blocks (each nesting its tables, which nest their fields), the print block and the
 * closing root tag. The export date is set at construction.
 */
package com.cytenia.ezoffice.ezform.expimp;

import com.cytenia.ezoffice.ezform.util.FormContants;
import com.cytenia.ezoffice.ezform.util.FormHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义表单导出类
 */
public class ExpFormXML {
	//当前类包含的类成员变量和方法：
	//ez_form_columnArr、ez_form_table_columnArr、ez_form_field_columnArr、ez_form_print_columnArr
	//formList、tablesMap、fieldsMap、printMaps 
	//version、author、database、description、date
	//getVersion、getAuthor、getDatabase、getDescription、getDate、getDateStr 
	//form2xml、table2xml、field2xml、print2xml、genExpStart、genExpEnd、genExpForm
	
	/**
	 * 表单信息
	 * ez_form
	 * 字段配置格式为:{"columnName", dataType}
	 * dataType可选值：I,S,T,E,L,D
	 */
	public static final String[][] ez_form_columnArr = {
						{"form_id","L"},
						{"form_guid","S"},
						{"form_name","T"},
						{"form_type","S"},
						{"form_code","T"},
						{"form_content","E"},
						{"form_module","L"},
						{"form_desc","T"},
						{"form_xml","E"},
						{"form_events","E"},
						{"form_jsp","T"},
						{"form_version","I"},
						{"scope_names","T"},
						{"scope_userids","T"},
						{"scope_orgids","T"},
						{"scope_groupids","T"},
						{"createdate","D"},
						{"createuserid","L"},
						{"createorgid","L"},
						{"domain_id","L"},
						{"form_jsp_mobile","T"},
						{"sys_attr","S"}
	};
	/**
	 * 表单关联的数据表
	 * ez_form_table
	 * 字段配置格式为:{"columnName", dataType}
	 * dataType可选值：I,S,T,E,L,D
	 */
	public static final String[][] ez_form_table_columnArr = {
						{"id","L"},
						{"form_id","S"},
						{"table_id","L"},
						{"is_main_table","S"},
						{"sort_no","I"}
	};
	/**
	 * 表单关联数据表的字段
	 * ez_form_field
	 * 字段配置格式为:{"columnName", dataType}
	 * dataType可选值：I,S,T,E,L,D
	 */
	public static final String[][] ez_form_field_columnArr = {
						{"id","L"},
						{"form_table_id","L"},
						{"field_id","L"},
						{"sort_no","I"}
	};
	/**
	 * 对应打印模版
	 * ez_form_print
	 * 字段配置格式为:{"columnName", dataType}
	 * dataType可选值：I,S,T,E,L,D
	 */
	public static final String[][] ez_form_print_columnArr = {
						{"id","L"},
						{"form_id","L"},
						{"print_form_id","L"},
						{"form_type","I"}
	};
	
    /**
     * One Map per exported form row, written by form2xml in list order.
     */
    private List formList = new ArrayList();
	/**
	 * Maps a form_id value to that form's Map[] of ez_form_table rows.
	 */
	private Map tablesMap = new HashMap();
	/**
	 * Maps an ez_form_table row id to that table's Map[] of field rows.
	 */
	private Map fieldsMap = new HashMap();
	/**
	 * Left null when there are no print templates; print2xml then writes nothing.
	 */
	private Map[] printMaps = null;
	
	private String version = "1.0"; //导出XML文档的版本号
	private String author = "";	//导出用户的姓名
	private String database = "";	//导出XML文档的所属库
	private String description = "";	//导出XML文档的描述信息
	/**
	 * Set to the current time by the constructor; setDate replaces it.
	 */
	private Date date = null;	//导出XML文档的日期
	public String getDatabase() {
		return database;
	}
	public String getAuthor() {
		return author;
	}
	public String getDescription() {
		return description;
	}
	public String getVersion() {
		return version;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public void setDatabase(String database) {
		this.database = database;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setFormList(List formList) {
		this.formList = formList;
	}
	public void setPrintMaps(Map[] printMaps) {
		this.printMaps = printMaps;
	}
	public void setFieldsMap(Map fieldsMap) {
		this.fieldsMap = fieldsMap;
	}
	public void setTablesMap(Map tablesMap) {
		this.tablesMap = tablesMap;
	}
	public Date getDate() {
		return date;
	}
	
	private String getDateStr(){
		// Formats the export date as year-month-day then 24-hour hours:minutes:seconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(getDate());
	}
	
	public ExpFormXML(){
		date = new Date();
	}
	
	/**
	 * 表单信息xml
	 * @return String
	 */
	private String form2xml(){
		Map map = null;
		// 16 is only the starting capacity; the buffer grows as XML is appended.
		StringBuffer sb = new StringBuffer(16);
		sb.append("    ").append("<!--自定义表单信息-->").append(FormContants.LINE_SP);
		for(int i=0;i<formList.size();i++){
			sb.append("    ").append("<form>").append(FormContants.LINE_SP);
			map = (Map)formList.get(i);
			for(int j=0; j<ez_form_columnArr.length; j++){
				// genNode gets the column name, the row map and the type code, and each result
				// becomes one child element indented eight spaces.
				sb.append("        ").append(FormHelper.genNode(ez_form_columnArr[j][0],map,ez_form_columnArr[j][1])).append(FormContants.LINE_SP);
			}
			// Tables are found by the form row's form_id; when none are stored, table2xml receives
			// null and the form gets no formTables element.
			sb.append(table2xml((Map[])tablesMap.get(map.get("form_id"))));
			sb.append("    ").append("</form>").append(FormContants.LINE_SP);
		}
		return sb.toString();
	}

	/**
	 * 数据表的xml
	 * @return String
	 */
	private String table2xml(Map[] tablesMaps){
        Map map = null;
        StringBuffer sb = new StringBuffer(16);
	    // A null table array yields an empty string.
	    if(tablesMaps!=null){
			sb.append("        ").append("<!--关联自定义数据表-->").append(FormContants.LINE_SP);
			sb.append("        ").append("<formTables>").append(FormContants.LINE_SP);
	    	for(int i =0; i<tablesMaps.length;i++){
				map = tablesMaps[i];
				sb.append("            ").append("<table>").append(FormContants.LINE_SP);
				for(int j=0; j<ez_form_table_columnArr.length; j++){
					sb.append("                ").append(FormHelper.genNode(ez_form_table_columnArr[j][0],map,ez_form_table_columnArr[j][1])).append(FormContants.LINE_SP);
				}
				// Fields are found by the table row's id; a missing entry gives field2xml null and
				// no formFields element.
				sb.append(field2xml((Map[])fieldsMap.get(map.get("id"))));
				sb.append("            ").append("</table>").append(FormContants.LINE_SP);
			}
	    	sb.append("        ").append("</formTables>").append(FormContants.LINE_SP);
	    }
		return sb.toString();
	}
	
	/**
	 * 数据表字段的xml
	 * @return String
	 */
	private String field2xml(Map[] fieldsMaps){
		  Map map = null;
		StringBuffer sb = new StringBuffer(16);
	    // A null field array yields an empty string.
	    if(fieldsMaps!=null){
			sb.append("                ").append("<!--关联自定义数据表字段-->").append(FormContants.LINE_SP);
			sb.append("                ").append("<formFields>").append(FormContants.LINE_SP);
			for(int m=0;m<fieldsMaps.length;m++){
				sb.append("                    ").append("<field>").append(FormContants.LINE_SP);
				map = fieldsMaps[m];
				for(int n=0; n<ez_form_field_columnArr.length; n++){
					sb.append("                        ").append(FormHelper.genNode(ez_form_field_columnArr[n][0],map,ez_form_field_columnArr[n][1])).append(FormContants.LINE_SP);
				}
				sb.append("                    ").append("</field>").append(FormContants.LINE_SP);
			}
			sb.append("                ").append("</formFields>").append(FormContants.LINE_SP);	
		}
	    return sb.toString();  
	}
	 
	/**
	 * 打印模版的xml
	 * @return
	 */
  private String print2xml(){
	  Map map = null;
	  StringBuffer sb = new StringBuffer(16);
	  // Null or empty printMaps yield an empty string; ImpForm treats a missing formPrint element
	  // as no templates.
	  if(printMaps!=null&&printMaps.length>0){
		sb.append("    ").append("<!--对应打印模版-->").append(FormContants.LINE_SP);
		sb.append("    ").append("<formPrint>").append(FormContants.LINE_SP);
		for(int p=0;p<printMaps.length;p++){
			sb.append("        ").append("<print>").append(FormContants.LINE_SP);
			map = printMaps[p];
			for(int q=0; q<ez_form_print_columnArr.length; q++){
				sb.append("            ").append(FormHelper.genNode(ez_form_print_columnArr[q][0],map,ez_form_print_columnArr[q][1])).append(FormContants.LINE_SP);
			}
			sb.append("        ").append("</print>").append(FormContants.LINE_SP);
		}
		sb.append("    ").append("</formPrint>").append(FormContants.LINE_SP);
	  }
	  return sb.toString();
  }
  
	/**
	 * xml文档开头说明信息的xml
	 * @return
	 */
  private String genExpStart(){
	  StringBuffer sb = new StringBuffer(16);
	  sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>").append(FormContants.LINE_SP);
	  sb.append("<ezForm>").append(FormContants.LINE_SP);
	  sb.append("    ").append("<version>").append(getVersion()).append("</version>").append(FormContants.LINE_SP);
	  // author and description are wrapped in CDATA so markup characters in them don't break the
	  // document; version, database and date are written without escaping.
	  sb.append("    ").append("<author><![CDATA[").append(getAuthor()).append("]]></author>").append(FormContants.LINE_SP);
	  sb.append("    ").append("<database>").append(getDatabase()).append("</database>").append(FormContants.LINE_SP);
	  // A fixed warning text is always appended to the caller's description.
	  sb.append("    ").append("<description><![CDATA[").append(getDescription()).append("（请勿修改本文件，否则后果自负！）").append("]]></description>").append(FormContants.LINE_SP);
	  sb.append("    ").append("<date>").append(getDateStr()).append("</date>").append(FormContants.LINE_SP);
	  
	  return sb.toString();
  }
  
	/**
	 * xml文档结束语
	 * @return
	 */
  private String genExpEnd(){
	  StringBuffer sb = new StringBuffer(10);
	  // Closes the ezForm root opened in genExpStart.
	  sb.append("</ezForm>");
	  return sb.toString();
  }
  
  
	/**
	 * 生成导出表单配置的XML
	 * @return String
	 */
  public String genExpForm(){
	StringBuffer sb = new StringBuffer(16);
	// The order is required: genExpStart opens the root, forms precede the print block, and
	// genExpEnd closes the root last.
	sb.append(genExpStart());
	sb.append(form2xml());
    sb.append(print2xml());
	sb.append(genExpEnd());
	return sb.toString();
  }
}
