/*
 * Remote home from which clients create InnerMailFolderEJB instances over RMI.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.ejb;

public interface InnerMailFolderEJBHome extends javax.ejb.EJBHome {
    public InnerMailFolderEJB create() throws javax.ejb.CreateException,
            java.rmi.RemoteException;
}
