/*
 * Local home that creates InnerMailFolderEJBLocal instances for in-process callers.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.ejb;

public interface InnerMailFolderEJBLocalHome extends javax.ejb.EJBLocalHome {
  public InnerMailFolderEJBLocal create() throws javax.ejb.CreateException;
}
