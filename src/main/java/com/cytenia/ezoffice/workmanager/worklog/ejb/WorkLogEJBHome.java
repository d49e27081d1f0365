/*
 * Home interface of the work log EJB, whose create method gives clients a WorkLogEJB instance.
 */
package com.cytenia.ezoffice.workmanager.worklog.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface WorkLogEJBHome extends EJBHome{
    
    public WorkLogEJB create() throws CreateException, RemoteException;
}
