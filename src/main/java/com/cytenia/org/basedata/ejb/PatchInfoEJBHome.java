/*
 * Remote home through which clients obtain a PatchInfoEJB; create throws CreateException on
 * failure.
 */
package com.cytenia.org.basedata.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PatchInfoEJBHome extends EJBHome {
	public PatchInfoEJB create() throws CreateException,RemoteException;
}
