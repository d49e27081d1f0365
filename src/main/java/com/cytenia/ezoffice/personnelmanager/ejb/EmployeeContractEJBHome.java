/*
 * Remote home interface whose create returns an EmployeeContractEJB stub and may throw
 * CreateException or RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EmployeeContractEJBHome extends EJBHome {

    public EmployeeContractEJB create() throws CreateException, RemoteException;

}
