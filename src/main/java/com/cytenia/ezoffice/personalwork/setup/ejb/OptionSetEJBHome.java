/*
 * Remote home interface whose create() returns an OptionSetEJB reference.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

public interface OptionSetEJBHome extends javax.ejb.EJBHome {
    public OptionSetEJB create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
