/*
 * Remote home that creates KwEJB instances; create may throw CreateException or RemoteException.
 */
package com.cytenia.ezoffice.infosend.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface KwEJBHome extends EJBHome {
	public KwEJB create() throws CreateException, RemoteException;
}
