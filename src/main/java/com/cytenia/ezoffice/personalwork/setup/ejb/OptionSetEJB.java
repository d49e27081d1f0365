/*
 * Remote interface that loads an OptionSetPO by a String key and updates it; update also takes a
 * personId and returns a String.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import com.cytenia.ezoffice.personalwork.setup.po.OptionSetPO;

public interface OptionSetEJB extends javax.ejb.EJBObject {
    public OptionSetPO load(String key) throws java.lang.Exception, java.rmi.RemoteException;
    public String update(OptionSetPO optionSetPO, String personId) throws java.lang.Exception, java.rmi.RemoteException;
}
