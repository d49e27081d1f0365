/*
 * Remote EJB home whose create method returns a DutyEJB remote reference.
 */
package com.cytenia.ezoffice.officemanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DutyEJBHome extends EJBHome {

    public DutyEJB create() throws CreateException, RemoteException;
}
