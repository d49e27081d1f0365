/*
 * Remote home whose create hands out EltEJB stubs to clients.
 */
package com.cytenia.ezoffice.customForm.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EltEJBHome extends EJBHome
{
	public EltEJB create() throws CreateException, RemoteException;
}
