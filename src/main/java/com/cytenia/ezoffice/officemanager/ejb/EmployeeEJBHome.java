/*
 * Remote EJB home whose create method returns an EmployeeEJB remote reference.
 */
package com.cytenia.ezoffice.officemanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EmployeeEJBHome extends EJBHome {

    public EmployeeEJB create() throws CreateException, RemoteException;
}
