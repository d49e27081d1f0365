/*
 * A remote home interface. Its create() returns a RoleEJB and declares CreateException and
 * RemoteException.
 */
package com.cytenia.org.ejb.rolemanager;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface RoleEJBHome extends EJBHome {
    RoleEJB create() throws CreateException,RemoteException;
}
