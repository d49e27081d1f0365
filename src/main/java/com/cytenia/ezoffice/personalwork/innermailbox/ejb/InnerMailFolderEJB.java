/*
 * Declares the remote view of the mail folder bean implemented by InnerMailFolderEJBBean. The
 * folder add, update and delete methods return status strings such as "exist" or "success". The
 * mail-removal and user-settings methods return booleans or a List. Every method also declares
 * RemoteException, as remote EJB interfaces require.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.ejb;

import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailFolderPO;

import java.util.List;

public interface InnerMailFolderEJB extends javax.ejb.EJBObject {

    public String add(InnerMailFolderPO po) throws Exception, java.rmi.RemoteException;

    public String update(InnerMailFolderPO po) throws Exception, java.rmi.RemoteException;

    public String delete(InnerMailFolderPO po) throws Exception, java.rmi.RemoteException;

    public String delBatch(String checkboxIDS, Long userID) throws Exception, java.rmi.RemoteException;

    public boolean delReceive(String checkboxIDS) throws Exception, java.rmi.RemoteException;

    public boolean delQuiteReceive(String checkboxIDS) throws Exception, java.rmi.RemoteException;

    public boolean delAllReceive(String boxId, Long userId) throws Exception, java.rmi.RemoteException;

    public boolean saveMailUserset(String userId, String ModID, String mailneedrevert, String mailSign) throws Exception, java.rmi.RemoteException;

    public List getMailUserset(String userId) throws Exception, java.rmi.RemoteException;

}
