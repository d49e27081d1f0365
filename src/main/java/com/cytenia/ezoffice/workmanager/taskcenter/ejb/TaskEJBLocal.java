/*
 * Declares one local-EJB call, selectAllPrincipalTask, which takes user, domain, key value and
 * task type and returns a raw List or throws HibernateException.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.ejb;

import java.util.List;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

/**
 * Local view of the task-centre bean.
 */
public interface TaskEJBLocal extends EJBLocalObject {

    public List selectAllPrincipalTask(Long userId, Long domainId, String keyValue, String taskType)
            throws HibernateException;
}
