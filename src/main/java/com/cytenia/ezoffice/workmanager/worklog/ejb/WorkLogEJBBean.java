/*
 * Implements the work log operations on Hibernate. Each public method opens the inherited session
 * with begin(), does its work, flushes, and closes that session in finally, so no session outlives
 * a call. Writes return the string "true" and report failure only by throwing. Saving and updating
 * share setProject, which links a ProjectPO by its numeric id. Deleting one log reuses the batch
 * path, which removes comments before logs.
 */
package com.cytenia.ezoffice.workmanager.worklog.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.projectmanager.po.ProjectPO;
import com.cytenia.ezoffice.workmanager.worklog.po.WorkLogPO;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

/**
 * 工作日志 EJB
 */
public class WorkLogEJBBean extends HibernateBase implements SessionBean {

    private static final long serialVersionUID = 1L;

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
     * 保存日志；projectId 非空时关联项目
     */
    public String saveMyWorkLog(WorkLogPO workLog, String projectId) throws HibernateException {
        try {
            begin();
            // Links the project before save so the insert carries it; a null or empty projectId
            // saves the log without one.
            setProject(workLog, projectId);
            session.save(workLog);
            session.flush();
            return "true";
        } finally {
            session.close();
        }
    }

    /**
     * 更新日志：只改表单带来的内容，作者与写入时间不变
     */
    public String updateMyWorkLog(WorkLogPO workLog, String projectId) throws HibernateException {
        try {
            begin();
            // The loaded object belongs to this session, so flush writes the setter calls below
            // without an explicit update call.
            WorkLogPO po = (WorkLogPO) session.load(WorkLogPO.class, workLog.getLogId());
            // Only logDate and manHour keep their stored value when the form leaves them null;
            // every other copied field is overwritten, even with null.
            if (workLog.getLogDate() != null) {
                po.setLogDate(workLog.getLogDate());
            }
            if (workLog.getManHour() != null) {
                po.setManHour(workLog.getManHour());
            }
            po.setLogType(workLog.getLogType());
            po.setStartPeriod(workLog.getStartPeriod());
            po.setEndPeriod(workLog.getEndPeriod());
            po.setLogContent(workLog.getLogContent());
            po.setLogRemark(workLog.getLogRemark());
            po.setLogResult(workLog.getLogResult());
            po.setWeather(workLog.getWeather());
            po.setProjectName(workLog.getProjectName());
            po.setProjectCode(workLog.getProjectCode());
            po.setProjectTaskId(workLog.getProjectTaskId());
            // Clearing first means an empty projectId detaches the log from its project, while a
            // non-empty one replaces it.
            po.setProject(null);
            setProject(po, projectId);
            session.flush();
            return "true";
        } finally {
            session.close();
        }
    }

    private void setProject(WorkLogPO po, String projectId) throws HibernateException {
        // A non-numeric projectId throws NumberFormatException, and the call ends before flush.
        if (projectId != null && !"".equals(projectId)) {
            po.setProject((ProjectPO) session.load(ProjectPO.class, Long.valueOf(projectId)));
        }
    }

    /**
     * 删除日志及其点评
     */
    public String deleteMyWorkLog(Long workLogId) throws HibernateException {
        // A null workLogId throws NullPointerException here; otherwise the batch path receives a
        // one-id string such as "42".
        return batchDeleteMyWorkLog(workLogId.toString());
    }

    /**
     * 批量删除日志及其点评，ids 以逗号分隔
     */
    public String batchDeleteMyWorkLog(String ids) throws HibernateException {
        try {
            begin();
            String[] arr = ids.split(",");
            for (int i = 0; i < arr.length; i++) {
                // Blank pieces are skipped, so "12,,15" deletes logs 12 and 15; a piece that is
                // not a number throws, and the loop stops before flush.
                if (arr[i].trim().length() == 0) {
                    continue;
                }
                Long id = Long.valueOf(arr[i].trim());
                // Comments go first because they refer to the log through their worklog property.
                session.delete("from com.cytenia.ezoffice.workmanager.worklog.po.WorkLogCommentPO po where po.worklog.logId=?",
                        id, Hibernate.LONG);
                session.delete("from com.cytenia.ezoffice.workmanager.worklog.po.WorkLogPO po where po.logId=?",
                        id, Hibernate.LONG);
            }
            session.flush();
            return "true";
        } finally {
            session.close();
        }
    }

    /**
     * 标记日志为已阅
     */
    public String updateWorkLogIsViewed(Long workLogId) throws HibernateException {
        try {
            begin();
            WorkLogPO po = (WorkLogPO) session.load(WorkLogPO.class, workLogId);
            po.setHadread("1");
            session.flush();
            return "true";
        } finally {
            session.close();
        }
    }

    public WorkLogPO loadWorkLog(Long workLogId) throws HibernateException {
        try {
            begin();
            WorkLogPO po = (WorkLogPO) session.load(WorkLogPO.class, workLogId);
            // Reading the project through the loaded log and initializing it makes both available
            // to the caller after the session closes below.
            Hibernate.initialize(po.getProject());
            return po;
        } finally {
            session.close();
        }
    }
}
