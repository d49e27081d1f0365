/*
 * Remote home whose no-argument create() hands out a BooksSetupEJB reference.
 */
package com.cytenia.ezoffice.booksmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface BooksSetupEJBHome extends EJBHome {
    public BooksSetupEJB create() throws CreateException, RemoteException;
}
