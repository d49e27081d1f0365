/*
 * Reads and writes workflow processes: their settings, the lists of processes a user may start or
 * file, and adding, changing, copying and removing a process together with its activities,
 * transitions and per-process field tables. begin(), session and getTableId() come from OldToNew.
 * Every method opens its own session and closes it in finally, so nothing carries over between
 * calls. Mapped objects go through HQL, while the side tables go through plain SQL run by
 * commons-dbutils QueryRunner on the session's connection. The helpers rows, find, update and
 * getDataBySQL_ each open and close a session per statement. As a result, multi-step writes such
 * as saveSettings and copyProcess run as a series of separate statements rather than as one unit.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.workflow.common.util.OldToNew;
import com.cytenia.ezoffice.workflow.po.WFActivityPO;
import com.cytenia.ezoffice.workflow.po.WFPackagePO;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowFieldRelatePO;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ArrayListHandler;

/**
 * The process bean. Loading and saving the designer's XML (loadXmlByProcessId,
 * saveWorkflowXml) are OldToNew's.
 */
public class WFProcessEJBBean extends OldToNew implements SessionBean {
    SessionContext sessionContext;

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

    /**
     * The names of the processes of a comma-separated id list, comma-separated.
     */
    public String getProceNameByIds(String processIds) throws Exception {
        begin();
        try {
            StringBuilder names = new StringBuilder();
            // Blank pieces are skipped, so "3,,9" looks up only 3 and 9. An id with no process
            // adds nothing and leaves no empty slot between names.
            for (String id : processIds.split(",")) {
                if (id.trim().length() == 0) {
                    continue;
                }
                List list = session.createQuery("select po.workFlowProcessName from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO po"
                        + " where po.wfWorkFlowProcessId = :id").setLong("id", Long.parseLong(id.trim())).list();
                if (!list.isEmpty()) {
                    // The comma is added only before the second and later names, so the result
                    // never starts or ends with one.
                    names.append(names.length() > 0 ? "," : "").append(list.get(0));
                }
            }
            return names.toString();
        } finally {
            session.close();
            session = null;
        }
    }

    /**
     * The HQL condition (on the process alias aaa) of the processes that the user may use: those
     * whose users name one of the user's organisations or their parents (orgIdString, and the
     * organisations the user also works in), one of the user's groups, or the user. type "dossier",
     * "dossieroper" and "dossieradmin" ask for the archive-viewing, archive-handling and admin scopes
     * instead of the use scope.
     */
    public String getProcWhereSql(String userId, String orgIdString, String type) throws Exception {
        // scope is the prefix of the three columns the clause tests (scope + "Org", "Group",
        // "Person"), for example useOrg or processAdminPerson. A null or unknown type falls back
        // to "use".
        String scope = "dossier".equals(type) ? "dossierFileSee" : "dossieroper".equals(type) ? "dossierFileOper"
                : "dossieradmin".equals(type) ? "processAdmin" : "use";
        begin();
        try {
            // Every non-digit is stripped before parsing, so a value such as "$12$" becomes 12. A
            // userId with no digits makes parseLong throw.
            long empId = Long.parseLong(userId.replaceAll("[^0-9]", ""));
            StringBuilder chains = new StringBuilder(orgIdString == null ? "" : orgIdString);
            List sideline = session.createQuery("select e.sidelineOrg from com.cytenia.org.vo.usermanager.EmployeeVO e where e.empId = :id")
                    .setLong("id", empId).list();
            // No employee row and a null sidelineOrg are both treated as an empty string, so only
            // orgIdString feeds the chain.
            String sidelineOrg = sideline.isEmpty() || sideline.get(0) == null ? "" : sideline.get(0).toString();
            // Both "*" and "," separate entries. For example, "*5**7*" becomes ",5,,7," and only 5
            // and 7 pass the digits test, so empty pieces are dropped.
            for (String id : sidelineOrg.replace("*", ",").split(",")) {
                if (id.matches("[0-9]+")) {
                    List orgs = session.createQuery("select o.orgIdString from com.cytenia.org.vo.organizationmanager.OrganizationVO o where o.orgId = :id")
                            .setLong("id", Long.parseLong(id)).list();
                    // The organisation's own orgIdString is appended as it stands, so its "$n$"
                    // tokens join those of orgIdString.
                    if (!orgs.isEmpty() && orgs.get(0) != null) {
                        chains.append(orgs.get(0));
                    }
                }
            }
            StringBuilder where = new StringBuilder();
            java.util.Set orgIds = new java.util.LinkedHashSet();
            // Each "$n$" in the combined text yields one org id. The LinkedHashSet drops repeats
            // and keeps first-seen order: "$1$$4$" followed by "$1$$6$" gives 1, 4, 6.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$([0-9]+)\\$").matcher(chains);
            while (m.find()) {
                orgIds.add(m.group(1));
            }
            // Each organisation adds "aaa.<scope>Org like '%*n*%' or", so the stored scope columns
            // are matched only on ids wrapped in asterisks.
            for (Object orgId : orgIds) {
                where.append(" aaa.").append(scope).append("Org like '%*").append(orgId).append("*%' or ");
            }
            List groups = session.createQuery("select g.groupId from com.cytenia.org.vo.groupmanager.GroupVO g join g.employees e where e.empId = :id")
                    .setLong("id", empId).list();
            // Groups are found by membership of this employee and matched on ids wrapped in "@".
            for (Object groupId : groups) {
                where.append(" aaa.").append(scope).append("Group like '%@").append(groupId).append("@%' or ");
            }
            // The person clause always comes last, so the text never ends in "or", and with no
            // organisations or groups it is the whole condition. For example, scope use, org 4,
            // group 9 and employee 12 give " aaa.useOrg like '%*4*%' or  aaa.useGroup like '%@9@%'
            // or  aaa.usePerson like '%$12$%' ".
            return where.append(" aaa.").append(scope).append("Person like '%$").append(empId).append("$%' ").toString();
        } finally {
            session.close();
            session = null;
        }
    }

    /**
     * The field of the process's form that its reminders show.
     */
    public String getRemindField(String processId) throws Exception {
        begin();
        try {
            List list = session.createQuery("select po.remindField from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO po"
                    + " where po.wfWorkFlowProcessId = :id").setLong("id", Long.parseLong(processId)).list();
            // No process and a null remindField both answer an empty string.
            return list.isEmpty() || list.get(0) == null ? "" : list.get(0).toString();
        } finally {
            session.close();
            session = null;
        }
    }

    /**
     * Removes processes (ids split by commas) with their activities and the transitions between
     * them, their drawing and their unwritable fields.
     */
    public void removeProcess(String processIds) throws Exception {
        begin();
        try {
            for (String id : processIds.split(",")) {
                if (id.trim().length() == 0) {
                    continue;
                }
                long processId = Long.parseLong(id.trim());
                // The transitions go first because this subselect finds them through the process's
                // activities, which are deleted further down. Both outgoing and incoming
                // transitions of every activity are removed.
                PreparedStatement ps = session.connection().prepareStatement("delete from EZOFFICE.wf_transition"
                        + " where transitionFrom in (select wf_activity_id from EZOFFICE.wf_activity where wf_workflowprocess_id = ?)"
                        + " or transitionTo in (select wf_activity_id from EZOFFICE.wf_activity where wf_workflowprocess_id = ?)");
                ps.setLong(1, processId);
                ps.setLong(2, processId);
                ps.executeUpdate();
                ps.close();
                ps = session.connection().prepareStatement("delete from EZOFFICE.wf_workflowWriteControl where wf_workflowprocess_id = ?");
                ps.setLong(1, processId);
                ps.executeUpdate();
                ps.close();
                // This form of session.delete runs the HQL query and deletes every object it
                // returns, so several activities go in one call.
                session.delete("from com.cytenia.ezoffice.workflow.po.WFActivityPO a where a.wfWorkFlowProcess.wfWorkFlowProcessId = " + processId);
                session.delete("from com.cytenia.ezoffice.workflow.po.WFProcessDesignerPO d where d.designerProcessId = " + processId);
                // The process itself is deleted last, after the rows that refer to it.
                session.delete("from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO p where p.wfWorkFlowProcessId = " + processId);
            }
            // The JDBC deletes have already run on the connection, so this flush pushes only the
            // Hibernate deletions.
            session.flush();
        } finally {
            session.close();
            session = null;
        }
    }

    /**
     * A process's settings, one row; the lists and the open-flow pages read 0 id, 1 name,
     * 3 processType, 4 its form (accessDatabaseId), 13 remindField, 23 formType (1 a form, 2 a
     * link), 24/25 the link, 36 commentNotNull.
     */
    public List getProcInfo(String processId) throws Exception {
        begin();
        try {
            // Callers read this row by position, so adding or moving a selected property shifts
            // every later index that the list and open-flow pages use.
            return session.createQuery("select po.wfWorkFlowProcessId, po.workFlowProcessName, po.processDescription,"
                    + " po.processType, po.accessDatabaseId, po.createdOrg, po.isPublish, po.canCancel,"
                    + " po.canPrint, po.isDossier, po.processSort, po.formClassName, po.formClassMethod,"
                    + " po.remindField, po.formClassCompMethod, po.keepBackComment, po.isFieldRelate,"
                    + " po.isAttributeRelate, po.completeNeddMailRemind, po.jsFileName, po.jsLoadMethod,"
                    + " po.jsSaveMethod, po.domainId, po.formType, po.startJSP, po.startJSP, po.optJSP,"
                    + " po.userScope, po.useOrg, po.useGroup, po.usePerson, po.processAdminScope,"
                    + " po.processAdminOrg, po.processAdminGroup, po.processAdminPerson, po.createdEmp,"
                    + " po.commentNotNull from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO po"
                    + " where po.wfWorkFlowProcessId = :id").setLong("id", Long.parseLong(processId)).list();
        } finally {
            session.close();
            session = null;
        }
    }

    /**
     * The published processes of a domain by category: {packageId, packageName, processId,
     * processName, accessDatabaseId, processType, remindField, formType, startJSP}.
     */
    public List getAllProcess(String domainId) throws Exception {
        begin();
        try {
            // Rows are grouped by package id, not by the package's sort field, and then ordered by
            // processSort and process id.
            return session.createQuery("select bbb.wfPackageId, bbb.packageName, aaa.wfWorkFlowProcessId,"
                    + " aaa.workFlowProcessName, aaa.accessDatabaseId, aaa.processType, aaa.remindField, aaa.formType,"
                    + " aaa.startJSP from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO aaa join aaa.wfPackage bbb"
                    + " where aaa.domainId = :domainId and aaa.isPublish = 1"
                    + " order by bbb.wfPackageId, aaa.processSort, aaa.wfWorkFlowProcessId")
                    .setString("domainId", domainId).list();
        } finally {
            session.close();
            session = null;
        }
    }

    /**
     * The published processes of a module (the module id of their category) that the user may start:
     * those whose start scope is empty or names him, his organisations or his groups, as
     * {packageId, packageName, processId, processName, accessDatabaseId, processType, remindField,
     * formType, startJSP, moduleId}.
     */
    public List getUserProcess(String userId, String orgIdString, String moduleId) throws Exception {
        // getProcWhereSql opens and closes its own session, so it must run before begin() opens
        // the one used here.
        String scope = getProcWhereSql(userId, orgIdString, "use");
        begin();
        try {
            // A process whose use org, group and person columns are all null or empty is open to
            // everyone. Otherwise the user's scope clause must match.
            return session.createQuery("select bbb.wfPackageId, bbb.packageName, aaa.wfWorkFlowProcessId,"
                    + " aaa.workFlowProcessName, aaa.accessDatabaseId, aaa.processType, aaa.remindField, aaa.formType,"
                    + " aaa.startJSP, bbb.moduleId from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO aaa join aaa.wfPackage bbb"
                    + " where bbb.moduleId = :moduleId and aaa.isPublish = 1 and (((aaa.usePerson is null or aaa.usePerson = '')"
                    + " and (aaa.useOrg is null or aaa.useOrg = '') and (aaa.useGroup is null or aaa.useGroup = '')) or " + scope + ")"
                    + " order by bbb.wfPackageId, aaa.processSort, aaa.wfWorkFlowProcessId")
                    .setInteger("moduleId", Integer.parseInt(moduleId)).list();
        } finally {
            session.close();
            session = null;
        }
    }

    /**
     * The published processes of a module (the module id of their category), as
     * {processId, processName}.
     */
    public List getAllDossProc(String condition) throws Exception {
        begin();
        try {
            // condition is taken as the module id, and a non-numeric value makes parseInt throw.
            return session.createQuery("select aaa.wfWorkFlowProcessId, aaa.workFlowProcessName"
                    + " from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO aaa join aaa.wfPackage bbb"
                    + " where bbb.moduleId = :moduleId and aaa.isPublish = 1 order by aaa.wfWorkFlowProcessId")
                    .setInteger("moduleId", Integer.parseInt(condition)).list();
        } finally {
            session.close();
            session = null;
        }
    }

    /**
     * The published dossier processes (isDossier 1) whose files the user may see, handle or
     * administer (their dossier scopes or admin scope name him, his organisations, named in orgId
     * or orgIdString, or his groups), as {packageId, packageName, processId, processName,
     * accessDatabaseId, processType}.
     */
    public List getUserDossViewOperAdminProc(String userId, String orgId, String orgIdString) throws Exception {
        // Both texts can simply be joined, because getProcWhereSql keeps only the "$n$" tokens it
        // finds in them.
        String orgs = (orgId == null ? "" : orgId) + (orgIdString == null ? "" : orgIdString);
        // The three scope clauses are combined with "or", so matching any one of seeing, handling
        // or administering is enough. Each call queries the employee's side organisations and
        // groups again.
        String scope = getProcWhereSql(userId, orgs, "dossier") + " or " + getProcWhereSql(userId, orgs, "dossieroper") + " or "
                + getProcWhereSql(userId, orgs, "dossieradmin");
        begin();
        try {
            return session.createQuery("select bbb.wfPackageId, bbb.packageName, aaa.wfWorkFlowProcessId, aaa.workFlowProcessName,"
                    + " aaa.accessDatabaseId, aaa.processType from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO aaa join aaa.wfPackage bbb"
                    + " where aaa.isPublish = 1 and aaa.isDossier = 1 and (" + scope + ")"
                    + " order by bbb.wfPackageId, aaa.processSort, aaa.wfWorkFlowProcessId").list();
        } finally {
            session.close();
            session = null;
        }
    }

    /** The flow's first step: the activity that the process's begin activity (activityBeginEnd 1) leads to; null when it has none. */
    public ActivityVO getFirstActivity(String processId) throws Exception {
        // When the begin activity has several outgoing transitions, the one with the lowest
        // transition id decides the first step.
        List<Object[]> ids = rows("select t.transitionTo from EZOFFICE.wf_activity a, EZOFFICE.wf_transition t where a.wf_workflowprocess_id = ?"
                + " and a.activityBeginEnd = 1 and t.transitionFrom = a.wf_activity_id order by t.wf_transition_id", processId);
        if (ids.isEmpty()) {
            return null;
        }
        // WorkFlowEJBBean is created directly with new, and only its getFirstProcActiVO is used,
        // to build the VO from the activity id.
        WorkFlowEJBBean bean = new WorkFlowEJBBean();
        return bean.getFirstProcActiVO(ids.get(0)[0].toString());
    }

    /** Whether a process's finished records are filed (WF_WORKFLOWPROCESS.isdossier). */
    public Integer getIsDossier(String processId) throws Exception {
        List rows = find("select po.isDossier from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO po where po.wfWorkFlowProcessId = :id",
                processId);
        // Both a missing process and a null column answer 0.
        return rows.isEmpty() || rows.get(0) == null ? new Integer(0) : (Integer) rows.get(0);
    }

    /**
     * A process's handling settings: whether a comment is required, whether a sent-back comment is
     * kept (keepBackComment), whether the submitter is mailed when it is finished (completeNeddMailRemind).
     */
    public Object[] getProcessSetupInfo(String processId) throws Exception {
        List rows = find("select po.commentNotNull, po.keepBackComment, po.completeNeddMailRemind from"
                + " com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO po where po.wfWorkFlowProcessId = :id", processId);
        // Answers null when there is no process. getJSMethodByProcessId instead answers an empty
        // array.
        return rows.isEmpty() ? null : (Object[]) rows.get(0);
    }

    /** The script a process's form runs: {process id, load function, save function, script file}. */
    public Object[] getJSMethodByProcessId(String processId) throws Exception {
        List rows = find("select po.wfWorkFlowProcessId, po.jsLoadMethod, po.jsSaveMethod, po.jsFileName from"
                + " com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO po where po.wfWorkFlowProcessId = :id", processId);
        // An array of four nulls lets callers index 0 to 3 without a null check.
        return rows.isEmpty() ? new Object[4] : (Object[]) rows.get(0);
    }

    /** The script an activity of a process runs: {activity id, load function, save function, script file}. */
    public Object[] getJSMethodByProcessIdActivityId(String processId, String activityId) throws Exception {
        begin();
        try {
            // The activity must belong to the given process, so an activity id from another
            // process gives the empty array.
            List rows = session.createQuery("select po.wfActivityId, po.jsLoadMethod, po.jsSaveMethod, po.jsFileName from"
                    + " com.cytenia.ezoffice.workflow.po.WFActivityPO po where po.wfActivityId = :activity"
                    + " and po.wfWorkFlowProcess.wfWorkFlowProcessId = :process").setLong("activity", Long.parseLong(activityId.trim()))
                    .setLong("process", Long.parseLong(processId.trim())).list();
            return rows.isEmpty() ? new Object[4] : (Object[]) rows.get(0);
        } finally {
            session.close();
            session = null;
        }
    }

    /** The form fields hidden from the process's first step (WF_WORKFLOWHIDECONTROL): field ids. */
    public List getHiddenFieldList(String processId) throws Exception {
        List ids = new ArrayList();
        for (Object[] row : rows("select hideControlField from EZOFFICE.wf_workflowHideControl where wf_workflowprocess_id = ?"
                + " order by hideControlField", processId)) {
            // Only the first column is kept, giving a flat list of field ids in ascending order.
            ids.add(row[0]);
        }
        return ids;
    }

    /**
     * The process's attribute relations (WF_WORKFLOWATTRIBUTERELATE): when relateField takes relateValue,
     * beRelateField takes the status beRelateStatus; {relateField, relateValue, beRelateField, beRelateStatus} each.
     */
    public List getAttributeRealteList(String processId) throws Exception {
        return rows("select relateField, relateValue, beRelateField, beRelateStatus from EZOFFICE.wf_workflowAttributeRelate"
                + " where wf_workflowprocess_id = ? order by relate_id", processId);
    }

    /**
     * The process's field relations (WF_WORKFLOWFIELDRELATE, WFWorkFlowFieldRelatePO's members): the field relateField
     * filled from relateSelect of relateTable under relateTerm and relateWhere; {relateField, relateSelect, relateTable,
     * relateTerm, relateWhere} each, as text.
     */
    public List getFiledRealteList_forForm(String processId) throws Exception {
        List<String[]> list = new ArrayList<String[]>();
        for (Object[] row : rows("select relateField, relateSelect, relateTable, relateTerm, relateWhere from EZOFFICE.wf_workflowFieldRelate"
                + " where wf_workflowprocess_id = ? order by relate_id", processId)) {
            // Nulls become empty strings, so a form can print every cell without checks.
            String[] text = new String[row.length];
            for (int i = 0; i < row.length; i++) {
                text[i] = row[i] == null ? "" : row[i].toString();
            }
            list.add(text);
        }
        return list;
    }

    /** The form fields a process's handlers may not write (WF_WORKFLOWWRITECONTROL), by id. */
    public List getNoWriteField(String processId) throws Exception {
        List ids = new ArrayList();
        for (Object[] row : rows("select writeControlField from EZOFFICE.wf_workflowWriteControl where wf_workflowprocess_id = ?"
                + " order by writeControlField", processId)) {
            ids.add(row[0]);
        }
        return ids;
    }

    /** The process's field relations (WF_WORKFLOWFIELDRELATE) as WFWorkFlowFieldRelatePO. */
    public List getFiledRealteList(String processId) throws Exception {
        List list = new ArrayList();
        // This is the same query as getFiledRealteList_forForm, but text() fills the object's
        // setters instead of a string array.
        for (Object[] row : rows("select relateField, relateSelect, relateTable, relateTerm, relateWhere from EZOFFICE.wf_workflowFieldRelate"
                + " where wf_workflowprocess_id = ? order by relate_id", processId)) {
            WFWorkFlowFieldRelatePO po = new WFWorkFlowFieldRelatePO();
            po.setRelateField(text(row[0]));
            po.setRelateSelect(text(row[1]));
            po.setRelateTable(text(row[2]));
            po.setRelateTerm(text(row[3]));
            po.setRelateWhere(text(row[4]));
            list.add(po);
        }
        return list;
    }

    /** The display name of each related field (a custom form's column, tfield), by its column name; the name itself when unknown. */
    public Map getFieldDisplayName(List fieldRelates) throws Exception {
        Map names = new HashMap();
        // A null list gives an empty map. There is one query per entry, and a repeated field only
        // overwrites the same key.
        for (int i = 0; fieldRelates != null && i < fieldRelates.size(); i++) {
            String field = ((WFWorkFlowFieldRelatePO) fieldRelates.get(i)).getRelateField();
            List rows = getDataBySQL_("select field_desname from EZOFFICE.tfield where field_name = ?", new Object[] {field});
            // The lookup matches field_name in tfield regardless of table, and falls back to the
            // column name when no row or a null desname is found.
            names.put(field, rows.isEmpty() || ((Object[]) rows.get(0))[0] == null ? field : ((Object[]) rows.get(0))[0].toString());
        }
        return names;
    }

    /** The rows of a query that the process editor builds (the tables and fields to relate a field to). */
    public List getDataBySQL(String sql) throws Exception {
        // The statement runs as given, with no bound values.
        return getDataBySQL_(sql, new Object[0]);
    }

    private List getDataBySQL_(String sql, Object[] values) throws Exception {
        begin();
        try {
            // true tells QueryRunner not to rely on parameter metadata when binding values such as
            // null. ArrayListHandler answers each row as an Object[] in select order.
            return (List) new QueryRunner(true).query(session.connection(), sql, new ArrayListHandler(), values);
        } finally {
            session.close();
            session = null;
        }
    }

    /**
     * A new process in a package with its settings: the fields its handlers may not write, those
     * hidden at its first step, its attribute relations (relateList: relateField, relateValue,
     * beRelateField, beRelateStatus, each an array) and its field relations (WFWorkFlowFieldRelatePO).
     */
    public Boolean addProcess_more(WFWorkFlowProcessPO po, String packageId, String[] noWriteField, String[] firstHiddenField,
            List relateList, List fieldRelateList) throws Exception {
        Long id;
        begin();
        try {
            // The process and both activities below take their ids from getTableId, so the id is
            // known before save and is used again by saveSettings.
            id = getTableId();
            po.setWfWorkFlowProcessId(id);
            // load sets the package as a reference without reading it. packageId must be numeric.
            po.setWfPackage((WFPackagePO) session.load(WFPackagePO.class, new Long(packageId)));
            if (po.getProcessCreatedDate() == null) {
                po.setProcessCreatedDate(new java.util.Date());
            }
            session.save(po);
            // Every new process gets a pair of activities, activityBeginEnd 1 and 2.
            // getFirstActivity looks for the first of these.
            for (int beginEnd = 1; beginEnd <= 2; beginEnd++) {
                WFActivityPO activity = new WFActivityPO();
                activity.setWfActivityId(getTableId());
                activity.setActivityName(beginEnd == 1 ? "开始活动" : "结束活动");
                activity.setActivityBeginEnd(beginEnd);
                activity.setWfWorkFlowProcess(po);
                session.save(activity);
            }
            session.flush();
        } finally {
            session.close();
            session = null;
        }
        // The settings are written after this session is closed, because saveSettings opens a
        // session for each statement.
        saveSettings(id.toString(), noWriteField, firstHiddenField, relateList, fieldRelateList);
        return Boolean.TRUE;
    }

    /** The columns of WF_WORKFLOWPROCESS that WFProcessAction's parameter array sets, by index (null: not a column). */
    private static final String[] PROCESS_COLUMNS = {"wf_package_id", "workflowprocessname", "userscope", "useorg", "usegroup",
            "useperson", "processtype", "accessdatabaseid", "processdescription", "dossierfileseescope", "dossierfileseeorg",
            "dossierfileseegroup", "dossierfileseeperson", "remindfield", "isdossier", null, "formclassname", "formclassmethod",
            "formclasscompmethod", "printfileseescope", "printfileseeorg", "printfileseegroup", "printfileseeperson", "formtype",
            "startjsp", "optjsp", null, "dossierfileoperscope", "dossierfileoperorg", "dossierfileopergroup", "dossierfileoperperson",
            "processadminscope", "processadminorg", "processadmingroup", "processadminperson", "canprint", "commentnotnull",
            "isfieldrelate", "isattributerelate", "jsfilename", "jsloadmethod", "jssavemethod", "keepbackcomment",
            "completeneddmailremind", "padstatus", "mobilephonestatus", "jsfilename_phone"};

    /** A process's settings changed (parameter as WFProcessAction lays it out) with its field settings, as addProcess_more keeps them. */
    public Boolean updateProcess_more(String processId, String[] parameter, String[] noWriteField, String[] firstHiddenField,
            List relateList, List fieldRelateList) throws Exception {
        StringBuffer sql = new StringBuffer();
        List values = new ArrayList();
        // PROCESS_COLUMNS[i] names the column that parameter[i] sets, and a null entry skips that
        // index (15 and 26). The loop stops at the shorter array, so missing parameters leave
        // their columns unchanged.
        for (int i = 0; i < PROCESS_COLUMNS.length && i < parameter.length; i++) {
            if (PROCESS_COLUMNS[i] != null) {
                sql.append(sql.length() > 0 ? ", " : "").append(PROCESS_COLUMNS[i]).append(" = ?");
                // Both a null and the text "null" are bound as SQL null. Every other value is
                // bound as the string given.
                values.add(parameter[i] == null || "null".equals(parameter[i]) ? null : parameter[i]);
            }
        }
        // The process id is added last to match the final ? of the where clause.
        values.add(new Long(processId.trim()));
        // For example, parameter {"5", "Leave"} gives "update EZOFFICE.wf_workflowprocess set
        // wf_package_id = ?, workflowprocessname = ? where wf_workflowprocess_id = ?" with 5,
        // Leave and the process id.
        update("update EZOFFICE.wf_workflowprocess set " + sql + " where wf_workflowprocess_id = ?", values.toArray());
        saveSettings(processId, noWriteField, firstHiddenField, relateList, fieldRelateList);
        return Boolean.TRUE;
    }

    private void saveSettings(String processId, String[] noWriteField, String[] firstHiddenField, List relateList, List fieldRelateList)
            throws Exception {
        Long id = new Long(processId.trim());
        String[] tables = {"wf_workflowWriteControl", "wf_workflowHideControl", "wf_workflowAttributeRelate", "wf_workflowFieldRelate"};
        // All four tables are cleared first, so the settings are replaced rather than merged, and
        // null arguments leave them empty.
        for (int i = 0; i < tables.length; i++) {
            update("delete from EZOFFICE." + tables[i] + " where wf_workflowprocess_id = ?", new Object[] {id});
        }
        for (int i = 0; noWriteField != null && i < noWriteField.length; i++) {
            // Only all-digit ids are stored, so blank or non-numeric entries from the form are
            // skipped.
            if (noWriteField[i] != null && noWriteField[i].matches("[0-9]+")) {
                update("insert into EZOFFICE.wf_workflowWriteControl (wf_workflowprocess_id, writeControlField) values (?, ?)",
                        new Object[] {id, noWriteField[i]});
            }
        }
        for (int i = 0; firstHiddenField != null && i < firstHiddenField.length; i++) {
            if (firstHiddenField[i] != null && firstHiddenField[i].matches("[0-9]+")) {
                update("insert into EZOFFICE.wf_workflowHideControl (wf_workflowprocess_id, hideControlField) values (?, ?)",
                        new Object[] {id, firstHiddenField[i]});
            }
        }
        // relateList must hold exactly four arrays with the first one present. The first array
        // decides how many rows are written, and at() fills any shorter array with null. For
        // example, relateField {"a", "b"} with relateValue {"1"} gives the second row a null
        // relateValue.
        if (relateList != null && relateList.size() == 4 && relateList.get(0) != null) {
            String[] field = (String[]) relateList.get(0);
            for (int i = 0; i < field.length; i++) {
                update("insert into EZOFFICE.wf_workflowAttributeRelate (wf_workflowprocess_id, relateField, relateValue, beRelateField,"
                        + " beRelateStatus) values (?, ?, ?, ?, ?)", new Object[] {id, field[i], at(relateList, 1, i), at(relateList, 2, i),
                        at(relateList, 3, i)});
            }
        }
        for (int i = 0; fieldRelateList != null && i < fieldRelateList.size(); i++) {
            WFWorkFlowFieldRelatePO po = (WFWorkFlowFieldRelatePO) fieldRelateList.get(i);
            update("insert into EZOFFICE.wf_workflowFieldRelate (wf_workflowprocess_id, relateField, relateSelect, relateTable, relateTerm,"
                    + " relateWhere) values (?, ?, ?, ?, ?, ?)", new Object[] {id, po.getRelateField(), po.getRelateSelect(),
                    po.getRelateTable(), po.getRelateTerm(), po.getRelateWhere()});
        }
    }

    private static Object at(List arrays, int list, int index) {
        String[] values = (String[]) arrays.get(list);
        // A null array or an index past its end answers null instead of throwing.
        return values != null && index < values.length ? values[index] : null;
    }

    /**
     * 复制流程: a copy of a process in its package (named as the process with "(复制)"), with its
     * activities, the transitions between them and its field settings.
     */
    public Boolean copyProcess(String processId) throws Exception {
        Long from = new Long(processId.trim());
        Long to;
        Map activities = new HashMap();
        WFWorkFlowProcessPO copy = new WFWorkFlowProcessPO();
        begin();
        try {
            WFWorkFlowProcessPO po = (WFWorkFlowProcessPO) session.load(WFWorkFlowProcessPO.class, from);
            to = getTableId();
            // All bean properties are copied, so the copy keeps the package and settings of the
            // original, and only the id, name and date are then changed.
            org.apache.commons.beanutils.PropertyUtils.copyProperties(copy, po);
            copy.setWfWorkFlowProcessId(to);
            copy.setWorkFlowProcessName(po.getWorkFlowProcessName() + "(复制)");
            copy.setProcessCreatedDate(new java.util.Date());
            // po is evicted before save so that the flush below writes only the new copy.
            session.evict(po);
            session.save(copy);
            List ids = session.createQuery("select a.wfActivityId from com.cytenia.ezoffice.workflow.po.WFActivityPO a"
                    + " where a.wfWorkFlowProcess.wfWorkFlowProcessId = :id").setLong("id", from.longValue()).list();
            // Every activity gets a new id here, mapped from its old id as text. The rows
            // themselves are copied later, outside this session.
            for (int i = 0; i < ids.size(); i++) {
                activities.put(ids.get(i).toString(), getTableId());
            }
            session.flush();
        } finally {
            session.close();
            session = null;
        }
        for (java.util.Iterator it = activities.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            // Each activity row is copied under its new id, with its process column pointed at the
            // copy.
            copyRow("wf_activity", "wf_activity_id", e.getKey(), e.getValue(), "wf_workflowprocess_id", to);
        }
        // Transitions are found through their source activity. Only those whose two ends are both
        // in the map are copied, so a transition leading outside the process is dropped.
        for (Object[] row : rows("select t.wf_transition_id, t.transitionFrom, t.transitionTo from EZOFFICE.wf_transition t,"
                + " EZOFFICE.wf_activity a where t.transitionFrom = a.wf_activity_id and a.wf_workflowprocess_id = ?", processId)) {
            Object newFrom = activities.get(text(row[1]));
            Object newTo = activities.get(text(row[2]));
            if (newFrom != null && newTo != null) {
                Long id;
                // Each copied transition gets a fresh id from a short session of its own.
                begin();
                try {
                    id = getTableId();
                    session.flush();
                } finally {
                    session.close();
                    session = null;
                }
                copyRow("wf_transition", "wf_transition_id", row[0], id, "transitionFrom", newFrom);
                // copyRow can change only one column, so the target activity is set by this second
                // statement.
                update("update EZOFFICE.wf_transition set transitionTo = ? where wf_transition_id = ?", new Object[] {newTo, id});
            }
        }
        String[] tables = {"wf_workflowWriteControl", "wf_workflowHideControl"};
        for (int i = 0; i < tables.length; i++) {
            // Index 0 is the write-control table and index 1 the hide-control table, each with its
            // own field column.
            String column = i == 0 ? "writeControlField" : "hideControlField";
            // Rows are copied inside the database by insert ... select, with the new process id
            // bound in place of the old one.
            update("insert into EZOFFICE." + tables[i] + " (wf_workflowprocess_id, " + column + ") select ?, " + column + " from EZOFFICE."
                    + tables[i] + " where wf_workflowprocess_id = ?", new Object[] {to, from});
        }
        update("insert into EZOFFICE.wf_workflowAttributeRelate (wf_workflowprocess_id, relateField, relateValue, beRelateField, beRelateStatus)"
                + " select ?, relateField, relateValue, beRelateField, beRelateStatus from EZOFFICE.wf_workflowAttributeRelate"
                + " where wf_workflowprocess_id = ?", new Object[] {to, from});
        update("insert into EZOFFICE.wf_workflowFieldRelate (wf_workflowprocess_id, relateField, relateSelect, relateTable, relateTerm,"
                + " relateWhere) select ?, relateField, relateSelect, relateTable, relateTerm, relateWhere from EZOFFICE.wf_workflowFieldRelate"
                + " where wf_workflowprocess_id = ?", new Object[] {to, from});
        // copy still holds the values set while the session was open, so it can be passed on after
        // the session has closed.
        new BPMProcessBD().addBPMProcessPOByProcessPO(copy);
        return Boolean.TRUE;
    }

    /** Copies a row of a table under a new id, with one column changed. */
    private void copyRow(String table, String idColumn, Object from, Object to, String column, Object value) throws Exception {
        // The column list excludes the id and the changed column. Names are first looked up in
        // upper case under schema EZOFFICE, and if none are found, case-insensitively in the
        // current database.
        List columns = getDataBySQL_("select column_name from information_schema.columns where table_schema = 'EZOFFICE' and table_name = ?"
                + " and column_name not in (?, ?)", new Object[] {table.toUpperCase(), idColumn.toUpperCase(), column.toUpperCase()});
        if (columns.isEmpty()) {
            columns = getDataBySQL_("select column_name from information_schema.columns where table_schema = database() and"
                    + " lower(table_name) = ? and lower(column_name) not in (?, ?)", new Object[] {table.toLowerCase(), idColumn.toLowerCase(),
                    column.toLowerCase()});
        }
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < columns.size(); i++) {
            names.append(", ").append(((Object[]) columns.get(i))[0]);
        }
        // For example, copyRow("wf_activity", "wf_activity_id", 7, 20, "wf_workflowprocess_id",
        // 30) inserts row 20 as a copy of row 7 with its process set to 30.
        update("insert into EZOFFICE." + table + " (" + idColumn + ", " + column + names + ") select ?, ?" + names + " from EZOFFICE." + table
                + " where " + idColumn + " = ?", new Object[] {to, value, from});
    }

    /** A process's place in its lists. */
    public Boolean updateProcessSort(Long processId, Long processSort) throws Exception {
        // The statement runs even when no process has this id, and true is answered either way.
        update("update EZOFFICE.wf_workflowprocess set processsort = ? where wf_workflowprocess_id = ?", new Object[] {processSort, processId});
        return Boolean.TRUE;
    }

    private void update(String sql, Object[] values) throws Exception {
        begin();
        try {
            // The count of changed rows is not checked. Each call opens and closes its own
            // session.
            new QueryRunner(true).update(session.connection(), sql, values);
            session.flush();
        } finally {
            session.close();
            session = null;
        }
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /** The rows of a query on one process (its id the one value). */
    private List<Object[]> rows(String sql, String processId) throws Exception {
        // The process id is trimmed and parsed as a Long, and becomes the only bound value, so the
        // statement must have exactly one "?".
        return getDataBySQL_(sql, new Object[] { Long.valueOf(processId.trim()) });
    }

    private List find(String hql, String id) throws Exception {
        begin();
        try {
            // The HQL must name its parameter :id, and the id text is trimmed before parsing.
            return session.createQuery(hql).setLong("id", Long.parseLong(id.trim())).list();
        } finally {
            session.close();
            session = null;
        }
    }
}
