/*
 * Remote home that creates EmpInhabitancyEJB references, failing with CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EmpInhabitancyEJBHome extends EJBHome {
	public EmpInhabitancyEJB create() throws CreateException, RemoteException;
}
