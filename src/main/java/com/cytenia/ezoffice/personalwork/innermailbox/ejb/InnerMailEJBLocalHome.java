/*
 * create() returns the InnerMailEJBLocal view, for in-process calls that carry no RemoteException.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.ejb;

/**
 * Local Home Interface for InnerMailEJB
 */

public interface InnerMailEJBLocalHome extends javax.ejb.EJBLocalHome {
    public InnerMailEJBLocal create() throws javax.ejb.CreateException;
}
