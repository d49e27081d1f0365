/*
 * Local EJB home whose create() returns a NameCardEJBLocal reference for callers in the same JVM.
 */
package com.cytenia.ezoffice.namecard.ejb;

public interface NameCardEJBLocalHome extends javax.ejb.EJBLocalHome
{
    public NameCardEJBLocal create() throws javax.ejb.CreateException;
}
