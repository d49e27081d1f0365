/*
 * Local home for same-JVM callers; its create() returns WorkReportEJBLocal and declares no
 * RemoteException.
 */
package com.cytenia.ezoffice.workmanager.workreport.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * <p>Title: 工作报告EJB本地访问接口</p>
 */

public interface WorkReportEJBLocalHome extends EJBLocalHome {
    WorkReportEJBLocal create() throws CreateException;
}
