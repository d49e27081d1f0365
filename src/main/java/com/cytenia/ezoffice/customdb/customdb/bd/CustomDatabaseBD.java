/*
 * Service facade for the custom-database designer: models, tables, fields, the links between
 * tables, and query, list and total settings. Most public methods pack their arguments into a
 * ParameterGenerator and call the method of the same name on the CustomDBEJB bean through
 * CustomDatabaseEJBProxy; any exception is printed, logged and turned into a default return value.
 * The remaining methods read the metadata tables (ttable, tfield, TLIMIT, TSHOW and others)
 * directly through short-lived DbOpt or JDBC connections, or load persistent objects through the
 * session inherited from HibernateBase. Ids that are spliced into SQL text go through numericId or
 * numericIdList first. getScopeWhere and getNewQueryFieldHTML build a SQL WHERE fragment and
 * query-form HTML for their callers.
 */
package com.cytenia.ezoffice.customdb.customdb.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.ezoffice.customdb.common.util.CustomDatabaseEJBProxy;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customdb.customdb.ejb.CustomDBEJBBean;
import com.cytenia.ezoffice.customdb.customdb.ejb.CustomDBEJBHome;
import com.cytenia.ezoffice.customdb.customdb.po.FieldPO;
import com.cytenia.ezoffice.customdb.customdb.po.LimitPO;
import com.cytenia.ezoffice.customdb.customdb.po.TablePO;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.org.manager.bd.ManagerBD;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Extends HibernateBase only for begin() and the inherited session field, which the load methods
 * and getSysTableName use; all other methods open their own DbOpt or proxy per call and keep no
 * state between calls.
 */
public class CustomDatabaseBD extends HibernateBase
{
    /**
     * Shared log4j logger for every instance; the EJB wrappers write their failures here as well
     * as to standard error through printStackTrace.
     */
    private static Logger logger = Logger.getLogger(CustomDatabaseBD.class.getName());

    /**
     * Returns the model rows for a domain as a string matrix by forwarding to the bean's
     * one-argument getModelInfo; returns null when the remote call throws.
     */
    public String[][] getModelInfo(String domainid)
    {
        String list[][] = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(domainid, java.lang.String.class);
            // Every wrapper builds a fresh proxy with the same bean name, local name and home
            // interface, so a change to the bean's deployment names has to be repeated in each
            // method.
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            // The bean's reply is cast straight to String[][]; a reply of any other type throws
            // ClassCastException, which the catch below turns into a null result.
            list = (String[][])ejbProxy.invoke("getModelInfo", pg.getParameters());
        }
        catch(Exception e)
        {
            // The failure is written twice, once as a stack trace and once to the log, and is not
            // rethrown, so callers can only detect it by the null return.
            e.printStackTrace();
            logger.error((new StringBuilder("error to getModelInfo information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Creates a model from seven string values, passed in this exact order, which the bean's
     * addModel must match; returns the bean's integer reply, or 0 on any failure.
     */
    public int addModel(String code, String name, String remark, String user, String domainid, String userId, String orgId)
    {
        int success = 0;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(7);
            pg.put(code, java.lang.String.class);
            pg.put(name, java.lang.String.class);
            pg.put(remark, java.lang.String.class);
            pg.put(user, java.lang.String.class);
            pg.put(domainid, java.lang.String.class);
            pg.put(userId, java.lang.String.class);
            pg.put(orgId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            Object obj = ejbProxy.invoke("addModel", pg.getParameters());
            // The reply is read through toString and parseInt, so a null reply or non-numeric text
            // throws here and the method returns the initial 0.
            success = Integer.parseInt(obj.toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to addModel information :")).append(e.getMessage()).toString());
        }
        finally { }
        return success;
    }

    /**
     * Sends the whole id array to the bean's batchDelete as a single String[] argument; returns
     * the bean's count or status as an int, or 0 if the call or the parsing fails.
     */
    public int batchDelete(String modelID[])
    {
        int success = 0;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(modelID, java.lang.String[].class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            Object obj = ejbProxy.invoke("batchDelete", pg.getParameters());
            success = Integer.parseInt(obj.toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to batchDelete information :")).append(e.getMessage()).toString());
        }
        finally { }
        return success;
    }

    /**
     * Same pattern as batchDelete but calls the bean's batchDeleteModel; both stay separate
     * because they forward to different remote methods.
     */
    public int batchDeleteModel(String modelID[])
    {
        int success = 0;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(modelID, java.lang.String[].class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            Object obj = ejbProxy.invoke("batchDeleteModel", pg.getParameters());
            success = Integer.parseInt(obj.toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to batchDeleteModel information :")).append(e.getMessage()).toString());
        }
        finally { }
        return success;
    }

    /**
     * Deletes one model by id through the bean's delSingleModel and returns its parsed int reply,
     * with 0 on failure.
     */
    public int delSingleModel(String modelid)
    {
        int success = 0;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(modelid, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            Object obj = ejbProxy.invoke("delSingleModel", pg.getParameters());
            success = Integer.parseInt(obj.toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to delSingleModel information :")).append(e.getMessage()).toString());
        }
        finally { }
        return success;
    }

    /**
     * Forwards the four values in the order id, name, code, description; the reply is ignored and
     * failures are only logged, so the caller gets no sign of success.
     */
    public void updateModel(String modelid, String modelname, String modelcode, String modeldis)
    {
        try
        {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(modelid, java.lang.String.class);
            pg.put(modelname, java.lang.String.class);
            pg.put(modelcode, java.lang.String.class);
            pg.put(modeldis, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            ejbProxy.invoke("updateModel", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to updateModel information :")).append(e.getMessage()).toString());
        }
    }

    /**
     * Two-argument form of getTableInfo: domain plus a WHERE fragment that the bean applies, as
     * getCustomTables does with a rights filter; returns null on failure.
     */
    public String[][] getTableInfo(String domainid, String where)
    {
        String list[][] = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(domainid, java.lang.String.class);
            // The WHERE text is passed through unchanged; building and checking it is the caller's
            // job, and getCustomTables supplies "1=1" when no filter is needed.
            pg.put(where, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (String[][])ejbProxy.invoke("getTableInfo", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getTableInfo information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Four-argument form; it calls the same remote method name as the two-argument form, and the
     * proxy tells them apart only by the number of String parameters.
     */
    public String[][] getTableInfo(String model, String tabledesname, String domainid, String where)
    {
        String list[][] = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(model, java.lang.String.class);
            pg.put(tabledesname, java.lang.String.class);
            pg.put(domainid, java.lang.String.class);
            pg.put(where, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (String[][])ejbProxy.invoke("getTableInfo", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getTableInfo(String tableid) information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Returns model id/name rows for a domain, filtered by the caller's WHERE text, or null on
     * failure.
     */
    public String[][] getModelIDName(String domainid, String where)
    {
        String list[][] = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(domainid, java.lang.String.class);
            pg.put(where, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (String[][])ejbProxy.invoke("getModelIDName", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // The log text names getTableInfo even though this method is getModelIDName, so search
            // the log for that text when tracing failures here.
            logger.error((new StringBuilder("error to getTableInfo information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Registers a new table definition with thirteen values, including the scope name and id lists
     * that getScopeWhere later matches with LIKE patterns; returns the bean's int reply or 0 on
     * failure.
     */
    public int addTable(String tablecode, String tabledesname, String tablename, String tablemodel, String tablefilepath, String tableowner, String domainid, 
            String userId, String orgId, String scopeNames, String scopeUserIds, String scopeOrgIds, String scopeGroupIds)
    {
        // The starting 1 is always replaced: by the parsed reply on success or by 0 in the catch.
        int success = 1;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(13);
            pg.put(tablecode, java.lang.String.class);
            pg.put(tabledesname, java.lang.String.class);
            pg.put(tablename, java.lang.String.class);
            pg.put(tablemodel, java.lang.String.class);
            pg.put(tablefilepath, java.lang.String.class);
            pg.put(tableowner, java.lang.String.class);
            pg.put(domainid, java.lang.String.class);
            pg.put(userId, java.lang.String.class);
            pg.put(orgId, java.lang.String.class);
            pg.put(scopeNames, java.lang.String.class);
            pg.put(scopeUserIds, java.lang.String.class);
            pg.put(scopeOrgIds, java.lang.String.class);
            pg.put(scopeGroupIds, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            Object obj = ejbProxy.invoke("addTable", pg.getParameters());
            success = Integer.parseInt(obj.toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to addTable information :")).append(e.getMessage()).toString());
            // The failure value is set explicitly here, unlike addModel, which relies on its
            // initial 0.
            success = 0;
        }
        finally { }
        return success;
    }

    /**
     * One-argument getTableName; asks the bean for a table name for the domain, and its String[]
     * overload below calls the same remote name with an array.
     */
    public String getTableName(String domainId)
    {
        // Starts as "" so a failed call returns "", but a null reply from the bean is passed
        // through as null.
        String name = "";
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(domainId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            name = (String)ejbProxy.invoke("getTableName", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getTableName information :")).append(e.getMessage()).toString());
        }
        finally { }
        return name;
    }

    /**
     * Sends the table names as one String[] argument to the bean's batchDeleteTable; the result is
     * discarded and failures are only logged.
     */
    public void batchDeleteTable(String tablename[])
    {
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(tablename, java.lang.String[].class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            ejbProxy.invoke("batchDeleteTable", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to batchDeleteTable information :")).append(e.getMessage()).toString());
        }
    }

    /**
     * Deletes one table by name through the bean's delSignleTable; errors are logged and
     * swallowed.
     */
    public void delSignleTable(String table_name)
    {
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(table_name, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            ejbProxy.invoke("delSignleTable", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to delSignleTable information :")).append(e.getMessage()).toString());
        }
    }

    /**
     * Updates a table definition with ten values in the bean's order, scopes included; returns the
     * parsed reply, or 0 when the call or parsing fails.
     */
    public int updateTable(String table_name, String table_code, String table_desname, String table_model, String table_filepath, String domainId, String scopeNames, 
            String scopeUserIds, String scopeOrgIds, String scopeGroupIds)
    {
        int success = 1;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(10);
            pg.put(table_name, java.lang.String.class);
            pg.put(table_code, java.lang.String.class);
            pg.put(table_desname, java.lang.String.class);
            pg.put(table_model, java.lang.String.class);
            pg.put(table_filepath, java.lang.String.class);
            pg.put(domainId, java.lang.String.class);
            pg.put(scopeNames, java.lang.String.class);
            pg.put(scopeUserIds, java.lang.String.class);
            pg.put(scopeOrgIds, java.lang.String.class);
            pg.put(scopeGroupIds, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            Object obj = ejbProxy.invoke("updateTable", pg.getParameters());
            success = Integer.parseInt(obj.toString());
        }
        catch(Exception e)
        {
            // Set before logging so the caller sees 0 even if logging fails.
            success = 0;
            e.printStackTrace();
            logger.error((new StringBuilder("error to updateTable information :")).append(e.getMessage()).toString());
        }
        finally { }
        return success;
    }

    /**
     * Returns the field rows of one table within a domain, or null when the call fails.
     */
    public String[][] getFieldInfo(String tableid, String domainid)
    {
        String list[][] = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(tableid, java.lang.String.class);
            pg.put(domainid, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (String[][])ejbProxy.invoke("getFieldInfo", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getFieldInfo(String tableid) information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Removes several columns from one table: the table name comes first and the field names
     * travel as one String[] argument.
     */
    public void batchDeleteField(String tablename, String fieldname[])
    {
        try
        {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(tablename, java.lang.String.class);
            pg.put(fieldname, java.lang.String[].class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            ejbProxy.invoke("batchDeleteField", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to batchDeleteField information :")).append(e.getMessage()).toString());
        }
    }

    /**
     * Single-field form of batchDeleteField that calls the bean's delSignleField; errors are
     * logged only.
     */
    public void delSignleField(String tablename, String fieldname)
    {
        try
        {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(tablename, java.lang.String.class);
            pg.put(fieldname, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            ejbProxy.invoke("delSignleField", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to delSignleField information :")).append(e.getMessage()).toString());
        }
    }

    /**
     * Thirteen-argument updateField, which also sends the decimal count and the system attribute;
     * the proxy chooses the remote overload from the count of String parameters.
     */
    public int updateField(String fieldname, String fieldnull, String fielddefault, String fielddes, String fieldindex, String fieldupdata, 
            String fielddesname, String fieldcode, String fieldlen, String tableid, String fieldonly, String fieldDecnum, 
            String sysAttr)
    {
        int success = 1;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(13);
            pg.put(fieldname, java.lang.String.class);
            pg.put(fieldnull, java.lang.String.class);
            pg.put(fielddefault, java.lang.String.class);
            pg.put(fielddes, java.lang.String.class);
            pg.put(fieldindex, java.lang.String.class);
            pg.put(fieldupdata, java.lang.String.class);
            pg.put(fielddesname, java.lang.String.class);
            pg.put(fieldcode, java.lang.String.class);
            pg.put(fieldlen, java.lang.String.class);
            pg.put(tableid, java.lang.String.class);
            pg.put(fieldonly, java.lang.String.class);
            pg.put(fieldDecnum, java.lang.String.class);
            pg.put(sysAttr, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            Object obj = ejbProxy.invoke("updateField", pg.getParameters());
            success = Integer.parseInt(obj.toString());
        }
        catch(Exception e)
        {
            success = 0;
            e.printStackTrace();
            logger.error((new StringBuilder("error to updateField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return success;
    }

    /**
     * Eleven-argument updateField, without the decimal count and system attribute; otherwise
     * identical to the longer form, including the 0 returned on failure.
     */
    public int updateField(String fieldname, String fieldnull, String fielddefault, String fielddes, String fieldindex, String fieldupdata, 
            String fielddesname, String fieldcode, String fieldlen, String tableid, String fieldonly)
    {
        int success = 1;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(11);
            pg.put(fieldname, java.lang.String.class);
            pg.put(fieldnull, java.lang.String.class);
            pg.put(fielddefault, java.lang.String.class);
            pg.put(fielddes, java.lang.String.class);
            pg.put(fieldindex, java.lang.String.class);
            pg.put(fieldupdata, java.lang.String.class);
            pg.put(fielddesname, java.lang.String.class);
            pg.put(fieldcode, java.lang.String.class);
            pg.put(fieldlen, java.lang.String.class);
            pg.put(tableid, java.lang.String.class);
            pg.put(fieldonly, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            Object obj = ejbProxy.invoke("updateField", pg.getParameters());
            success = Integer.parseInt(obj.toString());
        }
        catch(Exception e)
        {
            success = 0;
            e.printStackTrace();
            logger.error((new StringBuilder("error to updateField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return success;
    }

    /**
     * Eighteen-argument addField, with the decimal count last; every value must sit in the bean's
     * parameter order because only their positions and types identify them.
     */
    public int addField(String fieldtypeid, String tableid, String tablename, String modelid, String fielddesname, String fieldcode, 
            String fieldname, String fieldtype, String fieldlen, String fieldnull, String fielddefault, String fielddes, 
            String fieldonly, String fieldindex, String fieldupdata, String fieldowner, String domainid, String fieldDecnum)
    {
        int success = 1;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(18);
            pg.put(fieldtypeid, java.lang.String.class);
            pg.put(tableid, java.lang.String.class);
            pg.put(tablename, java.lang.String.class);
            pg.put(modelid, java.lang.String.class);
            pg.put(fielddesname, java.lang.String.class);
            pg.put(fieldcode, java.lang.String.class);
            pg.put(fieldname, java.lang.String.class);
            pg.put(fieldtype, java.lang.String.class);
            pg.put(fieldlen, java.lang.String.class);
            pg.put(fieldnull, java.lang.String.class);
            pg.put(fielddefault, java.lang.String.class);
            pg.put(fielddes, java.lang.String.class);
            pg.put(fieldonly, java.lang.String.class);
            pg.put(fieldindex, java.lang.String.class);
            pg.put(fieldupdata, java.lang.String.class);
            pg.put(fieldowner, java.lang.String.class);
            pg.put(domainid, java.lang.String.class);
            pg.put(fieldDecnum, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            Object obj = ejbProxy.invoke("addField", pg.getParameters());
            success = Integer.parseInt(obj.toString());
        }
        catch(Exception e)
        {
            success = 0;
            e.printStackTrace();
            logger.error((new StringBuilder("error to addField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return success;
    }

    /**
     * Seventeen-argument addField, the same call without the decimal count; returns the parsed
     * reply or 0.
     */
    public int addField(String fieldtypeid, String tableid, String tablename, String modelid, String fielddesname, String fieldcode, 
            String fieldname, String fieldtype, String fieldlen, String fieldnull, String fielddefault, String fielddes, 
            String fieldonly, String fieldindex, String fieldupdata, String fieldowner, String domainid)
    {
        int success = 1;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(17);
            pg.put(fieldtypeid, java.lang.String.class);
            pg.put(tableid, java.lang.String.class);
            pg.put(tablename, java.lang.String.class);
            pg.put(modelid, java.lang.String.class);
            pg.put(fielddesname, java.lang.String.class);
            pg.put(fieldcode, java.lang.String.class);
            pg.put(fieldname, java.lang.String.class);
            pg.put(fieldtype, java.lang.String.class);
            pg.put(fieldlen, java.lang.String.class);
            pg.put(fieldnull, java.lang.String.class);
            pg.put(fielddefault, java.lang.String.class);
            pg.put(fielddes, java.lang.String.class);
            pg.put(fieldonly, java.lang.String.class);
            pg.put(fieldindex, java.lang.String.class);
            pg.put(fieldupdata, java.lang.String.class);
            pg.put(fieldowner, java.lang.String.class);
            pg.put(domainid, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            Object obj = ejbProxy.invoke("addField", pg.getParameters());
            success = Integer.parseInt(obj.toString());
        }
        catch(Exception e)
        {
            success = 0;
            e.printStackTrace();
            logger.error((new StringBuilder("error to addField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return success;
    }

    /**
     * Returns the bean's generated field name for a domain; "" on failure, or null if the bean
     * replies null.
     */
    public String getFieldName(String domainId)
    {
        String name = "";
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(domainId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            name = (String)ejbProxy.invoke("getFieldName", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getFieldName information :")).append(e.getMessage()).toString());
        }
        return name;
    }

    /**
     * Fetches the field-type rows, which need no arguments; returns null on failure.
     */
    public String[][] getType()
    {
        String list[][] = null;
        try
        {
            // A generator sized 0 gives an empty parameter list, so the call matches the bean's
            // no-argument getType.
            ParameterGenerator pg = new ParameterGenerator(0);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (String[][])ejbProxy.invoke("getType", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getType information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Looks up the model id of a table; stays null both on failure and when the bean returns null.
     */
    public String getModelid(String tableid)
    {
        String modelid = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(tableid, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            modelid = (String)ejbProxy.invoke("getModelid", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getModelid information :")).append(e.getMessage()).toString());
        }
        finally { }
        return modelid;
    }

    /**
     * Sends the selected field names as one String[] argument with the table id to the bean's
     * updateFieldHide; nothing is returned.
     */
    public void updateFieldHide(String fieldname[], String tableId)
    {
        try
        {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(fieldname, java.lang.String[].class);
            pg.put(tableId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            ejbProxy.invoke("updateFieldHide", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to updateFieldHide information :")).append(e.getMessage()).toString());
        }
    }

    /**
     * Returns the link rows for a table in a domain, or null if the call fails.
     */
    public String[][] getAssociateInfo(String tableid, String domainid)
    {
        String list[][] = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(tableid, java.lang.String.class);
            pg.put(domainid, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (String[][])ejbProxy.invoke("getAssociateInfo", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getAssociateInfo information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Deletes several links in one remote call; the ids travel as one String[] argument.
     */
    public void batchDelAssociate(String associateid[])
    {
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(associateid, java.lang.String[].class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            ejbProxy.invoke("batchDelAssociate", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to batchDelAssociate information :")).append(e.getMessage()).toString());
        }
    }

    /**
     * Deletes one link by id; failures are logged and swallowed.
     */
    public void delSignleAssociate(String associateid)
    {
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(associateid, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            ejbProxy.invoke("delSignleAssociate", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to delSignleAssociate information :")).append(e.getMessage()).toString());
        }
    }

    /**
     * Returns the field rows of the given table as the bean reports them under getMainFieldInfo,
     * or null on failure.
     */
    public String[][] getMainFieldInfo(String tableid)
    {
        String list[][] = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(tableid, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (String[][])ejbProxy.invoke("getMainFieldInfo", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getMainFieldInfo information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Returns the candidate primary tables for a domain, used as the other side when links are
     * added; null on failure.
     */
    public String[][] getPryTableInfo(String domainid)
    {
        String list[][] = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(domainid, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (String[][])ejbProxy.invoke("getPryTableInfo", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getPryTableInfo information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Returns candidate primary fields for a domain; the DbOpt-based getPryFieldInfoByTableId and
     * getPryFieldInfoByTableName below narrow this to one table.
     */
    public String[][] getPryFieldInfo(String domainid)
    {
        String list[][] = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(domainid, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (String[][])ejbProxy.invoke("getPryFieldInfo", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getPryFieldInfo information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Adds a link row from seven values: the link's table and field, the primary table and field,
     * the owner and the domain.
     */
    public int addAssociate(String name, String limittable, String limitfield, String limitprytable, String limitpryfield, String limitowner, String domainid)
    {
        // Uses -1 rather than 0 as the failure value, so callers of this method and of
        // updateAssociate have to test for -1.
        int success = -1;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(7);
            pg.put(name, java.lang.String.class);
            pg.put(limittable, java.lang.String.class);
            pg.put(limitfield, java.lang.String.class);
            pg.put(limitprytable, java.lang.String.class);
            pg.put(limitpryfield, java.lang.String.class);
            pg.put(limitowner, java.lang.String.class);
            pg.put(domainid, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            Object obj = ejbProxy.invoke("addAssociate", pg.getParameters());
            success = Integer.parseInt(obj.toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to addAssociate information :")).append(e.getMessage()).toString());
        }
        finally { }
        return success;
    }

    /**
     * Updates a link's field, primary table, primary field and name by link id; returns the parsed
     * reply, or -1 on failure.
     */
    public int updateAssociate(String limitid, String limitfield, String limitprytable, String limitpryfield, String name)
    {
        int success = -1;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(5);
            pg.put(limitid, java.lang.String.class);
            pg.put(limitfield, java.lang.String.class);
            pg.put(limitprytable, java.lang.String.class);
            pg.put(limitpryfield, java.lang.String.class);
            pg.put(name, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            Object obj = ejbProxy.invoke("updateAssociate", pg.getParameters());
            success = Integer.parseInt(obj.toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to updateAssociate information :")).append(e.getMessage()).toString());
        }
        return success;
    }

    /**
     * Returns the display settings of a table's fields for a domain, or null on failure.
     */
    public String[][] getShow(String tableid, String domainid)
    {
        String list[][] = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(tableid, java.lang.String.class);
            pg.put(domainid, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (String[][])ejbProxy.invoke("getShow", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getShow information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Saves field display settings; the first seven values and the percentage go as Strings and
     * the extra values as one String[] argument, nine parameters in all.
     */
    public void setShow(String fieldlist, String fieldwidth, String fieldshow, String fieldvalue, String fieldname, String fieldseq, String tableId, 
            String fieldPercent, String otherParams[])
    {
        try
        {
            ParameterGenerator pg = new ParameterGenerator(9);
            pg.put(fieldlist, java.lang.String.class);
            pg.put(fieldwidth, java.lang.String.class);
            pg.put(fieldshow, java.lang.String.class);
            pg.put(fieldvalue, java.lang.String.class);
            pg.put(fieldname, java.lang.String.class);
            pg.put(fieldseq, java.lang.String.class);
            pg.put(tableId, java.lang.String.class);
            pg.put(fieldPercent, java.lang.String.class);
            // The array goes in last as a single argument of type String[], which the bean's
            // setShow signature has to match.
            pg.put(otherParams, java.lang.String[].class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            ejbProxy.invoke("setShow", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to setShow information :")).append(e.getMessage()).toString());
        }
    }

    /**
     * Returns the bean's rows for the given table and field name, or null on failure.
     */
    public String[][] getCountField(String tableid, String fieldname)
    {
        String list[][] = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(tableid, java.lang.String.class);
            pg.put(fieldname, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (String[][])ejbProxy.invoke("getCountField", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getCountField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Returns the query fields configured for a table; getQueryFieldNoSubTable below reads the
     * same kind of data straight from tfield.
     */
    public String[][] getQueryField(String tableId)
    {
        String list[][] = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(tableId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (String[][])ejbProxy.invoke("getQueryField", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getQueryField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Marks a field as a query field with a query mode; returns the bean's Boolean, or false when
     * the call throws.
     */
    public Boolean addQueryField(String fieldId, String queryMode, String tableId)
    {
        Boolean success = Boolean.valueOf(false);
        try
        {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(fieldId, java.lang.String.class);
            pg.put(queryMode, java.lang.String.class);
            pg.put(tableId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            // A null reply is passed through as null rather than false, so callers should not
            // unbox the result without checking.
            success = (Boolean)ejbProxy.invoke("addQueryField", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to addQueryField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return success;
    }

    /**
     * Changes the query mode of an existing query field; returns the bean's Boolean, or false on
     * failure.
     */
    public Boolean editQueryField(String fieldId, String queryMode)
    {
        Boolean success = Boolean.valueOf(false);
        try
        {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(fieldId, java.lang.String.class);
            pg.put(queryMode, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            success = (Boolean)ejbProxy.invoke("editQueryField", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to editQueryField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return success;
    }

    /**
     * Single-id form; it calls the same remote name as the array form, and the declared class
     * String rather than String[] selects the overload.
     */
    public Boolean delQueryField(String fieldId)
    {
        Boolean success = Boolean.valueOf(false);
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(fieldId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            success = (Boolean)ejbProxy.invoke("delQueryField", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to delQueryField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return success;
    }

    /**
     * Array form of delQueryField that sends every id as one String[] argument.
     */
    public Boolean delQueryField(String fieldId[])
    {
        Boolean success = Boolean.valueOf(false);
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(fieldId, java.lang.String[].class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            success = (Boolean)ejbProxy.invoke("delQueryField", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to delQueryField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return success;
    }

    /**
     * Asks the bean for the query-form HTML of one field; getNewQueryFieldHTML builds such markup
     * locally from TSHOW and TFIELD.
     */
    public String getQueryFieldHTML(String fieldId)
    {
        String html = "";
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(fieldId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            // Calling toString on a null reply throws, so a null from the bean yields "" through
            // the catch.
            html = ejbProxy.invoke("getQueryFieldHTML", pg.getParameters()).toString();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getQueryFieldHTML information :")).append(e.getMessage()).toString());
        }
        finally { }
        return html;
    }

    /**
     * Returns the fields configured for a table's list view, or null on failure.
     */
    public String[][] getListField(String tableId)
    {
        String list[][] = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(tableId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (String[][])ejbProxy.invoke("getListField", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getListField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Returns the fields of a table as the bean's getPageField reports them, or null on failure.
     */
    public String[][] getPageField(String tableId)
    {
        String list[][] = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(tableId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (String[][])ejbProxy.invoke("getPageField", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getPageField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Returns the bean's rows for one table id, or null on failure.
     */
    public String[][] getSingleTable(String tableId)
    {
        String list[][] = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(tableId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (String[][])ejbProxy.invoke("getSingleTable", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getSingleTable information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Sends the field names as one String[] argument with the table id; returns the bean's
     * Boolean, or false on failure.
     */
    public Boolean batchUpdateShow(String fieldname[], String tableId)
    {
        Boolean success = Boolean.valueOf(false);
        try
        {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(fieldname, java.lang.String[].class);
            pg.put(tableId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            success = (Boolean)ejbProxy.invoke("batchUpdateShow", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to batchUpdateShow information :")).append(e.getMessage()).toString());
        }
        finally { }
        return success;
    }

    /**
     * Returns the system mark. The bean's value is used only if it contains "#", and then only the
     * part before the first "#"; otherwise the configured ConfigReader.SYSTEMMARK_MARK is
     * returned.
     */
    public String getSystemMark()
    {
        String type = "0";
        String name = "";
        try
        {
            ParameterGenerator pg = new ParameterGenerator(0);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            name = (String)ejbProxy.invoke("getSystemMark", pg.getParameters());
            // Example: a reply of "ABC#1" sets type to "1" and returns "ABC"; a reply of "ABC", ""
            // or null leaves type at "0", so the configured mark is used.
            if(name != null && !name.equals(""))
            {
                int d = name.indexOf("#");
                if(d != -1)
                {
                    type = "1";
                    name = name.substring(0, d);
                }
            }
            // Runs after the parsing, so a reply without "#" is replaced by the configured mark
            // rather than returned as it is.
            if(type.equals("0"))
            {
                name = "";
                name = ConfigReader.SYSTEMMARK_MARK;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getSystemMark information :")).append(e.getMessage()).toString());
        }
        finally { }
        return name;
    }

    /**
     * Returns the bean's mark code for the domain, or "" on failure.
     */
    public String getMarkCode(String domainId)
    {
        String name = "";
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(domainId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            name = (String)ejbProxy.invoke("getMarkCode", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getMarkCode information :")).append(e.getMessage()).toString());
        }
        finally { }
        return name;
    }

    /**
     * Passes a candidate table code to the bean's duplicate check and returns its string verdict
     * unchanged, or "" if the call fails.
     */
    public String checkMarkCodeSame(String tableCode)
    {
        String result = "";
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(tableCode, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            result = (String)ejbProxy.invoke("checkMarkCodeSame", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to checkMarkCodeSame information :")).append(e.getMessage()).toString());
        }
        finally { }
        return result;
    }

    /**
     * Duplicate check for a physical table name; the meaning of the returned string is defined by
     * the bean, and "" means the call failed.
     */
    public String checkTableNameSame(String tableName)
    {
        String result = "";
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(tableName, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            result = (String)ejbProxy.invoke("checkTableNameSame", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to checkTableNameSame information :")).append(e.getMessage()).toString());
        }
        finally { }
        return result;
    }

    /**
     * Returns the bean's field code for a domain; its log text names getMarkCode, so failures here
     * appear under that label.
     */
    public String getFiledCode(String domainId)
    {
        String name = "";
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(domainId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            name = (String)ejbProxy.invoke("getFiledCode", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getMarkCode information :")).append(e.getMessage()).toString());
        }
        finally { }
        return name;
    }

    /**
     * Duplicate check for a field's display name and column name within one table; returns the
     * bean's string or "" on failure.
     */
    public String checkSame(String fielddesname, String fieldname, String tableid)
    {
        String name = "";
        try
        {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(fielddesname, java.lang.String.class);
            pg.put(fieldname, java.lang.String.class);
            pg.put(tableid, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            name = (String)ejbProxy.invoke("checkSame", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to checkSame information :")).append(e.getMessage()).toString());
        }
        finally { }
        return name;
    }

    /**
     * Returns the bean's list of tables for a table and domain; it starts as an empty ArrayList,
     * so a failure gives an empty list, but a null reply gives null.
     */
    public List getAssociateTable(String tableId, String domainId)
    {
        List list = new ArrayList();
        try
        {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(tableId, java.lang.String.class);
            pg.put(domainId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (List)ejbProxy.invoke("getAssociateTable", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getAssociateTable information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Four-argument add call forwarded to the bean's addAssociateTable; returns its Boolean, or
     * false on failure.
     */
    public Boolean addAssociateTable(String fieldId, String queryMode, String tableId, String domainId)
    {
        Boolean success = Boolean.valueOf(false);
        try
        {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(fieldId, java.lang.String.class);
            pg.put(queryMode, java.lang.String.class);
            pg.put(tableId, java.lang.String.class);
            pg.put(domainId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            success = (Boolean)ejbProxy.invoke("addAssociateTable", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to addAssociateTable information :")).append(e.getMessage()).toString());
        }
        finally { }
        return success;
    }

    /**
     * Returns the bean's total value for a table under a caller-supplied condition; the condition
     * text is not checked here.
     */
    public String getTableTotFieldValue(String tableId, String condition)
    {
        String result = "";
        try
        {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(tableId, java.lang.String.class);
            pg.put(condition, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            result = (String)ejbProxy.invoke("getTableTotFieldValue", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getTableTotFieldValue information :")).append(e.getMessage()).toString());
        }
        finally { }
        return result;
    }

    /**
     * Returns the bean's total-field setting for a table as one string; its log text reads
     * getQueryField.
     */
    public String getTableTotField(String tableId)
    {
        String result = "";
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(tableId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            result = (String)ejbProxy.invoke("getTableTotField", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getQueryField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return result;
    }

    /**
     * Returns the total-field rows of a table as a matrix, or null on failure.
     */
    public String[][] getTotField(String tableId)
    {
        String list[][] = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(tableId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (String[][])ejbProxy.invoke("getTotField", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getQueryField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * List form of the total-field data; an empty list on failure, or null if the bean replies
     * null.
     */
    public List getTotFieldInfo(String tableId)
    {
        List list = new ArrayList();
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(tableId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (List)ejbProxy.invoke("getTotFieldInfo", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getQueryField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Saves the total field of a table; the bean's reply is not read, and the result is 0 when the
     * call returns normally and -1 when it throws.
     */
    public Integer saveTotField(String tableId, String fieldName)
    {
        Integer result = Integer.valueOf("0");
        try
        {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(tableId, java.lang.String.class);
            pg.put(fieldName, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            ejbProxy.invoke("saveTotField", pg.getParameters());
        }
        catch(Exception e)
        {
            result = Integer.valueOf("-1");
            e.printStackTrace();
            logger.error((new StringBuilder("error to getQueryField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return result;
    }

    /**
     * Copies the given tables into the domain under the user and organization; the bean's reply is
     * not read, so the caller gets "" either way and only the log shows a failure.
     */
    public String pasteTable(String tables, String domainId, String userId, String orgId)
    {
        String result = "";
        try
        {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(tables, java.lang.String.class);
            pg.put(domainId, java.lang.String.class);
            pg.put(userId, java.lang.String.class);
            pg.put(orgId, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            ejbProxy.invoke("pasteTable", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getQueryField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return result;
    }

    /**
     * Forwards to the remote method named getModuelName with the ids as one String[] argument;
     * returns its string, or "" on failure.
     */
    public String getModuleName(String moduleId[])
    {
        String result = "";
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(moduleId, java.lang.String[].class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            result = (String)ejbProxy.invoke("getModuelName", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getQueryField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return result;
    }

    /**
     * Array overload of getTableName; same remote name as the one-argument form, told apart by the
     * String[] parameter class.
     */
    public String getTableName(String id[])
    {
        String result = "";
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(id, java.lang.String[].class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            result = (String)ejbProxy.invoke("getTableName", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getQueryField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return result;
    }

    /**
     * Returns the display name that the bean holds for a physical table name, or "" on failure.
     */
    public String getTableDesName(String talbeName)
    {
        String result = "";
        try
        {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(talbeName, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            result = (String)ejbProxy.invoke("getTableDesName", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getQueryField information :")).append(e.getMessage()).toString());
        }
        finally { }
        return result;
    }

    /**
     * Two-argument getModelInfo that adds the caller's WHERE fragment; selected by the two String
     * parameters, and returns null on failure.
     */
    public String[][] getModelInfo(String domainid, String where)
    {
        String list[][] = null;
        try
        {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(domainid, java.lang.String.class);
            pg.put(where, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            list = (String[][])ejbProxy.invoke("getModelInfo", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getModelInfo information :")).append(e.getMessage()).toString());
        }
        finally { }
        return list;
    }

    /**
     * Same signature as getTableTotFieldValue but forwards to the bean's getTableTotFieldValue2;
     * returns "" on failure.
     */
    public String getTableTotFieldValue2(String tableId, String condition)
    {
        String result = "";
        try
        {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(tableId, java.lang.String.class);
            pg.put(condition, java.lang.String.class);
            EJBProxy ejbProxy = new CustomDatabaseEJBProxy("CustomDBEJB", "CustomDBEJBLocal", CustomDBEJBHome.class);
            result = (String)ejbProxy.invoke("getTableTotFieldValue2", pg.getParameters());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("error to getTableTotFieldValue2 information :")).append(e.getMessage()).toString());
        }
        finally { }
        return result;
    }

    /**
     * Lists, through DbOpt, the primary tables that TLIMIT links to the given table, as rows of
     * id, display name and physical name ordered by model and then id.
     */
    public String[][] getForeignTableByTableId(String tableId)
    {
        DbOpt dbopt = null;
        String result[][] = null;
        try
        {
            dbopt = new DbOpt();
            // The id is bound as a parameter; the number 3 is the column count of the returned
            // matrix.
            result = dbopt.executeQueryToStrArr2("select TABLE_ID,TABLE_DESNAME, TABLE_NAME from ttable where table_id in ( select distinct a.LIMIT_PRYTABLE from TLIMIT a where a.LIMIT_TABLE=?) order by table_model, table_id", 3, new Object[] {
                tableId
            });
            dbopt.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("CustomDatabaseBD error on getForeignTableByTableId information:")).append(e.getMessage()).toString());
        }
        finally { }
        // Runs after both the success and the failure path; a failure here only prints a stack
        // trace, and the result is still returned.
        try
        {
            dbopt.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Lists the fields whose FIELD_TYPE is 1000000 or 1000001, which getNewQueryFieldHTML treats
     * as numeric, across all primary tables linked to the given table through TLIMIT.
     */
    public String[][] getForeignTableFieldByTableId(String tableId)
    {
        DbOpt dbopt = null;
        String result[][] = null;
        try
        {
            dbopt = new DbOpt();
            // Four columns per row: owning table id, field id, display name and column name,
            // ordered by model and then table id, descending.
            result = dbopt.executeQueryToStrArr2("select field_table,field_id,field_desname,field_name from tfield where FIELD_TYPE in (1000000, 1000001) and FIELD_TABLE in (select distinct a.LIMIT_PRYTABLE from TLIMIT a where a.LIMIT_TABLE=?) order by FIELD_MODEL, FIELD_TABLE desc", 4, new Object[] {
                tableId
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("CustomDatabaseBD error on getForeignTableFieldByTableId information:")).append(e.getMessage()).toString());
        }
        finally { }
        try
        {
            dbopt.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same numeric-field query as getForeignTableFieldByTableId, limited to the given table itself
     * rather than its linked tables; its error text reuses that method's name.
     */
    public String[][] getForeignTableField(String tableId)
    {
        DbOpt dbopt = null;
        String result[][] = null;
        try
        {
            dbopt = new DbOpt();
            result = dbopt.executeQueryToStrArr2("select field_table,field_id,field_desname,field_name from tfield where FIELD_TYPE in (1000000, 1000001) and FIELD_TABLE =? order by FIELD_MODEL, FIELD_TABLE desc", 4, new Object[] {
                tableId
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
            logger.error((new StringBuilder("CustomDatabaseBD error on getForeignTableFieldByTableId information:")).append(e.getMessage()).toString());
        }
        finally { }
        try
        {
            dbopt.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the distinct query fields (field_query = 1) of a table as rows of id, display name,
     * column name, show type and value list, without going through the bean.
     */
    public String[][] getQueryFieldNoSubTable(String tableId)
    {
        String list[][] = null;
        DbOpt dbopt = null;
        try
        {
            dbopt = new DbOpt();
            String sql = "select distinct a.field_id,a.field_desname,a.field_name,a.field_show,a.field_value from tfield a where a.field_query = 1 and a.field_table =?";
            list = dbopt.executeQueryToStrArr2(sql, 5, new Object[] {
                tableId
            });
            dbopt.close();
        }
        catch(Exception e)
        {
            // On failure, the partial or null list is returned after the finally block has closed
            // the connection.
            System.out.println("^^^^^^^^^^^^^^^^^^CustomDatabaseBD:getQueryFieldNoSubTable error^^^^^^^^^^^^^^^^^^^^^^^^");
            e.printStackTrace();
            return list;
        }
        finally
        {
            try
            {
                dbopt.close();
            }
            catch(SQLException sqlexception2) { }
        }
        return list;
    }

    /**
     * Lists the tables a user may see: if hasRight passes for the right code "00*01*01" there is
     * no filter, otherwise ManagerBD builds a WHERE clause over the creating org and employee
     * columns.
     */
    public String[][] getCustomTables(String userId, String orgId, String domainId)
    {
        String result[][] = null;
        ManagerBD mbd = new ManagerBD();
        String whereSQL = "1=1";
        // "1=1" is kept as a no-op filter so that getTableInfo always receives a valid WHERE
        // expression.
        if(!mbd.hasRight(userId, "00*01*01"))
            whereSQL = mbd.getRightFinalWhere(userId, orgId, "00*01*03", "a.createdorg", "a.createdemp");
        // Delegates to the two-argument getTableInfo, so failures surface as a null result from
        // that method.
        result = getTableInfo(domainId, whereSQL);
        return result;
    }

    /**
     * Returns the fields of one table, matched by table id and domain, as rows of table id, field
     * id, display name and column name.
     */
    public String[][] getPryFieldInfoByTableId(String tableId, String domainid)
    {
        String list[][] = null;
        // An empty domain id is replaced by "-1" before binding; a null domain id throws here,
        // before any connection is opened.
        if(domainid.length() < 1)
            domainid = "-1";
        DbOpt dbopt = null;
        try
        {
            dbopt = new DbOpt();
            String prefix = "";
            if(DbOpt.dbtype.indexOf("sqlserver") >= 0)
                prefix = "N";
            Object param[] = {
                domainid, tableId
            };
            // Both values are bound in the order domain, table id, matching the two placeholders.
            list = dbopt.executeQueryToStrArr2("select a.field_table,a.field_id,a.field_desname,a.field_name from tfield a, ttable b where a.FIELD_TABLE=b.table_id and a.DOMAIN_ID=? and b.table_id=? order by a.FIELD_MODEL, a.FIELD_TABLE desc", 4, param);
        }
        catch(Exception e)
        {
            System.out.println("^^^^^^^^^^^^^^^^^^CustomDatabaseBD:getPryFieldInfoByTableId wrong^^^^^^^^^^^^^^^^^^^^^^^^");
            e.printStackTrace();
            return list;
        }
        finally
        {
            try
            {
                dbopt.close();
            }
            catch(SQLException sqlexception3) { }
        }
        return list;
    }

    /**
     * Same query as getPryFieldInfoByTableId but matches on ttable.table_name, so callers that
     * hold only the physical name can use it.
     */
    public String[][] getPryFieldInfoByTableName(String tableName, String domainid)
    {
        String list[][] = null;
        if(domainid.length() < 1)
            domainid = "-1";
        DbOpt dbopt = null;
        try
        {
            dbopt = new DbOpt();
            String prefix = "";
            if(DbOpt.dbtype.indexOf("sqlserver") >= 0)
                prefix = "N";
            Object param[] = {
                domainid, tableName
            };
            list = dbopt.executeQueryToStrArr2("select a.field_table,a.field_id,a.field_desname,a.field_name from tfield a, ttable b where a.FIELD_TABLE=b.table_id and a.DOMAIN_ID=? and b.table_name=? order by a.FIELD_MODEL, a.FIELD_TABLE desc", 4, param);
        }
        catch(Exception e)
        {
            System.out.println("^^^^^^^^^^^^^^^^^^CustomDatabaseBD:getPryFieldInfoByTableName wrong^^^^^^^^^^^^^^^^^^^^^^^^");
            e.printStackTrace();
            return list;
        }
        finally
        {
            try
            {
                dbopt.close();
            }
            catch(SQLException sqlexception3) { }
        }
        return list;
    }

    /**
     * Builds a SQL boolean fragment that keeps rows whose scopeNames column is empty or that match
     * the caller's condition, and otherwise rows whose scope columns name the user, one of the
     * user's organizations or one of the user's groups.
     */
    public String getScopeWhere(String userId, String orgIdString, String where)
    {
        // Drops the first and last character before splitting; input shorter than two characters
        // makes substring throw, and null throws as well, both before any connection is used.
        orgIdString = orgIdString.substring(1, orgIdString.length() - 1);
        // Splits on the literal "$$". Example: "$12$$34$" is trimmed to "12$$34" and gives ["12",
        // "34"]; an empty remainder gives [""], which still adds one organization clause.
        String orgIdStringArr[] = orgIdString.split("\\$\\$");
        DbOpt dbopt = new DbOpt();
        boolean isOracle = false;
        // Oracle stores an empty string as NULL, so the comparisons with '' are emitted only for
        // other databases.
        if(DbOpt.dbtype.indexOf("oracle") != -1)
            isOracle = true;
        // Opens three groups: the empty-scope test together with the caller's where, then the
        // non-empty-scope test, then the user clause, which matches ids wrapped as "$id$" inside
        // scopeUserIds.
        String scopeWhere = (new StringBuilder(" (((scopeNames is null ")).append(isOracle ? "or scopeNames=' '" : " or scopeNames='' or scopeNames=' '").append(") or ").append(where).append(") ").append("or ").append("((scopeNames is not null ").append(isOracle ? "or scopeNames <> ' ' " : "or scopeNames <> '' or scopeNames <> ' '").append(") ").append("and ").append("((scopeUserIds is not null ").append("and scopeUserIds like '%$").append(userId).append("$%') ").toString();
        if(orgIdStringArr != null && orgIdStringArr.length > 0)
        {
            // Each organization adds an OR clause that matches "*id*" inside scopeOrgIds; for
            // ["12","34"] the patterns are '%*12*%' and '%*34*%'.
            for(int i = 0; i < orgIdStringArr.length; i++)
                scopeWhere = (new StringBuilder(String.valueOf(scopeWhere))).append(" or (scopeOrgIds is not null ").append("and scopeOrgIds like '%*").append(orgIdStringArr[i]).append("*%')").toString();

        }
        try
        {
            // Reads the user's group ids with a bound parameter; the rows come back as a
            // one-column matrix and are flattened into groupArr.
            String groupRows[][] = dbopt.executeQueryToStrArr2("select group_id from org_user_group where emp_id=?", 1, new Object[] {
                userId
            });
            String groupArr[] = null;
            if(groupRows != null)
            {
                groupArr = new String[groupRows.length];
                for(int i = 0; i < groupRows.length; i++)
                    groupArr[i] = groupRows[i][0];

            }
            if(groupArr != null && groupArr.length > 0)
            {
                // Each group adds a clause matching "@id@" inside scopeGroupIds; if the group
                // query fails, the fragment is finished without group clauses.
                for(int i = 0; i < groupArr.length; i++)
                    scopeWhere = (new StringBuilder(String.valueOf(scopeWhere))).append(" or (scopeGroupIds is not null ").append("and scopeGroupIds like '%@").append(groupArr[i]).append("@%')").toString();

            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                dbopt.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        // The three closing brackets balance the groups opened earlier, so the fragment can be
        // joined directly into a larger WHERE clause.
        scopeWhere = (new StringBuilder(String.valueOf(scopeWhere))).append(")))").append(" ").toString();
        logger.debug(scopeWhere);
        return scopeWhere;
    }

    /**
     * Builds the search-form HTML for one field: a hidden input named field_name + "_type" that
     * tells the form handler how to compare, followed by the widget(s) chosen by the field's show
     * type; both are concatenated and returned.
     */
    public String getNewQueryFieldHTML(String fieldId)
    {
        String html = "";
        String temp = "";
        String tempArr[] = null;
        String fieldTemp[][] = null;
        String type = "";
        Calendar now = Calendar.getInstance();
        DbOpt dbopt = null;
        try
        {
            dbopt = new DbOpt();
            // Columns by index: 0 field id, 1 show id, 2 field type, 3 column name used for every
            // input name and id, 4 the value list used by choice widgets.
            fieldTemp = dbopt.executeQueryToStrArr2("select a.field_id,b.show_id,a.field_type,a.field_name, a.field_value from TSHOW b,TFIELD a where FIELD_SHOW=SHOW_ID and FIELD_ID=?", 5, new Object[] {
                fieldId
            });
            // No matching row, or a blank show id, leaves both parts empty, so the method returns
            // "".
            if(fieldTemp != null && fieldTemp.length > 0)
            {
                boolean isNum = false;
                // Only the first row is used even if the join returns more.
                if(fieldTemp[0][1] != null && fieldTemp[0][1].trim().length() > 0)
                {
                    // Field types 1000000 and 1000001 count as numeric: the default marker says
                    // "number" and isNum adds key checks or selects the number variants below.
                    if(fieldTemp[0][2].equals("1000000") || fieldTemp[0][2].equals("1000001"))
                    {
                        type = (new StringBuilder("<input type=hidden name=")).append(fieldTemp[0][3]).append("_type value=\"number\">").toString();
                        isNum = true;
                    } else
                    {
                        type = (new StringBuilder("<input type=hidden name=")).append(fieldTemp[0][3]).append("_type value=\"varchar\">").toString();
                    }
                    // A show id that is not an integer throws here, and the catch returns whatever
                    // type and html hold at that point.
                    switch(Integer.parseInt(fieldTemp[0][1]))
                    {
                    // Any show type not listed gets a plain text box; numeric fields add an
                    // onkeydown call to checkNum.
                    default:
                        html = (new StringBuilder("<input type=\"text\" id=\"")).append(fieldTemp[0][3]).append("\"").append(isNum ? "onkeydown=\"checkNum(this)\"" : "").append(" name=\"").append(fieldTemp[0][3]).append("\" class=\"inputText\"/>").toString();
                        break;

                    // Radio buttons built from the value list. Entries are split on ";" and each
                    // "value/label" becomes one button; an entry without a usable slash is used as
                    // both value and label.
                    case 103:
                        if(!isNum)
                            type = (new StringBuilder("<input type=hidden id=")).append(fieldTemp[0][3]).append("_type name=").append(fieldTemp[0][3]).append("_type value=\"radiovarchar\">").toString();
                        else
                            type = (new StringBuilder("<input type=hidden id=")).append(fieldTemp[0][3]).append("_type name=").append(fieldTemp[0][3]).append("_type value=\"radionumber\">").toString();
                        html = "";
                        temp = fieldTemp[0][4];
                        if(temp != null && temp.trim().length() >= 1)
                        {
                            tempArr = temp.split(";");
                            // Example: "1/Yes;2/No;Maybe" gives value 1 labelled Yes, value 2
                            // labelled No, and Maybe for both. Here the slash must not be the
                            // first character, so "/x" is used as value and label as it stands.
                            for(int i = 0; i < tempArr.length; i++)
                                if(tempArr[i] != null && tempArr[i].trim().length() > 0 && tempArr[i].indexOf("/") > 0 && tempArr[i].indexOf("/") < tempArr[i].length() - 1)
                                    html = (new StringBuilder(String.valueOf(html))).append("<input type=radio id=").append(fieldTemp[0][3]).append(" name=").append(fieldTemp[0][3]).append(" value=\"").append(tempArr[i].split("/")[0]).append("\">").append(tempArr[i].split("/")[1]).append("&nbsp;").toString();
                                else
                                if(tempArr[i] != null && tempArr[i].trim().length() > 0)
                                    html = (new StringBuilder(String.valueOf(html))).append("<input type=radio id=").append(fieldTemp[0][3]).append(" name=").append(fieldTemp[0][3]).append(" value=\"").append(tempArr[i]).append("\">").append(tempArr[i]).append("&nbsp;").toString();

                        }
                        break;

                    // Checkboxes from the same "value/label;..." list; the marker is "checkbox"
                    // whether or not the field is numeric.
                    case 104:
                        type = (new StringBuilder("<input type=hidden id=")).append(fieldTemp[0][3]).append("_type name=").append(fieldTemp[0][3]).append("_type value=\"checkbox\">").toString();
                        html = "";
                        temp = fieldTemp[0][4];
                        if(temp != null && temp.trim().length() >= 1)
                        {
                            tempArr = temp.split(";");
                            // Unlike the radio case, a leading slash is accepted: "/x" splits into
                            // an empty value with the label x.
                            for(int i = 0; i < tempArr.length; i++)
                                if(tempArr[i] != null && tempArr[i].trim().length() > 0 && tempArr[i].indexOf("/") >= 0 && tempArr[i].indexOf("/") < tempArr[i].length() - 1)
                                    html = (new StringBuilder(String.valueOf(html))).append("<input type=checkbox id=").append(fieldTemp[0][3]).append(" name=").append(fieldTemp[0][3]).append(" value=\"").append(tempArr[i].split("/")[0]).append("\">").append(tempArr[i].split("/")[1]).append("&nbsp;").toString();
                                else
                                if(tempArr[i] != null && tempArr[i].trim().length() > 0)
                                    html = (new StringBuilder(String.valueOf(html))).append("<input type=checkbox id=").append(fieldTemp[0][3]).append(" name=").append(fieldTemp[0][3]).append(" value=\"").append(tempArr[i]).append("\">").append(tempArr[i]).append("&nbsp;").toString();

                        }
                        break;

                    // Drop-down list. The value list is either a table reference starting with "@"
                    // or "$@", or the same "value/label;..." list as the radio case.
                    case 105:
                        if(isNum)
                            type = (new StringBuilder("<input type=hidden id=")).append(fieldTemp[0][3]).append("_type name=").append(fieldTemp[0][3]).append("_type value=\"selectnumber\">").toString();
                        else
                            type = (new StringBuilder("<input type=hidden id=")).append(fieldTemp[0][3]).append("_type name=").append(fieldTemp[0][3]).append("_type value=\"selectvarchar\">").toString();
                        // The select always starts with an empty-valued first option, so "no
                        // selection" submits an empty value.
                        html = (new StringBuilder("<select id=")).append(fieldTemp[0][3]).append(" name=").append(fieldTemp[0][3]).append("><option value=\"\">--\u8BF7\u9009\u62E9--</option>").toString();
                        temp = fieldTemp[0][4];
                        if(temp != null && temp.trim().length() >= 1)
                        {
                            if(temp.startsWith("@"))
                            {
                                // The text between the first "][" and the final character is read
                                // as table.column. Example: "@x][emp.name]" gives "emp.name",
                                // which queries emp_id and name from emp.
                                String table = temp.substring(temp.indexOf("][") + 2, temp.length() - 1);
                                String data[][] = null;
                                try
                                {
                                    // A failing lookup is ignored, so the select keeps only its
                                    // first option and the method goes on.
                                    data = dbopt.executeQueryToStrArr2((new StringBuilder("select ")).append(table.substring(0, table.indexOf("."))).append("_id,").append(table.substring(table.indexOf(".") + 1, table.length())).append(" from ").append(table.substring(0, table.indexOf("."))).toString());
                                }
                                catch(Exception e) { }
                                if(data != null)
                                {
                                    for(int i = 0; i < data.length; i++)
                                        html = (new StringBuilder(String.valueOf(html))).append("<option value=").append(data[i][0]).append(">").append(data[i][1]).append("</option>").toString();

                                }
                            } else
                            if(temp.startsWith("$@"))
                            {
                                // The "$@" form reads the same table reference but orders the
                                // options by the column and quotes the option values.
                                String table = temp.substring(temp.indexOf("][") + 2, temp.length() - 1);
                                String data[][] = null;
                                try
                                {
                                    String col = table.substring(table.indexOf(".") + 1, table.length());
                                    data = dbopt.executeQueryToStrArr2((new StringBuilder("select ")).append(table.substring(0, table.indexOf("."))).append("_id,").append(col).append(" from ").append(table.substring(0, table.indexOf("."))).append(" order by ").append(col).toString());
                                }
                                catch(Exception e) { }
                                if(data != null)
                                {
                                    for(int i = 0; i < data.length; i++)
                                        html = (new StringBuilder(String.valueOf(html))).append("<option value=\"").append(data[i][0]).append("\">").append(data[i][1]).append("</option>").toString();

                                }
                            } else
                            {
                                // Plain list: a leading slash is accepted here as in the checkbox
                                // case, so "/x" gives an empty option value.
                                tempArr = temp.split(";");
                                for(int i = 0; i < tempArr.length; i++)
                                    if(tempArr[i] != null && tempArr[i].trim().length() > 0 && tempArr[i].indexOf("/") >= 0 && tempArr[i].indexOf("/") < tempArr[i].length() - 1)
                                        html = (new StringBuilder(String.valueOf(html))).append("<option value=\"").append(tempArr[i].split("/")[0]).append("\">").append(tempArr[i].split("/")[1]).append("</option>").toString();
                                    else
                                    if(tempArr[i] != null && tempArr[i].trim().length() > 0)
                                        html = (new StringBuilder(String.valueOf(html))).append("<option value=\"").append(tempArr[i]).append("\">").append(tempArr[i]).append("</option>").toString();

                            }
                            // The select is closed on both branches, so an empty value list still
                            // yields well-formed markup with just the first option.
                            html = (new StringBuilder(String.valueOf(html))).append("</select>").toString();
                        } else
                        {
                            html = (new StringBuilder(String.valueOf(html))).append("</select>").toString();
                        }
                        break;

                    // Date range: two text inputs, field_name + "_start" and field_name + "_end",
                    // each defaulting to today's date, plus a checkbox named field_name + "date".
                    case 107:
                        type = (new StringBuilder("<input type=hidden id=")).append(fieldTemp[0][3]).append("_type name=").append(fieldTemp[0][3]).append("_type value=date>").toString();
                        // The default value is year-month-day. Calendar.MONTH is zero-based, so
                        // index 2 prints as "03" and index 10 as "11"; days below 10 get a leading
                        // zero.
                        type = (new StringBuilder(String.valueOf(type))).append("<input type=text class=inputText name=").append(fieldTemp[0][3]).append("_start id=").append(fieldTemp[0][3]).append("_start onclick=setDay(this) value=\"").append(String.valueOf(now.get(Calendar.YEAR))).append("-").append(now.get(Calendar.MONTH) < 9 ? (new StringBuilder("0")).append(String.valueOf(now.get(Calendar.MONTH) + 1)).toString() : String.valueOf(now.get(Calendar.MONTH) + 1)).append("-").append(now.get(Calendar.DATE) > 9 ? String.valueOf(now.get(Calendar.DATE)) : (new StringBuilder("0")).append(String.valueOf(now.get(Calendar.DATE))).toString()).append("\" style=\"background:url('/defaultroot/custom_form/images/down_arrow.gif');\">&nbsp;\u81F3&nbsp;").toString();
                        type = (new StringBuilder(String.valueOf(type))).append("<input type=text class=inputText name=").append(fieldTemp[0][3]).append("_end id=").append(fieldTemp[0][3]).append("_end onclick=setDay(this) value=\"").append(String.valueOf(now.get(Calendar.YEAR))).append("-").append(now.get(Calendar.MONTH) < 9 ? (new StringBuilder("0")).append(String.valueOf(now.get(Calendar.MONTH) + 1)).toString() : String.valueOf(now.get(Calendar.MONTH) + 1)).append("-").append(now.get(Calendar.DATE) > 9 ? String.valueOf(now.get(Calendar.DATE)) : (new StringBuilder("0")).append(String.valueOf(now.get(Calendar.DATE))).toString()).append("\" style=\"background:url('/defaultroot/custom_form/images/down_arrow.gif');\">").toString();
                        type = (new StringBuilder(String.valueOf(type))).append("<input type=checkbox name=").append(fieldTemp[0][3]).append("date value=\"1\">").toString();
                        break;

                    // Time range: start and end inputs whose onclick calls showDateTimeBar with
                    // fixed arguments and the current Calendar fields, which are printed without
                    // padding, plus the same trailing checkbox.
                    case 108:
                        type = (new StringBuilder("<input type=hidden id=")).append(fieldTemp[0][3]).append("_type name=").append(fieldTemp[0][3]).append("_type value=\"time\">").toString();
                        type = (new StringBuilder(String.valueOf(type))).append("<INPUT type=text").append(" class=inputText").append(" name=").append(fieldTemp[0][3]).append("_start id=").append(fieldTemp[0][3]).append("_start onclick='").append("showDateTimeBar").append("(this, \"").append("h:n:s").append("\", \"").append(String.valueOf(now.get(Calendar.MONTH) + 1)).append("/").append(String.valueOf(now.get(Calendar.DATE) + 1)).append("/").append(String.valueOf(now.get(Calendar.YEAR))).append(" ").append(String.valueOf(now.get(Calendar.HOUR))).append(":").append(String.valueOf(now.get(Calendar.MINUTE))).append(":").append(String.valueOf(now.get(Calendar.MINUTE))).append("\", ").append("test, \"").append("hello world").append("\")' name=").append(fieldTemp[0][3]).append(" value=\"").append(String.valueOf(now.get(Calendar.HOUR))).append(":").append(String.valueOf(now.get(Calendar.MINUTE))).append(":").append(String.valueOf(now.get(Calendar.MINUTE))).append("\" style=\"background:url('/defaultroot/custom_form/images/down_arrow.gif');\">&nbsp;\u81F3&nbsp;").toString();
                        type = (new StringBuilder(String.valueOf(type))).append("<INPUT type=text").append(" class=inputText").append(" name=").append(fieldTemp[0][3]).append("_end id=").append(fieldTemp[0][3]).append("_end onclick='").append("showDateTimeBar").append("(this, \"").append("h:n:s").append("\", \"").append(String.valueOf(now.get(Calendar.MONTH) + 1)).append("/").append(String.valueOf(now.get(Calendar.DATE) + 1)).append("/").append(String.valueOf(now.get(Calendar.YEAR))).append(" ").append(String.valueOf(now.get(Calendar.HOUR))).append(":").append(String.valueOf(now.get(Calendar.MINUTE))).append(":").append(String.valueOf(now.get(Calendar.MINUTE))).append("\", ").append("test, \"").append("hello world").append("\")' name=").append(fieldTemp[0][3]).append(" value=\"").append(String.valueOf(now.get(Calendar.HOUR))).append(":").append(String.valueOf(now.get(Calendar.MINUTE))).append(":").append(String.valueOf(now.get(Calendar.MINUTE))).append("\" style=\"background:url('/defaultroot/custom_form/images/down_arrow.gif');\">").toString();
                        type = (new StringBuilder(String.valueOf(type))).append("<input type=checkbox name=").append(fieldTemp[0][3]).append("date value=\"1\">").toString();
                        break;

                    // Date-time range: like the date case, with hour and minute padded to two
                    // digits after a space; Calendar.HOUR is the 12-hour field, so its values run
                    // from 0 to 11.
                    case 109:
                        type = (new StringBuilder("<input type=hidden id=")).append(fieldTemp[0][3]).append("_type name=").append(fieldTemp[0][3]).append("_type value=\"datetime\">").toString();
                        type = (new StringBuilder(String.valueOf(type))).append("<input type=text class=inputText name=").append(fieldTemp[0][3]).append("_start id=").append(fieldTemp[0][3]).append("_start onclick=setDayHM(this) value=\"").append(String.valueOf(now.get(Calendar.YEAR))).append("-").append(now.get(Calendar.MONTH) < 9 ? (new StringBuilder("0")).append(String.valueOf(now.get(Calendar.MONTH) + 1)).toString() : String.valueOf(now.get(Calendar.MONTH) + 1)).append("-").append(now.get(Calendar.DATE) > 9 ? String.valueOf(now.get(Calendar.DATE)) : (new StringBuilder("0")).append(String.valueOf(now.get(Calendar.DATE))).toString()).append(" ").append(now.get(Calendar.HOUR) > 9 ? String.valueOf(now.get(Calendar.HOUR)) : (new StringBuilder("0")).append(String.valueOf(now.get(Calendar.HOUR))).toString()).append(":").append(now.get(Calendar.MINUTE) > 9 ? String.valueOf(now.get(Calendar.MINUTE)) : (new StringBuilder("0")).append(String.valueOf(now.get(Calendar.MINUTE))).toString()).append("\" style=\"background:url('/defaultroot/custom_form/images/down_arrow.gif');\">&nbsp;\u81F3&nbsp;").toString();
                        type = (new StringBuilder(String.valueOf(type))).append("<input type=text class=inputText name=").append(fieldTemp[0][3]).append("_end id=").append(fieldTemp[0][3]).append("_end onclick=setDayHM(this) value=\"").append(String.valueOf(now.get(Calendar.YEAR))).append("-").append(now.get(Calendar.MONTH) < 9 ? (new StringBuilder("0")).append(String.valueOf(now.get(Calendar.MONTH) + 1)).toString() : String.valueOf(now.get(Calendar.MONTH) + 1)).append("-").append(now.get(Calendar.DATE) > 9 ? String.valueOf(now.get(Calendar.DATE)) : (new StringBuilder("0")).append(String.valueOf(now.get(Calendar.DATE))).toString()).append(" ").append(now.get(Calendar.HOUR) > 9 ? String.valueOf(now.get(Calendar.HOUR)) : (new StringBuilder("0")).append(String.valueOf(now.get(Calendar.HOUR))).toString()).append(":").append(now.get(Calendar.MINUTE) > 9 ? String.valueOf(now.get(Calendar.MINUTE)) : (new StringBuilder("0")).append(String.valueOf(now.get(Calendar.MINUTE))).toString()).append("\" style=\"background:url('/defaultroot/custom_form/images/down_arrow.gif');\">").toString();
                        type = (new StringBuilder(String.valueOf(type))).append("<input type=checkbox name=").append(fieldTemp[0][3]).append("date value=\"1\">").toString();
                        break;

                    // Numeric range: "_begin" and "_end" text boxes with checkNum key checks, with
                    // the marker set to "float".
                    case 301:
                        type = (new StringBuilder("<input type=hidden name=")).append(fieldTemp[0][3]).append("_type value=\"float\">").toString();
                        html = (new StringBuilder("<input type=text id=")).append(fieldTemp[0][3]).append("_begin").append(" onkeydown=checkNum(this) ").append(" name=").append(fieldTemp[0][3]).append("_begin size=8 class=\"inputText\"/>").toString();
                        html = (new StringBuilder(String.valueOf(html))).append(" \u81F3 <input type=text id=").append(fieldTemp[0][3]).append("_end").append(" onkeydown=checkNum(this) ").append(" name=").append(fieldTemp[0][3]).append("_end size=8 class=\"inputText\"/>").toString();
                        break;

                    // A single checkbox with value 0, marked "checkbox".
                    case 403:
                        type = (new StringBuilder("<input type=hidden id=")).append(fieldTemp[0][3]).append("_type name=").append(fieldTemp[0][3]).append("_type value=\"checkbox\">").toString();
                        html = (new StringBuilder("<input type=checkbox name=")).append(fieldTemp[0][3]).append(" id=").append(fieldTemp[0][3]).append(" value=0>").toString();
                        break;

                    // A read-only text box with a link that calls choice(0, value list, column
                    // name); the marker keeps the number/varchar value set before the switch.
                    case 404:
                        html = (new StringBuilder("<input type=text name=")).append(fieldTemp[0][3]).append(" id=").append(fieldTemp[0][3]).append(" class=inputText readonly").append(">").toString();
                        html = (new StringBuilder(String.valueOf(html))).append(" <a href=\"#\" onclick=\"choice(0,'").append(fieldTemp[0][4]).append("',").append("'").append(fieldTemp[0][3]).append("'").append(")\">\u9009\u62E9</a>").toString();
                        break;

                    // Same as the previous case but passes 1 as the first argument of choice.
                    case 405:
                        html = (new StringBuilder("<input type=text name=")).append(fieldTemp[0][3]).append(" id=").append(fieldTemp[0][3]).append(" class=inputText readonly").append(">").toString();
                        html = (new StringBuilder(String.valueOf(html))).append(" <a href=\"#\" onclick=\"choice(1,'").append(fieldTemp[0][4]).append("',").append("'").append(fieldTemp[0][3]).append("'").append(")\">\u9009\u62E9</a>").toString();
                        break;
                    }
                    // Runs after the switch for every show type, so a field of type 1000001 or
                    // 1000000 always ends up as a begin/end range marked "float" or "integer",
                    // whatever widget the switch built.
                    if(fieldTemp[0][2].equals("1000001"))
                    {
                        type = (new StringBuilder("<input type=hidden name=")).append(fieldTemp[0][3]).append("_type value=\"float\">").toString();
                        html = (new StringBuilder("<input type=text id=")).append(fieldTemp[0][3]).append("_begin").append(" onkeydown=checkNum(this) ").append(" name=").append(fieldTemp[0][3]).append("_begin size=8 class=\"inputText\"/>").toString();
                        html = (new StringBuilder(String.valueOf(html))).append(" \u81F3 <input type=text id=").append(fieldTemp[0][3]).append("_end").append(" onkeydown=checkNum(this) ").append(" name=").append(fieldTemp[0][3]).append("_end size=8 class=\"inputText\"/>").toString();
                    } else
                    if(fieldTemp[0][2].equals("1000000"))
                    {
                        type = (new StringBuilder("<input type=hidden name=")).append(fieldTemp[0][3]).append("_type value=\"integer\">").toString();
                        html = (new StringBuilder("<input type=text id=")).append(fieldTemp[0][3]).append("_begin").append(" onkeydown=checkNum(this) ").append(" name=").append(fieldTemp[0][3]).append("_begin size=8 class=\"inputText\"/>").toString();
                        html = (new StringBuilder(String.valueOf(html))).append(" \u81F3 <input type=text id=").append(fieldTemp[0][3]).append("_end").append(" onkeydown=checkNum(this) ").append(" name=").append(fieldTemp[0][3]).append("_end size=8 class=\"inputText\"/>").toString();
                    }
                }
            }
        }
        catch(Exception e)
        {
            System.out.print("^^^^^^^^^^^^^^^^^^BD:getQueryFieldHTML wrong^^^^^^^^^^^^^^^^^^^^^^^^");
            e.printStackTrace();
            // On an error the partial result is still returned as marker followed by widget, so
            // the caller gets whatever was built up to that point.
            type = (new StringBuilder(String.valueOf(type))).append(html).toString();
            return type;
        }
        finally
        {
            try
            {
                dbopt.close();
            }
            catch(SQLException sqlexception10) { }
        }
        // The hidden marker always comes before the widget markup in the returned string.
        type = (new StringBuilder(String.valueOf(type))).append(html).toString();
        return type;
    }

    /**
     * Returns "1" if any of the comma-separated table ids is used by a tarea row (joined on table
     * name) or by an ez_form_table row, otherwise "0".
     */
    public String checkTableUsed(String tableId)
        throws Exception
    {
        DbOpt dbopt = null;
        try
        {
            dbopt = new DbOpt();
            // Every id is checked as numeric before being spliced in. Example: "12,,34" becomes
            // "-1,12,34"; an invalid id throws into the catch, so the method returns "0".
            String idList = numericIdList(tableId);
            String sql = (new StringBuilder("select count(a.table_id) from ttable a, tarea b where a.table_name=b.area_table and a.table_id in (")).append(idList).append(")").toString();
            String cnt = dbopt.executeQueryToStr(sql);
            int cc = Integer.parseInt(cnt);
            // Returns at the first hit, so the second query only runs when the tarea count is 0.
            if(cc > 0)
                return "1";
            // Any count text that is neither empty nor "0" counts as in use.
            String cnt1 = dbopt.executeQueryToStr((new StringBuilder("select count(table_id) from ez_form_table where table_id in (")).append(idList).append(")").toString());
            if(!CommonUtils.isEmpty(cnt1) && !"0".equals(cnt1))
                return "1";
        }
        catch(Exception e)
        {
            // Every failure, including a bad id or an unparsable count, is logged at debug level
            // and ends in "0".
            logger.debug((new StringBuilder("tableId:")).append(tableId).toString());
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if(dbopt != null)
                    dbopt.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        return "0";
    }

    /**
     * Returns the display names of the given table ids joined with commas, each followed by a
     * comma, e.g. "Orders,Items,"; rows come back in whatever order the database gives.
     */
    public String getTableDesNameByTableId(String tableId)
        throws Exception
    {
        // Checked before the connection is opened, so a non-numeric id throws to the caller
        // without touching the database.
        StringBuffer buffer = (new StringBuffer()).append(numericIdList(tableId));

        Connection conn = null;
        Statement stmt = null;
        try
        {
            conn = (new DataSourceBase()).getDataSource().getConnection();
            stmt = conn.createStatement();
            // Uses a plain JDBC Statement from the shared DataSource; the connection is closed in
            // finally even when the query fails.
            ResultSet rs = stmt.executeQuery((new StringBuilder("select table_desname from ttable where table_id in(")).append(buffer.toString()).append(")").toString());
            buffer = new StringBuffer();
            // The buffer now holds the id list, so it is replaced first and then reused to collect
            // the names.
            while(rs.next()) 
                buffer.append(rs.getString(1)).append(",");
            rs.close();
            stmt.close();
        }
        catch(Exception ex)
        {
            logger.debug((new StringBuilder("tableId:")).append(tableId).toString());
            throw ex;
        }
        finally
        {
            try
            {
                if(conn != null)
                    conn.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        return buffer.toString();
    }

    /**
     * Maps table ids to names for system or special tables. Each position holds the table name
     * when sys_attr is not "0" or the name contains "$", and null otherwise, except that position
     * 0 starts as SYSTEMMARK_MARK + "$cust".
     */
    public String[] getSysTableName(String tableId)
        throws Exception
    {
        StringBuffer buffer = (new StringBuffer()).append("-1");
        String ids[] = tableId.split(",");
        for(int i = 0; i < ids.length; i++)
            if(!CommonUtils.isEmpty(ids[i]))
            {
                // Ids must be all digits (no minus sign, unlike numericId); anything else throws a
                // bare Exception before the query runs, and empty tokens are skipped.
                String regex = "^[0-9]*$";
                if(!ids[i].matches(regex))
                    throw new Exception();
                buffer.append(",").append(ids[i]).append("");
            }

        // If the query returns null, this one-element array with the configured mark is returned.
        String ret[] = new String[1];
        ret[0] = (new StringBuilder(String.valueOf(ConfigReader.SYSTEMMARK_MARK))).append("$cust").toString();
        DbOpt dbopt = new DbOpt();
        try
        {
            // begin() is paired with the session close in finally; the query itself runs through
            // DbOpt, not the session.
            begin();
            String result[][] = dbopt.executeQueryToStrArr2((new StringBuilder("select table_name, sys_attr from ttable where table_id in(")).append(buffer.toString()).append(")").toString(), 2);
            if(result != null)
            {
                // The array is sized to the row count and slot 0 is reset to the mark, so it keeps
                // that default unless the first row qualifies.
                ret = new String[result.length];
                ret[0] = (new StringBuilder(String.valueOf(ConfigReader.SYSTEMMARK_MARK))).append("$cust").toString();
                for(int i = 0; i < result.length; i++)
                {
                    String tableName = result[i][0];
                    String sysAttr = result[i][1];
                    // Example: rows ("t1","0"), ("a$b","0"), ("t3","1") give [mark + "$cust",
                    // "a$b", "t3"].
                    if(!"0".equals(sysAttr) || tableName.indexOf("$") != -1)
                        ret[i] = result[i][0];
                }

                return ret;
            }
        }
        catch(Exception ex)
        {
            logger.debug((new StringBuilder("tableId:")).append(tableId).toString());
            throw ex;
        }
        finally
        {
            if(session != null)
                session.close();
            dbopt.close();
        }
        return ret;
    }

    /**
     * Returns a one-element array holding the table_name of the first row found for the given ids.
     */
    public String[] getSystemTableNameByTableId(String tableId)
        throws Exception
    {
        StringBuffer buffer = (new StringBuffer()).append(numericIdList(tableId));

        String ret[] = new String[1];
        DbOpt dbopt = new DbOpt();
        try
        {
            String result[][] = dbopt.executeQueryToStrArr2((new StringBuilder("select table_name, sys_attr from ttable where table_id in(")).append(buffer.toString()).append(")").toString(), 2);
            // A null or empty result throws here; the exception is logged at debug level with the
            // ids and rethrown.
            String tableName = result[0][0];
            String sysAttr = result[0][1];
            ret[0] = result[0][0];
        }
        catch(Exception ex)
        {
            logger.debug((new StringBuilder("tableId:")).append(tableId).toString());
            throw ex;
        }
        finally
        {
            dbopt.close();
        }
        return ret;
    }

    /**
     * Loads a FieldPO by id through the inherited session, which is closed in finally before the
     * object is returned; errors are printed and rethrown.
     */
    public FieldPO loadFieldPOByFieldId(Long fieldId)
        throws Exception
    {
        FieldPO po = null;
        try
        {
            begin();
            // begin() must run first because this line reads the inherited session field.
            po = (FieldPO)session.load(com.cytenia.ezoffice.customdb.customdb.po.FieldPO.class, fieldId);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            // Closes unconditionally, so the caller receives the object after its session has
            // ended.
            session.close();
        }
        return po;
    }

    /**
     * Same load-and-close sequence as loadFieldPOByFieldId, for TablePO.
     */
    public TablePO loadTablePOByTableId(Long tableId)
        throws Exception
    {
        TablePO po = null;
        try
        {
            begin();
            po = (TablePO)session.load(com.cytenia.ezoffice.customdb.customdb.po.TablePO.class, tableId);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            session.close();
        }
        return po;
    }

    /**
     * Returns the display names of the given field ids joined with commas; null or empty input
     * returns "" without a query, and query errors also leave "".
     */
    public String getFieldNames(String fieldIdArr[])
        throws Exception
    {
        DbOpt dbopt = null;
        String sql_1 = "";
        String temp_field_name_des = "";
        if(fieldIdArr != null && fieldIdArr.length > 0)
        {
            String temp = "-1";
            // Blank ids are skipped and the rest are validated. Example: ["5", " ", "7"] gives
            // "-1,5,7"; a non-numeric id throws to the caller because this loop is outside the
            // try.
            for(int i = 0; i < fieldIdArr.length; i++)
                if(!CommonUtils.isEmpty(fieldIdArr[i]) && fieldIdArr[i].trim().length() > 0)
                    temp = (new StringBuilder(String.valueOf(temp))).append(",").append(numericId(fieldIdArr[i])).toString();

            // sql_1 is still "" at this point, so the statement is always built when the array is
            // non-empty.
            if("".equals(sql_1))
                sql_1 = (new StringBuilder("select a.FIELD_DESNAME from TFIELD a where a.FIELD_ID in (")).append(temp).append(")").toString();
        }
        if(sql_1 != null && !"".equals(sql_1))
        {
            try
            {
                dbopt = new DbOpt();
                String field_name_des[][] = dbopt.executeQueryToStrArr2(sql_1, 1);
                if(field_name_des != null && field_name_des.length > 0)
                {
                    // The first name is written without a separator and each later one gets a
                    // leading comma, so the result has no trailing comma.
                    for(int i = 0; i < field_name_des.length; i++)
                        if(i == 0)
                            temp_field_name_des = (new StringBuilder(String.valueOf(temp_field_name_des))).append(field_name_des[i][0]).toString();
                        else
                            temp_field_name_des = (new StringBuilder(String.valueOf(temp_field_name_des))).append(",").append(field_name_des[i][0]).toString();

                }
            }
            catch(Exception ee)
            {
                ee.printStackTrace();
            }
            finally
            {
                try
                {
                    dbopt.close();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return temp_field_name_des;
    }

    /**
     * Returns the column names of the given field ids as a flat array read with
     * executeQueryToStrArr1; invalid ids throw before any query runs.
     */
    public String[] getFieldNameByFieldId(String fieldId)
        throws Exception
    {
        StringBuffer buffer = (new StringBuffer()).append(numericIdList(fieldId));

        String ret[] = new String[0];
        DbOpt dbopt = new DbOpt();
        try
        {
            ret = dbopt.executeQueryToStrArr1((new StringBuilder("select field_name from tfield where field_id in(")).append(buffer.toString()).append(")").toString());
        }
        catch(Exception ex)
        {
            logger.debug((new StringBuilder("fieldId:")).append(fieldId).toString());
            throw ex;
        }
        finally
        {
            dbopt.close();
        }
        return ret;
    }

    /**
     * Returns two comma-led lists for a table: display names in slot 0 and column names in slot 1,
     * both in row order.
     */
    public String[] getExistFieldInfo(String tableId)
        throws Exception
    {
        String ret[] = new String[2];
        DbOpt dbopt = null;
        String existFields = "";
        String existFieldNames = "";
        try
        {
            dbopt = new DbOpt();
            String tmp_fields[][] = dbopt.executeQueryToStrArr2("select field_desname, field_name from TFIELD where field_table = ?", 2, new Object[] {
                tableId
            });
            if(tmp_fields != null && tmp_fields.length > 0)
            {
                for(int i = 0; i < tmp_fields.length; i++)
                {
                    // Example: rows ("Name","f1") and ("Age","f2") give ",Name,Age" and ",f1,f2";
                    // with no rows both slots are "", and on failure they stay null.
                    existFields = (new StringBuilder(String.valueOf(existFields))).append(",").append(tmp_fields[i][1]).toString();
                    existFieldNames = (new StringBuilder(String.valueOf(existFieldNames))).append(",").append(tmp_fields[i][0]).toString();
                }

            }
            ret[0] = existFieldNames;
            ret[1] = existFields;
        }
        catch(Exception e)
        {
            logger.debug((new StringBuilder("tableId:")).append(tableId).toString());
            e.printStackTrace();
            return ret;
        }
        finally
        {
            if(dbopt != null)
                dbopt.close();
        }
        return ret;
    }

    /**
     * Same load-and-close sequence as the other load methods, for LimitPO.
     */
    public LimitPO loadLimitPOByLimitId(Long limitId)
        throws Exception
    {
        LimitPO po = null;
        try
        {
            begin();
            po = (LimitPO)session.load(com.cytenia.ezoffice.customdb.customdb.po.LimitPO.class, limitId);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            session.close();
        }
        return po;
    }

    /**
     * Returns the id of the first ttable row with this physical name, or null when none matches;
     * the name is bound as a parameter.
     */
    public String getTableId(String tableName)
        throws Exception
    {
        String ret = null;
        DbOpt dbopt = new DbOpt();
        try
        {
            String rows[][] = dbopt.executeQueryToStrArr2("select table_id from ttable where table_name = ?", 1, new Object[] {
                tableName
            });
            if(rows != null && rows.length > 0)
                ret = rows[0][0];
        }
        catch(Exception ex)
        {
            logger.debug((new StringBuilder("tableName:")).append(tableName).toString());
            throw ex;
        }
        finally
        {
            dbopt.close();
        }
        return ret;
    }

    /**
     * Returns id, column name and display name of a table's fields whose show type is 401.
     */
    public String[][] getCommentFields(String tableId)
        throws Exception
    {
        String ret[][] = null;
        DbOpt dbopt = new DbOpt();
        try
        {
            ret = dbopt.executeQueryToStrArr2("select field_id, field_name, field_desname from tfield where field_show=401 and field_table = ?", 3, new Object[] {
                tableId
            });
        }
        catch(Exception ex)
        {
            logger.debug((new StringBuilder("tableId:")).append(tableId).toString());
            throw ex;
        }
        finally
        {
            dbopt.close();
        }
        return ret;
    }

    /**
     * Returns the physical name for one table id; the id is validated by numericId, and a bad id
     * throws before the query.
     */
    public String getSingleTableName(String tableId)
        throws Exception
    {
        String ret = null;
        DbOpt dbopt = new DbOpt();
        try
        {
            ret = dbopt.executeQueryToStr((new StringBuilder("select table_name from ttable where table_id = ")).append(numericId(tableId)).toString());
        }
        catch(Exception ex)
        {
            logger.debug((new StringBuilder("tableId:")).append(tableId).toString());
            throw ex;
        }
        finally
        {
            dbopt.close();
        }
        return ret;
    }

    /**
     * Returns "1" if any of the comma-separated field ids appears in ez_form_field, or in telt as
     * an element name starting with "<id>-"; otherwise "0". Errors are logged and rethrown.
     */
    public String checkFieldUsed(String fieldIds)
        throws Exception
    {
        // Starts false so that each id can be added with "or"; with no ids the telt query matches
        // nothing.
        String whereSql = " 1<>1 ";
        StringBuffer buffer = (new StringBuffer()).append("-1");
        String ids[] = fieldIds.split(",");
        for(int i = 0; i < ids.length; i++)
            if(!CommonUtils.isEmpty(ids[i]) && ids[i].trim().length() > 0)
            {
                String id = numericId(ids[i]);
                buffer.append(",").append(id).append("");
                // Example: "3,8" gives the IN list "-1,3,8" and the telt condition " 1<>1  or
                // elt_name like '3-%'  or elt_name like '8-%' ".
                whereSql = (new StringBuilder(String.valueOf(whereSql))).append(" or elt_name like '").append(id).append("-%' ").toString();
            }

        String ret = "";
        DbOpt dbopt = new DbOpt();
        try
        {
            // The cheaper id lookup runs first, and the LIKE scan on telt only runs when it finds
            // nothing.
            ret = dbopt.executeQueryToStr((new StringBuilder("select count(field_id) from ez_form_field where field_id in(")).append(buffer.toString()).append(")").toString());
            if(!CommonUtils.isEmpty(ret) && !"0".equals(ret))
                return "1";
            ret = dbopt.executeQueryToStr((new StringBuilder("select count(elt_id) from telt where ")).append(whereSql).toString());
            if(!CommonUtils.isEmpty(ret) && !"0".equals(ret))
                return "1";
        }
        catch(Exception ex)
        {
            logger.debug((new StringBuilder("fieldId:")).append(fieldIds).toString());
            throw ex;
        }
        finally
        {
            dbopt.close();
        }
        return "0";
    }

    /**
     * Returns id, name and type rows from oa_relationobject for a domain, leaving out objectid 8
     * and ordered by id; failures are printed and return null.
     */
    public String[][] getRelationObjectArr(String domainId, String where)
        throws Exception
    {
        String result[][] = null;
        DbOpt dbopt = null;
        try
        {
            dbopt = new DbOpt();
            // where is appended after the fixed conditions without a connector, so it must start
            // with its own "and" (or be empty).
            result = dbopt.executeQueryToStrArr2((new StringBuilder("select t.objectid, t.objectname, t.objecttype from oa_relationobject t where t.domain_id=?")).append(" and t.objectid != 8 ").append(where).append(" order by t.objectid").toString(), 3, new Object[] {
                domainId
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return result;
        }
        finally
        {
            try
            {
                if(dbopt != null)
                    dbopt.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the fields of a table in a domain whose show type is 107, 109, 204 or 703, as id,
     * display name, column name and show type, ordered by id.
     */
    public String[][] getShowDateArr(String tableId, String domainId)
        throws Exception
    {
        String result[][] = null;
        DbOpt dbopt = null;
        try
        {
            dbopt = new DbOpt();
            // Both values are bound in the order domain, table, matching the placeholders.
            result = dbopt.executeQueryToStrArr2("select t.field_id, t.field_desname, t.field_name, t.field_show from tfield t where t.domain_id=? and t.field_table=? and t.field_show in (107, 109, 204, 703) order by t.field_id", 4, new Object[] {
                domainId, tableId
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return result;
        }
        finally
        {
            try
            {
                if(dbopt != null)
                    dbopt.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Trims the id and requires an optional minus followed by digits; null becomes "" and fails
     * the check. Example: " 42 " returns "42", while "4a" or "" throws with the raw input in the
     * message.
     */
    private static String numericId(String id)
        throws Exception
    {
        String value = id == null ? "" : id.trim();
        if(!value.matches("^-?[0-9]+$"))
            throw new Exception((new StringBuilder("invalid id:")).append(id).toString());
        return value;
    }

    /**
     * Turns a comma-separated id string into an IN-list body seeded with "-1", so the list is
     * never empty; blank tokens are skipped and any other bad token throws.
     */
    private static String numericIdList(String ids)
        throws Exception
    {
        // Example: "" gives "-1"; "7, 9" gives "-1,7,9" because numericId trims each token.
        StringBuffer buffer = (new StringBuffer()).append("-1");
        String arr[] = ids.split(",");
        for(int i = 0; i < arr.length; i++)
            if(!CommonUtils.isEmpty(arr[i]) && arr[i].trim().length() > 0)
                buffer.append(",").append(numericId(arr[i]));

        return buffer.toString();
    }

    /**
     * Unlike the other bean calls, this one creates CustomDBEJBBean directly instead of going
     * through the proxy; any exception is printed and the method returns false.
     */
    public boolean updateWorkLogStateByIds(String ids, String tableName)
        throws Exception
    {
        boolean result = false;
        CustomDBEJBBean ejbBean = new CustomDBEJBBean();
        try
        {
            result = ejbBean.updateWorkLogStateByIds(ids, tableName);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
