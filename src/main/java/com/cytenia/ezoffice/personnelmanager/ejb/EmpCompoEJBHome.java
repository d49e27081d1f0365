package com.cytenia.ezoffice.personnelmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home whose create() returns EmpCompoEJB references for remote callers.
 */
public interface EmpCompoEJBHome extends EJBHome {
	public EmpCompoEJB create() throws CreateException, RemoteException;

}
