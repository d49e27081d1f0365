/*
 * Declares the remote client view of the work log session bean: saving or updating a log with an
 * optional project, deleting one or several logs together with their comments, marking a log
 * viewed, and loading one. Every call may fail with a Hibernate error or RemoteException, and each
 * write answers the string "true".
 */
package com.cytenia.ezoffice.workmanager.worklog.ejb;

import com.cytenia.ezoffice.workmanager.worklog.po.WorkLogPO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 * Remote view of the work log bean.
 */
public interface WorkLogEJB extends EJBObject {

    public String saveMyWorkLog(WorkLogPO workLog, String projectId) throws HibernateException, RemoteException;

    public String updateMyWorkLog(WorkLogPO workLog, String projectId) throws HibernateException, RemoteException;

    public String deleteMyWorkLog(Long workLogId) throws HibernateException, RemoteException;

    public String batchDeleteMyWorkLog(String ids) throws HibernateException, RemoteException;

    public String updateWorkLogIsViewed(Long workLogId) throws HibernateException, RemoteException;

    public WorkLogPO loadWorkLog(Long workLogId) throws HibernateException, RemoteException;
}
