/*
 * Remote EJB home: create() returns a NewInformationEJB and can throw CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.information.infomanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface NewInformationEJBHome extends EJBHome {

	public NewInformationEJB create() throws CreateException, RemoteException;
	
}
