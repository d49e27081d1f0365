/*
 * Builds option lists and organisation labels for form widgets from database rows. setValueBeans
 * and its numbered wrappers fill a UI with ValueBean pairs. The pairs come either from a table
 * named inside a bracketed defaultValue or from a semicolon-separated list. The org methods fetch
 * org rows by user or org id, and getUnitName then walks the org id path upward to build a dotted
 * unit name. getDataArr reads a field definition from tfield/ttable and runs either a table query
 * or the field's stored SQL. Every query opens its own DbOpt and closes it in a finally block.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.StringSplit;
import com.cytenia.component.extds.DBTools;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.util.FormHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class UIData {
	private static Logger logger = Logger.getLogger(UIData.class.getName());
	
    /**
     * 设置属性值，供select使用
     * 
     * @param ui
     * @param map
     */
    public static void setValueBeans(UI ui, Map map) {
    	// defaultValue must be non-null, because startsWith is called on it directly; field_sql is
    	// an optional SQL tail appended after the table name.
    	String defaultValue = (String)map.get("defaultValue");
    	String field_sql = (String)map.get("field_sql");
    	String temp = defaultValue;
        if (temp.startsWith("@")) { // 从外部表取值
            // Takes everything after the first "][" up to the last character, dropping the final
            // "]". For example "@[x][orders.name]" gives "orders.name", so tableName is "orders"
            // and col is "name".
            String table = temp.substring(temp.indexOf("][") + 2, temp.length() - 1);
            String tableName = table.substring(0, table.indexOf(".")); // 数据表名
            String col = table.substring(table.indexOf(".") + 1, table.length()); // 列名称
            
            // Parameters in field_sql are substituted from the same map; if nothing remains, the
            // rows are simply sorted by the display column.
            field_sql = FormHelper.processSQLWithParam(field_sql, map);
            
            if(FormHelper.isEmpty(field_sql)){
            	field_sql = " order by " + col;
            }
            
            // 构建
            String[][] data = null;
            DbOpt dbopt = new DbOpt();
            try{
            	// The query returns rows of [<table>_id, col], so each ValueBean gets the column
            	// text as its first argument and the id as its second.
            	data = dbopt.executeQueryToStrArr2("select " + tableName + "_id," + col + " from " + tableName + " " + field_sql);
            }catch(Exception e){
            	e.printStackTrace();
            }finally{
            	try{
            		dbopt.close();
            	}catch(Exception e){
            		e.printStackTrace();
            	}
            }
            // When the query fails, data stays null and the UI's existing value beans are left
            // untouched.
            if (data != null) {
                List vList = new ArrayList();
                int k = data.length;
                for (int i = 0; i < k; i++) {
                    ValueBean vb = new ValueBean(data[i][1], data[i][0]);
                    vList.add(vb);
                }
                ui.setValueBeans(vList);
            }
        } else { // 从外部定义取值，形如test/test;best/best，test/test;best/best;me/me;you/you
            // Each item "a/b" yields ValueBean("b", "a"), and with more slashes only the first two
            // segments count, so "a/b/c" gives ValueBean("b", "a"). An item with no slash, or with
            // the slash first or last such as "x/", is used whole for both parts. Blank items are
            // skipped, and the list is always set, even when empty.
            String[] tempArr = temp.split(";");
            List vList = new ArrayList();
            int k = tempArr.length;
            for (int i = 0; i < k; i++) {
                if (tempArr[i] != null && tempArr[i].trim().length() > 0
                        && tempArr[i].indexOf("/") > 0 && tempArr[i].indexOf("/") < tempArr[i].length() - 1) { // 形如test/test
                    ValueBean vb = new ValueBean(tempArr[i].split("/")[1],
                            tempArr[i].split("/")[0]);
                    vList.add(vb);
                } else if (tempArr[i] != null && tempArr[i].trim().length() > 0) { // 形如test
                    ValueBean vb = new ValueBean(tempArr[i],
                            tempArr[i]);
                    vList.add(vb);
                }
                
            }
            ui.setValueBeans(vList);
        }
    }
    
    /**
     * The numbered variants 103, 104, 105 and 402 all delegate unchanged to setValueBeans.
     */
    public static void setValueBeansFor103(UI ui, Map map) {
    	setValueBeans(ui, map);
    }
    
    public static void setValueBeansFor104(UI ui, Map map) {
    	setValueBeans(ui, map);
    }
    
    public static void setValueBeansFor105(UI ui, Map map) {
    	setValueBeans(ui, map);
    }
    
    public static void setValueBeansFor402(UI ui, Map map) {
    	setValueBeans(ui, map);
    }
    
    /**
     * Unlike setValueBeans, this variant has no "@" check and always reads a table. It uses the
     * column text as both parts of each ValueBean and drops rows whose text is empty.
     */
    public static void setValueBeansFor111(UI ui, Map map) {
    	String defaultValue = (String)map.get("defaultValue");
    	String field_sql = (String)map.get("field_sql");
        //从外部表取值
        String tableTemp = defaultValue;
        // Cuts from after the first "][" to the next "]", so trailing text is ignored:
        // "@[x][orders.name]tail" gives "orders.name".
        tableTemp = tableTemp.substring(tableTemp.indexOf("][") + 2);
        tableTemp = tableTemp.substring(0, tableTemp.indexOf("]"));
        String table = tableTemp;
        String tableName = table.substring(0, table.indexOf(".")); // 数据表名
        String col = table.substring(table.indexOf(".") + 1, table.length()); // 列名称
        
        field_sql = FormHelper.processSQLWithParam(field_sql, map);
        
        if(FormHelper.isEmpty(field_sql)){
        	field_sql = " order by " + col;
        }
        
        // 构建
        String[][] data = null;
        DbOpt dbopt = new DbOpt();
        try{
        	data = dbopt.executeQueryToStrArr2("select " + tableName + "_id," + col + " from " + tableName + " " + field_sql);
        }catch(Exception e){
        	e.printStackTrace();
        }finally{
        	try{
        		dbopt.close();
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }
        if (data != null) {
            List vList = new ArrayList();
            int k = data.length;
            for (int i = 0; i < k; i++) {
            	// The id column is fetched but not used here; only non-empty column values become
            	// options.
            	if(!"".equals(data[i][1])){
	                ValueBean vb = new ValueBean(data[i][1], data[i][1]);
	                vList.add(vb);
            	}
            }
            ui.setValueBeans(vList);
        }
    }
    
    /**
	 * @param userId
	 * @return
	 */
	public static String[][] getOrgInfoByUserId(String userId) {
		// Returns rows of org_id, orgname, orgnamestring and orgidstring for every org linked to
		// the employee, or null if the query throws.
		String sql = "";
		sql += " select a.org_id, a.orgname, a.orgnamestring, a.orgidstring ";
		sql += " from org_organization a, org_organization_user b ";
		sql += " where a.org_id=b.org_id and b.emp_id=" + userId;

		DbOpt dbopt = new DbOpt();
		try {
			String[][] orgArr = dbopt.executeQueryToStrArr2(sql, 4);
			return orgArr;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static String[][] getOrgInfoByOrgId(String orgId) {
		String sql = "";
		sql += " select a.org_id, a.orgname, a.orgnamestring, a.orgidstring ";
		sql += " from org_organization a where a.org_id=" + orgId;

		DbOpt dbopt = new DbOpt();
		try {
			String[][] orgArr = dbopt.executeQueryToStrArr2(sql, 4);
			return orgArr;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String getUnitNameByOrgId(String OrgId) {
		String orgId = "";
		String orgName = "";
		String orgIdString = "";
		// Returns an empty string when the org has no row; otherwise only the first row is used.
		String[][] orgArr = getOrgInfoByOrgId(OrgId);
		if (orgArr != null && orgArr.length > 0) {
			orgId = orgArr[0][0];
			// Column 2 is orgnamestring rather than orgname; it becomes the fallback result of
			// getUnitName.
			orgName = orgArr[0][2];
			orgIdString = orgArr[0][3];
			orgIdString = StringSplit.splitOrgIdString(orgIdString, "$", "_");
			return getUnitName(orgId, orgName, orgIdString);
		}
		
		return "";
	}
	
	public static String getUnitName(String userId) {
		String orgId = "";
		String orgName = "";
		String orgIdString = "";
		// An employee linked to several orgs is resolved through the first returned row only.
		String[][] orgArr = getOrgInfoByUserId(userId);
		if (orgArr != null && orgArr.length > 0) {
			orgId = orgArr[0][0];
			orgName = orgArr[0][2];
			orgIdString = orgArr[0][3];
			orgIdString = StringSplit.splitOrgIdString(orgIdString, "$", "_");

			return getUnitName(orgId, orgName, orgIdString);
		}
		
		return "";
	}
	
	/**
	 * 获取单位名称
	 * 
	 * @param orgId
	 * @param orgName
	 * @param orgIdString
	 * @return
	 */
	public static String getUnitName(String orgId, String orgName, String orgIdString) {
		logger.debug("orgId:" + orgId);
		logger.debug("orgName:" + orgName);
		logger.debug("orgIdString:" + orgIdString);
		
		// orgName is returned unchanged when no org on the path has type "0" or "1", or when the
		// first lookup fails.
		String result = orgName;

		String temp_orgIdString = orgIdString;
		// One leading and one trailing "$" are stripped before splitting on "$$". For example
		// "$1$$5$$9$" becomes ["1", "5", "9"].
		if(orgIdString!=null && orgIdString.startsWith("$") && orgIdString.endsWith("$")){
			temp_orgIdString = orgIdString.substring(1, orgIdString.length()-1);
		}
		
		String[] orgIdStringArr = temp_orgIdString.split("\\$\\$");
		String tempOrgName = "";

		String sql = "";
		String orgname = "";
		String orgtype = "";
		String[][] orgInfo = null;
		DbOpt dbopt = new DbOpt();
		try {
			// Walks from the last id toward the first. Type "1" names are prefixed and the walk
			// continues, type "0" is prefixed and stops it, and other types are skipped. Example:
			// 9 is "Dept" (1), 5 is "Office" (1) and 1 is "Corp" (0), giving "Corp.Office.Dept."
			// before trimming.
			for (int i = orgIdStringArr.length - 1; i >= 0; i--) { // 循环组织
				sql = " select orgname, orgtype from org_organization where org_id=" + orgIdStringArr[i];
				orgInfo = dbopt.executeQueryToStrArr2(sql, 2);
				// An id with no row makes this indexing throw, which ends the walk; any names
				// prefixed so far are still used.
				orgname = orgInfo[0][0];
				orgtype = orgInfo[0][1];
				if ("1".equals(orgtype)) {
					tempOrgName = orgname + "." + tempOrgName;
				} else if ("0".equals(orgtype)) {
					tempOrgName = orgname + "." + tempOrgName;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Removes the single trailing dot that every prefix step leaves behind.
		if (!CommonUtils.isEmpty(tempOrgName)) {
			if (tempOrgName.endsWith(".")) {
				tempOrgName = tempOrgName.substring(0, tempOrgName.length() - 1);
			}
			result = tempOrgName;
		}

		return result;
	}
    
    
    /**
     * 获取字段数据
     * @param tableName
     * @param fieldName
     * @param fieldShow
     * @param request
     * @return
     */
    public String[][] getDataArr(String tableName, String fieldName, String fieldShow, HttpServletRequest request) {
    	logger.debug("tableName:" + tableName);
    	logger.debug("fieldName:" + fieldName);
    	logger.debug("fieldShow:" + fieldShow);
    	String[][] retData = null;
    	
    	// Looks up the field's value, input type, data source and SQL by table name, field name
    	// and field_show, with each value passed through escapeLiteral.
    	String sql = "select t.field_value, t.field_intype, t.field_ds, t.field_sql from tfield t, ttable b where t.field_table=b.table_id and t.field_name='" + escapeLiteral(fieldName) + "' and b.table_name='" + escapeLiteral(tableName) + "' and t.field_show='" + escapeLiteral(fieldShow) + "'";

    	DbOpt dbopt = new DbOpt();
    	try{
    		String[][] fieldInfo = dbopt.executeQueryToStrArr2(sql, 4);
    		if(fieldInfo!=null){
    			// Only the first definition row is read.
    			String field_value = fieldInfo[0][0];
    			String field_intype = fieldInfo[0][1];
    			String field_ds = fieldInfo[0][2];
    			String field_sql = fieldInfo[0][3];
    			
    			// attrMap is filled from a FormUser built from the request and supplies the
    			// parameters substituted into field_sql.
    			Map attrMap = new HashMap();
    			FormUser formUser = FormHelper.createFormUserWithDB(request);
    			FormHelper.setAttrMap(attrMap, formUser);
    			
    			// Input type "1" means field_sql is run as-is against the data source field_ds.
    			// Any other type expects field_value to start with "@", "$" or "#" and to name a
    			// bracketed table.column; otherwise retData stays null.
    			if(!"1".equals(field_intype)){
    				
    				//外部表
    				String temp = field_value;
		            if (temp.startsWith("@") || temp.startsWith("$") || temp.startsWith("#")) {
		                String table = temp.substring(temp.indexOf("][") + 2, temp.length() - 1);
		                String dataTableName = table.substring(0, table.indexOf(".")); // 数据表名
		                String col = table.substring(table.indexOf(".") + 1, table.length()); // 列名称
		                
		                field_sql = FormHelper.processSQLWithParam(field_sql, attrMap);
		    	        if(FormHelper.isEmpty(field_sql)){
		    	        	// The default order sorts by the column and then by id, so equal
		    	        	// values keep a stable order.
		    	        	field_sql = " order by " + col + ", " + dataTableName + "_id";
		    	        }
		    	        
		    	        // Only one column is selected, so each returned row holds a single value.
		    	        retData = dbopt.executeQueryToStrArr2("select " + col + " from " + dataTableName + " " + field_sql, 1);
		            }
    			}else{
    				//SQL
    				field_sql = FormHelper.processSQLWithParam(field_sql, attrMap);
    				
    				DBTools dbt = new DBTools(field_ds);
    				retData = dbt.executeQueryToStrArr2(field_sql, 1);
    			}
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		try{
    			dbopt.close();
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    	}
    	
    	// Returns null when no definition row exists, no branch applies, or any query throws.
    	return retData;
    }

    /**
     * Doubles each backslash and each single quote, so "O'Brien" becomes "O''Brien"; a null value
     * becomes the text "null" through String.valueOf.
     */
    private static String escapeLiteral(String value) {
    	return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }
}
