/*
 * Remote home interface whose create yields a SystemNumberEJB reference; SystemNumberBD passes
 * this class to the proxy.
 */
package com.cytenia.org.systemnumber.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SystemNumberEJBHome extends EJBHome {
	SystemNumberEJB create() throws CreateException, RemoteException;
}
