/*
 * A remote home interface. Its create() returns a SecurityManagerEJB, which itself declares no
 * methods.
 */
package com.cytenia.org.ejb.securitymanager;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SecurityManagerEJBHome extends EJBHome {
    SecurityManagerEJB create() throws CreateException,RemoteException;
}
