/*
 * Remote home interface whose create returns an EmployeeEdustoryEJB stub and may throw
 * RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EmployeeEdustoryEJBHome extends EJBHome {

    public EmployeeEdustoryEJB create() throws CreateException, RemoteException;

}
