/*
 * Remote home; create() returns a PersonTypeEJB or throws CreateException or RemoteException.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PersonTypeEJBHome extends EJBHome {

	public PersonTypeEJB create() throws CreateException, RemoteException;
}
