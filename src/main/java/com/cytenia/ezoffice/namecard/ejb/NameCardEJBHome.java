/*
 * Remote EJB home whose create() returns a NameCardEJB reference that remote clients use for
 * name-card calls.
 */
package com.cytenia.ezoffice.namecard.ejb;

public interface NameCardEJBHome extends javax.ejb.EJBHome
{
    public NameCardEJB create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
