/*
 * Local home interface whose create returns an in-process ManagerEJBLocal, with no
 * RemoteException.
 */
package com.cytenia.org.manager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ManagerEJBLocalHome

    extends EJBLocalHome

{

    public ManagerEJBLocal create() throws CreateException;

}
