/*
 * Manages extension fields, which are extra form fields added to business tables at run time, and
 * bridges the web tier to both an EJB back end and direct JDBC work. Field definitions are added,
 * updated, deleted and queried through ExtensionEJBProxy calls named by string. Each definition
 * change is mirrored in the physical table by ALTER TABLE statements run through DbOpt, and tables
 * of the hrm module are also kept in step with the HR_RPT_INIT_FIELD report configuration. For
 * display, getExtFieldList loads the definitions and caches stored values in instance state
 * (extFieldInfoValues, isAdd, canModify), which getExtFieldShowHTML and its per-control builders
 * then read, so getExtFieldList must run on the same instance before rendering. On submit,
 * saveExtFieldInfos(String, HttpServletRequest) reads the ext_field_* request parameters those
 * builders emitted, saves them as ExtensionInfoPO rows through the bean, and copies them into the
 * owning table's columns with one UPDATE.
 */
package com.cytenia.ezoffice.extension.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.extension.common.util.ExtensionEJBProxy;
import com.cytenia.ezoffice.extension.ejb.ExtensionEJBHome;
import com.cytenia.ezoffice.extension.po.ExtensionFieldPO;
import com.cytenia.ezoffice.extension.po.ExtensionInfoPO;
import com.cytenia.ezoffice.extension.po.ExtensionShowPO;
import com.cytenia.ezoffice.extension.po.ExtensionTablePO;
import com.cytenia.ezoffice.extension.po.ExtensionTypePO;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * <p>
 * Description:扩展表单BD
 * </p>
 */
public class ExtensionBD {
    
    /**
     * Read once per instance and used only as the prefix of the upload iframe URL in
     * getUploadHTML.
     */
    private String rootPath = PropertiesUtil.getInstance().getRootPath();
    
    private static Logger logger = (Logger) Logger.getInstance(ExtensionBD.class.getName());
    /**
     * These three values are passed unchanged to every ExtensionEJBProxy built in this class, so
     * the bean name, its local name and its home interface are fixed here and nowhere else.
     */
    private String EJB_NAME = "ExtensionEJB";
    private String EJB_LOCAL_NAME = EJB_NAME + "Local";
    private Class EJB_HOME_CLASS = ExtensionEJBHome.class;
    
    /**
     * 扩展字段值类型
     */
    private static final String M_K_STRING  = "string";
    /**
     * Keys of the per-value map that setExtFieldInfoValues fills and getExtFieldInfoValue reads;
     * both sides must use the same keys or lookups return null.
     */
    private static final String M_K_INT     = "int";
    private static final String M_K_DOUBLE  = "double";
    private static final String M_K_DATE    = "date";
    private static final String M_K_CLOB    = "clob";

    /**
     * 扩展字段类型
     */
    private static final int EXT_TYPE_INT = 1000000;
    /**
     * These ids are compared with ExtensionTypePO ids; they choose the column type in
     * createTableField and, together with the display code, which value slot (int, double or
     * string) is written and read.
     */
    private static final int EXT_TYPE_DOUBLE = 1000001;
    private static final int EXT_TYPE_STRING = 1000002;
    private static final int EXT_TYPE_TEXT = 1000003;
    
    /**
     * 显示方式: 1-文本框、2-详细资料、3-单选、4-复选、5-下拉、7-日期、10-文本域、15-上传
     */
    private static final int EXT_SHOW_INPUT   = 101;
    /**
     * The date (107) and text area (110) display codes take precedence over the field type when a
     * storage slot is chosen, so a date field is always kept in the date slot and a text area in
     * the clob slot, whatever its type id.
     */
    private static final int EXT_SHOW_DETAIL  = 102;
    private static final int EXT_SHOW_DATE    = 107;
    private static final int EXT_SHOW_TEXT    = 110;
    private static final int EXT_SHOW_UPLOAD  = 115;
    private static final int EXT_SHOW_RADIO   = 103;
    private static final int EXT_SHOW_CHECKBOX = 104;
    private static final int EXT_SHOW_SELECT  = 105;
    
    /**
     * 扩展字段值
     */
    private Map extFieldInfoValues = new HashMap(0);
    /**
     * isAdd and canModify are set only by getExtFieldList and read by the HTML builders: isAdd
     * true makes getExtFieldShowHTML skip stored values, and canModify false makes controls
     * readonly or disabled. Both persist on the instance until the next getExtFieldList call.
     */
    private boolean isAdd = false;
    private boolean canModify = false;
    
    /**
     * Prefix of physical column names: a field with id 42 gets the column ext_42 in
     * createTableField, and deleteHrRptInitField rebuilds the same name from the id to find and
     * drop it.
     */
    private static final String EXT_FIELD_NAME = "ext_";
    
    /**
     * @param select
     * @param from
     * @param where
     * @return
     */
    public List getResultList(String select, String from, String where){
        // Forwards three query fragments to the bean's getResultList; the fragments are
        // object-query select/from/where strings such as those built in getExtFieldList. Any
        // exception is only printed, and the method then returns null.
        List result = null;
        EJBProxy ejbProxy;
        // The capacity of 3 matches the three put calls below, and the put order is the argument
        // order of the remote method.
        ParameterGenerator pg = new ParameterGenerator(3);
        try{
            ejbProxy = new ExtensionEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(select, String.class);
            pg.put(from, String.class);
            pg.put(where, String.class);
            // The bean method is chosen by name, so it must exist with three String parameters.
            result = (List) ejbProxy.invoke("getResultList", pg.getParameters());
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(EJB_NAME+" getResultList Exception:"+ex.getMessage());
        } finally {
        }
        return result;
    }
    
    /**
     * @param po
     * @return add new extField
     */
    public Long addExtField(ExtensionFieldPO po){
        // The bean returns the id of the new definition, and that id then names the physical
        // column.
        Long result = null;
        EJBProxy ejbProxy;
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
            ejbProxy = new ExtensionEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(po, ExtensionFieldPO.class);
            result = (Long) ejbProxy.invoke("addExtField", pg.getParameters());
            
            // Column creation runs only after the bean insert returned; its boolean result is not
            // used, so the new id is returned whether or not the ALTER TABLE succeeded.
            createTableField(result, po);//创建数据表字段
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(EJB_NAME+" addExtField Exception:"+ex.getMessage());
        } finally {
        }
        return result;
    }
    //创建数据表字段
    public boolean createTableField(Long id, ExtensionFieldPO po){
        // Builds one ALTER TABLE ADD statement from the database type and the field type, runs it,
        // and for tables of the hrm module also registers the new column in HR_RPT_INIT_FIELD. Any
        // exception returns false.
        logger.debug("==@ExtensionBD.java--[createTableField()]==B");
        String databaseType = SystemCommon.getDatabaseType();
        // For example, id 57 gives the column name ext_57.
        String fieldName = EXT_FIELD_NAME + id;//字段名称(名称以ext_开始)
        // Lowercased so the same name works in the ALTER statement and in the lower(...)
        // comparisons of the queries below.
        String extTableName = po.getExtTable().getExtTableId().toLowerCase();//扩展资料所在的表名
        int extTypeId = po.getExtType().getExtTypeId();//字段类型--1000000:数字--1000001:浮点型--1000002:字符型--1000003:文本域
        // A missing maximum length defaults to 100 and serves as precision or length: an integer
        // field with maximum length 10 becomes number(10) on Oracle and numeric(10) on SQL Server.
        long fieldLenth = (po.getExtFieldMaxlength()!=null) ? po.getExtFieldMaxlength().longValue() : 100;//字段最大长度
        logger.debug("databaseType=["+databaseType+"]");
        logger.debug("fieldName=["+fieldName+"]");
        logger.debug("extTableName=["+extTableName+"]");
        logger.debug("extTypeId=["+extTypeId+"]");
        logger.debug("fieldLenth=["+fieldLenth+"]");
        
        DbOpt dbopt = null;
        Statement stat = null;
        String alterSql = "";
        // Stays "varchar" for character and text fields and becomes "number" for numeric ones; it
        // is written to FIELD_TYPE when the column is registered for HR reports.
        String fieldType = "varchar";
        try {
            dbopt = new DbOpt();
            stat = dbopt.getStatement();
            
            // The module of the owning table decides whether the HR report configuration is
            // updated after the column is added.
            String extModule = dbopt.executeQueryToStr("select ext_module from oa_ext_table where lower(ext_table_id)='"+extTableName+"'");
            logger.debug("extModule=["+extModule+"]");
            // The database type is matched by substring; anything that is neither sqlserver nor
            // mysql gets Oracle types. An unknown type id leaves alterSql empty.
            switch(extTypeId){
                case EXT_TYPE_INT://数字
                    if(databaseType.indexOf("sqlserver")>=0){
                        alterSql = "alter table " + extTableName + " add "+fieldName+" numeric(" + fieldLenth + ")";
                    } else if(databaseType.indexOf("mysql")>=0){
                        alterSql = "alter table " + extTableName + " add "+fieldName+" decimal(" + fieldLenth + ")";
                    } else {
                        alterSql = "alter table " + extTableName + " add "+fieldName+" number(" + fieldLenth + ")";
                    }
                    fieldType = "number";
                    break;
                // Floating-point fields get the same column definitions as integer fields, for
                // example decimal(12) on MySQL for maximum length 12.
                case EXT_TYPE_DOUBLE://浮点型
                    if(databaseType.indexOf("sqlserver")>=0){
                        alterSql = "alter table " + extTableName + " add "+fieldName+" numeric(" + fieldLenth + ")";
                    } else if(databaseType.indexOf("mysql")>=0){
                        alterSql = "alter table " + extTableName + " add "+fieldName+" decimal(" + fieldLenth + ")";
                    } else {
                        alterSql = "alter table " + extTableName + " add "+fieldName+" number(" + fieldLenth + ")";
                    }
                    fieldType = "number";
                    break;
                case EXT_TYPE_STRING://字符型
                    if(databaseType.indexOf("sqlserver")>=0){
                        alterSql = "alter table " + extTableName + " add "+fieldName+" nvarchar(" + fieldLenth + ")";
                    } else if(databaseType.indexOf("mysql")>=0){
                        alterSql = "alter table " + extTableName + " add "+fieldName+" nvarchar(" + fieldLenth + ")";
                    } else {
                        alterSql = "alter table " + extTableName + " add "+fieldName+" varchar2(" + fieldLenth + ")";
                    }
                    break;
                // Text area columns take no length, so fieldLenth is ignored here.
                case EXT_TYPE_TEXT://文本域
                    if(databaseType.indexOf("sqlserver")>=0){
                        alterSql = "alter table " + extTableName + " add "+fieldName+" ntext";
                    } else if(databaseType.indexOf("mysql")>=0){
                        alterSql = "alter table " + extTableName + " add "+fieldName+" ntext";
                    } else {
                        alterSql = "alter table " + extTableName + " add "+fieldName+" clob";
                    }
                    break;
            }
            logger.debug("alterSql=["+alterSql+"]");
            // An empty statement, from an unknown type id, skips both the DDL and the HR
            // registration.
            if(!"".equals(alterSql)){
                dbopt.executeUpdate(alterSql);
                
                // Only tables whose ext_module is exactly "hrm" have their new column added to the
                // HR report field list.
                if("hrm".equals(extModule)){
                    String[][] tableInfo = null;//人力报表配置字段
                    // Fetches the table's existing report row with the highest FIELD_SORT_NO. SQL
                    // Server limits the result with top 1; the other branches fetch all rows in
                    // the same order and only the first row is used.
                    if(databaseType.indexOf("sqlserver")>=0){
                        tableInfo = dbopt.executeQueryToStrArr2("select top 1 TBL_SHOWNAME,TBL_REALNAME,TBL_ALIASNAME,TBL_SORT_NO,FIELD_SORT_NO from HR_RPT_INIT_FIELD where MODULE='hrm' and lower(TBL_REALNAME)=N'"+extTableName+"' order by FIELD_SORT_NO desc", 5);
                    } else if(databaseType.indexOf("mysql")>=0){
                        tableInfo = dbopt.executeQueryToStrArr2("select TBL_SHOWNAME,TBL_REALNAME,TBL_ALIASNAME,TBL_SORT_NO,FIELD_SORT_NO from HR_RPT_INIT_FIELD where MODULE='hrm' and lower(TBL_REALNAME)='"+extTableName+"' order by FIELD_SORT_NO desc", 5);
                    } else {
                        tableInfo = dbopt.executeQueryToStrArr2("select TBL_SHOWNAME,TBL_REALNAME,TBL_ALIASNAME,TBL_SORT_NO,FIELD_SORT_NO from HR_RPT_INIT_FIELD where MODULE='hrm' and lower(TBL_REALNAME)='"+extTableName+"' order by FIELD_SORT_NO desc", 5);
                    }
                    // When the table has no report row yet, the new column is not registered.
                    if(tableInfo!=null && tableInfo.length>0){
                        String tbl_showname = String.valueOf(tableInfo[0][0]);
                        String tbl_realname = String.valueOf(tableInfo[0][1]);
                        String tbl_aliasname = String.valueOf(tableInfo[0][2]);
                        int tbl_sort_no = (tableInfo[0][3]!=null) ? Integer.parseInt(tableInfo[0][3]) : 0;
                        // The new column sorts after the last one: a last FIELD_SORT_NO of 300
                        // gives 350, and a null one gives 1000. The table sort number is copied,
                        // with 0 when null.
                        long field_sort_no = (tableInfo[0][4]!=null) ? Long.parseLong(tableInfo[0][4])+50 : 1000;
                        // This N-prefixed statement is used for SQL Server and for any type that
                        // is neither oracle nor mysql; the Oracle branch also supplies FIELD_ID
                        // from HIBERNATE_SEQUENCE, and the MySQL branch drops the N prefixes on
                        // the text values.
                        String insertSql = "insert into HR_RPT_INIT_FIELD(SHOW_NAME,REAL_NAME,TBL_SHOWNAME,TBL_REALNAME,TBL_ALIASNAME,TBL_SORT_NO,FIELD_TYPE,FIELD_SORT_NO,INPUT_TYPE,MODULE,DEL_FLAG) ";
                        insertSql += "values(N'"+po.getExtFieldName()+"',N'"+fieldName+"',N'"+tbl_showname+"',N'"+tbl_realname+"',N'"+tbl_aliasname+"',"+tbl_sort_no+",N'"+fieldType+"',"+field_sort_no+",N'text',N'hrm',N'0')";
                        if(databaseType.indexOf("oracle")>=0){
                            insertSql = "insert into HR_RPT_INIT_FIELD(FIELD_ID,SHOW_NAME,REAL_NAME,TBL_SHOWNAME,TBL_REALNAME,TBL_ALIASNAME,TBL_SORT_NO,FIELD_TYPE,FIELD_SORT_NO,INPUT_TYPE,MODULE,DEL_FLAG) ";
                            insertSql += "values(HIBERNATE_SEQUENCE.NEXTVAL,'"+po.getExtFieldName()+"','"+fieldName+"','"+tbl_showname+"','"+tbl_realname+"','"+tbl_aliasname+"',"+tbl_sort_no+",'"+fieldType+"',"+field_sort_no+",'text','hrm',N'0')";
                        } else if(databaseType.indexOf("mysql")>=0){
                            insertSql = "insert into HR_RPT_INIT_FIELD(SHOW_NAME,REAL_NAME,TBL_SHOWNAME,TBL_REALNAME,TBL_ALIASNAME,TBL_SORT_NO,FIELD_TYPE,FIELD_SORT_NO,INPUT_TYPE,MODULE,DEL_FLAG) ";
                            insertSql += "values('"+po.getExtFieldName()+"','"+fieldName+"','"+tbl_showname+"','"+tbl_realname+"','"+tbl_aliasname+"',"+tbl_sort_no+",'"+fieldType+"',"+field_sort_no+",'text','hrm',N'0')";
                        }
                        logger.debug("insertSql=["+insertSql+"]");
                        dbopt.executeUpdate(insertSql);
                    }
                }
            }
            
            // Closes the statement and the connection on success; the finally block calls close
            // again on both paths.
            dbopt.closeStatement();
            dbopt.close();
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("==@ExtensionBD.java--[createTableField()]==E");
            return false;
        } finally {
            try {
                dbopt.close();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }
        return true;
    }
    
    //根据field_id删除人力个性报表配置内容
    public boolean deleteHrRptInitField(String ids){
        // ids is a comma-separated list of field ids; null or empty returns false without touching
        // the database.
        if(ids==null || "".equals(ids)){
            return false;
        }
        String databaseType = SystemCommon.getDatabaseType();
        // SQL Server string literals get an N prefix so they are treated as Unicode.
        String prefix_n = "";//sqlserver下字符串常量加N前缀,按Unicode处理
        if(databaseType.indexOf("sqlserver")>=0){
            prefix_n = "N";
        }
        DbOpt dbopt = null;
        Statement stat = null;
        try {
            dbopt = new DbOpt();
            stat = dbopt.getStatement();
            // Each id is turned back into its column name ext_<id>; only ids that have an hrm row
            // in HR_RPT_INIT_FIELD produce statements, so the columns of fields from other modules
            // are not dropped here.
            String[] idArr = ids.split(",");
            if(idArr!=null && idArr.length>0){
                for(int i=0; i<idArr.length; i++){
                    String fieldName = EXT_FIELD_NAME + idArr[i];//字段名称(名称以ext_开始)
                    // field_id links the configuration row to HR_RPT_SHOW_FIELD, and tbl_realname
                    // names the table whose column is dropped.
                    String[][] fieldInfo = dbopt.executeQueryToStrArr2("select field_id, tbl_realname from HR_RPT_INIT_FIELD where MODULE="+prefix_n+"'hrm' and real_name="+prefix_n+"'"+fieldName+"'", 2);
                    if(fieldInfo!=null && fieldInfo.length>0){
                        String deleteSql = "delete from HR_RPT_INIT_FIELD where MODULE="+prefix_n+"'hrm' and REAL_NAME="+prefix_n+"'"+fieldName+"'";
                        // Three statements per field are queued in this order: the configuration
                        // row, the show rows keyed by the field_id looked up above, then the
                        // column drop. For "1,2" with only field 2 registered, three statements
                        // are queued.
                        stat.addBatch(deleteSql);
                        
                        deleteSql = "delete from HR_RPT_SHOW_FIELD where field_id="+fieldInfo[0][0];
                        stat.addBatch(deleteSql);
                        
                        String dropColumn = "alter table " + fieldInfo[0][1] + " drop column " + fieldName;
                        stat.addBatch(dropColumn);
                    }
                }
                // All queued statements are sent together in one batch; the batch is sent even
                // when no id matched and nothing was queued.
                stat.executeBatch();
            }
            dbopt.closeStatement();
            dbopt.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                dbopt.close();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }
        return true;
    }
    
    /**
     * @param id
     * @return delete a extField
     */
    public Boolean delete(Long id){
        // The bean removes the definition; only when it returns true are the HR report rows and
        // the physical column removed, and the column is dropped only for fields that had an HR
        // configuration row.
        Boolean result = null;
        EJBProxy ejbProxy;
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
            ejbProxy = new ExtensionEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(id, Long.class);
            result = (Boolean) ejbProxy.invoke("delete", pg.getParameters());
            
            // A null result from the bean throws on unboxing, the catch absorbs it, and the method
            // returns null.
            if(result){
                deleteHrRptInitField(id+"");//根据field_id删除人力个性报表配置内容
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(EJB_NAME+" delete Exception:"+ex.getMessage());
        } finally {
        }
        
        return result;
    }
    
    /**
     * @param ids
     * @return batch delete ExtField
     */
    public Boolean batchDel(String ids){
        // The same comma-separated id string goes to the bean and then to deleteHrRptInitField,
        // which splits it on commas.
        Boolean result = null;
        EJBProxy ejbProxy;
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
            ejbProxy = new ExtensionEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(ids, String.class);
            result = (Boolean) ejbProxy.invoke("batchDel", pg.getParameters());
            
            if(result){
                // The StringBuilder call produces the same text as ids.
                deleteHrRptInitField(new StringBuilder(String.valueOf(ids)).toString());//根据field_id删除人力个性报表配置内容
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(EJB_NAME+" batchDel Exception:"+ex.getMessage());
        } finally {
        }
        
        return result;
    }
    
    /**
     * @param id
     * @return ExtensionfieldPO
     */
    public ExtensionFieldPO load(Long id){
        // Returns null when the bean call throws; updateExtField relies on this method for the
        // stored definition.
        ExtensionFieldPO po = null;
        EJBProxy ejbProxy;
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
            ejbProxy = new ExtensionEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(id, Long.class);
            po = (ExtensionFieldPO) ejbProxy.invoke("load", pg.getParameters());
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(EJB_NAME+" batchDel Exception:"+ex.getMessage());
        } finally {
        }
        return po;
    }

    /**
     * @param po
     * @return update extField
     */
    public Long updateExtField(ExtensionFieldPO po){
        // The DbOpt connection is opened before the try block and closed after it, so it is
        // released even when the update returns early through an exception.
        Long result = null;
        EJBProxy ejbProxy;
        ParameterGenerator pg = new ParameterGenerator(1);
        DbOpt dbopt = new DbOpt();
        try{
            // Loaded before the bean update so the previous display name and real column name are
            // still available for the comparisons below.
            ExtensionFieldPO oldPO = load(po.getExtFieldId());
            
            String extModule = oldPO.getExtTable().getExtModule().toLowerCase();
            
            ejbProxy = new ExtensionEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(po, ExtensionFieldPO.class);
            result = (Long) ejbProxy.invoke("updateExtField", pg.getParameters());
            
            // A result of -1 skips both column creation and the HR report sync.
            if(result.longValue()!=-1){
                //修改字段名称或配置项等时,应判断之前字段名称是否为空,若为空,则新建字段
                try{
                    // An empty real column name on the stored definition means no physical column
                    // exists yet, so one is created from the stored table and type under the
                    // field's id. Exceptions here are printed and swallowed so the HR sync still
                    // runs.
                    if(oldPO.getExtFieldRealName()==null || "".equals(oldPO.getExtFieldRealName())){
                        createTableField(po.getExtFieldId(), oldPO);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                //人力模块同步更新报表配置字段的显示名称
                if("hrm".equals(extModule)){
                    String databaseType = SystemCommon.getDatabaseType();
                    String prefix_n = "";//sqlserver下字符串常量加N前缀,按Unicode处理
                    if(databaseType.indexOf("sqlserver")>=0){
                        prefix_n = "N";
                    }
                    String extTableId = po.getExtTable().getExtTableId().toLowerCase();
                    
                    // Each literal passes through escapeSqlValue, which doubles single quotes so
                    // names containing them stay inside the string literal.
                    dbopt.executeUpdate("update HR_RPT_INIT_FIELD set SHOW_NAME="+prefix_n+"'"+escapeSqlValue(po.getExtFieldName())+"' where MODULE='hrm' and lower(TBL_REALNAME)="+prefix_n+"'"+escapeSqlValue(extTableId)+"' and SHOW_NAME="+prefix_n+"'"+escapeSqlValue(oldPO.getExtFieldName())+"'");
                    dbopt.close();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(EJB_NAME+" updateExtField Exception:"+ex.getMessage());
        } finally {
        }
        
        // Runs after the try block, whatever happened there, to release the connection opened at
        // the start.
        try{
            if(dbopt!=null){
                dbopt.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * @param infos
     * @return save extField info
     */
    public Boolean saveExtFieldInfos(List infos){
        // Hands the value rows to the bean in one call; returns null when the call throws.
        Boolean result = null;
        EJBProxy ejbProxy;
        ParameterGenerator pg = new ParameterGenerator(1);
        try{
            ejbProxy = new ExtensionEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(infos, List.class);
            result = (Boolean) ejbProxy.invoke("saveExtFieldInfos", pg.getParameters());
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(EJB_NAME+" saveExtFieldInfos Exception:"+ex.getMessage());
        } finally {
        }
        return result;
    }
    
    /**
     * @param extTableId
     * @param extInfoId
     * @param isAdd
     * @return list for display
     */
    public List getExtFieldList(String extTableId, String extInfoId, String domainId, boolean isAdd, boolean canModify){
        // Render mode is stored before the queries so later getExtFieldShowHTML calls on this
        // instance see it.
        this.isAdd = isAdd;
        this.canModify = canModify;
        
        String select = "select po ";
        String from = " from com.cytenia.ezoffice.extension.po.ExtensionFieldPO po ";
        // domainId is appended as a bare number; extTableId is quoted with its single quotes
        // doubled.
        String where = " where po.domainId="+domainId;
        where += " and po.extTable.extTableId='"+escapeSqlValue(extTableId)+"'";
        where += " order by po.extFieldSort, po.extFieldId";
        List result = null;
        EJBProxy ejbProxy;
        ParameterGenerator pg = new ParameterGenerator(3);
        try{
            ejbProxy = new ExtensionEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(select, String.class);
            pg.put(from, String.class);
            pg.put(where, String.class);
            // First query: all definitions of the table and domain, ordered by sort number and
            // then id.
            result = (List) ejbProxy.invoke("getResultList", pg.getParameters());
            //将扩展字段值放入对象
            ParameterGenerator pg2 = new ParameterGenerator(3);
            
            select = "select po ";
            // Second query: the stored values of the one record extInfoId, joined to definitions
            // of the same table and domain.
            from = " from com.cytenia.ezoffice.extension.po.ExtensionInfoPO po, com.cytenia.ezoffice.extension.po.ExtensionFieldPO b ";
            where = " where po.extFieldId = b.extFieldId ";
            where += " and b.domainId="+domainId;
            where += " and b.extTable.extTableId='"+escapeSqlValue(extTableId)+"' ";
            where += " and po.extInfoId="+extInfoId;
            
            pg2.put(select, String.class);
            pg2.put(from, String.class);
            pg2.put(where, String.class);
            
            List result2 = (List) ejbProxy.invoke("getResultList", pg2.getParameters());
            // Values are added to the cache without clearing it first, so entries from earlier
            // calls remain unless the same field and record key is written again.
            setExtFieldInfoValues(result2);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(EJB_NAME+" getResultList Exception:"+ex.getMessage());
        } finally {
        }
        // Returns the definitions only; the values reach the page through the cache that
        // getExtFieldShowHTML reads.
        return result;
    }
    
    /**
     * @param list
     * @return get and set extField value into map object
     */
    private void setExtFieldInfoValues(List list){
        // Null or empty input leaves the cache unchanged.
        if(list==null || list.size()<=0){
            return;
        }
        // Dates are cached as yyyy-MM-dd, the same format the date picker uses and the form posts
        // back.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        for(int i=0; i<list.size(); i++){
            ExtensionInfoPO po = (ExtensionInfoPO) list.get(i);
            Map val = new HashMap(0);
            // Every slot is filled for every row, with null turned into "", so
            // getExtFieldInfoValue never receives null from a present map.
            val.put(M_K_STRING, (po.getExtInfoStringVal()==null ? "" : po.getExtInfoStringVal()) );
            val.put(M_K_INT, (po.getExtInfoIntVal()==null ? "" : po.getExtInfoIntVal().toString()) );
            val.put(M_K_DOUBLE, (po.getExtInfoDoubleVal()==null ? "" : po.getExtInfoDoubleVal().toString()) );
            val.put(M_K_DATE, (po.getExtInfoDateVal()==null ? "" : sdf.format(po.getExtInfoDateVal())) );
            val.put(M_K_CLOB, (po.getExtInfoClobVal()==null ? "" : po.getExtInfoClobVal()) );
            // The key joins field id and record id, for example field 12 and record 305 give
            // "12_305".
            extFieldInfoValues.put(po.getExtFieldId().toString()+"_"+po.getExtInfoId().toString(), val);
        }
    }
    
    /**
     * @param extFieldId
     * @param extTypeId
     * @param extShowId
     * @return get extfield value from map object
     */
    private String getExtFieldInfoValue(String extFieldId, String extInfoId, int extTypeId, int extShowId){
        // An empty cache or a missing key yields "", which is what a new or unsaved record shows.
        if(extFieldInfoValues==null || extFieldInfoValues.isEmpty()){
            return "";
        }
        Map map = (Map) extFieldInfoValues.get(extFieldId+"_"+extInfoId);
        if(map==null || map.isEmpty()){
            return "";
        }
        String fieldValue = "";
        // The display code is checked before the type: display 107 always reads the date slot,
        // while display 101 with type 1000001 reads the double slot, and character and text types
        // read the string slot.
        if(extShowId==EXT_SHOW_DATE){
            fieldValue = (String)map.get(M_K_DATE);
        } else if(extShowId==EXT_SHOW_TEXT){
            fieldValue = (String)map.get(M_K_CLOB);
        } else {
            if(extTypeId==EXT_TYPE_INT){
                fieldValue = (String)map.get(M_K_INT);
            } else if(extTypeId==EXT_TYPE_DOUBLE){
                fieldValue = (String)map.get(M_K_DOUBLE);
            } else{
                fieldValue = (String)map.get(M_K_STRING);
            }
        }
        return fieldValue;
    }
    
    /**
     * 扩展字段显示(HTML)
     * @param extFieldId
     * @param extInfoId
     * @param isDetail--是否详细显示(isDetail.equals(""))表示单元格修改
     * @return String
     */
    public String getExtFieldShowHTML(String extFieldId, String extFieldName, String extFieldDefaultValue, String extInfoId, int extTypeId, int extShowId, String maxLength, String cssClass, String cssStyle, int rows, String isDetail){
        // When isAdd is true the record is new, so no stored value is looked up and controls start
        // empty.
        String extInfoVal = "";
        if(!isAdd){
            extInfoVal = getExtFieldInfoValue(extFieldId, extInfoId, extTypeId, extShowId);//执行修改或查看操作需要读取数据
            // Builders put the value inside single-quoted attributes, so single quotes are turned
            // into the &#39; entity to keep the attribute closed.
            extInfoVal = extInfoVal.replaceAll("'", "&#39;");//控制单引号显示
        }
        String result = "";
        // An unknown display code produces "", so the field is not rendered and not submitted.
        switch(extShowId){
        case EXT_SHOW_INPUT://文本框--扩展类型(字符型、浮点型、数字)
            // The cssClass passed in is replaced for text inputs and text areas.
            cssClass = "inputtext";
            result = getInputHTML(extFieldId, extFieldName, extInfoId, extTypeId, extShowId, maxLength, cssClass, cssStyle, extInfoVal,isDetail);
            break;
        case EXT_SHOW_DETAIL://详细资料--扩展类型(字符型、浮点型、数字)
            result = getDetailHTML(extFieldId, extFieldName, extInfoId, extTypeId, extShowId, maxLength, cssClass, cssStyle, extInfoVal);
            break;
        case EXT_SHOW_RADIO://单选--扩展类型(不限)
            result = getRadioHTML(extFieldId, extFieldName, extFieldDefaultValue, extInfoId, extTypeId, extShowId, maxLength, cssClass, cssStyle, extInfoVal,isDetail);
            break;
        case EXT_SHOW_CHECKBOX://复选--扩展类型(不限)
            result = getCheckboxHTML(extFieldId, extFieldName, extFieldDefaultValue, extInfoId, extTypeId, extShowId, maxLength, cssClass, cssStyle, extInfoVal,isDetail);
            break;
        case EXT_SHOW_SELECT://下拉列表--扩展类型(不限)
            result = getSelectHTML(extFieldId, extFieldName, extFieldDefaultValue, extInfoId, extTypeId, extShowId, maxLength, cssClass, cssStyle, extInfoVal,isDetail);
            break;
        case EXT_SHOW_DATE://日期--扩展类型(字符型)
            result = getDateHTML(extFieldId, extFieldName, extInfoId, extTypeId, extShowId, maxLength, cssClass, cssStyle, extInfoVal,isDetail);
            break;
        case EXT_SHOW_TEXT://文本域--扩展类型(字符型)
            cssClass = "inputtextarea";
            result = getTextHTML(extFieldId, extFieldName, extInfoId, extTypeId, extShowId, maxLength, cssClass, cssStyle, rows, extInfoVal,isDetail);
            break;
        case EXT_SHOW_UPLOAD://上传附件--扩展类型(字符型)
            result = getUploadHTML(extFieldId, extFieldName, extInfoId, extTypeId, extShowId, maxLength, cssClass, cssStyle, extInfoVal,isDetail);
            break;
        default:
            break;
        }
        return result;
    }
    
    /**
     * @param extFieldId
     * @return get detail html
     */
    public String getDetailHTML(String extFieldId, String extFieldName, String extInfoId, int extTypeId, int extShowId, String maxLength, String cssClass, String cssStyle, String val){
        // Emits only the two hidden marker inputs followed by the raw value as plain text; there
        // is no editable control, so ext_field_<id> is not posted for this field.
        String result = "";
        boolean isNumber = false;
        String ime = "";
        String onpropertychange = "";
        if(extTypeId==EXT_TYPE_INT || extTypeId==EXT_TYPE_DOUBLE){
            isNumber = true;
            onpropertychange = "onpropertychange=\"changeExt(this,'double',false);\"";
            if(extTypeId==EXT_TYPE_INT){
                onpropertychange = "onpropertychange=\"changeExt(this,'integer',false);\"";
            }
            ime = "ime-mode:disabled;";
        }
        // saveExtFieldInfos treats the presence of ext_field_type_<id> as the sign that the field
        // was on the form, and reads ext_field_show_<id> to recognise checkboxes.
        result += "<input type='hidden' name='ext_field_type_"+extFieldId+"' value='"+extTypeId+"'>";
        result += "<input type='hidden' name='ext_field_show_"+extFieldId+"' value='"+extShowId+"'>";
        result += val;
        return result;
    }
    
    /**
     * @param extFieldId
     * @return get input html
     */
    public String getInputHTML(String extFieldId, String extFieldName, String extInfoId, int extTypeId, int extShowId, String maxLength, String cssClass, String cssStyle, String val,String isDetail){
        String result = "";
        // For numeric types a whir-options attribute carries the vtype names used for client-side
        // checks: p_integer_e for integers and decimal for floating point.
        String whir_options = "";//input 元素默认为空--为整形、浮点型时开启校验
        if(extTypeId==EXT_TYPE_INT || extTypeId==EXT_TYPE_DOUBLE){//数字或者浮点型(整形数字、浮点数字)
            whir_options = "whir-options=\"vtype:['p_integer_e','spechar3']\"";
            if(extTypeId==EXT_TYPE_DOUBLE){//浮点数字
                whir_options = "whir-options=\"vtype:['decimal','spechar3']\"";
            }
        }
        
        result += "<input type='hidden' name='ext_field_type_"+extFieldId+"' value='"+extTypeId+"'>";
        result += "<input type='hidden' name='ext_field_show_"+extFieldId+"' value='"+extShowId+"'>";
        //isDetail为空时输出可编辑控件,否则只显示值
        if("".equals(isDetail)){
            // readonly still lets the browser submit the value, so a non-modifiable text input
            // posts back its current value.
            result += "<input type='text' id='ext_field_"+extFieldId+"' name='ext_field_"+extFieldId+"' class='inputText' style='"+cssStyle+"' maxlength='"+maxLength+"' "+whir_options+" value='"+val+"' "+(canModify?"":"readonly")+">";
        }else{
            result += val;
        }
        return result;
    }
    
    /**
     * @param extFieldId
     * @return get radio html
     */
    public String getRadioHTML(String extFieldId, String extFieldName, String extFieldDefaultValue, String extInfoId, int extTypeId, int extShowId, String maxLength, String cssClass, String cssStyle, String val,String isDetail){
        String result = "";
        // Without configured options nothing is emitted, not even the hidden markers, so
        // saveExtFieldInfos skips this field on submit.
        if(!isEmpty(extFieldDefaultValue)){
            result += "<input type='hidden' name='ext_field_type_"+extFieldId+"' value='"+extTypeId+"'>";
            result += "<input type='hidden' name='ext_field_show_"+extFieldId+"' value='"+extShowId+"'>";
            //isDetail为空时输出可编辑控件,否则只显示值
            if("".equals(isDetail)){
                // Options come from the default value split on ';': "Yes;No" gives two radio
                // buttons, and the one equal to the stored value is checked.
                String[] values = extFieldDefaultValue.split(";");
                if(values!=null && values.length>0){
                    for(int i=0; i<values.length; i++){
                        // Disabled controls are not submitted by browsers, so when canModify is
                        // false no ext_field_<id> value is posted for this field.
                        result += "<input type='radio' name='ext_field_"+extFieldId+"' value='"+values[i]+"' "+((canModify)?"":" disabled='disabled' ")+(values[i].equals(val)?"checked":"")+">"+values[i]+"&nbsp;";
                    }
                }
            }else{
                result += val;
            }
        }
        return result;
    }
    
    /**
     * @param extFieldId
     * @return get checkbox html
     */
    public String getCheckboxHTML(String extFieldId, String extFieldName, String extFieldDefaultValue, String extInfoId, int extTypeId, int extShowId, String maxLength, String cssClass, String cssStyle, String val,String isDetail){
        String result = "";
        if(!isEmpty(extFieldDefaultValue)){
            result += "<input type='hidden' name='ext_field_type_"+extFieldId+"' value='"+extTypeId+"'>";
            result += "<input type='hidden' name='ext_field_show_"+extFieldId+"' value='"+extShowId+"'>";
            //isDetail为空时输出可编辑控件,否则只显示值
            if("".equals(isDetail)){
                String[] values = extFieldDefaultValue.split(";");
                if(values!=null && values.length>0){
                    for(int i=0; i<values.length; i++){
                        // Empty entries, for example from a trailing ';', produce no checkbox.
                        if(!isEmpty(values[i])){
                            // The stored value is the ';'-joined list built by saveExtFieldInfos;
                            // wrapping both sides in ';' avoids partial matches, since ";A;BC;"
                            // contains ";BC;" but not ";B;".
                            result += "<input type='checkbox' name='ext_field_"+extFieldId+"' value='"+values[i]+"' "+((canModify)?"":" disabled='disabled' ")+(new StringBuilder(";").append(val).append(";").toString().indexOf(new StringBuilder(";").append(values[i]).append(";").toString())>-1?"checked":"")+">"+values[i]+"&nbsp;";
                        }
                    }
                }
            }else{
                result += val;
            }
        }
        return result;
    }
    
    /**
     * @param extFieldId
     * @return get select html
     */
    public String getSelectHTML(String extFieldId, String extFieldName, String extFieldDefaultValue, String extInfoId, int extTypeId, int extShowId, String maxLength, String cssClass, String cssStyle, String val,String isDetail){
        String result = "";
        // Unlike radio and checkbox, the hidden markers are emitted even when no options are
        // configured.
        result += "<input type='hidden' name='ext_field_type_"+extFieldId+"' value='"+extTypeId+"'>";
        result += "<input type='hidden' name='ext_field_show_"+extFieldId+"' value='"+extShowId+"'>";
        //isDetail为空时输出可编辑控件,否则只显示值
        if("".equals(isDetail)){
            result += "<select class=\"selectlist\"  name='ext_field_"+extFieldId+"' style='"+cssStyle+"' "+((canModify)?"":" disabled='disabled' ")+">";
            // The leading empty option posts "" when nothing is chosen.
            result += "<option value=''>--请选择--</option>";
            if(!isEmpty(extFieldDefaultValue)){
                String[] values = extFieldDefaultValue.split(";");
                for(int i=0; i<values.length; i++){
                    result += "<option value='"+values[i]+"' "+(values[i].equals(val)?"selected":"")+">"+values[i]+"</option>";
                }
            }
            result += "</select>";
        }else{
            result += val;
        }
        return result;
    }
    
    /**
     * @param extFieldId
     * @return get date html
     */
    public String getDateHTML(String extFieldId, String extFieldName, String extInfoId, int extTypeId, int extShowId, String maxLength, String cssClass, String cssStyle, String val,String isDetail){
        // Slashes are turned into dashes so older slash-form values show in the yyyy-MM-dd form
        // the picker uses.
        if(!isEmpty(val)){
            val = val.replaceAll("/", "-");
        }
        String result = "";
        result += "<input type='hidden' name='ext_field_type_"+extFieldId+"' value='"+extTypeId+"'>";
        result += "<input type='hidden' name='ext_field_show_"+extFieldId+"' value='"+extShowId+"'>";
        //isDetail为空时输出可编辑控件,否则只显示值
        if("".equals(isDetail)){
            String readonly = "";
            if(!canModify){
                readonly = " readonly=\"true\" ";
            }
            // The focus handler opens WdatePicker with format yyyy-MM-dd and readOnly:true;
            // setExtInfoPO later turns the dashes back into slashes for parsing.
            result += "<input type=\"text\""+ readonly +" value=\""+val+"\"name=\"ext_field_"+extFieldId+"\"  class=\"Wdate whir_datebox\"  onFocus=\"WdatePicker({dateFmt:'yyyy-MM-dd',readOnly:true})\" >";
        }else{
            result += val;
        }
        return result;
    }

    /**
     * @param extFieldId
     * @return get text html
     */
    public String getTextHTML(String extFieldId, String extFieldName, String extInfoId, int extTypeId, int extShowId, String maxLength, String cssClass, String cssStyle, int rows, String val,String isDetail){
        String result = "";
        // Text areas also post their maximum length in an extra hidden input.
        result += "<input type='hidden' name='ext_field_type_"+extFieldId+"' value='"+extTypeId+"'>";
        result += "<input type='hidden' name='ext_field_show_"+extFieldId+"' value='"+extShowId+"'>";
        result += "<input type='hidden' name='ext_field_maxlength_"+extFieldId+"' value='"+maxLength+"'>";
        
        String whir_options = "";
        // With an empty maximum length no length rule is added to whir-options.
        if(!maxLength.equals("")){
            whir_options = "whir-options=\"vtype:[{'maxLength':"+maxLength+"}]\"";
        }
        
        //isDetail为空时输出可编辑控件,否则只显示值
        if("".equals(isDetail)){
            // The stored text goes through escapeHtmlTags so angle brackets show literally instead
            // of being parsed as markup, which also keeps a stored closing tag from ending the
            // textarea.
            result += "<textarea id='ext_field_"+extFieldId+"' name='ext_field_"+extFieldId+"' class='inputTextarea' style='"+cssStyle+"' rows='"+rows+"' maxlength='"+maxLength+"' "+whir_options+" "+(canModify?"":"readonly")+">"+escapeHtmlTags(val)+"</textarea>";
        }else{
            result += escapeHtmlTags(val);
        }
        return result;
    }
    
    //HTML输出时转义尖括号
    private String escapeHtmlTags(String value){
        // Only angle brackets are replaced; ampersands and quotes pass through unchanged, and null
        // is returned as null.
        return value == null ? null : value.replace("<", "&lt;").replace(">", "&gt;");
    }
    
    /**
     * @param extFieldId
     * @return get upload html
     */
    public String getUploadHTML(String extFieldId, String extFieldName, String extInfoId, int extTypeId, int extShowId, String maxLength, String cssClass, String cssStyle, String val,String isDetail){
        String result = "";
        // Only this builder also gives the hidden markers ids, besides names.
        result += "<input type='hidden' id='ext_field_type_"+extFieldId+"' name='ext_field_type_"+extFieldId+"' value='"+extTypeId+"'>";
        result += "<input type='hidden' id='ext_field_show_"+extFieldId+"' name='ext_field_show_"+extFieldId+"' value='"+extShowId+"'>";
        // The stored value has the form "save1,save2,;file1,file2,": the part before ';' holds
        // saved names and the part after it real names, with commas turned into '|'. For
        // "a.doc,b.doc,;A.doc,B.doc," this gives sval "a.doc|b.doc" and fval "A.doc|B.doc"; a
        // value without ';' gives empty strings.
        String fval = (val!=null && val.split(";").length>=2) ? val.split(";")[1].replaceAll(",","|") : "";
        String sval = (val!=null && val.split(";").length>=2) ? val.split(";")[0].replaceAll(",","|") : "";
        if(fval.endsWith("|")){
            fval = fval.substring(0, fval.length()-1);
        }
        if(sval.endsWith("|")){
            sval = sval.substring(0, sval.length()-1);
        }
        // These two hidden inputs use double-quoted values, unlike the single-quoted ones above.
        result += "<input type='hidden' id='ext_field_"+extFieldId+"_fileName' name='ext_field_"+extFieldId+"_fileName' value=\""+fval+"\">";
        result += "<input type='hidden' id='ext_field_"+extFieldId+"_saveName' name='ext_field_"+extFieldId+"_saveName' value=\""+sval+"\">";
        // This local String hides the boolean field of the same name; upload editability depends
        // only on isDetail, not on canModify.
        String canModify = "yes";
        if(!"".equals(isDetail)){
            canModify = "no";
        }
        // The iframe URL carries the upload directory, the ids of the two hidden inputs and the
        // yes/no flag as query parameters; %23 is the URL-encoded '#'.
        result += "<iframe  name='u_"+extFieldId+"' id='u_"+extFieldId+"' src='"+rootPath+"/public/upload/uploadify/upload_include.jsp?accessType=iframe&dir=extension&uniqueId=u_"+extFieldId+"&realFileNameInputId=ext_field_"+extFieldId+"_fileName&saveFileNameInputId=ext_field_"+extFieldId+"_saveName&canModify="+canModify+"&style=body{background-color:%23f7f7f7;height:30px;}' scrolling='no' border='0' frameborder='0' width='100%' height='30' ></iframe> ";
        return result;
    }
    
    //按显示方式和字段类型将值放入扩展信息对象
    private ExtensionInfoPO setExtInfoPO(Long extInfoId, Long extFieldId, int extTypeId, int extShowId, String extInfoVal){
        // Picks the storage slot with the same precedence getExtFieldInfoValue uses to read it
        // back: date display, then text area display, then type.
        ExtensionInfoPO po = new ExtensionInfoPO();
        po.setExtFieldId(extFieldId);
        po.setExtInfoId(extInfoId);
        if(extShowId==EXT_SHOW_DATE){//日期--扩展类型(字符型)
            if(!isEmpty(extInfoVal)){
                // Date(String) parses the slash form, so dashes are replaced first; an unparseable
                // text throws IllegalArgumentException to the caller.
                po.setExtInfoDateVal(new Date(extInfoVal.replaceAll("-", "/")));
            }
        } else if(extShowId==EXT_SHOW_TEXT){//文本域--扩展类型(字符型)
            po.setExtInfoClobVal(extInfoVal);
        } else {
            if(extTypeId==EXT_TYPE_INT){
                if(!isEmpty(extInfoVal)){
                    // Non-numeric input throws NumberFormatException; empty input leaves the slot
                    // null.
                    po.setExtInfoIntVal(new Long(extInfoVal));
                }
            } else if(extTypeId==EXT_TYPE_DOUBLE){
                if(!isEmpty(extInfoVal)){
                    po.setExtInfoDoubleVal(new Double(extInfoVal));
                }
            } else{
                // The string slot receives the value as given, including "" or null.
                po.setExtInfoStringVal(extInfoVal);
            }
        }
        return po;
    }
    
    /**
     * @param extTableId
     * @return get extensionfield list
     */
    public List getExtFieldList2(String extTableId, String domainId){
        // Same definition query as the first one in getExtFieldList, but it leaves the render
        // state and the value cache untouched.
        String select = "select po ";
        String from = " from com.cytenia.ezoffice.extension.po.ExtensionFieldPO po ";
        String where = " where po.domainId="+domainId;
        where += " and po.extTable.extTableId='"+escapeSqlValue(extTableId)+"'";
        where += " order by po.extFieldSort, po.extFieldId";
        List result = null;
        EJBProxy ejbProxy;
        ParameterGenerator pg = new ParameterGenerator(3);
        try{
            ejbProxy = new ExtensionEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(select, String.class);
            pg.put(from, String.class);
            pg.put(where, String.class);
            result = (List) ejbProxy.invoke("getResultList", pg.getParameters());
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(EJB_NAME+" getResultList Exception:"+ex.getMessage());
        } finally {
        }
        return result;
    }
    
    public boolean saveExtFieldInfos(String extInfoId, HttpServletRequest request){
        // The session must hold a domainId attribute, otherwise toString throws; the table comes
        // from the extTableId request parameter.
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId").toString();
        String extTableId = request.getParameter("extTableId");
        //对应表单主表字段值更新
        /**
         * 把额外字段信息加到数据表中update，信息表insert
         * update table po.extTable.extTableId set extFieldId={value}
         */
        String updateFieldsSql = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Walks every definition of the table and builds, in the same pass, the value rows for the
        // bean and the SET list for the owning table.
        List extFieldList = getExtFieldList2(extTableId, domainId);
        if(extFieldList!=null && extFieldList.size()>0){
            int ext_field_count = extFieldList.size();
            String databaseType = SystemCommon.getDatabaseType();
            String prefix_n = "";//sqlserver下字符串常量加N前缀,按Unicode处理
            if(databaseType.indexOf("sqlserver")>=0){
                prefix_n = "N";
            }
            // Primary key and table are reassigned on every field; all definitions come from the
            // same table query, so the last assignment stands for all.
            String primaryKey = "";//根据字段名称获取主表字段值
            String primaryTable = extTableId;
            List list = new ArrayList();
            for(int ii=0; ii<ext_field_count; ii++){
                ExtensionFieldPO extFieldPO = (ExtensionFieldPO) extFieldList.get(ii);
                ExtensionTypePO extTypePO = extFieldPO.getExtType();
                ExtensionShowPO extShowPO = extFieldPO.getExtShow();
                ExtensionTablePO extTablePO = extFieldPO.getExtTable();
                primaryKey = extTablePO.getExtTablePrimaryKey();
                primaryTable = extTablePO.getExtTableId();
                // Only fields whose hidden type marker was posted are saved; fields absent from
                // the form keep their stored values.
                if(request.getParameter("ext_field_type_"+extFieldPO.getExtFieldId())!=null){
                    String extInfoVal = "";
                    // Checked boxes are joined with ';', so checking A and C gives "A;C", and none
                    // checked gives "".
                    if ((String.valueOf(EXT_SHOW_CHECKBOX)).equals(request.getParameter("ext_field_show_"+extFieldPO.getExtFieldId()))) {
                        String[] checkboxVals = request.getParameterValues("ext_field_"+extFieldPO.getExtFieldId());
                        if(checkboxVals!=null && checkboxVals.length>0){
                            for(int jj=0; jj<checkboxVals.length; jj++){
                                if(jj==0){
                                    extInfoVal = checkboxVals[jj];
                                }else{
                                    extInfoVal += ";"+checkboxVals[jj];
                                }
                            }
                        }
                    } else {
                        extInfoVal = request.getParameter("ext_field_"+extFieldPO.getExtFieldId());
                    }
                    
                    // Upload fields are recognised by their _saveName parameter; the names in
                    // _saveName and _fileName are paired by index.
                    if(request.getParameter("ext_field_"+extFieldPO.getExtFieldId()+"_saveName")!=null){
                        String fileName = request.getParameter("ext_field_"+extFieldPO.getExtFieldId()+"_"+"fileName");
                        String saveName = request.getParameter("ext_field_"+extFieldPO.getExtFieldId()+"_"+"saveName");
                        
                        String[] fileNameArr = fileName.split(";");
                        String[] saveNameArr = saveName.split(";");
                        
                        boolean flag = true;//判断是初始值还是无附件值
                        String saveFileTemp = "";
                        String fileFileTemp = "";
                        
                        for(int k=0;k<saveNameArr.length;k++){
                            // Blank entries and entries equal to "aaaaaa" are skipped; any other
                            // entry marks the field as having attachments.
                            if(saveNameArr[k] != null && !(saveNameArr[k].equals("aaaaaa")) && !(saveNameArr[k].trim().equals(""))){
                                flag = false;//代表有附件
                                saveFileTemp += saveNameArr[k] + ",";
                                fileFileTemp += fileNameArr[k] + ",";
                            }
                        }
                        
                        if(!flag){
                            // The result reads "save1,save2,;file1,file2,", with single quotes
                            // replaced by the full-width apostrophe ＇. Without attachments,
                            // extInfoVal keeps whatever ext_field_<id> posted.
                            extInfoVal = ((saveFileTemp.length() > 0)? saveFileTemp.replaceAll("'", "＇") : "")+";"+((fileFileTemp.length() > 0)? fileFileTemp.replaceAll("'", "＇") : "");//替换单引号--＇
                        }
                        
                        // Doubled commas collapse to one, and an empty result becomes "".
                        extInfoVal = (!isEmpty(extInfoVal)) ? extInfoVal.replaceAll(",,", ",") : "";
                    }
                    
                    // extInfoId must be numeric or new Long throws; setExtInfoPO can also throw on
                    // a bad date or number.
                    ExtensionInfoPO po = setExtInfoPO(new Long(extInfoId), extFieldPO.getExtFieldId(), extTypePO.getExtTypeId(), extShowPO.getExtShowId(), extInfoVal);
                    list.add(po);
                    //根据字段类型不同拼接数据SQL
                    if(extShowPO.getExtShowId().intValue()==EXT_SHOW_DATE){//日期--扩展类型(字符型)
                        if(!isEmpty(extInfoVal)){
                            String tmp = sdf.format(new Date(extInfoVal.replaceAll("-", "/")));
                            updateFieldsSql += extFieldPO.getExtFieldRealName()+"="+prefix_n+"'"+tmp+"',";
                        }
                    } else if(extShowPO.getExtShowId().intValue()==EXT_SHOW_TEXT){//文本域--扩展类型(字符型)
                        // Text areas are always written, even when empty, with quotes doubled by
                        // escapeSqlValue.
                        updateFieldsSql += extFieldPO.getExtFieldRealName()+"="+prefix_n+"'"+escapeSqlValue(extInfoVal)+"',";//文本域可能存在单引号
                    } else {
                        if(extTypePO.getExtTypeId().intValue()==EXT_TYPE_INT){
                            if(!isEmpty(extInfoVal)){
                                // Integers use the Long parsed by setExtInfoPO, so the SQL holds a
                                // plain number.
                                updateFieldsSql += extFieldPO.getExtFieldRealName()+"="+po.getExtInfoIntVal()+",";
                            }
                        } else if(extTypePO.getExtTypeId().intValue()==EXT_TYPE_DOUBLE){
                            // The BigDecimal text of the posted string is preferred over the
                            // Double's text: "12345678.9" stays as it is instead of becoming
                            // "1.23456789E7"; if BigDecimal rejects the input, the Double text is
                            // kept.
                            if(!isEmpty(extInfoVal)){
                            	String tmp = String.valueOf(po.getExtInfoDoubleVal());
                            	try{
                            		tmp = new BigDecimal(extInfoVal).toString();
                            	}catch(Exception e){}
                            	updateFieldsSql += extFieldPO.getExtFieldRealName()+"="+tmp+",";
                            } 
                        } else {
                            //附件值中的单引号已替换,其余值中的单引号转义
                            updateFieldsSql += extFieldPO.getExtFieldRealName()+"="+prefix_n+"'"+escapeSqlValue(extInfoVal)+"',";
                        }
                    }
                }
            }
            
            // Value rows are saved first; the owning table is updated only when the bean returns
            // true.
            boolean result = saveExtFieldInfos(list);
            if(result){
                String tableName = primaryTable;//表名
                //若存在需要更新的字段，则执行更新语句
                if(updateFieldsSql!=null && !"".equals(updateFieldsSql)){
                    //去掉最后一个逗号
                    if(updateFieldsSql.endsWith(",")){
                        // Removes the comma after the last field, e.g. "ext_3='x',ext_4=5,"
                        // becomes "ext_3='x',ext_4=5".
                        updateFieldsSql = updateFieldsSql.substring(0, updateFieldsSql.length()-1);
                    }
                    // For example "update t set ext_3='x',ext_4=5 where id_col = 88", where
                    // extInfoId is the primary key value of the owning record.
                    String updateSql = "update "+tableName+" set "+updateFieldsSql+" where "+primaryKey+" = "+extInfoId;
                    DbOpt dbopt = null;
                    try {
                        dbopt = new DbOpt();
                        dbopt.executeUpdate(updateSql);
                        dbopt.close();
                    } catch (Exception e) {
                        // A failed UPDATE is printed with its SQL but does not change the returned
                        // result, which reflects only the bean save.
                        System.out.println("-------------------------------"+updateSql);
                        e.printStackTrace();
                    } finally {
                        try {
                            dbopt.close();
                        } catch (SQLException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
            return result;
        }
        // A table without extension fields counts as saved without any database work.
        return true;
    }
    
    //SQL字符串值中的单引号转义
    private String escapeSqlValue(String value){
        // Single quotes are doubled, so it's becomes it''s inside a SQL literal; null is returned
        // as null.
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * @param extTableId
     * @param extInfoIds
     * @return get extInfo list
     */
    public List getExtFieldListValues(String extTableId, String extInfoIds, String domainId){
        // Each result row is an Object[] of value row, field name, type id and display id; text
        // area and upload fields are excluded because they are not shown in lists.
        String select = "select po,b.extFieldName,b.extType.extTypeId,b.extShow.extShowId ";
        String from = " from com.cytenia.ezoffice.extension.po.ExtensionInfoPO po, com.cytenia.ezoffice.extension.po.ExtensionFieldPO b ";
        String where = " where po.extFieldId = b.extFieldId ";
        where += " and b.domainId="+domainId;
        where += " and b.extTable.extTableId='"+escapeSqlValue(extTableId)+"' ";
        where += " and b.extType.extTypeId!="+EXT_TYPE_TEXT+" ";//排除文本域字段
        where += " and b.extShow.extShowId!="+EXT_SHOW_UPLOAD+" ";//排除附件扩展字段
        where += " and po.extInfoId in ("+extInfoIds+") ";
        where += " order by b.extFieldSort, po.extFieldId";
        // The full extInfoIds string is placed inside the IN list, while setExtFieldListValues
        // drops its first three characters, so callers must pass a string that works in both
        // places.
        List result = null;
        EJBProxy ejbProxy;
        ParameterGenerator pg = new ParameterGenerator(3);
        try{
            ejbProxy = new ExtensionEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(select, String.class);
            pg.put(from, String.class);
            pg.put(where, String.class);
            result = (List) ejbProxy.invoke("getResultList", pg.getParameters());
            
            // Turns the raw rows into one name-to-value map per record id.
            result = setExtFieldListValues(extTableId, extInfoIds, domainId, result);//组装扩展字段和值
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(EJB_NAME+" getResultList Exception:"+ex.getMessage());
        } finally {
        }
        return result;
    }
    
    /**
     * @param extTableId
     * @return get extensionfield list
     */
    public List getExtFieldList3(String extTableId, String domainId){
        // Applies the same text area and upload exclusions as getExtFieldListValues, so the map
        // keys match the fields that can have values.
        String select = "select po ";
        String from = " from com.cytenia.ezoffice.extension.po.ExtensionFieldPO po ";
        String where = " where po.domainId="+domainId;
        where += " and po.extTable.extTableId='"+escapeSqlValue(extTableId)+"'";
        where += " and po.extType.extTypeId!="+EXT_TYPE_TEXT+" ";//排除文本域字段
        where += " and po.extShow.extShowId!="+EXT_SHOW_UPLOAD+" ";//排除附件扩展字段
        where += " order by po.extFieldSort, po.extFieldId";
        List result = null;
        EJBProxy ejbProxy;
        ParameterGenerator pg = new ParameterGenerator(3);
        try{
            ejbProxy = new ExtensionEJBProxy(EJB_NAME, EJB_LOCAL_NAME, EJB_HOME_CLASS);
            pg.put(select, String.class);
            pg.put(from, String.class);
            pg.put(where, String.class);
            result = (List) ejbProxy.invoke("getResultList", pg.getParameters());
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(EJB_NAME+" getResultList Exception:"+ex.getMessage());
        } finally {
        }
        return result;
    }
    
    /**
     * @param list
     * @return get and set extField value into map object
     */
    private List setExtFieldListValues(String extTableId, String extInfoIds, String domainId, List result){
        // Returns one map per id in extInfoIds order, each mapping every listed field's display
        // name to its value or "".
        List ret = new ArrayList();
        // The first three characters are dropped and the rest is split on commas: a remainder of
        // "12,15" yields records 12 and 15. A string shorter than three characters throws.
        String temp_extInfoIds = extInfoIds.substring(3);
        if(!isEmpty(temp_extInfoIds)){
            String[] temp = temp_extInfoIds.split(",");
            List list = getExtFieldList3(extTableId, domainId);
            if(temp!=null && temp.length>0){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                for(int i=0; i<temp.length; i++){
                    String id = temp[i];
                    Map fieldList = new HashMap(0);
                    if(list!=null && list.size()>0){
                        for(int j=0; j<list.size(); j++){
                            ExtensionFieldPO field = (ExtensionFieldPO) list.get(j);
                            
                            // Every field starts as "", so all maps have the same keys; keys are
                            // display names, so two fields with the same name share one key.
                            fieldList.put(field.getExtFieldName(), "");
                            
                            if(result!=null && result.size()>0){
                                // All result rows are scanned for every field of every record, so
                                // the work grows as records times fields times rows.
                                for(int k=0; k<result.size(); k++){
                                    Object[] obj = (Object[]) result.get(k);
                                    ExtensionInfoPO info = (ExtensionInfoPO) obj[0];
                                    int extTypeId = Integer.parseInt(obj[2].toString());
                                    int extShowId = Integer.parseInt(obj[3].toString());
                                    
                                    // Field and record ids are compared as strings, so the ids
                                    // parsed from extInfoIds must match the stored ids exactly,
                                    // without spaces.
                                    if(field.getExtFieldId().toString().equals(info.getExtFieldId().toString()) && info.getExtInfoId().toString().equals(id)){
                                        String val = "";
                                        if(extShowId==EXT_SHOW_DATE){
                                            val = (info.getExtInfoDateVal()!=null) ? sdf.format(info.getExtInfoDateVal()) : "";
                                        } else if(extShowId==EXT_SHOW_TEXT){
                                            val = (info.getExtInfoClobVal()!=null) ? info.getExtInfoClobVal() : "";
                                        } else {
                                            if(extTypeId==EXT_TYPE_INT){
                                                val = (info.getExtInfoIntVal()!=null) ? info.getExtInfoIntVal().toString() : "";
                                            } else if(extTypeId==EXT_TYPE_DOUBLE){
                                                String doubleVal = "";
                                                if(info.getExtInfoDoubleVal()!=null){
                                                	try{
                                                		// Trailing zeros are stripped and no exponent is
                                                		// used: 3.0 gives "3" and 1.0E7 gives "10000000". A
                                                		// failure leaves "".
                                                		doubleVal = BigDecimal.valueOf(info.getExtInfoDoubleVal().doubleValue()).stripTrailingZeros().toPlainString();
                                                	}catch(Exception e){}
                                                }
                                                val = (doubleVal);
                                            } else {
                                                val = (info.getExtInfoStringVal()!=null) ? info.getExtInfoStringVal() : "";
                                            }
                                        }
                                        fieldList.put(field.getExtFieldName(), val);//相应扩展字段名称和对应的扩展字段值
                                    }
                                }
                            }
                        }
                    }
                    // The map is added even when no value was found, so every requested id has an
                    // entry.
                    ret.add(fieldList);
                }
            }
        }
        return ret;
    }
    
    /**
     * @param module
     * @param domainId
     * @param type
     * @return get extField
     */
    public String[][] getExtendFields(String module, String domainId, String type) {
        // Each returned row holds field id, table id, field name, real column name and the table's
        // primary key, in that order, matching the column count of 5.
        String[][] result = null;
        DbOpt dbopt = null;
        
        String sql = "select a.ext_field_id, a.ext_table_id, a.ext_field_name, a.ext_field_realname, b.ext_table_primarykey";
        sql += "  from oa_ext_field a, oa_ext_table b ";
        sql += " where a.ext_table_id=b.ext_table_id ";
        sql += "   and b.ext_module='"+module+"'";
        sql += "   and a.domain_id="+domainId;
        sql += "   and a.ext_show_id!="+EXT_SHOW_UPLOAD;//附件扩展字段排除
        sql += "   and a.ext_type_id!="+EXT_TYPE_TEXT;
        
        // For hrm, type "0" keeps only ORG_EMPLOYEE, type "1" excludes it, and "2" or any other
        // value adds no table filter.
        if("hrm".equals(module)){
            //0-员工表、1-非员工表
            if("0".equals(type)){
                sql += " and a.ext_table_id='ORG_EMPLOYEE'";
            } else if("1".equals(type)){
                sql += " and a.ext_table_id<>'ORG_EMPLOYEE'";
            } else if("2".equals(type)){
                
            }
        }
        
        // Ordered by table sort, then field sort, then id, so fields of one table stay together.
        sql += " order by b.ext_table_sort, a.ext_field_sort, a.ext_field_id";
        
        try {
            dbopt = new DbOpt();
            result = dbopt.executeQueryToStrArr2(sql, 5);
            dbopt.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure whatever was assigned is returned, which is null if the query itself
            // threw.
            return result;
        } finally {
            try {
                dbopt.close();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Null, blank or whitespace-only text and the literal "null" count as empty; other objects are
     * judged by their toString, so a Long 0 is not empty.
     */
    protected boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        String s = null;
        if (!(o instanceof String)) {
            s = o.toString();
        } else {
            s = (String) o;
        }
        if (s == null || s.trim().length() == 0 || "null".equals(s)) {
            return true;
        } else {
            return false;
        }
    }

}
