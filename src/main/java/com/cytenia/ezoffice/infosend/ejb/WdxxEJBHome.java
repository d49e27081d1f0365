/*
 * Remote home: create() returns a WdxxEJB handle for the document bean.
 */
package com.cytenia.ezoffice.infosend.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface WdxxEJBHome extends EJBHome {
	public WdxxEJB create() throws CreateException, RemoteException;
}
