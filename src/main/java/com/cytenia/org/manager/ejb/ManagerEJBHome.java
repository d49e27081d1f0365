/*
 * Remote home interface whose create method hands out ManagerEJB remote references.
 */
package com.cytenia.org.manager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ManagerEJBHome

    extends EJBHome

{

    public ManagerEJB create() throws CreateException, RemoteException;

}
