package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.workflow.vo.TFieldVO;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.SessionBean;

/*
 * Query methods that read workflow table, field, activity and work data
 * through the shared statement.
 */
public class WorkFlowEJBBean extends DataSourceBase implements SessionBean {

    private PreparedStatement prepare(String sql, String[] params)
            throws SQLException {
        // Each statement is opened on the connection behind the shared stmt and must be closed by
        // the caller. Parameters bind as strings at 1-based positions, params[0] to position 1.
        PreparedStatement ps = stmt.getConnection().prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setString(i + 1, params[i]);
        }
        return ps;
    }

    /**
     * True only for a non-empty name made of letters, digits, '_', '$' or '#'. Non-ASCII letters
     * also pass, since Character.isLetterOrDigit covers Unicode. E.g. "user_name" passes, while
     * "a,b" and "a b" fail.
     */
    private static boolean isColumnName(String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#') {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the tfield rows of the child table for the listed field names as TFieldVO objects,
     * leaving out the field that links the child table to proc.
     */
    public List getChildField(String proc, String masterTable)
            throws Exception {
        List fieldList = new ArrayList();
        begin();
        String sql = "";
        // masterTable is "childTable;field1;field2...", e.g. "t_item;qty;price" gives childTable
        // "t_item". It must contain a ';', since indexOf returns -1 otherwise and substring(0, -1)
        // throws.
        int table_id = masterTable.indexOf(";");
        String childTable = masterTable.substring(0, table_id);
        try {
            sql = "select limit_field from EZOFFICE.tlimit,EZOFFICE.ttable "
                    + "where  limit_table = table_id "
                    + "and table_name = ? and limit_prytable = ?";
            PreparedStatement pstmt = prepare(sql, new String[]{childTable, proc});
            ResultSet rs = pstmt.executeQuery();
            // Stays 0 when no tlimit row matches, so the filter below becomes field_id <> 0.
            int limitField = 0;
            if (rs.next()) {
                limitField = rs.getInt(1);
            }
            rs.close();
            pstmt.close();
            // For "t_item;qty;price" this gives {"qty","price"} and params
            // {"t_item","qty","price"}, which matches the placeholder order: table_name first,
            // then one per field. split drops trailing empty entries, and an empty remainder still
            // yields one "" entry.
            String[] fields = masterTable.substring(table_id + 1).split(";");
            String[] params = new String[fields.length + 1];
            params[0] = childTable;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < fields.length; i++) {
                String string = fields[i];
                sb.append("field_name = ? or ");
                params[i + 1] = string;
            }
            String str = sb.toString();
            // Trims the last "or ", so two fields give "field_name = ? or field_name = ? ".
            if (str.endsWith("or ")) {
                str = str.substring(0, str.length() - 3);
            }
            sql = " select field_id, field_desname, field_name, field_show, "
                    + " field_len, field_value, type_name, field_null, field_default"
                    + " from EZOFFICE.tfield, EZOFFICE.tType, EZOFFICE.ttable "
                    + " where field_type = type_id and field_table = table_id "
                    + " and table_name = ?"
                    + " and (" + str + " and field_id <> " + limitField + ")";
            pstmt = prepare(sql, params);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                TFieldVO tfvo = new TFieldVO();
                tfvo.setFieldId(rs.getInt("field_id"));
                tfvo.setFieldDesName(rs.getString("field_desname"));
                tfvo.setFieldName(rs.getString("field_name"));
                tfvo.setFieldShow(rs.getInt("field_show"));
                tfvo.setFieldLen(rs.getInt("field_len"));
                tfvo.setFieldValue(rs.getString("field_value"));
                tfvo.setFieldType(rs.getString("type_name"));
                tfvo.setFieldNull(rs.getInt("field_null"));
                tfvo.setFieldDefault(rs.getString("field_default"));
                fieldList.add(tfvo);
            }
            rs.close();
            pstmt.close();
        } catch (Exception e) {
            // Every method logs the stack trace between dashed lines and rethrows, except
            // getWriteControl.
            System.out
                    .println("----------------------------------------------");
            e.printStackTrace();
            System.out
                    .println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return fieldList;
    }

    /**
     * Returns one String[9] per field of the current activity: 0 name, 1 id, 2 display name, 3
     * show flag, 4 field_value, 5 the value stored in the master record, 6 null flag, 7 type name,
     * 8 length.
     */
    public List getFieldAndValue(String masterTableId, String masterRecordId,
                                 String tableId) throws Exception {
        begin();
        String sql = null;
        List fieldValueList = new ArrayList();
        try {
            String strTableName = "";
            sql = "select table_name from EZOFFICE.ttable where table_id = ?";
            PreparedStatement pstmt = prepare(sql, new String[]{masterTableId});
            ResultSet rs = pstmt.executeQuery();
            if (rs.next()) {
                strTableName = rs.getString("table_name");
            }
            rs.close();
            pstmt.close();
            // curFieldStr is pasted into the IN list below as it stands, so it must be a
            // comma-separated list of field ids such as "12,15,20".
            sql = "select curFieldStr from EZOFFICE.wf_proceedflow where table_id=?"
                    + " and record_id=?";
            pstmt = prepare(sql, new String[]{tableId, masterRecordId});
            rs = pstmt.executeQuery();
            String strCurFields = "";
            if (rs.next()) {
                strCurFields = rs.getString(1);
            }
            rs.close();
            pstmt.close();
            //获得当前活动字段id，名称，中文名称，是否必填，值
            sql = " select field_name, field_id, field_desname, field_show, field_value,"
                    + " field_null, type_name, field_len"
                    + " from EZOFFICE.tfield,EZOFFICE.ttype "
                    + " where type_id=field_type and field_table = ?"
                    + " and field_id in (" + strCurFields
                    + ") order by field_code";
            pstmt = prepare(sql, new String[]{masterTableId});
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // Slot 5 is left "" here and filled from the master record in the loop below.
                String[] s = {"", "", "", "", "", "", "", "", ""};
                s[0] = rs.getString("field_name");
                s[1] = rs.getString("field_id");
                s[2] = rs.getString("field_desname");
                s[3] = rs.getString("field_show");
                s[4] = rs.getString("field_value");
                s[6] = rs.getString("field_null");
                s[7] = rs.getString("type_name");
                s[8] = rs.getString("field_len");
                fieldValueList.add(s);
            }
            rs.close();
            pstmt.close();
            String strFieldValue = null;
            for (int i = 0; i < fieldValueList.size(); i++) {
                String[] aa = (String[]) fieldValueList.get(i);
                // The data table is the one named by ttable.table_name and is keyed by a column
                // named <table_name>_id, e.g. table "t_doc" with key "t_doc_id". aa[0] is the
                // column of this field.
                sql = "select " + aa[0] + " from EZOFFICE." + strTableName
                        + " where " + strTableName + "_id = ?";
                pstmt = prepare(sql, new String[]{masterRecordId});
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    // CLOB columns are read in full. getSubString is 1-based and the length is
                    // cast to int. A null CLOB, like a missing record, leaves slot 5 as "".
                    if (aa[7].toUpperCase().equals("CLOB")) {
                        Clob clob = (Clob) rs.getObject(1);
                        if (clob != null) {
                            strFieldValue = clob.getSubString(1, (int) clob
                                    .length());
                            aa[5] = strFieldValue;
                        }
                    } else {
                        strFieldValue = rs.getString(1);
                        aa[5] = strFieldValue;
                    }
                }
                rs.close();
                pstmt.close();
                //设置字段值
                fieldValueList.set(i, aa);
            }
        } catch (Exception e) {
            System.out
                    .println("----------------------------------------------");
            e.printStackTrace();
            System.out
                    .println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return fieldValueList;
    }

    /**
     * Returns one String[] per child row whose link column equals masterFieldValue, with columns
     * in the order of fieldValueList.
     */
    public List getChildTableValue(String strChildTableName,
                                   List fieldValueList, String proc, String masterFieldValue)
            throws Exception {
        String sql = null;
        begin();
        List tableValue = new ArrayList();
        try {
            // relaField is the child-table column named by the tlimit row for proc, the column
            // that links each row to the master record.
            sql = "select field_name from EZOFFICE.tlimit, EZOFFICE.tfield, ttable "
                    + " where limit_field = field_id and table_id = limit_table "
                    + " and limit_prytable = ?"
                    + " and "
                    + " table_name = ?";
            PreparedStatement pstmt = prepare(sql, new String[]{proc, strChildTableName});
            ResultSet rs = pstmt.executeQuery();
            String relaField = "";
            boolean tableFound = false;
            if (rs.next()) {
                relaField = rs.getString(1);
                tableFound = true;
            }
            rs.close();
            pstmt.close();
            // Stops before the second query, which splices strChildTableName and relaField into
            // the SQL text, unless the name matched a registered table with a link field for proc.
            if (!tableFound) {
                throw new SQLException("Unknown child table: " + strChildTableName);
            }
            StringBuffer sb = new StringBuffer();
            // Each entry is converted with String.valueOf and must pass isColumnName, or the whole
            // call fails. fieldValueList must hold at least one entry, since an empty buffer makes
            // substring(0, -1) throw.
            for (int i = 0; i < fieldValueList.size(); i++) {
                String column = String.valueOf(fieldValueList.get(i));
                if (!isColumnName(column)) {
                    throw new SQLException("Invalid column name: " + column);
                }
                sb.append(column + ",");
            }
            // E.g. {"qty","price"} gives "select qty,price from EZOFFICE.<child> where <relaField>
            // = ?".
            sql = "select " + sb.substring(0, sb.length() - 1)
                    + " from EZOFFICE." + strChildTableName + " where "
                    + relaField + " = ?";
            pstmt = prepare(sql, new String[]{masterFieldValue});
            rs = pstmt.executeQuery();
            String[] s;
            while (rs.next()) {
                s = new String[fieldValueList.size()];
                for (int i = 1; i <= fieldValueList.size(); i++) {
                    s[i - 1] = rs.getString(i);
                }
                tableValue.add(s);
            }
            rs.close();
            pstmt.close();
        } catch (Exception e) {
            System.out
                    .println("----------------------------------------------");
            e.printStackTrace();
            System.out
                    .println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return tableValue;
    }

    /**
     * Returns one String[15] per handled step of the record, ordered by dealwith id, then comment
     * time: 0 id, 1 activity name, 2 handling time, 3 handler, 4 participant type, 5 count of
     * finished works, 6 current activity status, 7 next activity name, 8 and 14 handler names, 9
     * standforusername, 10 activity class, 11 sub-process work id, 12 sub-process status text, 13
     * sub-process link.
     */
    public List getDealProc(String masterTableId, String masterRecordId,
                            String userId) throws Exception {
        begin();
        List proc = new ArrayList();
        StringBuffer sb = new StringBuffer();
        ResultSet rs = null;
        String strSql = "";
        try {
            // Column aa counts works on the same table and record that have a done date and a
            // status other than 2 or 102. Steps whose nextActivityId is -1 are left out.
            String sql = new StringBuilder().append("Select EZOFFICE.wf_dealwith.wf_dealwith_id,EZOFFICE.wf_dealwith.activityName,").append("EZOFFICE.wf_dealWithcomment.dealWithTime,EZOFFICE.org_employee.empName,EZOFFICE.wf_proceedActivity.participantType,").append("(Select Count(*) From EZOFFICE.wf_work Where EZOFFICE.wf_work.worktable_id=EZOFFICE.wf_dealwith.databasetable_id ").append("And EZOFFICE.wf_work.workstatus<>2 and EZOFFICE.wf_work.workstatus<>102 And EZOFFICE.wf_work.workrecord_id=EZOFFICE.wf_dealwith.databaserecord_id ").append("And workdonewithdate Is Not Null) as aa,EZOFFICE.wf_dealwith.curActivityStatus,").append("EZOFFICE.wf_dealwith.nextActivityName,EZOFFICE.wf_dealwith.curStepCount,").append("EZOFFICE.wf_dealwithcomment.standforusername,EZOFFICE.wf_dealwith.activityClass,EZOFFICE.wf_dealwith.subProcWorkId,EZOFFICE.wf_dealwith.curStepCount ").append("From EZOFFICE.wf_dealwith,EZOFFICE.wf_dealWithcomment,EZOFFICE.org_employee,EZOFFICE.wf_proceedActivity ").append("Where EZOFFICE.wf_dealWith.wf_dealWith_id=EZOFFICE.wf_dealWithComment.wf_dealWith_id ").append("And EZOFFICE.wf_dealWithComment.dealwithemployee_id=emp_id ").append("And EZOFFICE.wf_proceedActivity.wf_activity_id = EZOFFICE.wf_dealwith.activity_id ").append("And EZOFFICE.wf_dealwith.databasetable_id=EZOFFICE.wf_proceedActivity.ttable_id ").append("And EZOFFICE.wf_dealwith.databaserecord_id=EZOFFICE.wf_proceedActivity.trecord_id ").append("And EZOFFICE.wf_dealWith.databaseTable_id=?").append(" and EZOFFICE.wf_dealWith.databaseRecord_id=?").append(" And EZOFFICE.wf_dealWith.nextActivityId<>-1 ").append(" Order By EZOFFICE.wf_dealwith.wf_dealwith_id, EZOFFICE.wf_dealWithcomment.dealwithtime")
                    .toString();
            PreparedStatement pstmt = prepare(sql, new String[]{masterTableId, masterRecordId});
            rs = pstmt.executeQuery();

            int allNum = 0;
            // work data of the sub-process, kept across rows
            String processName = "";
            String mainLink = "";
            String employeeName = "";
            String activityName = "";
            String employeeId = "";
            String workType = "";
            String activityId = "";
            String tableId = "";
            String recordId = "";
            String workStatus = "";
            String workSubmitTime = "";
            String processId = "";
            String stepCount = "";
            while (rs != null && rs.next()) {
                String[] ddddd = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                ddddd[0] = rs.getString(1);
                ddddd[1] = rs.getString(2);
                ddddd[2] = rs.getString(3);
                ddddd[3] = rs.getString(4);
                ddddd[4] = rs.getString(5);
                ddddd[5] = rs.getString(6);
                ddddd[6] = rs.getString(7);
                ddddd[7] = rs.getString(8);
                ddddd[8] = rs.getString(9);
                ddddd[9] = rs.getString(10);
                ddddd[10] = rs.getString(11);
                ddddd[11] = rs.getString(12);
                // Column 13 repeats curStepCount into slot 14, which is later overwritten with
                // names. Slots 12 and 13 stay "" unless the sub-process step below fills them.
                ddddd[14] = rs.getString(13);
                proc.add(ddddd);
            }
            rs.close();
            pstmt.close();
            if (proc.size() > 0) {
                String curEmployeeNameTemp = "";
                String oldCurEmployee = "";
                for (int iii = 0; iii < proc.size(); iii++) {
                    String[] xxxx = (String[]) proc.get(iii);
                    // A curActivityStatus of "1" looks up handlers at the following step
                    // (curStepCount + 1, e.g. "3" gives 4). Any other status uses curStepCount as
                    // it stands. On this branch xxxx[8] must parse as an int, or
                    // NumberFormatException aborts the whole call.
                    if (xxxx[6].equals("1")) {
                        // The four query pairs differ only in the step number and in workStatus 0
                        // (names go to slot 8) versus 2 (names go to slot 14). The oracle variants
                        // also accept isStandForWork=''.
                        if ("oracle".equals(SystemCommon.getDatabaseType())) {
                            sql = "select empName from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id = wf_curemployee_id and worktable_id=?"
                                    + " and workrecord_id=?"
                                    + " and workStepCount = "
                                    + (Integer.parseInt(xxxx[8]) + 1)
                                    + " and (isStandForWork=0 or isStandForWork='' or isStandForWork is null) and workStatus=0";
                            strSql = "select empName from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id = wf_curemployee_id and worktable_id=?"
                                    + " and workrecord_id=?"
                                    + " and workStepCount = "
                                    + (Integer.parseInt(xxxx[8]) + 1)
                                    + " and (isStandForWork=0 or isStandForWork='' or isStandForWork is null) and workStatus=2";
                        } else {
                            sql = "select empName from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id = wf_curemployee_id and worktable_id=?"
                                    + " and workrecord_id=?"
                                    + " and workStepCount = "
                                    + (Integer.parseInt(xxxx[8]) + 1)
                                    + " and (isStandForWork=0 or isStandForWork is null) and workStatus=0";
                            strSql = "select empName from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id = wf_curemployee_id and worktable_id=?"
                                    + " and workrecord_id=?"
                                    + " and workStepCount = "
                                    + (Integer.parseInt(xxxx[8]) + 1)
                                    + " and (isStandForWork=0 or isStandForWork is null) and workStatus=2";
                        }
                    } else {
                        if ("oracle".equals(SystemCommon.getDatabaseType())) {
                            sql = "select empName from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id=wf_curemployee_id and worktable_id=?"
                                    + " and workrecord_id=?"
                                    + " and workStepCount = "
                                    + xxxx[8]
                                    + " and (isStandForWork=0 or isStandForWork='' or isStandForWork is null) and workStatus=0";
                            strSql = "select empName from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id=wf_curemployee_id and worktable_id=?"
                                    + " and workrecord_id=?"
                                    + " and workStepCount = "
                                    + xxxx[8]
                                    + " and (isStandForWork=0 or isStandForWork='' or isStandForWork is null) and workStatus=2";
                        } else {
                            sql = "select empName from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id=wf_curemployee_id and worktable_id=?"
                                    + " and workrecord_id=?"
                                    + " and workStepCount = "
                                    + xxxx[8]
                                    + " and (isStandForWork=0 or isStandForWork is null) and workStatus=0";
                            strSql = "select empName from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id=wf_curemployee_id and worktable_id=?"
                                    + " and workrecord_id=?"
                                    + " and workStepCount = "
                                    + xxxx[8]
                                    + " and (isStandForWork=0 or isStandForWork is null) and workStatus=2";
                        }
                    }

                    sb = new StringBuffer();
                    StringBuffer sb1 = new StringBuffer();
                    PreparedStatement userPstmt = prepare(sql, new String[]{masterTableId, masterRecordId});
                    rs = userPstmt.executeQuery();
                    while (rs.next()) {
                        sb.append(rs.getString(1) + " ");
                    }
                    rs.close();
                    userPstmt.close();
                    // Overwrites the step count with the handler names from the workStatus=0
                    // query, so the step number must already be spliced into both queries above.
                    // Each name is followed by a space, e.g. "A B ".
                    xxxx[8] = sb.toString();
                    userPstmt = prepare(strSql, new String[]{masterTableId, masterRecordId});
                    rs = userPstmt.executeQuery();
                    while (rs.next()) {
                        sb1.append(rs.getString(1) + " ");
                    }
                    rs.close();
                    userPstmt.close();
                    String user2 = sb1.toString();
                    // Names from the workStatus=2 query, in the same space-separated format.
                    xxxx[14] = user2;
                    // An activityClass of "0" marks a sub-process step. Slot 11 holds its wf_work
                    // id, which is spliced into the query run on the shared stmt.
                    if (xxxx[10].equals("0")) {
                        sql = "select workFileType,workMainLinkFile,workSubmitPerson"
                                + ",workCurStep,wf_submitEmployee_id,workType,workActivity,workTable_id,"
                                + "workRecord_id,workStatus,workSubmitTime,workProcess_id,workStepCount from EZOFFICE.wf_work where wf_work_id="
                                + xxxx[11];
                        rs = stmt.executeQuery(sql);
                        // If no wf_work row matches, the values kept from an earlier row, or ""
                        // before any, are used as they stand.
                        if (rs.next()) {
                            processName = rs.getString("workFileType");
                            mainLink = rs.getString("workMainLinkFile");
                            employeeName = rs.getString("workSubmitPerson");
                            activityName = rs.getString("workCurStep");
                            employeeId = rs.getString("wf_submitEmployee_id");
                            workType = rs.getString("workType");
                            activityId = rs.getString("workActivity");
                            tableId = rs.getString("workTable_id");
                            recordId = rs.getString("workRecord_id");
                            workStatus = rs.getString("workStatus");
                            workSubmitTime = rs.getString("workSubmitTime");
                            processId = rs.getString("workProcess_id");
                            stepCount = rs.getString("workStepCount");
                        }
                        rs.close();
                        // Status "100" gives the finished message and "" gives an empty text. Any
                        // other status gives an in-progress message inside a mustFillcolor label.
                        if (workStatus.equals("100")) {
                            xxxx[12] = processName + "已经办理完毕！";
                        } else if (workStatus.equals("")) {
                            xxxx[12] = "";
                        } else {
                            xxxx[12] = "<label class=mustFillcolor>" + processName
                                    + "正在办理中！</label>";
                        }
                        // Builds the link by appending query parameters to workMainLinkFile, with
                        // values as read. The work parameter is the sub-process work id.
                        xxxx[13] = mainLink + "&search=&workTitle=&activityName="
                                + activityName + "&submitPersonId="
                                + employeeId + "&submitPerson="
                                + employeeName + "&work="
                                + xxxx[11] + "&workType="
                                + workType + "&activity="
                                + activityId + "&table="
                                + tableId + "&record="
                                + recordId + "&processName="
                                + processName + "&workStatus="
                                + workStatus + "&submitTime="
                                + workSubmitTime + "&processId="
                                + processId + "&stepCount="
                                + stepCount;
                        // A sub-process work id of "0" replaces the link with "0".
                        if ("0".equals(xxxx[11])) {
                            xxxx[13] = "0";
                        }
                    }
                    proc.set(iii, xxxx);
                }
            }
        } catch (Exception e) {
            System.out
                    .println("----------------------------------------------");
            e.printStackTrace();
            System.out
                    .println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return proc;
    }

    /**
     * Returns the names of the employees holding matching works with isStandForWork = 0 and
     * workStatus = 0, each followed by a space, e.g. "A B ". Returns "" when there are none.
     */
    public String getNextStepUserName(String tableId, String recordId,
                                      String activityId, String stepCount) throws Exception {

        begin();
        String sql = "";
        StringBuffer sb = new StringBuffer();
        try {
            sql = "select empname from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id = WF_CurEmployee_Id and workTable_id = ?"
                    + " and workRecord_id = ?"
                    + " and "
                    + "workactivity = ?"
                    + " and workStepCount = ?"
                    + " and isStandForWork = 0 and workStatus=0";
            PreparedStatement pstmt = prepare(sql, new String[]{tableId, recordId, activityId, stepCount});
            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                sb.append(rs.getString(1) + " ");
            }
            rs.close();
            pstmt.close();
        } catch (Exception e) {
            System.out
                    .println("----------------------------------------------");
            e.printStackTrace();
            System.out
                    .println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return sb.toString();
    }

    /**
     * Returns one String[7] per outgoing transition of activityId, ordered by conditionField:
     * target, condition field, compare value, relation, expression, form type, conditional
     * expression.
     */
    public List getNextActivity(String activityTableId, String activityRecordId,
                                String activityId) throws Exception {
        begin();
        List activity = new ArrayList();
        String sql = "";
        try {
            sql = "select transitionTo,conditionField,compareValue,relation,expression,formType,conditionalExpression "
                    + "from EZOFFICE.wf_proceedActivity, EZOFFICE.wf_proceedTransition, EZOFFICE.wf_proceedTR "
                    + ", EZOFFICE.WF_WORKFLOWPROCESS where EZOFFICE.wf_proceedActivity.wf_proceedActivity_id "
                    + "= EZOFFICE.wf_proceedTransition.wf_proceedActivity_id and EZOFFICE.wf_proceedTransition."
                    + "wf_proceedTransition_id = EZOFFICE.wf_proceedTR.wf_proceedTransition_id  and EZOFFICE.WF_"
                    + "WORKFLOWPROCESS.WF_WORKFLOWPROCESS_ID=EZOFFICE.wf_proceedActivity.WF_WORKFLOWPROCESS_ID "
                    + "and ttable_id=?"
                    + " "
                    + "and trecord_id=?"
                    + " and transitionFrom=?"
                    + " order by conditionField";
            PreparedStatement pstmt = prepare(sql, new String[]{activityTableId, activityRecordId, activityId});
            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                String[] s = {"", "", "", "", "", "", ""};
                s[0] = rs.getString(1);
                s[1] = rs.getString(2);
                // A compare value stored as SQL NULL or as the text "null" both become "".
                s[2] = rs.getString(3) == null
                        || "null".equals(rs.getString(3)) ? "" : rs
                        .getString(3);
                s[3] = rs.getString(4);
                s[4] = rs.getString(5);
                s[5] = rs.getString(6);
                s[6] = rs.getString(7);
                activity.add(s);
            }
            rs.close();
            pstmt.close();
        } catch (Exception e) {
            System.out
                    .println("----------------------------------------------");
            // Also prints the SQL text of this query.
            System.out.println(sql);
            e.printStackTrace();
            System.out
                    .println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return activity;
    }

    /**
     * Looks the id up in tfield first and falls back to wf_immobilityField only when no tfield row
     * exists. Returns "" when neither table has it.
     */
    public String getFieldName(String fieldId) throws Exception {
        begin();
        ResultSet rs = null;
        String fieldName = "";
        try {
            PreparedStatement pstmt = prepare("SELECT FIELD_NAME FROM EZOFFICE.TFIELD WHERE FIELD_ID=?", new String[]{fieldId});
            rs = pstmt.executeQuery();
            if (rs.next()) {
                fieldName = rs.getString(1);
            } else {
                // Closing the first statement also closes its result set before rs and pstmt are
                // reused.
                pstmt.close();
                pstmt = prepare("SELECT IMMOFIELD_POFIELD FROM EZOFFICE.WF_IMMOBILITYFIELD WHERE WF_IMMOFIELD_ID=?", new String[]{fieldId});
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    fieldName = rs.getString(1);
                }
            }
            pstmt.close();
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return fieldName;
    }

    /**
     * Returns {process id, remind field, process type, name} for each process in the packages of
     * the module.
     */
    public List getModuleProc(String strModuleID) throws Exception {
        begin();
        List myproc = new ArrayList();
        try {
            String sql = "select a.wf_workflowprocess_id, a.remindField, a.processType, a.workflowprocessName "
                    + "from EZOFFICE.wf_workflowprocess a, EZOFFICE.wf_package b where a.wf_package_id = b.wf_package_id and b.wf_module_id = ?";
            PreparedStatement pstmt = prepare(sql, new String[]{strModuleID});
            ResultSet rs = pstmt.executeQuery();
            String processid;
            String remindfield;
            String proctype;
            String procname;
            while (rs.next()) {
                String[] dddddd = {"", "", "", ""};
                processid = rs.getString(1);
                remindfield = rs.getString(2);
                proctype = rs.getString(3);
                procname = rs.getString(4);
                dddddd[0] = processid;
                dddddd[1] = remindfield;
                dddddd[2] = proctype;
                dddddd[3] = procname;
                myproc.add(dddddd);
            }
            rs.close();
            pstmt.close();
            // With no process, one all-"" row is returned, so callers always get at least one
            // element.
            if (myproc.size() == 0) {
                String[] eeeee = {"", "", "", ""};
                myproc.add(eeeee);
            }
        } catch (Exception e) {
            System.out
                    .println("----------------------------------------------");
            e.printStackTrace();
            System.out
                    .println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return myproc;
    }

    /**
     * Returns the write-controlled field names of the process for the form of curModuleId, each
     * wrapped in commas, e.g. ",title,,amount,", so ",name," matches only a whole name.
     */
    public String getWriteControl(String processId, String curModuleId)
            throws Exception {
        begin();
        StringBuffer writeFlag = new StringBuffer();
        try {
            String sql = "select a.immoField_poField from EZOFFICE.wf_immobilityField a, "
                    + "EZOFFICE.wf_immobilityForm b where a.wf_immoForm_id = b.wf_immoForm_id "
                    + "and b.wf_module_id=?"
                    + " and a.wf_immoField_id in "
                    + "(select writeControlField from EZOFFICE.wf_workflowWriteControl where wf_workflowprocess_id = ?"
                    + ")";
            PreparedStatement pstmt = prepare(sql, new String[]{curModuleId, processId});
            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                writeFlag.append("," + rs.getString(1) + ",");
            }
            rs.close();
            pstmt.close();
        } catch (Exception e) {
            // Unlike the other methods, errors here are logged and not rethrown. Whatever was
            // collected, possibly "", is returned.
            System.out
                    .println("---------------------------------------------");
            e.printStackTrace();
            System.out
                    .println("---------------------------------------------");
        } finally {
            end();
        }
        return writeFlag.toString();
    }
}
