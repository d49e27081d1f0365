/*
 * Remote home whose no-argument create() gives clients a WorkReportEJB remote reference.
 */
package com.cytenia.ezoffice.workmanager.workreport.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * <p>Title: 工作报告EJB远程访问接口</p>
 */
public interface WorkReportEJBHome extends EJBHome {

    WorkReportEJB create() throws CreateException, RemoteException;
}
