/*
 * Remote home whose create returns a WorkReportProductEJB stub, reporting failure as
 * CreateException or RemoteException.
 */
package com.cytenia.ezoffice.workmanager.workreport.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface WorkReportProductEJBHome extends EJBHome {
    
    public WorkReportProductEJB create() throws CreateException, RemoteException;
}
