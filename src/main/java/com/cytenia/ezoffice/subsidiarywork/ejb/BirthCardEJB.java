/*
 * Remote business interface for birthday wish records: delBatch takes an ids string, delAll a user
 * id, add stores a BirthdayWishPO with its user and org, load fetches one by id, and update sets
 * its fields by id.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

import com.cytenia.ezoffice.subsidiarywork.po.BirthdayWishPO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface BirthCardEJB extends EJBObject {
    public void delBatch(String ids) throws Exception, RemoteException;

    public void delAll(String userId) throws Exception, RemoteException;

    public void add(BirthdayWishPO po, String userId, String orgId) throws
            Exception, RemoteException;

    public BirthdayWishPO load(String id) throws Exception,
            RemoteException;

    public void update(String id, String title, String content, String salutatory,
                String creater, String userId, String orgId) throws Exception,
            RemoteException;
}
