/*
 * Declares the in-process view of the mail folder bean. It has the same methods and return types
 * as InnerMailFolderEJB but no RemoteException, so local callers handle only Exception. add,
 * update and delete return status strings, while the mail and settings methods return booleans or
 * a List.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.ejb;

import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailFolderPO;

import java.util.List;

public interface InnerMailFolderEJBLocal extends javax.ejb.EJBLocalObject {

  public String add(InnerMailFolderPO po) throws Exception;

  public String update(InnerMailFolderPO po) throws Exception;

  public String delete(InnerMailFolderPO po) throws Exception;

  public String delBatch(String checkboxIDS, Long userID) throws Exception;

  public boolean delReceive(String checkboxIDS) throws Exception;

  public boolean delQuiteReceive(String checkboxIDS) throws Exception;

  public boolean delAllReceive(String boxId, Long userId) throws Exception;

  public boolean saveMailUserset(String userId, String ModID,
                                 String mailneedrevert, String mailSign) throws Exception;

  public List getMailUserset(String userId) throws Exception;
}
