/*
 * Remote business interface for post titles. It lists them using a sort key, adds one from a
 * PostTitlePO and deletes them by an array of ids, and each call can also throw RemoteException.
 */
package com.cytenia.ezoffice.officemanager.ejb;

import com.cytenia.ezoffice.officemanager.po.PostTitlePO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface PostTitleEJB extends EJBObject {

    public List getPostTitle(String sortBy) throws Exception, RemoteException;

    public Integer add(PostTitlePO postTitlePO) throws Exception,
            RemoteException;

    public Boolean del(String[] id) throws Exception, RemoteException;
}
