/*
 * Remote home whose create hands out AreaEJB stubs to clients.
 */
package com.cytenia.ezoffice.customForm.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AreaEJBHome extends EJBHome
{
	public AreaEJB create() throws CreateException, RemoteException;
}
