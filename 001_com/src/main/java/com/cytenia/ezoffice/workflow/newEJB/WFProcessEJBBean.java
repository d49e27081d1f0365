package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.ezoffice.workflow.common.util.OldToNew;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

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
            for (String id : processIds.split(",")) {
                if (id.trim().length() == 0) {
                    continue;
                }
                List list = session.createQuery("select po.workFlowProcessName from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO po"
                        + " where po.wfWorkFlowProcessId = :id").setLong("id", Long.parseLong(id.trim())).list();
                if (!list.isEmpty()) {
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
        String scope = "dossier".equals(type) ? "dossierFileSee" : "dossieroper".equals(type) ? "dossierFileOper"
                : "dossieradmin".equals(type) ? "processAdmin" : "use";
        begin();
        try {
            long empId = Long.parseLong(userId.replaceAll("[^0-9]", ""));
            StringBuilder chains = new StringBuilder(orgIdString == null ? "" : orgIdString);
            List sideline = session.createQuery("select e.sidelineOrg from com.cytenia.org.vo.usermanager.EmployeeVO e where e.empId = :id")
                    .setLong("id", empId).list();
            String sidelineOrg = sideline.isEmpty() || sideline.get(0) == null ? "" : sideline.get(0).toString();
            for (String id : sidelineOrg.replace("*", ",").split(",")) {
                if (id.matches("[0-9]+")) {
                    List orgs = session.createQuery("select o.orgIdString from com.cytenia.org.vo.organizationmanager.OrganizationVO o where o.orgId = :id")
                            .setLong("id", Long.parseLong(id)).list();
                    if (!orgs.isEmpty() && orgs.get(0) != null) {
                        chains.append(orgs.get(0));
                    }
                }
            }
            StringBuilder where = new StringBuilder();
            java.util.Set orgIds = new java.util.LinkedHashSet();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$([0-9]+)\\$").matcher(chains);
            while (m.find()) {
                orgIds.add(m.group(1));
            }
            for (Object orgId : orgIds) {
                where.append(" aaa.").append(scope).append("Org like '%*").append(orgId).append("*%' or ");
            }
            List groups = session.createQuery("select g.groupId from com.cytenia.org.vo.groupmanager.GroupVO g join g.employees e where e.empId = :id")
                    .setLong("id", empId).list();
            for (Object groupId : groups) {
                where.append(" aaa.").append(scope).append("Group like '%@").append(groupId).append("@%' or ");
            }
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
                session.delete("from com.cytenia.ezoffice.workflow.po.WFActivityPO a where a.wfWorkFlowProcess.wfWorkFlowProcessId = " + processId);
                session.delete("from com.cytenia.ezoffice.workflow.po.WFProcessDesignerPO d where d.designerProcessId = " + processId);
                session.delete("from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO p where p.wfWorkFlowProcessId = " + processId);
            }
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
        String scope = getProcWhereSql(userId, orgIdString, "use");
        begin();
        try {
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
            return session.createQuery("select aaa.wfWorkFlowProcessId, aaa.workFlowProcessName"
                    + " from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO aaa join aaa.wfPackage bbb"
                    + " where bbb.moduleId = :moduleId and aaa.isPublish = 1 order by aaa.wfWorkFlowProcessId")
                    .setInteger("moduleId", Integer.parseInt(condition)).list();
        } finally {
            session.close();
            session = null;
        }
    }

    /** The activity a process begins with (activityBeginEnd 1), as the flow's first step reads it; null when it has none. */
    public ActivityVO getFirstActivity(String processId) throws Exception {
        List ids = find("select po.wfActivityId from com.cytenia.ezoffice.workflow.po.WFActivityPO po"
                + " where po.wfWorkFlowProcess.wfWorkFlowProcessId = :id and po.activityBeginEnd = 1 order by po.wfActivityId", processId);
        if (ids.isEmpty()) {
            return null;
        }
        WorkFlowEJBBean bean = new WorkFlowEJBBean();
        return bean.getFirstProcActiVO(ids.get(0).toString());
    }

    /** Whether a process's finished records are filed (WF_WORKFLOWPROCESS.isdossier). */
    public Integer getIsDossier(String processId) throws Exception {
        List rows = find("select po.isDossier from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO po where po.wfWorkFlowProcessId = :id",
                processId);
        return rows.isEmpty() || rows.get(0) == null ? new Integer(0) : (Integer) rows.get(0);
    }

    /**
     * A process's handling settings: whether a comment is required, whether a sent-back comment is
     * kept (keepBackComment), whether the submitter is mailed when it is finished (completeNeddMailRemind).
     */
    public Object[] getProcessSetupInfo(String processId) throws Exception {
        List rows = find("select po.commentNotNull, po.keepBackComment, po.completeNeddMailRemind from"
                + " com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO po where po.wfWorkFlowProcessId = :id", processId);
        return rows.isEmpty() ? null : (Object[]) rows.get(0);
    }

    /** The script a process's form runs: {process id, load function, save function, script file}. */
    public Object[] getJSMethodByProcessId(String processId) throws Exception {
        List rows = find("select po.wfWorkFlowProcessId, po.jsLoadMethod, po.jsSaveMethod, po.jsFileName from"
                + " com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO po where po.wfWorkFlowProcessId = :id", processId);
        return rows.isEmpty() ? new Object[4] : (Object[]) rows.get(0);
    }

    /** The script an activity of a process runs: {activity id, load function, save function, script file}. */
    public Object[] getJSMethodByProcessIdActivityId(String processId, String activityId) throws Exception {
        begin();
        try {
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
            String[] text = new String[row.length];
            for (int i = 0; i < row.length; i++) {
                text[i] = row[i] == null ? "" : row[i].toString();
            }
            list.add(text);
        }
        return list;
    }

    private List<Object[]> rows(String sql, String processId) throws Exception {
        begin();
        try {
            PreparedStatement ps = session.connection().prepareStatement(sql);
            ps.setLong(1, Long.parseLong(processId.trim()));
            ResultSet rs = ps.executeQuery();
            List<Object[]> rows = new ArrayList<Object[]>();
            while (rs.next()) {
                Object[] row = new Object[rs.getMetaData().getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = rs.getObject(i + 1);
                }
                rows.add(row);
            }
            rs.close();
            ps.close();
            return rows;
        } finally {
            session.close();
            session = null;
        }
    }

    private List find(String hql, String id) throws Exception {
        begin();
        try {
            return session.createQuery(hql).setLong("id", Long.parseLong(id.trim())).list();
        } finally {
            session.close();
            session = null;
        }
    }
}
