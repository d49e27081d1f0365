/*
 * Remote home of the submission bean; create() returns a remote SyxxEJB handle.
 */
package com.cytenia.ezoffice.infosend.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SyxxEJBHome extends EJBHome {
	public SyxxEJB create() throws CreateException, RemoteException;
}
