/*
 * Remote home whose create() returns the FormPageEJB remote view.
 */
package com.cytenia.ezoffice.customForm.ejb;

public interface FormPageEJBHome extends javax.ejb.EJBHome
{
  public com.cytenia.ezoffice.customForm.ejb.FormPageEJB create() throws
      javax.ejb.CreateException,
      java.rmi.RemoteException;
}
