/*
 * Reads and writes print-restriction settings for workflow activities and works with plain JDBC
 * statements on wf_activity, wf_work, dfdz_printlimit and wf_printapply, and each method opens and
 * closes its own connection from DataSourceBase. An activity carries a printlimit flag plus the
 * employee who may grant printing. printApply finds that employee for a work's initial activity,
 * stores a pending WFPrintApplyPO through Hibernate and sends a realtime notice. addPrintLimit
 * later clears the work's flag, logs the grant in dfdz_printlimit and sets the application's
 * status to 1, and the getters read these values back. SQL errors are printed and swallowed, so
 * callers see only a -1 return in some methods or fallback values in others.
 */
package com.cytenia.ezoffice.customForm.common.util;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.ezoffice.workflow.po.WFPrintApplyPO;
import com.cytenia.integration.realtimemessage.Realtimemessage;

import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * Holds no fields, so every call works only from its arguments and the database.
 */
public class PrintLimt {

    public PrintLimt() {
    }

    /**
     * Sets the print restriction on the activity named activityName in process processId. A
     * printLimt of exactly "0" clears the restriction and blanks the approver columns; any other
     * non-null value, such as "1", sets printlimit=1 and stores printEmpId and printEmpName.
     * Returns 0 on success and -1 on SQLException.
     */
    public int setPrintLimit(String processId, String activityName,
                             String printLimt, String printEmpId,
                             String printEmpName) {
        int result = 0;
        DataSourceBase dsb = new DataSourceBase();
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = dsb.getDataSource().getConnection();

            if (printLimt.equals("0")) {
                // Blanking printempid means getPrintLimitNum no longer counts this activity for
                // the former approver.
                stmt = conn.prepareStatement("update wf_activity set printlimit=0, printempid='', printempname='' where wf_workflowprocess_id=? and activityname=?");
                stmt.setString(1, processId);
                stmt.setString(2, activityName);
            } else {
                stmt = conn.prepareStatement("update wf_activity set printlimit=1, printempid=?, printempname=? where wf_workflowprocess_id=? and activityname=?");
                stmt.setString(1, printEmpId);
                stmt.setString(2, printEmpName);
                stmt.setString(3, processId);
                stmt.setString(4, activityName);
            }
            // Every row matching the name within the process is updated; if no row matches,
            // nothing changes and the result is still 0.
            stmt.execute();
        } catch (SQLException e) {
            result = -1;
            e.printStackTrace();
        } finally {
            try {
                stmt.close();
                conn.close();
            } catch (SQLException e) {
            }
        }
        return result;
    }

    /**
     * Same on/off rule as the overload above, but it targets one activity by its wf_activity_id.
     */
    public int setPrintLimit(String activityId,
                             String printLimt, String printEmpId,
                             String printEmpName) {
        int result = 0;
        DataSourceBase dsb = new DataSourceBase();
        Connection conn = null;
        PreparedStatement stmt = null;
        new DbOpt();
        try {
            conn = dsb.getDataSource().getConnection();

            if (printLimt.equals("0")) {
                stmt = conn.prepareStatement("update wf_activity set printlimit=0, printempid='', printempname='' where wf_activity_id=?");
                stmt.setString(1, activityId);
            } else {
                stmt = conn.prepareStatement("update wf_activity set printlimit=1, printempid=?, printempname=? where wf_activity_id=?");
                stmt.setString(1, printEmpId);
                stmt.setString(2, printEmpName);
                stmt.setString(3, activityId);
            }
            stmt.execute();
        } catch (SQLException e) {
            result = -1;
            e.printStackTrace();
        } finally {
            try {
                stmt.close();
                conn.close();
            } catch (SQLException e) {
            }
        }
        return result;
    }

    /**
     * Fills the keys printlimit, printEmpId and printEmpName from the activity row. If no row
     * exists or the query fails, the map stays empty, so get on any key returns null.
     */
    public Map getPrintLimit(String activityId) {
        Map result = new HashMap();
        DataSourceBase dsb = new DataSourceBase();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = dsb.getDataSource().getConnection();
            stmt = conn.prepareStatement(
                    "select printlimit, printempid, printempname from wf_activity where wf_activity_id=?");
            stmt.setString(1, activityId);
            rs = stmt.executeQuery();
            if (rs.next()) {
                result.put("printlimit", rs.getString(1));
                result.put("printEmpId", rs.getString(2));
                result.put("printEmpName", rs.getString(3));
            }
            rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                stmt.close();
                conn.close();
            } catch (SQLException e) {
            }
        }
        return result;
    }

    /**
     * Reports two flags: the work's own printlimit and the printlimit of the work's initial
     * activity. For example, a work with printlimit "1" whose initial activity has printlimit "0"
     * yields {workPrintLimit=1, activityPrintLimit=0}. Both default to "0" when no row is found,
     * but a null column comes back as null.
     */
    public Map getWorkPrintLimit(String workId) {
        Map result = new HashMap();
        DataSourceBase dsb = new DataSourceBase();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = dsb.getDataSource().getConnection();
            String workPrintLimit = "0";
            String initActivity = "";
            String activityPrintLimit = "0";

            stmt = conn.prepareStatement(
                    "select printlimit, initactivity from wf_work where wf_work_id=?");
            stmt.setString(1, workId);
            rs = stmt.executeQuery();
            if (rs.next()) {
                workPrintLimit = rs.getString(1);
                initActivity = rs.getString(2);
            }
            rs.close();
            result.put("workPrintLimit", workPrintLimit);

            // The activity is queried only when the work names an initial activity; otherwise
            // activityPrintLimit keeps its default "0".
            if (initActivity != null && !initActivity.equals("")) {
                // The first statement is closed here because the variable is reassigned, and the
                // finally block closes only the last statement.
                stmt.close();
                stmt = conn.prepareStatement(
                        "select printlimit from wf_activity where wf_activity_id=?");
                stmt.setString(1, initActivity);
                rs = stmt.executeQuery();
                if (rs.next()) {
                    activityPrintLimit = rs.getString(1);
                }
                rs.close();
            }
            result.put("activityPrintLimit", activityPrintLimit);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                stmt.close();
                conn.close();
            } catch (SQLException e) {
            }
        }
        return result;
    }

    /**
     * Sets printlimit=1 on every wf_work row that shares this work's table id, record id and
     * initial activity, not only on the row for workId.
     */
    public int setWorkPrintLimit(String workId) {
        int result = 0;
        DataSourceBase dsb = new DataSourceBase();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = dsb.getDataSource().getConnection();

            stmt = conn.prepareStatement(
                    "select worktable_id, workrecord_id, initactivity from wf_work where wf_work_id=?");
            stmt.setString(1, workId);
            rs = stmt.executeQuery();
            // If no work row is found, these "0" defaults are bound into the update, so the update
            // matches only rows whose key columns hold "0".
            String tableId = "0";
            String recordId = "0";
            String initActivity = "0";
            if (rs.next()) {
                tableId = rs.getString(1);
                recordId = rs.getString(2);
                initActivity = rs.getString(3);
            }
            rs.close();
            stmt.close();
            stmt = conn.prepareStatement("update wf_work set printlimit=1 where worktable_id=? and workrecord_id=? and initactivity=?");
            stmt.setString(1, tableId);
            stmt.setString(2, recordId);
            stmt.setString(3, initActivity);
            stmt.execute();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            try {
                stmt.close();
                conn.close();
            } catch (SQLException e) {
            }
        }
        return result;
    }

    /**
     * Grants printing in three steps on one connection: it clears the work's printlimit and
     * records the grantor's name and time, appends a history row built from the work's table and
     * record ids, and marks the application with status 1. Auto-commit is left unchanged, so an
     * earlier step is not rolled back here when a later one fails; any SQLException returns -1.
     */
    public int addPrintLimit(String empId, String empName, String workId, String applyID) {
        int result = 0;
        DataSourceBase dsb = new DataSourceBase();
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = dsb.getDataSource().getConnection();
            new DbOpt();
            String updateSql;
            String insertSql;
            // The SQL dialect is picked by a substring of DbOpt.dbtype. The Oracle branch uses
            // sysdate and takes the key from hibernate_sequence, the mysql branch uses now() and
            // leaves pl_id out, and every other database gets getdate().
            if (DbOpt.dbtype.indexOf("oracle") != -1) { //oracle
                updateSql = "update wf_work set printlimit=0, printlimitempname=?, printlimitdate=sysdate where " +
                            "wf_work_id = ?";
                // This insert names no columns, so the selected values must follow the table's
                // column order: key, employee id, employee name, date, table id, record id.
                insertSql = "insert into dfdz_printlimit select hibernate_sequence.nextval, " +
                            "?, ?, sysdate, worktable_id, workrecord_id from wf_work where wf_work_id = ?";
            }else if (DbOpt.dbtype.indexOf("mysql") != -1) { //mysql
                updateSql = "update wf_work set printlimit=0, printlimitempname=?, printlimitdate=now() where " +
                            "wf_work_id = ?";
                insertSql = "insert into dfdz_printlimit(pl_empid,pl_empname,pl_date,pl_tableid,pl_recordid) select " +
                            "?, ?, now(), worktable_id, workrecord_id from wf_work where wf_work_id = ?";
            }
            else { //other databases
                updateSql = "update wf_work set printlimit=0, printlimitempname=?, printlimitdate=getdate() where " +
                            "wf_work_id = ?";
                insertSql = "insert into dfdz_printlimit(pl_empid,pl_empname,pl_date,pl_tableid,pl_recordid) select " +
                            "?, ?, getdate(), worktable_id, workrecord_id from wf_work where wf_work_id = ?";
            }
            // The parameter order differs between statements: the update binds empName then
            // workId, and the insert binds empId, empName, workId.
            stmt = conn.prepareStatement(updateSql);
            stmt.setString(1, empName);
            stmt.setString(2, workId);
            stmt.execute();
            stmt.close();
            stmt = conn.prepareStatement(insertSql);
            stmt.setString(1, empId);
            stmt.setString(2, empName);
            stmt.setString(3, workId);
            stmt.execute();
            stmt.close();
            // Status 1 takes the application out of the status-0 set that printApply checks, so
            // the same work can later get a new application.
            stmt = conn.prepareStatement("update wf_printapply set status = 1 where PRINTAPPLY_ID = ?");
            stmt.setString(1, applyID);
            stmt.execute();
        } catch (SQLException ex) {
            result = -1;
            ex.printStackTrace();
        } finally {
            try {
                stmt.close();
                conn.close();
            } catch (SQLException e) {
            }
        }
        return result;
    }

    /**
     * Counts the activities that name empId as their print approver; 0 if none, -1 on SQL failure.
     */
    public int getPrintLimitNum(String empId) {
        int result = 0;
        DataSourceBase dsb = new DataSourceBase();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = dsb.getDataSource().getConnection();
            stmt = conn.prepareStatement(
                    "select count(*) from wf_activity where printempid=?");
            stmt.setString(1, empId);
            rs = stmt.executeQuery();
            if (rs.next()) {
                result = rs.getInt(1);
            }
            rs.close();
        } catch (SQLException ex) {
            result = -1;
            ex.printStackTrace();
        } finally {
            try {
                stmt.close();
                conn.close();
            } catch (SQLException e) {
            }
        }
        return result;
    }

    /**
     * Returns {approver name, grant time} as written by addPrintLimit. Both stay "" when the work
     * is missing, and the name can be null when the column is null.
     */
    public String[] getWorkPrintEmp(String workId) {
        String[] result = { "", "" };
        DataSourceBase dsb = new DataSourceBase();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = dsb.getDataSource().getConnection();
            stmt = conn.prepareStatement(
                    "select printlimitempname, printlimitdate from wf_work where wf_work_id=?");
            stmt.setString(1, workId);
            rs = stmt.executeQuery();
            if (rs.next()) {
                result[0] = rs.getString(1);
                Timestamp printLimitDate = rs.getTimestamp(2);
                if (printLimitDate != null) {
                    Calendar now = Calendar.getInstance();
                    now.setTimeInMillis(printLimitDate.getTime());
                    // Formats as year-month-day hour:minute in the default time zone, padding only
                    // the minute. Calendar.MONTH counts from 0, hence +1. For example, month index
                    // 2, day 5, hour 9 and minute 7 give "...-3-5 9:07".
                    result[1] = now.get(Calendar.YEAR) + "-" +
                                (now.get(Calendar.MONTH) + 1) + "-" +
                                now.get(Calendar.DATE) + " " +
                                now.get(Calendar.HOUR_OF_DAY) + ":" +
                                (now.get(Calendar.MINUTE) < 10 ?
                                 "0" + now.get(Calendar.MINUTE) :
                                 now.get(Calendar.MINUTE) + "");
                }
            }
            rs.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            try {
                stmt.close();
                conn.close();
            } catch (SQLException e) {
            }
        }
        return result;
    }

    /**
     * Lists the grant history for one table/record pair in pl_id order. Each element is an
     * Object[2] holding the employee name and the formatted date, and the date is left null when
     * the column is null.
     */
    public List getPrintLimit(String tableId, String recordId) {
        List result = new ArrayList();
        DataSourceBase dsb = new DataSourceBase();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = dsb.getDataSource().getConnection();
            stmt = conn.prepareStatement(
                    "select pl_empname, pl_date from dfdz_printlimit where pl_tableid=? and pl_recordId=? order by pl_id");
            stmt.setString(1, tableId);
            stmt.setString(2, recordId);
            rs = stmt.executeQuery();
            // One Calendar is reused for all rows; setTimeInMillis resets it for each row before
            // its fields are read.
            Calendar now = Calendar.getInstance();
            while (rs.next()) {
                Object[] obj = new Object[2];
                obj[0] = rs.getString(1);
                Timestamp timestamp = rs.getTimestamp(2);
                if (timestamp != null) {
                    now.setTimeInMillis(rs.getTimestamp(2).getTime());
                    obj[1] = now.get(Calendar.YEAR) + "-" +
                             (now.get(Calendar.MONTH) + 1) + "-" +
                             now.get(Calendar.DATE) + " " +
                             now.get(Calendar.HOUR_OF_DAY) + ":" +
                             (now.get(Calendar.MINUTE) < 10 ?
                              "0" +
                              now.get(Calendar.MINUTE) :
                              now.get(Calendar.MINUTE) + "");
                }
                result.add(obj);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            try {
                stmt.close();
                conn.close();
            } catch (SQLException e) {
            }
        }
        return result;
    }

    // Records a print request for the print approver of the work's initial activity and notifies that approver
    public int printApply(String workId, String applyUserName) {
        // Returns 0 in every case; the outcome shows only in whether an application row and a
        // notification were created.
        int result = 0;
        String processName = "";
        String submitPerson = "";
        String initactivity = "";
        String empId = "";
        String useraccounts = "";
        DataSourceBase dsb = new DataSourceBase();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = dsb.getDataSource().getConnection();
            stmt = conn.prepareStatement("select workfiletype, worksubmitperson, initactivity from wf_work where wf_work_id = ?");
            stmt.setString(1, workId);
            rs = stmt.executeQuery();
            if (rs.next()) {
                processName = rs.getString(1);
                submitPerson = rs.getString(2);
                initactivity = rs.getString(3);
            }
            rs.close();
            // A null initial activity becomes "-1", so the approver query always binds a non-null
            // id; when no activity matches, empId stays "" and nothing is saved.
            initactivity = initactivity == null ? "-1" : initactivity;
            stmt.close();
            // The join requires printlimit=1 and an existing employee, so unrestricted activities
            // give no approver; if several rows came back, only the first would be used.
            stmt = conn.prepareStatement("select emp.emp_id, emp.useraccounts from org_employee emp, wf_activity act where act.printempid = emp.emp_id and act.printlimit = 1 and act.wf_activity_id = ?");
            stmt.setString(1, initactivity);
            rs = stmt.executeQuery();
            if (rs.next()) {
                empId = rs.getString(1);
                useraccounts = rs.getString(2);
            }
            empId = empId == null ? "" : empId;
            useraccounts = useraccounts == null ? "" : useraccounts;
            rs.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            try {
                stmt.close();
                conn.close();
            } catch (SQLException e) {
            }
        }
        // The Hibernate step runs after the JDBC connection is closed, and only when an approver
        // was found. Long.parseLong on a non-numeric workId throws NumberFormatException, which
        // the catch below prints.
        if (!empId.equals("")) {
            HibernateBase hb = new HibernateBase();
            Session hs = null;
            try {
                hs = hb.getSession();
                Iterator iter = hs.createQuery("select po.id from com.cytenia.ezoffice.workflow.po.WFPrintApplyPO po where po.workID = :workId and po.status = 0")
                        .setLong("workId", Long.parseLong(workId)).iterate();
                // A pending (status 0) application for this work blocks a new one, so repeated
                // requests create a single record and a single notification.
                if(!iter.hasNext()) {
                    WFPrintApplyPO po = new WFPrintApplyPO();
                    po.setApplyTime(new Date());
                    po.setApplyUserName(applyUserName);
                    po.setEmpID(Long.valueOf(empId));
                    po.setProcessName(processName);
                    po.setStatus(Integer.valueOf("0"));
                    // The title is filled with the work's submitter (worksubmitperson), not with a
                    // separate title column.
                    po.setTitle(submitPerson);
                    po.setWorkID(Long.valueOf(workId));
                    hs.save(po);
                    hs.flush();

                    Realtimemessage utl = new Realtimemessage();
                    // Notifies the approver's user account with a fixed title and a body made of
                    // the applicant's name and fixed text. It is sent only after the save has been
                    // flushed.
                    utl.sendNotify(useraccounts ,"\u6253\u5370\u7533\u8bf7", applyUserName + " \u7533\u8bf7\u6253\u5370");
                }
            } catch (Exception ex1) {
                ex1.printStackTrace();
            } finally {
                try {
                    hs.close();
                } catch (HibernateException e) {
                }
            }
        }
        return result;
    }

    /**
     * Deletes the applications whose ids appear in the comma-separated applyID. For example, "12,
     * 15,20" builds "?,?,?" and binds "12", "15" and "20" after trimming. An empty applyID yields
     * one empty id.
     */
    public int remove(String applyID) {
        int result = 0;
        DataSourceBase dsb = new DataSourceBase();
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = dsb.getDataSource().getConnection();
            String[] ids = applyID.split(",");
            StringBuffer placeholders = new StringBuffer();
            // Builds one placeholder per id, so the ids are bound as parameters and not spliced
            // into the SQL text.
            for (int i = 0; i < ids.length; i++) {
                placeholders.append(i == 0 ? "?" : ",?");
            }
            stmt = conn.prepareStatement("delete from wf_printapply where printapply_id in (" + placeholders + ")");
            for (int i = 0; i < ids.length; i++) {
                stmt.setString(i + 1, ids[i].trim());
            }
            stmt.execute();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            try {
                stmt.close();
                conn.close();
            } catch (SQLException e) {
            }
        }
        return result;
    }
    
    // Builds the link that opens the given work in the work-flow processing page
    public String getHref(String workId) {
        // Looks up the work's record and table ids through Hibernate, then loads the work details
        // from WorkFlowCommonBD keyed by them. If the work is not found, both ids stay "" when
        // passed on.
        HibernateBase hb=new HibernateBase();
        Session hsession=null;
        String recordId = "";
        String tableId = "";
        try{
            hsession=hb.getSession();
            Iterator iter=hsession.createQuery("select po.workRecordId, po.workTableId from com.cytenia.ezoffice.workflow.po.WFWorkPO po where po.wfWorkId = :workId")
                    .setLong("workId", Long.parseLong(workId)).iterate();
            if(iter.hasNext()){
                Object[] obj = (Object[]) iter.next();
                recordId = obj[0].toString();
                tableId = obj[1].toString();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            try{
                hsession.close();
            }catch(HibernateException E){
            }
        }
        WorkFlowCommonBD wfcBD = new WorkFlowCommonBD();
        Map workMap = wfcBD.getWorkInfoByTableID(recordId, tableId);
        // Text values are URL-encoded with the platform default charset, and a missing key becomes
        // "". The id values below are appended raw, and a missing one appears as "null" in the
        // link.
        String activityName = workMap.get("activityName") == null ? "" : URLEncoder.encode(workMap.get("activityName").toString());
        String submitPerson = workMap.get("submitPerson") == null ? "" : URLEncoder.encode(workMap.get("submitPerson").toString());
        String processName = workMap.get("processName") == null ? "" : URLEncoder.encode(workMap.get("processName").toString());
        String standForUserName = workMap.get("standForUserName") == null ? "" : URLEncoder.encode(workMap.get("standForUserName").toString());
         StringBuffer href = new StringBuffer();
         // workStatus=1 and noprint=1 are fixed. record takes the id found above, while table
         // takes workMap's tableId.
         href.append("/WorkFlowProcAction.do?qq=1&search=&from=dealwith&workTitle=&activityName=")
             .append(activityName).append("&submitPersonId=").append(workMap.get("submitPersonId"))
             .append("&submitPerson=").append(submitPerson).append("&work=").append(workMap.get("work"))
             .append("&workType=").append(workMap.get("workType")).append("&activity=").append(workMap.get("activity"))
             .append("&table=").append(workMap.get("tableId")).append("&record=").append(recordId)
             .append("&processName=").append(processName).append("&workStatus=1&submitTime=")
             .append(workMap.get("submitTime")).append("&processId=").append(workMap.get("processId"))
             .append("&stepCount=").append(workMap.get("stepCount")).append("&isStandForWork=")
             .append(workMap.get("isStandForWork")).append("&standForUserId=").append(workMap.get("standForUserId"))
             .append("&standForUserName=").append(standForUserName).append("&noprint=1");
        return href.toString();
    }
}
