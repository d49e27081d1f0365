/*
 * A remote home interface. Its create() returns a RightEJB reference, or throws CreateException or
 * RemoteException.
 */
package com.cytenia.org.ejb.rightmanager;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface RightEJBHome extends EJBHome {
    RightEJB create() throws CreateException,RemoteException;
}
