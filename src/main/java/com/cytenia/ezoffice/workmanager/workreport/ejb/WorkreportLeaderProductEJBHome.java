/*
 * Remote home whose create returns a WorkreportLeaderProductEJB, throwing CreateException or
 * RemoteException on failure.
 */
package com.cytenia.ezoffice.workmanager.workreport.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface WorkreportLeaderProductEJBHome extends EJBHome{
    
    public WorkreportLeaderProductEJB create() throws CreateException, RemoteException;
}
