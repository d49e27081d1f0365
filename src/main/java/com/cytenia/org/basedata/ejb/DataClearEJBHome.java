/*
 * Remote home through which clients obtain a DataClearEJB; create throws CreateException when the
 * container cannot supply one.
 */
package com.cytenia.org.basedata.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DataClearEJBHome extends EJBHome {
	public DataClearEJB create() throws CreateException, RemoteException;
}
