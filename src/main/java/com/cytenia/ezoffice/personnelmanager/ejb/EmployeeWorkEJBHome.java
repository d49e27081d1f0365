/*
 * Remote home interface whose create returns an EmployeeWorkEJB stub and may throw
 * RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EmployeeWorkEJBHome extends EJBHome {

    public EmployeeWorkEJB create() throws CreateException, RemoteException;

}
