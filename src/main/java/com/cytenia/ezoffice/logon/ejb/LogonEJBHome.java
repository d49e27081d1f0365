/*
 * Remote home interface whose create method returns a LogonEJB reference for performing logon
 * checks.
 */
package com.cytenia.ezoffice.logon.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface LogonEJBHome extends EJBHome {

	public LogonEJB create() throws CreateException, RemoteException;

}
