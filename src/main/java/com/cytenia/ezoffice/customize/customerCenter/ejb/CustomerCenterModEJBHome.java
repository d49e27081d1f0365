/*
 * Remote EJB home whose create() returns the remote CustomerCenterModEJB; CustomerCenterBD passes
 * this class to its proxy.
 */
package com.cytenia.ezoffice.customize.customerCenter.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CustomerCenterModEJBHome extends EJBHome {
    public CustomerCenterModEJB create() throws CreateException,
                                                      RemoteException;
}
