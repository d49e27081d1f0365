/*
 * Remote home whose create returns a JfbzEJB, throwing CreateException or RemoteException.
 */
package com.cytenia.ezoffice.infosend.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface JfbzEJBHome extends EJBHome {
	public JfbzEJB create() throws CreateException, RemoteException;
}
