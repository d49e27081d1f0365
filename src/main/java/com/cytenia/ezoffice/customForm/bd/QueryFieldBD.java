/*
 * Reads custom-form metadata from the tables ttable, tarea/tpage and tfield through DbOpt and
 * turns it into HTML search controls and SQL filter fragments. The lookup methods map a table name
 * to its table id or page id, and the field-list methods return rows of field metadata. A caller
 * then passes one field id at a time to getQueryFieldHTML, which writes a hidden "_type" input
 * naming the filter kind, followed by the control itself. After the form is submitted,
 * processQueryFields reads each field's value and its "_type" back from the request and builds one
 * WHERE fragment per field. Each method opens and closes its own DbOpt, and no state is shared
 * except the static logger.
 */
package com.cytenia.ezoffice.customForm.bd;

import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.ui.UI;
import com.cytenia.ezoffice.ezform.ui.UI103;
import com.cytenia.ezoffice.ezform.ui.UI104;
import com.cytenia.ezoffice.ezform.ui.UI105;
import com.cytenia.ezoffice.ezform.ui.UIData;
import com.cytenia.ezoffice.ezform.ui.ValueBean;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Stateless, so one instance can serve any number of calls. Every method prints exceptions and
 * returns whatever it held when the failure happened: an empty string, null, or a partly built
 * result.
 */
public class QueryFieldBD {

	/**
	 * Used only to log the markup that getQueryFieldHTML produces.
	 */
	private static Logger logger = Logger.getLogger(QueryFieldBD.class.getName());
	
	/**
	 * 根据自定义表名获取表Id
	 * @param tableName
	 * @return
	 */
	public String getTableIdByTableName(String tableName){
		// Starts as an empty string so that a query failure returns "" rather than null.
		String tableId = "";
		DbOpt dbopt = null;
		try{
			dbopt = new DbOpt();
			// Single quotes are doubled so the name stays inside one SQL string literal; for
			// example, a'b becomes a''b. A null name is left as null and is concatenated as the
			// text null.
			String safeName = tableName == null ? null : tableName.replace("'", "''");
			String sqlStr = "select table_id from ttable where table_name='"+safeName+"'";
			tableId = dbopt.executeQueryToStr(sqlStr);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				// Runs on both the success path and the failure path so the DbOpt is released. An
				// exception from close is swallowed.
				dbopt.close();
			} catch (SQLException e) {
			}
		}
		return tableId;
	}
	
	/**
	 * 根据自定义表名获取页面Id
	 * @param tableName
	 * @return
	 */
	public String getPageIdByTableName(String tableName){
		String pageId = "";
		DbOpt dbopt = null;
		try{
			dbopt = new DbOpt();
			String safeName = tableName == null ? null : tableName.replace("'", "''");
			// The tarea row whose area_table equals the name supplies the page id, and the join to
			// tpage keeps only pages whose page_type is 0.
			String sqlStr = "select t.page_id from tarea t, tpage tt where t.area_table='" + safeName +"' and t.page_id=tt.page_id and page_type=0" ;
			pageId = dbopt.executeQueryToStr(sqlStr);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				dbopt.close();
			} catch (SQLException e) {
			}
		}
		return pageId;
	}
	
	
	/**
	 * 获取自定义表无从表的查询字段
	 * @param tableId
	 * @return
	 */
	public String[][] getQueryFieldNoSubTable(String tableId){
		// Stays null if the query throws.
		String[][] list=null;
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			// tableId goes into the SQL unquoted, so the caller must pass the numeric id text
			// returned by getTableIdByTableName. The five selected columns are id, display name,
			// column name, show code and value.
			String sql="select distinct a.field_id,a.field_desname,a.field_name,a.field_show,a.field_value from tfield a where a.field_query = 1 and a.field_table ="+tableId;
			// The second argument is the column count, so each row holds five strings in select
			// order; index 2 (field_name) is what processQueryFields reads.
			list=dbopt.executeQueryToStrArr2(sql,5);
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			try {
				dbopt.close();
			} catch (SQLException e) {
			}
		}
		return list;
	}
	
	/**
	 * 获取自定义表 存在从表的查询字段，按字段顺序排列
	 * @param tableId
	 * @return
	 */
	public String[][] getQueryFieldContainsSubTable(String tableId){
		String[][] list=null;
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			// Sixth column field_SEQUENCE is selected so the outer query can order by it.
			String sql="select distinct field_id, field_desname, field_name, field_show, field_value, field_SEQUENCE";
			sql += " from (";
			// Merges the table's own query fields with those of every table linked to it through
			// tlimit (limit_prytable holds the field table, limit_table the given id). The union
			// and the outer distinct together drop duplicate rows.
			sql += "select distinct a.field_id,a.field_desname,a.field_name,a.field_show,a.field_value,a.field_SEQUENCE from tfield a,tlimit b where a.field_query = 1 and a.field_table=b.limit_prytable and b.limit_table="+tableId
					+" union select distinct a.field_id,a.field_desname,a.field_name,"
					+"a.field_show,a.field_value,a.field_SEQUENCE from tfield a where a.field_query = 1 and a.field_table ="+tableId
					+") a order by a.field_SEQUENCE asc";	
			// Six columns, matching the select list; callers that expect five can ignore the last.
			list=dbopt.executeQueryToStrArr2(sql,6);
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			try {
				dbopt.close();
			} catch (SQLException e) {
			}
		}
		return list;
	}
	
	/**
	 * 获取列表显示列字段
	 * @param tableId
	 * @return
	 */
	public String[][] getListField(String tableId){
		String[][] list=null;
		DbOpt dbopt = null;
		// The dropdown placeholder text counts as no selection.
		if("--请选择--".equals(tableId)){
			tableId = "-1";
		}
		// Any text that is not a number becomes -1, so the id is always numeric before it is
		// concatenated; for example, " 12 " gives "12" and "abc" gives "-1".
		tableId = toNumber(tableId) == null ? "-1" : toNumber(tableId);
		try {
			dbopt = new DbOpt();
			// Ordering by field_id after field_sequence keeps ties in a fixed order. The eight
			// columns are read by index, so the select order must not change.
			list=dbopt.executeQueryToStrArr2("select a.field_id,a.field_desname,a.field_name,a.field_width,a.field_show,a.field_value,a.field_type,a.FIELD_DECNUM from tfield a where a.field_list=1 and a.field_table="+tableId + " order by field_sequence asc, field_id asc",8);			
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			try {
				dbopt.close();
			} catch (SQLException e) {
			}
		}
		return list;
	}
	
	/**
	 * 获取列表显示列字段
	 * @param tableId
	 * @return
	 */
	public String[][] getListField(List tableId){
		String[][] list=null;
		DbOpt dbopt = null;
		// Elements are joined with their toString values, unquoted; for example, [3, 7] gives
		// "3,7". A null or empty list leaves this empty, which produces in().
		String tables = "";
		if(tableId!=null){
		  for(int i=0;i<tableId.size();i++){
			tables+=tableId.get(i)+",";
		  }
		  // Strips the single trailing comma added by the loop.
		  if(tables.endsWith(",")){
				tables = tables.substring(0,tables.length()-1);
		  }
		}

		try {
			dbopt = new DbOpt();
			list=dbopt.executeQueryToStrArr2("select a.field_id,a.field_desname,a.field_name,a.field_width,a.field_show,a.field_value,a.field_type,a.FIELD_DECNUM from tfield a where a.field_list=1 and a.field_table in("+tables+") order by field_sequence asc, field_id asc",8);	
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			try {
				dbopt.close();
			} catch (SQLException e) {
			}
		}
		return list;
	}
	
	/**
	 * 为查询自定义表字段，动态拼装查询界面
	 * @param fieldId
	 * @return
	 */
	public String getQueryFieldHTML(String fieldId){
		// An empty suffix means control names equal field_name, which is what processQueryFields
		// looks up.
		return getQueryFieldHTML(fieldId, "");
	}
	
	/**
	 * 为查询自定义表字段，动态拼装查询界面
	 * @param fieldId
	 * @param suffix
	 * @return
	 */
	public String getQueryFieldHTML(String fieldId, String suffix){
		// The result is type followed by html, so each branch below sets the hidden "_type" input
		// and the visible control separately.
		String html = "";
		String temp = "";
		String[] tempArr = null;
		String[][] fieldTemp = null;
		String type = "";
		DbOpt dbopt = null;
		try{
			dbopt = new DbOpt();
			// Joining TSHOW makes a field without a matching show id yield no row, and the method
			// then returns "". The nine columns are read by index just below.
			fieldTemp = dbopt.executeQueryToStrArr2("select a.field_id, b.show_id, a.field_type, a.field_name, a.field_value, a.field_intype, a.field_ds, a.field_sql, a.field_def_setting from TSHOW b,TFIELD a where a.FIELD_SHOW=b.SHOW_ID and a.FIELD_ID="+fieldId,9);
			// Only the first row is used.
			if (fieldTemp != null && fieldTemp.length > 0){
				boolean isNum = false;
				String fieldShow = fieldTemp[0][1];
				String fieldType = fieldTemp[0][2];
				String fieldName = fieldTemp[0][3];
				String fieldValue = fieldTemp[0][4];
				String field_intype = fieldTemp[0][5];
				String field_ds = fieldTemp[0][6];
				String field_sql = fieldTemp[0][7];
				String field_def_setting = fieldTemp[0][8];
				// With no show code nothing is written and the method returns "".
				if (!CommonUtils.isEmpty(fieldShow)){
					// Sets the default "_type" from the storage type; most switch branches
					// overwrite it.
					if (fieldType.equals("1000000") || fieldType.equals("1000001")){
						type = "<input type=hidden name="+fieldName+suffix+"_type value=\"number\">";
						isNum = true;
					}else{
						type = "<input type=hidden name="+fieldName+suffix+"_type value=\"varchar\">";
					}
					// A show code that is not an integer throws here. The outer catch then returns
					// only the hidden "_type" input that was already built.
					switch (Integer.parseInt(fieldShow)){
						case 403://checkbox	
									type = "<input type=hidden id="+fieldName+suffix+"_type name="+fieldName+suffix+"_type value=\"checkbox\">";
									// A single box with value 0; its "_type" of checkbox sends it
									// to the comma-list matching in processQueryFields.
									html = "<input type=checkbox name="+fieldName+suffix+" id="+fieldName+suffix+" value=0>";
									break;
						case 404://浏览框
									html = "<input type=text name="+fieldName+suffix+" id="+fieldName+suffix+" class=inputText readonly"+">";
									// A read-only text box plus a link calling the page's choice
									// function with mode 0, the field id, the field value and the
									// target element name; case 405 differs only in passing mode
									// 1.
									html+="<a href=\"javascript:void(0);\" class=\"selectIco\" onclick=\"choice(0,'"+fieldId+"','"+fieldValue+"','"+fieldName+suffix+"', event)\"></a>";
									break;
						case 405://浏览框
									html = "<input type=text name="+fieldName+suffix+" id="+fieldName+suffix+" class=inputText readonly"+">";
									html+="<a href=\"javascript:void(0);\" class=\"selectIco\" onclick=\"choice(1,'"+fieldId+"','"+fieldValue+"','"+fieldName+suffix+"', event)\"></a>";
									break;			
						case 103: //单选按钮（加入数据源判断）
									//进行默认单选按钮按照统一的规则标识:type应该为radionumber和radiovarchar
									if (!isNum){
										type = "<input type=hidden id="+fieldName+suffix+"_type name="+fieldName+suffix+"_type value=\"radiovarchar\">";
									}else{
										type = "<input type=hidden id="+fieldName+suffix+"_type name="+fieldName+suffix+"_type value=\"radionumber\">";
									}
									html = "";
									temp = fieldValue;
									// Without fixed values and without a data source (field_intype
									// not "1") there are no options, so html stays empty and only
									// the hidden "_type" input is returned.
									if(CommonUtils.isEmpty(temp) && !"1".equals(field_intype)){
										break;
									}
									UI ui = new UI103(fieldName);
									Map extParamMap = new HashMap();
									extParamMap.put("field_sql", field_sql);
									extParamMap.put("defaultValue", temp);
									//判断是固定值还是数据源，只能二者选其一，不能共存
									if("1".equals(field_intype)){
										// field_intype "1" loads the options from the data source;
										// otherwise UIData builds them from the fixed values
										// passed as defaultValue. The two sources never combine.
										FormHelper.setUIValueFromDS(fieldShow, field_intype, field_ds, field_sql, ui, extParamMap); //设置数据源选项
									}else {
										UIData.setValueBeansFor103(ui, extParamMap);
									}
									//设置查询条件
									List vblist = ui.getValueBeans();
									// Every option becomes a radio button sharing one name, so the
									// browser submits only the checked value.
									if(vblist != null){
										for(int i=0; i<vblist.size(); i++){
											ValueBean vb = (ValueBean)vblist.get(i);
											html += "<input type=radio id="+fieldName+suffix+" name="+fieldName+suffix+" value=\""+vb.getValue()+"\">"+vb.getName()+"&nbsp;";
										}
									}
									break;
						case 104: //复选框（进行数据源）
									type = "<input type=hidden id="+fieldName+suffix+"_type name="+fieldName+suffix+"_type value=\"checkbox\">";
									html = "";
									temp = fieldValue;
									if(CommonUtils.isEmpty(temp) && !"1".equals(field_intype)){
										break;
									}
									// ui, extParamMap and vblist were declared in case 103; Java
									// scopes them to the whole switch, but each case has to assign
									// them before use, as done here.
									ui = new UI104(fieldName);
									extParamMap = new HashMap();
									extParamMap.put("field_sql", field_sql);
									extParamMap.put("defaultValue", temp);
									//判断是固定值还是数据源，只能二者选其一，不能共存
									if("1".equals(field_intype)){
										FormHelper.setUIValueFromDS(fieldShow, field_intype, field_ds, field_sql, ui, extParamMap);
									}else {
										UIData.setValueBeansFor104(ui, extParamMap);
									}
									//设置查询条件
									vblist = ui.getValueBeans();
									if(vblist != null){
										for(int i=0; i<vblist.size(); i++){
											ValueBean vb = (ValueBean)vblist.get(i);
											// Boxes share one name, so processQueryFields reads
											// every checked value with getParameterValues.
											html += "<input type=checkbox id="+fieldName+suffix+" name="+fieldName+suffix+" value=\""+vb.getValue()+"\">"+vb.getName()+"&nbsp;";
										}
									}
									break;
						case 105: //下拉框（进行数据源）
									if (isNum){
										type = "<input type=hidden id="+fieldName+suffix+"_type name="+fieldName+suffix+"_type value=\"selectnumber\">";
									}else{
										type = "<input type=hidden id="+fieldName+suffix+"_type name="+fieldName+suffix+"_type value=\"selectvarchar\">";
									}
									// The blank first option submits an empty value, which
									// processQueryFields treats as no condition.
									html = "<select class='selectlist' id="+fieldName+suffix+" name="+fieldName+suffix+"><option value=\"\">--请选择--</option>";
									temp = fieldValue;
									if(CommonUtils.isEmpty(temp) && !"1".equals(field_intype)){
										// Closes the select with only the blank option when there
										// is nothing to list.
										html += "</select>";
										break;
									}
									ui = new UI105(fieldName);
									extParamMap = new HashMap();
									extParamMap.put("field_sql", field_sql);
									extParamMap.put("defaultValue", temp);
									//判断是固定值还是数据源，只能二者选其一，不能共存
									if("1".equals(field_intype)){
										FormHelper.setUIValueFromDS(fieldShow, field_intype, field_ds, field_sql, ui, extParamMap);
									}else {
										//默认值以"$@"开头时去掉首字符
										String temp1 = temp;
										// substring(1) drops only the first character, so a value
										// such as "$@x" is passed on as "@x". This replaces the
										// defaultValue put into the map above, and only for fixed
										// values.
										if(temp1 != null && temp.startsWith("$@")){
											temp1 = temp.substring(1);
										}
										// Overwrites the unmodified value put a few lines earlier.
										extParamMap.put("defaultValue", temp1);
										UIData.setValueBeansFor105(ui, extParamMap);
									}
									//设置查询条件
									vblist = ui.getValueBeans();
									if(vblist != null){
										for(int i=0; i<vblist.size(); i++){
											ValueBean vb = (ValueBean)vblist.get(i);
											html += "<option value=\""+vb.getValue()+"\">"+vb.getName()+"</option>";
										}
									}
									html += "</select>";
									break;
						case 108: //时间
									SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
									String nowStr = "";
									type = "<input type=hidden id="+fieldName+suffix+"_type name="+fieldName+suffix+"_type value=\"time\">";
									// Two boxes named _start and _end form the range read by
									// processQueryFields. nowStr is empty, so both start blank,
									// and the picker limits input to HH:mm.
									html = "<INPUT type=text class='Wdate whir_datebox' name="+fieldName+suffix+"_start id="+fieldName+suffix+"_start "+
											  "onclick=\"WdatePicker({el:'"+fieldName+suffix+"_start', dateFmt:'HH:mm'});\" "+
											  " value=\""+nowStr+"\">&nbsp;至&nbsp;";
									html += "<INPUT type=text class='Wdate whir_datebox' name="+fieldName+suffix+"_end id="+fieldName+suffix+"_end "+
											  "onclick=\"WdatePicker({el:'"+fieldName+suffix+"_end', dateFmt:'HH:mm'});\" "+
											  " value=\""+nowStr+"\">";
									break;
						case 107: //日期
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
									// nowStr was declared in case 108; as with ui in case 104, it
									// must be assigned here before use.
									nowStr = "";
									type = "<input type=hidden id="+fieldName+suffix+"_type name="+fieldName+suffix+"_type value=date>";
									html = "<input type=text class='Wdate whir_datebox' name="+fieldName+suffix+"_start id="+fieldName+suffix+"_start "+
											  "onclick=\"WdatePicker({el:'"+fieldName+suffix+"_start', dateFmt:'yyyy-MM-dd'});\" "+
											   "value=\""+nowStr+"\">&nbsp;至&nbsp;";
									html += "<input type=text class='Wdate whir_datebox' name="+fieldName+suffix+"_end id="+fieldName+suffix+"_end "+
											  "onclick=\"WdatePicker({el:'"+fieldName+suffix+"_end', dateFmt:'yyyy-MM-dd'});\" "+
											   "value=\""+nowStr+"\">";
									break;
						case 109: //日期+时间
									SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
									nowStr = "";
									type = "<input type=hidden id="+fieldName+suffix+"_type name="+fieldName+suffix+"_type value=\"datetime\">";
									html = "<input type=text class='Wdate whir_datetimebox' name="+fieldName+suffix+"_start id="+fieldName+suffix+"_start "+
											  "onclick=\"WdatePicker({el:'"+fieldName+suffix+"_start', dateFmt:'yyyy-MM-dd HH:mm'});\" value=\""+nowStr+"\">&nbsp;至&nbsp;";
									html += "<input type=text class='Wdate whir_datetimebox' name="+fieldName+suffix+"_end id="+fieldName+suffix+"_end "+
										"onclick=\"WdatePicker({el:'"+fieldName+suffix+"_end', dateFmt:'yyyy-MM-dd HH:mm'});\" value=\""+nowStr+"\">";
									break;
						case 301: type = "<input type=hidden name="+fieldName+suffix+"_type value=\"float\">";
									// Numeric range boxes named _begin and _end; "_type" float
									// makes processQueryFields build >= and <= bounds from them.
									html = "<input type=text id="+fieldName+suffix+"_begin"+" onkeydown=checkNum(this) "+" name="+fieldName+suffix+"_begin size=8 class=\"inputText bInputtext\"/>";
									html+="&nbsp;至&nbsp;<input type=text id="+fieldName+suffix+"_end"+" onkeydown=checkNum(this) "+" name="+fieldName+suffix+"_end size=8 class=\"inputText bInputtext\"/>";
									break;
						// Plain text box for every other show code; numeric storage types add the
						// checkNum key handler.
						default:html = "<input type=\"text\" id=\""+fieldName+suffix+"\""+(isNum ? "onkeydown=\"checkNum(this)\"":"")+" name=\""+fieldName+suffix+"\" class=\"inputText\"/>";
					}
					// Runs after the switch and replaces whatever it built for the two numeric
					// storage types. For example, a field of type 1000000 shown as a dropdown
					// still renders as an integer range with _begin and _end boxes.
					if(fieldType.equals("1000001")){
						type="<input type=hidden name="+fieldName+suffix+"_type value=\"float\">";
						html="<input type=text id="+fieldName+suffix+"_begin"+" onkeydown=checkNum(this) "+" name="+fieldName+suffix+"_begin size=8 class=\"inputText bInputtext\"/>";
						html+="&nbsp;至&nbsp;<input type=text id="+fieldName+suffix+"_end"+" onkeydown=checkNum(this) "+" name="+fieldName+suffix+"_end size=8 class=\"inputText bInputtext\"/>";
					}else if(fieldType.equals("1000000")){
						type="<input type=hidden name="+fieldName+suffix+"_type value=\"integer\">";
						html="<input type=text id="+fieldName+suffix+"_begin"+" onkeydown=checkNum(this) "+" name="+fieldName+suffix+"_begin size=8 class=\"inputText bInputtext\"/>";
						html+="&nbsp;至&nbsp;<input type=text id="+fieldName+suffix+"_end"+" onkeydown=checkNum(this) "+" name="+fieldName+suffix+"_end size=8 class=\"inputText bInputtext\"/>";
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				// Runs even when the query failed, releasing the DbOpt before the partial markup
				// is logged and returned.
				dbopt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			logger.debug("type + html:"+type+html);
		}
		return type+html;
	}

	/**
	 * 处理查询自定义表字段查询条件，动态拼装查询条件
	 * fieldName, fieldType, fieldValue
	 */
	public String[][] processQueryFields(String[][] queryFields, Map varMap, HttpServletRequest request){
		// Each row holds name, submitted "_type" and condition. A row whose type matches no branch
		// keeps an empty condition.
		String[][] paras = null;
		try{
			if (queryFields != null && queryFields.length > 0){
				paras = new String[queryFields.length][4];
				for(int i=0; i<queryFields.length; i++){
					// Index 2 is field_name in the rows returned by the getQueryField methods.
					String sysFieldName = queryFields[i][2];
					// Names are looked up without a suffix, so only controls rendered with an
					// empty suffix are matched here.
					String fieldType = request.getParameter(sysFieldName+"_type");
					paras[i][0] = sysFieldName;
					paras[i][1] = fieldType;
					String paramValue = request.getParameter(sysFieldName);
					// Text-like branches place this processed value inside N'...' literals;
					// numeric branches use toNumber instead.
					paramValue = EncryptUtil.sqlcode(paramValue);
					String conditions = "";
					//根据fieldType，处理查询条件，通用查询条件定义
					if ("varchar".equals(fieldType) && paramValue.length()>0){//文本
						// Substring match; for example, abc gives name like N'%abc%', and the N
						// prefix marks a Unicode literal.
						conditions = sysFieldName + " like N'%"+ paramValue + "%' ";
					}else if("raidonumber".equals(fieldType) && paramValue.length()>0){//单选数值
						// Only text that parses as a number is placed unquoted. Anything else
						// leaves the condition empty, so the field does not filter.
						String num = toNumber(paramValue);
						if (num != null) conditions = sysFieldName + " = " + num;
					}else if ("raidovarchar".equals(fieldType) && paramValue.length()>0){//单选文本
						// Unlike the varchar branch, this is an exact match.
						conditions = sysFieldName + " = N'" + paramValue + "' ";
					}else if ("selectnumber".equals(fieldType) && paramValue.length()>0){//下拉数值
						String num = toNumber(paramValue);
						if (num != null) conditions = sysFieldName + " = " + num;
					}else if ("selectvarchar".equals(fieldType) && paramValue.length()>0){//下拉文本
						// Exact match against the chosen option; the blank placeholder never
						// reaches here because of the length check.
						conditions = sysFieldName + " = N'" + paramValue + "' ";
					}else if ("checkbox".equals(fieldType) && paramValue != null && paramValue.length()>0){//复选
						// Reads every checked value, not just the first one that paramValue held.
						String[] values = request.getParameterValues(sysFieldName);
						// 1<>1 is always false, so each value can be appended as an or term, and
						// the group stays false unless some term matches.
						conditions = " ( 1<>1 ";
						for(int j=0; j<values.length; j++){
							String value = values[j] == null ? null : values[j].replace("'", "''");
							// Matches the value as a whole stored entry or as the first, a middle
							// or the last item of a comma list; for example, 2 matches "2", "2,5",
							// "1,2,5" and "1,2".
							conditions += " or " + sysFieldName + " = N'" + value + "' or " + sysFieldName + " like N'" + value + ",%' or " + sysFieldName + " like N'%," + value + ",%' or " + sysFieldName + " like N'%," + value + "' ";
						}
						conditions += ") ";
					}else if ("radiovarchar".equals(fieldType) && paramValue != null && paramValue.length()>0){ //默认单选按钮查询条件
						// Substring match, unlike the exact match used for select values.
						conditions = sysFieldName + " like N'%" + paramValue + "%' ";
					}else if ("radionumber".equals(fieldType) && paramValue != null && paramValue.length()>0){ //默认单选按钮查询条件
						String num = toNumber(paramValue);
						if (num != null) conditions = sysFieldName + " = " + num;
					}else if ("date".equals(fieldType) || "time".equals(fieldType) || "datetime".equals(fieldType)){//日期
						//处理开始和结束
						String start = request.getParameter(sysFieldName + "_start");
						// The bounds come from the _start and _end boxes, not from paramValue, so
						// a blank main parameter does not stop a range.
						String end = request.getParameter(sysFieldName + "_end");
						// Quotes are doubled because both bounds are placed in string literals
						// below.
						if (start != null) start = start.replace("'", "''");
						if (end != null) end = end.replace("'", "''");
						// The dialect is picked by substring of the static DbOpt.dbtype; only
						// oracle, sqlserver and mysql produce a clause.
						String dbtype = com.cytenia.ezoffice.customdb.common.util.DbOpt.dbtype;
						// The Oracle form converts both sides with to_date, while SQL Server and
						// MySQL compare the column with a converted literal.
						if ("date".equals(fieldType)){
							boolean isStart = false;
							if (!CommonUtils.isEmpty(start)){
								if (dbtype.indexOf("oracle")>=0){
									conditions = "to_date("+ sysFieldName + ",'YYYY-MM-DD') >= to_date('"+ start +"','YYYY-MM-DD') ";
								}else if (dbtype.indexOf("sqlserver")>=0){
									conditions = sysFieldName + " >= convert(datetime,'"+start+"') ";
								}else if (dbtype.indexOf("mysql")>=0){
									conditions = sysFieldName + " >= date_format('"+ start +"','%Y-%m-%d') ";
								}
								// Records that a lower bound exists so the upper bound is joined
								// with " and " only when both are given.
								isStart = true;
							}
							if (!CommonUtils.isEmpty(end)){
								if (isStart){
									conditions += " and ";
								}
								if (dbtype.indexOf("oracle")>=0){
									conditions += "to_date("+ sysFieldName + ",'YYYY-MM-DD') <= to_date('"+ end +"','YYYY-MM-DD') ";
								}else if (dbtype.indexOf("sqlserver")>=0){
									conditions += sysFieldName + " <= convert(datetime,'"+ end +"') ";
								}else if (dbtype.indexOf("mysql")>=0){
									conditions += sysFieldName + " <= date_format('"+ end +"','%Y-%m-%d') ";
								}
							}
						}else if ("time".equals(fieldType)){
							boolean isStart = false;
							if (!CommonUtils.isEmpty(start)){
								if (dbtype.indexOf("oracle")>=0){
									conditions = "to_date("+ sysFieldName + ",'HH24:MI') >= to_date('"+ start +"','HH24:MI') ";
								}else if (dbtype.indexOf("sqlserver")>=0){
									conditions = sysFieldName +" >= convert(datetime,'"+ start +"') ";
								}else if (dbtype.indexOf("mysql")>=0){
									conditions = sysFieldName + " >= date_format('"+ start +"','%H:%i') ";
								}
								isStart = true;
							}
							if(!CommonUtils.isEmpty(end)){
								if (isStart){
									conditions += " and ";
								}
								if (dbtype.indexOf("oracle")>=0){
									conditions += "to_date("+ sysFieldName + ",'HH24:MI') <= to_date('"+ end +"','HH24:MI') ";
								}else if (dbtype.indexOf("sqlserver")>=0){
									conditions += sysFieldName + " <= convert(datetime,'"+ end +"') ";
								}else if (dbtype.indexOf("mysql")>=0){
									conditions += sysFieldName + " <= date_format('"+ end +"','%H:%i') ";
								}
							}
						}else if ("datetime".equals(fieldType)){
							boolean isStart = false;
							if(!CommonUtils.isEmpty(start)){
								if (dbtype.indexOf("oracle")>=0){
									conditions = "to_date("+ sysFieldName + ",'YYYY-MM-DD HH24:MI') >= to_date('"+ start +"','YYYY-MM-DD HH24:MI') ";
								}else if (dbtype.indexOf("sqlserver")>=0){
									conditions = sysFieldName + " >= convert(datetime,'"+ start +"') ";
								}else if (dbtype.indexOf("mysql")>=0){
									conditions = sysFieldName + " >= date_format('"+ start +"','%Y-%m-%d %H:%i') ";
								}
								isStart = true;
							}
							if(!CommonUtils.isEmpty(end)){
								if (isStart){
									conditions += " and ";
								}
								if (dbtype.indexOf("oracle")>=0){
									conditions += "to_date("+ sysFieldName + ",'YYYY-MM-DD HH24:MI') <= to_date('"+ end +"','YYYY-MM-DD HH24:MI') ";
								}else if (dbtype.indexOf("sqlserver")>=0){
									conditions += sysFieldName + " <= convert(datetime,'"+ end +"') ";
								}else if (dbtype.indexOf("mysql")>=0){
									conditions += sysFieldName + " <= date_format('"+ end +"','%Y-%m-%d %H:%i') ";
								}
							}
						}
					}else if("number".equals(fieldType) && paramValue.length()>0){//数值
						String num = toNumber(paramValue);
						if (num != null) conditions = sysFieldName + " = " + num;
					}else if ("float".equals(fieldType)){//浮点表数值
						// Non-numeric or blank bounds become null and are ignored; for example,
						// begin "5" with an empty end gives name >= 5.
						String _begin = toNumber(request.getParameter(sysFieldName + "_begin"));
						String _end = toNumber(request.getParameter(sysFieldName + "_end"));
						if(_begin !=null && _begin.trim().length() >0 && _end !=null && _end.trim().length()>0){
							conditions = sysFieldName + " >= " + _begin;
							conditions += " and " + sysFieldName + " <= " + _end;
						}else if(_begin != null && _begin.trim().length() > 0){
							conditions = sysFieldName + " >= " + _begin;
						}else if (_end != null && _end.trim().length() > 0){
							conditions = sysFieldName + " <= " + _end;
						}
					}else if ("integer".equals(fieldType)){
						// Same range logic as float; only the "_type" value differs.
						String _begin = toNumber(request.getParameter(sysFieldName + "_begin"));
						String _end = toNumber(request.getParameter(sysFieldName + "_end"));
						if(_begin !=null && _begin.trim().length() >0 && _end !=null && _end.trim().length()>0){
							conditions = sysFieldName + " >= " + _begin;
							conditions += " and " + sysFieldName + " <= " + _end;
						}else if(_begin != null && _begin.trim().length() > 0){
							conditions = sysFieldName + " >= " + _begin;
						}else if (_end != null && _end.trim().length() > 0){
							conditions = sysFieldName + " <= " + _end;
						}
					}
					// An empty string here means the field adds no filter.
					paras[i][2] = conditions;
				}
			}
		}catch(Exception e){
			// An exception ends the loop, and the rows not yet filled keep their null slots.
			e.printStackTrace();
		}
		return paras;
	}

	/**
	 * Returns the trimmed text when it parses as a BigDecimal, otherwise null; null, blank and
	 * non-numeric input all give null.
	 */
	private static String toNumber(String value){
		if (value == null) return null;
		String v = value.trim();
		if (v.length() == 0) return null;
		try {
			// Used only as a check; the trimmed text is returned as typed rather than normalised,
			// so "1.50" stays "1.50" and "1e3" passes through unchanged.
			new java.math.BigDecimal(v);
			return v;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
