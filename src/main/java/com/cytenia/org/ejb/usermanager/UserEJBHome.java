/*
 * A remote home interface. Its create() returns a UserEJB and declares CreateException and
 * RemoteException.
 */
package com.cytenia.org.ejb.usermanager;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UserEJBHome extends EJBHome {
    UserEJB create() throws CreateException,RemoteException;
}
