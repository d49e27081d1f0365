/*
 * Remote home interface. Its create() hands out a CheckworkEJB stub, or throws CreateException
 * when the container cannot create one.
 */
package com.cytenia.hospital.checkwork.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CheckworkEJBHome extends EJBHome{
	CheckworkEJB create() throws RemoteException, CreateException;
}
