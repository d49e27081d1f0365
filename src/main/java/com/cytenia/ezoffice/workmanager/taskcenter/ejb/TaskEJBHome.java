/*
 * Remote home interface whose create() returns a TaskEJB reference and may throw RemoteException.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface TaskEJBHome extends EJBHome{
	public TaskEJB create() throws CreateException, RemoteException;
}
