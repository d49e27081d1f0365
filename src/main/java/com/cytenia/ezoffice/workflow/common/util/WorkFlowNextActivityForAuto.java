/*
 * Works out which activities a workflow record moves to next. getNewProceedNextActi takes the
 * candidate transitions from WorkFlowBD and keeps those that getNewNextActivityId accepts. It
 * turns the kept ids into ActivityVO objects and expands class-2 activities by recursion. A stored
 * condition is text with $n$ placeholders; getRealString replaces each one with a quoted or
 * numeric literal, taken from a form field for n >= 0 or from the submitter or a leader for
 * negative n. The resulting predicate runs as SQL "select 1 ... where". checkExpression separately
 * evaluates a script string with a BeanShell interpreter.
 */
package com.cytenia.ezoffice.workflow.common.util;

import bsh.Interpreter;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class WorkFlowNextActivityForAuto {
    /**
     * Cache from placeholder text to its resolved literal. Entries are never removed, so one
     * instance returns the value resolved for the first record to every later record that uses the
     * same placeholder.
     */
    private Map expressMap = new HashMap();

    /**
     * 下个环节的Id转变成环节对象：ActivityVO的List形式
     *
     * @param activityId String
     * @param worktableId String
     * @param workrecordId String
     * @param formType String
     * @param submitEmpId String
     * @param flag String
     * @param leaderId String
     * @param defaultEmpDuty String
     * @param otherLeaderId String
     * @param leaderEmpId String
     * @param extra String
     * @return List
     */
    public List getNewProceedNextActi(String activityId, String worktableId,
                                      String workrecordId, String formType,
                                      String submitEmpId, String flag,
                                      String leaderId, String defaultEmpDuty,
                                      String otherLeaderId,
                                      String leaderEmpId, String extra) {
        // The result holds only activities whose class is not 2; each class-2 activity is replaced
        // by whatever the recursion on its own id returns.
        List list = new ArrayList();
        WorkFlowBD bd = new WorkFlowBD();
        String nextacti = getNewNextActivityId(bd.getNextActivity(worktableId,
                workrecordId, activityId),
                                               worktableId, workrecordId,
                formType, submitEmpId, flag, leaderId, defaultEmpDuty,
                otherLeaderId, leaderEmpId, extra);
        String[] na = null;
        ActivityVO next = null;
        // The id string ends with a comma, such as "12,15,", and split drops the trailing empty
        // piece, giving ["12","15"]. An empty result "" splits to [""], which the check below
        // rejects, so an empty list is returned.
        na = nextacti.split(",");
        if (na != null && na.length > 0 && na[0] != null && !na[0].toString().equals("null") && !na[0].toString().equals("")) {
            for (int i = 0; i < na.length; i++) {
                next = bd.getProceedActiVO(worktableId, workrecordId, na[i],
                                           formType);
                // The recursion passes the class-2 activity's id as the new activityId, so its
                // outgoing transitions are judged with the same submitter, leader and flag inputs.
                if (next.getActivityClass() == 2) {
                    //判断是否是子流程，如果是则递归
                    list.addAll(getNewProceedNextActi(next.getId() + "",
                            worktableId, workrecordId, formType, submitEmpId,
                            flag, leaderId, defaultEmpDuty, otherLeaderId,
                            leaderEmpId, extra));
                } else {
                    // beginEnd is filled from getActivityBeginEnd before the object is returned to
                    // the caller.
                    next.setBeginEnd(next.getActivityBeginEnd());
                    list.add(next);
                }
            }
        }
        return list;
    }

    /**
     * 返回下个环节Id
     *
     * @param nextActivityList List：
     * list[0]：环节Id；list[5]：SubFlowType；
     * list[6]: 条件表达式
     * @param worktableId String
     * @param workrecordId String
     * @param formType String
     * @param submitEmpId String
     * @param flag String
     * @param leaderId String
     * @param defaultEmpDuty String
     * @param otherLeaderId String
     * @param leaderEmpId String
     * @param extra String
     * @return String
     */
    public String getNewNextActivityId(List nextActivityList,
                                       String worktableId, String workrecordId,
                                       String formType, String submitEmpId,
                                       String flag, String leaderId,
                                       String defaultEmpDuty,
                                       String otherLeaderId,
                                       String leaderEmpId, String extra) {
        // Builds a comma-terminated id list such as "3,7," from the transitions whose conditions
        // hold. If an exception reaches the outer catch, the ids collected so far are returned,
        // possibly "".
        String nextActivityId = "";
        String logicalExpression = "";
        DataSourceBase db = null;
        Connection connection = null;
        Statement statement = null;
        String databaseType = SystemCommon.getDatabaseType();

        try {
            db = new DataSourceBase();
            connection = db.getDataSource().getConnection();
            statement = connection.createStatement();

            //先从wf_work取出真实的submitEmpId，取不到记录时使用传进来的值
            if (!(worktableId.equals("") || workrecordId.equals(""))) {
                PreparedStatement pstmt = null;
                try {
                    String sqlstr =
                            "Select wf_submitemployee_id From wf_work where worktable_id=?" +
                            " and workrecord_id=?";

                    pstmt = connection.prepareStatement(sqlstr);
                    pstmt.setString(1, worktableId);
                    pstmt.setString(2, workrecordId);
                    ResultSet rs = pstmt.executeQuery();
                    if (rs.next()) {
                        // A failed lookup or a missing row keeps the caller's submitEmpId.
                        submitEmpId = rs.getString("wf_submitemployee_id");
                    }
                    rs.close();
                } catch (Exception e) {
                } finally {
                    if (pstmt != null) {
                        try {
                            pstmt.close();
                        } catch (Exception ee) {
                        }
                    }
                }
            }
            if (nextActivityList != null && nextActivityList.size() > 0) {
                String[] nextActivity = null;
                for (int i = 0; i < nextActivityList.size(); i++) {
                    nextActivity = (String[]) nextActivityList.get(i);
                    // An entry with exactly seven elements and "1" at index 5 is taken without
                    // checking any condition. The length is tested first so that index 5 is read
                    // only on full-length entries.
                    if (nextActivity.length == 7 &&
                        "1".equals(nextActivity[5])) { //注意，这里判断时，一定要判断长度

                        nextActivityId += nextActivity[0] + ",";

                    } else { //not a sync point, 则肯定可以转每一个环节
                        //兼容旧数据
                        if ((nextActivity[6] == null ||
                             nextActivity[6].toString().equals("") || nextActivity[6].toString().equals("null")) &&
             		       nextActivity[1] != null && !nextActivity[1].toString().equals("null") &&
            		       !nextActivity[1].toString().equals("0") &&
                           !nextActivity[1].toString().equals("") &&
                           nextActivity[2] != null && !nextActivity[2].toString().equals("null") &&
                           !nextActivity[2].toString().equals("") &&
                           nextActivity[3] != null &&
                           !nextActivity[3].toString().equals("null") &&
                           !nextActivity[3].toString().equals("")) {
                            nextActivity[6] = "$" + nextActivity[1].toString() +
                                    "$" +
                                    nextActivity[3].toString() +
                                    judgeNum(nextActivity[2].toString()); //处理成字符串
                        }

                        // A transition with no condition is always taken.
                        if (nextActivity[6] == null ||
                            nextActivity[6].toString().equals("null") ||
                            nextActivity[6].toString().equals("")) {
                            nextActivityId += nextActivity[0] + ",";

                        } else {
                            // Substitution turns "$12$>=5" into " 7 >=5" when field 12 holds 7,
                            // and that text becomes the WHERE clause below.
                            logicalExpression = getRealString("" +
                                    nextActivity[6], workrecordId,
                                    worktableId, formType, submitEmpId, flag,
                                    leaderId, defaultEmpDuty, otherLeaderId,
                                    leaderEmpId, extra);

                            // SQL Server accepts SELECT without FROM; other databases go through
                            // the one-row dual table. Either way a row comes back only when the
                            // predicate is true.
                            if (databaseType.equals("mssqlserver")) {
                                logicalExpression =
                                        "select 1  where " +
                                        logicalExpression;
                            } else {
                                logicalExpression =
                                        "select 1 from dual where " +
                                        logicalExpression;
                            }

                            // A condition whose SQL fails is printed and treated as false; that
                            // transition is skipped and the remaining ones are still evaluated.
                            try {
                                ResultSet rs = statement.executeQuery(
                                        logicalExpression);
                                if (rs.next()) {
                                    nextActivityId += nextActivity[0] + ",";
                                }
                                rs.close();
                            } catch (Exception e) {
                              System.out.println("logicalExpression:" +
                                     logicalExpression);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("=====================================");
            e.printStackTrace();
            System.out.println("=====================================");
        } finally {
            if (connection != null && statement != null) {
                try {
                    statement.close();
                    connection.close();
                } catch (Exception ee) {
                }
            }
        }
        return nextActivityId;
    }

    //递归调用
    private String getRealString(String leftString, String workrecordId,
                                 String worktableId, String formType,
                                 String submitEmpId,
                                 String flag, String leaderId,
                                 String defaultEmpDuty, String otherLeaderId,
                                 String leaderEmpId, String extra) {
        // Replaces $...$ pairs from left to right, recursing on the text after each closing $. For
        // example, "$3$>$-2$" becomes " 'a' > 4 " when field 3 is "a" and the submitter's duty
        // level is 4. A lone $ with no partner is left unchanged.
        int begin = -1;
        int end = -1;
        String s = "";
        begin = leftString.indexOf("$");
        if (begin >= 0) {
            end = leftString.indexOf("$", begin + 1);
        }
        if (begin >= 0 && end >= 0) {
            s = "";
            String conditionalfigure = leftString.substring(begin + 1, end);
            // On a cache hit the database lookups are skipped; the key is the raw text between the
            // dollars, such as "-2".
            if (expressMap.get(conditionalfigure) != null) {
                s = expressMap.get(conditionalfigure).toString();
            } else {
                s = getRealconditionalfigure(conditionalfigure,
                                             workrecordId, worktableId,
                                             formType, submitEmpId, flag,
                                             leaderId, defaultEmpDuty,
                                             otherLeaderId, leaderEmpId, extra);
                expressMap.put(conditionalfigure, s);
            }

            leftString = leftString.substring(0, begin) + " " +
                                       s + " " + getRealString(leftString.substring(end + 1),
                                       workrecordId, worktableId, formType,
                                       submitEmpId, flag, leaderId,
                                       defaultEmpDuty, otherLeaderId,
                                       leaderEmpId, extra);
        }
        return leftString;
    }

    /**
     * 判断返回的字符串是字符还是数字，如果是字符需要加单引号
     *
     * @param s String
     * @return String
     */
    private String judgeNum(String s) {
        // Text that Double.parseDouble accepts stays bare, for example "5", "3.5" or "1e3".
        // Anything else is wrapped in single quotes with inner quotes doubled, so O'Brien becomes
        // 'O''Brien' and an empty string becomes ''.
        try {
            double d = Double.parseDouble(s);
        } catch (Exception e) {
            s = "'" + s.replace("'", "''") + "'";
        }
        return s;
    }

    /**
     * 求条件变量的实际值
     *
     * @param conditionalfigure String
     * @return String
     */
    private String getRealconditionalfigure(String conditionalfigure,
                                            String workrecordId,
                                            String worktableId,
                                            String formType, String submitEmpId,
                                            String flag, String leaderId,
                                            String defaultEmpDuty,
                                            String otherLeaderId,
                                            String leaderEmpId, String extra) {
        String sLeft = "";
        String s = "";
        WorkFlowBD bd = new WorkFlowBD();

        // Placeholder text that is not an integer throws NumberFormatException out of this method.
        // In getNewNextActivityId that lands in the outer catch and stops evaluation of the
        // remaining transitions.
        int conditional = Integer.parseInt(conditionalfigure);
        // Non-negative numbers are form field ids read for the current record; a failed or missing
        // value becomes "", which judgeNum turns into ''.
        if (conditional >= 0) { //fieldId
            try {
                s = getRealFileValue(formType, worktableId, workrecordId,
                                     conditionalfigure);
            } catch (Exception e) {
            }
            if (s == null) {
                s = "";
            }
            sLeft = s;
        } else {
            // Negative numbers select fixed attributes: -1 is the submitter's duty name, -2 is its
            // level, and -4 is the level of the submitter's leader from WorkFlowBD. Any unlisted
            // number leaves sLeft empty and yields ''.
            switch (conditional) {
            case -1: //申请人岗位
                s = getEmpDuty(submitEmpId);
                sLeft = s;
                break;
            case -2: //申请人岗位等级
                s = getEmpDutyLevel(submitEmpId);
                sLeft = s;
                break;
            case -3: //所填的岗位等级
                // Precedence: defaultEmpDuty, then leaderId's level when flag is "1", then
                // otherLeaderId's level whenever that id is set, meaning not null and not "null",
                // "-1" or "".
                s = defaultEmpDuty;
                if ("1".equals(flag)) {
                    s = getEmpDutyLevel(leaderId);
                }
                if (otherLeaderId != null && !"null".equals(otherLeaderId) && !"-1".equals(otherLeaderId) &&
                    !"".equals(otherLeaderId)) {//有领导的审核不为空
                    s = getEmpDutyLevel(otherLeaderId);
                }
                sLeft = s;
                break;
            case -4: //领导岗位级别
                s = getEmpDutyLevel(new WorkFlowBD().getLeader(submitEmpId));
                sLeft = s;
                break;
            case -5: //所选领导的上级领导的岗位级别
                // Same precedence as -3, but each step uses the level of the given employee's
                // leader, starting from leaderEmpId.
                s = getEmpDutyLevel(new WorkFlowBD().getLeader(leaderEmpId));

                if ("1".equals(flag)) {
                    s = getEmpDutyLevel(new WorkFlowBD().getLeader(leaderId));
                }
                if (otherLeaderId != null && !"null".equals(otherLeaderId) && !"-1".equals(otherLeaderId) &&
                    !"".equals(otherLeaderId)) {//有领导的审核不为空
                    s = getEmpDutyLevel(new WorkFlowBD().getLeader(otherLeaderId));
                }
                sLeft = s;
                break;
            case -6:
                String name = "";
                //获取用户部门
                List userOrgList = new OrganizationBD().
                        getUserOrgListByUserId(submitEmpId);
                if (userOrgList != null && userOrgList.size() > 0) {
                    Object[] userorgs = (Object[]) userOrgList.get(0);
                    name = userorgs[5] + "";
                }
                s = name;
                sLeft = s;
                break;
            default:
                break;
            }
        }

        // Every result goes through judgeNum, so numeric values such as "100" stay bare in the SQL
        // while text is quoted.
        sLeft = judgeNum(sLeft);

        return sLeft;
    }

    /**
     *
     * 根据表单类型（0和1的区别就是0是iFormDesigner表单，1是WeBuilder表单）、控件和前台返回的表单数据集ID，找到控件存放的值
     */
    private String getRealFileValueBar(String formType, String worktableId,
                                    String workrecordId,
                                    String fileId) throws Exception {

        // Returns "" when any step fails or a lookup finds no row, because the catch below only
        // prints the error.
        DataSourceBase dsb = new DataSourceBase();
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        String fileValue = "";
        String tableName = "";
        WorkFlowBD myBD = new WorkFlowBD();
        PreparedStatement pstmt = null;

        try {
            con = dsb.getDataSource().getConnection();
            stmt = con.createStatement();
            String strSQL = "";
            // formType "1" looks up the table in tarea by page id; any other type looks it up in
            // ttable by table id.
            if ("1".equals(formType)) { //表示自由流程的表单(WeBuilder表单)
                strSQL = "select area_table from tarea where page_id=?";
                pstmt = con.prepareStatement(strSQL);
                pstmt.setString(1, worktableId);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    tableName = rs.getString(1);
                }
            } else {
                strSQL = "select table_name from ttable where table_id=?";
                pstmt = con.prepareStatement(strSQL);
                pstmt.setString(1, worktableId);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    tableName = rs.getString(1);
                }
            }
            rs.close();
            pstmt.close();
            //如果来自不动产表单的工作流，则从表单对应表取值
            if (tableName.equals("")) {
                // If neither table produced a name, the form id is looked up in WF_IMMOBILITYFORM
                // instead.
                String sql = "SELECT IMMOFORM_REALNAME FROM EZOFFICE.WF_IMMOBILITYFORM WHERE WF_IMMOFORM_ID=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, worktableId);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    tableName = rs.getString(1);
                }
                rs.close();
                pstmt.close();
            }
            //根据FileId得到fieldName
            String fieldName = myBD.getFieldName(fileId);
            String primaryKey = "";
            // If the table is registered in WF_IMMOBILITYFORM, the field is mapped to its real
            // column through WF_IMMOBILITYFIELD and the row is found by that form's primary-key
            // column.
            strSQL =
                    "SELECT IMMOFORM_PRIMARYKEY FROM EZOFFICE.WF_IMMOBILITYFORM WHERE IMMOFORM_REALNAME=?";
            pstmt = con.prepareStatement(strSQL);
            pstmt.setString(1, tableName);
            rs = pstmt.executeQuery();
            //不动产表单主键不是表名_ID,需要用主键字段取值
            if (rs.next()) {
                primaryKey = rs.getString(1);
                rs.close();
                pstmt.close();
                String realFieldName = "";
                strSQL = "SELECT A.IMMOFIELD_REALNAME FROM WF_IMMOBILITYFIELD A,WF_IMMOBILITYFORM B WHERE A.WF_IMMOFORM_ID=B.WF_IMMOFORM_ID AND B.IMMOFORM_REALNAME=?" +
                         " AND A.IMMOFIELD_POFIELD=?";
                pstmt = con.prepareStatement(strSQL);
                pstmt.setString(1, tableName);
                pstmt.setString(2, fieldName);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    realFieldName = rs.getString(1);
                }
                rs.close();
                pstmt.close();
                //得到相应的field的值，并且传出。
                strSQL = "select " + realFieldName + " from " + tableName + " where " +primaryKey +
                         "=?";
                pstmt = con.prepareStatement(strSQL);
                pstmt.setString(1, workrecordId);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    fileValue = rs.getString(1);
                }
            } else {
                //其它表单一般主键规范为“表名_ID”  
                rs.close();
                pstmt.close();
                // Here the table name is replaced by the table that owns the field in
                // tfield/ttable, which may differ from the one found for the form.
                strSQL = "select table_name from tfield, ttable where field_table = table_id and field_name = ?";
                pstmt = con.prepareStatement(strSQL);
                pstmt.setString(1, fieldName);
                rs = pstmt.executeQuery();
                if(rs.next()) {
                    tableName = rs.getString(1);
                }
                rs.close();
                pstmt.close();
                //得到相应的field的值，并且传出。
                strSQL = "select " + fieldName + " from " + tableName + " where "+tableName+"_id=?";
                pstmt = con.prepareStatement(strSQL);
                pstmt.setString(1, workrecordId);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    fileValue = rs.getString(1);
                }
            }
            rs.close();
        } catch (Exception ex) {
            System.out.println("----------------------------------------------");
            ex.printStackTrace();
            System.out.println("----------------------------------------------");
        } finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
                stmt.close();
                con.close();
            } catch (SQLException ex) {

            }
        }
        return fileValue;
    }

    /**
     * 根据表单类型（0和1的区别就是0是iFormDesigner表单，1是WeBuilder表单）、控件和前台返回的表单数据集ID，找到控件存放的值
     *
     * @param formType String
     * @param worktableId String 表单Id
     * @param workrecordId String 表单数据记录Id
     * @param fileId String
     * @return String
     */
    private String getRealFileValue(String formType, String worktableId,
                                      String workrecordId,
                                      String fileId) throws Exception {

        DataSourceBase dsb = new DataSourceBase();
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        String fileValue = "";

        WorkFlowBD myBD = new WorkFlowBD();
        PreparedStatement pstmt = null;

        // Errors are printed and "" is returned instead of being rethrown.
        try {
            con = dsb.getDataSource().getConnection();
            stmt = con.createStatement();
            // For formType "1", tfield/ttable map the field id straight to its column and table,
            // and worktableId is not used.
            if ("1".equals(formType)) { //表示自由流程的表单(WeBuilder表单)
                String fieldName = ""; //tfield表field_name
                String tableName = "";
                String strSQL = "";
                strSQL =
                        "select tfield.field_name, ttable.table_name " +
                        " from tfield,ttable " +
                        " where   tfield.field_table=ttable.table_id and tfield.field_id=?";
                pstmt = con.prepareStatement(strSQL);
                pstmt.setString(1, fileId);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    fieldName = rs.getString(1); //field_name
                    tableName = rs.getString(2); //table_name
                }
                rs.close();
                pstmt.close();
                //得到相应的field的值，并且传出。
                pstmt = con.prepareStatement("select " + fieldName +
                                       " from " + tableName + " where " +
                                       tableName + "_id=?");
                pstmt.setString(1, workrecordId);
                rs = pstmt.executeQuery();

                if (rs.next()) {
                    fileValue = rs.getString(1);
                }
                rs.close();
            } else {

                // For any other formType, the form id gives the table and primary-key column from
                // WF_IMMOBILITYFORM, WorkFlowBD gives the field name, and WF_IMMOBILITYFIELD maps
                // that name to the real column.
                String tableName = "";
                String fieldName = "";
                String primaryKey = "";
                String sql ="SELECT IMMOFORM_REALNAME,IMMOFORM_PRIMARYKEY FROM EZOFFICE.WF_IMMOBILITYFORM WHERE WF_IMMOFORM_ID=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, worktableId);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    primaryKey = rs.getString(2);
                    tableName = rs.getString(1);
                }
                rs.close();
                pstmt.close();
                fieldName = myBD.getFieldName(fileId);
                String realFieldName = "";
                sql = "SELECT A.IMMOFIELD_REALNAME FROM WF_IMMOBILITYFIELD A,WF_IMMOBILITYFORM B WHERE A.WF_IMMOFORM_ID=B.WF_IMMOFORM_ID AND B.IMMOFORM_REALNAME=? AND A.IMMOFIELD_POFIELD=?";

                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, tableName);
                pstmt.setString(2, fieldName);
                rs = pstmt.executeQuery();

                if (rs.next()) {
                    realFieldName = rs.getString(1);
                }

                rs.close();
                pstmt.close();
                //得到相应的field的值，并且传出。
                pstmt = con.prepareStatement("select " + realFieldName +
                                       " from " + tableName+ " where " + primaryKey+
                                       "=?");
                pstmt.setString(1, workrecordId);
                rs = pstmt.executeQuery();

                if (rs.next()) {
                    fileValue = rs.getString(1);
                }
                rs.close();
            }

        } catch (Exception ex) {
            System.out.println("----------------------------------------------");
            ex.printStackTrace();
            System.out.println("----------------------------------------------");
        } finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
                stmt.close();
                con.close();
            } catch (SQLException ex) {

            }
        }
        return fileValue;
    }


    /**
     * 获得用户岗位等级
     *
     * @param empId String
     * @return String
     */
    public String getEmpDutyLevel(String empId) {
        // Two lookups: the duty name from org_employee through getEmpDuty, then its level from
        // oa_duty by name. The result is "0" when no duty row matches, including an employee whose
        // duty name is "".
        String dutyName = getEmpDuty(empId); //岗位名
        String dutyLevel = "0"; //级别

        try {
            DataSourceBase dsb = new DataSourceBase();
            Connection con = dsb.getDataSource().getConnection();
            PreparedStatement stmt = con.prepareStatement(
                    "select d.dutyLevel from oa_duty d where d.dutyName=?");
            stmt.setString(1, dutyName);
            ResultSet rs = stmt.executeQuery();

            if (rs.next()) {
                dutyLevel = rs.getString(1);
            }
            rs.close();
            stmt.close();
            con.close(); //记得关闭con
        } catch (Exception e) {
            System.out.println(
                    "----------------getEmpDutyLevel()------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
        }
        return dutyLevel;
    }

    /**
     * 获得用户岗位
     *
     * @param empId String
     * @return String
     */
    public String getEmpDuty(String empId) {
        // Returns "" for an unknown employee, a null empduty column or a failed lookup.
        String dutyName = ""; //岗位名

        try {
            DataSourceBase dsb = new DataSourceBase();
            Connection con = dsb.getDataSource().getConnection();
            PreparedStatement stmt = con.prepareStatement(
                    "select empduty from org_employee where emp_id=?");
            stmt.setString(1, empId);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                dutyName = rs.getString(1);
            }
            rs.close();
            stmt.close();
            con.close(); //记得关闭con
        } catch (Exception e) {
            System.out.println("----------------getEmpDuty()------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
        }
        if (dutyName == null) {
            dutyName = "";
        }
        return dutyName;
    }

    /**
     * 判断流程流转条件是否满足
     *
     * @param expressStr String
     * @return boolean
     */
    public boolean checkExpression(String expressStr, HttpServletRequest request) {
        boolean result = false;
        // A null or empty expression means there is no condition, so it counts as satisfied.
        if (expressStr == null || expressStr.length() < 1) {
            return true;
        }
        try {
            // Stored text has quotes doubled and & written as @@@@, and both are undone before
            // evaluation. For example, "a==''x'' @@@@@@@@ b" becomes "a=='x' && b".
            expressStr = expressStr.replaceAll("''", "'"); //进行转换
            expressStr = expressStr.replaceAll("@@@@", "&"); //对于存在 & 符号进行转换
            Interpreter interpreter = new Interpreter();
            // The script can read the current request through the variable named request.
            interpreter.set("request", request); //传入参数
            Object ret = interpreter.eval(expressStr);

            // Only a result whose text, trimmed and uppercased, equals TRUE counts; a null result
            // or any other value leaves false.
            if (ret != null) {
                if ("TRUE".equals(ret.toString().trim().toUpperCase())) {
                    result = true;
                }
            }
        } catch (Exception e) {
            // A script that fails to evaluate prints a message, and the finally block returns
            // false.
            System.out.println(
                    "----------------checkExpression()------------------");
            System.out.println("解析后的表达式语法错误！");
            System.out.println("----------------------------------------------");
        } finally {
            return result;
        }
    }
}
