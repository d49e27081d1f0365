/*
 * Local home whose create() returns a BooksSetupEJBLocal without remote exceptions.
 */
package com.cytenia.ezoffice.booksmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface BooksSetupEJBLocalHome extends EJBLocalHome {
    BooksSetupEJBLocal create() throws CreateException;
}
