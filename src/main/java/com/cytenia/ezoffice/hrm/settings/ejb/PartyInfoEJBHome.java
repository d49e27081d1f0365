/*
 * Remote home; create() returns a PartyInfoEJB or throws CreateException or RemoteException.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PartyInfoEJBHome extends EJBHome {
	
	public PartyInfoEJB create() throws CreateException, RemoteException;
}
