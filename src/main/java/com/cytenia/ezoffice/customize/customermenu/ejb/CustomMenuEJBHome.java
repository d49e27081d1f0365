/*
 * Remote home interface; create() returns a CustomMenuEJB bean, or fails with CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.customize.customermenu.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CustomMenuEJBHome extends EJBHome {
	public CustomMenuEJB create() throws CreateException, RemoteException;
}
