/*
 * Serves form data to callers: it lists the forms a user may see, finds forms that share a main
 * table, and reads field definitions and stored field values. The form lists filter on a scope
 * clause, built from the user's rights, org path and groups unless the user holds the admin right.
 * Field values are read from the form's main table by record id, and select-style values are
 * turned into labels through the field's option list or data dictionary. Methods taking a formId
 * load the form, take its formCode and call the formCode version. Each database method opens its
 * own DbOpt, closes it in finally, and on error prints the failure and returns what it has so far.
 */
package com.cytenia.ezoffice.ezform.service;

import com.cytenia.common.util.StringSplit;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customdb.customdb.po.TablePO;
import com.cytenia.ezoffice.ezform.bd.EzFormBD;
import com.cytenia.ezoffice.ezform.bd.EzFormSettingBD;
import com.cytenia.ezoffice.ezform.bd.FormDataBD;
import com.cytenia.ezoffice.ezform.ui.UIBD;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Holds no instance state besides the static logger, so every call builds its own BD and DbOpt
 * objects and calls do not depend on one another.
 */
public class FormService {
    private static Logger logger = Logger.getLogger(FormService.class.getName());
    
    /**
     * 获取fromId,formName
     * @param userId String 当前用户id
     * @param orgId String 当前用户主部门id
     * @param domainId String 域id
     * @param useRange boolean
     * @return List key:formId,formName
     */
    public List getForms(String userId, String orgId, String domainId, boolean useRange){
        // Passes module id "1", which convertWfModuleId leaves unchanged, so the query runs with
        // "1".
        return getForms(userId, orgId, domainId, useRange, "1");
    }
    
    /**
     * Builds a scope clause for the user and asks EzFormBD for the domain's forms in the given
     * module. Each result row is a String[3] of {module, name, id}.
     */
    public List getForms(String userId, String orgId, String domainId, boolean useRange, String wfModuleId){
        List result = new ArrayList();
        
        // Map the module id before it reaches the query, so 16 is queried as 15 and 17 as 555.
        wfModuleId=convertWfModuleId(wfModuleId);
        
        
        String where = " 1=1 ";
        // Stays "1=1" for an admin, so getFormList gets no scope filter.
        String scopeWhere = "1=1"; //权限范围条件
        //判断当前用户是否系统管理员, 若是系统管理员，不进行权限控制
        ManagerBD mbd = new ManagerBD();
        boolean isSystemManager = false;
        // Holding this right code skips the whole scope build below.
        if( mbd.hasRight(userId, "00*01*01") ){ //系统管理员具有这个权限
            isSystemManager = true;
        }
        
        //获取包含权限信息的sql. （若是系统管理员，获得sql为where = " 1=1 "）
        if(!isSystemManager){
            where = mbd.getRightFinalWhere(userId, orgId, "00*01*03", "po.createOrgId", "po.createUserId");
            
            //查询用户id，部门id，分组id(即用户具有的权限范围)
            String orgIdString = null;
            String[] groupIds = null;
            
            // Declared outside the try so the finally block can reach it. The close call has its
            // own try, so a failure while closing is only printed.
            DbOpt dbopt = null;
            try{
                dbopt = new DbOpt();
                //查询部门id
                orgIdString =  dbopt.executeQueryToStr("select orgidstring from org_organization where org_id=" + Long.parseLong(orgId.trim()));
                //查询分组id
                groupIds = dbopt.executeQueryToStrArr1("select group_id from org_user_group where emp_id=" + Long.parseLong(userId.trim()));
            }catch(Exception e){
                // A failed lookup is printed, and orgIdString and groupIds keep whatever they held
                // before the failing statement, null if nothing was read.
                e.printStackTrace();
            }finally{
                try{dbopt.close();}catch(Exception e){
                    e.printStackTrace();
                }
            }
            
            // The next steps expect the reformatted path wrapped and joined by "$", for example
            // "$10$$12$".
            if (FormHelper.isNotEmpty(orgIdString)) {
                orgIdString = StringSplit.splitOrgIdString(orgIdString, "$", "_");
            }
            // Strips the outer "$" pair, turning "$10$$12$" into "10$$12" so the split yields no
            // empty first or last element.
            if(orgIdString.startsWith("$") && orgIdString.endsWith("$")){
                orgIdString = orgIdString.substring(1, orgIdString.length()-1);
            }
            // "$" is a regex metacharacter, so it is escaped and the split is on the literal "$$";
            // "10$$12" gives {"10","12"}.
            String[] orgIdStringArr = orgIdString.split("\\$\\$");
            
            boolean isOracle = false;
            // Oracle stores the empty string as NULL, so on Oracle the clause below drops the ''
            // comparisons and tests only for a single space.
            if(DbOpt.dbtype.indexOf("oracle") != -1){
                isOracle = true;
            }
            
            //scopeWhere权限范围条件
            scopeWhere = " (((po.scopeNames is null  "+(isOracle ? "or po.scopeNames = ' ' " : "or po.scopeNames = '' or po.scopeNames = ' ' ")+") and "+where+") or ((po.scopeNames is not null  "+(isOracle ? "and po.scopeNames <> ' ' " : "and po.scopeNames <> '' and po.scopeNames <> ' ' ")+")"
                        +" and ((po.scopeUserIds is not null and po.scopeUserIds like '%$"+userId+"$%') ";
            
            //权限范围为本部门
            if(orgIdStringArr!=null && orgIdStringArr.length>0){
                // So far the clause reads: forms with blank scopeNames pass when the rights clause
                // matches, and scoped forms pass when scopeUserIds contains "$userId$". This loop
                // ORs in one test per org on the path. For user 7 in orgs {10,12}, it adds
                // "scopeOrgIds like '%*10*%'" and "... '%*12*%'".
                for(int orgIdx=0; orgIdx<orgIdStringArr.length; orgIdx++){
                    scopeWhere += (" or (po.scopeOrgIds is not null and po.scopeOrgIds like '%*"+orgIdStringArr[orgIdx]+"*%')");
                }
            }
            
            //分组
            if(groupIds!=null && groupIds.length>0){
                // Groups are matched as "@id@" inside scopeGroupIds. With group 3, this adds
                // "scopeGroupIds like '%@3@%'" to the same OR list.
                for(int groupIdx=0; groupIdx<groupIds.length; groupIdx++){
                    scopeWhere += (" or (po.scopeGroupIds is not null and po.scopeGroupIds like '%@"+groupIds[groupIdx]+"@%')");
                }
            }
            // Closes the three parentheses still open: the user/org/group OR list, the scoped-form
            // branch and the outer wrapper.
            scopeWhere += "))) ";
        }
        
        // Logs the final clause, which is "1=1" for an admin.
        logger.debug("scopeWhere:" + scopeWhere);
        
        EzFormBD bd = new EzFormBD();
        // new Long(domainId) sits outside any try, so a non-numeric domainId throws
        // NumberFormatException to the caller.
        List list = bd.getFormList(new Long(domainId), scopeWhere, wfModuleId);
        if(list !=null){
            for(int i=0; i<list.size(); i++){
                // The BD row holds the id at index 0, the name at 1 and the module at 3. They are
                // copied in the order module, name, id.
                Object[] obj = (Object[])list.get(i);
                String[] arr = new String[3];
                arr[0] = (String)obj[3]; //关联模块
                arr[1] = (String)obj[1]; //表单名称
                // Concatenation turns the id into text, and a null id becomes "null".
                arr[2] = obj[0]+""; //表单id
                result.add(arr);
            }
            return result;
        }
        // A null list from the BD gives an empty list, never null.
        return result;
    }
    
    /**
     * 根据formCode查询使用相同主表的表单
     * @param formCode String
     * @param domainId String
     * @return List(String[])
     */
    public List getUseSameTableFormsByFormCode(String formCode, String domainId){
        // Finds the form's main table, then lists every main form in the domain whose main table
        // is that same table. The result includes the form itself.
        List result = new ArrayList();
        TablePO tpo = new EzFormBD().getTablePOByFormCode(formCode, domainId);
        // No table for the code means an empty list.
        if(tpo == null) return result;
        
        DbOpt dbopt = new DbOpt();
        try{
            // Selects code and name from ez_form for the domain.
            String form_sql = "select a.form_code, a.form_name from ez_form a ";
            form_sql += " where a.domain_id="+Long.parseLong(domainId.trim());
            // form_type 0 limits the list to main forms, and is_main_table '1' limits the match to
            // each form's main table.
            form_sql += " and a.form_type=0";//只显示主表单
            form_sql += " and a.form_id in (select b.form_id from ez_form b, ez_form_table c ";
            form_sql += " where b.form_id=c.form_id and c.is_main_table='1' and c.table_id="+tpo.getTableId();
            form_sql += " ) ";
            // Ordered by form_id, so the list order is stable between calls.
            form_sql += " order by a.form_id";
            // The second argument asks for two columns per row, read here as code and name.
            String[][] fieldArr = dbopt.executeQueryToStrArr2(form_sql, 2);
            if(fieldArr!=null && fieldArr.length>0){ 
                for(int i=0; i<fieldArr.length; i++){
                    String[] arr = new String[2];
                    arr[0] = fieldArr[i][0]; //表单code
                    arr[1] = fieldArr[i][1]; //表单名称
                    result.add(arr);
                }
            }
        }catch(Exception e){
            // Errors are printed, not thrown, and the caller gets whatever rows were added before
            // the failure.
            System.out.print("------------------------------------------------");
            System.out.print("FormService error on execute getUseSameTableFormsByFormCode method:");
            e.printStackTrace();
            System.out.print("------------------------------------------------");
        }finally{
            try{dbopt.close();}catch(Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * 根据formId查询使用相同主表的表单
     * @param formId String
     * @param domainId String
     * @return List(String[])
     */
    public List getUseSameTableFormsByFormId(String formId, String domainId){
        // The formId must parse as a long, and the loaded form supplies the code for the formCode
        // version.
        String formCode = new EzFormBD().loadFormByFormId(new Long(formId)).getFormCode();
        return getUseSameTableFormsByFormCode(formCode, domainId);
    }
    
    /**
     * 根据所传的表单找到该表单的所有字段
     * @param formCode String
     * @param domainId String
     * @return List key:fieldId, fieldName, fieldType, fieldShow, fieldIsmain, fieldTableid
     */
    public List getFieldsByFormCode(String formCode, String domainId){
        // Wraps each field row from EzFormBD in a String[8], copying the first eight columns as
        // text.
        List result = new ArrayList();
        EzFormBD bd = new EzFormBD();
        
        List list = bd.getFieldsByFormCode(formCode, domainId);
        if(list !=null){
            for(int i=0; i<list.size(); i++){
                Object[] obj = (Object[])list.get(i);
                String[] arr = new String[8];
                // Both concatenation and String.valueOf turn a null column into the text "null",
                // so no slot is null.
                arr[0] = obj[0]+""; //字段id
                arr[1] = obj[1]+""; //字段名称
                arr[2] = String.valueOf(obj[2]);
                arr[3] = String.valueOf(obj[3]);
                arr[4] = String.valueOf(obj[4]);
                arr[5] = String.valueOf(obj[5]);
                arr[6] = String.valueOf(obj[6]);
                arr[7] = String.valueOf(obj[7]);
                result.add(arr);
            }
            // Returns an empty list when the BD gives null.
            return result;
        }
        return result;
    }
    
    /**
     * 根据所传的表单id找到该表单的所有字段
     * @param formId String
     * @param domainId String
     * @return List key:fieldId, fieldName, fieldType, fieldShow, fieldIsmain, fieldTableid
     */
    public List getFieldsByFormId(String formId, String domainId){
        // Looks up the code and reuses getFieldsByFormCode.
        String formCode = new EzFormBD().loadFormByFormId(new Long(formId)).getFormCode();
        return getFieldsByFormCode(formCode, domainId);
    }
    
    /**
     * 根据formCode、infoId获取对应表单的字段信息(1:值,2:类型,3:显示方式,4:下拉隐藏值)
     * @param formCode form code
     * @param infoId id
     * @param fieldNames filed names
     * @param domainId domain id
     * @return Map key:fieldname, value=string[](1:值,2:类型,3:显示方式,4:下拉隐藏值)
     */
    public Map getFieldsInfoByInfoId(String formCode, String infoId, String[] fieldNames, String domainId){
        // Returns null, not an empty map, when no names are asked for or the form has no table. An
        // empty map means the lookup ran but found nothing.
        if(fieldNames == null || fieldNames.length == 0) return null;
        EzFormBD bd = new EzFormBD();
        TablePO tpo = bd.getTablePOByFormCode(formCode, domainId);
        if(tpo == null) return null;
        Long tableId = tpo.getTableId();
        String tableName = tpo.getTableName();
        // In this query the field name is column 0 and the field id column 3, which is why
        // selectNamedFields gets index 0 and the loop reads the id from [3].
        String fieldSql = "select a.field_name, a.field_type, a.field_show, a.field_id ";
        fieldSql += " from tfield a, ttable b ";
        fieldSql += " where a.field_table=b.table_id";
        fieldSql += " and b.table_id="+tableId;
        fieldSql += " order by a.field_id";
        
        String dataSql = "";
        
        Map result = new HashMap(0);
        DbOpt dbopt = new DbOpt();
        try{
            // Keeps only the table's defined fields whose names match the requested ones, ignoring
            // case and in field_id order. Names the table does not define never reach the data
            // query.
            String[][] fieldArr = selectNamedFields(dbopt.executeQueryToStrArr2(fieldSql, 4), 0, fieldNames);
            Map map = null;
            if(fieldArr != null && fieldArr.length>0){
                // Builds one SELECT over the kept columns. For fields NAME and DEPT in table T1
                // with infoId 5, it gives "select NAME,DEPT from T1 where T1_ID=5".
                dataSql = "select ";
                for(int i=0; i<fieldArr.length; i++){
                    dataSql += fieldArr[i][0]+",";
                }
                // Drops the trailing comma left by the loop.
                dataSql = dataSql.substring(0, dataSql.length()-1);
                dataSql += " from "+tableName;
                // The record key column is the table name plus "_ID", and infoId must parse as a
                // long.
                dataSql += " where "+tableName+"_ID="+Long.parseLong(infoId.trim());
                // The row comes back as a map, and the loop below reads it with the lower-cased
                // field name.
                map = dbopt.executeQueryToMap(dataSql);
            }
            // If no row is found or no field matched, the result stays an empty map.
            if(map !=null && fieldArr != null && fieldArr.length>0){
                for(int i=0; i<fieldArr.length; i++){
                    String fieldName = fieldArr[i][0];
                    String fieldId = fieldArr[i][3];
                    String[] arr = new String[5];
                    String show = fieldArr[i][2];
                    // saveVal keeps the raw stored text, and val and hiddenVal start as copies
                    // that the select handling may split.
                    String saveVal = (String)map.get(fieldName.toLowerCase());
                    String val = saveVal;
                    String hiddenVal = saveVal;
                    
                    // The show code is wrapped in commas so only a whole code matches; "21" does
                    // not match inside ",210,". For these codes a stored "3;Sales" becomes val
                    // "Sales" and hiddenVal "3".
                    if(val !=null && val.indexOf(";") != -1 && ",210,211,212,214,704,705,"
                        .indexOf(","+show+",") !=-1 ){ //所传的字段是下拉框
                        val = val.split(";")[1]; //获取显示值
                        hiddenVal = saveVal.split(";")[0]; //获取隐藏值
                    }
                    
                    // For these show codes, the stored id is turned into its label through the
                    // field's option source. Code 104 may hold several ids.
                    if("103".equals(show) || "104".equals(show) || "105".equals(show) || "402".equals(show)){
                        val = getValueWithID(fieldId, val);
                    }
                    arr[0] = val; //值
                    arr[1] = fieldArr[i][1]; //类型
                    arr[2] = show; //显示方式
                    arr[3] = hiddenVal; //下拉隐藏值
                    // Slot 4 keeps the untouched stored value next to the display value in slot 0
                    // and the hidden value in slot 3.
                    arr[4] = saveVal;
                    result.put(fieldName, arr);
                }
            }
        }catch(Exception e){
            // Both SQL strings are printed to help trace the failure. Entries added before the
            // error stay in the returned map.
            System.out.print("------------------------------------------------");
            System.out.print("FormService error on execute getFieldsInfoByInfoId method:");
            System.out.println("dataSql:"+dataSql);
            System.out.println("fieldSql:"+fieldSql);
            e.printStackTrace();
            System.out.print("------------------------------------------------");
        }finally{
            try{dbopt.close();}catch(Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * 根据formId、infoId获取对应表单的字段信息(1:值,2:类型,3:显示方式)
     * @param formId form id
     * @param infoId id
     * @param fieldNames filed names
     * @param domainId domain id
     * @return Map key:fieldname, value=string[](1:值,2:类型,3:显示方式)
     */
    public Map getFieldsInfoByInfoIdAndFormId(String formId, String infoId, String[] fieldNames, String domainId){
        // Resolves the code first, and a non-numeric formId throws before any query runs.
        String formCode = new EzFormBD().loadFormByFormId(new Long(formId)).getFormCode();
        return getFieldsInfoByInfoId(formCode, infoId, fieldNames, domainId);
    }
    
    /**
     * 获取request中的字段对应的字段信息(1:值,2:类型,3:显示方式)
     * @param formCode form code
     * @param fieldNames filed names
     * @param domainId domain id
     * @param request request
     * @return Map key:fieldname, value=string[](1:值,2:类型,3:显示方式)
     */
    public Map getFieldsInfoWithRequest(String formCode, String[] fieldNames, String domainId, HttpServletRequest request){
        // Returns null under the same conditions as getFieldsInfoByInfoId.
        if(fieldNames == null || fieldNames.length == 0) return null;
        EzFormBD bd = new EzFormBD();
        TablePO tpo = bd.getTablePOByFormCode(formCode, domainId);
        if(tpo == null) return null;
        Long tableId = tpo.getTableId();
        tpo.getTableName();
        // Here the id is column 0 and the name column 1, so selectNamedFields matches on index 1.
        String fieldSql = "select a.field_id, a.field_name, a.field_type, a.field_show ";
        fieldSql += " from tfield a, ttable b ";
        fieldSql += " where a.field_table=b.table_id";
        fieldSql += " and b.table_id="+tableId;
        fieldSql += " order by a.field_id";
        
        Map result = new HashMap(0);
        DbOpt dbopt = new DbOpt();
        try{
            String[][] fieldArr = selectNamedFields(dbopt.executeQueryToStrArr2(fieldSql, 4), 1, fieldNames);
            if(fieldArr != null && fieldArr.length>0){
                for(int i=0; i<fieldArr.length; i++){
                    String fieldId = fieldArr[i][0];
                    String fieldName = fieldArr[i][1];
                    String fieldType = fieldArr[i][2];
                    String fieldShow = fieldArr[i][3];
                    String[] arr = new String[5];
                    // Values come from the request, not the database. The helper returns display,
                    // hidden and stored values, which fill slots 0, 3 and 4 to match the layout of
                    // getFieldsInfoByInfoId.
                    String[] reqValues = FormHelper.getRequestParamValueByFieldName(fieldId, fieldName, fieldShow, fieldType, request);
                    arr[0] = reqValues[0]; //值
                    arr[1] = fieldType; //类型
                    arr[2] = fieldShow; //显示方式
                    arr[3] = reqValues[1]; //下拉隐藏值
                    arr[4] = reqValues[2];
                    // The key is the name as defined in the table, which may differ in case from
                    // the requested name.
                    result.put(fieldName, arr);
                }
            }
        }catch(Exception e){
            System.out.print("------------------------------------------------");
            System.out.print("FormService error on execute getFieldsInfoByInfoId method:");
            e.printStackTrace();
            System.out.print("------------------------------------------------");
        }finally{
            try{dbopt.close();}catch(Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * 获取request中的字段对应的字段信息(1:值,2:类型,3:显示方式)
     * @param formId form id
     * @param fieldNames filed names
     * @param domainId domain id
     * @param request request
     * @return Map key:fieldname, value=string[](1:值,2:类型,3:显示方式)
     */
    public Map getFieldsInfoWithRequestAndFormId(String formId, String[] fieldNames, String domainId, HttpServletRequest request){
        // Converts the formId to a code and reuses the request-based lookup.
        String formCode = new EzFormBD().loadFormByFormId(new Long(formId)).getFormCode();
        return getFieldsInfoWithRequest(formCode, fieldNames, domainId, request);
    }
    
    /**
     * 通过fieldId返回填表界面中下拉框对应的数据
     * @param fieldId field id
     * @return List(String[val,label])
     */
    public List getSelectDataByFieldId(String fieldId){
        // Returns the options of a select field as {value, label} pairs. It returns null for a
        // field whose show code is not 103, 104 or 105, and a list with what was added so far on
        // error.
        List result = new ArrayList();
        DbOpt dbopt = new DbOpt();
        try{
           String[][] fieldArr = dbopt.executeQueryToStrArr2("select field_value, field_show, field_intype, field_sql from tfield where field_id="+Long.parseLong(fieldId.trim()), 4);
           // Only the first row is read, since field_id picks a single field.
           String field_value = fieldArr[0][0];
           String field_show = fieldArr[0][1];
           String field_intype = fieldArr[0][2];
           String field_sql = fieldArr[0][3];
           
           // The early return still runs the finally block, so the connection is closed.
           if(",103,104,105,".indexOf(","+field_show+",") == -1){//所传的字段不是下拉框
               return null;
           }
           // intype "1" reads from an external data source, and each row's first column serves as
           // both value and label.
           if("1".equals(field_intype)){//外接数据库取数
               String[][] outterData = new UIBD().getDataValueFromDSWithFieldId(fieldId);
               if(outterData != null){
                   for(int i=0; i<outterData.length; i++){
                       result.add(new String[]{outterData[i][0], outterData[i][0]});
                   }
               }
           }else{//内部表取数或者原树形结构
                String temp = field_value;
                // Dictionary fields look like "$@[dict][DICT.name]". The text between "][" and the
                // last character gives "DICT.name", split into table "DICT" and column "name".
                if(temp.startsWith("@")||temp.startsWith("$@")){//新的数据字典 内部表
                               //$@[dict][DICT.name]
                      String table = temp.substring(temp.indexOf("][") + 2, temp.length() - 1);
                    String tableName = table.substring(0, table.indexOf("."));
                    String col = table.substring(table.indexOf(".") + 1, table.length());
                    // Without a stored clause, options sort by label and then by id. Otherwise the
                    // stored field_sql is appended as the query tail.
                    if(FormHelper.isEmpty(field_sql)) field_sql = " order by " + col + ", " + tableName + "_id"; 
                    // For the example above, this gives "select DICT_id,name from DICT order by
                    // name, DICT_id".
                    String querySql = "select " + tableName + "_id," + col + " from " + tableName + " " + field_sql;
                    logger.debug(querySql);
                         
                         String data[][] = null;
                         // Column 0 is read as the value and column 1 as the label.
                         data = dbopt.executeQueryToStrArr2(querySql);
                    if(data != null){
                        for(int i=0; i<data.length; i++){
                            String label = data[i][1];
                            String val = data[i][0];
                            result.add(new String[]{val, label});
                        }    
                    }
                }else{//原来的树形结构
                    // Legacy options are ";"-separated. "1/Yes;2/No;Maybe" gives {1,Yes}, {2,No}
                    // and {Maybe,Maybe}.
                    String[] tempArr = temp.split(";");
                    for(int i=0; i<tempArr.length; i++){
                        // The slash must be neither first nor last. With several slashes, only the
                        // first two pieces are used: "a/b/c" gives value a and label b.
                        if(tempArr[i] != null && tempArr[i].trim().length()>0 && tempArr[i].indexOf("/")>0 && tempArr[i].indexOf("/")<tempArr[i].length()-1){
                            String label = tempArr[i].split("/")[1];
                            String val = tempArr[i].split("/")[0];
                            result.add(new String[]{val, label});
                        }else if(tempArr[i] != null && tempArr[i].trim().length()>0){
                            String label = tempArr[i];
                            String val = tempArr[i];
                            result.add(new String[]{val, label});
                        }
                    }
                }
            }
        }catch(Exception e){
            System.out.print("------------------------------------------------");
            System.out.print("FormService error on execute getSelectDataByFieldId method:");
            e.printStackTrace();
            System.out.print("------------------------------------------------");
        }finally{
            try{dbopt.close();}catch(Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * 通过fieldName, infoId返回表单字段的显示值
     * @param formCode form code
     * @param infoId id
     * @param fieldName field name
     * @param showValueType show value type(1:返回显示值 2:返回隐藏值 3:返回保存值)
     * @param domainId domain id
     * @return String[values] 0:fieldName, 1:field_type, 2:field_show, 3:show value
     */
    public String[] getFieldShowValueByFieldName(String formCode, String infoId, String fieldName, String showValueType, String domainId){
        // Reads one field of one record and returns {name, type, show, value}. It returns null
        // when the form has no table, when no field matches or on error.
        EzFormBD bd = new EzFormBD();
        TablePO tpo = bd.getTablePOByFormCode(formCode, domainId);
        if(tpo == null) return null;
        Long tableId = tpo.getTableId();
        String tableName = tpo.getTableName();
        
        String fieldSql = "select a.field_id, a.field_name, a.field_type, a.field_show ";
        fieldSql += " from tfield a, ttable b ";
        fieldSql += " where a.field_table=b.table_id";
        fieldSql += " and b.table_id="+tableId;
        fieldSql += " order by a.field_id";
        
        DbOpt dbopt = new DbOpt();
        String[] arr = null;
        try{
            // Only the first matching definition, fieldArr[0], is used even if the name matches
            // more than one row.
            String[][] fieldArr = selectNamedFields(dbopt.executeQueryToStrArr2(fieldSql, 4), 1, new String[]{fieldName});
            if(fieldArr != null && fieldArr.length>0){
                String dataSql = "select ";
                dataSql += fieldArr[0][1];
                dataSql += " from "+tableName;
                dataSql += " where "+tableName+"_ID="+Long.parseLong(infoId.trim());
                // Reads a single column of the record with infoId as the key.
                String val = dbopt.executeQueryToStr(dataSql);
                String fieldId = fieldArr[0][0];
                arr = new String[4];
                arr[0] = fieldArr[0][1];
                arr[1] = fieldArr[0][2];
                String show = fieldArr[0][3];
                arr[2] = show;
                
                // For these show codes, showValueType "1" keeps the text before ";" and "2" the
                // text after it. Any other type keeps the whole stored value.
                if(val !=null && val.indexOf(";") != -1 && ",210,211,212,214,704,705,"
                    .indexOf(","+show+",") !=-1 ){ //所传的字段是下拉框
                    if("1".equals(showValueType)){
                        val = val.split(";")[0];
                    }else if("2".equals(showValueType)){
                        val = val.split(";")[1];
                    }
                }
                // Label lookup happens only for type "1". Other types return the possibly split
                // stored value as is.
                if("103".equals(show) || "104".equals(show) || "105".equals(show) || "402".equals(show)){
                    if("1".equals(showValueType)){
                        arr[3] = getValueWithID(fieldId, val);
                    }else{
                        arr[3] = val;
                    }
                }else{
                    arr[3] = val;
                }
            }
        }catch(Exception e){
            System.out.print("------------------------------------------------");
            System.out.print("FormService error on execute getFieldShowValueByFieldName method:");
            e.printStackTrace();
            System.out.print("------------------------------------------------");
            // The finally block still closes the connection after this return.
            return null;
        }finally{
            try{dbopt.close();}catch(Exception e){
                e.printStackTrace();
            }
        }
        return arr;
    }
    
    /**
     * 通过fieldName, infoId返回表单字段的显示值
     * @param formId form id
     * @param infoId id
     * @param fieldName field name
     * @param showValueType show value type(1:返回显示值 2:返回隐藏值 3:返回保存值)
     * @param domainId domain id
     * @return String[values] 0:fieldName, 1:field_type, 2:field_show, 3:show value
     */
    public String[] getFieldShowValueByFieldNameAndFormId(String formId, String infoId, String fieldName, String showValueType, String domainId){
        String formCode = new EzFormBD().loadFormByFormId(new Long(formId)).getFormCode();
        return getFieldShowValueByFieldName(formCode, infoId, fieldName, showValueType, domainId);
    }
    
    /**
     * 根据formCode返回该表的信息(ttable的table_id和table_name)
     * @param formCode form code
     * @return String[][] 0:table_id 1:table_name
     */
    public String[][] getTableIDAndNameByFormCode(String formCode){
        // Passes straight to UIBD.
        return new UIBD().getTableIDAndNameByFormCode(formCode);
    }
    
    /**
     * 根据formId返回该表的信息(ttable的table_id和table_name)
     * @param formId form id
     * @return String[][] 0:table_id 1:table_name
     */
    public String[][] getTableIDAndNameById(String formId){
        // Converts the formId to a code, then reads the table info.
        String formCode = new EzFormBD().loadFormByFormId(new Long(formId)).getFormCode();
        return getTableIDAndNameByFormCode(formCode);
    }
    
    /**
     * 根据formCode返回该表的定义的级联信息
     * @param formCode form code
     * @return String[][] 0:当前表字段id 1:目标表字段id
     */
    public String[][] getRelaTrigByFormId(String formCode){
        // Takes a formCode despite the parameter naming in the method name, and hands it to
        // EzFormSettingBD.
        EzFormSettingBD sbd = new EzFormSettingBD();
        return sbd.getRelaTrigByFormId(formCode);
    }
    
    /**
     * 根据formId返回该表的定义的级联信息
     * @param formId form id
     * @return String[][] 0:当前表字段id 1:目标表字段id
     */
    public String[][] getRelaTrig(String formId){
        // Resolves the code, then reads the trigger pairs.
        String formCode = new EzFormBD().loadFormByFormId(new Long(formId)).getFormCode();
        return getRelaTrigByFormId(formCode);
    }
    
    /**
     * Returns the rows whose nameIndex column equals one of fieldNames, ignoring case and keeping
     * row order. It returns null when either input is null and an empty array when nothing
     * matches. The break adds each row at most once, even if the name appears twice in fieldNames.
     * Rows with a null name are skipped.
     */
    private static String[][] selectNamedFields(String[][] fieldArr, int nameIndex, String[] fieldNames){
        if(fieldArr == null || fieldNames == null) return null;
        List rows = new ArrayList();
        for(int i=0; i<fieldArr.length; i++){
            for(int j=0; j<fieldNames.length; j++){
                if(fieldArr[i][nameIndex] != null && fieldArr[i][nameIndex].equalsIgnoreCase(fieldNames[j])){
                    rows.add(fieldArr[i]);
                    break;
                }
            }
        }
        // Typed array so callers can index rows and columns directly.
        return (String[][])rows.toArray(new String[rows.size()][]);
    }
    
    /**
     * Turns a stored option id into its label using the field's option definition. Single-select
     * returns the first matching label or "" if none matches. Show code 104 collects every
     * matching label with a trailing comma. External-source fields return the value unchanged, and
     * errors return "".
     */
    public String getValueWithID(String fieldId, String value){
        String result = "";
        DbOpt dbopt = new DbOpt();
        try{
            String[][] fieldArr = dbopt.executeQueryToStrArr2("select field_value, field_show, field_intype, field_sql from tfield where field_id="+Long.parseLong(fieldId.trim()), 4);
            String field_value = fieldArr[0][0];
            String field_show = fieldArr[0][1];
            String field_intype = fieldArr[0][2];
            String field_sql = fieldArr[0][3];
            // External data (intype "1") goes to the else branch and returns the value unchanged.
            if(!"1".equals(field_intype)){//外接数据库取数不予处理，直接返回原值
                // Because field_sql is cleared, the dictionary query always ends with "order by
                // col", unlike getSelectDataByFieldId.
                field_sql = "";
                String temp = field_value;
                if(temp.startsWith("@")||temp.startsWith("$@")){//新的数据字典 内部表
                     //fieldValue值有可能为：$@[dict][DICT.NAME]
                    String table = temp.substring(temp.indexOf("][") + 2, temp.length() - 1);
                    String tableName = table.substring(0, table.indexOf("."));
                    String col = table.substring(table.indexOf(".") + 1, table.length());
                    if(FormHelper.isEmpty(field_sql)) field_sql = " order by " + col; 
                    String data[][] = null;
                    // Same dictionary query shape as the option list: id in column 0 and label in
                    // column 1.
                    data = dbopt.executeQueryToStrArr2("select "+tableName+"_id,"+col+" from "+tableName+" "+field_sql);
                    if(data != null){
                        for(int i=0; i<data.length; i++){
                            String label = data[i][1];
                            String val = data[i][0];
                            if("104".equals(field_show)){//多选
                                // Both sides are wrapped in commas so id 1 does not match inside
                                // "12". With value "2,3" and options {1:A, 2:B, 3:C}, the result
                                // is "B,C,".
                                if((","+value+",").indexOf(","+val+",") != -1){//id是由逗号分隔的
                                    result += label+",";
                                }
                            }else{
                                // Single-select returns on the first exact match.
                                if(val.equals(value)){
                                    return label;
                                }
                            }
                        }
                    }
                }else{//原来的树形结构
                    String[] tempArr = temp.split(";");
                    for(int i=0; i<tempArr.length; i++){
                        // Same "value/label" parsing as getSelectDataByFieldId, then matched
                        // against value.
                        if(tempArr[i] != null && tempArr[i].trim().length()>0 && tempArr[i].indexOf("/")>0 && tempArr[i].indexOf("/")<tempArr[i].length()-1){
                            String label = tempArr[i].split("/")[1];
                            String val = tempArr[i].split("/")[0];
                            if("104".equals(field_show)){//多选
                                if((","+value+",").indexOf(","+val+",") != -1){//id是由逗号分隔的
                                    result += label+",";
                                }
                            }else{
                                if(val.equals(value)){
                                    return label;
                                }
                            }
                        }else if(tempArr[i] != null && tempArr[i].trim().length()>0){
                            String label = tempArr[i];
                            String val = tempArr[i];
                            if("104".equals(field_show)){//多选
                                if((","+value+",").indexOf(","+val+",") != -1){//id是由逗号分隔的
                                    result += label+",";
                                }
                            }else{
                                if(val.equals(value)){
                                    return label;
                                }
                            }
                        }
                    }
                }
            }else{
                // Raw value for external-source fields.
                return value;
            }
        }catch(Exception e){
            System.out.print("------------------------------------------------");
            System.out.print("FormService error on execute getValueWithID method:");
            e.printStackTrace();
            System.out.print("------------------------------------------------");
        }finally{
            try{dbopt.close();}catch(Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * 根据formId准备相应的表单主表字段
     * @param formId String form id
     * @return String[][] value:0,key:1
     */
    public String[][] getFormMainFields(String formId){
        // Passes straight to UIBD.
        return new UIBD().getFormMainFields(formId);
    }
    
    /**
     * 根据formCode返回相应的表单Id
     * @param formCode String formCode
     * @param domainId domain id
     * @return String 表单id
     */
    public String getFormIdByFormCode(String formCode, String domainId){
        // Looks the form id up by code within the domain.
        return new UIBD().getFormIdByFormCode(formCode, domainId);
    }
    
    /**
     * 根据formId返回相应的表单Code
     * @param formId String formId
     * @param domainId domain id
     * @return String 表单code
     */
    public String getFormCodeByFormId(String formId, String domainId){
        // Looks the form code up by id within the domain.
        return new UIBD().getFormCodeByFormId(formId, domainId);
    }
    
    /**
     * 获取fromId,formName
     * @param userId String 当前用户id
     * @param orgId String 当前用户主部门id
     * @param domainId String 域id
     * @param tableId String 表id
     * @return List key:formId,formName
     */
    public List getQueryMainFormByTableId(String userId, String orgId, String domainId, String tableId){
        // Uses the same admin check and scope clause as getForms, but with no module id, listing
        // the forms tied to tableId. Each row is a String[2] of {id, name}.
        List result = new ArrayList();
        
        
        String where = " 1=1 ";
        String scopeWhere = "1=1"; //权限范围条件
        
        //判断当前用户是否系统管理员, 若是系统管理员，不进行权限控制
        ManagerBD mbd = new ManagerBD();
        boolean isSystemManager = false;
        // Holding the same admin right code as in getForms skips scope filtering.
        if( mbd.hasRight( userId , "00*01*01" ) ){ //系统管理员具有这个权限
            isSystemManager = true;
        }
        
        
        //获取包含权限信息的sql. （若是系统管理员，获得sql为where = " 1=1 "）
        if( !isSystemManager ){
            where = mbd.getRightFinalWhere(userId, orgId, "00*01*03", "po.createOrgId", "po.createUserId");
            
            //查询用户id，部门id，分组id(即用户具有的权限范围)
            String orgIdString = null;
            String[] groupIds = null;
            
            DbOpt dbopt = null;
            try{
                dbopt = new DbOpt();
                //查询部门id
                orgIdString =  dbopt.executeQueryToStr("select orgidstring from org_organization where org_id=" + Long.parseLong(orgId.trim()));
                //查询分组id
                groupIds = dbopt.executeQueryToStrArr1("select group_id from org_user_group where emp_id=" + Long.parseLong(userId.trim()));
            }catch(Exception e){
                e.printStackTrace();
            }finally{
                try{dbopt.close();}catch(Exception e){
                    e.printStackTrace();
                }
            }
            
            if (FormHelper.isNotEmpty(orgIdString)) {
                orgIdString = StringSplit.splitOrgIdString(orgIdString, "$", "_");
            }
            // Same "$a$$b$" trimming and "$$" split as in getForms.
            if(orgIdString.startsWith("$") && orgIdString.endsWith("$")){
                orgIdString = orgIdString.substring(1, orgIdString.length()-1);
            }
            String[] orgIdStringArr = orgIdString.split("\\$\\$");
            
            boolean isOracle = false;
            // Oracle treats '' as NULL, so only the single-space test is kept.
            if(DbOpt.dbtype.indexOf("oracle") != -1){
                isOracle = true;
            }
            
            
            //scopeWhere权限范围条件
            scopeWhere = " (((po.scopeNames is null  "+(isOracle ? "or po.scopeNames = ' ' " : "or po.scopeNames = '' or po.scopeNames = ' ' ")+") and "+where+") or ((po.scopeNames is not null  "+(isOracle ? "and po.scopeNames <> ' ' " : "and po.scopeNames <> '' and po.scopeNames <> ' ' ")+")"
                        +" and ((po.scopeUserIds is not null and po.scopeUserIds like '%$"+userId+"$%') ";
            
            //权限范围为本部门
            if(orgIdStringArr!=null && orgIdStringArr.length>0){
                for(int orgIdx=0; orgIdx<orgIdStringArr.length; orgIdx++){
                    // Each org on the path matches as "*id*" in scopeOrgIds.
                    scopeWhere += (" or (po.scopeOrgIds is not null and po.scopeOrgIds like '%*"+orgIdStringArr[orgIdx]+"*%')");
                }
            }
            
            //分组
            if(groupIds!=null && groupIds.length>0){
                for(int groupIdx=0; groupIdx<groupIds.length; groupIdx++){
                    // Each group matches as "@id@" in scopeGroupIds.
                    scopeWhere += (" or (po.scopeGroupIds is not null and po.scopeGroupIds like '%@"+groupIds[groupIdx]+"@%')");
                }
            }
            
            
            // Closes the OR list, the scoped branch and the outer wrapper.
            scopeWhere += "))) ";
        }
        
        logger.debug("scopeWhere:" + scopeWhere);
        
        
        EzFormBD bd = new EzFormBD();
        // Filters by table instead of by module, and a non-numeric domainId throws here.
        List list = bd.getFormListByTableId(new Long(domainId), scopeWhere, tableId);
        if(list !=null){
            for(int i=0; i<list.size(); i++){
                Object[] obj = (Object[])list.get(i);
                String[] arr = new String[2];
                // String.valueOf gives the text "null" for a null id.
                arr[0] = String.valueOf(obj[0]); //表单id
                arr[1] = (String)obj[1]; //表单名称
                result.add(arr);
            }
            return result;
        }
        // An empty list when the BD returns null.
        return result;
    }
    
    
    /**
     * 根据formId返回相应的所有字段（包括从表字段）
     * @param formId String formId
     * @return String[][] key:fieldName,value:fieldId
     */
    public String[][] getFormAllFields(String formId){
        // Passes straight to UIBD.
        return new UIBD().getFormAllFields(formId);
    }
    
    /**
     * 根据formId返回相应的字段列表根据流程模块id来取相应的字段信息列表
     * @param formId String formId
     * @param wfModuleId String wfModuleId
     * @param fieldSource String fieldSource 0主表1从表
     * @param sysAttr String sysAttr 10,系统属性0未设置
     * @return String[][] key:0其他,1字段名称.value:2其他,3字段名称
     * 
     */
    public String[][] getFormFieldsByWfModuleId(String formId, String wfModuleId, String fieldSource, String sysAttr){
        // The module id is mapped first, so 16 and 17 reach UIBD as 15 and 555.
        wfModuleId=convertWfModuleId(wfModuleId);
        return new UIBD().getFormFieldsByWfModuleId(formId, wfModuleId, fieldSource, sysAttr);
    }
    
    /**
     * 根据wfModuleId返回相应的字段列表
     * @param wfModuleId String wfModuleId
     * @param domainId String domainId域
     * @param sysAttr String sysAttr 10,系统属性0未设置
     * @return String[][] key:0其他,1字段名称.value:2其他,3字段名称
     */
    public String[][] getFieldsByWfModuleId(String wfModuleId,String domainId, String sysAttr){
        wfModuleId=convertWfModuleId(wfModuleId);
        // Passes null as UIBD's fourth argument, after mapping the module id.
        return new UIBD().getFieldsByWfModuleId(wfModuleId, domainId, sysAttr,null);
    }
    
    //替换模块id
    public String  convertWfModuleId(String wfModuleId){
        // Only 16 and 17 are remapped. Any other id, including null, comes back as given.
        if("16".equals(wfModuleId)){
            wfModuleId="15";
        }
        if("17".equals(wfModuleId)){
            wfModuleId="555";
        }
        return wfModuleId; 
    }
    
    /**
     * Turns a record id into a BoardRoomBD apply id for modules 16 and 17, using a different
     * lookup for each. Any other module returns infoId unchanged.
     */
    public String convertIdByWfModuleId(String infoId,String wfModuleId){
    	String recordId=infoId;
    	if("16".equals(wfModuleId)){
    		BoardRoomBD bd=new BoardRoomBD();
    		recordId=bd.getBoardroomApplyIdByZfId(infoId);
    	}
    	if("17".equals(wfModuleId)){
    		BoardRoomBD bd=new BoardRoomBD();
    		recordId=bd.getBoardroomApplyIdByQsId(infoId);
    	}
    	return recordId;
    }
    
    /**
     * 
     * @Description: 保存表单的数据
     * 
     * @Title: saveFormData
     * @param request
     * @param status
     * @return infoId
     */
    public String saveFormData(HttpServletRequest request, Integer status){
        // Saving is done by FormDataBD, which reads the request and returns the new record id.
        String infoId=new FormDataBD().save(request, status);
        return infoId;
    }
    
    /**
     * 
     * @Description: 更新表单数据
     * 
     * @param request
     * @param status
     * @return boolean
     */
    public Boolean updateFormData(HttpServletRequest request, Integer status){
    	// The primitive result is autoboxed to the Boolean return type.
    	boolean ret=new FormDataBD().update(request, status);
    	return ret;
    }
    
    /**
     * 
     * @Description: 删除表单的数据
     * 
     * @Title: deleteFormData
     * @param formId
     * @param infoIds
     * @return String
     */
    public String deleteFormData(String formId,String infoIds){
        // infoIds is passed on as given, and the BD's result text is returned.
        String ret=new FormDataBD().deleteFormData(formId, infoIds);
        return ret;
    }
}
