/*
 * Remote home through which clients obtain a UnitSetEJB; create throws CreateException on failure.
 */
package com.cytenia.org.basedata.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UnitSetEJBHome extends EJBHome {
	public UnitSetEJB create() throws CreateException,RemoteException;
}
