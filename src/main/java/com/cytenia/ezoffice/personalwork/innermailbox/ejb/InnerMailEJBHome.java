/*
 * Remote home through which clients obtain an InnerMailEJB by calling create().
 */
package com.cytenia.ezoffice.personalwork.innermailbox.ejb;

public interface InnerMailEJBHome extends javax.ejb.EJBHome {

    public InnerMailEJB create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
