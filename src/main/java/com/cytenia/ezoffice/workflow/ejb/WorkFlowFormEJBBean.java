package com.cytenia.ezoffice.workflow.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezoffice.workflow.vo.TFieldVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Logger;

/**
 * Extends DataSourceBase for the inherited begin(), end(), dataSource and stmt members, and
 * implements SessionBean so the container can drive the lifecycle callbacks declared below.
 */
public class WorkFlowFormEJBBean
    extends DataSourceBase
    implements SessionBean {
  SessionContext sessionContext;
  /**
   * Shared log4j logger; only getCandidate and updateTable write to it, at debug level, while
   * every other method reports errors by printing to standard output before rethrowing.
   */
  private static Logger logger = Logger.getLogger(WorkFlowFormEJBBean.class.
      getName());

  public WorkFlowFormEJBBean() {
  }

  /**
   * The container's create, remove, activate and passivate callbacks are empty; each business
   * method obtains its resources through begin() and dataSource on every call instead.
   */
  public void ejbCreate() throws CreateException {}

  public void ejbRemove() {}

  public void ejbActivate() {}

  public void ejbPassivate() {}

  public void setSessionContext(SessionContext sessionContext) {
    this.sessionContext = sessionContext;
  }

  /**
   * Prints every field_name of EZOFFICE.TFIELD to standard output, one per line, which runs the
   * whole begin(), getConnection, query path once.
   */
  public void testSource() throws Exception {
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = stmt.executeQuery("select field_name from EZOFFICE.TFIELD");
    while (rs.next()) {
      System.out.println(rs.getString(1));
    }
    rs.close();
    stmt.close();
    conn.close();
  }

  /**
   * getFormFields
   * 表单设计中数据库表字段信息
   * @param tableId String
   * @return List
   */

  public List getFormFields(String tableId) throws Exception {
    // Loads the column definitions of one form table: every tfield row whose field_table equals
    // tableId, joined to tType so the numeric field_type becomes type_name, ordered by field_code
    // and mapped in that order to TFieldVO objects. tableId is spliced into the SQL as a bare
    // number, so it must be a numeric id string.
    begin();
    List al = new ArrayList();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = stmt.executeQuery(
        " select field_id, field_desname, field_name, field_show, "
        + " field_len, field_value, type_name, field_null, field_default "
        + " from EZOFFICE.tfield, EZOFFICE.tType "
        + " where field_type = type_id and field_table = " + tableId +
        " order by field_code ");
    try {
      while (rs.next()) {
        TFieldVO ts = new TFieldVO();
        // Values are read by column name; getInt returns 0 for SQL NULL, so a missing field_show,
        // field_len or field_null looks the same in the VO as a stored 0.
        ts.setFieldId(rs.getInt("field_id"));
        ts.setFieldDesName(rs.getString("field_desname"));
        ts.setFieldName(rs.getString("field_name"));
        ts.setFieldShow(rs.getInt("field_show"));
        ts.setFieldLen(rs.getInt("field_len"));
        ts.setFieldValue(rs.getString("field_value"));
        ts.setFieldType(rs.getString("type_name"));
        ts.setFieldNull(rs.getInt("field_null"));
        ts.setFieldDefault(rs.getString("field_default"));
        al.add(ts);
      }
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      rs.close();
      stmt.close();
      conn.close();
      return al;
    }
  }

  /**
   * getIdValue
   *  tableName／columnName
   * @param tableName String
   * @param columnName String
   * @return List
   */
  public List getIdValue(String tableName, String columnName) throws Exception {
    // Returns an id and label pair for every row of EZOFFICE.<tableName>, relying on the rule that
    // each table's key column is <tableName>_id; for tableName t1 and columnName name the query is
    // select t1_id, name from EZOFFICE.t1. No order by is added, so rows come back in database
    // order.
    begin();
    List ret = new ArrayList();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = stmt.executeQuery(" select " + tableName + "_id, " +
                                     columnName + " from EZOFFICE." + tableName +
                                     " ");
    try {
      while (rs.next()) {
        // Each element is a two-entry String array: the id as text (0 when NULL, because getInt
        // yields 0) and the label column as stored, which may be null.
        String[] tmp = {rs.getInt(1) + "", rs.getString(2)};
        ret.add(tmp);
      }
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      rs.close();
      stmt.close();
      conn.close();
      return ret;
    }
  }

  /**
   * getTableName 得到数据库表名
   * @param tableID String
   * @return String
   */

  public String getTableName(String tableID) throws Exception {
    // Looks up table_name in EZOFFICE.ttable for one numeric table id and returns the first
    // matching row's value.
    begin();
    String ret = "";
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = stmt.executeQuery(
        "select table_name from EZOFFICE.ttable where table_id = " + tableID);
    try {
      rs.next();
      ret = rs.getString(1);
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      e.printStackTrace();
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      rs.close();
      stmt.close();
      conn.close();
      return ret;
    }
  }

  /**
   * insertFormRecord 在流程处理过程中存入流程数据到数据库
   * @param tableName String
   * @param columnName String
   * @param value String
   * @param cTableName List  字表表名
   * @param cColumn List     字表字段
   * @param value2 List      字表值
   * @return int  数据表记录数据编号
   */

  public int insertFormRecord(String tableName, String columnName, String value,
                              List cTableName, List cColumn, List value2) throws
      Exception {
    // Inserts one main-table row and, for each listed child table, one row per value array, all in
    // one transaction: autocommit is switched off, the commit comes after the last insert, and any
    // exception rolls everything back. Ids come from the counter column iuser of tseq, incremented
    // and read back before each insert, so main and child rows draw from one shared number series.
    begin();
    Connection conn = dataSource.getConnection();
    // With autocommit off, the counter updates and every insert below become one unit that is
    // either committed at the end or undone in the catch.
    conn.setAutoCommit(false);
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    int ret = 0;
    try {
      // Increment then read yields the next id: if iuser holds 41, the update makes it 42 and 42
      // becomes the main row's id and the value this method returns.
      stmt.executeUpdate("update tseq set iuser = iuser + 1");
      rs = stmt.executeQuery("select iuser from EZOFFICE.tseq");
      if (rs.next()) {
        ret = rs.getInt(1);
      }
      rs.close();

      // columnName is a comma-separated column list and value the matching already formatted SQL
      // value list; the key column <tableName>_id is prepended with ret, so tableName t1,
      // columnName a,b and value 'x','y' give insert into t1 (t1_id,a,b) values (42,'x','y').
      stmt.execute(" insert into " + tableName + " (" + tableName + "_id," +
                   columnName + ") " +
                   " values (" + ret + "," + value + ")");

      // cTableName, cColumn and value2 are parallel lists: entry i names a child table, gives its
      // column list, and holds an ArrayList of String[] rows for that table. Empty lists skip the
      // child part entirely.
      if (cTableName.size() > 0) {
        String temp = "";
        String temp2 = "";
        ArrayList cls = new ArrayList();
        String lk = "";
        for (int i = 0; i < cTableName.size(); i++) {
          temp = cTableName.get(i).toString();
          temp2 = cColumn.get(i).toString();

          // 从数据库tlimit 中判别子表信息
          rs =
              stmt.executeQuery(
                  "select field_name from EZOFFICE.tfield, tlimit, ttable a, "
                  + " ttable b where field_id = limit_field and "
                  + " limit_table = a.table_id and limit_prytable = b.table_id "
                  + " and a.table_name = '" + temp + "' and b.table_name = '"
                  + tableName + "'");
          // lk receives the name of the child column that points at the main row, found through
          // tlimit where limit_table is the child table and limit_prytable the main table; when no
          // link row exists, lk keeps the value found for the previous child table, or "" for the
          // first.
          if (rs.next()) {
            lk = rs.getString(1);
          }
          rs.close();

          // Each row's values are quoted and joined with a trailing comma, so {"a","b"} becomes
          // 'a', 'b', and the insert then appends the main id in quotes, giving columns
          // (<child>_id, <cColumn>, <lk>) and values (43,'a', 'b', '42').
          ArrayList dls = (ArrayList) value2.get(i);
          for (int j = 0; j < dls.size(); j++) {
            String[] val = (String[]) dls.get(j);
            StringBuffer vals = new StringBuffer();
            for (int t = 0; t < val.length; t++) {
              vals.append("'" + val[t] + "', ");
            }
            int curSeq = 0;
            // Each child row takes its own id from the same tseq counter, so after the main row
            // got 42 the first child row gets 43, the next 44, and so on across all child tables.
            stmt.executeUpdate("update EZOFFICE.tseq set iuser = iuser + 1");
            rs = stmt.executeQuery("select iuser from EZOFFICE.tseq");
            if(rs.next()) {
              curSeq = rs.getInt(1);
            }
            rs.close();
            stmt.execute(" insert into " + temp + " (" + temp + "_id," +
                         temp2 + "," + lk + ") " +
                         " values (" + curSeq + "," + vals.toString() + "'" +
                         ret + "')");

          }
        }

      }

      // Committing only after the main row and all child rows succeed means a failure anywhere
      // before here leaves none of them, because the catch rolls back.
      conn.commit();
    }
    catch (Exception e) {
      conn.rollback();
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }
    // Returns the main row's id; it stays 0 only if tseq returned no row.
    return ret;
  }

  /**
   * insertTable 向相关表插入记录
   * @param tableName String
   * @param columnName String
   * @param value List
   * @param idName String
   * @return int
   */

  public int insertTable(String tableName, String columnName, List value,
                         String idName) throws Exception {
    // Inserts one row per element of value into tableName, taking each key from the sequence
    // idName via select idName.nextval from dual; columnName must list the key column first,
    // because the key is placed first in the values. The loop runs in one transaction, and the key
    // of the last inserted row is returned, or 0 when value is empty.
    begin();
    int ret = 0;
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String temp = "";
    conn.setAutoCommit(false);
    try {
      for (int i = 0; i < value.size(); i++) {
        rs = stmt.executeQuery(" select " + idName + ".nextval from dual");
        if (rs.next()) {
          ret = rs.getInt(1);
        }

        rs.close();
        // For idName seq1, columnName id,name and an element 'x' with nextval 7, the statement
        // becomes insert into tableName (id,name) values (7,'x').
        stmt.execute(
            " insert into " + tableName + " (" + columnName + ") values " +
            " (" + ret + "," + value.get(i).toString() + ") ");
      }
      conn.commit();
    }
    catch (Exception e) {
      conn.rollback();
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }
    return ret;
  }

  /**
   * getCandidate 得到候选人列表
   * @param userIdStr String   用户ID编号
   * @param groupIdStr String  用户组织编号
   * @return List             返回人员列表
   */

  public List getCandidate(String userIdStr, String groupIdStr) throws
      Exception {
    // Builds the list of employees who are not deleted, are active and have an account, and who
    // either appear in the employee id list or belong to one of the listed groups, returning each
    // as {emp_Id as text, empName}. Both lists may arrive as $-wrapped or @-wrapped tokens and are
    // turned into comma lists before they go into in (...) clauses.
    logger.debug("getCandidate  userIdStr:" + userIdStr);
    logger.debug("getCandidate  groupIdStr:" + groupIdStr);
    begin();
    List ret = new ArrayList();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String sql = "";
    try {
      // A null argument or the literal text "null" becomes -100; for the group list, the ordering
      // step below treats -100 the same as an empty list.
      if (userIdStr == null || userIdStr.equals("null")) {
        userIdStr = "-100";
      }
      if (groupIdStr == null || groupIdStr.equals("null")) {
        groupIdStr = "-100";
      }
      // Turns $-delimited ids into a comma list: $12$$34$ is wrapped to $$12$$34$$, the dollars
      // become ,,12,,34,,, replaceAll collapses pairs to ,12,34, and the first and last characters
      // are cut, leaving 12,34.
      if (userIdStr.indexOf("$") >= 0) {
        userIdStr = ("$" + userIdStr + "$").replace('$', ',').replaceAll(",,",
            ",");
        userIdStr = userIdStr.substring(1, userIdStr.length() - 1);
      }

      // Same rewriting for groups with @: @5@@6@ becomes 5,6.
      if (groupIdStr.indexOf("@") >= 0) {
        groupIdStr = ("@" + groupIdStr + "@").replace('@', ',').replaceAll(",,", ",");
        groupIdStr = groupIdStr.substring(1, groupIdStr.length() - 1);
      }
      // After the defaults and rewriting, anything other than digits, commas, whitespace and minus
      // signs is rejected with an exception, so only numeric id lists reach the SQL; an empty
      // string passes because the pattern allows zero characters.
      if (!userIdStr.matches("[0-9,\\s-]*") || !groupIdStr.matches("[0-9,\\s-]*")) {
        throw new Exception("invalid id list");
      }
      // The base query requires the employee to be linked to an organization through
      // org_organization_user and org_organization, in addition to the active, undeleted and
      // account conditions, before the user or group test is applied.
      sql =
          "select org_employee.emp_Id, org_employee.empName from EZOFFICE.org_employee,org_organization_user,org_organization "
          +
          "where org_employee.emp_Id=org_organization_user.emp_id and org_organization_user.org_id=org_organization.org_id  "
          + " and org_employee.USERISDELETED=0 and org_employee.USERISACTIVE=1 " +
          " and  org_employee.userAccounts is not null and (";
      // An empty list would make in () invalid SQL, so each side falls back to the always-false
      // 1<>1; with both lists empty the or-expression is false and no employees are returned.
      if (!userIdStr.equals("")) {
        sql += "org_employee.emp_Id in (" + userIdStr + ") ";
      }
      else {
        sql += "1<>1";
      }
      sql += " or ";
      // Group members are matched through a subquery over org_user_group on group_Id, so an
      // employee qualifies through either a direct id or membership in any listed group.
      if (!groupIdStr.equals("")) {
        sql +=
            "org_employee.emp_Id in (select org_employee.emp_Id from EZOFFICE.org_employee,org_user_group where org_employee.emp_Id=org_user_group.emp_id and org_user_group.group_Id in ("
            + groupIdStr + "))";
      }
      else {
        sql += "1<>1";
      }
      sql += ")    ";

      //排序
      String order = " order by  org_employee.EMPDUTYLEVEL,org_employee.USERORDERCODE,org_employee.EMPNAME  ";

      logger.debug("groupIdStrgroupIdStr:" + groupIdStr);
      logger.debug("userIdStruserIdStr:" + userIdStr);
      // When no real group list is given and the user list is non-empty, the default order by duty
      // level, order code and name is replaced by a case expression that keeps the caller's id
      // order: for userIdStr 12,34 the clause becomes order by case org_employee.emp_id when 12
      // then 1 when 34 then 2 end.
      if ((groupIdStr == null || groupIdStr.equals("") ||
           groupIdStr.equals("null") || groupIdStr.equals("-100")) &&
          (userIdStr !=
           null && !userIdStr.equals("") && !userIdStr.equals("null"))) {
        // Position i+1 becomes the sort key of the i-th id, so ids listed first sort first in the
        // result.
        String[] candidates = userIdStr.split(",");
        String tempOrder = " order   by   case   org_employee.emp_id ";

        for (int i = 0; i < candidates.length; i++) {
          tempOrder = tempOrder + " when " + candidates[i] + " then " +
              (i + 1) + " ";
        }
        tempOrder = tempOrder + " end ";
        order = tempOrder;
      }
      sql = sql + order;
      logger.debug("sql:" + sql);
      rs = stmt.executeQuery(sql);
      while (rs.next()) {
        // Rows come back as Object[] pairs of id text and name, unlike the String[] pairs of
        // getIdValue.
        Object[] ts = {rs.getInt(1) + "", rs.getString(2)};
        ret.add(ts);
      }
      rs.close();
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      e.printStackTrace();
      System.out.println(e.getMessage());

      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
      return ret;
    }
  }

  /**
   * copyProcInfo 拷贝流程信息
   * @param processId String  流程编号
   * @param employeeId String 创建者编号
   * @param tableId String    数据表编号
   * @param recordId String   数据记录编号
   */

  public void copyProcInfo(String processId, String employeeId, String tableId,
                           String recordId) throws Exception {
    // Copies process definition processId for one record: every wf_activity row of the process
    // goes to wf_proceedActivity tagged with employeeId, tableId and recordId, and for each
    // activity its read/write controls, press rules, outgoing transitions and each transition's
    // restrictions go to the matching wf_proceed* tables with new sequence ids. The copies keep
    // the original wf_activity_id, which is how later methods find them by activity id, ttable_id
    // and trecord_id.
    begin();
    Connection conn = null;
    Statement stmt = null;
    conn = dataSource.getConnection();
    stmt = conn.createStatement();
    ResultSet rs = null;
    List activity = null;
    List controls = null;
    List tarnsition = null;
    List press = null;
    int processActId = 0;
    try {
      //从预设活动表中取出信息
      activity = new ArrayList();
      rs = stmt.executeQuery(
          " select wf_activity_id, activityName, activityDescription, "
          + " activityType, allowStandFor, allowCancel, allowTransition, "
          + " participantType, participantUser, participantGroup, "
          + " participantUserName, participantUserField, pressType, "
          + " deadLineTime, pressMotionTime, activityDocumentation, "
          + " activityIcon, activityBeginEnd, transactType from EZOFFICE.wf_activity "
          + " where wf_workflowprocess_id = " + processId);
      // All activity rows are read into memory before any insert, because the same Statement is
      // reused for the inserts and executing another statement on it closes the ResultSet it
      // returned earlier.
      while (rs.next()) {
        // The array order fixes the indices used in the insert: 0 activity id, 1 name, 2
        // description, 3 type and so on up to 18 transactType; integer columns are turned into
        // text, with NULL becoming "0".
        Object[] tmp = {rs.getInt("wf_activity_id") + "",
            rs.getString("activityName"),
            rs.getString("activityDescription"), rs.getInt("activityType") + "",
            rs.getInt("allowStandFor") + "", rs.getInt("allowCancel") + "",
            rs.getInt("allowTransition") + "",
            rs.getInt("participantType") + "",
            rs.getString("participantUser"), rs.getString("participantGroup"),
            rs.getString("participantUserName"),
            rs.getString("participantUserField"),
            rs.getInt("pressType") + "", rs.getInt("deadLineTime") + "",
            rs.getInt("pressMotionTime") + "",
            rs.getString("activityDocumentation"), rs.getString("activityIcon"),
            rs.getInt("activityBeginEnd") + "",
            rs.getString("transactType")};
        activity.add(tmp);
      }
      rs.close();
      rs = null;
      Object[] tmp = {};
      for (int i = 0; i < activity.size(); i++) {
        tmp = (Object[]) activity.get(i);
        int tt = 0;
        rs = stmt.executeQuery("select WF_Proceed_Activity_seq.nextval from dual");
        if (rs.next()) {
          tt = rs.getInt(1);
        }
        rs.close();

        // Text columns are quoted in the values list and numeric ones are not; dealWithSign is
        // fixed at 0, and the process, employee, table and record ids from the arguments tie this
        // copy to the record.
        stmt.execute(" insert into wf_proceedActivity " +
                     " ( WF_ProceedActivity_Id, wf_activity_id, activityName, " +
                     " activityDescription, activityType, allowStandFor, " +
                     " allowCancel, allowTransition, participantType, " +
                     " participantUser, participantGroup, participantUserName, " +
                     " participantUserField, pressType, deadLineTime, " +
                     " pressMotionTime, activityDocumentation, activityIcon, " +
                     " activityBeginEnd, dealWithSign, wf_workflowprocess_id, " +
                     " employee_id,  ttable_id, trecord_id, transactType " +
                     "  ) values (" +
                     tt + "," +
                     tmp[0] + ",'" + tmp[1] + "','" + tmp[2] + "'," +
                     tmp[3] + "," + tmp[4] + "," + tmp[5] + "," + tmp[6] +
                     "," + tmp[7] + ",'" + tmp[8] + "','" + tmp[9] + "','" +
                     tmp[10] + "','" + tmp[11] + "'," + tmp[12] + "," +
                     tmp[13] + "," + tmp[14] + ",'" + tmp[15] + "','" + tmp[16] +
                     "'," + tmp[17] + "," + "0," + processId + "," +
                     employeeId + "," + tableId + "," + recordId +
                     "," + tmp[18] + ")");

        // processActId remembers the new wf_proceedActivity id so every control, press and
        // transition row copied below links to this copy as well as to the original activity id.
        processActId = tt;

        // Controls are loaded completely before their inserts run, for the same ResultSet reason
        // as the activities.
        controls = new ArrayList();
        rs = stmt.executeQuery(
            " select controlType, controlField from EZOFFICE.wf_readwritecontrol "
            + " where wf_activity_id = " + tmp[0]);
        while (rs.next()) {
          Object[] ts = {rs.getInt("controlType") + "",
              rs.getInt("controlField") + ""};
          controls.add(ts);
        }
        rs.close();
        rs = null;


        for (int j = 0; j < controls.size(); j++) {
          Object[] ts = (Object[]) controls.get(j);
          int tt2 = 0;
          rs = stmt.executeQuery("select WF_PROCEED_RWC_SEQ.nextval from dual");
          if (rs.next()) {
            tt2 = rs.getInt(1);
          }
          rs.close();

          // Each copied control keeps both the original activity id tmp[0] and the new
          // proceed-activity id.
          stmt.execute(
              " insert into wf_proceedreadwritecontrol " +
              " (  wf_proceedreadwritecontrol_id, controlType, controlField, " +
              " wf_activity_id, wf_proceedactivity_id  ) values (" +
              tt2 + "," + ts[0] + "," + ts[1] + "," + tmp[0] + "," +
              processActId + ")");
        }
        controls.clear();

        // Press rules are copied with the same five columns that getPress reads from wf_press,
        // plus the original and the new activity ids.
        press = new ArrayList();
        rs = stmt.executeQuery(
            "select conditionField, pressRelation, compareValue, pressMotionTime, "
            + " motionTime from EZOFFICE.wf_press where wf_activity_id = " +
            tmp[0]);
        while (rs.next()) {
          Object[] ts = {
              rs.getInt("conditionField") + "", rs.getString("pressRelation"),
              rs.getString("compareValue"), rs.getInt("pressMotionTime") + "",
              rs.getInt("motionTime") + ""
          };
          press.add(ts);
        }
        rs.close();
        rs = null;
        for (int j = 0; j < press.size(); j++) {
          Object[] ts = (Object[]) press.get(j);

          int tt3 = 0;
          rs = stmt.executeQuery("select WF_Proceed_Press_seq.nextval from dual");
          if (rs.next()) {
            tt3 = rs.getInt(1);
          }
          rs.close();
          stmt.execute(
              " insert into wf_proceedpress " +
              " (  wf_press_id, conditionField, pressrelation, compareValue, " +
              " pressMotionTime,  motionTime, wf_activity_id, wf_proceedactivity_id " +
              " ) values (" +
              tt3 + "," + ts[0] + ",'" +
              ts[1] + "','" + ts[2] + "'," + ts[3] + "," + ts[4] + "," +
              tmp[0] + "," + processActId + ")");
        }
        press.clear();

        // Only transitions leaving this activity are copied; transitionFrom and transitionTo stay
        // original activity ids, which is what getNextActivity, getAllNextActivity and
        // getProceedFirstActivity compare against.
        tarnsition = new ArrayList();
        rs = stmt.executeQuery(
            "select wf_transition_id, transitionFrom, transitionName, transitionTo, "
            +
            " transitionDescription from EZOFFICE.wf_transition where transitionFrom = " +
            tmp[0]);
        while (rs.next()) {
          Object[] ts = {rs.getInt("wf_transition_id") + "",
              rs.getInt("transitionFrom") + "",
              rs.getString("transitionName"), rs.getInt("transitionTo") + "",
              rs.getString("transitionDescription")};
          tarnsition.add(ts);
        }
        rs.close();
        rs = null;
        int transId = 0;
        for (int j = 0; j < tarnsition.size(); j++) {
          Object[] ts = (Object[]) tarnsition.get(j);
          int tt4 = 0;
          rs = stmt.executeQuery("select WF_Proceed_Transition_seq.nextval from dual");
          if (rs.next()) {
            tt4 = rs.getInt(1);
          }
          rs.close();
          // transId holds the new transition id so the restriction copies inserted next point at
          // this copy of the transition.
          transId = tt4;
          stmt.execute(
              " insert into wf_proceedtransition " +
              " (  wf_proceedtransition_id, transitionFrom, transitionName, " +
              " transitionTo, transitionDescription, wf_proceedactivity_id " +
              " ) values (" + tt4 + "," +
              ts[1] + ",'" + ts[2] + "'," + ts[3] + ",'" + ts[4] + "'," +
              processActId + ")");
          // The restrictions of original transition ts[0] are read before ts is reassigned in the
          // inner loop; afterwards ts holds a restriction row, and the outer loop reloads it from
          // tarnsition at the start of the next transition.
          rs = stmt.executeQuery(
              "select conditionField, compareValue, relation from EZOFFICE.wf_transitionrestriction "
              + " where wf_transition_id = " + ts[0]);
          List tran = new ArrayList();
          while (rs.next()) {
            Object[] dd = {rs.getInt("conditionField") + "",
                rs.getString("compareValue"), rs.getString("relation")};
            tran.add(dd);
          }
          rs.close();
          rs = null;

          for (int t = 0; t < tran.size(); t++) {
            // ts now holds a restriction row: 0 condition field, 1 compare value, 2 relation.
            ts = (Object[]) tran.get(t);

            int tt5 = 0;
            rs = stmt.executeQuery("select WF_PROCEED_TR_SEQ.nextval from dual");
            if (rs.next()) {
              tt5 = rs.getInt(1);
            }
            rs.close();

            stmt.execute(
                " insert into wf_proceedtr " +
                " ( wf_proceedtr_id, conditionField, compareValue, relation, " +
                " wf_proceedtransition_id  ) values (" +
                tt5 + "," + ts[0] + ",'" +
                ts[1] + "','" + ts[2] + "'," + transId + ")");
          }
        }
      }
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println(e.getStackTrace());
      System.out.println(" in copyProce");
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }
  }

  /**
   * getAFieldValue 从指定数据编号／字段编号中得到相关记录
   * @param tableName String  数据库表名
   * @param fieldId String    数据表字段编号
   * @param recordId String   数据表记录编号
   * @return String   返回处理结果
   */

  public String getAFieldValue(String tableName, String fieldId,
                               String recordId) throws Exception {
    // Resolves fieldId to its column name through EZOFFICE.tfield, then reads that column from
    // tableName for the row whose <tableName>_id equals recordId. Returns the first value as text,
    // "" when the record row is missing, or null when the stored value is NULL.
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String sql = "";
    String ret = "";
    try {
      String fieldName = "";
      rs = stmt.executeQuery(
          " select field_name from EZOFFICE.tfield where field_id = " +
          fieldId);
      if (rs.next()) {
        fieldName = rs.getString(1);
      }
      rs.close();
      rs = stmt.executeQuery("select " + fieldName + " from " + tableName +
                             " where " + tableName + "_id = " + recordId + "");
      if (rs.next()) {
        ret = rs.getString(1);
      }
      rs.close();
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
      return ret;
    }
  }

  /**
   * Returns empleaderid of employee empId from EZOFFICE.org_employee as text: "" when the employee
   * row is missing, null when the column is NULL.
   */
  public String getLeader(String empId) throws Exception {
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String sql = "";
    String ret = "";
    try {
      rs = stmt.executeQuery(
          "select empleaderid from EZOFFICE.org_employee where emp_id = " +
          empId);
      if (rs.next()) {
        ret = rs.getString(1);
      }
      rs.close();
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
      return ret;
    }
  }

  /**
   * getPress  流程催办有关逻辑函数
   * @param activityId String
   * @param tableName String
   * @param recordId String
   * @return String[]
   */

  public String[] getPress(String activityId, String tableName, String recordId) throws
      Exception {
    // Evaluates the press rules of an activity against one stored record and returns
    // {pressMotionTime, motionTime} of the first rule whose condition holds, or {"-1", "-1"} when
    // none does. For each wf_press row the condition field id is turned into a column name via
    // tfield, that column is read from EZOFFICE.<tableName> for the record, and the value is
    // compared with compareValue using the rule's relation.
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String ret = "";
    String[] retLong = new String[] {"-1", "-1"};
    try {
      rs = stmt.executeQuery(
          " select conditionField, pressRelation, compareValue, pressMotionTime, "
          + " motionTime from EZOFFICE.wf_press where wf_activity_id = " +
          activityId);
      // Rules are collected into a list first because the same Statement runs the per-rule
      // lookups, which would close this ResultSet.
      List press = new ArrayList();
      while (rs.next()) {
        Object[] tmp = {rs.getInt("conditionField") + "",
            rs.getString("pressRelation"),
            rs.getString("compareValue"), rs.getInt("pressMotionTime") + "",
            rs.getInt("motionTime") + ""
        };
        press.add(tmp);
      }
      rs.close();
      rs = null;
      Object[] tmp = {};
      // fieldName and fieldValue are declared outside the loop, so when a lookup finds no row they
      // keep the previous rule's values.
      String fieldName = "";
      String fieldValue = "";
      for (int i = 0; i < press.size(); i++) {
        tmp = (Object[]) press.get(i);
        rs = stmt.executeQuery(
            "select field_name from EZOFFICE.tfield where field_id = " + tmp[0]);
        if (rs.next()) {
          fieldName = rs.getString("field_name");
        }
        rs.close();
        rs = stmt.executeQuery(" select " + fieldName + " from EZOFFICE." +
                               tableName + " where " + tableName +
                               "_id = " + recordId);
        if (rs.next()) {
          fieldValue = rs.getString(1);
        }
        rs.close();
        // Ordering relations parse both sides as int; a non-numeric field or compare value raises
        // NumberFormatException, which the empty catch absorbs, so that rule simply does not
        // match. With field value "15" and rule < 20 the rule matches and its two times are
        // returned.
        if (tmp[1].toString().equals("<")) {
          try {
            if (Integer.parseInt(fieldValue) < Integer.parseInt(tmp[2].toString())) {
              retLong[0] = tmp[3].toString();
              retLong[1] = tmp[4].toString();
              // break stops at the first matching rule, so when several match, the database's row
              // order of wf_press decides which times are returned.
              break;
            }
          }
          catch (Exception e) {
          }
        }
        else if (tmp[1].toString().equals("<=")) {
          try {
            if (Integer.parseInt(fieldValue) <=
                Integer.parseInt(tmp[2].toString())) {
              retLong[0] = tmp[3].toString();
              retLong[1] = tmp[4].toString();
              break;
            }
          }
          catch (Exception e) {
          }
        }
        else if (tmp[1].toString().equals("<>")) {
          try {
            if (Integer.parseInt(fieldValue) !=
                Integer.parseInt(tmp[2].toString())) {
              retLong[0] = tmp[3].toString();
              retLong[1] = tmp[4].toString();
              break;
            }
          }
          catch (Exception e) {
          }
        }
        else if (tmp[1].toString().equals("=")) {
          // = is the only relation compared as text, so "05" does not equal "5" here, while <>
          // parses both as 5 and therefore treats them as equal.
          if (fieldValue.equals(tmp[2].toString())) {
            retLong[0] = tmp[3].toString();
            retLong[1] = tmp[4].toString();
            break;
          }
        }
        else if (tmp[1].toString().equals(">")) {
          try {
            if (Integer.parseInt(fieldValue) > Integer.parseInt(tmp[2].toString())) {
              retLong[0] = tmp[3].toString();
              retLong[1] = tmp[4].toString();
              break;
            }
          }
          catch (Exception e) {
          }
        }
        else if (tmp[1].toString().equals(">=")) {
          try {
            if (Integer.parseInt(fieldValue) >=
                Integer.parseInt(tmp[2].toString())) {
              retLong[0] = tmp[3].toString();
              retLong[1] = tmp[4].toString();
              break;
            }
          }
          catch (Exception e) {
          }
        }
      }
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("getPress");
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
      return retLong;
    }
  }

  /**
   * updateTable 更新数据表内容
   * @param updateSqlList List
   */
  public void updateTable(List updateSqlList) throws Exception {
    // Runs each element of updateSqlList as given on the inherited stmt; unlike most methods here
    // it opens no connection of its own and relies on begin() and end() for setup and cleanup.
    // Execution stops at the first failing statement, and this method issues no rollback of the
    // earlier ones.
    begin();
    try {
      for (int i = 0; i < updateSqlList.size(); i++) {
        logger.debug("updateSqlList.get(i).toString()----->"+updateSqlList.get(i).toString());
        stmt.execute(updateSqlList.get(i).toString());
      }
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      end();
    }
  }

  /**
   *  getFieldAndValue 得到表的字段和值
   * @param tableId String 表编号
   * @param recordId String 表记录编号
   * @return List
   */

  public List getFieldAndValue(String tableId, String recordId) throws
      Exception {
    // Returns one String[9] per field of form table tableId, ordered by field_code: 0 name, 1 id,
    // 2 display name, 3 show flag, 4 field_value, 5 the record's current value, 6 null flag, 7
    // type name, 8 length. Definitions are read first, and the record's values are filled in
    // afterwards with one query per field.
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    List ret = new ArrayList();
    try {
      String tableName = "";
      rs = stmt.executeQuery(
          "select table_name from EZOFFICE.ttable where table_id = " + tableId);
      if (rs.next()) {
        tableName = rs.getString("table_name");
      }
      rs.close();
      rs = stmt.executeQuery(
          " select field_name, field_id, field_desname, field_show, "
          + " field_value, field_null, type_name, field_len "
          +
          " from EZOFFICE.tfield,EZOFFICE.ttype  where type_id=field_type and field_table = " +
          tableId + " order by field_code");
      while (rs.next()) {
        // Slot 5 stays "" here and is filled in the second pass; every slot is read with
        // getString, so numeric columns arrive as text.
        String[] ts = {"", "", "", "", "", "", "", "", ""};
        ts[0] = rs.getString("field_name");
        ts[1] = rs.getString("field_id");
        ts[2] = rs.getString("field_desname");
        ts[3] = rs.getString("field_show");
        ts[4] = rs.getString("field_value");
        ts[6] = rs.getString("field_null");
        ts[7] = rs.getString("type_name");
        ts[8] = rs.getString("field_len");
        ret.add(ts);
      }
      rs.close();
      rs = null;
      String[] str = new String[] {};
      for (int i = 0; i < ret.size(); i++) {
        str = (String[]) ret.get(i);

        // One query per field: select <field_name> from EZOFFICE.<tableName> where <tableName>_id
        // = recordId; when the record is missing, slot 5 keeps "".
        rs = stmt.executeQuery("select " + str[0] + " from EZOFFICE." + tableName +
                               " where " + tableName + "_id = " + recordId);
        if (rs.next()) {
          str[5] = rs.getString(1);
        }
        rs.close();
        ret.set(i, str);
      }
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
      return ret;
    }
  }

  /**
   * getRWList
   *
   * @param activityId String
   * @param tableId String
   * @param recordId String
   * @return List
   */

  public List getRWList(String activityId, String tableId,
                        String recordId) throws Exception {
    // Returns {controlType, field_name} pairs for the read/write controls that copyProcInfo
    // attached to the copy of activityId for this table and record, joining controlfield to tfield
    // to get each column name.
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    List ret = new ArrayList();
    try {
      rs = stmt.executeQuery(
          " select controlType, field_name from EZOFFICE. wf_proceedreadwritecontrol,tfield,wf_proceedactivity "
          + " where wf_proceedactivity.wf_proceedactivity_id = wf_proceedreadwritecontrol.wf_proceedactivity_id "
          + " and wf_proceedreadwritecontrol.controlfield = tfield.field_id "
          + " and wf_proceedactivity.wf_activity_id = " + activityId +
          " and wf_proceedactivity.ttable_id = " + tableId + " and " +
          "wf_proceedactivity.trecord_id = " + recordId + "");
      while (rs.next()) {
        String[] ts = {"", ""};
        ts[0] = rs.getString(1);
        ts[1] = rs.getString(2);
        ret.add(ts);
      }
      rs.close();
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
      return ret;
    }
  }

  /**
   * Returns the comments recorded for one table and record. randomFlag "0" reads
   * wf_randflowcomment and gives {employee name, comment, time} in comment-id order; any other
   * value reads wf_dealwith joined to wf_dealwithcomment and gives {activity id, activity name,
   * employee name, comment, time, step count, stand-for name} ordered by deal-with id and then
   * time. randomFlag must not be null, since equals is called on it.
   */
  public List getDealWithComment(String tableId, String recordId,
                                 String randomFlag) throws Exception {
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    List ret = new ArrayList();
    String sql = "";
    try {
      if (randomFlag.equals("0")) {
        sql =
            " select empname, RandFlowEmployeeComment, RandFlowTime from EZOFFICE. wf_randflowcomment,org_employee "
            + " where emp_id = RandFlowEmployee_Id "
            + " and databasetable_id = " + tableId +
            " and databaserecord_id = " + recordId +
            " order by wf_randflowcomment_id ";
        rs = stmt.executeQuery(sql);
        while (rs.next()) {
          String[] ts = {"", "", ""};
          ts[0] = rs.getString("empname");
          ts[1] = rs.getString("RandFlowEmployeeComment");
          ts[2] = rs.getString("RandFlowTime");
          ret.add(ts);
        }
        rs.close();
      }
      else {
        sql =
            " Select activity_id,activityname,empname,dealwithemployeecomment, dealwithtime,curstepcount,standForUserName " +
            " From EZOFFICE.wf_dealwith,wf_dealwithcomment,org_employee Where " +
            " wf_dealwith.wf_dealwith_id = wf_dealwithcomment.wf_dealwith_id And " +
            " emp_id = dealwithemployee_id and  databasetable_id = "
            + tableId + " and databaserecord_id = " + recordId +
            " Order By wf_dealwith.wf_dealwith_id,dealwithtime";
        rs = stmt.executeQuery(sql);
        while (rs.next()) {
          String[] ts = {"", "", "", "", "", "", ""};
          ts[0] = rs.getInt("activity_id") + "";
          ts[1] = rs.getString("activityname");
          ts[2] = rs.getString("empname");
          ts[3] = rs.getString("dealwithemployeecomment");
          ts[4] = rs.getString("dealwithtime");
          ts[5] = rs.getString("curstepcount");
          ts[6] = rs.getString("standForUserName");
          ret.add(ts);
        }
        rs.close();
      }
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
      return ret;
    }
  }

  /**
   * newRandomWork 建立便签
   * @param workId String
   * @param curEmployeeId String
   * @param workName String
   */

  public void newRandomWork(String workId, String curEmployeeId,
                            String workName) throws Exception {
    // Creates a new wf_work row for curEmployeeId that copies file type, submitter, submit time,
    // process, table and record from work item workId, with status 0, an empty current step,
    // activity -100, list control 1 and a title joining the submitter's name, workName and the
    // file type. The time in now is captured before any database work and stored as
    // workcreatedate.
    String now = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(
        Calendar.getInstance().
        getTime());
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String workFileType = "";
    String workSubmitPerson = "";
    String workSubmitTime = "";
    String wf_submitEmployee_id = "";
    String workProcess = "";
    String workTable = "";
    String workRecord = "";
    String newWorkId = "";
    String sql = "";
    String leftLinkFile = "";
    try {
      rs = stmt.executeQuery(
          "select workfiletype, worksubmitperson, worksubmittime," +
          "wf_submitemployee_id, workprocess_id, worktable_id, " +
          "workrecord_id from EZOFFICE.wf_work where wf_work_id = " +
          workId);
      if (rs.next()) {
        workFileType = rs.getString(1);
        workSubmitPerson = rs.getString(2);
        workSubmitTime = rs.getString(3);
        // Anything from the first dot on is cut from the submit time, so a fractional-second tail
        // is dropped and the text matches the yyyy-MM-dd HH:mm:ss form used for now.
        if (workSubmitTime.indexOf(".") >= 0) {
          workSubmitTime = workSubmitTime.substring(0,
              workSubmitTime.indexOf("."));
        }
        wf_submitEmployee_id = rs.getString(4);
        workProcess = rs.getString(5);
        workTable = rs.getString(6);
        workRecord = rs.getString(7);

      }
      rs.close();
      // The new id is fetched from wf_work_seq here and then written literally into whichever SQL
      // variant is chosen below.
      rs = stmt.executeQuery("select wf_work_seq.nextval from dual");
      if (rs.next()) {
        newWorkId = rs.getString(1);
      }
      rs.close();
      leftLinkFile = "";
      // When the database type text contains mysql, dates go in as quoted text; otherwise they
      // pass through EZOFFICE.FN_STRTODATE(text, ''). Both variants insert the same columns and
      // values.
      String db = SystemCommon.getDatabaseType();
      if(db.indexOf("mysql") >=0) {
        sql =
            " insert into wf_work ( " +
            " wf_work_id, wf_curemployee_id, workstatus, workfiletype, workcurstep, "
            +
            " worktitle, workleftlinkfile, workmainlinkfile, worklistcontrol, workactivity, "
            +
            " worksubmitperson, worksubmittime, wf_submitemployee_id, workreadmarker, worktype, "
            +
            " workprocess_id, worktable_id, workrecord_id, workdeadline, workpresstime, workcreatedate, workstartflag "
            + " ) values (" + newWorkId + "," + curEmployeeId + ", 0, '" + workFileType
            + "', '', '" + workSubmitPerson + "的" + workName + workFileType + "等待您的办理！', '',"
            + "'" + PropertiesUtil.getInstance().getRootPath()
            + "/WorkFlowProcAction.do?qq=1',1,-100,'" + workSubmitPerson + "','" + workSubmitTime +
            "'," + wf_submitEmployee_id + ",0,0," + workProcess + "," + workTable + "," + workRecord +
            ",-1,-1,'" + now + "',0 )";
      }
      else {
        sql =
            " insert into wf_work ( " +
            " wf_work_id, wf_curemployee_id, workstatus, workfiletype, workcurstep, "
            +
            " worktitle, workleftlinkfile, workmainlinkfile, worklistcontrol, workactivity, "
            +
            " worksubmitperson, worksubmittime, wf_submitemployee_id, workreadmarker, worktype, "
            +
            " workprocess_id, worktable_id, workrecord_id, workdeadline, workpresstime, workcreatedate, workstartflag " +
            " ) values (" + newWorkId + "," + curEmployeeId + ", 0, '" +
            workFileType + "', '', '" + workSubmitPerson + "的" + workName +
            workFileType + "等待您的办理！', '',"
            + "'" + PropertiesUtil.getInstance().getRootPath()
            + "/WorkFlowProcAction.do?qq=1',1,-100,'" + workSubmitPerson + "',EZOFFICE.FN_STRTODATE('" +
            workSubmitTime + "','')," + wf_submitEmployee_id + ",0,0," +
            workProcess + "," + workTable + "," + workRecord +
            ",-1,-1,EZOFFICE.FN_STRTODATE('" + now +
            "',''),0 )";
      }

      stmt.execute(sql);

      // The transaction is ended by executing a commit statement rather than calling
      // conn.commit(); the catch likewise executes rollback.
      stmt.execute("commit");
    }
    catch (Exception e) {
      stmt.execute("rollback");
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }
  }

  /**
   * Lists the restrictions of every copied transition for this table and record that leaves
   * activityId, as String[4] {transitionTo, conditionField, compareValue, relation}, ordered by
   * conditionField. A transition with no restriction rows does not appear, because the join to
   * wf_proceedTR is an inner join.
   */
  public List getNextActivity(String tableId, String recordId,
                              String activityId) throws Exception {
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    List ret = new ArrayList();
    try {
      rs = stmt.executeQuery(
          "select transitionTo,conditionField,compareValue,relation from EZOFFICE.wf_proceedActivity, wf_proceedTransition, wf_proceedTR "
          +
          "where wf_proceedActivity.wf_proceedActivity_id = wf_proceedTransition.wf_proceedActivity_id and "
          +
          "wf_proceedTransition.wf_proceedTransition_id = wf_proceedTR.wf_proceedTransition_id  and "
          + "ttable_id=" + tableId + " and trecord_id=" + recordId +
          "and transitionFrom=" + activityId +
          " order by conditionField");
      while (rs.next()) {
        String[] ts = {"", "", "", ""};
        ts[0] = rs.getString(1);
        ts[1] = rs.getString(2);
        ts[2] = rs.getString(3);
        ts[3] = rs.getString(4);
        ret.add(ts);
      }
      rs.close();
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
      return ret;
    }
  }

  /**
   * Reads activityType of the copied activity for this table and record; returns "" when no copy
   * exists and the first row's value if several match.
   */
  public String getActivityType(String activityId, String tableId,
                                String recordId) throws Exception {
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String ret = "";
    try {
      rs = stmt.executeQuery(
          "select activityType from EZOFFICE.wf_proceedActivity " +
          " where wf_activity_id = " + activityId + " and " +
          " ttable_id = " + tableId + " and trecord_id = " + recordId);
      if (rs.next()) {
        ret = rs.getString(1);
      }
      rs.close();
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
      return ret;
    }
  }

  /**
   * Lists {wf_activity_id, activityName} of the other activities with activitybeginend 0 in the
   * same copied process as activityId for this record, leaving activityId itself out. The subquery
   * finds the process id through the copy of activityId, so it must return a single row.
   */
  public List getProcActivity(String tableId, String recordId,
                              String activityId) throws Exception {
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    List ret = new ArrayList();
    try {
      rs = stmt.executeQuery(
          "select wf_activity_id, activityName from EZOFFICE.wf_proceedActivity "
          +
          " where wf_workflowprocess_id = " +
          "(select wf_workflowprocess_id from EZOFFICE. wf_proceedActivity where wf_activity_id " +
          "= " + activityId + " and ttable_id = " + tableId +
          " and trecord_id = " + recordId +
          " ) and wf_activity_id <> " + activityId +
          " and activitybeginend = 0 and ttable_id = " +
          tableId + " and trecord_id = " + recordId);
      while (rs.next()) {
        String[] ts = {"", ""};
        ts[0] = rs.getString(1);
        ts[1] = rs.getString(2);
        ret.add(ts);
      }
      rs.close();
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
      return ret;
    }
  }

  /**
   * 获得流程活动，用于流程控制词条件获取
   */
  public String[] getProcActiUser(String tableId, String recordId,
                                  String activityId) throws Exception {
    // Returns a String[47] describing the participants and options of the copied activity for this
    // record, using the inherited stmt and end() instead of a local connection. Slots 0 to 18 take
    // selected columns 1 to 19 (through participantRole), slot 20 takes passRoundRole, slots 22
    // and 23 the participant and pass-round organizations when set, slots 24 to 46 the named
    // columns, and slots 19 and 21 display texts built from the two role columns.
    begin();

    // Unassigned slots stay null; when no copy of the activity exists every slot is null except 19
    // and 21, which always end up as role text or "".
    String[] users = new String[47];

    try {
      String part_org = "";
      String pass_org = "";
      String sql = "select participantType, participantUser, participantGroup, " +
          " participantUserName, participantUserField,allowStandFor,allowCancel,allowTransition," +
          " pressType, deadLineTime, pressMotionTime, activityName," +
          " activityBeginEnd, needPassRound, passRoundUserType," +
          " passRoundUser, passRoundUserGroup, passRoundUserField," +
          "participantRole, passRoundRole,participantGivenOrg,passRoundGivenOrg,allowSmsRemind," +
          "tranType,tranCustomExtent,tranCustomExtentId,pressDealType,tranReadType,tranReadCustomExtent," +
          "tranReadCustomExtentId,participantUserFieldType,participantClassName," +
          "participantMethodName,passRoundUserClassName,passRoundUserMethodName,participantInPaNames" +
          " ,participantInPavalues,passRoundInpaNames , passRoundInpaValues," +
          "addSignType,addSignCustomExtent,addSignCustomExtentId," +
          "dispenseType,dispenseCustomExtent,dispenseCustomExtentId " +
          " from EZOFFICE.wf_proceedActivity where wf_activity_id = " +
          activityId +
          " and ttable_id = " + tableId + " and trecord_id = " + recordId;

      ResultSet rs = stmt.executeQuery(sql);
      if (rs.next()) {
        users[0] = rs.getString(1);
        users[1] = rs.getString(2);
        users[2] = rs.getString(3);
        users[3] = rs.getString(4);
        users[4] = rs.getString(5);
        users[5] = rs.getString(6);
        users[6] = rs.getString(7);
        users[7] = rs.getString(8);
        users[8] = rs.getString(9);
        users[9] = rs.getString(10);
        users[10] = rs.getString(11);
        users[11] = rs.getString(12);
        users[12] = rs.getString(13);
        users[13] = rs.getString(14);
        users[14] = rs.getString(15);
        users[15] = rs.getString(16);
        users[16] = rs.getString(17);
        users[17] = rs.getString(18);
        users[18] = rs.getString(19);
        users[19] = "";
        users[20] = rs.getString(20);
        users[21] = "";
        part_org = rs.getString(21);
        pass_org = rs.getString(22);
        users[24] = rs.getString("allowSmsRemind");
        users[25] = rs.getString("tranType");
        users[26] = rs.getString("tranCustomExtent");
        users[27] = rs.getString("tranCustomExtentId");
        users[28] = rs.getString("pressDealType");
        users[29] = rs.getString("tranReadType");
        users[30] = rs.getString("tranReadCustomExtent");
        users[31] = rs.getString("tranReadCustomExtentId");
        users[32] = rs.getString("participantUserFieldType");
        users[33] = rs.getString("participantClassName");
        users[34] = rs.getString("participantMethodName");
        users[35] = rs.getString("passRoundUserClassName");
        users[36] = rs.getString("passRoundUserMethodName");
        users[37] = rs.getString("participantInPaNames");
        users[38] = rs.getString("participantInPavalues");
        users[39] = rs.getString("passRoundInpaNames");
        users[40] = rs.getString("passRoundInpaValues");
        users[41] = rs.getString("addSignType");
        users[42] = rs.getString("addSignCustomExtent");
        users[43] = rs.getString("addSignCustomExtentId");
        users[44] = rs.getString("dispenseType");
        users[45] = rs.getString("dispenseCustomExtent");
        users[46] = rs.getString("dispenseCustomExtentId");
      }
      rs.close();
      // An organization counts as given only when it is non-null, non-empty and not the text NULL
      // in any letter case; otherwise slot 22 stays null.
      if (part_org != null && !part_org.equals("") &&
          !part_org.toUpperCase().equals("NULL")) {
        users[22] = part_org;
      }

      if (pass_org != null && !pass_org.equals("") &&
          !pass_org.toUpperCase().equals("NULL")) {
        users[23] = pass_org;
      }

      String par = users[18];
      String pas = users[20];
      String org1 = "";
      String role = "";
      String role1 = "";
      // Only role values containing and are resolved, in the form role-id and org-id: for 7and-2,
      // role 7 is looked up in org_role and org -2 selects the fixed text for the initiator's
      // organization with its superior organizations. A value without and leaves the role text
      // empty.
      if (par != null && !par.equals("") && (par.indexOf("and") != -1)) {
        if (par.indexOf("and") > 0) {
          role = par.split("and")[0];
          part_org = par.split("and")[1];
          rs = stmt.executeQuery(
              "select roleName from EZOFFICE.org_role where role_id=" + role);
          if (rs.next()) {
            role1 = rs.getString(1);
          }
          // -1, -2 and -3 select fixed texts for the initiator's organization alone, with its
          // superior organizations, and with its subordinate organizations; any other positive
          // number is looked up in org_organization for its orgNameString.
          if (part_org.equals( "-1" )) {
            org1 = "启动人的组织";
          } else if (part_org.equals( "-2" )) {
            org1 = "启动人的组织及上级组织";
          } else if (part_org.equals( "-3" )) {
            org1 = "启动人的组织及下级组织";
          } else if (Long.parseLong(part_org) > 0) {
            rs = stmt.executeQuery(
                "select orgNameString from EZOFFICE.org_organization where org_id=" +
                part_org);
            if (rs.next()) {
              org1 = rs.getString(1 );
            }
          }
        } else {
          rs = stmt.executeQuery(
              "select roleName from EZOFFICE.org_role where role_id=" +
              par);
          if (rs.next()) {
            role1 = rs.getString( 1 );
          }
        }
      }
      // Slot 19 holds the role name alone when no organization text was resolved, otherwise the
      // organization text, a dash and the role name.
      if( org1.equals( "" ) ) {
        users[19] = role1;
      } else {
        users[19] = org1 + "-" + role1;
      }

      String org2 = "";
      String role2="";
      // Same parsing for passRoundRole, producing the pass-round display text that goes into slot
      // 21.
      if (pas != null && !pas.equals("") && (pas.indexOf("and") != -1)) {
        if (pas.indexOf("and") > 0) {
          role = pas.split("and")[0];
          pass_org = pas.split("and")[1];
          rs = stmt.executeQuery(
              "select roleName from EZOFFICE.org_role where role_id=" + role);
          if (rs.next()) {
            role2 = rs.getString(1);
          }
          if (pass_org.equals( "-1" )) {
            org2 = "启动人的组织";
          } else if (pass_org.equals( "-2" )) {
            org2 = "启动人的组织及上级组织";
          } else if (pass_org.equals( "-3" )) {
            org2 = "启动人的组织及下级组织";
          } else if (Long.parseLong(pass_org) > 0) {
            rs = stmt.executeQuery(
                "select orgNameString from EZOFFICE.org_organization where org_id=" +
                pass_org);
            if (rs.next()) {
              org2 = rs.getString(1 );
            }
          }
        } else {
          rs = stmt.executeQuery(
              "select roleName from EZOFFICE.org_role where role_id=" +
              pas);
          if (rs.next()) {
            role2 = rs.getString( 1 );
          }
        }
      }
      if( org2.equals( "" ) ) {
        users[21] = role2;
      } else {
        users[21] = org2 + "-" + role2;
      }
    } catch (Exception e) {
      System.out.println("----------------------------------------------");
      e.printStackTrace();
      System.out.println("----------------------------------------------");
      throw e;
    } finally {
      end();
      return users;
    }
  }


  /**
   * Records that wf_dealWithEmployee_Id dealt with activityId at step curStepCount of a table and
   * record: finds or creates the wf_dealwith row for that table, record, activity and step, may
   * update its next activity, then always adds a wf_dealwithcomment row with the comment and the
   * current time. All statements bind their values as parameters, and the method ends by executing
   * commit, or rollback on failure.
   */
  public void insertDealWith(String tableId, String recordId, String activityName,
                             String activityId,
                             String wf_dealWithEmployee_Id,
                             String dealWithEmployeeComment, String nextActivityName,
                             String nextActivityId,
                             String curStepCount) throws Exception {
    String now = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(Calendar.getInstance().getTime());
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String dealWithId = "";
    String sql = "";

    try {
    	sql = " select wf_dealwith_id from EZOFFICE.wf_dealwith where  databasetable_id = ?"
          + " and " + " databaserecord_id = ? and " +
          " activity_id = ? and curStepCount = ?";
      pstmt = conn.prepareStatement(sql);
      pstmt.setString(1, tableId);
      pstmt.setString(2, recordId);
      pstmt.setString(3, activityId);
      pstmt.setString(4, curStepCount);
      rs = pstmt.executeQuery();

      if (rs.next()) {
        dealWithId = rs.getString(1);
      }
      rs.close();
      pstmt.close();
      pstmt = null;
      // No existing row: a new id comes from wf_dealwith_seq, and curActivityStatus is 1 only when
      // nextActivityId is "-1", otherwise 0.
      if (dealWithId.equals("")) {
        rs = stmt.executeQuery("select wf_dealwith_seq.nextval from dual");
        if (rs.next()) {
          dealWithId = rs.getString(1);
        }

        rs.close();
        int curActivityStatus = 0;
        if (nextActivityId.equals("-1")) {
          curActivityStatus = 1;
        }
        sql = " insert into wf_dealwith ( " +
            " wf_dealwith_id, databasetable_id, databaserecord_id, " +
            " activityname, activity_id, nextActivityName, " +
            " nextActivityId, curActivityStatus, curStepCount " +
            " ) values ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
        pstmt = conn.prepareStatement(sql);
        pstmt.setString(1, dealWithId);
        pstmt.setString(2, tableId);
        pstmt.setString(3, recordId);
        pstmt.setString(4, activityName);
        pstmt.setString(5, activityId);
        pstmt.setString(6, nextActivityName);
        pstmt.setString(7, nextActivityId);
        pstmt.setInt(8, curActivityStatus);
        pstmt.setString(9, curStepCount);
        pstmt.execute();
        pstmt.close();
        pstmt = null;
      }
      else {
        // An existing row keeps its next activity when nextActivityId is "0"; any other value
        // overwrites both next activity id and name, so the latest call with a non-zero next
        // activity decides them.
        if (!nextActivityId.equals("0")) {
          sql = " update wf_dealwith set nextActivityId = ?,"
          + " nextActivityName = ? where wf_dealwith_id = ?";

          pstmt = conn.prepareStatement(sql);
          pstmt.setString(1, nextActivityId);
          pstmt.setString(2, nextActivityName);
          pstmt.setString(3, dealWithId);
          pstmt.execute();
          pstmt.close();
          pstmt = null;
        }
      }
      // The comment id is fetched from WF_DealWithComment_seq before the insert, and dealWithId,
      // found or newly created above, links the comment to its wf_dealwith row.
      String dealWithCommentId = "";
      rs = stmt.executeQuery("select WF_DealWithComment_seq.nextval from dual");
      if (rs.next()) {
        dealWithCommentId = rs.getString(1);
      }
      rs.close();
      // Only the time parameter differs between the two SQL forms: bound as text on MySQL, passed
      // through EZOFFICE.FN_STRTODATE elsewhere.
      String db = SystemCommon.getDatabaseType();
      if(db.indexOf("mysql") >=0) {
        sql =
            " insert into wf_dealwithcomment ( " + " wf_dealwithcomment_id, dealwithemployee_id, dealwithemployeecomment, "
            + " dealwithtime, wf_dealwith_id " + " ) values ("
            + "?, ?, ?,"
            + " ?, "
            + "?)";

      }
      else
      {
        sql =
            " insert into wf_dealwithcomment ( " +
            " wf_dealwithcomment_id, dealwithemployee_id, dealwithemployeecomment, " +
            " dealwithtime, wf_dealwith_id " +
            " ) values (?, ?, ?," +
            " EZOFFICE.FN_STRTODATE(?,''), ?)";
      }
      pstmt = conn.prepareStatement(sql);
      pstmt.setString(1, dealWithCommentId);
      pstmt.setString(2, wf_dealWithEmployee_Id);
      pstmt.setString(3, dealWithEmployeeComment);
      pstmt.setString(4, now);
      pstmt.setString(5, dealWithId);
      pstmt.execute();
      pstmt.close();
      pstmt = null;

      stmt.execute("commit");
    }
    catch (Exception e) {
      stmt.execute("rollback");
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      // pstmt is set to null after each normal close, so this closes only a statement left open
      // when an exception cut the flow short.
      if (pstmt != null) {
        pstmt.close();
      }
      stmt.close();
      conn.close();
    }
  }

  /**
   * operateWork 在进行流程办理初,修改WK
   * @param operateWorkParams String[]
   * @param employeeId String[]
   */

  public void operateWork(String[] operateWorkParams, String[] employeeId) throws
      Exception {
    // Moves a work item on to the next activity. operateWorkParams holds 0 step name, 1 next
    // activity id, 2 work id, 3 deadline, 4 press time, 6 allow-cancel flag, 7 current step count,
    // 8 title text, 9 a wait flag and 10 the main link file; employeeId lists the next handlers.
    // The current item gets status 101 and the handler list, one status-0 item per new handler is
    // created at step count + 1 unless one exists, and once the step is complete every item of the
    // record moves to the new activity.
    String now = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(Calendar.getInstance().
        getTime());
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String sql = "";
    try {
      String currentStep = operateWorkParams[0];
      String activityId = operateWorkParams[1];
      String workId = operateWorkParams[2];
      String deadLine = operateWorkParams[3];
      String pressTime = operateWorkParams[4];

      sql =
          " select workFileType, workActivity, workSubmitPerson, workSubmitTime, "
          + " wf_submitEmployee_id, workType, workProcess_id, workTable_id, "
          +
          " workRecord_id from EZOFFICE.wf_work where wf_work_id = " +
          workId;
      rs = stmt.executeQuery(sql);
      String workFileType = "";
      String workActivity = "";
      String workSubmitPerson = "";
      String workSubmitTime = "";
      String wf_submitEmployee_id = "";
      String workType = "";
      String workProcess = "";
      String workTable = "";
      String workRecord = "";
      if (rs.next()) {
        workFileType = rs.getString("workFileType");
        workActivity = rs.getString("workActivity");
        workSubmitPerson = rs.getString("workSubmitPerson");
        workSubmitTime = rs.getString("workSubmitTime");
        // Fractional seconds after the dot are cut from the submit time so it matches the
        // yyyy-MM-dd HH:mm:ss text the inserts pass on.
        if (workSubmitTime.indexOf(".") > 0) {
          workSubmitTime = workSubmitTime.substring(0,
              workSubmitTime.indexOf("."));
        }
        wf_submitEmployee_id = rs.getString("wf_submitEmployee_id");
        workProcess = rs.getString("workProcess_id");
        workTable = rs.getString("workTable_id");
        workRecord = rs.getString("workRecord_id");
      }
      rs.close();
      // The handler list is stored on the current item as $id$ tokens, so ids 12 and 34 give
      // $12$$34$; workCancel later finds these handlers by matching %$id$% against this text.
      StringBuffer empStr = new StringBuffer();
      for (int i = 0; i < employeeId.length; i++) {
        empStr.append("$" + employeeId[i] + "$");
      }

      String workTitle = operateWorkParams[8];

      int j = (workSubmitPerson + "的" + workTitle + workFileType +
               "您已办理完毕！").length() - 50;
      if (j > 0) {
        workTitle.substring(0, workTitle.length() - j);
      }
      // Earlier status-101 rows of the same employee for this record are deleted first, so after
      // the update below this item is that employee's only status-101 row for the record.
      sql =
          "delete from wf_work where workstatus = 101 and worktable_id = " +
          workTable +
          " and workrecord_id = " + workRecord + " and wf_curemployee_id = " +
          "(select wf_curemployee_id from EZOFFICE.wf_work where wf_work_id = " + workId + ")";
      stmt.execute(sql);

      sql = "";
      // The current item gets status 101, a title ending in the finished-handling wording, its
      // allow-cancel flag from index 6 and the new handler list in workUser.
      sql =
          "update wf_work set workstatus = 101, workTitle = '" +
          workSubmitPerson + "的" + workTitle + workFileType +
          "您已办理完毕！'" +
          ", workAllowCancel=" + operateWorkParams[6] + ", workUser = '" +
          empStr.toString() + "' where wf_work_id = " + workId;
      stmt.execute(sql);

      sql = "";
      int lines = 0;
      // With flag "1", lines counts status-0 items still open at the current step count; this item
      // was already set to 101, so it is not counted. With two parallel handlers the first to
      // finish sees lines = 1 and nothing advances, the second sees 0 and the step advances.
      if (operateWorkParams[9].equals("1")) {
        sql =
            " select count(wf_work_id) from EZOFFICE.wf_work where worktable_id = " +
            workTable + " and workRecord_id = " + workRecord
            + " and workStepCount = " + operateWorkParams[7] + " and workstatus = 0";
        rs = stmt.executeQuery(sql);
        if (rs.next()) {
          lines = rs.getInt(1);
        }
        rs.close();
      }
      else {
        lines = 0;
      }
      int listControl = 0;
      // Step complete: items of the record already at the target activity become visible through
      // workListControl 1, new items created below get listControl 1, and the wf_dealwith rows of
      // the current step get curActivityStatus 1.
      if (lines == 0) {
        sql =
            " update wf_work set workListControl = 1 where  worktable_id = " +
            workTable + " and workrecord_id = " + workRecord +
            " and workActivity = " + activityId;
        stmt.execute(sql);
        listControl = 1;

        sql = " update wf_dealwith set curActivityStatus = 1 where  databasetable_id = "
            + workTable + " and " + " databaserecord_id = " + workRecord + " and " +
            " curStepCount = " + operateWorkParams[7];

        stmt.execute(sql);
      }

      sql = "";
      // One leading and one trailing $ are stripped from each handler id, so $12$ becomes 12
      // before it goes into the SQL.
      for (int i = 0; i < employeeId.length; i++) {
        String empId = employeeId[i];
        if (empId.startsWith("$")) {
          empId = empId.substring(1);
        }
        if (empId.endsWith("$")) {
          empId = empId.substring(0, empId.length() - 1);
        }
        // An item is created only when the employee has no unread item for this activity at step
        // count + 1, so repeated calls do not duplicate handlers; for current step 3 both the
        // check and the new row use step count 4.
        sql = "select count(*) from EZOFFICE.wf_work where wf_curemployee_id = " +
            empId + " and worktable_id = " + workTable +
            " and workrecord_id = " + workRecord +
            " and workreadmarker = 0 " +
            "and workActivity = " + activityId + " and workStepCount = " + (Integer.parseInt(operateWorkParams[7]) + 1);
        rs = stmt.executeQuery(sql);
        rs.next();
        int number = rs.getInt(1);
        rs.close();
        if (number == 0) {
          int wfWorkId = 0;
          // The new id is fetched from wf_work_seq and then written literally into the insert.
          rs = stmt.executeQuery("select wf_work_seq.nextval from dual");
          if (rs.next()) {
            wfWorkId = rs.getInt(1);
          }

          rs.close();
          sql = "";
          String db = SystemCommon.getDatabaseType();
          // Both variants insert the same columns: status 0, readmarker 0, workType 1, the step
          // name, the link from index 10, and dates as text on MySQL or through FN_STRTODATE
          // elsewhere.
          if(db.indexOf("mysql") >=0) {
            sql =
                " insert into wf_work ( "
                + " wf_work_id, wf_curEmployee_id, workStatus, workFileType, "
                + " workCurStep, workTitle, workLeftLinkFile, workMainLinkFile, "
                +
                " workListControl, workActivity, workSubmitPerson, workSubmitTime, "
                + " wf_submitEmployee_id, workReadMarker, workType, workProcess_id, "
                +
                " worktable_id, workrecord_id, workDeadLine, workPressTime, "
                +
                " workCreateDate, workStepCount "
                + " ) values ( " +
                wfWorkId + "," + empId + ",0,'" + workFileType + "','" +
                currentStep + "','" +
                workSubmitPerson + "的" + workTitle + workFileType + "等待您的办理！', '', '" +
                operateWorkParams[10] + "'," + listControl + "," +
                activityId + ",'" + workSubmitPerson + "','" + workSubmitTime +
                "'," + wf_submitEmployee_id + ",0,1," + workProcess + "," +
                workTable + "," + workRecord + "," + deadLine + "," +
                pressTime + ", '" + now + "', " +
                (Integer.parseInt(operateWorkParams[7]) + 1) + ")";

          }
          else {
            sql =
                " insert into wf_work ( "
                + " wf_work_id, wf_curEmployee_id, workStatus, workFileType, "
                + " workCurStep, workTitle, workLeftLinkFile, workMainLinkFile, "
                +
                " workListControl, workActivity, workSubmitPerson, workSubmitTime, "
                + " wf_submitEmployee_id, workReadMarker, workType, workProcess_id, "
                +
                " worktable_id, workrecord_id, workDeadLine, workPressTime, "
                +
                " workCreateDate, workStepCount "
                + " ) values ( " +
                wfWorkId + "," + empId + ",0,'" + workFileType + "','" +
                currentStep + "','" +
                workSubmitPerson + "的" + workTitle + workFileType + "等待您的办理！', '', '" +
                operateWorkParams[10] + "'," + listControl + "," +
                activityId + ",'" + workSubmitPerson +
                "',EZOFFICE.FN_STRTODATE('" +
                workSubmitTime + "','')," + wf_submitEmployee_id +
                ",0,1," + workProcess + "," + workTable + "," +
                workRecord + "," + deadLine + "," +
                pressTime + ", EZOFFICE.FN_STRTODATE('" + now + "',''), " +
                (Integer.parseInt(operateWorkParams[7]) + 1) + ")";

          }

          stmt.execute(sql);
        }
      }
      // When the step advances, every item of the record is moved to the new step name and
      // activity, and all items at step count + 1 become visible, including those created by an
      // earlier call that saw lines > 0 and got listControl 0.
      if (lines == 0) {
        sql = " update wf_work set workcurstep = '" + currentStep +
            "', workactivity = " + activityId +
            " where worktable_id = " + workTable + " and " +
            " workrecord_id = " + workRecord;

        stmt.execute(sql);

        sql = " update wf_work set workListControl = 1 where workTable_id = "
            +
            workTable + " and workRecord_Id = " + workRecord + " " +
            " and workStepCount = " + (Integer.parseInt(operateWorkParams[7]) + 1);

        stmt.execute(sql);
      }

      // With flag "0" the other status-0 items of the current step are set to 101 with
      // allow-cancel 0, leaving only this call's new handlers working on the record.
      if (operateWorkParams[9].equals("0")) {
        sql =
            "update wf_work set workStatus = 101, workTitle = '" +
            workSubmitPerson + "的" + workTitle + workFileType + "已办理完毕！'," +
            "workAllowCancel = 0 where workStatus = 0 and workTable_id = " +
            workTable + " and workRecord_id = " + workRecord +
            " and workStepCount = " + operateWorkParams[7] + " and wf_work_id <> " +
            workId;

        stmt.execute(sql);
      }
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }
  }

  /**
   * completeWork 完成流程(最终)结束
   * @param completWorkParams String[]
   * @param employeeId String
   */

  public void completeWork(String[] completWorkParams, String employeeId) throws
      Exception {
    // Finishes a work item at the end of a process. employeeId is used as the wf_work id of the
    // item being completed; completWorkParams holds 0 table id, 1 record id, 2 activity id, 3 file
    // type, 4 submitter name, 5 title text, 6 the wait flag as in operateWork and 7 the step
    // count. The item gets status 101, and when no status-0 item remains at the activity, or the
    // flag is "0", the record's starting item at that activity gets status 100 and a done date.
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String sql = "";
    String now = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(Calendar.getInstance().
        getTime());

    try {
      // The item's employee, record and table drive the delete of that employee's older status-101
      // rows for the record, the same clean-up operateWork performs.
      sql =
          "select wf_curemployee_id, workRecord_id, workTable_id, workProcess_id " +
          "from EZOFFICE.wf_work where wf_work_id = " + employeeId;

      rs = stmt.executeQuery(sql);
      String curEmployeeId = "";
      String workRecord = "";
      String workTable = "";
      String workProcess = "";
      if (rs.next()) {
        curEmployeeId = rs.getString("wf_curemployee_id");
        workRecord = rs.getString("workRecord_id");
        workTable = rs.getString("workTable_id");
        workProcess = rs.getString("workProcess_id");
      }
      rs.close();
      rs = null;
      sql =
          "delete from wf_work where workstatus = 101 and worktable_id = " +
          workTable + " and workrecord_id = " + workRecord +
          " and wf_curemployee_id = " + curEmployeeId + "";
      stmt.execute(sql);

      sql = " update wf_work set workStatus = 101, " +
          "workTitle = '" + completWorkParams[4] + "的" + completWorkParams[5] +
          completWorkParams[3] + "您已办理完毕！', " +
          "workAllowCancel = 0 where wf_work_id = " + employeeId;
      stmt.execute(sql);
      rs = null;
      // Unlike operateWork, this count covers status-0 items at the activity in
      // completWorkParams[2] rather than at a step count, and it runs only when the flag is "1".
      sql = " select count(wf_work_id) from EZOFFICE.wf_work where worktable_id = " +
          completWorkParams[0] +
          " and workrecord_id = " + completWorkParams[1] +
          " and workactivity = " + completWorkParams[2] +
          " and workstatus = 0";

      int lines = 0;
      if (completWorkParams[6].equals("1")) {
        rs = stmt.executeQuery(sql);
        if (rs.next()) {
          lines = rs.getInt(1);
        }
        rs.close();
        rs = null;
      }
      else {
        lines = 0;
      }

      if (lines == 0) {

        // Only rows with workstartflag 1 are closed with status 100; MySQL gets the done date as
        // quoted text, other databases through FN_STRTODATE.
        String db = SystemCommon.getDatabaseType();
        if(db.indexOf("mysql") >=0) {
          sql = " update wf_work set workstatus = 100, " +
              "workTitle = '您的" + completWorkParams[5] + completWorkParams[3] +
              "已办理完毕！', workDoneWithDate = '" + now + "'" +
              " where worktable_id = " + completWorkParams[0] +
              " and workrecord_id = " + completWorkParams[1] +
              " and workactivity = " + completWorkParams[2] +
              " and workstartflag = 1";
        }
        else{
          sql = " update wf_work set workstatus = 100, " +
              "workTitle = '您的" + completWorkParams[5] + completWorkParams[3] +
              "已办理完毕！', workDoneWithDate = EZOFFICE.FN_STRTODATE('" + now + "','')" +
              " where worktable_id = " + completWorkParams[0] +
              " and workrecord_id = " + completWorkParams[1] +
              " and workactivity = " + completWorkParams[2] +
              " and workstartflag = 1";
        }
        stmt.execute(sql);
      }

      // With flag "0" the other items of the step with status 0 or 2 are set to 101; status 2 is
      // the value the four-argument operateWork gives to added readers' items.
      if (completWorkParams[6].equals("0")) {
        sql =
            "update wf_work set workStatus = 101, workTitle = '" +
            completWorkParams[4] + "的" + completWorkParams[5] +
            completWorkParams[3] +
            "已办理完毕！', workAllowCancel = 0 where (workStatus = 0 or workStatus = 2) and workTable_id = " +
            completWorkParams[0] + " and workRecord_id = " + completWorkParams[1] +
            " " +
            "and workStepCount = " + completWorkParams[7] + " and wf_work_id <> " +
            employeeId + "";
        stmt.execute(sql);
      }

    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }
  }

  /**
   * getAllowTransition 在进行流程处理中 跳转词条件
   * @param tableId String
   * @param recordId String
   * @param activityId String
   * @return String
   */

  public String getAllowTransition(String tableId, String recordId,
                                   String activityId) throws Exception {
    // Returns allowTransition of the copied activity for this table and record as text, or "" when
    // no copy exists.
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String ret = "";
    String sql = "";
    try {
      sql = " select allowTransition from EZOFFICE.wf_proceedActivity " +
          " where ttable_id = " + tableId + " and trecord_id = " +
          recordId + " and wf_activity_id = " + activityId;
      rs = stmt.executeQuery(sql);
      if (rs.next()) {
        ret = rs.getString(1);
      }
      rs.close();
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
      return ret;
    }
  }

  /**
   * 跳转权限
   * @param tableId String  工作编号
   * @param employeeId String[]
   * @param stepCount String
   * @param fileName String
   */

  public void transitionWork(String tableId, String[] employeeId,
                             String stepCount,
                             String fileName) throws Exception {
    // Forwards work item tableId, which is used here as a wf_work id: for each non-empty entry of
    // employeeId a new item is inserted with status 0, list control 1, workIsTran 1 and
    // workStepCount stepCount, copying step, activity, deadline, press time and init values from
    // the original. The original then gets status 101 and the handler list as $id$ tokens in
    // workUser.
    String now = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(Calendar.getInstance().
        getTime());
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String sql = "";

    String workFileType = ""; //类型
    String workCurStep = ""; //步骤
    String workActivity = ""; //流程
    String workSubmitPerson = ""; //提交人
    String workSubmitTime = ""; //提交时间
    String wf_submitEmployee_id = ""; //提交人Id
    String workType = "";
    String workProcess = "";
    String workTable = "";
    String workRecord = "";
    String workDeadLine = "";
    String workPressTime = "";
    String initActivity="";
    String initStepCount="";

    try {
      sql =
          " select workFileType, workCurStep, workActivity, workSubmitPerson, "
          +
          " workSubmitTime, wf_submitEmployee_id, workType, workProcess_id, "
          + " workTable_id, workRecord_id, workDeadLine, workPressTime, initActivity, initStepCount " +
          " from EZOFFICE.wf_work where wf_work_id = " +
          tableId;
      rs = stmt.executeQuery(sql);
      if (rs.next()) {
        workFileType = rs.getString("workFileType");
        workCurStep = rs.getString("workCurStep");
        workActivity = rs.getString("workActivity");
        workSubmitPerson = rs.getString("workSubmitPerson");
        workSubmitTime = rs.getString("workSubmitTime");

        // The submit time is cut at the first dot, dropping fractional seconds, before being
        // written into the new rows.
        if (workSubmitTime.indexOf(".") > 0) {
          workSubmitTime = workSubmitTime.substring(0,
              workSubmitTime.indexOf("."));
        }
        wf_submitEmployee_id = rs.getString("wf_submitEmployee_id");
        workType = rs.getString("workType");
        workProcess = rs.getString("workProcess_id");
        workTable = rs.getString("workTable_id");
        workRecord = rs.getString("workRecord_id");
        workDeadLine = rs.getString("workDeadLine");
        workPressTime = rs.getString("workPressTime");
        initActivity = rs.getString("initActivity");
        initStepCount = rs.getString("initStepCount");
      }
      rs.close();

      // The title is held to 50 characters by shortening fileName: a 58-character title gives x =
      // 8, and the last 8 characters of fileName are dropped before any title is built.
      int x = (workSubmitPerson + "的" + fileName + workFileType +
               "等待您的办理！").length() - 50;
      if (x > 0) {
        fileName = fileName.substring(0, fileName.length() - x);
      }
      StringBuffer temp = new StringBuffer();

      for (int i = 0; i < employeeId.length; i++) {
        // Empty ids are skipped both for the inserts and for the workUser list written at the end.
        if (!employeeId[i].equals("")) {
          temp.append("$" + employeeId[i] + "$");
          String db = SystemCommon.getDatabaseType();
          if(db.indexOf("mysql") >=0) {
            // Both variants take the key from wf_work_seq.nextval inside the insert itself, unlike
            // newRandomWork and the two-argument operateWork, which fetch it first.
            sql = " insert into wf_work ( " +
                " wf_work_id, wf_curEmployee_id, workStatus, workFileType, " +
                " workCurStep, workTitle, workLeftLinkFile, workMainLinkFile, " +
                " workListControl, workActivity, workSubmitPerson, workSubmitTime, " +
                " wf_submitEmployee_id, workReadMarker, workType, workProcess_id, " +
                " workTable_id, workrecord_id, workDeadLine, workPressTime, " +
                " workCreateDate, workstartflag, workIsTran, workStepCount,initActivity, initStepCount  " +
                ") values (wf_work_seq.nextval,"
                + employeeId[i] + ",0,'" + workFileType + "','" + workCurStep + "','" +
                workSubmitPerson + "的" + fileName + workFileType + "等待您的办理！','','',1," +
                workActivity + ",'" + workSubmitPerson + "','" + workSubmitTime + "'," +
                wf_submitEmployee_id + ",0," + workType + "," + workProcess + "," +
                workTable + "," + workRecord + "," + workDeadLine + "," +
                workPressTime + "," + "'" + now + "',0,1," + stepCount + "," + initActivity + "," + initStepCount + ")";
          }
          else {
            sql = " insert into wf_work ( " +
                " wf_work_id, wf_curEmployee_id, workStatus, workFileType, " +
                " workCurStep, workTitle, workLeftLinkFile, workMainLinkFile, " +
                " workListControl, workActivity, workSubmitPerson, workSubmitTime, " +
                " wf_submitEmployee_id, workReadMarker, workType, workProcess_id, " +
                " workTable_id, workrecord_id, workDeadLine, workPressTime, " +
                " workCreateDate, workstartflag, workIsTran, workStepCount,initActivity, initStepCount " +
                ") values (wf_work_seq.nextval,"
                + employeeId[i] + ",0,'" + workFileType + "','" + workCurStep + "','" +
                workSubmitPerson + "的" + fileName + workFileType + "等待您的办理！','','',1," +
                workActivity + ",'" + workSubmitPerson + "',EZOFFICE.FN_STRTODATE('" +
                workSubmitTime + "','')," +
                wf_submitEmployee_id + ",0," + workType + "," + workProcess + "," +
                workTable + "," + workRecord + "," + workDeadLine + "," +
                workPressTime + "," + "EZOFFICE.FN_STRTODATE('" + now + "',''),0,1," + stepCount + "," + initActivity + "," + initStepCount + ")";
          }
          stmt.execute(sql);
        }
      }
      // workUser gets the $id$ tokens of all forwarded handlers, the form workCancel matches when
      // it deletes transfer items.
      sql = " update wf_work set workstatus = 101,  workTitle = '" +
          workSubmitPerson + "的" + fileName + workFileType +
          "您已办理完毕！', workUser = '" + temp.toString() + "' " +
          "where wf_work_id = " + tableId;
      stmt.execute(sql);
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }
  }

  /**
   * getFileCount 得到 被办公事宜数
   * @param employeeId String
   * @return String[]
   */

  public String[] getFileCount(String employeeId) throws Exception {
    // Returns five counts, as text, of employee employeeId's wf_work rows: 0 status 0, visible,
    // not deleted; 1 status 1, visible, not deleted; 2 started by them with status -1, not
    // deleted; 3 started by them with a done date, not deleted; 4 status 101 and visible, with no
    // workDelete filter.
    String[] ret = {"", "", "", "", ""};
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    try {
      rs = stmt.executeQuery(
          " select count(wf_work_id) from EZOFFICE.wf_work where workStatus = 0 and  wf_curEmployee_id = "
          + employeeId + " and workListControl = 1 and " +
          " workDelete = 0");
      if (rs.next()) {
        ret[0] = rs.getString(1);
      }

      rs.close();
      rs = stmt.executeQuery(
          " select count(wf_work_id) from EZOFFICE.wf_work where workStatus = 1 and  wf_curEmployee_id = "
          + employeeId + " and workListControl = 1 and " +
          " workDelete = 0");
      if (rs.next()) {
        ret[1] = rs.getString(1);
      }

      rs.close();
      rs = stmt.executeQuery(
          " select count(wf_work_id) from EZOFFICE.wf_work where workstartflag = 1 and  wf_curEmployee_id = "
          + employeeId + " and workStatus = -1 and workDelete = 0");
      if (rs.next()) {
        ret[2] = rs.getString(1);
      }

      rs.close();
      rs = stmt.executeQuery(
          " select count(wf_work_id) from EZOFFICE.wf_work where workstartflag = 1 and  wf_curEmployee_id = "
          + employeeId + " and workDoneWithDate is not null " +
          " and workDelete = 0");
      if (rs.next()) {
        ret[3] = rs.getString(1);
      }

      rs.close();
      rs = stmt.executeQuery(
          " select count(wf_work_id) from EZOFFICE.wf_work where workStatus = 101 and  wf_curEmployee_id = "
          + employeeId + " and workListControl = 1 " );
      if (rs.next()) {
        ret[4] = rs.getString(1);
      }

      rs.close();

    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }
    return ret;
  }

  /**
   * getFieldName
   * 得到数据表字段地名称
   * @param fieldId String
   * @return String
   */

  public String getFieldName(String fieldId) throws Exception {
    // Maps a tfield id to its column name, querying tfield without the EZOFFICE schema prefix that
    // many other methods use.
    begin();
    String sql = "";
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = stmt.executeQuery(
        "select field_name from tfield where " +
        "field_id = " + fieldId);

    try {
      rs.next();
      sql = rs.getString(1);
      rs.close();
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }

    return sql;
  }

  /**
   * 在流程处理 多条件转发功能转发结束服务,选取办理人员服务,得到当前任务可跳转的步骤列表
   * @param tableId String    数据表编号
   * @param recordId String   记录编号
   * @param activityId String 流程活动编号
   * @return List  当前任务可跳转的步骤列表
   */

  public List getAllNextActivity(String tableId, String recordId,
                                 String activityId) throws Exception {
    // Returns distinct {wf_activity_id, activityName, activityBeginEnd} of the activities that
    // copied transitions lead to from activityId for this table and record. The outer query
    // filters only by activity id, matching copies from any table and record, and Distinct
    // collapses those identical rows.
    begin();
    List ret = new ArrayList();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String sql = "";
    try {
      sql =
          "Select Distinct wf_activity_id, activityName, activityBeginEnd " +
                " From  wf_proceedActivity " +
                " Where wf_activity_id In (  " +
                " Select transitionto From wf_proceedActivity, wf_proceedTransition " +
                " Where  wf_proceedActivity.wf_proceedactivity_id = wf_proceedTransition.wf_proceedactivity_id " +
                " And ttable_id = " + tableId +
                " and trecord_id = " + recordId + " and transitionFrom = " +
                activityId + ")";

      rs = stmt.executeQuery(sql);

      while (rs.next()) {
        String[] str = {"", "", ""};
        str[0] = rs.getString("wf_activity_id");
        str[1] = rs.getString("activityName");
        str[2] = rs.getString("activityBeginEnd");
        ret.add(str);
      }
      rs.close();
      rs = null;
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }
    return ret;
  }

  /**
   * Builds the handling history of a table and record: one String[14] per comment row of
   * wf_dealwith joined to the commenting employee and the copied activity, ordered by deal-with id
   * and comment time. Slots 0 to 11 take the query columns; slot 8 is then replaced by the names
   * of open handlers of the relevant step, and for rows whose activityClass is "0" slots 12 and 13
   * get a status text and a link to sub-process work item slot 11.
   */
  public List getDealProc(String tableId, String recordId, String activityId) throws Exception {
    begin();
    List ret = new ArrayList();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String sql = "";
    String mainLinkFile = "";

    try {
      sql =
          "Select wf_dealwith.wf_dealwith_id,wf_dealwith.activityName,wf_dealWithcomment.dealWithTime, " +
          "org_employee.empName,wf_proceedActivity.participantType,(Select Count(*) " +
          "From wf_work Where wf_work.worktable_id=wf_dealwith.databasetable_id " +
          "And wf_work.workrecord_id=wf_dealwith.databaserecord_id " +
          "And workdonewithdate Is Not Null) as aa," +
          "wf_dealwith.curActivityStatus,wf_dealwith.nextActivityName,wf_dealwith.curStepCount," +
          "wf_dealwithcomment.standforusername,wf_dealwith.activityClass,wf_dealwith.subProcWorkId " +
          "From wf_dealwith,wf_dealWithcomment,org_employee,wf_proceedActivity " +
          "Where wf_dealWith.wf_dealWith_id=wf_dealWithComment.wf_dealWith_id And " +
          "wf_dealWithComment.dealwithemployee_id=emp_id And " +
          "wf_proceedActivity.wf_activity_id = wf_dealwith.activity_id And " +
          "wf_dealwith.databasetable_id=wf_proceedActivity.ttable_id And " +
          "wf_dealwith.databaserecord_id=wf_proceedActivity.trecord_id And " +
          "wf_dealWith.databaseTable_id="+tableId + " and " +
          "wf_dealWith.databaseRecord_id="+recordId + " Order By wf_dealwith.wf_dealwith_id, wf_dealWithcomment.dealwithtime";

      rs = stmt.executeQuery(sql);


      String fileType = "";
      String personSubmit = "";
      String workStep = "";
      String submitEmpId = "";
      String workType = "";
      String workActivity = "";
      String workTable = "";
      String workRecord = "";
      String workStatus = "";
      String workSubmitTime = "";
      String workProcess_id = "";
      String workStepCount = "";

      // Slot meanings from the select: 0 deal-with id, 1 activity name, 2 time, 3 employee, 4
      // participant type, 5 count of done items, 6 curActivityStatus, 7 next activity name, 8 step
      // count, 9 stand-for name, 10 activityClass, 11 sub-process work id.
      while (rs != null && rs.next()) {
        String[] tmp = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        tmp[0] = rs.getString(1);
        tmp[1] = rs.getString(2);
        tmp[2] = rs.getString(3);
        tmp[3] = rs.getString(4);
        tmp[4] = rs.getString(5);
        tmp[5] = rs.getString(6);
        tmp[6] = rs.getString(7);
        tmp[7] = rs.getString(8);
        tmp[8] = rs.getString(9);
        tmp[9] = rs.getString(10);
        tmp[10] = rs.getString(11);
        tmp[11] = rs.getString(12);
        ret.add(tmp);
      }
      rs.close();
      rs = null;

      String empNames = "";

      if (ret.size() > 0) {
        String[] dl = new String[] {};
        for (int i = 0; i < ret.size(); i++) {
          dl = (String[]) ret.get(i);
          // A finished activity (curActivityStatus "1") takes handler names from step count + 1,
          // any other from the row's own step count; for step 3 that is step 4 or step 3, limited
          // to rows with isStandForWork 0 and workStatus 0.
          if (dl[6].equals("1")) {
            // 会签的操作处理：取下一步的办理人
            sql = "select empName from org_employee,wf_work where " +
                  "emp_id = wf_curemployee_id and worktable_id=" + tableId +
                  " and workrecord_id=" + recordId + " and workStepCount = " + (Integer.parseInt(dl[8]) + 1) +
                  " and isStandForWork=0 and workStatus=0";
          }
          else {
            sql =
                "select empName from org_employee,wf_work where  " +
                "emp_id=wf_curemployee_id and worktable_id=" +
                tableId + " and workrecord_id=" + recordId +
                " and workStepCount = " + dl[8] + " and isStandForWork=0 and workStatus=0";
          }
          rs = null;
          rs = stmt.executeQuery(sql);
          StringBuffer temp = new StringBuffer();
          while (rs.next()) {
            temp.append(rs.getString(1)+" ");
          }
          rs.close();
          rs = null;
          // Slot 8 is overwritten with space-separated names such as "name1 name2 ", so the step
          // count it held is no longer in the returned array.
          dl[8] = temp.toString();

          // Rows with activityClass "0" are followed into the sub-process: the wf_work row whose
          // id is in slot 11 supplies status, step, submitter and link fields.
          if (dl[10].equals("0")) {
                sql =
                    "select workFileType,workMainLinkFile,workSubmitPerson,workCurStep,wf_submitEmployee_id,workType" +
                    ",workActivity,workTable_id,workRecord_id,workStatus,workSubmitTime,workProcess_id,workStepCount from wf_work " +
                    "where wf_work_id=" + dl[11];
                 rs = stmt.executeQuery(sql);

              if (rs.next()) {
                fileType = rs.getString("workFileType");
                mainLinkFile = rs.getString("workMainLinkFile");
                personSubmit = rs.getString("workSubmitPerson");
                workStep = rs.getString("workCurStep");
                submitEmpId = rs.getString("wf_submitEmployee_id");
                workType = rs.getString("workType");
                workActivity = rs.getString("workActivity");
                workTable = rs.getString("workTable_id");
                workRecord = rs.getString("workRecord_id");
                workStatus = rs.getString("workStatus");
                workSubmitTime = rs.getString("workSubmitTime");
                workProcess_id = rs.getString("workProcess_id");
                workStepCount = rs.getString("workStepCount");
              }
              rs.close();
              // Status 100 gives the already-finished text; any other status gives the in-progress
              // text wrapped in a label with class mustFillcolor.
              if (workStatus.equals("100")) {
                dl[12] = fileType + "已经办理完毕！";
              } else {
                dl[12] = "<label class=mustFillcolor>" + fileType + "正在办理中！</label>";
              }
              // The link appends the sub-process item's step, submitter, work id, type, activity,
              // table, record, status, submit time, process and step count as query parameters to
              // its workMainLinkFile.
              dl[13] = mainLinkFile + "&search=&workTitle=&activityName=" + workStep + "&submitPersonId=" +
                       submitEmpId +
                       "&submitPerson=" + personSubmit + "&work=" + dl[11] +
                       "&workType=" + workType + "&activity=" + workActivity +
                       "&table=" + workTable + "&record=" + workRecord +
                       "&processName" + fileType + "&workStatus=" + workStatus +
                       "&submitTime=" + workSubmitTime + "&processId=" +
                       workProcess_id + "&stepCount=" + workStepCount;
          }
          ret.set(i, dl);
        }
      }

    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }
    return ret;
  }

  /**
   * workCancel
   * 流程办理取消
   * @param cancelParams String[]
   */

  public void workCancel(String[] cancelParams) throws Exception {
    // Takes back employee cancelParams[4]'s handling of step cancelParams[3] for work item
    // cancelParams[0] on table cancelParams[1] and record cancelParams[2]: deletes that comment,
    // removes wf_dealwith rows left without comments, reopens the step, deletes the items created
    // for the next handlers and returns the work item to status 0 at the step's activity. It ends
    // by executing commit, or rollback on failure.
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String sql = "";
    try {
      sql =
          "select curActivityStatus,activity_Id,activityName from " +
          " wf_dealwith where databaseTable_id = " + cancelParams[1] +
          " and " + " databaseRecord_id = " + cancelParams[2] + " and " +
          " curStepCount = " + cancelParams[3];
      rs = stmt.executeQuery(sql);
      int curActivityStatus = 0;
      String activityId = "";
      String activityName = "";
      // Only the first wf_dealwith row of the step is read; its status decides below whether the
      // whole record must be moved back.
      if (rs.next()) {
        curActivityStatus = rs.getInt("curActivityStatus");
        activityId = rs.getString("activity_Id");
        activityName = rs.getString("activityName");
      }
      rs.close();
      rs = null;
      sql =
          "select wf_dealwithcomment_id from wf_dealwithComment,wf_dealwith " +
          " where wf_dealwithComment.wf_dealwith_id = wf_dealwith.wf_dealwith_id "
          +
          " and databaseTable_id = " + cancelParams[1] + " and databaseRecord_id = " +
          cancelParams[2] + " and dealwithEmployee_id = " + cancelParams[4] +
          " and curStepCount = " + cancelParams[3];
      rs = stmt.executeQuery(sql);
      // Only the first matching comment id is taken, so one call removes one comment of that
      // employee at this step.
      int dealId = 0;
      if (rs.next()) {
        dealId = rs.getInt("wf_dealwithcomment_id");
      }
      rs.close();
      rs = null;
      sql =
          " delete from wf_dealwithcomment where wf_dealwithcomment_id = " +
          dealId;
      stmt.execute(sql);

      // Any wf_dealwith row without comments, for any record, is deleted here, which removes the
      // step's row when the cancelled comment was its last.
      sql = " delete from wf_dealwith where wf_dealwith_id not in (select " +
          "wf_dealwith_id from wf_dealwithComment)";
      stmt.execute(sql);

      sql = "update wf_dealwith set curActivityStatus = 0 where  " +
          "DatabaseTable_id = " + cancelParams[1] + " and " +
          "DatabaseRecord_id = " + cancelParams[2] + " and curStepCount = " +
          cancelParams[3];
      stmt.execute(sql);
      sql = "";
      String db = SystemCommon.getDatabaseType();
      // Next handlers are found through workUser of the cancelled item: employee b qualifies when
      // a.workUser contains $b$, the form operateWork writes, so $12$$34$ matches 12 and 34. Their
      // non-transfer items (workIsTran 0) at step count + 1 are deleted.
      if(db.indexOf("mysql") >=0){
        sql =
            "delete from wf_work where wf_curEmployee_id in ( select b.wf_curEmployee_id " +
            "from wf_work b,wf_work a where " +
            "a.workUser like concat('%$', b.wf_curEmployee_id, '$%')  " +
            "and a.wf_work_id = " + cancelParams[0] + ") " +
            "and workTable_id = " + cancelParams[1] + " and workRecord_id = " +
            cancelParams[2] + " and workStepCount = " + (Integer.parseInt(cancelParams[3]) + 1) +
            " and workIsTran = 0";
      }
      else{
        sql =
            "delete from wf_work where wf_curEmployee_id in ( select b.wf_curEmployee_id " +
            "from wf_work b,wf_work a where " +
            "a.workUser like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(b.wf_curEmployee_id)), '$%')  " +
            "and a.wf_work_id = " + cancelParams[0] + ") " +
            "and workTable_id = " + cancelParams[1] + " and workRecord_id = " +
            cancelParams[2] + " and workStepCount = " + (Integer.parseInt(cancelParams[3]) + 1) +
            " and workIsTran = 0";
      }
      stmt.execute(sql);
      sql = "";
      // Transfer items (workIsTran 1) of the same handlers at the current step count are deleted
      // too, matching the step count transitionWork gives its forwarded rows.
      if(db.indexOf("mysql") >=0){
        sql =
            "delete from wf_work where wf_curEmployee_id in ( select b.wf_curEmployee_id " +
            "from wf_work b,wf_work a where a.workUser like concat('%$', b.wf_curEmployee_id, '$%') " +
            " and a.wf_work_id = " + cancelParams[0] + ") and workTable_id = " +
            cancelParams[1] + " and workRecord_id = " + cancelParams[2] + " " +
            "and workStepCount = " + cancelParams[3] + " and workIsTran = 1";
      }
      else {
        sql =
            "delete from wf_work where wf_curEmployee_id in ( select b.wf_curEmployee_id " +
            "from wf_work b,wf_work a where a.workUser like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(b.wf_curEmployee_id)), '$%') " +
            " and a.wf_work_id = " + cancelParams[0] + ") and workTable_id = " +
            cancelParams[1] + " and workRecord_id = " + cancelParams[2] + " " +
            "and workStepCount = " + cancelParams[3] + " and workIsTran = 1";

      }

      stmt.execute(sql);
      // replace turns the finished wording in the title back into the waiting wording, undoing the
      // title change operateWork made.
      sql =
          "update wf_work set workStatus = 0, workCurStep = '" + activityName + "', " +
          " workActivity = " + activityId + ", workTitle = replace(workTitle,'您已办理完毕','等待您的办理')" +
          " where wf_work_id = " + cancelParams[0];
      stmt.execute(sql);
      // If the step had already been completed (curActivityStatus 1), every item of the record is
      // moved back to this activity and step name, and items at step count + 1 are hidden again
      // with workListControl 0.
      if (curActivityStatus == 1) {
        sql =
            "update wf_work set workActivity = " + activityId +
            ",workCurStep = '" + activityName + "' where workTable_id = " +
            cancelParams[1] + " and workRecord_id = " + cancelParams[2];
        stmt.execute(sql);
        sql =
            "update wf_work set workListControl = 0 where worktable_id = " +
            cancelParams[1] + " and workRecord_id = " + cancelParams[2] +
            " and workStepCount = " + (Integer.parseInt(cancelParams[3]) + 1);
        stmt.execute(sql);
      }
      stmt.execute("commit");
    }
    catch (Exception e) {
      stmt.execute("rollback");
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }
  }

  /**
   * Returns transactType of the copied activity for this table and record, or "" when there is no
   * copy.
   */
  public String getTransactType(String tableId, String recordId,
                                String activityId) throws Exception {
    String str = "";
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String sql = "";
    try {
      sql =
          "select transactType from wf_proceedActivity where " +
          " ttable_id = " + tableId + " and trecord_id = " +
          recordId + " and wf_activity_id = " + activityId;
      rs = stmt.executeQuery(sql);
      if (rs.next()) {
        str = rs.getString("transactType");
      }
      rs.close();
      rs = null;
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }
    return str;
  }

  /**
   * Returns the display names of the given column names in input order, one per name tfield knows;
   * unknown names are skipped, so the list can be shorter than str1 and later entries shift
   * forward. A name used by several tables yields the first row's display name.
   */
  public List getFieldDesName(String[] str1) throws Exception {
    List al = new ArrayList();
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String sql = "";
    try {
      for (int i = 0; i < str1.length; i++) {
        sql = "select field_DesName from tfield where field_name = '" +
            str1[i] + "'";
        rs = stmt.executeQuery(sql);
        if (rs.next()) {
          al.add(rs.getString(1));
        }
        rs.close();
      }
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");

      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }
    return al;
  }

  /**
   * getChildField 获取子表信息和明细列描展信息
   * @param mainId String
   * @param str String
   * @return List
   */

  public List getChildField(String mainId, String str) throws Exception {
    // str has the form childTable;col1;col2; the method finds through tlimit the column of
    // childTable that links it to main table mainId, then returns TFieldVO objects for the listed
    // columns of childTable, excluding that link column by id.
    List al = new ArrayList();
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    String sql = "";
    int i = str.indexOf(";");
    String tableName = str.substring(0, i);
    ResultSet rs = null;

    try {
      sql = "select limit_field from tlimit,ttable where " +
          " limit_table = table_id and table_name = '" + tableName +
          "' and limit_prytable = " + mainId;
      rs = stmt.executeQuery(sql);
      // limitField stays 0 when tlimit holds no link for this pair.
      int limitField = 0;
      if (rs.next()) {
        limitField = rs.getInt(1);
      }
      rs.close();
      rs = null;
      // For str t2;a;b the loop builds field_name = 'a' or field_name = 'b' or , and the trailing
      // or is cut below before the text is put into the query.
      String[] tmp = str.substring(i + 1).split(";");
      StringBuffer lkT = new StringBuffer();
      for (int j = 0; j < tmp.length; j++) {
        lkT.append("field_name = '" + tmp[j] + "' or ");
      }

      String lkStr = lkT.toString();
      if (lkStr.endsWith("or ")) {
        lkStr = lkStr.substring(0, lkStr.length() - 3);
      }

      sql =
          " select field_id, field_desname, field_name, field_show, " +
          " field_len, field_value, type_name, field_null, field_default " +
          " from tfield, tType, ttable  where field_type = type_id and field_table = table_id  and table_name = '" +
          tableName + "' and (" + lkStr + " and field_id <> " +
          limitField + ")";
      rs = stmt.executeQuery(sql);
      while (rs.next()) {
        TFieldVO ts = new TFieldVO();
        ts.setFieldId(rs.getInt("field_id"));
        ts.setFieldDesName(rs.getString("field_desname"));
        ts.setFieldName(rs.getString("field_name"));
        ts.setFieldShow(rs.getInt("field_show"));
        ts.setFieldLen(rs.getInt("field_len"));
        ts.setFieldValue(rs.getString("field_value"));
        ts.setFieldType(rs.getString("type_name"));
        ts.setFieldNull(rs.getInt("field_null"));
        ts.setFieldDefault(rs.getString("field_default"));
        al.add(ts);
      }
      rs.close();

    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");

      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }

    return al;
  }

  /**
   * 得到子表的值
   * @param tableName String
   * @param fieldList List
   * @param parentId String
   * @param field String
   * @return List
   */
  public List getChildTableValue(String tableName, List fieldList,
                                 String parentId, String field) throws Exception {

    // Reads rows of child table tableName whose link column equals field: the link column name
    // comes from tlimit for parent table id parentId, and the selected columns are fieldList in
    // order, so each row is a String[] aligned with fieldList. fieldList must not be empty, since
    // the trailing comma is removed with length - 1.
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    String sql = "";
    ResultSet rs = null;
    List dl = new ArrayList();
    try {
      sql =
          "select field_name from tlimit, tfield, ttable  where limit_field = " +
          "field_id and table_id = limit_table  and limit_prytable = " +
          parentId + " and table_name = '" + tableName +
          "'";
      rs = stmt.executeQuery(sql);
      String parentField = "";
      if (rs.next()) {
        parentField = rs.getString(1);
      }
      rs.close();
      rs = null;
      StringBuffer fieldsStr = new StringBuffer();
      for (int i = 0; i < fieldList.size(); i++) {
        fieldsStr.append(fieldList.get(i) + ",");
      }
      // For fieldList [a, b] and link column pid the query is select a,b from tableName where pid
      // = 'field'.
      sql =
          "select " + fieldsStr.substring(0, fieldsStr.length() - 1) +
          " from " + tableName + " where " + parentField + " = '" + field +
          "'";
      rs = stmt.executeQuery(sql);
      while (rs.next()) {
        String[] ts = new String[fieldList.size()];
        for (int i = 1; i <= fieldList.size(); i++) {
          ts[i - 1] = rs.getString(i);
        }
        dl.add(ts);
      }
      rs.close();
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }
    return dl;
  }

  /**
   * Replaces child-table rows of a main record. values is a list of entries separated by ;; each
   * shaped childTable::col1,col2::'v1', 'v2', . Each child table must be linked to main table
   * mainId in tlimit and each column must belong to it in tfield, or an exception stops the work;
   * the first entry for a link column deletes existing rows whose link column equals mainField,
   * and each entry inserts one row.
   */
  public void updateChildTable(String mainId, String mainField,
                               String values) throws Exception {

    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    PreparedStatement pstmt = null;
    String sql = "";
    ResultSet rs = null;
    try {
      // Without any ;; in values nothing happens, so even a single entry must end with ;; to be
      // processed.
      if (values.indexOf(";;") >= 0) {
        String[] tmp = values.split(";;");
        String fStr = "";
        for (int j = 0; j < tmp.length; j++) {
          if (!tmp[j].equals("")) {
            String[] vals = tmp[j].split("::");
            // 子表须是该主表在表单定义中的子表，表名、字段名取自定义
            sql =
                "select field_name, table_name, table_id from tfield, ttable, tlimit where " +
                " field_id = limit_field and table_id = limit_table and " +
                " table_name = ? and " +
                " limit_prytable = ?";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, vals[0]);
            pstmt.setString(2, mainId);
            rs = pstmt.executeQuery();
            String field = "";
            String table = "";
            String tableId = "";
            if (rs.next()) {
              field = rs.getString(1);
              table = rs.getString(2);
              tableId = rs.getString(3);
            }
            rs.close();
            rs = null;
            pstmt.close();
            pstmt = null;
            // An entry naming a table that tlimit does not link to mainId leaves field empty and
            // aborts with an exception before anything for that entry is deleted or inserted.
            if (field == null || field.equals("")) {
              throw new Exception(vals[0] + " is not a child table of table " + mainId);
            }
            // 该子表在表单定义中的字段，一次取出
            Map tableFields = new HashMap();
            pstmt = conn.prepareStatement("select field_name from tfield where field_table = ?");
            pstmt.setString(1, tableId);
            rs = pstmt.executeQuery();
            while (rs.next()) {
              // Column names are keyed in lower case so the caller's names match regardless of
              // case, and the spelling stored in tfield is what goes into the SQL.
              tableFields.put(rs.getString(1).toLowerCase(), rs.getString(1));
            }
            rs.close();
            rs = null;
            pstmt.close();
            pstmt = null;
            String[] names = vals[1].split(",");
            String fields = "";
            for (int k = 0; k < names.length; k++) {
              String name = (String) tableFields.get(names[k].trim().toLowerCase());
              if (name == null) {
                throw new Exception(names[k] + " is not a field of table " + table);
              }
              fields += name + ",";
            }
            // 值串形如 'v1', 'v2', ，逐个作为参数
            String row = vals[2].trim();
            if (row.endsWith(",")) {
              row = row.substring(0, row.length() - 1).trim();
            }
            if (row.length() < 2 || !row.startsWith("'") || !row.endsWith("'")) {
              throw new Exception("values of table " + table + " are not quoted: " + vals[2]);
            }
            String[] rowValues = row.substring(1, row.length() - 1).split("', '", -1);
            // The number of values must equal the number of columns; two names with three values
            // throws.
            if (rowValues.length != names.length) {
              throw new Exception(names.length + " fields and " + rowValues.length + " values for table " + table);
            }
            // fStr holds the link column name of the last delete; entries with the same link
            // column name skip the delete, so consecutive entries of one child table keep each
            // other's inserted rows.
            if (!fStr.equals(field)) {
              sql = "delete from " + table + " where " + field + " = ?";
              pstmt = conn.prepareStatement(sql);
              pstmt.setString(1, mainField);
              pstmt.execute();
              pstmt.close();
              pstmt = null;
              fStr = field;
            }

            // Ids come from the shared tseq counter by increment then read, as in
            // insertFormRecord.
            int curSeq = 0;
            stmt.executeUpdate("update tseq set iuser = iuser + 1");
            rs = stmt.executeQuery("select iuser from tseq");
            if (rs.next()) {
              curSeq = rs.getInt(1);
            }
            rs.close();
            rs = null;
            String marks = "";
            for (int k = 0; k < rowValues.length; k++) {
              marks += "?,";
            }
            // The insert binds the id, then each value in column order, then mainField for the
            // link column: for columns a,b and link pid on table t it is insert into t
            // (t_id,a,b,pid) values (?,?,?,?).
            sql = "insert into " + table + " (" + table + "_id," + fields + field + ") " +
                            " values (?," + marks + "?)";
            pstmt = conn.prepareStatement(sql);
            pstmt.setInt(1, curSeq);
            for (int k = 0; k < rowValues.length; k++) {
              pstmt.setString(k + 2, rowValues[k]);
            }
            pstmt.setString(rowValues.length + 2, mainField);
            pstmt.execute();
            pstmt.close();
            pstmt = null;
          }
        }
      }
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      if (pstmt != null) {
        pstmt.close();
      }
      stmt.close();
      conn.close();
    }
  }

  /**
   * activityId is compared with wf_workflowprocess_id. Three steps find the copied start activity
   * (ActivityBeginEnd 1) of that process for this record, the first transition leaving it, and the
   * activity it leads to, returning {activityName, ParticipantUserName, ParticipantType,
   * wf_activity_id}, or four empty strings when nothing is found. Each step uses only its first
   * row, so with several outgoing transitions one is chosen in database order.
   */
  public String[] getProceedFirstActivity(String activityId, String tableId,
                                          String recordId) throws Exception {
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String[] nextActivity = {"", "", "", ""};
    try {
      String sql = "select wf_activity_id from wf_proceedActivity " +
                   "where ttable_id = " + tableId + " and " +
                   "trecord_id = " + recordId + " and " +
                   "wf_workflowprocess_id = " + activityId + " and " +
                   "ActivityBeginEnd = 1";
      rs = stmt.executeQuery(sql);
      String goId = "";
      if (rs.next()) {
        goId = rs.getString(1);
      }
      rs.close();
      rs = null;
      sql =
          "select transitionTo from wf_proceedActivity,wf_proceedTransition " +
          "where wf_proceedActivity.WF_ProceedActivity_Id=wf_proceedTransition.WF_ProceedActivity_Id " +
          "and ttable_id = " + tableId + " and " +
          "trecord_id = " + recordId + " and transitionFrom=" + goId;
      rs = stmt.executeQuery(sql);
      String nextId = "";
      if (rs.next()) {
        nextId = rs.getString(1);
      }
      rs.close();
      rs = null;
      //后续步骤
      sql = "select activityName,ParticipantUserName,ParticipantType," +
            "wf_activity_id from wf_proceedActivity " +
            "where ttable_id = " + tableId + " and " +
            "trecord_id = " + recordId + " and wf_activity_id="+
            nextId;
      rs = stmt.executeQuery(sql);
      if (rs.next()) {
        nextActivity[0] = rs.getString(1);
        nextActivity[1] = rs.getString(2);
        nextActivity[2] = rs.getString(3);
        nextActivity[3] = rs.getString(4);
      }
      rs.close();
      rs = null;
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }
    return nextActivity;
  }

  /**
   * Returns the names of employees with open (workStatus 0) items that have isStandForWork 0 at
   * activityId and step stepCount of the record, each followed by a space.
   */
  public String getNextStepUserName(String tableId, String recordId,
                                    String activityId,
                                    String stepCount) throws Exception {
    begin();
    Statement stmt = dataSource.getConnection().createStatement();
    ResultSet rs = null;
    StringBuffer users = new StringBuffer();
    try {
      rs = stmt.executeQuery(
          "select empname from org_employee,wf_work where emp_id = WF_CurEmployee_Id " +
          "and workTable_id = " + tableId + " and workRecord_id = " +
          recordId +
          " and " +
                                              "workactivity = " + activityId + " and workStepCount = " + stepCount +
                                              " and isStandForWork = 0 and workStatus=0");

      while (rs.next()) {
        users.append(rs.getString(1) + " ");
      }
      rs.close();
      rs = null;
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    return users.toString();
  }

  public String getNextStepUserId(String tableId, String recordId,
                                  String activityId,
                                  String stepCount) throws Exception {
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    StringBuffer users = new StringBuffer();
    try {
      rs = stmt.executeQuery(
          "select empId from org_employee,wf_work where emp_id = WF_CurEmployee_Id " +
          "and workTable_id = " + tableId + " and workRecord_id = " +
          recordId +
          " and " + "workactivity = " + activityId +
          " and workStepCount = " + stepCount);

      while (rs.next()) {
        users.append(rs.getString(1) + " ");
      }
      rs.close();
      rs = null;
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }
    return users.toString();
  }

  /**
   * Same flow as the two-argument operateWork with three differences: new items take
   * wf_work_seq.nextval inside the insert and also get initActivity (the new activity) and
   * initStepCount (step + 1); the duplicate check also requires workstatus 0; and when
   * checkWorkName is non-empty, each entry of sealedEmployeeId that is not a next handler gets a
   * status-2 item with the awaiting-review title at step count + 1.
   */
  public void operateWork(String[] operateWorkParams, String[] employeeId, String checkWorkName, String[] sealedEmployeeId) throws
      Exception {
    String now = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(Calendar.getInstance().
        getTime());
    begin();
    Connection conn = dataSource.getConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = null;
    String sql = "";
    try {
      String currentStep = operateWorkParams[0];
      String activityId = operateWorkParams[1];
      String workId = operateWorkParams[2];
      String deadLine = operateWorkParams[3];
      String pressTime = operateWorkParams[4];

      sql =
          " select workFileType, workActivity, workSubmitPerson, workSubmitTime, "
          + " wf_submitEmployee_id, workType, workProcess_id, workTable_id, "
          +
          " workRecord_id from wf_work where wf_work_id = " +
          workId;
      rs = stmt.executeQuery(sql);
      String workFileType = "";
      String workActivity = "";
      String workSubmitPerson = "";
      String workSubmitTime = "";
      String wf_submitEmployee_id = "";
      String workType = "";
      String workProcess = "";
      String workTable = "";
      String workRecord = "";
      if (rs.next()) {
        workFileType = rs.getString("workFileType");
        workActivity = rs.getString("workActivity");
        workSubmitPerson = rs.getString("workSubmitPerson");
        workSubmitTime = rs.getString("workSubmitTime");
        if (workSubmitTime.indexOf(".") > 0) {
          workSubmitTime = workSubmitTime.substring(0,
              workSubmitTime.indexOf("."));
        }
        wf_submitEmployee_id = rs.getString("wf_submitEmployee_id");
        workProcess = rs.getString("workProcess_id");
        workTable = rs.getString("workTable_id");
        workRecord = rs.getString("workRecord_id");
      }
      rs.close();
      StringBuffer empStr = new StringBuffer();
      for (int i = 0; i < employeeId.length; i++) {
        empStr.append("$" + employeeId[i] + "$");
      }

      String workTitle = operateWorkParams[8];

      int j = (workSubmitPerson + "的" + workTitle + workFileType +
               "您已办理完毕！").length() - 50;
      if (j > 0) {
        workTitle.substring(0, workTitle.length() - j);
      }
      sql =
          "delete from wf_work where workstatus = 101 and worktable_id = " +
          workTable +
          " and workrecord_id = " + workRecord + " and wf_curemployee_id = " +
          "(select wf_curemployee_id from wf_work where wf_work_id = " + workId + ")";
      stmt.execute(sql);

      sql = "";
      sql =
          "update wf_work set workstatus = 101, workTitle = '" +
          workSubmitPerson + "的" + workTitle + workFileType +
          "您已办理完毕！'" +
          ", workAllowCancel=" + operateWorkParams[6] + ", workUser = '" +
          empStr.toString() + "' where wf_work_id = " + workId;
      stmt.execute(sql);

      sql = "";
      int lines = 0;
      if (operateWorkParams[9].equals("1")) {
        sql =
            " select count(wf_work_id) from wf_work where worktable_id = " +
            workTable + " and workRecord_id = " + workRecord
            + " and workStepCount = " + operateWorkParams[7] + " and workstatus = 0";
        rs = stmt.executeQuery(sql);
        if (rs.next()) {
          lines = rs.getInt(1);
        }
        rs.close();
      }
      else {
        lines = 0;
      }
      int listControl = 0;
      if (lines == 0) {
        sql =
            " update wf_work set workListControl = 1 where  worktable_id = " +
            workTable + " and workrecord_id = " + workRecord +
            " and workActivity = " + activityId;
        stmt.execute(sql);
        listControl = 1;

        sql = " update wf_dealwith set curActivityStatus = 1 where  databasetable_id = "
            + workTable + " and " + " databaserecord_id = " + workRecord + " and " +
            " curStepCount = " + operateWorkParams[7];

        stmt.execute(sql);
      }

      sql = "";
      for (int i = 0; i < employeeId.length; i++) {
        String empId = employeeId[i];
        if (empId.startsWith("$")) {
          empId = empId.substring(1);
        }
        if (empId.endsWith("$")) {
          empId = empId.substring(0, empId.length() - 1);
        }
        // Requiring workstatus = 0 means an existing status-2 reader item for the same employee
        // does not stop a regular handler item from being created.
        sql = "select count(*) from wf_work where wf_curemployee_id = " +
            empId + " and worktable_id = " + workTable +
            " and workrecord_id = " + workRecord +
            " and workreadmarker = 0 " +
            "and workstatus = 0 and workActivity = " + activityId + " and workStepCount = " + (Integer.parseInt(operateWorkParams[7]) + 1);
        rs = stmt.executeQuery(sql);
        rs.next();
        int number = rs.getInt(1);
        rs.close();
        if (number == 0) {
          sql = "";
          String db = SystemCommon.getDatabaseType();
          if(db.indexOf("mysql") >=0) {
            sql =
                " insert into wf_work ( "
                + " wf_work_id, wf_curEmployee_id, workStatus, workFileType, "
                + " workCurStep, workTitle, workLeftLinkFile, workMainLinkFile, "
                +
                " workListControl, workActivity, workSubmitPerson, workSubmitTime, "
                + " wf_submitEmployee_id, workReadMarker, workType, workProcess_id, "
                +
                " worktable_id, workrecord_id, workDeadLine, workPressTime, "
                +
                " workCreateDate, workStepCount, initActivity,initStepCount "
                + " ) values ( wf_work_seq.nextval, " + empId + ",0,'" + workFileType + "','" +
                currentStep + "','" +
                workSubmitPerson + "的" + workTitle + workFileType + "等待您的办理！', '', '" +
                operateWorkParams[10] + "'," + listControl + "," +
                activityId + ",'" + workSubmitPerson + "','" + workSubmitTime +
                "'," + wf_submitEmployee_id + ",0,1," + workProcess + "," +
                workTable + "," + workRecord + "," + deadLine + "," +
                pressTime + ", '" + now + "', " +
                (Integer.parseInt(operateWorkParams[7]) + 1) + "," + activityId + "," +
                (Integer.parseInt(operateWorkParams[7]) + 1) + ")";

          }
          else {
            sql =
                " insert into wf_work ( "
                + " wf_work_id, wf_curEmployee_id, workStatus, workFileType, "
                + " workCurStep, workTitle, workLeftLinkFile, workMainLinkFile, "
                +
                " workListControl, workActivity, workSubmitPerson, workSubmitTime, "
                + " wf_submitEmployee_id, workReadMarker, workType, workProcess_id, "
                +
                " worktable_id, workrecord_id, workDeadLine, workPressTime, "
                +
                " workCreateDate, workStepCount, initActivity,initStepCount "
                + " ) values ( wf_work_seq.nextval, "
                + empId + ",0,'" + workFileType + "','" +
                currentStep + "','" +
                workSubmitPerson + "的" + workTitle + workFileType + "等待您的办理！', '', '" +
                operateWorkParams[10] + "'," + listControl + "," +
                activityId + ",'" + workSubmitPerson +
                "',EZOFFICE.FN_STRTODATE('" +
                workSubmitTime + "','')," + wf_submitEmployee_id +
                ",0,1," + workProcess + "," + workTable + "," +
                workRecord + "," + deadLine + "," +
                pressTime + ", EZOFFICE.FN_STRTODATE('" + now + "',''), " +
                (Integer.parseInt(operateWorkParams[7]) + 1) + "," + activityId + "," +
                (Integer.parseInt(operateWorkParams[7]) + 1) + ")";

          }
          stmt.execute(sql);
        }
      }

      // 实现加签功能：为不在办理人中的加签人员生成待审阅工作
      if(!checkWorkName.equals("")){
        // flag marks a reader who is already a next handler: the inner loop sets it to 0 on a
        // match, and it is reset to 1 before skipping, so each reader is tested afresh. Empty
        // reader ids are skipped.
        int flag=1;
        for (int i = 0; i < sealedEmployeeId.length; i++) {
          String empId = sealedEmployeeId[i];
          if(empId.equals("")){continue;}
          if (empId.startsWith("$")) {
            empId = empId.substring(1);
          }
          if (empId.endsWith("$")) {
            empId = empId.substring(0, empId.length() - 1);
          }
          for (int k = 0; k < employeeId.length; k++) {
            if(empId.equals(employeeId[k])){flag=0;break;}
          }
          if(flag==0){flag=1;continue;}
          // The duplicate check looks only at unread status-2 items of this activity at step count
          // + 1; for current step 3 that is step 4.
          sql = "select count(*) from wf_work where wf_curemployee_id = " +
                  empId + " and worktable_id = " + workTable +
                  " and workrecord_id = " + workRecord +
                  " and workreadmarker = 0 and workStatus = 2" +
                  " and workActivity = " + activityId +
                  " and workStepCount = " + (Integer.parseInt(operateWorkParams[7]) + 1);
          rs = stmt.executeQuery(sql);
          rs.next();
          int number = rs.getInt(1);
          rs.close();
          if(number==0){
            sql = "";
            String db = SystemCommon.getDatabaseType();
            if(db.indexOf("mysql") >=0) {
              // Reader items differ from handler items only in status 2 and the review wording of
              // the title; they get the same list control, activity, dates and step values.
              sql =
                      " insert into wf_work ( "
                      + " wf_work_id, wf_curEmployee_id, workStatus, workFileType, "
                      + " workCurStep, workTitle, workLeftLinkFile, workMainLinkFile, "
                      +" workListControl, workActivity, workSubmitPerson, workSubmitTime, "
                      + " wf_submitEmployee_id, workReadMarker, workType, workProcess_id, "
                      +" worktable_id, workrecord_id, workDeadLine, workPressTime, "
                      +" workCreateDate, workStepCount, initActivity, initStepCount "
                      + " ) values ( wf_work_seq.nextval, "
                      + empId + ",2,'" + workFileType + "','" +
                      currentStep + "','" +
                      workSubmitPerson + "的" + workTitle + workFileType + "等待您的审阅！', '', '" +
                      operateWorkParams[10] + "'," + listControl + "," +
                      activityId + ",'" + workSubmitPerson + "','" + workSubmitTime +
                      "'," + wf_submitEmployee_id + ",0,1," + workProcess + "," +
                      workTable + "," + workRecord + "," + deadLine + "," +
                      pressTime + ", '" + now + "', " +
                      (Integer.parseInt(operateWorkParams[7]) + 1) + ", " + activityId + ", " +
                      (Integer.parseInt(operateWorkParams[7]) + 1) + ")";
            }
            else {
              sql =
                      " insert into wf_work ( "
                      + " wf_work_id, wf_curEmployee_id, workStatus, workFileType, "
                      + " workCurStep, workTitle, workLeftLinkFile, workMainLinkFile, "
                      +" workListControl, workActivity, workSubmitPerson, workSubmitTime, "
                      + " wf_submitEmployee_id, workReadMarker, workType, workProcess_id, "
                      +" worktable_id, workrecord_id, workDeadLine, workPressTime, "
                      +" workCreateDate, workStepCount, initActivity, initStepCount "
                      + " ) values ( wf_work_seq.nextval, "
                      + empId + ",2,'" + workFileType + "','" +
                      currentStep + "','" +
                      workSubmitPerson + "的" + workTitle + workFileType + "等待您的审阅！', '', '" +
                      operateWorkParams[10] + "'," + listControl + "," +
                      activityId + ",'" + workSubmitPerson +
                      "',EZOFFICE.FN_STRTODATE('" + workSubmitTime + "','')," + wf_submitEmployee_id +
                      ",0,1," + workProcess + "," + workTable + "," + workRecord + "," + deadLine + "," +
                      pressTime + ", EZOFFICE.FN_STRTODATE('" + now + "',''), " +
                      (Integer.parseInt(operateWorkParams[7]) + 1) + "," + activityId + ", " +
                      (Integer.parseInt(operateWorkParams[7]) + 1) + ")";

            }
            stmt.execute(sql);
          }
        }
      }

      // When the step advances, the visibility update at step count + 1 covers the added readers'
      // status-2 items as well as the handler items.
      if (lines == 0) {
        sql = " update wf_work set workcurstep = '" + currentStep +
            "', workactivity = " + activityId +
            " where worktable_id = " + workTable + " and " +
            " workrecord_id = " + workRecord;

        stmt.execute(sql);

        sql = " update wf_work set workListControl = 1 where workTable_id = " +
            workTable + " and workRecord_Id = " + workRecord + " " +
            " and workStepCount = " + (Integer.parseInt(operateWorkParams[7]) + 1);

        stmt.execute(sql);
      }

      if (operateWorkParams[9].equals("0")) {
        sql =
            "update wf_work set workStatus = 101, workTitle = '" +
            workSubmitPerson + "的" + workTitle + workFileType + "已办理完毕！'," +
            "workAllowCancel = 0 where workStatus = 0 and workTable_id = " +
            workTable + " and workRecord_id = " + workRecord +
            " and workStepCount = " + operateWorkParams[7] + " and wf_work_id <> " +
            workId;

        stmt.execute(sql);
      }
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      System.out.println(e.getMessage());
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      stmt.close();
      conn.close();
    }
  }
}
