/*
 * Remote home whose create() gives clients an ActivityEJB reference, failing with CreateException
 * or RemoteException.
 */
package com.cytenia.ezoffice.workflow.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ActivityEJBHome extends EJBHome
{
	public ActivityEJB create() throws CreateException, RemoteException;
}
