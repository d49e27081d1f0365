/*
 * Remote view of the adage bean: add creates or edits an entry, del removes every entry, and load
 * returns the first entry with a permission flag.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

import com.cytenia.ezoffice.subsidiarywork.po.AdagePO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface AdageEJB extends EJBObject {
    public void add(AdagePO po, String id, String userId, String orgId,String gnomeContent) throws
            Exception, RemoteException;

    public void del() throws Exception,
            RemoteException;

    public Object[] load(String orgId, String userId) throws Exception,
            RemoteException;
}
