/*
 * Remote home interface; clients call create() on it to get an AddressEJB.
 */
package com.cytenia.ezoffice.personalwork.netaddress.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AddressEJBHome extends EJBHome {
	public AddressEJB create() throws CreateException, RemoteException;
}
