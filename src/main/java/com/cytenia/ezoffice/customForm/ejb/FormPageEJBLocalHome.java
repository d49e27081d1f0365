/*
 * Local home whose create() returns the FormPageEJBLocal view.
 */
package com.cytenia.ezoffice.customForm.ejb;

public interface FormPageEJBLocalHome extends javax.ejb.EJBLocalHome
{
  public com.cytenia.ezoffice.customForm.ejb.FormPageEJBLocal create() throws
      javax.ejb.CreateException;
}
