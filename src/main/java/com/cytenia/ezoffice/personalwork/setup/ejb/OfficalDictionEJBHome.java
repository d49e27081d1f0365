/*
 * Remote home interface whose create() returns a new OfficalDictionEJB reference.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

public interface OfficalDictionEJBHome extends javax.ejb.EJBHome {
    public OfficalDictionEJB create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
