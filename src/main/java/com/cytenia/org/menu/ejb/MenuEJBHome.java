/*
 * Remote home interface whose create method hands out MenuEJB remote references.
 */
package com.cytenia.org.menu.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MenuEJBHome

    extends EJBHome

{

    public MenuEJB create() throws CreateException, RemoteException;

}
