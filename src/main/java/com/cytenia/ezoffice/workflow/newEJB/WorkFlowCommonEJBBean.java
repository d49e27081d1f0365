/*
 * Serves the handling actions of a workflow form: it reads workflow tables (a form table's module,
 * the form bean class and its methods, write-controlled fields, comment fields, waiting work),
 * writes custom-form records, and runs the buttons for send, fork send, read-send, finish and free
 * flow. The button methods follow one path: they check that the work row still exists, record the
 * comment through insertDealWith, close the step with finishStep, then copy the work for each
 * receiver with nextWork. Every database call runs between begin() and end() of DataSourceBase,
 * with end() in a finally, and uses the inherited conn only inside that span. The helpers rows,
 * first and update each take their own span, so one button action is several separate spans.
 * Comment and completion records go through a WorkFlowEJBBean created fresh for each call.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.util.DataSourceBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ArrayListHandler;
import org.apache.log4j.Logger;

/**
 * What the handling actions share: the module of a form table, the bean class and methods that a
 * process or an activity calls on its form, new ids, and the handling record of a step
 * (wf_dealwith with its comment).
 */
public class WorkFlowCommonEJBBean extends DataSourceBase implements SessionBean {
    private static Logger logger = Logger.getLogger(WorkFlowCommonEJBBean.class.getName());
    SessionContext sessionContext;

    /**
     * The lifecycle callbacks do nothing, because the bean keeps no per-instance state beyond the
     * session context that setSessionContext stores.
     */
    public void ejbCreate() throws CreateException {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /** The module a form table belongs to: a fixed form names its module, any other table is a custom form (1). */
    public String getModuleId(String tableId) throws Exception {
        // The default "1" covers both a table with no wf_immobilityform row and a row whose module
        // is null, so either counts as a custom form.
        String moduleId = "1";
        begin();
        try {
            PreparedStatement ps = conn.prepareStatement(
                    "select wf_module_id from EZOFFICE.wf_immobilityform where wf_immoform_id=?");
            ps.setString(1, tableId);
            ResultSet rs = ps.executeQuery();
            if (rs.next() && rs.getString(1) != null) {
                moduleId = rs.getString(1);
            }
            rs.close();
            ps.close();
        } finally {
            end();
        }
        return moduleId;
    }

    /** The form bean class of a process with its save and complete methods. */
    public Map getProcessClassMethod(String processId) throws Exception {
        // This query selects three columns, so classMethod also puts formClassCompMethod into the
        // map.
        return classMethod("select formclassname, formclassmethod, formclasscompmethod from EZOFFICE.wf_workflowprocess"
                + " where wf_workflowprocess_id=?", processId);
    }

    /** The form bean class of an activity's process with the method the activity calls. */
    public Map getActivityClassMethod(String activityId) throws Exception {
        // This query selects two columns, so the map has no formClassCompMethod; the class comes
        // from the process and the method from the activity.
        return classMethod("select p.formclassname, a.formclassmethod from EZOFFICE.wf_activity a, EZOFFICE.wf_workflowprocess p"
                + " where a.wf_workflowprocess_id=p.wf_workflowprocess_id and a.wf_activity_id=?", activityId);
    }

    /**
     * Builds the map from the first row of a query with one parameter. Columns 1 and 2 go under
     * formClassName and formClassMethod, and a third column, when the query has one, goes under
     * formClassCompMethod. The method returns null rather than an empty map when no row matches,
     * so callers must check for null.
     */
    private Map classMethod(String sql, String id) throws Exception {
        Map map = null;
        begin();
        try {
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, id);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                map = new HashMap();
                map.put("formClassName", rs.getString(1));
                map.put("formClassMethod", rs.getString(2));
                // Reading the column count from the result metadata lets this one helper serve
                // both the three-column process query and the two-column activity query.
                if (rs.getMetaData().getColumnCount() > 2) {
                    map.put("formClassCompMethod", rs.getString(3));
                }
            }
            rs.close();
            ps.close();
        } finally {
            end();
        }
        return map;
    }

    /**
     * The fields that a process's start form may not write, each as "$name$": a fixed form's
     * fields by their PO names, a custom form's by their column names.
     */
    public String getNoWriteField(String processId) throws Exception {
        StringBuffer fields = new StringBuffer();
        begin();
        try {
            PreparedStatement ps = conn.prepareStatement("select count(*) from EZOFFICE.wf_workflowprocess p, EZOFFICE.wf_immobilityform f"
                    + " where p.accessdatabaseid=f.wf_immoform_id and p.wf_workflowprocess_id=?");
            ps.setString(1, processId);
            ResultSet rs = ps.executeQuery();
            // count(*) gives one row, and a count above zero means the process's accessdatabaseid
            // is a fixed form, which selects the first query below.
            boolean fixedForm = rs.next() && rs.getInt(1) > 0;
            rs.close();
            ps.close();
            // The write-control rows hold field ids. For a fixed form the ids are resolved against
            // wf_immobilityField to the PO field name; for a custom form they are resolved against
            // tfield to the column name.
            ps = conn.prepareStatement(fixedForm
                    ? "select f.immoField_poField from EZOFFICE.wf_immobilityField f, EZOFFICE.wf_workflowWriteControl w"
                            + " where f.wf_immoField_id=w.writeControlField and w.wf_workflowprocess_id=?"
                    : "select t.field_name from EZOFFICE.tfield t, EZOFFICE.wf_workflowWriteControl w"
                            + " where t.field_id=w.writeControlField and w.wf_workflowprocess_id=?");
            ps.setString(1, processId);
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each name is wrapped in dollar signs with no separator: fields a and b give
                // "$a$$b$", so a caller can test a field with indexOf("$" + name + "$"). A null
                // name appends "$null$".
                fields.append("$").append(rs.getString(1)).append("$");
            }
            rs.close();
            ps.close();
        } finally {
            end();
        }
        return fields.toString();
    }

    /**
     * The comment fields of an activity as it runs for one record (wf_proceedactivity): the
     * handlers' (actiCommField) and the readers' (passRoundCommField), each with its type.
     */
    public Map getCurActivityCommField(String activityId, String tableId, String recordId, String workId) throws Exception {
        // Returns an empty map, not null, when the activity has not run for this record. Only the
        // first matching row is read, and workId plays no part in the lookup.
        Map map = new HashMap();
        begin();
        try {
            PreparedStatement ps = conn.prepareStatement("select actiCommField, actiCommFieldType, passRoundCommField, passRoundCommFieldType"
                    + " from EZOFFICE.wf_proceedactivity where wf_activity_id=? and ttable_id=? and trecord_id=?");
            ps.setString(1, activityId);
            ps.setString(2, tableId);
            ps.setString(3, recordId);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                map.put("actiCommField", rs.getString(1));
                map.put("actiCommFieldType", rs.getString(2));
                map.put("passRoundCommField", rs.getString(3));
                map.put("passRoundCommFieldType", rs.getString(4));
            }
            rs.close();
            ps.close();
        } finally {
            end();
        }
        return map;
    }

    /** A new id from the workflow sequence, on a connection of its own. */
    public String getTableId2() throws Exception {
        // Wrapping getTableId in begin/end lets a caller that has no span of its own, such as
        // nextWork, take an id. insertFormRecord calls getTableId directly because it is already
        // inside its own span.
        begin();
        try {
            return getTableId();
        } finally {
            end();
        }
    }

    /** Records a handling step and the handler's comment, as WorkFlowEJBBean.insertDealWith does from its array. */
    public Integer insertDealWith(Map map) throws Exception {
        // Flattens the map into the fourteen-element array, in the order
        // WorkFlowEJBBean.insertDealWith reads it. str turns a missing or empty key into the
        // default, so ids default to "0", activityClass to "1" and texts to "".
        String[] info = {str(map, "tableId", ""), str(map, "recordId", ""), str(map, "curActivityName", ""),
                str(map, "curActivityId", "0"), str(map, "userId", ""), str(map, "comment", ""),
                str(map, "nextActivityName", ""), str(map, "nextActivityId", "0"), str(map, "stepCount", "0"),
                str(map, "isStandForWork", "0"), str(map, "standForUserId", "0"), str(map, "activityClass", "1"),
                str(map, "subProcWorkId", "0"), str(map, "commentField", "")};
        new WorkFlowEJBBean().insertDealWith(info);
        // The result is always 1; a failure reaches the caller only as the exception thrown by
        // insertDealWith.
        return Integer.valueOf(1);
    }

    /**
     * Records the comment of a handler who hands his work on (transfer); with modiCommentId, the
     * handler changes that earlier comment of his instead.
     */
    public Integer insertTransDealWith(Map map) throws Exception {
        String modiCommentId = str(map, "modiCommentId", "");
        // Both "" and the text "null" count as absent, so a request value holding the word null
        // adds a new comment record instead of updating one.
        if ("".equals(modiCommentId) || "null".equals(modiCommentId)) {
            return insertDealWith(map);
        }
        begin();
        try {
            // Only the comment's text and time change; the wf_dealwith step the comment belongs to
            // stays as it was.
            PreparedStatement ps = conn.prepareStatement("update EZOFFICE.wf_dealwithcomment set dealwithemployeecomment=?, dealwithtime=?"
                    + " where wf_dealwithcomment_id=?");
            ps.setString(1, str(map, "comment", ""));
            ps.setTimestamp(2, new java.sql.Timestamp(System.currentTimeMillis()));
            ps.setString(3, modiCommentId);
            // The update count is returned, so 0 tells the caller that no comment had that id.
            int count = ps.executeUpdate();
            ps.close();
            return Integer.valueOf(count);
        } finally {
            end();
        }
    }

    /**
     * A missing key, a null value or empty text all give the default. Any other value is used
     * through toString, so the text "null" passes through unchanged.
     */
    private static String str(Map map, String key, String dflt) {
        Object value = map.get(key);
        return value == null || "".equals(value.toString()) ? dflt : value.toString();
    }

    /**
     * The latest work still waiting (workStatus 0) on a record of a form table: work, workType,
     * activity, activityName, tableId, processId, processName, stepCount, submitPersonId,
     * submitPerson, submitTime, isStandForWork, standForUserId, standForUserName; empty when none.
     */
    public Map getWorkInfoByTableID(String recordId, String tableId) throws Exception {
        Map map = new HashMap();
        // Both ids must be all digits before Long.parseLong runs, so bad input returns the empty
        // map instead of throwing NumberFormatException.
        if (recordId == null || !recordId.matches("\\d+") || tableId == null || !tableId.matches("\\d+")) {
            return map;
        }
        begin();
        try {
            PreparedStatement ps = conn.prepareStatement("select wf_work_id, workType, workActivity, workCurStep,"
                    + " worktable_id, workProcess_id, workFileType, workStepCount, wf_submitEmployee_id, workSubmitPerson,"
                    + " workSubmitTime, isStandForWork, standForUserId, standForUserName from EZOFFICE.wf_work"
                    + " where workrecord_id = ? and worktable_id = ? and workStatus = 0 order by wf_work_id desc");
            ps.setLong(1, Long.parseLong(recordId));
            ps.setLong(2, Long.parseLong(tableId));
            ResultSet rs = ps.executeQuery();
            // keys lines up with the select list by position: keys[i] takes column i+1, so
            // workCurStep lands under activityName and workFileType under processName. Adding a
            // column means adding its key at the same place.
            String[] keys = {"work", "workType", "activity", "activityName", "tableId", "processId", "processName",
                    "stepCount", "submitPersonId", "submitPerson", "submitTime", "isStandForWork", "standForUserId",
                    "standForUserName"};
            // Because the rows are ordered by wf_work_id descending and only the first is read,
            // the newest waiting work wins when several exist.
            if (rs.next()) {
                for (int i = 0; i < keys.length; i++) {
                    map.put(keys[i], rs.getString(i + 1));
                }
            }
            rs.close();
            ps.close();
        } finally {
            end();
        }
        return map;
    }

    /**
     * The latest work still waiting on a record of a module's fixed flow form (wf_immobilityform of
     * the module), as getWorkInfoByTableID gives it; null when none.
     */
    public Map getWorkInfo(String moduleId, String recordId) throws Exception {
        // This method returns null, unlike getWorkInfoByTableID's empty map, when an id is not all
        // digits or when nothing is waiting.
        if (moduleId == null || !moduleId.matches("\\d+") || recordId == null || !recordId.matches("\\d+")) {
            return null;
        }
        String tableId = null;
        begin();
        try {
            // First finds which fixed-form table of the module holds waiting work for the record.
            // It then hands off to getWorkInfoByTableID, which opens its own begin/end span after
            // this one has closed.
            PreparedStatement ps = conn.prepareStatement("select w.worktable_id from EZOFFICE.wf_work w, EZOFFICE.wf_immobilityform f"
                    + " where w.worktable_id = f.wf_immoform_id and f.wf_module_id = ? and w.workrecord_id = ? and w.workStatus = 0"
                    + " order by w.wf_work_id desc");
            ps.setInt(1, Integer.parseInt(moduleId));
            ps.setLong(2, Long.parseLong(recordId));
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                tableId = rs.getString(1);
            }
            rs.close();
            ps.close();
        } finally {
            end();
        }
        return tableId == null ? null : getWorkInfoByTableID(recordId, tableId);
    }

    /**
     * Saves a new record of a custom form's table: the main fields with their values (a field of a
     * number type, 1000000 or 1000001 in fieldType, empty: null), and each sub-table's rows, tied to
     * it by &lt;table&gt;_foreignkey. The new record's id.
     */
    public Long insertFormRecord(String table, List fieldNames, List fieldValues, List childTables, List childFields,
            List childRows, String[] fieldType) throws Exception {
        begin();
        try {
            // The main record's id comes from getTableId inside this span, and each child row
            // takes a further id the same way.
            Long recordId = new Long(getTableId());
            // The table name gives both the target and its key column: table t with fields a and b
            // gives insert into t(t_id,a,b) values(?,?,?).
            StringBuffer sql = new StringBuffer("insert into " + table + "(" + table + "_id");
            StringBuffer marks = new StringBuffer("?");
            for (int i = 0; i < fieldNames.size(); i++) {
                sql.append(",").append(fieldNames.get(i));
                marks.append(",?");
            }
            PreparedStatement ps = conn.prepareStatement(sql + ") values(" + marks + ")");
            ps.setLong(1, recordId.longValue());
            for (int i = 0; i < fieldNames.size(); i++) {
                Object value = fieldValues.get(i);
                // fieldType is matched to fieldNames by position. A null or shorter array leaves
                // the remaining fields as non-number fields, so their values go in as given.
                boolean number = fieldType != null && i < fieldType.length
                        && ("1000000".equals(fieldType[i]) || "1000001".equals(fieldType[i]));
                // Parameter 1 holds the new id, so field i binds at i+2. Only number-type fields
                // turn blank text into null; blank values of other fields are written as they are.
                ps.setObject(i + 2, number && (value == null || value.toString().trim().length() == 0) ? null : value);
            }
            ps.executeUpdate();
            ps.close();
            // childTables, childFields and childRows are parallel by index, and the loop runs over
            // childRows, so the other two lists need at least as many entries. Each childFields
            // entry is a comma-separated column list, and each row is a String array in that
            // column order.
            for (int t = 0; t < childRows.size(); t++) {
                String child = (String) childTables.get(t);
                String[] fields = ((String) childFields.get(t)).split(",");
                List rows = (List) childRows.get(t);
                for (int r = 0; r < rows.size(); r++) {
                    String[] row = (String[]) rows.get(r);
                    // Each child row is tied to the main record through <child>_foreignkey: child
                    // c with column x gives insert into c(c_id,c_foreignkey,x) values(?,?,?).
                    StringBuffer childSql = new StringBuffer("insert into " + child + "(" + child + "_id," + child + "_foreignkey");
                    StringBuffer childMarks = new StringBuffer("?,?");
                    for (int f = 0; f < fields.length; f++) {
                        childSql.append(",").append(fields[f]);
                        childMarks.append(",?");
                    }
                    ps = conn.prepareStatement(childSql + ") values(" + childMarks + ")");
                    ps.setLong(1, Long.parseLong(getTableId()));
                    ps.setLong(2, recordId.longValue());
                    for (int f = 0; f < fields.length; f++) {
                        // Values start at parameter 3, after the child id and the foreign key. A
                        // row shorter than the field list throws ArrayIndexOutOfBoundsException.
                        ps.setString(f + 3, row[f]);
                    }
                    ps.executeUpdate();
                    ps.close();
                }
            }
            return recordId;
        } finally {
            end();
        }
    }

    /** Writes the given fields of a custom form's record. */
    public void updateFormRecord(String table, List fields, List values, String recordId) throws Exception {
        begin();
        try {
            StringBuffer sql = new StringBuffer("update " + table + " set ");
            for (int i = 0; i < fields.size(); i++) {
                // A comma goes before every field except the first, giving for example update t
                // set a=?,b=? where t_id=?.
                sql.append(i > 0 ? "," : "").append(fields.get(i)).append("=?");
            }
            PreparedStatement ps = conn.prepareStatement(sql + " where " + table + "_id=?");
            // values binds by position from parameter 1 and the id goes at fields.size()+1, so
            // values must be exactly as long as fields.
            for (int i = 0; i < values.size(); i++) {
                ps.setObject(i + 1, values.get(i));
            }
            ps.setLong(fields.size() + 1, Long.parseLong(recordId));
            ps.executeUpdate();
            ps.close();
        } finally {
            end();
        }
    }

    /** Hands the handling steps of a record, with their comments, on to the record that replaces it. */
    public void saveOldComment(String oldRecordId, String newRecordId, String tableId) throws Exception {
        begin();
        try {
            // Moves every wf_dealwith row of the old record, within the same table, onto the new
            // record. The comment rows are linked by wf_dealwith_id, so they follow without an
            // update of their own.
            PreparedStatement ps = conn.prepareStatement("update EZOFFICE.wf_dealwith set databaserecord_id=?"
                    + " where databasetable_id=? and databaserecord_id=?");
            ps.setLong(1, Long.parseLong(newRecordId));
            ps.setLong(2, Long.parseLong(tableId));
            ps.setLong(3, Long.parseLong(oldRecordId));
            ps.executeUpdate();
            ps.close();
        } finally {
            end();
        }
    }

    /** The organisation id string of a user's organisation ("_order$id$..."), "" when he has none. */
    public String getUserOrgIdStringByEmpId(String userId) throws Exception {
        List rows = rows("select o.orgidstring from EZOFFICE.org_organization o, EZOFFICE.org_organization_user u"
                + " where o.org_id = u.org_id and u.emp_id = ?", new Object[] {userId});
        // When the user belongs to several organisations only the first row is used; a null
        // orgidstring also gives "".
        return rows.isEmpty() || ((Object[]) rows.get(0))[0] == null ? "" : ((Object[]) rows.get(0))[0].toString();
    }

    /**
     * The users of a step with who stands in for them ({id, name, stand-in's id or "", his name or ""}):
     * the stand-in of a work proxy (OA_WORKPROXY) that is on (proxystate 1), running now, and covers
     * all processes.
     */
    public List getStandForUserByProcessAndOrg(String[] userIds, String processId, String orgIdString) throws Exception {
        List result = new ArrayList();
        // Ids that are null, or not all digits after trimming, are skipped, so the result can be
        // shorter than userIds and is not aligned with it by index.
        for (int i = 0; userIds != null && i < userIds.length; i++) {
            if (userIds[i] == null || !userIds[i].trim().matches("[0-9]+")) {
                continue;
            }
            List user = rows("select empname from EZOFFICE.org_employee where emp_id = ?", new Object[] {userIds[i].trim()});
            // Among the proxies in force, the newest by proxy_id wins. The time window is checked
            // against the database's now().
            List proxy = rows("select proxyempid, proxyempname from EZOFFICE.oa_workproxy where emp_id = ? and proxystate = 1"
                    + " and proxyallprocess = '1' and begintime <= now() and endtime >= now() order by proxy_id desc",
                    new Object[] {userIds[i].trim()});
            Object[] standFor = proxy.isEmpty() ? new Object[] {"", ""} : (Object[]) proxy.get(0);
            result.add(new String[] {userIds[i].trim(), user.isEmpty() ? "" : text(((Object[]) user.get(0))[0]), text(standFor[0]),
                    text(standFor[1])});
        }
        return result;
    }

    /**
     * Whether a user may read a comment of a range ("*0*" or empty: all; $user$, *organisation*,
     * @group@): he is named, or one of his organisations (orgIdString) or groups is.
     */
    public Boolean inCommentRange(String userId, String orgIdString, String range) throws Exception {
        // The cheap checks come first and need no database: an empty or "null" range, the
        // all-readers mark *0*, or the user's own $id$. For example, range "$7$*3*" lets user 7
        // read at once.
        if (range == null || range.trim().length() == 0 || "null".equals(range) || range.indexOf("*0*") >= 0
                || range.indexOf("$" + userId + "$") >= 0) {
            return Boolean.TRUE;
        }
        // orgIdString is split on '$' and only all-digit pieces are tried, so "_order$12$34$"
        // tests *12* and *34* and skips the leading text piece.
        String[] orgs = orgIdString == null ? new String[0] : orgIdString.split("\\$");
        for (int i = 0; i < orgs.length; i++) {
            if (orgs[i].matches("[0-9]+") && range.indexOf("*" + orgs[i] + "*") >= 0) {
                return Boolean.TRUE;
            }
        }
        // Group ids are looked up only when neither the user nor any of his organisations matched;
        // each group is tested as @id@.
        List groups = rows("select group_id from EZOFFICE.org_user_group where emp_id = ?", new Object[] {userId});
        for (int i = 0; i < groups.size(); i++) {
            if (range.indexOf("@" + ((Object[]) groups.get(i))[0] + "@") >= 0) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Whom a send-back or cancel of a record's flow is told to ({empId: "$id$...", empName:
     * "name,..."}): its submitter, and with a range other than "0" also those who handled it up to
     * the step stepCount.
     */
    public Map getBackToPerson(String tableId, String recordId, String stepCount, String range, String workId) throws Exception {
        // A backToStep of "0" makes the step range run from 0 up to stepCount.
        return getBackToPerson_range(tableId, recordId, stepCount, range, "0", workId);
    }

    /** The same for a send-back to the step backToStep: the handlers of the steps from there up to stepCount. */
    public Map getBackToPerson_range(String tableId, String recordId, String stepCount, String range, String backToStep, String workId)
            throws Exception {
        // The submitters of every work on the record are gathered first, so a submitter leads both
        // empId and empName.
        List people = rows("select distinct wf_submitemployee_id, worksubmitperson from EZOFFICE.wf_work where worktable_id = ?"
                + " and workrecord_id = ? and wf_submitemployee_id is not null", new Object[] {tableId, recordId});
        // A range of "0" limits the list to submitters. Any other value, null included, adds the
        // handlers whose comments fall in the steps from backToStep to stepCount inclusive; number
        // turns a non-numeric step into 0.
        if (!"0".equals(range)) {
            people.addAll(rows("select distinct e.emp_id, e.empname from EZOFFICE.wf_dealwith d, EZOFFICE.wf_dealwithcomment c,"
                    + " EZOFFICE.org_employee e where d.wf_dealwith_id = c.wf_dealwith_id and c.dealwithemployee_id = e.emp_id"
                    + " and d.databasetable_id = ? and d.databaserecord_id = ? and d.curstepcount >= ? and d.curstepcount <= ?",
                    new Object[] {tableId, recordId, number(backToStep), number(stepCount)}));
        }
        StringBuffer ids = new StringBuffer();
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < people.size(); i++) {
            Object[] person = (Object[]) people.get(i);
            // Duplicates are dropped by searching ids for $id$, so a person found by both queries
            // appears once. For example, rows (5,A),(8,B),(5,A) give "$5$$8$" and "A,B".
            if (ids.indexOf("$" + person[0] + "$") < 0) {
                ids.append('$').append(person[0]).append('$');
                names.append(names.length() > 0 ? "," : "").append(text(person[1]));
            }
        }
        Map map = new HashMap();
        map.put("empId", ids.toString());
        map.put("empName", names.toString());
        return map;
    }

    /**
     * 发送: the handler's comment is kept, his work handled (101) and the others still holding his
     * step removed; each user gets the record to handle at the next activity, one step on, and with
     * mainNeedPassRound "1" each pass-round user gets it to read (workInfo: next activity name 0 and
     * id 1, work 2, deadline 3, press time 4, may be taken back 6, step 7, title 18, emergence 19,
     * transact type 20, deal tips 21, press deal type 22, sender's name 23; 11 "1": a user's stand-in
     * by work proxy takes his work). 1 when sent, -1 when the work is no longer there.
     */
    public Integer transWorkflowButton(Map commentMap, String[] workInfo, String[] users, String mainNeedPassRound,
            String[] passRoundUsers) throws Exception {
        String workId = workInfo[2];
        // If the handled work's row is gone, -1 is returned before anything is written.
        if (first("select workstepcount from EZOFFICE.wf_work where wf_work_id = ?", new Object[] {workId}) == null) {
            return new Integer(-1);
        }
        // The order matters: the comment is recorded, finishStep closes the step, and only then
        // are new works copied. The source row still exists, now with status 101, so nextWork can
        // read its fields.
        insertDealWith(commentMap);
        finishStep(workId);
        for (int i = 0; users != null && i < users.length; i++) {
            // Each handler gets a status-0 work one step on, at workInfo's next activity. Blank or
            // non-digit users are dropped inside nextWork.
            nextWork(workId, users[i], 0, workInfo, workInfo[0], workInfo[1], 1, null);
        }
        // Pass-round readers get status-2 works at the same next activity and step, and only when
        // mainNeedPassRound is "1".
        for (int i = 0; "1".equals(mainNeedPassRound) && passRoundUsers != null && i < passRoundUsers.length; i++) {
            nextWork(workId, passRoundUsers[i], 2, workInfo, workInfo[0], workInfo[1], 1, null);
        }
        return new Integer(1);
    }

    /**
     * 分支发送: as transWorkflowButton, each branch (NextWorkVO: activity, its settings and users) to
     * its own activity, the works marked as branch works of that activity.
     */
    public Integer transWorkflowButton_forkSend(Map commentMap, String[] workInfo, List branches) throws Exception {
        String workId = workInfo[2];
        if (first("select workstepcount from EZOFFICE.wf_work where wf_work_id = ?", new Object[] {workId}) == null) {
            return new Integer(-1);
        }
        insertDealWith(commentMap);
        finishStep(workId);
        for (int b = 0; branches != null && b < branches.size(); b++) {
            com.cytenia.ezoffice.workflow.vo.NextWorkVO branch = (com.cytenia.ezoffice.workflow.vo.NextWorkVO) branches.get(b);
            // Each branch works on its own clone of workInfo, so one branch's deadline, press
            // time, emergence, transact type and press type do not carry over into the next
            // branch.
            String[] info = workInfo.clone();
            info[3] = branch.getNext_mainDeadLineTime();
            info[4] = branch.getNext_mainPressMotionTime();
            info[19] = branch.getNext_emergence();
            info[20] = branch.getNext_nextTransactType();
            info[22] = branch.getNext_pressDealType();
            String[] branchUsers = branch.getNext_transactUser();
            for (int i = 0; branchUsers != null && i < branchUsers.length; i++) {
                // Passing the branch's activity id as forkActivity marks the new works as fork
                // tasks, with forkstepcount taken from workInfo[7] and forkid set to that activity
                // id.
                nextWork(workId, branchUsers[i], 0, info, branch.getNext_mainNextActivityName(), branch.getNext_mainNextActivityId(), 1,
                        branch.getNext_mainNextActivityId());
            }
        }
        return new Integer(1);
    }

    /**
     * 阅件: each user gets the record to read at the handler's own step and activity (para as
     * transWorkflowButton's workInfo, 22 the current activity's name); the handler's work stays. 1 when
     * sent, -1 when the work is no longer there.
     */
    public Integer selfSendWorkflowButton(String[] para, String[] users) throws Exception {
        String workId = para[2];
        // The activity comes from the handler's own work row. That work is left untouched: no
        // comment is recorded and no finishStep runs.
        Object activity = first("select workactivity from EZOFFICE.wf_work where wf_work_id = ?", new Object[] {workId});
        if (activity == null) {
            return new Integer(-1);
        }
        for (int i = 0; users != null && i < users.length; i++) {
            // A step of 0 keeps the readers at the handler's step count. The activity name is
            // para[22] only when para is long enough, and "" otherwise.
            nextWork(workId, users[i], 2, para, para.length > 22 ? para[22] : "", text(activity), 0, null);
        }
        return new Integer(1);
    }

    /**
     * 办理完毕 of one's part of a step (workInfo as transWorkflowButton's, 5 the current activity, 8 the
     * reminder text, 12 the stand-in flag, 13 the user, 14/15 the one stood for): the comment is kept
     * and the work handled; when no one else holds the activity the flow is finished. 1 when done, -1
     * when the work is no longer there.
     */
    public Integer endWorkflowButton(Map commentMap, String[] workInfo) throws Exception {
        // The work's file type and submitter are read before anything changes, because
        // completeWork needs them.
        List work = rows("select workfiletype, worksubmitperson from EZOFFICE.wf_work where wf_work_id = ?", new Object[] {workInfo[2]});
        if (work.isEmpty()) {
            return new Integer(-1);
        }
        insertDealWith(commentMap);
        Object[] row = (Object[]) work.get(0);
        new WorkFlowEJBBean().completeWork(new String[] {str(commentMap, "tableId", ""), str(commentMap, "recordId", ""), workInfo[5],
                text(row[0]), text(row[1]), workInfo[8] == null ? "" : workInfo[8], "1", workInfo[7], workInfo[12], workInfo[13],
                workInfo[14], workInfo[15], workInfo[18] == null ? "" : workInfo[18]}, workInfo[2]);
        return new Integer(1);
    }

    /**
     * 自由流转 (keys type, comment, userId, tableId, recordId, workId, stepCount, randomProcUser
     * "id$$id", randUser the step's name): with type "next" the comment is kept, the work handled and
     * each user gets the record as a free step; any other type finishes the flow with the work. 1.
     */
    public Integer randomProcess(Map map) throws Exception {
        // When workId is absent it becomes "0", so the later statements match no work instead of
        // failing.
        String workId = str(map, "workId", "0");
        // The map is copied so that curActivityName can be set to the step name in randUser
        // without changing the caller's map.
        Map comment = new HashMap(map);
        comment.put("curActivityName", str(map, "randUser", ""));
        insertDealWith(comment);
        if ("next".equals(str(map, "type", ""))) {
            finishStep(workId);
            // Splitting on runs of '$' turns "3$$7" into 3 and 7. A leading '$' gives an empty
            // first piece, which the digit check skips.
            String[] users = str(map, "randomProcUser", "").split("\\$+");
            WorkFlowEJBBean bean = new WorkFlowEJBBean();
            for (int i = 0; i < users.length; i++) {
                if (users[i].matches("[0-9]+")) {
                    bean.newRandomWork(workId, users[i], str(map, "randUser", ""));
                }
            }
        } else {
            // To end the flow, the current work is marked 101, and the record's start work
            // (workstartflag 1) is marked 100 with a done date.
            update("update EZOFFICE.wf_work set workstatus = 101 where wf_work_id = ?", new Object[] {workId});
            update("update EZOFFICE.wf_work set workstatus = 100, workdonewithdate = now() where worktable_id = ? and workrecord_id = ?"
                    + " and workstartflag = 1", new Object[] {str(map, "tableId", "0"), str(map, "recordId", "0")});
        }
        return new Integer(1);
    }

    /** The work is handled and the others still holding its step (not its readers) are removed. */
    private void finishStep(String workId) throws Exception {
        // Deletes every other waiting (status 0) work with the same table, record and step count,
        // and leaves readers' works (status 2) in place. The step key of workId is read through a
        // derived table over the same wf_work the delete works on.
        update("delete from EZOFFICE.wf_work where workstatus = 0 and wf_work_id <> ? and (worktable_id, workrecord_id, workstepcount)"
                + " = (select * from (select worktable_id, workrecord_id, workstepcount from EZOFFICE.wf_work where wf_work_id = ?) w)",
                new Object[] {workId, workId});
        // The delete above excludes workId by its id, so the handler's own work survives it and is
        // marked handled (101) here.
        update("update EZOFFICE.wf_work set workstatus = 101, workdonewithdate = now() where wf_work_id = ?", new Object[] {workId});
    }

    /**
     * A copy of the work for a user (only digits of the id count) with the status given (0 to handle,
     * 2 to read) at an activity, step steps on (its init activity and step, which opening and
     * transferring it read), with the settings of workInfo; forkActivity, when given, makes it a
     * branch work of that activity.
     */
    private void nextWork(String workId, String user, int status, String[] workInfo, String activityName, String activityId, int step,
            String forkActivity) throws Exception {
        // Every non-digit character is stripped, so "$12$" becomes "12"; a user with no digits at
        // all is skipped.
        user = user == null ? "" : user.replaceAll("[^0-9]", "");
        if (user.length() == 0) {
            return;
        }
        // The new id is taken in its own begin/end span, before the insert opens another.
        String newId = getTableId2();
        // Copies the source work row and overrides the fields that differ per receiver. These are
        // the new id, the user, the status and the activity; the deadline (workInfo[3], default
        // -1), press time (4) and allow-cancel (6); and the step count plus step, along with the
        // init activity fields. worklistcontrol is fixed at 1, and the read marker and start flag
        // at 0. coalesce turns missing parent-process links into 0.
        update("insert into EZOFFICE.wf_work (wf_work_id, wf_curemployee_id, workstatus, workfiletype, workcurstep, worktitle,"
                + " workleftlinkfile, workmainlinkfile, worklistcontrol, workactivity, worksubmitperson, worksubmittime,"
                + " wf_submitemployee_id, workreadmarker, workprocess_id, worktable_id, workrecord_id, workdeadline, workpresstime,"
                + " workcreatedate, worktype, workstartflag, workallowcancel, workstepcount, issubprocwork, submitorg, domain_id,"
                + " moduleid, isezflow, workdelete, isforktask, forkstepcount, forkid, initactivity, initactivityname, initstepcount,"
                + " pareprocactiid, parestepcount, paretableid, parerecordid, pareprocnextactiid, isstandforwork, fromforkactivityid,"
                + " tojoinactivityid) select ?, ?, ?, workfiletype, ?, worktitle,"
                + " workleftlinkfile, workmainlinkfile, 1, ?, worksubmitperson, worksubmittime, wf_submitemployee_id, 0, workprocess_id,"
                + " worktable_id, workrecord_id, ?, ?, now(), worktype, 0, ?, workstepcount + ?, issubprocwork, submitorg, domain_id,"
                + " moduleid, 0, 0, ?, ?, ?, ?, ?, workstepcount + ?, coalesce(pareprocactiid, 0), coalesce(parestepcount, 0),"
                + " coalesce(paretableid, 0), coalesce(parerecordid, 0), coalesce(pareprocnextactiid, 0), 0, 0, 0 from EZOFFICE.wf_work"
                + " where wf_work_id = ?", new Object[] {newId, user, new Integer(status),
                activityName, number(activityId), number(at(workInfo, 3, "-1")), number(at(workInfo, 4, "-1")),
                number(at(workInfo, 6, "0")), new Integer(step), new Integer(forkActivity == null ? 0 : 1),
                forkActivity == null ? new Long(0) : number(at(workInfo, 7, "0")), forkActivity == null ? new Long(0) : number(forkActivity),
                number(activityId), activityName, new Integer(step), workId});
        // A second update sets fields the insert leaves out. An empty title at index 18 keeps the
        // copied title through nullif and coalesce, and the sender's id (13) and name (23) go into
        // fromuserid and fromusername.
        update("update EZOFFICE.wf_work set worktitle = coalesce(nullif(?, ''), worktitle), emergence = ?, transacttype = ?,"
                + " dealtips = ?, pressdealtype = ?, fromuserid = ?, fromusername = ? where wf_work_id = ?", new Object[] {at(workInfo, 18, ""),
                number(at(workInfo, 19, "0")), number(at(workInfo, 20, "0")), at(workInfo, 21, ""), number(at(workInfo, 22, "0")),
                at(workInfo, 13, ""), at(workInfo, 23, ""), newId});
        if (status == 0 && "1".equals(at(workInfo, 11, "0"))) {
            // the step lets stand-ins take it (allowStandFor): a work proxy in force gives the work to the stand-in
            String[] standFor = (String[]) getStandForUserByProcessAndOrg(new String[] {user}, null, null).get(0);
            if (standFor[2].length() > 0) {
                update("update EZOFFICE.wf_work set wf_curemployee_id = ?, isstandforwork = 1, standforuserid = ?, standforusername = ?"
                        + " where wf_work_id = ?", new Object[] {standFor[2], user, standFor[1], newId});
            }
        }
    }

    /**
     * Falls back to the default when the array is null or too short, or when the entry is null or
     * the text "null", so short workInfo arrays from any caller are read without index errors.
     */
    private static String at(String[] values, int index, String dflt) {
        return values == null || values.length <= index || values[index] == null || "null".equals(values[index]) ? dflt : values[index];
    }

    /**
     * Returns the first column of the first row, or null when no row matches; a null in that
     * column also gives null.
     */
    private Object first(String sql, Object[] values) throws Exception {
        List rows = rows(sql, values);
        return rows.isEmpty() ? null : ((Object[]) rows.get(0))[0];
    }

    /**
     * QueryRunner(true) binds the parameters without consulting the driver's parameter metadata.
     * The statement runs on the inherited conn inside this method's own begin/end span.
     */
    private void update(String sql, Object[] values) throws Exception {
        begin();
        try {
            new QueryRunner(true).update(conn, sql, values);
        } finally {
            end();
        }
    }

    /**
     * ArrayListHandler gives one Object[] per row, which is why callers cast each row to Object[]
     * and index its columns from 0.
     */
    private List rows(String sql, Object[] values) throws Exception {
        begin();
        try {
            return (List) new QueryRunner(true).query(conn, sql, new ArrayListHandler(), values);
        } finally {
            end();
        }
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Anything other than an optional minus sign followed by digits becomes 0, null included: " 12
     * " gives 12 and "abc" gives 0.
     */
    private static Long number(String value) {
        return value == null || !value.trim().matches("-?[0-9]+") ? new Long(0) : new Long(value.trim());
    }
}
