/*
 * Remote home for MsAccountBookEJB; create() can fail with CreateException or RemoteException.
 */
package com.cytenia.ezoffice.message.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MsAccountBookEJBHome extends EJBHome{
	MsAccountBookEJB create()throws CreateException,RemoteException;
}
