/*
 * Remote home whose create hands out the TransDocumentEJB interface. It throws RemoteException on
 * transport failure and CreateException if the bean cannot be created.
 */
package com.cytenia.govezoffice.govtransition.document.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * <p>Description: Home接口</p>
 */


public interface TransDocumentEJBHome extends EJBHome {
    TransDocumentEJB create() throws CreateException, RemoteException;
}
