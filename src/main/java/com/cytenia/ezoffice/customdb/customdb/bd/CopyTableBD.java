/*
 * Copies user-defined tables described by the ttable and tfield metadata tables. For each name in
 * a comma-separated list, copyTable picks a per-database builder from DbOpt.dbtype and passes it
 * its connection and Statement. The builder registers a new ttable row with generated code and
 * name, creates a physical table with fixed system columns, adds one column per source field
 * through createFieldSql, and copies each source tfield row under new generated names. After
 * committing, the builder calls updateTable, which uses separate connections to repoint
 * field_value entries in the copy at the copy's own fields. copyTable and updateTable report their
 * outcome as "1" or "0".
 */
package com.cytenia.ezoffice.customdb.customdb.bd;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class CopyTableBD
{
  private static final long serialVersionUID = 1L;
  private static Logger logger = Logger.getLogger(CopyTableBD.class.getName());
  
  /**
   * Copies each table named in the comma-separated list and returns "1" after the final commit, or
   * "0" if any builder throws. Empty entries are skipped, so "t1,,t2" copies t1 and t2 only. The
   * builders' own "1"/"0" results are ignored, so a name with no ttable row produces no copy and
   * the call can still return "1".
   */
  public String copyTable(String tables, String domainId, String userId, String orgId)
    throws Exception
  {
    logger.debug("tables:" + tables);
    
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = new DataSourceBase().getDataSource().getConnection();
      // With autocommit off, work becomes permanent only through explicit commits. Each builder
      // commits after its table, so this method's final commit and its rollback cover only what
      // was done since the last table finished.
      conn.setAutoCommit(false);
      stmt = conn.createStatement();
      
      DatabaseMetaData dbmd = conn.getMetaData();
      // The product name is passed down to the builders. The Oracle branch and createFieldSql test
      // it for "DM" to choose NUMERIC column types over NUMBER.
      String databaseName = dbmd.getDatabaseProductName();
      

      // The database is chosen by substring match in the order oracle, sqlserver, mysql, db2. If a
      // dbtype matches none of them, every name is skipped and the method still commits and
      // returns "1".
      String dbtype = DbOpt.dbtype;
      logger.debug("dbtype:" + dbtype);
      

      String[] tableArr = tables.split(",");
      for (int i = 0; i < tableArr.length; i++) {
        if (!CommonUtils.isEmpty(tableArr[i])) {
          if (dbtype.indexOf("oracle") >= 0)
          {
            logger.debug("进入oracle数据库--------------------------");
            createTableForOracle(conn, tableArr[i], userId, orgId, domainId, databaseName, stmt, rs);
          }
          else if (dbtype.indexOf("sqlserver") >= 0)
          {
            logger.debug("进入sqlserver数据库--------------------------");
            createTableForMssql(conn, tableArr[i], userId, orgId, domainId, databaseName, stmt, rs);
          }
          else if (dbtype.indexOf("mysql") >= 0)
          {
            logger.debug("进入mysql数据库--------------------------");
            createTableForMysql(conn, tableArr[i], userId, orgId, domainId, databaseName, stmt, rs);
          }
          else if (dbtype.indexOf("db2") >= 0)
          {
            // The DB2 builder always throws, so the catch block below rolls back and the method
            // returns "0".
            createTableForDb2(conn, tableArr[i], userId, orgId, domainId, databaseName, stmt, rs);
          }
        }
      }
      conn.commit();
      return "1";
    }
    catch (Exception ex)
    {
      conn.rollback();
      ex.printStackTrace();
      return "0";
    }
    finally
    {
      // Each resource is closed in its own try block, so a failure closing one still lets the
      // others close.
      try
      {
        if (rs != null) {
          rs.close();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      try
      {
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      try
      {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Builds a copy of oldTableName using Oracle SQL and returns "1". It returns "0", creating
   * nothing, when ttable has no row with that name. The caller's Statement is reused for the
   * queries and the DDL batch. The rs parameter is only a local reference, so reassigning it here
   * does not change the caller's variable.
   */
  private String createTableForOracle(Connection conn, String oldTableName, String userId, String orgId, String domainId, String databaseName, Statement stmt, ResultSet rs)
    throws Exception
  {
    String sql = "";
    
    String oldTableId = "";
    String tableCode = "";
    String tableName = "";
    

    CustomDatabaseBD cdbd = new CustomDatabaseBD();
    tableCode = cdbd.getMarkCode(domainId);
    String checkTableCodeSame = cdbd.checkMarkCodeSame(tableCode);
    // Draws new table codes until checkMarkCodeSame returns anything other than "1". The loop has
    // no upper bound.
    while (checkTableCodeSame.equals("1"))
    {
      tableCode = cdbd.getMarkCode(domainId);
      checkTableCodeSame = cdbd.checkMarkCodeSame(tableCode);
    }
    // The physical name is the system mark, a "$", and a generated part. For example, mark M and
    // generated part N give "M$N", and every system column is then named after it, such as
    // "M$N_ID". The name is regenerated until checkTableNameSame stops returning "1".
    tableName = ConfigReader.SYSTEMMARK_MARK + "$" + cdbd.getTableName(domainId);
    String checkTableNameSame = cdbd.checkTableNameSame(tableName);
    while (checkTableNameSame.equals("1"))
    {
      tableName = ConfigReader.SYSTEMMARK_MARK + "$" + cdbd.getTableName(domainId);
      checkTableNameSame = cdbd.checkTableNameSame(tableName);
    }
    String newFieldName = "";
    String newFieldCode = "";
    
    // getTableId returns null when no ttable row has this name, which sends the method straight to
    // returning "0".
    oldTableId = getTableId(conn, oldTableName);
    if (oldTableId != null)
    {
      Map fieldsMap = new HashMap();
      // Loads each source field's name, type code and length, keyed by field name. getInt returns
      // 0 for SQL NULL, so a missing type or length is stored as "0". If a field name appears
      // twice, the later row by field_id replaces the earlier one.
      rs = stmt.executeQuery("select FIELD_NAME,FIELD_TYPE,FIELD_LEN from tfield where FIELD_TABLE=" + oldTableId + " order by field_id");
      while (rs.next())
      {
        String[] fieldArr = new String[3];
        fieldArr[0] = rs.getString(1);
        fieldArr[1] = (rs.getInt(2) + "");
        fieldArr[2] = (rs.getInt(3) + "");
        fieldsMap.put(fieldArr[0], fieldArr);
      }
      rs.close();
      

      // Copies the source ttable row under the new code and name, with the description prefixed by
      // 复件 using Oracle's || operator. The parameters bind, in order, the creating user, the
      // creating org and the source table name.
      sql = "insert into ttable (TABLE_CODE,TABLE_DESNAME,TABLE_NAME,TABLE_MODEL,TABLE_FILEPATH,TABLE_OWNER,DOMAIN_ID,createdemp,createdorg,sys_attr,scopeNames,scopeUserIds,scopeOrgIds,scopeGroupIds,wf_module_id) select '" + tableCode + "','复件'||t.table_desname,'" + tableName + "',t.table_model,t.table_filepath,t.table_owner,t.domain_id,?,?,t.sys_attr,t.scopeNames,t.scopeUserIds,t.scopeOrgIds,t.scopeGroupIds,t.wf_module_id from ttable t where t.table_name=?";
      executePrepared(conn, sql, new String[] { userId, orgId, oldTableName });
      
      // Takes the highest table_id in ttable as the id of the row just inserted. That id is bound
      // as FIELD_TABLE for every copied field.
      rs = stmt.executeQuery("select max(table_id) from ttable");
      rs.next();
      String tableId = rs.getString(1);
      rs.close();
      // Empties any statements still queued on the shared Statement before this table's DDL is
      // queued.
      stmt.clearBatch();
      // The test is case-insensitive, so any product name containing "dm" takes the NUMERIC
      // branch, whose primary key clause has no "using index".
      if (databaseName.toUpperCase().indexOf("DM") != -1)
      {
        String createTableSql = "create table " + tableName + " (" + tableName + "_ID NUMERIC default '' not null," + tableName + "_OWNER NUMERIC(20) default '0'," + tableName + "_DATE VARCHAR2(24) default to_char(sysdate,'YYYY-mm-dd') ," + tableName + "_ORG VARCHAR2(100) ," + tableName + "_GROUP VARCHAR2(100) ," + tableName + "_relaByInde VARCHAR2(500) ," + tableName + "_chargBy VARCHAR2(500) ," + tableName + "_orderByMa VARCHAR2(500) ," + tableName + "_assignState VARCHAR2(500), " + tableName + "_modifyemp VARCHAR2(50), " + tableName + "_modifyTime  date, " + tableName + "_workstatus  NUMERIC(7)," + tableName + "_foreignkey  NUMERIC(20)" + ")";
        String updateTableKey = "alter table " + tableName + " add constraint " + tableName + "_ID_PK primary key (" + tableName + "_ID)";
        
        stmt.addBatch(createTableSql);
        stmt.addBatch(updateTableKey);
      }
      else
      {
        String createTableSql = "create table " + tableName + " (" + tableName + "_ID NUMBER default '' not null," + tableName + "_OWNER NUMBER(20) default '0'," + tableName + "_DATE VARCHAR2(24) default to_char(sysdate,'YYYY-mm-dd') ," + tableName + "_ORG VARCHAR2(100) ," + tableName + "_GROUP VARCHAR2(100) ," + tableName + "_relaByInde VARCHAR2(500) ," + tableName + "_chargBy VARCHAR2(500) ," + tableName + "_orderByMa VARCHAR2(500) ," + tableName + "_assignState VARCHAR2(500), " + tableName + "_modifyemp VARCHAR2(50), " + tableName + "_modifyTime  date, " + tableName + "_workstatus  NUMBER(7)," + tableName + "_foreignkey  NUMBER(20)" + ")";
        String updateTableKey = "alter table " + tableName + " add constraint " + tableName + "_ID_PK primary key (" + tableName + "_ID)" + " using index";
        
        stmt.addBatch(createTableSql);
        stmt.addBatch(updateTableKey);
      }
      // For each source field, generates a new column name prefixed with the new table name, plus
      // a new field code. It then adds the physical column and copies the field's tfield row under
      // the new names.
      if (fieldsMap.size() > 0)
      {
        Set s = fieldsMap.entrySet();
        Iterator it = s.iterator();
        while (it.hasNext())
        {
          Map.Entry ent = (Map.Entry)it.next();
          String[] val = (String[])ent.getValue();
          String oldFieldName = val[0];
          String fieldType = val[1];
          String fieldLen = val[2];
          
          newFieldName = tableName + "_" + cdbd.getFieldName(domainId);
          newFieldCode = cdbd.getFiledCode(domainId);
          
          sql = createFieldSql(newFieldName, fieldType, fieldLen, tableName, "oracle", databaseName);
          stmt.addBatch(sql);
          
          sql = "insert into tfield (FIELD_ID,FIELD_CODE,FIELD_DESNAME,FIELD_NAME,FIELD_MODEL,FIELD_TABLE,FIELD_TYPE,FIELD_LEN,FIELD_REF,FIELD_INDEX,FIELD_NULL,FIELD_SORT,FIELD_ONLY,FIELD_DEFAULT,FIELD_UPDATA,FIELD_DES,FIELD_LIST ,FIELD_WIDTH ,FIELD_SHOW,FIELD_VALUE,FIELD_LIMIT,FIELD_OWNER,FIELD_DATE,DOMAIN_ID,FIELD_HIDE,FIELD_SEQUENCE,FIELD_QUERY,FIELD_CODEVALUE,sys_attr,field_percent,FIELD_INTYPE,FIELD_DS,FIELD_SQL,FIELD_DEF_SETTING,FIELD_DECNUM)";
          sql = sql + " select 1,?,t.FIELD_DESNAME,?,t.FIELD_MODEL,?,t.FIELD_TYPE,t.FIELD_LEN,t.FIELD_REF,t.FIELD_INDEX,t.FIELD_NULL,t.field_sort,t.field_only,t.field_default,t.field_updata,t.field_des,t.field_list,t.field_width,t.field_show,t.field_value,t.field_limit,t.field_owner,t.field_date,?,t.field_hide,t.field_sequence,t.field_query,t.field_codevalue,t.sys_attr,t.field_percent,t.FIELD_INTYPE,t.FIELD_DS,t.FIELD_SQL,t.FIELD_DEF_SETTING,t.FIELD_DECNUM from tfield t where t.field_table=? and t.FIELD_NAME=?";
          // Runs the queued DDL before the tfield insert. On the first pass this is the CREATE
          // TABLE, the primary key and the first column; on later passes it is just the new
          // column. executeBatch empties the batch, so nothing runs twice.
          stmt.executeBatch();
          // Parameters bind the new code, new name, new table id and domain to the copied row,
          // then pick the source row by source table id and old field name. The Oracle insert
          // writes the literal 1 into FIELD_ID, while the other dialects omit that column.
          executePrepared(conn, sql, new String[] { newFieldCode, newFieldName, tableId, domainId, oldTableId, oldFieldName });
        }
      }
      // When the source has no fields, the loop never runs, so this call is what executes the
      // CREATE TABLE and primary key.
      stmt.executeBatch();
      // Commits before updateTable, because updateTable and updateTableList work on their own
      // connections and cannot see rows this connection has not committed.
      conn.commit();
      
      // Passes "302" as the field_show filter that updateTable places in its IN list.
      updateTable(oldTableName, tableName, "302");
      return "1";
    }
    return "0";
  }
  
  /**
   * Follows the same steps as the Oracle builder, using SQL Server syntax. The ttable insert uses
   * N'' literals and + concatenation. The DDL first drops any user table that already has the
   * generated name, the system columns get named default constraints, and the tfield insert leaves
   * FIELD_ID out.
   */
  private String createTableForMssql(Connection conn, String oldTableName, String userId, String orgId, String domainId, String databaseName, Statement stmt, ResultSet rs)
    throws Exception
  {
    String sql = "";
    
    String tableCode = "";
    String tableName = "";
    
    CustomDatabaseBD cdbd = new CustomDatabaseBD();
    tableCode = cdbd.getMarkCode(domainId);
    String checkTableCodeSame = cdbd.checkMarkCodeSame(tableCode);
    while (checkTableCodeSame.equals("1"))
    {
      tableCode = cdbd.getMarkCode(domainId);
      checkTableCodeSame = cdbd.checkMarkCodeSame(tableCode);
    }
    tableName = ConfigReader.SYSTEMMARK_MARK + "$" + cdbd.getTableName(domainId);
    String checkTableNameSame = cdbd.checkTableNameSame(tableName);
    while (checkTableNameSame.equals("1"))
    {
      tableName = ConfigReader.SYSTEMMARK_MARK + "$" + cdbd.getTableName(domainId);
      checkTableNameSame = cdbd.checkTableNameSame(tableName);
    }
    String newFieldName = "";
    String newFieldCode = "";
    
    String oldTableId = getTableId(conn, oldTableName);
    if (oldTableId != null)
    {
      Map fieldsMap = new HashMap();
      rs = stmt.executeQuery("select FIELD_NAME,FIELD_TYPE,FIELD_LEN from tfield where FIELD_TABLE=" + oldTableId + " order by field_id");
      while (rs.next())
      {
        String[] fieldArr = new String[3];
        fieldArr[0] = rs.getString(1);
        fieldArr[1] = (rs.getInt(2) + "");
        fieldArr[2] = (rs.getInt(3) + "");
        fieldsMap.put(fieldArr[0], fieldArr);
      }
      rs.close();
      
      sql = "insert into ttable (TABLE_CODE,TABLE_DESNAME,TABLE_NAME,TABLE_MODEL,TABLE_FILEPATH,TABLE_OWNER,DOMAIN_ID,createdemp,createdorg,sys_attr,scopeNames,scopeUserIds,scopeOrgIds,scopeGroupIds,wf_module_id) select N'" + tableCode + "',N'复件'+t.table_desname,'" + tableName + "',t.table_model,t.table_filepath,t.table_owner,t.domain_id,?,?,t.sys_attr,t.scopeNames,t.scopeUserIds,t.scopeOrgIds,t.scopeGroupIds,t.wf_module_id from ttable t where t.table_name=?";
      executePrepared(conn, sql, new String[] { userId, orgId, oldTableName });
      
      rs = stmt.executeQuery("select max(table_id) from ttable");
      rs.next();
      String tableId = rs.getString(1);
      rs.close();
      stmt.clearBatch();
      
      // The generated name goes into the sysobjects test and the DROP before CREATE TABLE. The
      // date column defaults to getdate() and uses the Chinese_PRC_CI_AS collation.
      String createTableSql = "IF EXISTS(SELECT name FROM sysobjects WHERE name='" + tableName + "' AND type='U')" + " DROP TABLE " + tableName + ";" + "CREATE TABLE [" + tableName + "] (" + "[" + tableName + "_id] [int] NOT NULL CONSTRAINT [DF__" + tableName + "__" + tableName + "_id__00DF2177] DEFAULT (''),[" + tableName + "_owner] [int] NULL CONSTRAINT [DF__" + tableName + "__" + tableName + "_own__01D345B0] DEFAULT ('0'),[" + tableName + "_date] [nvarchar] (24) COLLATE Chinese_PRC_CI_AS NULL CONSTRAINT [DF__" + tableName + "__" + tableName + "_dat__02C769E9] DEFAULT (getdate())," + "[" + tableName + "_ORG] [nvarchar] (500) ," + "[" + tableName + "_GROUP] [nvarchar] (500) ," + "[" + tableName + "_relaByInde] [nvarchar] (500) ," + "[" + tableName + "_chargBy] [nvarchar] (500) ," + "[" + tableName + "_orderByMa] [nvarchar] (500) ," + "[" + tableName + "_assignState] [nvarchar] (500) ," + "[" + tableName + "_modifyemp] [nvarchar] (50) ," + "[" + tableName + "_modifyTime] [datetime] ,  " + "[" + tableName + "_workstatus] [int] , " + "[" + tableName + "_foreignkey] [numeric]  " + ") ON [PRIMARY]";
      String updateTableKey = "alter table " + tableName + " add constraint " + tableName + "_ID_PK primary key (" + tableName + "_ID)";
      stmt.addBatch(createTableSql);
      stmt.addBatch(updateTableKey);
      if (fieldsMap.size() > 0)
      {
        Set s = fieldsMap.entrySet();
        Iterator it = s.iterator();
        while (it.hasNext())
        {
          Map.Entry ent = (Map.Entry)it.next();
          String[] val = (String[])ent.getValue();
          String oldFieldName = val[0];
          String fieldType = val[1];
          String fieldLen = val[2];
          
          newFieldName = tableName + "_" + cdbd.getFieldName(domainId);
          newFieldCode = cdbd.getFiledCode(domainId);
          
          sql = createFieldSql(newFieldName, fieldType, fieldLen, tableName, "sqlserver", databaseName);
          stmt.addBatch(sql);
          
          sql = "insert into tfield (FIELD_CODE,FIELD_DESNAME,FIELD_NAME,FIELD_MODEL,FIELD_TABLE,FIELD_TYPE,FIELD_LEN,FIELD_REF,FIELD_INDEX,FIELD_NULL,FIELD_SORT,FIELD_ONLY,FIELD_DEFAULT,FIELD_UPDATA,FIELD_DES,FIELD_LIST ,FIELD_WIDTH ,FIELD_SHOW,FIELD_VALUE,FIELD_LIMIT,FIELD_OWNER,FIELD_DATE,DOMAIN_ID,FIELD_HIDE,FIELD_SEQUENCE,FIELD_QUERY,FIELD_CODEVALUE,sys_attr,field_percent,FIELD_INTYPE,FIELD_DS,FIELD_SQL,FIELD_DEF_SETTING,FIELD_DECNUM)";
          sql = sql + " select ?,t.FIELD_DESNAME,?,t.FIELD_MODEL,?,t.FIELD_TYPE,t.FIELD_LEN,t.FIELD_REF,t.FIELD_INDEX,t.FIELD_NULL,t.field_sort,t.field_only,t.field_default,t.field_updata,t.field_des,t.field_list,t.field_width,t.field_show,t.field_value,t.field_limit,t.field_owner,t.field_date,?,t.field_hide,t.field_sequence,t.field_query,t.field_codevalue,t.sys_attr,t.field_percent,t.FIELD_INTYPE,t.FIELD_DS,t.FIELD_SQL,t.FIELD_DEF_SETTING,t.FIELD_DECNUM from tfield t where t.field_table=? and t.FIELD_NAME=?";
          stmt.executeBatch();
          executePrepared(conn, sql, new String[] { newFieldCode, newFieldName, tableId, domainId, oldTableId, oldFieldName });
        }
      }
      // As in the Oracle builder, this runs the CREATE TABLE and primary key when there are no
      // fields, and the commit lets updateTable see the new rows.
      stmt.executeBatch();
      conn.commit();
      updateTable(oldTableName, tableName, "302");
      return "1";
    }
    return "0";
  }
  
  /**
   * Follows the same steps as the Oracle builder, using MySQL syntax. The description prefix is
   * joined with concat(), and table_date and each copied field's FIELD_DATE are set to now()
   * instead of copied from the source.
   */
  private String createTableForMysql(Connection conn, String oldTableName, String userId, String orgId, String domainId, String databaseName, Statement stmt, ResultSet rs)
    throws Exception
  {
    String sql = "";
    
    String tableCode = "";
    String tableName = "";
    
    CustomDatabaseBD cdbd = new CustomDatabaseBD();
    tableCode = cdbd.getMarkCode(domainId);
    String checkTableCodeSame = cdbd.checkMarkCodeSame(tableCode);
    while (checkTableCodeSame.equals("1"))
    {
      tableCode = cdbd.getMarkCode(domainId);
      checkTableCodeSame = cdbd.checkMarkCodeSame(tableCode);
    }
    tableName = ConfigReader.SYSTEMMARK_MARK + "$" + cdbd.getTableName(domainId);
    String checkTableNameSame = cdbd.checkTableNameSame(tableName);
    while (checkTableNameSame.equals("1"))
    {
      tableName = ConfigReader.SYSTEMMARK_MARK + "$" + cdbd.getTableName(domainId);
      checkTableNameSame = cdbd.checkTableNameSame(tableName);
    }
    String newFieldName = "";
    String newFieldCode = "";
    
    String oldTableId = getTableId(conn, oldTableName);
    if (oldTableId != null)
    {
      Map fieldsMap = new HashMap();
      rs = stmt.executeQuery("select FIELD_NAME,FIELD_TYPE,FIELD_LEN from tfield where FIELD_TABLE=" + oldTableId + " order by field_id");
      while (rs.next())
      {
        String[] fieldArr = new String[3];
        fieldArr[0] = rs.getString(1);
        fieldArr[1] = (rs.getInt(2) + "");
        fieldArr[2] = (rs.getInt(3) + "");
        fieldsMap.put(fieldArr[0], fieldArr);
      }
      rs.close();
      
      // Binds the creating user, the creating org and the source table name, in that order.
      sql = "insert into ttable (TABLE_CODE,TABLE_DESNAME,TABLE_NAME,TABLE_MODEL,TABLE_FILEPATH,TABLE_OWNER,table_date,DOMAIN_ID,createdemp,createdorg,sys_attr,scopeNames,scopeUserIds,scopeOrgIds,scopeGroupIds,wf_module_id) select '" + tableCode + "',concat('复件',t.table_desname),'" + tableName + "',t.table_model,t.table_filepath,t.table_owner,now(),t.domain_id,?,?,t.sys_attr,t.scopeNames,t.scopeUserIds,t.scopeOrgIds,t.scopeGroupIds,t.wf_module_id from ttable t where t.table_name=?";
      executePrepared(conn, sql, new String[] { userId, orgId, oldTableName });
      
      rs = stmt.executeQuery("select max(table_id) from ttable");
      rs.next();
      String tableId = rs.getString(1);
      rs.close();
      stmt.clearBatch();
      
      String createTableSql = "CREATE TABLE " + tableName + " (" + tableName + "_id int not null," + tableName + "_owner int ," + tableName + "_date varchar (24), " + tableName + "_ORG VARCHAR(100) ," + tableName + "_GROUP VARCHAR(100) ," + tableName + "_relaByInde varchar(500) ," + tableName + "_chargBy varchar(500) ," + tableName + "_orderByMa varchar(500) ," + tableName + "_assignState varchar(500), " + tableName + "_modifyemp varchar(50), " + tableName + "_modifytime datetime, " + tableName + "_workstatus int, " + tableName + "_foreignkey bigint " + ")";
      
      String updateTableKey = "alter table " + tableName + " add constraint " + tableName + "_ID_PK primary key (" + tableName + "_ID)";
      
      stmt.addBatch(createTableSql);
      stmt.addBatch(updateTableKey);
      if (fieldsMap.size() > 0)
      {
        Set s = fieldsMap.entrySet();
        Iterator it = s.iterator();
        while (it.hasNext())
        {
          Map.Entry ent = (Map.Entry)it.next();
          String[] val = (String[])ent.getValue();
          String oldFieldName = val[0];
          String fieldType = val[1];
          String fieldLen = val[2];
          
          newFieldName = tableName + "_" + cdbd.getFieldName(domainId);
          newFieldCode = cdbd.getFiledCode(domainId);
          
          sql = createFieldSql(newFieldName, fieldType, fieldLen, tableName, "mysql", databaseName);
          stmt.addBatch(sql);
          
          sql = "insert into tfield (FIELD_CODE,FIELD_DESNAME,FIELD_NAME,FIELD_MODEL,FIELD_TABLE,FIELD_TYPE,FIELD_LEN,FIELD_REF,FIELD_INDEX,FIELD_NULL,FIELD_SORT,FIELD_ONLY,FIELD_DEFAULT,FIELD_UPDATA,FIELD_DES,FIELD_LIST ,FIELD_WIDTH ,FIELD_SHOW,FIELD_VALUE,FIELD_LIMIT,FIELD_OWNER,FIELD_DATE,DOMAIN_ID,FIELD_HIDE,FIELD_SEQUENCE,FIELD_QUERY,FIELD_CODEVALUE,sys_attr,field_percent,FIELD_INTYPE,FIELD_DS,FIELD_SQL,FIELD_DEF_SETTING,FIELD_DECNUM)";
          sql = sql + " select ?,t.FIELD_DESNAME,?,t.FIELD_MODEL,?,t.FIELD_TYPE,t.FIELD_LEN,t.FIELD_REF,t.FIELD_INDEX,t.FIELD_NULL,t.field_sort,t.field_only,t.field_default,t.field_updata,t.field_des,t.field_list,t.field_width,t.field_show,t.field_value,t.field_limit,t.field_owner,now(),?,t.field_hide,t.field_sequence,t.field_query,t.field_codevalue,t.sys_attr,t.field_percent,t.FIELD_INTYPE,t.FIELD_DS,t.FIELD_SQL,t.FIELD_DEF_SETTING,t.FIELD_DECNUM from tfield t where t.field_table=? and t.FIELD_NAME=?";
          stmt.executeBatch();
          executePrepared(conn, sql, new String[] { newFieldCode, newFieldName, tableId, domainId, oldTableId, oldFieldName });
        }
      }
      // Runs the queued CREATE TABLE and primary key when the source had no fields, then commits
      // so updateTable's separate connections see the new rows.
      stmt.executeBatch();
      conn.commit();
      updateTable(oldTableName, tableName, "302");
      return "1";
    }
    return "0";
  }
  
  /**
   * Always throws, so copyTable rolls back and returns "0" whenever dbtype selects this branch.
   */
  private String createTableForDb2(Connection conn, String oldTableName, String userId, String orgId, String domainId, String databaseName, Statement stmt, ResultSet rs)
    throws Exception
  {
    throw new UnsupportedOperationException("暂不支持DB2数据库。");
  }
  
  /**
   * Returns table_id from the first ttable row with this name, or null if there is none. The
   * result set and statement are closed in finally blocks even when the query fails.
   */
  private String getTableId(Connection conn, String tableName)
    throws Exception
  {
    PreparedStatement pstmt = conn.prepareStatement("select table_id from ttable where table_name=?");
    try
    {
      pstmt.setString(1, tableName);
      ResultSet idRs = pstmt.executeQuery();
      try
      {
        return idRs.next() ? idRs.getString(1) : null;
      }
      finally
      {
        idRs.close();
      }
    }
    finally
    {
      pstmt.close();
    }
  }
  
  /**
   * Binds every parameter as a string at positions 1 to n in array order and returns the update
   * count. The array length must match the number of placeholders; for example, the ttable copy
   * passes three values for its three placeholders.
   */
  private int executePrepared(Connection conn, String sql, String[] params)
    throws Exception
  {
    PreparedStatement pstmt = conn.prepareStatement(sql);
    try
    {
      for (int i = 0; i < params.length; i++) {
        pstmt.setString(i + 1, params[i]);
      }
      return pstmt.executeUpdate();
    }
    finally
    {
      pstmt.close();
    }
  }
  
  /**
   * Builds an ALTER TABLE statement that adds one column, choosing the column type from the stored
   * type code and dbtype. For example, field "M$N_F1", type "1000002", length "50" and dbtype
   * "oracle" give "alter table M$N add M$N_F1 varchar2(50)". With dbtype db2 or an unknown type
   * code, no type is appended and the statement ends after the column name.
   */
  public String createFieldSql(String fieldName, String fieldType, String fieldLen, String tableName, String dbtype, String databaseName)
  {
    String sql = "alter table " + tableName + " add " + fieldName + " ";
    // fieldLen is used only where a size is written: MySQL int, the character types,
    // and DM numeric.
    if ("1000000".equals(fieldType)) {
      // Under type 1000000, MySQL with length "11" gives "int(11)". Oracle and SQL Server ignore
      // the length.
      if (dbtype.indexOf("oracle") != -1) {
        sql = sql + "integer";
      } else if (dbtype.indexOf("sqlserver") != -1) {
        sql = sql + "int";
      } else if (dbtype.indexOf("mysql") != -1) {
        sql = sql + "int(" + fieldLen + ")";
      } else if (dbtype.indexOf("db2") != -1) {}
    } else if ("1000001".equals(fieldType)) {
      if (dbtype.indexOf("oracle") != -1)
      {
        // Under type 1000001, a product name containing "DM" with length "10" gives "numeric(10,
        // 3)". Other Oracle databases get a plain "number".
        if (databaseName.toUpperCase().indexOf("DM") != -1) {
          sql = sql + "numeric(" + fieldLen + ", 3)";
        } else {
          sql = sql + "number";
        }
      }
      else if (dbtype.indexOf("sqlserver") != -1) {
        sql = sql + "float";
      } else if (dbtype.indexOf("mysql") != -1) {
        sql = sql + "double";
      } else if (dbtype.indexOf("db2") != -1) {}
    } else if ("1000002".equals(fieldType)) {
      if (dbtype.indexOf("oracle") != -1) {
        sql = sql + "varchar2(" + fieldLen + ")";
      } else if (dbtype.indexOf("sqlserver") != -1) {
        sql = sql + "nvarchar(" + fieldLen + ")";
      } else if (dbtype.indexOf("mysql") != -1) {
        sql = sql + "nvarchar(" + fieldLen + ")";
      } else if (dbtype.indexOf("db2") != -1) {}
    } else if ("1000003".equals(fieldType)) {
      if (dbtype.indexOf("oracle") != -1) {
        sql = sql + "clob";
      } else if (dbtype.indexOf("sqlserver") != -1) {
        sql = sql + "ntext";
      } else if (dbtype.indexOf("mysql") != -1) {
        sql = sql + "text";
      } else if (dbtype.indexOf("db2") != -1) {}
    }
    return sql;
  }
  
  /**
   * Finds fields whose field_show is in the given list and whose name contains oldTable, then
   * calls updateTableList once per row to update the matching fields of newTable. It returns "1"
   * even when individual updates fail, because updateTableList does not rethrow.
   */
  public String updateTable(String oldTable, String newTable, String field_show)
    throws Exception
  {
    logger.debug("oldTable:" + oldTable);
    logger.debug("newTable:" + newTable);
    logger.debug("field_show:" + field_show);
    logger.debug("开始解析字段---------------------");
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = new DataSourceBase().getDataSource().getConnection();
      conn.setAutoCommit(false);
      stmt = conn.createStatement();
      
      // field_show is inserted into the IN list as text, so "302" gives "in (302)" and a list such
      // as "302,303" is also accepted. The table name is bound as a LIKE pattern that matches it
      // anywhere in field_name.
      String sql1 = "select field_value,field_desname from tfield where field_show in (" + field_show + ") and field_name like ?";
      stmt.close();
      PreparedStatement pstmt = conn.prepareStatement(sql1);
      // Assigning the prepared statement to stmt lets the finally block close it.
      stmt = pstmt;
      pstmt.setString(1, "%" + oldTable + "%");
      rs = pstmt.executeQuery();
      
      // All rows are read before any update runs. Each update in updateTableList goes through its
      // own connection and commit.
      List<Map> field_value_list = new ArrayList();
      while (rs.next())
      {
        Map map = new HashMap();
        map.put("field_value", rs.getString(1));
        map.put("field_desname", rs.getString(2));
        field_value_list.add(map);
      }
      for (Map map : field_value_list) {
        updateTableList(map, field_show, newTable);
      }
      logger.debug("解析字段结束---------------------");
      return "1";
    }
    catch (Exception ex)
    {
      logger.debug("解析字段 出错：" + ex.getMessage());
      ex.printStackTrace();
      conn.rollback();
      return "0";
    }
    finally
    {
      try
      {
        if (rs != null) {
          rs.close();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      try
      {
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      try
      {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Sets field_value on newTable's field that has the given description to the name of the
   * newTable field whose description matches the field currently named by field_value. For
   * example, if the source row has field_value "M$A_F1" and description "Label", and M$A_F1 is
   * described "Name", then the copy's "Label" field gets the name of the copy's "Name" field.
   */
  public void updateTableList(Map map, String field_show, String newTable)
    throws Exception
  {
    Connection conn = null;
    Statement stmt = null;
    try
    {
      conn = new DataSourceBase().getDataSource().getConnection();
      conn.setAutoCommit(false);
      stmt = conn.createStatement();
      logger.debug("field_value-----------:" + map.get("field_value"));
      

      // The innermost query maps the old field name to its description. The middle query finds the
      // field with that description in the new table. The outer WHERE limits the update to
      // new-table fields with the given description.
      String sql = "update tfield set field_value=( select field_name from tfield where  field_desname=(select field_desname from tfield where field_name= ?)  and field_name like ?" + ") where field_name like ? and field_desname = ?";
      logger.debug("sql-----------:" + sql);
      stmt.close();
      PreparedStatement pstmt = conn.prepareStatement(sql);
      stmt = pstmt;
      pstmt.setString(1, String.valueOf(map.get("field_value")));
      pstmt.setString(2, "%" + newTable + "%");
      pstmt.setString(3, "%" + newTable + "%");
      pstmt.setString(4, String.valueOf(map.get("field_desname")));
      pstmt.executeUpdate();
      conn.commit();
    }
    catch (Exception ex)
    {
      // Failures are logged and rolled back but not rethrown, so updateTable continues with its
      // next row.
      logger.debug("解析字段 出错：" + ex.getMessage());
      ex.printStackTrace();
      conn.rollback();
    }
    finally
    {
      try
      {
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      try
      {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
