/*
 * Renders the rows collected by ExpTable as an XML document with the root element ezTable. The
 * document has header elements, then one tTable per table with a nested tFields, then an optional
 * tLimits section. Each static column array pairs a column name with a type code that is passed to
 * FormHelper.genNode. The same arrays also drive ExpTable's select lists and the element names
 * that ImpTable reads back, so changing a row changes the query, the XML and the import together.
 * The setters fill the state that genExpTable reads; the date is stamped in the constructor.
 */
package com.cytenia.ezoffice.customdb.customdb.expimp;

import com.cytenia.ezoffice.ezform.util.FormContants;
import com.cytenia.ezoffice.ezform.util.FormHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 导出自定义表
 */
public class ExpTableXML {
	
	/**
	 * Each row is {column name, type code}, and the order of the rows is the order of the elements
	 * inside each tTable.
	 */
	public static final String[][] table_columnArr = {
		{"table_id","L"},
		{"table_code","S"},
		{"table_desname","T"},
		{"table_name","T"},
		{"table_model","L"},
		{"table_filepath","T"},
		{"table_manid","T"},
		{"table_man","T"},
		{"table_right","S"},
		{"table_owner","T"},
		{"table_date","D"},
		{"domain_id","L"},
		{"table_totfield","T"},
		{"createdemp","L"},
		{"createdorg","L"},
		{"sys_attr","S"},
		{"scopenames","T"},
		{"scopeuserids","T"},
		{"scopeorgids","T"},
		{"scopegroupids","T"},
		{"wf_module_id","L"}
	};

	/**
	 * Same layout for fields; each tField element lists these columns in this order.
	 */
	public static final String[][] field_columnArr = {
		{"field_id","L"},
		{"field_code","S"},
		{"field_desname","T"},
		{"field_name","T"},
		{"field_model","L"},
		{"field_table","L"},
		{"field_type","L"},
		{"field_len","L"},
		{"field_ref","L"},
		{"field_index","I"},
		{"field_null","I"},
		{"field_sort","I"},
		{"field_only","I"},
		{"field_default","T"},
		{"field_updata","I"},
		{"field_des","T"},
		{"field_list","L"},
		{"field_width","T"},
		{"field_show","L"},
		{"field_value","T"},
		{"field_limit","I"},
		{"field_owner","T"},
		{"field_date","D"},
		{"domain_id","L"},
		{"field_hide","I"},
		{"field_sequence","I"},
		{"field_query","I"},
		{"field_codevalue","L"},
		{"sys_attr","S"},
		{"field_percent","S"},
		{"field_intype","S"},
		{"field_ds","T"},
		{"field_sql","T"},
		{"field_def_setting","T"},
		{"field_decnum","T"}
	};
	
	
	/**
	 * ExpTable's query fills limit_table, limit_prytable, limit_field and limit_pryfield with
	 * table or field names, not ids.
	 */
	public static final String[][] limit_columnArr = {
		{"limit_id","L"},
		{"limit_name","S"},
		{"limit_table","L"},
		{"limit_type","I"},
		{"limit_field","L"},
		{"limit_prytable","L"},
		{"limit_pryfield","L"},
		{"limit_group","T"},
		{"limit_des","T"},
		{"limit_owner","T"},
		{"limit_date","D"},
		{"domain_id","L"}
	};

	
	/**
	 * tablesList holds one Map per table row, and fieldsMap maps each table_name to a Map[] of
	 * field rows.
	 */
	private List tablesList = new ArrayList();
	private Map fieldsMap = new HashMap(0);
	/**
	 * When this is null or empty, limit2xml writes no tLimits section.
	 */
	private Map[] limitMaps = null;
	/**
	 * Written into the version element as it stands.
	 */
	private String version = "1.0";//数据表版本
	private String author = "";//数据表导出用户
	private String database = "";//数据表导出所使用的数据库
	private String description = "";//数据表说明。提示使用者切勿修改
	private Date date = null;//导出时间
	
	public String getDatabase() {
		return database;
	}

	public String getAuthor(){
		return author;
	}
	
	public String getDescription(){
		return description;
	}
	
	public String getVersion(){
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

	public void setTablesList(List tablesList) {
		this.tablesList = tablesList;
	}
	
	public void setLimitMaps(Map[] limitMaps) {
		this.limitMaps = limitMaps;
	}

	public void setFieldsMap(Map fieldsMap) {
		this.fieldsMap = fieldsMap;
	}
	
	public Date getDate() {
		return date;
	}

	/**
	 * Uses the pattern year-month-day hour:minute:second (24-hour clock) on the date from the
	 * constructor or from setDate.
	 */
	private String getDateStr(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(getDate());
	}
		
	public ExpTableXML(){
		// The export time is the moment the renderer is created, not when genExpTable runs.
		this.date = new Date();
	}
	
	/**
	 * 表
	 * @return
	 */
	private String table2xml() {
		StringBuffer sb = new StringBuffer(16);
		sb.append("    ").append("<!--自定义数据表信息，注：导入自定义数据表前，需先建立分类信息-->")
			.append(FormContants.LINE_SP);
		int k = tablesList.size();
		// Each table becomes a tTable with its columns indented at eight spaces, followed by its
		// fields.
		for(int i=0; i<k; i++){
			sb.append("    ").append("<tTable>").append(FormContants.LINE_SP);
			Map map = (Map) tablesList.get(i);
			for(int j=0; j<table_columnArr.length; j++){
				sb.append("        ")
				.append(FormHelper.genNode(table_columnArr[j][0], map, table_columnArr[j][1]))
				.append(FormContants.LINE_SP);
			}
			// Looks up the field array by this row's table_name value, which is the same key
			// ExpTable stores it under.
			sb.append(field2xml((Map[]) fieldsMap.get(map.get("table_name"))));
			sb.append("    ").append("</tTable>").append(FormContants.LINE_SP);
		}
		return sb.toString();
	}
	
	/**
	 * 字段
	 * @return
	 */
	private String field2xml(Map[] fieldsMaps){
		StringBuffer sb = new StringBuffer(16);
		sb.append("        ").append("<!--自定义字段信息-->").append(FormContants.LINE_SP);
		sb.append("        ").append("<tFields>").append(FormContants.LINE_SP);
		// Each field row becomes one tField, with its columns in field_columnArr order.
		for(int i=0; i<fieldsMaps.length; i++){
			sb.append("            ").append("<tField>").append(FormContants.LINE_SP);
			Map map = fieldsMaps[i];
			for(int j=0; j<field_columnArr.length; j++){
				sb.append("                ")
				.append(FormHelper.genNode(field_columnArr[j][0], map, field_columnArr[j][1]))
				.append(FormContants.LINE_SP);
			}
			sb.append("            ").append("</tField>").append(FormContants.LINE_SP);
		}
		sb.append("        ").append("</tFields>").append(FormContants.LINE_SP);
		return sb.toString();
	}
	
	/**
	 * 关联表
	 * @return
	 */
	private String limit2xml(){
		StringBuffer sb = new StringBuffer(16);
		// The comment and the tLimits wrapper are also skipped when there are no link rows, so
		// ImpTable finds no tLimits child.
		if(limitMaps != null && limitMaps.length > 0){
			sb.append("    ").append("<!--关联表信息，注:若存在子表关联，则导入主表之前，必须导入关联子表-->")
				.append(FormContants.LINE_SP);
			sb.append("    ").append("<tLimits>").append(FormContants.LINE_SP);
			for (int i=0; i<limitMaps.length; i++){
				sb.append("        ").append("<tLimit>").append(FormContants.LINE_SP);
				Map map = limitMaps[i];
				for(int j=0; j<limit_columnArr.length; j++){
					sb.append("            ")
					.append(FormHelper.genNode(limit_columnArr[j][0], map, limit_columnArr[j][1]))
					.append(FormContants.LINE_SP);
				}
				sb.append("        ").append("</tLimit>").append(FormContants.LINE_SP);
			}
			sb.append("    ").append("</tLimits>").append(FormContants.LINE_SP);
		}
		return sb.toString();
	}
	
	private String genExpStart() {
		StringBuffer sb = new StringBuffer(16);
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
			.append(FormContants.LINE_SP);
		sb.append("<ezTable>").append(FormContants.LINE_SP);
		sb.append("    ").append("<version>").append(getVersion()).append("</version>").append(FormContants.LINE_SP);
		// The author is wrapped in CDATA so markup characters in the name are not parsed; version,
		// database and date are written raw.
		sb.append("    ").append("<author><![CDATA[").append(getAuthor()).append("]]></author>").append(FormContants.LINE_SP);
		sb.append("    ").append("<database>").append(getDatabase()).append("</database>").append(FormContants.LINE_SP);
		// A fixed warning is appended after the table description, inside the same CDATA block.
		sb.append("    ").append("<description><![CDATA[")
				.append(getDescription()).append("（请勿修改本文件，否则后果自负！）")
				.append("]]></description>").append(FormContants.LINE_SP);
		sb.append("    ").append("<date>").append(getDateStr()).append("</date>").append(FormContants.LINE_SP);
		return sb.toString();
	}
	
	private String genExpEnd(){
		StringBuffer sb = new StringBuffer(10);
		// Closes the ezTable root that genExpStart opened.
		sb.append("</ezTable>");
		return sb.toString();
	}
	
	public String genExpTable(){
		StringBuffer sb = new StringBuffer(16);
		// The order is header, then tables with their nested fields, then links, then the closing
		// root; ImpTable reads tTable and tLimits as direct children of the root.
		sb.append(genExpStart());
		sb.append(table2xml());
		sb.append(limit2xml());
		sb.append(genExpEnd());
		return sb.toString();
	}
}
