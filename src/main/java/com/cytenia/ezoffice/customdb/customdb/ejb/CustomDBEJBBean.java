/*
 * Keeps the custom database's classes, tables, fields and associations in plain SQL and keeps each
 * recorded table and field matched by a real table and column. Each operation goes through query,
 * one or update, and each of these opens its own DbOpt and closes it in finally, so no connection
 * state is shared between calls. Adding a table creates its table before writing the TTABLE row,
 * adding a field alters the table before writing the TFIELD row, and deleting removes the rows
 * before the drop. Ids arrive as strings and id() parses them, so a blank or non-numeric id throws
 * before any SQL runs.
 */
package com.cytenia.ezoffice.customdb.customdb.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The custom database: its classes (TMODEL), tables (TTABLE, each with a table of its own whose
 * columns carry the table's name as prefix) and fields (TFIELD, each a column of that table).
 * Results come as rows of strings; a query without rows gives null.
 */
public class CustomDBEJBBean extends HibernateBase implements SessionBean
{
  /**
   * The container's context, kept as setSessionContext hands it over.
   */
  SessionContext sessionContext;

  /**
   * A single generator serves every draw; drawn names and codes can repeat, which is why the
   * callers confirm them with checkTableNameSame and checkMarkCodeSame.
   */
  private static final Random random = new Random();

  /**
   * The bean holds nothing between calls, so the container's lifecycle callbacks have no work to
   * do.
   */
  public void ejbCreate() throws CreateException
  {
  }

  public void ejbRemove()
  {
  }

  public void ejbActivate()
  {
  }

  public void ejbPassivate()
  {
  }

  public void setSessionContext(SessionContext sessionContext)
  {
    this.sessionContext = sessionContext;
  }

  /* ---- classes (TMODEL) ---- */

  /** {model_id, model_code, model_name, model_dis, model_owner, model_date, sys_attr, createdemp}, newest first. */
  public String[][] getModelInfo(String domainId) throws Exception
  {
    // 1=1 lets every class through the bracketed condition of the overload below.
    return getModelInfo(domainId, "1=1");
  }

  /** As getModelInfo, the classes (alias a) that the where condition lets through. */
  public String[][] getModelInfo(String domainId, String where) throws Exception
  {
    // The condition is wrapped in brackets so an OR inside it cannot reach past the domain filter;
    // classes of equal date come newest id first.
    return query("select a.model_id,a.model_code,a.model_name,a.model_dis,a.model_owner,a.model_date,a.sys_attr,a.createdemp"
        + " from tmodel a where a.domain_id=? and (" + where + ") order by a.model_date desc, a.model_id desc", 8, id(domainId));
  }

  /** {model_id, model_name} of the classes that the where condition lets through. */
  public String[][] getModelIDName(String domainId, String where) throws Exception
  {
    // Ordered by id, so the oldest class comes first, the reverse of getModelInfo.
    return query("select a.model_id,a.model_name from tmodel a where a.domain_id=? and (" + where + ") order by a.model_id", 2,
        id(domainId));
  }

  /** Adds a class (of the custom forms, wf_module_id 1, as CustomFormAction lists them): 1, or -1 when the domain has a class of that name. */
  public int addModel(String code, String name, String remark, String user, String domainId, String userId, String orgId)
      throws Exception
  {
    // Only the name must be unique within a domain; two classes may share a code.
    if (!"0".equals(one("select count(*) from tmodel where model_name=? and domain_id=?", name, id(domainId))))
    {
      return -1;
    }
    // Returns the count of inserted rows, so 1; the class's date is the current time.
    return update("insert into tmodel(model_code,model_name,model_dis,model_owner,model_date,domain_id,createdemp,createdorg,"
        + "sys_attr,wf_module_id) values(?,?,?,?,?,?,?,?,'1',1)", code, name, remark, user, new java.sql.Timestamp(System.currentTimeMillis()),
        id(domainId), id(userId), id(orgId));
  }

  public void updateModel(String modelId, String name, String code, String dis) throws Exception
  {
    // The row count is dropped, so an unknown id passes silently.
    update("update tmodel set model_name=?,model_code=?,model_dis=? where model_id=?", name, code, dis, id(modelId));
  }

  /** Deletes the class: the number of classes deleted. */
  public int delSingleModel(String modelId) throws Exception
  {
    // 0 when no class has the id; the class's tables are left as they are.
    return update("delete from tmodel where model_id=?", id(modelId));
  }

  public int batchDelete(String[] modelIds) throws Exception
  {
    return batchDeleteModel(modelIds);
  }

  public int batchDeleteModel(String[] modelIds) throws Exception
  {
    int n = 0;
    // Blank and null ids are skipped, and n adds up the rows actually deleted: {"5", "", "7"} with
    // no class 7 gives 1.
    for (int i = 0; i < modelIds.length; i++)
    {
      if (modelIds[i] != null && modelIds[i].trim().length() > 0)
      {
        n += delSingleModel(modelIds[i]);
      }
    }
    return n;
  }

  /** The classes' names, comma-separated. */
  public String getModuelName(String[] modelIds) throws Exception
  {
    return names("select model_name from tmodel where model_id=?", modelIds);
  }

  /** The class of the table. */
  public String getModelid(String tableId) throws Exception
  {
    // The class id comes back as a string, as one() returns it.
    return one("select table_model from ttable where table_id=?", id(tableId));
  }

  /* ---- tables (TTABLE) ---- */

  /** {table_id, table_desname, table_name, table_model} of the tables (alias a) the where condition lets through. */
  public String[][] getTableInfo(String domainId, String where) throws Exception
  {
    // Tables of equal date come newest id first.
    return query("select a.table_id,a.table_desname,a.table_name,a.table_model from ttable a where a.domain_id=? and (" + where
        + ") order by a.table_date desc, a.table_id desc", 4, id(domainId));
  }

  /** As above, in one class (when given) and with the description containing tableDesName (when given). */
  public String[][] getTableInfo(String model, String tableDesName, String domainId, String where) throws Exception
  {
    // Parameters go into the list in the order their ? marks are appended: domain first, then
    // class, then description.
    List params = new ArrayList();
    params.add(id(domainId));
    String sql = "select a.table_id,a.table_desname,a.table_name,a.table_model from ttable a where a.domain_id=? and (" + where + ")";
    if (model != null && model.trim().length() > 0)
    {
      sql += " and a.table_model=?";
      params.add(id(model));
    }
    if (tableDesName != null && tableDesName.trim().length() > 0)
    {
      sql += " and a.table_desname like ?";
      // The trimmed text is wrapped in %, so "order" matches any description containing it; a % or
      // _ typed by the user also acts as a LIKE wildcard.
      params.add("%" + tableDesName.trim() + "%");
    }
    return query(sql + " order by a.table_date desc, a.table_id desc", 4, params.toArray());
  }

  /** {table_id, table_code, table_desname, table_name, table_model, scopenames, scopeuserids, scopeorgids, scopegroupids}. */
  public String[][] getSingleTable(String tableId) throws Exception
  {
    // The nine column count given to query must match the select list.
    return query("select table_id,table_code,table_desname,table_name,table_model,scopenames,scopeuserids,scopeorgids,scopegroupids"
        + " from ttable where table_id=?", 9, id(tableId));
  }

  /**
   * Adds a table and creates it: 1; -1 when the domain has a table of that description, -2 when
   * a table of that name stands.
   */
  public int addTable(String code, String desName, String tableName, String model, String filePath, String owner,
      String domainId, String userId, String orgId, String scopeNames, String scopeUserIds, String scopeOrgIds,
      String scopeGroupIds) throws Exception
  {
    // The description is unique per domain, while the name is checked across the whole database by
    // checkTableNameSame.
    if (!"0".equals(one("select count(*) from ttable where table_desname=? and domain_id=?", desName, id(domainId))))
    {
      return -1;
    }
    // The name goes straight into the DDL below, so anything other than letters, digits, _ and $
    // is turned away with -2, the same answer as a taken name.
    if (!"0".equals(checkTableNameSame(tableName)) || !tableName.matches("[A-Za-z0-9_$]+"))
    {
      return -2;
    }
    // Every column carries the table's name as prefix: for t482913 the key is t482913_id, a bigint
    // primary key.
    update("create table " + tableName + " (" + tableName + "_id bigint not null primary key," + tableName + "_owner int,"
        + tableName + "_date varchar(24)," + tableName + "_org varchar(100)," + tableName + "_group varchar(100)," + tableName
        + "_relaByInde varchar(500)," + tableName + "_chargBy varchar(500)," + tableName + "_orderByMa varchar(500),"
        + tableName + "_assignState varchar(500)," + tableName + "_modifyemp varchar(50)," + tableName + "_modifytime datetime,"
        + tableName + "_workstatus int," + tableName + "_foreignkey bigint)");
    // The insert creates one row, so the method answers 1; table_right starts at 0.
    return update("insert into ttable(table_code,table_desname,table_name,table_model,table_filepath,table_owner,table_date,"
        + "domain_id,createdemp,createdorg,sys_attr,scopenames,scopeuserids,scopeorgids,scopegroupids,table_right,wf_module_id)"
        + " values(?,?,?,?,?,?,?,?,?,?,'1',?,?,?,?,0,1)", code, desName, tableName, id(model), filePath, owner,
        new java.sql.Timestamp(System.currentTimeMillis()), id(domainId), id(userId), id(orgId), scopeNames, scopeUserIds,
        scopeOrgIds, scopeGroupIds);
  }

  /** Updates a table's description, code, class and scope: 1; -1 when another table of the domain has the description. */
  public int updateTable(String tableName, String code, String desName, String model, String filePath, String domainId,
      String scopeNames, String scopeUserIds, String scopeOrgIds, String scopeGroupIds) throws Exception
  {
    // The table itself is left out by its name, so keeping its own description passes.
    if (!"0".equals(one("select count(*) from ttable where table_desname=? and domain_id=? and table_name<>?", desName,
        id(domainId), tableName)))
    {
      return -1;
    }
    // The row is found by table_name, not by id, and the changed row count is returned.
    return update("update ttable set table_code=?,table_desname=?,table_model=?,table_filepath=?,scopenames=?,scopeuserids=?,"
        + "scopeorgids=?,scopegroupids=? where table_name=?", code, desName, id(model), filePath, scopeNames, scopeUserIds,
        scopeOrgIds, scopeGroupIds, tableName);
  }

  /** Deletes the table, its fields and its associations, and drops it. */
  public void delSignleTable(String tableName) throws Exception
  {
    // An unknown name leaves everything untouched.
    String tableId = one("select table_id from ttable where table_name=?", tableName);
    if (tableId == null || tableId.length() == 0)
    {
      return;
    }
    // Associations are removed from both sides, where the table is the source and where it is the
    // target, before its fields and its row go.
    update("delete from tlimit where limit_table=? or limit_prytable=?", id(tableId), id(tableId));
    update("delete from tfield where field_table=?", id(tableId));
    update("delete from ttable where table_id=?", id(tableId));
    // The name reaches the DROP only when it matches the pattern; otherwise the rows are gone and
    // the table stands.
    if (tableName.matches("[A-Za-z0-9_$]+"))
    {
      update("drop table if exists " + tableName);
    }
  }

  public void batchDeleteTable(String[] tableNames) throws Exception
  {
    // No blank check here; each name goes to delSignleTable, which skips unknown names.
    for (int i = 0; i < tableNames.length; i++)
    {
      delSignleTable(tableNames[i]);
    }
  }

  /** The descriptions of the tables, comma-separated. */
  public String getTableName(String[] tableIds) throws Exception
  {
    return names("select table_desname from ttable where table_id=?", tableIds);
  }

  /** The description of the table, given its id or its name. */
  public String getTableDesName(String table) throws Exception
  {
    // All digits means an id: "42" is looked up by table_id, "t482913" by table_name.
    return table.trim().matches("[0-9]+") ? one("select table_desname from ttable where table_id=?", id(table))
        : one("select table_desname from ttable where table_name=?", table);
  }

  /** A drawn name for a new table ("t" and six digits); the callers draw again while checkTableNameSame says it is taken. */
  public String getTableName(String domainId)
  {
    // The domain plays no part; nextInt(900000) + 100000 lies between 100000 and 999999, so the
    // name is "t" and six digits, such as t482913.
    return "t" + draw();
  }

  /** A drawn code for a new table; the callers draw again while checkMarkCodeSame says it is taken. */
  public String getMarkCode(String domainId)
  {
    // Same six-digit range as the table name, with a capital T.
    return "T" + draw();
  }

  /** "1" when a table has the code, else "0". */
  public String checkMarkCodeSame(String tableCode) throws Exception
  {
    return "0".equals(one("select count(*) from ttable where table_code=?", tableCode)) ? "0" : "1";
  }

  /** "1" when a table of that name is recorded or stands, else "0". */
  public String checkTableNameSame(String tableName) throws Exception
  {
    // A recorded name counts at once; otherwise the schema the connection is using (database()) is
    // searched, so tables not made here also count as taken.
    if (!"0".equals(one("select count(*) from ttable where table_name=?", tableName)))
    {
      return "1";
    }
    // information_schema and database() tie this check to MySQL, as do the datetime, drop if
    // exists and modify used elsewhere.
    return "0".equals(one("select count(*) from information_schema.tables where table_schema=database() and table_name=?",
        tableName)) ? "0" : "1";
  }

  /* ---- fields (TFIELD) ---- */

  /** {type_id, type_desname, type_name} of the field types. */
  public String[][] getType() throws Exception
  {
    return query("select type_id,type_desname,type_name from ttype order by type_id", 3);
  }

  /**
   * The table's list columns (field_list 1), in their order: {field_id, field_desname, field_name,
   * field_width, field_show, field_value, field_type, field_decnum}.
   */
  public String[][] getListField(String tableId) throws Exception
  {
    // Fields with equal field_sequence fall back to id order, so the order is stable.
    return query("select field_id,field_desname,field_name,field_width,field_show,field_value,field_type,field_decnum from tfield"
        + " where field_table=? and field_list=1 order by field_sequence, field_id", 8, id(tableId));
  }

  /** The names of the fields that the table's total line adds up (table_totfield, comma-separated). */
  public String getTableTotField(String tableId) throws Exception
  {
    return one("select table_totfield from ttable where table_id=?", id(tableId));
  }

  /** The fields that a total line can add up, the table's numbers: {field_name, field_desname}. */
  public String[][] getTotField(String tableId) throws Exception
  {
    // The same two type ids that getCountField accepts.
    return query("select field_name,field_desname from tfield where field_table=? and field_type in (1000000,1000001)"
        + " order by field_sequence, field_id", 2, id(tableId));
  }

  /** Sets the fields that the table's total line adds up: 0, or 1 when no table was changed. */
  public Integer saveTotField(String tableId, String fieldNames) throws Exception
  {
    // Inverted success code: a changed row gives 0, an unknown table id 1.
    return new Integer(update("update ttable set table_totfield=? where table_id=?", fieldNames, id(tableId)) > 0 ? 0 : 1);
  }

  /**
   * The table's fields as they show: {field_id, field_name, field_desname, field_show, field_width, field_value,
   * field_sequence, field_list, field_percent, field_def_setting, field_type}.
   */
  public String[][] getShow(String tableId, String domainId) throws Exception
  {
    return query("select field_id,field_name,field_desname,field_show,field_width,field_value,field_sequence,field_list,"
        + "field_percent,field_def_setting,field_type from tfield where field_table=? order by field_sequence, field_id", 11,
        id(tableId));
  }

  /** Sets how a field shows: width, component, its values, order, percent and (otherParams[0]) its default setting. */
  public void setShow(String list, String width, String show, String value, String fieldName, String seq, String tableId,
      String percent, String[] otherParams) throws Exception
  {
    // show and seq go through number(), so blank or "null" stores null and other non-numeric text
    // throws; otherParams must hold at least one element.
    update("update tfield set field_width=?,field_show=?,field_value=?,field_sequence=?,field_percent=?,field_def_setting=?"
        + " where field_table=? and field_name=?", width, number(show), value, number(seq), percent, otherParams[0], id(tableId),
        fieldName);
  }

  /** The fields named are the ones the table's lists show (field_list 1), the others not. */
  public Boolean batchUpdateShow(String[] fieldNames, String tableId) throws Exception
  {
    // Every field is cleared first, so an empty array hides all of them and unknown names change
    // nothing.
    update("update tfield set field_list=0 where field_table=?", id(tableId));
    for (int i = 0; i < fieldNames.length; i++)
    {
      update("update tfield set field_list=1 where field_table=? and field_name=?", id(tableId), fieldNames[i]);
    }
    return Boolean.TRUE;
  }

  /** The table's number fields that a field may count, the field itself aside: {field_name, field_desname}. */
  public String[][] getCountField(String tableId, String fieldName) throws Exception
  {
    return query("select field_name,field_desname from tfield where field_table=? and field_name<>? and field_type in"
        + " (1000000,1000001) order by field_sequence, field_id", 2, id(tableId), fieldName == null ? "" : fieldName);
  }

  /** The table's quick-search fields (field_query 1): {field_id, field_desname, field_name, field_show, field_value}. */
  public String[][] getQueryField(String tableId) throws Exception
  {
    return query("select field_id,field_desname,field_name,field_show,field_value from tfield where field_query=1 and"
        + " field_table=? order by field_sequence, field_id", 5, id(tableId));
  }

  /** The fields of these ids ("1,2") are the table's quick-search fields, the others not. */
  public Boolean addQueryField(String fieldIds, String queryMode, String tableId) throws Exception
  {
    // Cleared first, so a null or empty list leaves the table with no quick-search field.
    update("update tfield set field_query=0 where field_table=?", id(tableId));
    // Blank pieces are skipped: "3,,5" marks fields 3 and 5.
    String[] ids = fieldIds == null ? new String[0] : fieldIds.split(",");
    for (int i = 0; i < ids.length; i++)
    {
      if (ids[i].trim().length() > 0)
      {
        update("update tfield set field_query=1 where field_table=? and field_id=?", id(tableId), id(ids[i]));
      }
    }
    return Boolean.TRUE;
  }

  /** A drawn name for a new field (prefixed with the table's name by the callers). */
  public String getFieldName(String domainId)
  {
    return "f" + draw();
  }

  /** A drawn code for a new field. */
  public String getFiledCode(String domainId)
  {
    // Same range as the field name, with a capital F.
    return "F" + draw();
  }

  /**
   * Whether fields of these descriptions and names ('a','b' lists, as the callers quote them)
   * may be added to the table: "1"; "-1" when a description is taken there, "-2" a name.
   */
  public String checkSame(String desNames, String names, String tableId) throws Exception
  {
    // Descriptions are tested first, so when both clash the answer is "-1".
    if (taken("field_desname", literals(desNames), tableId))
    {
      return "-1";
    }
    return taken("field_name", literals(names), tableId) ? "-2" : "1";
  }

  public int addField(String typeId, String tableId, String tableName, String modelId, String desName, String code,
      String name, String type, String len, String isNull, String def, String des, String only, String index, String updata,
      String owner, String domainId) throws Exception
  {
    // Fields added through this overload get 2 decimal places.
    return addField(typeId, tableId, tableName, modelId, desName, code, name, type, len, isNull, def, des, only, index, updata,
        owner, domainId, "2");
  }

  /**
   * Adds the field as a column of the table (its type's column type; text and numbers without
   * length) and records it: 1; -1 when the table has a field of that name.
   */
  public int addField(String typeId, String tableId, String tableName, String modelId, String desName, String code,
      String name, String type, String len, String isNull, String def, String des, String only, String index, String updata,
      String owner, String domainId, String decnum) throws Exception
  {
    // The name is unique only within the table.
    if (!"0".equals(one("select count(*) from tfield where field_table=? and field_name=?", id(tableId), name)))
    {
      return -1;
    }
    // The type's type_name is used as the column type; an unknown type id gives null and the
    // method answers 0.
    String columnType = one("select type_name from ttype where type_id=?", id(typeId));
    // 0 is also the answer when either name has characters beyond letters, digits, _ and $, since
    // both are spliced into the ALTER.
    if (!name.matches("[A-Za-z0-9_$]+") || !tableName.matches("[A-Za-z0-9_$]+") || columnType == null)
    {
      return 0;
    }
    if ("varchar".equalsIgnoreCase(columnType))
    {
      // varchar takes its length from len: len "200" gives varchar(200); non-numeric len throws.
      columnType += "(" + Integer.parseInt(len.trim()) + ")";
    }
    else if ("decimal".equalsIgnoreCase(columnType))
    {
      // decimal always has 30 digits, with decnum places or 2 when it is blank: decnum "4" gives
      // decimal(30,4).
      columnType += "(30," + Integer.parseInt(decnum == null || decnum.trim().length() == 0 ? "2" : decnum.trim()) + ")";
    }
    // The column is added before the row, so if the ALTER fails no row is written.
    update("alter table " + tableName + " add " + name + " " + columnType);
    // A new field starts hidden from lists and quick search (field_list and field_query 0); a
    // blank model id is stored as null.
    return update("insert into tfield(field_type,field_table,field_model,field_desname,field_code,field_name,field_len,field_null,"
        + "field_default,field_des,field_only,field_index,field_updata,field_owner,field_date,domain_id,field_decnum,field_show,"
        + "field_list,field_hide,field_query,sys_attr) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,101,0,0,0,'1')", id(typeId),
        id(tableId), modelId == null || modelId.trim().length() == 0 ? null : id(modelId), desName, code, name, number(len),
        number(isNull), def, des, number(only), number(index), number(updata), owner,
        new java.sql.Timestamp(System.currentTimeMillis()), id(domainId), decnum);
  }

  public int updateField(String name, String isNull, String def, String des, String index, String updata, String desName,
      String code, String len, String tableId, String only) throws Exception
  {
    // Passing null decnum and sysAttr keeps their stored values, through the coalesce below.
    return updateField(name, isNull, def, des, index, updata, desName, code, len, tableId, only, null, null);
  }

  /** Updates the field's settings, a character column to its new length: 1; -1 when another field of the table has the description. */
  public int updateField(String name, String isNull, String def, String des, String index, String updata, String desName,
      String code, String len, String tableId, String only, String decnum, String sysAttr) throws Exception
  {
    // The field itself is left out by name, so keeping its own description passes.
    if (!"0".equals(one("select count(*) from tfield where field_table=? and field_desname=? and field_name<>?", id(tableId),
        desName, name)))
    {
      return -1;
    }
    // Joins the field to its table and type to learn the table name and the column type.
    String[][] column = query("select t.table_name,y.type_name from tfield f,ttable t,ttype y where f.field_table=t.table_id"
        + " and f.field_type=y.type_id and f.field_table=? and f.field_name=?", 2, id(tableId), name);
    // Only varchar columns with a numeric len are resized, and only when both names pass the
    // pattern; other types keep their column as it is.
    if (column != null && column.length > 0 && "varchar".equalsIgnoreCase(column[0][1]) && number(len) != null
        && column[0][0].matches("[A-Za-z0-9_$]+") && name.matches("[A-Za-z0-9_$]+"))
    {
      update("alter table " + column[0][0] + " modify " + name + " varchar(" + number(len) + ")");
    }
    // coalesce keeps the stored decnum and sys_attr wherever null is passed, while a blank len
    // stores a null field_len.
    return update("update tfield set field_null=?,field_default=?,field_des=?,field_index=?,field_updata=?,field_desname=?,"
        + "field_code=?,field_len=?,field_only=?,field_decnum=coalesce(?,field_decnum),sys_attr=coalesce(?,sys_attr)"
        + " where field_table=? and field_name=?", number(isNull), def, des, number(index), number(updata), desName, code,
        number(len), number(only), decnum, sysAttr, id(tableId), name);
  }

  /** Deletes the field and drops its column. */
  public void delSignleField(String tableName, String fieldName) throws Exception
  {
    // Unknown table names change nothing.
    String tableId = one("select table_id from ttable where table_name=?", tableName);
    if (tableId == null || tableId.length() == 0)
    {
      return;
    }
    // The row goes first; the column is dropped only when both names pass the pattern.
    update("delete from tfield where field_table=? and field_name=?", id(tableId), fieldName);
    if (tableName.matches("[A-Za-z0-9_$]+") && fieldName.matches("[A-Za-z0-9_$]+"))
    {
      update("alter table " + tableName + " drop column " + fieldName);
    }
  }

  public void batchDeleteField(String tableName, String[] fieldNames) throws Exception
  {
    // Each name is handled on its own, so one failure stops the loop with the earlier fields
    // already removed.
    for (int i = 0; i < fieldNames.length; i++)
    {
      delSignleField(tableName, fieldNames[i]);
    }
  }

  /**
   * Marks the table's records of the flow process instances (ids comma-separated; a record is its
   * instance's business key) as no longer valid (&lt;table&gt;_workstatus -1), when the instances
   * are ended by force or deleted: true when a record was marked.
   */
  public boolean updateWorkLogStateByIds(String ids, String tableName) throws Exception
  {
    // Only digits, commas and whitespace are accepted in ids, and the table name must pass the
    // pattern; otherwise nothing is updated and the answer is false.
    if (ids == null || !ids.matches("[0-9,\\s]+") || !tableName.matches("[A-Za-z0-9_$]+"))
    {
      return false;
    }
    List params = new ArrayList();
    StringBuffer marks = new StringBuffer("?");
    // The leading "-1" fills the first ? mark, so the IN list has at least one value even when ids
    // is only commas.
    params.add("-1");
    String[] parts = ids.split(",");
    for (int i = 0; i < parts.length; i++)
    {
      // "12, 15" gives the marks ?,?,? and the parameters "-1", "12", "15".
      if (parts[i].trim().length() > 0)
      {
        marks.append(",?");
        params.add(parts[i].trim());
      }
    }
    // The subquery turns instance ids into their business keys, which are the table's record ids.
    return update("update " + tableName + " set " + tableName + "_workstatus=-1 where " + tableName
        + "_id in (select business_key_ from ez_flow_hi_procinst where id_ in (" + marks + "))", params.toArray()) > 0;
  }

  /** The table's fields: {field_id, field_desname, field_name}, in their order. */
  public String[][] getPageField(String tableId) throws Exception
  {
    return query("select field_id,field_desname,field_name from tfield where field_table=? order by field_sequence, field_id", 3,
        id(tableId));
  }

  /** The fields of a table that an association starts from: {field_id, field_desname, field_name}. */
  public String[][] getMainFieldInfo(String tableId) throws Exception
  {
    // Every field can start an association, so this is simply the table's field list.
    return getPageField(tableId);
  }

  /** The domain's tables an association can lead to: {table_id, table_desname, table_name}. */
  public String[][] getPryTableInfo(String domainId) throws Exception
  {
    // Ordered by class, so tables of one class stand together.
    return query("select table_id,table_desname,table_name from ttable where domain_id=? order by table_model, table_id", 3,
        id(domainId));
  }

  /* ---- associations (TLIMIT, limit_type 1) ---- */

  /** Adds the association of a table's field with a field of another table: 1, or 0 when it stands already. */
  public int addAssociate(String name, String table, String field, String pryTable, String pryField, String owner, String domainId)
      throws Exception
  {
    // A duplicate needs all four ids to match; the same fields under another name still count as a
    // duplicate.
    if (!"0".equals(one("select count(*) from tlimit where limit_type=1 and limit_table=? and limit_field=? and limit_prytable=?"
        + " and limit_pryfield=?", id(table), id(field), id(pryTable), id(pryField))))
    {
      return 0;
    }
    return update("insert into tlimit(limit_name,limit_table,limit_type,limit_field,limit_prytable,limit_pryfield,limit_owner,"
        + "limit_date,domain_id) values(?,?,1,?,?,?,?,?,?)", name, id(table), id(field), id(pryTable), id(pryField), owner,
        new java.sql.Timestamp(System.currentTimeMillis()), id(domainId));
  }

  public int updateAssociate(String limitId, String field, String pryTable, String pryField, String name) throws Exception
  {
    // The source table is not changed, only its field, the target and the name.
    return update("update tlimit set limit_field=?,limit_prytable=?,limit_pryfield=?,limit_name=? where limit_id=?", id(field),
        id(pryTable), id(pryField), name, id(limitId));
  }

  public void delSignleAssociate(String limitId) throws Exception
  {
    update("delete from tlimit where limit_id=?", id(limitId));
  }

  public void batchDelAssociate(String[] limitIds) throws Exception
  {
    // Blank and null ids are skipped.
    for (int i = 0; i < limitIds.length; i++)
    {
      if (limitIds[i] != null && limitIds[i].trim().length() > 0)
      {
        delSignleAssociate(limitIds[i]);
      }
    }
  }

  /* ---- helpers ---- */

  private static String draw()
  {
    // nextInt(900000) gives 0 to 899999, so the result always has six digits, 100000 to 999999.
    return String.valueOf(100000 + random.nextInt(900000));
  }

  private static Long id(String s)
  {
    // Trims before parsing; null throws a NullPointerException and any non-digit a
    // NumberFormatException, and both reach the caller.
    return new Long(s.trim());
  }

  private static Integer number(String s)
  {
    // Blank text and the exact text "null" both give null, so a form field sent as "null" stores
    // SQL null; " null" with spaces throws.
    return s == null || s.trim().length() == 0 || "null".equals(s) ? null : new Integer(s.trim());
  }

  private static List literals(String quoted)
  {
    List values = new ArrayList();
    // Picks out each single-quoted literal, with '' standing for one quote: "'a','it''s'" gives a
    // and it's; text outside quotes is ignored, and null gives an empty list.
    Matcher m = Pattern.compile("'((?:[^']|'')*)'").matcher(quoted == null ? "" : quoted);
    while (m.find())
    {
      values.add(m.group(1).replace("''", "'"));
    }
    return values;
  }

  private boolean taken(String column, List values, String tableId) throws Exception
  {
    // The column name is spliced into the SQL, so only the fixed names from checkSame are passed;
    // the first taken value stops the loop, and an empty list gives false.
    for (int i = 0; i < values.size(); i++)
    {
      if (!"0".equals(one("select count(*) from tfield where field_table=? and " + column + "=?", id(tableId), values.get(i))))
      {
        return true;
      }
    }
    return false;
  }

  private String names(String sql, String[] ids) throws Exception
  {
    StringBuffer b = new StringBuffer();
    // Blank ids and ids without a name are skipped: {"3", "", "9"} with no row 9 gives just the
    // name of 3, with no stray comma.
    for (int i = 0; ids != null && i < ids.length; i++)
    {
      if (ids[i] == null || ids[i].trim().length() == 0)
      {
        continue;
      }
      String name = one(sql, id(ids[i]));
      if (name != null && name.length() > 0)
      {
        b.append(b.length() > 0 ? "," : "").append(name);
      }
    }
    return b.toString();
  }

  private static String[][] query(String sql, int columns, Object... params) throws Exception
  {
    DbOpt dbopt = new DbOpt();
    try
    {
      // columns tells DbOpt how many values to read from each row, so it must match the select
      // list.
      return dbopt.executeQueryToStrArr2(sql, columns, params);
    }
    finally
    {
      close(dbopt);
    }
  }

  private static String one(String sql, Object... params) throws Exception
  {
    DbOpt dbopt = new DbOpt();
    try
    {
      // Only the first value of the result comes back, as a string.
      return dbopt.executeQueryToStr(sql, params);
    }
    finally
    {
      close(dbopt);
    }
  }

  private static int update(String sql, Object... params) throws Exception
  {
    DbOpt dbopt = new DbOpt();
    try
    {
      // The affected row count, which several methods return as their answer.
      return dbopt.executeUpdate(sql, params);
    }
    finally
    {
      close(dbopt);
    }
  }

  /**
   * A failing close is ignored, so it neither hides a result already produced nor replaces an
   * exception already thrown.
   */
  private static void close(DbOpt dbopt)
  {
    try
    {
      dbopt.close();
    }
    catch (SQLException e)
    {
    }
  }
}
