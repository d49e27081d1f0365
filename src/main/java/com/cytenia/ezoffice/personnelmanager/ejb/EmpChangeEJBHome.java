/*
 * Remote home that creates EmpChangeEJB references, declaring CreateException and RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EmpChangeEJBHome extends EJBHome {

	public EmpChangeEJB create() throws CreateException, RemoteException;
}
