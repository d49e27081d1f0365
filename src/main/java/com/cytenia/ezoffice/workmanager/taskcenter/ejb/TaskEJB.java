/*
 * Declares the remote EJB interface for selectAllPrincipalTask. Callers must handle
 * HibernateException as well as RemoteException.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.ejb;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 * Remote view of the task-centre bean.
 */
public interface TaskEJB extends EJBObject {

    public List selectAllPrincipalTask(Long userId, Long domainId, String keyValue, String taskType)
            throws HibernateException, RemoteException;
}
