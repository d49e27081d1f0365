/*
 * Remote home interface whose create returns an EmployeeTrainhistoryEJB stub and may throw
 * CreateException or RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EmployeeTrainhistoryEJBHome extends EJBHome {

    public EmployeeTrainhistoryEJB create() throws CreateException, RemoteException;

}
