/*
 * Local counterpart of PostTitleEJB with the same three methods, which declare Exception but not
 * RemoteException.
 */
package com.cytenia.ezoffice.officemanager.ejb;

import com.cytenia.ezoffice.officemanager.po.PostTitlePO;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface PostTitleEJBLocal extends EJBLocalObject {

    public List getPostTitle(String sortBy) throws Exception;

    public Integer add(PostTitlePO postTitlePO) throws Exception;

    public Boolean del(String[] id) throws Exception;
}
