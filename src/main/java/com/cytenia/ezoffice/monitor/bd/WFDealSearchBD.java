/*
 * Builds the search screen and access rules for workflow form records. It renders an HTML search
 * control for each query field, decides whether a user may administer, view or modify instances of
 * a process, turns that decision into a SQL predicate, and counts or pages the matching records.
 * Metadata lookups go straight to a new WFDealSearchEJBBean on each call, while the permission
 * checks read the newest process-definition row for a key through DbOpt. getManagerScope chains
 * the three permission checks into one WHERE fragment, and getwfCount places that fragment in a
 * count query joined to the process-instance, definition and employee tables. useSqlPageMap stands
 * apart: it runs a count query plus a page query for the configured database over a raw JDBC
 * connection.
 */
package com.cytenia.ezoffice.monitor.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.StringSplit;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.monitor.ejb.WFDealSearchEJBBean;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class WFDealSearchBD {
	private static Logger logger = Logger.getLogger(WFDealSearchBD.class.getName());
	
	/**
	 * Like the other plain delegators below, this creates a fresh WFDealSearchEJBBean for the call
	 * and returns its result unchanged, so null or empty arrays reach the caller as they are.
	 */
	public String[][] getTableIDAndName(String key) {
		WFDealSearchEJBBean ejb = new WFDealSearchEJBBean();
		String tableID[][] = ejb.getTableIDAndName(key);
		return tableID;
	}
	public String getTableName(String ID) {
		WFDealSearchEJBBean ejb = new WFDealSearchEJBBean();
		String tableName = ejb.getTableName(ID);
		return tableName;
	}

	public String[][] getListField(String TableID){
		WFDealSearchEJBBean ejb = new WFDealSearchEJBBean();
		return ejb.getListField(TableID);
	}
	public String[][] getQueryField(String TableID) {
		WFDealSearchEJBBean ejb = new WFDealSearchEJBBean();
		return ejb.getQueryField(TableID);
	}
	public String[] getForeignTables(String tableID) {
		WFDealSearchEJBBean ejb = new WFDealSearchEJBBean();
		return ejb.getForeignTables(tableID);
	}
	/**
	 * Returns a map from each field's key (column 0) to the HTML for its search control. It builds
	 * these from getQueryFieldHTML rows, where column 1 is the control type, column 2 the data
	 * type code, column 3 the input name and column 4 the option source. Every control is preceded
	 * by a hidden input named <name>_type, whose value tells the submitting page how to compare
	 * the field.
	 */
	public HashMap getQueryHtml(String TableID) {
		String html = "";
		String html2 = "";
		String[] str2 = null;
		// One timestamp is taken per call, so every date, time and datetime range below defaults
		// its start and end to the same moment.
		Date NowDate = new Date();
		WFDealSearchEJBBean ejb = new WFDealSearchEJBBean();
		String fieldTemp[][] = ejb.getQueryFieldHTML(TableID);
		HashMap htmlMap = new HashMap();

		// Reset for each field. It is set when column 2 holds either numeric code, which picks the
		// number variants of the radio and select hidden types and adds checkNum to the plain text
		// input.
		boolean isNumber =false;
		if(fieldTemp !=null && fieldTemp.length>0)
		{
			for(int i =0;i<fieldTemp.length;i++)
			{
				isNumber = false;
				html = "";
				html2 = "";
				if (fieldTemp[i][1] == null || fieldTemp[i][1].trim().length() <= 0){
					// no control type: the field gets an empty entry
					htmlMap.put(fieldTemp[i][0] ,html2+html);
					continue;
				}else if (fieldTemp[i][2].equals("1000000") || fieldTemp[i][2].equals("1000001")) {
					html2 = "<input type=hidden  id =\""+fieldTemp[i][3]+"_type\" name="+fieldTemp[i][3]+"_type value=\"number\">";
					isNumber = true;
				}else {
					html2 = "<input type=hidden  id =\""+fieldTemp[i][3]+"_type\" name="+fieldTemp[i][3]+"_type value=\"varchar\">";
				}

				// Column 1 is parsed as an int, so a non-numeric control type throws
				// NumberFormatException out of the method, and no map is returned.
				switch (Integer.parseInt(fieldTemp[i][1])) {
				case 103:
					if(!isNumber)
						html2 = "<input type=hidden id="+fieldTemp[i][3]+"_type name="+fieldTemp[i][3]+"_type value=\"radiovarchar\">";
					else
						html2 = "<input type=hidden id="+fieldTemp[i][3]+"_type name="+fieldTemp[i][3]+"_type value=\"radionumber\">";
					// A source starting with "@" names a table and column after "][", with the
					// last character dropped. For example, "@[x][dept.name]" yields "dept.name",
					// which runs "select dept_id,name from dept". Query failures are swallowed, so
					// the field simply renders with no options.
					String str = fieldTemp[i][4];
					if (str != null && str.trim().length() >= 1) {
						if (str.startsWith("@")) {
							DbOpt dbopt = new DbOpt();
							String strsql = str.substring(str.indexOf("][") + 2, str.length() - 1);
							String[][] data = null;
							try {
								data = dbopt.executeQueryToStrArr2("select " + strsql.substring(0, strsql.indexOf(".")) + "_id," + strsql.substring(strsql.indexOf(".") + 1, strsql.length()) + " from " + strsql.substring(0, strsql.indexOf(".")));
							} catch (Exception e) {
							} finally {
								try {
									dbopt.close();
								} catch (Exception e) {}
							}
							if (data != null) {
								for (int k = 0; k < data.length; k++) {
									html += "<input type=radio id=" + fieldTemp[i][3] + " name=" + fieldTemp[i][3] + " value=\"" + data[k][0] + "\">" + data[k][1] + "&nbsp;";
								}
							}
						}else{
							// Otherwise the source is a semicolon list of value/label pairs. For
							// example, "1/Yes;2/No" gives radios with values 1 and 2, labelled Yes
							// and No. An entry with no slash, or with the slash as its first or
							// last character, serves as both value and label. Blank entries are
							// skipped.
							str2 = str.split(";");
							for (int k = 0; k < str2.length; k++) {
								if (str2[k] != null && str2[k].trim().length() > 0 && str2[k].indexOf("/") > 0 && str2[k].indexOf("/") < str2[k].length() - 1) {
									html += "<input type=radio id=" + fieldTemp[i][3] + " name=" + fieldTemp[i][3] + " value=\"" + str2[k].split("/")[0]
											+ "\">" + str2[k].split("/")[1] + "&nbsp;";
								} else if (str2[k] != null && str2[k].trim().length() > 0) {
									html += "<input type=radio id=" + fieldTemp[i][3] + " name=" + fieldTemp[i][3] + " value=\"" + str2[k] + "\">" + str2[k] + "&nbsp;";
								}
							}
						}

					}
					break;

				case 104:
					// Checkboxes always get the "checkbox" hidden type, whatever the data type
					// code is.
					html2 = "<input type=hidden id="+fieldTemp[i][3]+"_type name="+fieldTemp[i][3]+"_type value=\"checkbox\">";

					// str was declared in case 103. Reusing it here compiles because all the cases
					// share the scope of one switch block.
					str = fieldTemp[i][4];
					if (str != null && str.trim().length() >= 1) {
						if (str.startsWith("@")) {
							DbOpt dbopt = new DbOpt();
							String strsql = str.substring(str.indexOf("][") + 2, str.length() - 1);
							String[][] data = null;
							try {
								data = dbopt.executeQueryToStrArr2("select " + strsql.substring(0, strsql.indexOf(".")) + "_id," + strsql.substring(strsql.indexOf(".") + 1, strsql.length()) + " from " + strsql.substring(0, strsql.indexOf(".")));
							} catch (Exception e) {
							} finally {
								try {
									dbopt.close();
								} catch (Exception e) {}
							}
							if (data != null) {
								for (int k = 0; k < data.length; k++) {
									html += "<input type=checkbox id=" + fieldTemp[i][3] + " name=" + fieldTemp[i][3] + " value=\"" + data[k][0] + "\">" + data[k][1] + "&nbsp;";
								}
							}
						}else{
							// This uses the same list format as the radio case, except that an
							// entry starting with a slash is still split, which gives an empty
							// value and the rest as its label.
							str2 = str.split(";");

							for (int k = 0; k < str2.length; k++) {
								if (str2[k] != null && str2[k].trim().length() > 0 && str2[k].indexOf("/") >= 0 && str2[k].indexOf("/") < str2[k].length() - 1) {
									html += "<input type=checkbox id=" + fieldTemp[i][3] + " name=" + fieldTemp[i][3] + " value=\"" + str2[k].split("/")[0]
											+ "\">" + str2[k].split("/")[1] + "&nbsp;";
								} else if (str2[k] != null && str2[k].trim().length() > 0) {
									html += "<input type=checkbox id=" + fieldTemp[i][3] + " name=" + fieldTemp[i][3] + " value=\"" + str2[k] + "\">" + str2[k] + "&nbsp;";
								}

							}
						}

					}
					break;

				case 105:
					if(isNumber)
						html2 = "<input type=hidden id="+fieldTemp[i][3]+"_type name="+fieldTemp[i][3]+"_type value=\"selectnumber\">";
					else
						html2 = "<input type=hidden id="+fieldTemp[i][3]+"_type name="+fieldTemp[i][3]+"_type value=\"selectvarchar\">";


					// The select always starts with an empty-valued prompt option. When the source
					// is empty, the select is closed at once, so the field still renders a
					// complete control.
					html = "<select id="+fieldTemp[i][3]+" name="+fieldTemp[i][3]+"><option value=\"\">--请选择--</option>";
					str = fieldTemp[i][4];
					if(str ==null || str.trim().length()<1)
					{
						html+="</select>";
						break;
					}
					if (str.startsWith("@")) {
						DbOpt dbopt = new DbOpt();
						String strsql = str.substring(str.indexOf("][") + 2, str.length() - 1);
						String[][] data = null;
						try {
							data = dbopt.executeQueryToStrArr2("select " + strsql.substring(0, strsql.indexOf(".")) + "_id," + strsql.substring(strsql.indexOf(".") + 1, strsql.length()) + " from " + strsql.substring(0, strsql.indexOf(".")));
						} catch (Exception e) {
						} finally {
							try {
								dbopt.close();
							} catch (Exception e) {}
						}
						if (data != null) {
							for (int k = 0; k < data.length; k++) {
								html+="<option value="+data[k][0]+">"+data[k][1]+"</option>";
							}
						}
					}else{
						// This is reached only after the "@" test fails, which it always does for
						// "$@" because that starts with "$". The same ][table.col] extraction is
						// used, but options are sorted by the label column. For example,
						// "$@[x][dept.name]" runs "select dept_id,name from dept order by name".
						if(str.startsWith("$@"))
						{
							DbOpt dbopt = new DbOpt();
							String strsql = str.substring(str.indexOf("][") + 2, str.length() - 1);
							String[][] data = null;
							try {
								String orderBy = strsql.substring(strsql.indexOf(".") + 1, strsql.length());
								data = dbopt.executeQueryToStrArr2("select " + strsql.substring(0, strsql.indexOf(".")) + "_id," + orderBy + " from " + strsql.substring(0, strsql.indexOf(".")) + " order by " + orderBy);
							} catch (Exception e) {
							} finally {
								try {
									dbopt.close();
								} catch (Exception e) {}
							}
							if (data != null) {
								for (int k = 0; k < data.length; k++) {
									html+="<option value=\""+data[k][0]+"\">"+data[k][1]+"</option>";
								}
							}

						}else{
							str2 = str.split(";");
							for (int k = 0; k < str2.length; k++) {
								// Same pair format as the checkbox list: an entry starting with a
								// slash is split into an empty value and its label.
								if (str2[k] != null && str2[k].trim().length() > 0 && str2[k].indexOf("/") >= 0 && str2[k].indexOf("/") < str2[k].length() - 1) {
									html+="<option value=\""+str2[k].split("/")[0]+"\">"+str2[k].split("/")[1]+"</option>";
								} else if (str2[k] != null && str2[k].trim().length() > 0) {
									html+="<option value=\""+str2[k]+"\">"+str2[k]+"</option>";
								}
							}
						}
					}

					html+="</select>";
					break;

				case 107:
					// Date range: two text boxes named <name>_start and <name>_end, both prefilled
					// with today's date. A checkbox named <name>date with value 1 follows, and the
					// time and datetime cases emit the same checkbox.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					html2 ="<input type=hidden id="+fieldTemp[i][3]+"_type name="+fieldTemp[i][3]+"_type value=date>";
					html2 += "<input type=text class=inputText name=" + fieldTemp[i][3] + "_start id="+fieldTemp[i][3]+"_start  onfocus=\"WdatePicker({dateFmt:'yyyy-MM-dd'})\" value=\"" +
							format.format(NowDate) + "\">&nbsp;至&nbsp;<input type=text class=inputText name=" + fieldTemp[i][3] + "_end id="+fieldTemp[i][3]+"_end onfocus=\"WdatePicker({dateFmt:'yyyy-MM-dd'})\" value=\"" +
							format.format(NowDate) + "\">";

					html2 += "<input type=checkbox name=" + fieldTemp[i][3] + "date value=\"1\">";
					break;

				case 108:
					// Time range: the same start/end layout as the date case, prefilled with the
					// current hour and minute.
					SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");
					html2 ="<input type=hidden id="+fieldTemp[i][3]+"_type name="+fieldTemp[i][3]+"_type value=\"time\">";
					html2 += "<INPUT type=text class=inputText name=" + fieldTemp[i][3] + "_start id="+fieldTemp[i][3]+"_start  onfocus=\"WdatePicker({dateFmt:'HH:mm'})\" value=\"" +
							formatTime.format(NowDate) + "\">&nbsp;至&nbsp;<INPUT type=text class=inputText name=" + fieldTemp[i][3] + "_end id="+fieldTemp[i][3]+"_end onfocus=\"WdatePicker({dateFmt:'HH:mm'})\" name=" + fieldTemp[i][3] + " value=\"" +
							formatTime.format(NowDate) + "\">";
					html2 += "<input type=checkbox name=" + fieldTemp[i][3] + "date value=\"1\">";
					break;

				case 109:
					// Datetime range: prefilled with the current date, hour and minute in both
					// boxes.
					SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					html2 ="<input type=hidden id="+fieldTemp[i][3]+"_type name="+fieldTemp[i][3]+"_type value=\"datetime\">";
					html2 += "<input type=text class=inputText name=" + fieldTemp[i][3] + "_start id="+fieldTemp[i][3]+"_start onfocus=\"WdatePicker({dateFmt:'yyyy-MM-dd HH:mm'})\" value=\"" +
							formatDate.format(NowDate) + "\">&nbsp;至&nbsp;<input type=text class=inputText name=" + fieldTemp[i][3] + "_end id="+fieldTemp[i][3]+"_end onfocus=\"WdatePicker({dateFmt:'yyyy-MM-dd HH:mm'})\" value=\"" +
							formatDate.format(NowDate) + "\">";
					html2 += "<input type=checkbox name=" + fieldTemp[i][3] + "date value=\"1\">";
					break;
				case 301:
					// Number range: text boxes named <name>_begin and <name>_end, both checked by
					// checkNum. Unlike most hidden inputs here, this one has no id.
					html2  = "<input type=hidden name="+fieldTemp[i][3]+"_type value=\"float\">";
					html ="<input type=text id="+fieldTemp[i][3]+"_begin"+" onkeyup=checkNum(this) "+" name="+fieldTemp[i][3]+"_begin"+" size=8 class=\"inputText\"/>";
					html+=" 至 <input type=text id="+fieldTemp[i][3]+"_end"+" onkeyup=checkNum(this) "+" name="+fieldTemp[i][3]+"_end"+" size=8 class=\"inputText\"/>";
					break;

				case 403:
					html2 ="<input type=hidden id="+fieldTemp[i][3]+"_type name="+fieldTemp[i][3]+"_type value=\"checkbox\">";
					// A single checkbox whose value is 0, with the "checkbox" hidden type.
					html = "<input type=checkbox name="+fieldTemp[i][3]+" id="+fieldTemp[i][3]+" value=0>";
					break;

				case 404:
					// Cases 404 and 405 both render a read-only box and a link that calls choice
					// with 0 or 1, the option source and the field name. Case 404 clears the
					// hidden type, while 405 keeps the default chosen from the data type code.
					html = "<input type=text name="+fieldTemp[i][3]+" id="+fieldTemp[i][3]+" class=inputText readonly"+">";
					html+=" <a href=\"#\" onclick=\"choice(0,'"+fieldTemp[i][4]+"','"+fieldTemp[i][3]+"')\">选择</a>";
					html2 ="";
					break;

				case 405:
					html = "<input type=text name="+fieldTemp[i][3]+" id="+fieldTemp[i][3]+" class=inputText readonly"+">";
					html+=" <a href=\"#\" onclick=\"choice(1,'"+fieldTemp[i][4]+"','"+fieldTemp[i][3]+"')\">选择</a>";
					break;

				default:

					html = "<input type=\"text\" id=\""+fieldTemp[i][3]+"\""+(isNumber?" onkeyup=\"checkNum(this)\" ":"")+" name=\"" + fieldTemp[i][3] + "\" class=\"inputText\"/>";
					break;


				}

				// This runs after the switch. For either numeric data type code it replaces
				// whatever control the switch built with a begin/end range, marked float for
				// 1000001 and integer for 1000000.
				if(fieldTemp[i][2].equals("1000001"))
				{
					html2  = "<input type=hidden name="+fieldTemp[i][3]+"_type value=\"float\">";
					html ="<input type=text id="+fieldTemp[i][3]+"_begin"+" onkeyup=checkNum(this) "+" name="+fieldTemp[i][3]+"_begin"+" size=8 class=\"inputText\"/>";
					html+=" 至 <input type=text id="+fieldTemp[i][3]+"_end"+" onkeyup=checkNum(this) "+" name="+fieldTemp[i][3]+"_end"+" size=8 class=\"inputText\"/>";
				}else if(fieldTemp[i][2].equals("1000000"))
				{
					html2  = "<input type=hidden name="+fieldTemp[i][3]+"_type value=\"integer\">";
					html ="<input type=text id="+fieldTemp[i][3]+"_begin"+" onkeyup=checkNum(this) "+" name="+fieldTemp[i][3]+"_begin"+" size=8 class=\"inputText\"/>";
					html+=" 至 <input type=text id="+fieldTemp[i][3]+"_end"+" onkeyup=checkNum(this) "+" name="+fieldTemp[i][3]+"_end"+" size=8 class=\"inputText\"/>";
				}
				// html2 comes first, so the hidden type input always precedes the visible control
				// in the fragment.
				htmlMap.put(fieldTemp[i][0] ,html2+html);
			}
		}
		return htmlMap;
	}
	public List loadDataBySQL(String sql,String sqlTemp){
		WFDealSearchEJBBean ejb = new WFDealSearchEJBBean();
		return ejb.loadDataBySQL(sql, sqlTemp);
	}
	public List getTotFieldInfo(String formId){
		WFDealSearchEJBBean ejb = new WFDealSearchEJBBean();
		return ejb.getTotFieldInfo(formId);

	}

	public String getFieldShowValue(String pageTable,String pageCol,String _FOREIGNKEY,String fieldType)
	{
		WFDealSearchEJBBean ejb = new WFDealSearchEJBBean();
		return ejb.getFieldShowValue( pageTable, pageCol, _FOREIGNKEY,fieldType);
	}
	/**
	 * This overload passes an empty sidelineOrg to the full check.
	 */
	public boolean hasAdminRights(String user_OrgId, String user_OrgIdString, String userId, String key)
	{
		return hasAdminRights(user_OrgId, user_OrgIdString,userId,key,"");

	}
	public boolean hasAdminRights(String user_OrgId, String user_OrgIdString, String userId, String key,String sidelineOrg)
	{
		logger.debug("--是否有流程管理员权限--");
		DbOpt dbopt = null;
		boolean hasRight = false;
		try {
			dbopt = new DbOpt();

			// The max version is spliced into the next query as text, so both queries address the
			// same definition row. The key is bound as a parameter in each.
			String maxVersion = dbopt.executeQueryToStr("select max(pd.version_) from ez_flow_re_procdef pd where pd.key_=?",new Object[]{key});
			Map map = dbopt.executeQueryToMap("select whir_processadminusers,whir_processadminorgs,whir_processadmingroups from ez_flow_re_procdef pd where version_="+maxVersion+" and Key_=?",new Object[]{key});

			String modifyUser = map.get("whir_processadminusers")==null ? null: map.get("whir_processadminusers").toString();
			String modifyGroup = map.get("whir_processadmingroups")==null ? null: map.get("whir_processadmingroups").toString();
			String modifyOrg = map.get("whir_processadminorgs")==null ? null: map.get("whir_processadminorgs").toString();

			// Ids are matched together with their $ delimiters, so userId 12 matches "$12$" but
			// not "$112$".
			if(modifyUser!=null && modifyUser.indexOf("$")!=-1 && modifyUser.indexOf("$"+userId+"$")!=-1)
			{
				hasRight = true;
				return hasRight;
			}


			logger.debug("adminOrg--hasAdminRights--->"+modifyOrg);
			if(modifyOrg!=null && modifyOrg.indexOf("*")!=-1)
			{
				ManagerBD mbd = new ManagerBD();
				// orgIds is used both inside IN(...) and split on commas below, so its form must
				// be a comma-separated id list.
				String orgIds = mbd.getAllJuniorOrgIdByRange(modifyOrg);
				String sql = "select ORG_ID from ORG_ORGANIZATION where ORG_ID in("+orgIds+")";
				// Re-reading ORG_ID keeps only the ids that exist in ORG_ORGANIZATION. Each one is
				// trimmed before it is compared with user_OrgId.
				String [][] orgArr = dbopt.executeQueryToStrArr2(sql,1);
				if(orgArr!=null)
				{
					for(int a=0, len1 = orgArr.length;a<len1;a++)
					{
						if(orgArr[a][0]!=null && orgArr[a][0].trim().equals(user_OrgId))
							return hasRight = true;
					}

				}

				logger.debug("orgIds--hasAdminRights--->"+orgIds);
				// Side-line orgs count only when both lists are non-empty. The nested loop returns
				// on the first id present in both, so orgIds "3,5,9" with sidelineOrg "9" grants
				// the right.
				if(!CommonUtils.isEmpty(orgIds) && !CommonUtils.isEmpty(sidelineOrg)){
					String[] orgIdsArr = null;
					orgIdsArr = orgIds.split(",");
					String[] sidelineOrgArr = null;
					sidelineOrgArr = sidelineOrg.split(",");
					for(int n=0;n<orgIdsArr.length;n++){
						for(int m=0,len2 = sidelineOrgArr.length;m<len2;m++){
							if(orgIdsArr[n].equals(sidelineOrgArr[m])) {
								return hasRight = true;
							}
						}
					}

				}
			}
			if(modifyGroup!=null && modifyGroup.indexOf("@")!=-1)
            {
				// Each group the user belongs to is wrapped in @ before the search, so group 7
				// matches "@7@" but not "@17@".
				String sql = "select group_id from org_user_group where emp_id=?";
				String [][] groupIds = dbopt.executeQueryToStrArr2(sql,1,new Object[]{userId});
				if(groupIds!=null)
				{
					for(int a=0, len1 = groupIds.length;a<len1;a++)
					{
						if(modifyGroup.indexOf("@"+groupIds[a][0]+"@")!=-1)
						{
							hasRight = true;
							return hasRight;
						}
					}

				}
            }



		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (SQLException e)
			{

				e.printStackTrace();
			}
		}

		return hasRight;
	}


	public boolean hasModifyRights(String userId, String user_OrgId,String user_OrgIdString,String Domain_Id,String key)
	{
		return hasModifyRights( userId,  user_OrgId, user_OrgIdString, Domain_Id, key, "");
	}

	/**
	 * Follows the same order of checks as hasAdminRights, but reads the CANMODIFY columns. The org
	 * test compares org id strings: each org in the range contributes its ORGIDSTRING reformatted
	 * by StringSplit.splitOrgIdString, and the right is granted when that text occurs inside
	 * user_OrgIdString. A group match breaks out of the loop instead of returning, which ends with
	 * the same result.
	 */
	public boolean hasModifyRights(String userId, String user_OrgId,String user_OrgIdString,String Domain_Id,String key,String sidelineOrg)
	{
		logger.debug("--办理查阅维护人--");
		DbOpt dbopt = null;
		boolean hasRight = false;
		String orgIdString = user_OrgIdString;
		String usrId = userId;

		try {
			dbopt = new DbOpt();
			String maxVersion = dbopt.executeQueryToStr("select max(pd.version_) from ez_flow_re_procdef pd where key_=?",new Object[]{key});

			String sql = "select WHIR_PROCESSCANMODIFYUSERS,WHIR_PROCESSCANMODIFYORGS,WHIR_PROCESSCANMODIFYGROUPS from ez_flow_re_procdef where Key_=? and  version_="+maxVersion;
			// Three columns are read as strings from the first row. If no row comes back, reading
			// result[0] throws into the catch block, and the method returns false.
			String[][] result = dbopt.executeQueryToStrArr2(sql,3,new Object[]{key});

			String modifyUser = result[0][0];
			String modifyOrg = result[0][1];
			String modifyGroup = result[0][2];
			logger.debug("modifyUser:" +modifyUser);
			logger.debug("modifyGroup:" +modifyGroup);
			logger.debug("modifyOrg:" +modifyOrg);

			if(modifyUser!=null && modifyUser.indexOf("$")!=-1 && modifyUser.indexOf("$"+usrId+"$")!=-1)
			{
				hasRight = true;
				return hasRight;
			}


			if(modifyOrg!=null && modifyOrg.indexOf("*")!=-1)
			{
				ManagerBD mbd = new ManagerBD();
				// orgIds is computed from the original star-delimited form, before the next line
				// rewrites modifyOrg.
				String orgIds = mbd.getAllJuniorOrgIdByRange(modifyOrg);
				// Turns the star list into a SQL IN list. "*12**34*" becomes "0**12**34**0" and
				// then "0,12,34,0". The added 0* and *0 turn the outer stars into doubled pairs,
				// so every boundary becomes a comma.
				modifyOrg =("0*"+ modifyOrg+"*0").replaceAll("\\*\\*", ",");
				sql = "select ORGIDSTRING from ORG_ORGANIZATION where ORG_ID in("+modifyOrg+")";
				String [][] orgArr = dbopt.executeQueryToStrArr2(sql,1);
				if(orgArr!=null && orgArr.length>0)
				{
					for(int a=0, len1 = orgArr.length;a<len1;a++)
					{
						String orgIdStr = StringSplit.splitOrgIdString(orgArr[a][0].toString(), "$","_");
						// A substring test: the right holds when the reformatted ORGIDSTRING of
						// any org in the range appears anywhere in the user's org id string.
						if(orgIdString.indexOf(orgIdStr)>-1)
							return hasRight = true;
					}

				}
				logger.debug("modifyOrg--hasModifyRights--->"+modifyOrg);
				logger.debug("orgIds--hasModifyRights--->"+orgIds);
				if(!CommonUtils.isEmpty(orgIds) && !CommonUtils.isEmpty(sidelineOrg)){
					String[] orgIdsArr = null;
					orgIdsArr = orgIds.split(",");
					String[] sidelineOrgArr = null;
					sidelineOrgArr = sidelineOrg.split(",");
					for(int n=0,len1 = orgIdsArr.length;n<len1;n++){
						for(int m=0,len2 = sidelineOrgArr.length;m<len2;m++){
							if(orgIdsArr[n].equals(sidelineOrgArr[m])) {
								return hasRight = true;
							}
						}
					}

				}
			}

			if(modifyGroup!=null && modifyGroup.indexOf("@")!=-1)
            {
				sql = "select group_id from org_user_group where emp_id=?";
				String [][] groupIds = dbopt.executeQueryToStrArr2(sql,1,new Object[]{usrId});
				if(groupIds!=null && groupIds.length>0)
				{
					for(int a=0, len1 = groupIds.length;a<len1;a++)
					{
						if(modifyGroup.indexOf("@"+groupIds[a][0]+"@")>=0)
						{
							hasRight = true;
							break;
						}
					}

				}
            }

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (SQLException e)
			{

				e.printStackTrace();
			}
		}

		return hasRight;
	}


	public boolean hasViewRights(String userId, String user_OrgId,String user_OrgIdString,String Domain_Id,String key)
	{
		return hasViewRights( userId,  user_OrgId, user_OrgIdString, Domain_Id, key, "");
	}
	/**
	 * Reads the CANREAD columns and applies the same user, org and group tests as hasModifyRights.
	 * It does not return at each step: each later test is guarded by !hasRight, so a match skips
	 * the remaining queries. The only exception is a side-line org match, which returns directly.
	 */
	public boolean hasViewRights(String userId, String user_OrgId,String user_OrgIdString,String Domain_Id,String key,String sidelineOrg)
	{
		logger.debug("--办理查阅查看人--");
		DbOpt dbopt = null;
		boolean hasRight = false;
		String usrId = userId;
		String orgIdString = user_OrgIdString;

		try {
			dbopt = new DbOpt();
			String maxVersion = dbopt.executeQueryToStr("select max(pd.version_) from ez_flow_re_procdef pd where key_=?",new Object[]{key});

			String sql = "select WHIR_PROCESSCANREADUSERS,WHIR_PROCESSCANREADORGS,WHIR_PROCESSCANREADGROUPS from ez_flow_re_procdef where Key_=? and  version_="+maxVersion;
			// With no row, reading result[0] throws into the catch block, and the method returns
			// false.
			String[][] result = dbopt.executeQueryToStrArr2(sql,3,new Object[]{key});

			String modifyUser = result[0][0];
			String modifyOrg = result[0][1];
			String modifyGroup = result[0][2];
			logger.debug("modifyUser:" +modifyUser);
			logger.debug("modifyGroup:" +modifyGroup);
			logger.debug("modifyOrg:" +modifyOrg);


			if(modifyUser!=null && modifyUser.indexOf("$")!=-1 && modifyUser.indexOf("$"+usrId+"$")!=-1)
			{
				hasRight = true;
			}

			if(!hasRight && modifyOrg!=null && modifyOrg.indexOf("*")!=-1)
			{
				ManagerBD mbd = new ManagerBD();
				String orgIds = mbd.getAllJuniorOrgIdByRange(modifyOrg);
				// Same conversion as in hasModifyRights: "*12**34*" becomes the IN list
				// "0,12,34,0".
				modifyOrg =("0*"+ modifyOrg+"*0").replaceAll("\\*\\*", ",");
				sql = "select ORGIDSTRING from ORG_ORGANIZATION where ORG_ID in("+modifyOrg+")";
				String [][] orgArr = dbopt.executeQueryToStrArr2(sql,1);
				if(orgArr!=null && orgArr.length>0)
				{
					for(int a=0, len1 = orgArr.length;a<len1;a++)
					{
						String orgIdStr = StringSplit.splitOrgIdString(orgArr[a][0].toString(), "$","_");
						if(orgIdString.indexOf(orgIdStr)>-1)
						{
							hasRight = true;
							break;
						}
					}

				}
				logger.debug("modifyOrg--hasViewRights--->"+modifyOrg);
				logger.debug("orgIds--hasViewRights--->"+orgIds);
				if(!CommonUtils.isEmpty(orgIds) && !CommonUtils.isEmpty(sidelineOrg)){
					String[] orgIdsArr = null;
					orgIdsArr = orgIds.split(",");
					String[] sidelineOrgArr = null;
					sidelineOrgArr = sidelineOrg.split(",");
					for(int n=0,len1 = orgIdsArr.length;n<len1;n++){
						for(int m=0,len2 = sidelineOrgArr.length;m<len2;m++){
							if(orgIdsArr[n].equals(sidelineOrgArr[m])) {
								return hasRight = true;
							}
						}
					}

				}
			}

			if(!hasRight && modifyGroup!=null && modifyGroup.indexOf("@")!=-1)
            {
				sql = "select group_id from org_user_group where emp_id=?";
				String [][] groupIds = dbopt.executeQueryToStrArr2(sql,1,new Object[]{usrId});
				if(groupIds!=null && groupIds.length>0)
				{
					for(int a=0, len1 = groupIds.length;a<len1;a++)
					{
						if(modifyGroup.indexOf("@"+groupIds[a][0]+"@")>=0)
						{
							hasRight = true;
							break;
						}
					}
				}
            }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (SQLException e)
			{

				e.printStackTrace();
			}
		}
		return hasRight;

	}

	/**
	 * Produces a WHERE fragment that limits which records the user may see for the process key. It
	 * returns "1=1" for process admins. It returns "1<>1" when the user lacks the "02*03*01" right
	 * in ManagerBD or has neither view nor modify rights. Otherwise it returns
	 * ManagerBD.getRightFinalWhere, scoped by the <formCode>_org and <formCode>_owner columns.
	 */
	public String getManagerScope(String user_OrgId, String user_OrgIdString, String userId,String key,String formCode)
	{
		UserBD ubd = new UserBD();
		// Long.valueOf throws NumberFormatException on a non-numeric userId, and nothing here
		// catches it.
		List list = ubd.getUserInfo(Long.valueOf(userId));
		String sidelineOrg = "";
		String sidelineOrgAll = "";
		if(list!=null&&list.size()>0){
			Object[] obj = (Object[])list.get(0);
			// side-line orgs are stored as *id**id*; turn them into a comma list
			sidelineOrg = obj[23] ==null?"":obj[23].toString();
			// Example: "*12**34*" loses its outer stars to give "12**34", splits into 12 and 34,
			// and becomes "12,34" once the trailing comma is cut. A value not wrapped in stars
			// leaves sidelineOrgAll empty.
			if(sidelineOrg.startsWith("*") && sidelineOrg.endsWith("*")){
				sidelineOrg = sidelineOrg.substring(1,sidelineOrg.length()-1);
				String[] sidelineOrgArr = null;
				sidelineOrgArr = sidelineOrg.split("\\*\\*");
				for(int m=0,len2 = sidelineOrgArr.length;m<len2;m++){
					if(!CommonUtils.isEmpty(sidelineOrgArr[m])){
						sidelineOrgAll +=sidelineOrgArr[m]+",";
					}
				}
			}
		}

		if(sidelineOrgAll.endsWith(",")){
			sidelineOrgAll = sidelineOrgAll.substring(0,sidelineOrgAll.length()-1);
		}
		logger.debug("sidelineOrgAll--getManagerScope--->"+sidelineOrgAll);

		boolean hasAdminRights = hasAdminRights(user_OrgId,user_OrgIdString,userId,key,sidelineOrgAll);
		logger.debug("hasAdminRights--getManagerScope--->"+hasAdminRights);
		if(hasAdminRights)
			return "1=1";

		ManagerBD managerBD = new ManagerBD();
		// This is tested only after the admin check, so admins get "1=1" without holding this
		// right.
		if(!managerBD.hasRight(userId, "02*03*01"))
			return "1<>1";

		boolean hasRight = false;
		// "0" is passed as Domain_Id. Modify rights are consulted only when view rights fail, so
		// either right is enough to reach the scoped predicate.
		hasRight = hasViewRights(userId, user_OrgId,user_OrgIdString,"0",key,sidelineOrgAll);
		logger.debug("hasRight--hasViewRights--->"+hasRight);
		if(!hasRight) {
			hasRight = hasModifyRights(userId, user_OrgId,user_OrgIdString,"0",key,sidelineOrgAll);
			logger.debug("hasRight--hasModifyRights--->"+hasRight);
		}
		if(!hasRight)
			return "1<>1";

		String rightWhere = "1<>1";
		ManagerBD mbd= new ManagerBD();
		rightWhere = mbd.getRightFinalWhere(userId, user_OrgId, "02*03*01", formCode+"_org", formCode+"_owner");

		logger.debug("rightWhere:"+rightWhere);

		return rightWhere;
	}


  /**
   * Counts the non-deleted process instances of this key whose business key is a record of the
   * form's table, limited by getManagerScope. The count is returned as the string from the query,
   * or "0" when the query fails.
   */
  public String getwfCount(String orgIdString, String user_OrgId, String userId, String key,String formCode) {
    logger.debug("formCode:"+formCode);
    logger.debug("key:"+key);
    String wfCount = "0";
    String tableName = getTableName(formCode);
    String tableStr = tableName;
    String[] subTable = getForeignTables(formCode);
    int i = 0;
    // Each sub-table is left-joined on <main>_ID=<sub>_FOREIGNKEY. For example, main T1 with sub
    // T2 gives "T1 left join T2 on T1_ID=T2_FOREIGNKEY". A sub-table whose name occurs inside the
    // main table name after its first character is skipped.
    while (subTable != null && subTable.length > 0 && i < subTable.length) {
		if (tableName.indexOf(subTable[i]) > 0) {
			i++;
			continue;
		}
		tableStr += " left join " + subTable[i] + " on " + tableName + "_ID=" + subTable[i] + "_FOREIGNKEY";
		i++;
    }

    // tableName is passed in the formCode slot, so the scope predicate uses the <table>_org and
    // <table>_owner columns.
    String rightWhere = getManagerScope(user_OrgId,orgIdString,userId,key,tableName);
    // The distinct count counts each main record once, even when joined sub-table rows repeat it.
    String selectSql = "select count(distinct "+ tableName + "_id) ";
    selectSql +=" from "+tableStr+", ez_flow_hi_procinst hip, ez_flow_re_procdef pd, org_employee emp ";
    selectSql+=" where pd.id_=hip.proc_def_id_ ";
    selectSql+=" and hip.whir_isdeleted=0 ";
    selectSql+=" and " + tableName + "_ID=hip.business_key_ ";
    selectSql+=" and pd.Key_=? ";
    selectSql+=" and hip.whir_startuserid=emp.emp_id ";
    selectSql+=" and ("+rightWhere+")";
    logger.debug("------------getwfCount-------------:" + selectSql);
    DbOpt dbopt = null;
    try {
      dbopt = new DbOpt();
      wfCount = dbopt.executeQueryToStr(selectSql, new Object[]{key});
    } catch (Exception e) {
    	wfCount = "0";
      e.printStackTrace();
      System.out.println("------------getwfCount-------------:" + selectSql);
    } finally {
      try {
        if (dbopt != null) {
          dbopt.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return wfCount;
  }


  /**
   * Runs one page of a query assembled from a select list, from clause, where clause and order-by
   * clause. It returns a map holding "totalSize" as a string and "recordlist" as a list of
   * Object[] rows. currentPage is 1-based, and only the oracle, mssqlserver and mysql database
   * types build a page query.
   */
  public Map useSqlPageMap(String viewSql, String fromsql, String wheresql,
      String orderBySql, int currentPage, int volume) {
    Map map = new HashMap();
    // Example: page 3 with volume 20 gives startNum 40 and endNum 60. Oracle keeps rownum at most
    // 60 and tablern above 40, which is rows 41 to 60, and MySQL uses "limit 40,20".
    String startNum = ((currentPage - 1) * volume) + "";
    String endNum = ((currentPage - 1) * volume + volume) + "";
    int totalSize = 0;
    List recordlist = new ArrayList();
    String totalWhereSql = wheresql + orderBySql;
    String errorCountSql = "";
    String errorRealSql = "";
    // This reversed order is used only by the SQL Server branch. After upper-casing, DESC becomes
    // a lowercase marker, so the later " ASC" replacement cannot catch it. For example, " T.A
    // DESC, T.B ASC" ends as " T.A ASC , T.B DESC ".
    String orderBysql_virtual=com.cytenia.ezoffice.information.infomanager.ejb.NewInformationEJBBean.withExplicitAsc(orderBySql).toUpperCase().replaceAll(" DESC", " asc1 ").replaceAll(" ASC", " DESC ").replaceAll(" asc1 ", " ASC ");
    String databaseType = SystemCommon.getDatabaseType();
  	StringBuffer queryBuffer = new StringBuffer();
    StringBuffer queryCount = new StringBuffer();
    queryCount.append("SELECT COUNT(*) FROM ");
    queryCount.append(fromsql).append(" ");
    // The count query drops everything from ORDER BY onward, because ordering does not affect the
    // total.
    int p=totalWhereSql.toUpperCase().indexOf("ORDER BY");
    if(p>=0){
    	queryCount.append(totalWhereSql.substring(0,p));
    }else{
    	queryCount.append(totalWhereSql);
    }

    queryBuffer.append("SELECT ");
    queryBuffer.append(viewSql);
    queryBuffer.append(" FROM ");
    queryBuffer.append(fromsql).append(" ");
    queryBuffer.append(totalWhereSql);

    Connection conn = null;
    Statement stmt = null;
    Statement countstmt = null;
    ResultSet rs = null;
    try {
      DataSourceBase ds = new DataSourceBase();
      conn = ds.getDataSource().getConnection();
      stmt = conn.createStatement();
      countstmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);

      // With GROUP BY, COUNT(*) returns one row per group. The count query therefore runs on a
      // scrollable cursor, and the last row's number is the group count.
      if(queryCount.toString().toUpperCase().indexOf(" GROUP BY ")>0){
    	  errorCountSql = queryCount.toString();
          rs = countstmt.executeQuery(errorCountSql);
          rs.last();
          totalSize = rs.getRow();
          rs.close();
      }else{
    	  // A select list with DISTINCT cannot be counted by COUNT(*) over the from clause, so the
    	  // full query is scrolled to its last row instead. Otherwise the single COUNT(*) value is
    	  // read.
    	  if (viewSql.toUpperCase().indexOf("DISTINCT") < 0) {
              errorCountSql = queryCount.toString();
              rs = stmt.executeQuery(errorCountSql);
              while (rs.next()) {
                totalSize = rs.getInt(1);
              }
              rs.close();
        } else {
              errorCountSql = queryBuffer.toString();
              rs = countstmt.executeQuery(errorCountSql);
              rs.last();
              totalSize = rs.getRow();
              rs.close();
        }
      }



      map.put("totalSize", totalSize + "");

      StringBuffer totalqueryBuffer = new StringBuffer();
      if (databaseType.equals("oracle")) {
        totalqueryBuffer.append(" select * from ( select tableAlias.*, rownum tablern from (")
            .append(queryBuffer).append(") tableaLias");
        totalqueryBuffer.append(" where rownum<= ").append(endNum).append(
            ") where tablern>").append(startNum);
      } else if (databaseType.equals("mssqlserver")) {
        // A leading lowercase "distinct" is removed because the inner select below already adds
        // "distinct top".
        viewSql = viewSql.trim();
        if (viewSql.startsWith("distinct")) {
          viewSql = viewSql.substring(8);
        }

        // The innermost select takes the first page*volume rows in the requested order. The middle
        // select takes topVolume rows in reversed order, which is the tail, and the outer select
        // restores the original order. On a short last page, totalSize 50 with page 3 and volume
        // 20 gives topVolume 50-40=10. Page 1 always keeps volume.
        int topVolume = volume;
        if (totalSize < (currentPage * volume) && currentPage > 1) {
          topVolume = totalSize - ((currentPage - 1) * volume);
        }

        totalqueryBuffer.append(" select * from ( select top ").append(topVolume);
        totalqueryBuffer.append(" *  from ( select distinct top ").append(currentPage * volume).append(" ");
        totalqueryBuffer.append(viewSql).append(" from ").append(fromsql).append(" ").append(
                wheresql).append(orderBySql).append(
        ") as aSysTable ");
        // hip-qualified columns are re-pointed to the derived-table aliases. The reversed clause
        // is matched in upper case because it was upper-cased above.
        totalqueryBuffer.append(orderBysql_virtual.replaceAll(" HIP.", " aSysTable.")).append(" ) as bSysTable").append(orderBySql.replaceAll(" hip.", " bSysTable."));
      } else if (databaseType.equals("mysql")) {
        totalqueryBuffer.append(queryBuffer).append(" limit ").append(startNum).append(
            ",").append(volume);
      }
      errorRealSql = totalqueryBuffer.toString();
      rs = stmt.executeQuery(errorRealSql);
      ResultSetMetaData rsmd = rs.getMetaData();
      int columnCount = rsmd.getColumnCount();
      // Every cell is read as a string, and null becomes "", so callers never see null values in a
      // row.
      while (rs.next()) {
        Object[] obj = new Object[columnCount];
        for (int i = 1; i <= columnCount; i++) {
          if (rs.getString(i) != null) {
            obj[i - 1] = rs.getString(i);
          } else {
            obj[i - 1] = "";
          }
        }
        recordlist.add(obj);
      }
      map.put("recordlist", recordlist);
    } catch (Exception e) {
      // Failures print both SQL strings and return the map as it stands: with no keys if the count
      // failed, or without "recordlist" if the page query failed.
      System.out.println("-------------------------");
      e.printStackTrace();
      System.out.println("errorCountSql:"+errorCountSql);
      System.out.println("errorRealSql:"+errorRealSql);
      System.out.println("-------------------------");

    } finally {
      try {
        if (rs != null)
          rs.close();
        if (countstmt != null)
          countstmt.close();
        if (stmt != null)
			stmt.close();
		if (conn != null)
			conn.close();
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return map;
  }
}
