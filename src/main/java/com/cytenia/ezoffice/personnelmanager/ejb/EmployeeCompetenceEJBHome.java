package com.cytenia.ezoffice.personnelmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home whose create() returns EmployeeCompetenceEJB references, declaring CreateException
 * and RemoteException.
 */
public interface EmployeeCompetenceEJBHome extends EJBHome {
	public EmployeeCompetenceEJB create() throws CreateException, RemoteException;
}
