/*
 * Remote home whose create() gives clients a ProcessEJB reference, failing with CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.workflow.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ProcessEJBHome extends EJBHome
{
	public ProcessEJB create() throws CreateException, RemoteException;
}
