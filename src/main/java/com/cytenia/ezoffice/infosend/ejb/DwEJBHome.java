/*
 * Home interface whose create() returns the DwEJB remote session interface.
 */
package com.cytenia.ezoffice.infosend.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DwEJBHome extends EJBHome {

	DwEJB create() throws CreateException, RemoteException;

}
