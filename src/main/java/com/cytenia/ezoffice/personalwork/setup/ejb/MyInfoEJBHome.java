/*
 * Remote home interface whose create method yields a MyInfoEJB bean, or throws CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MyInfoEJBHome  extends EJBHome{
	    MyInfoEJB create() throws CreateException, RemoteException;

}
