/*
 * Remote EJB view that mirrors the nine business methods of GzbzEJBBean; clients obtain it through
 * GzbzEJBHome.create().
 */
package com.cytenia.ezoffice.hrm.salary.ejb;

import com.cytenia.ezoffice.hrm.salary.po.GzbzPO;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

public interface GzbzEJB extends EJBObject {
    /**
     * save and modify return -2 instead of an id when a matching record already exists in the
     * domain.
     */
    Long save(GzbzPO gzbz) throws Exception, RemoteException;

    GzbzPO load(Long gzbzID) throws Exception, RemoteException;

    Long modify(GzbzPO gzbz) throws Exception, RemoteException;

    Boolean delete(Long gzbzID) throws Exception, RemoteException;

    /**
     * idStr is a comma-separated list of numeric ids.
     */
    Boolean batchDel(String idStr) throws Exception, RemoteException;

    Map getGzbzByUserId(String userId) throws Exception, RemoteException;

    Map getGzbzByUserIds(String[] userIds) throws Exception, RemoteException;

    List getGzxsList(String domainId) throws Exception, RemoteException;

    Map getGzbzByGzxs(String gzxs) throws Exception, RemoteException;
}
