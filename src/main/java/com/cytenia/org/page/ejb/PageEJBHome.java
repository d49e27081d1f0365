/*
 * Remote home interface whose create method hands out PageEJB remote references.
 */
package com.cytenia.org.page.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PageEJBHome

    extends EJBHome

{

    public PageEJB create() throws CreateException, RemoteException;

}
