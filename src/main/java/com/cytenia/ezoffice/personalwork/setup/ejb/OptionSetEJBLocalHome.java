/*
 * Local home interface whose create() returns an OptionSetEJBLocal.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

public interface OptionSetEJBLocalHome extends javax.ejb.EJBLocalHome {
    public OptionSetEJBLocal create() throws javax.ejb.CreateException;
}
