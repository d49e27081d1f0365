/*
 * Declares the same six work log operations as the remote view, for callers in the same container,
 * so they throw only HibernateException; WorkLogEJBBean supplies them, and each write answers
 * "true".
 */
package com.cytenia.ezoffice.workmanager.worklog.ejb;

import com.cytenia.ezoffice.workmanager.worklog.po.WorkLogPO;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

/**
 * Local view of the work log bean.
 */
public interface WorkLogEJBLocal extends EJBLocalObject {

    public String saveMyWorkLog(WorkLogPO workLog, String projectId) throws HibernateException;

    public String updateMyWorkLog(WorkLogPO workLog, String projectId) throws HibernateException;

    public String deleteMyWorkLog(Long workLogId) throws HibernateException;

    public String batchDeleteMyWorkLog(String ids) throws HibernateException;

    public String updateWorkLogIsViewed(Long workLogId) throws HibernateException;

    public WorkLogPO loadWorkLog(Long workLogId) throws HibernateException;
}
