/*
 * Remote EJB view mirroring GzdjEJBBean's six business methods; save and modify return -2 for a
 * gwjb already used in the domain, and batchDel takes comma-separated ids.
 */
package com.cytenia.ezoffice.hrm.salary.ejb;

import com.cytenia.ezoffice.hrm.salary.po.GzdjPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface GzdjEJB extends EJBObject {
    Long save(GzdjPO gzdj) throws Exception, RemoteException;

    GzdjPO load(Long gzdjID) throws Exception, RemoteException;

    Long modify(GzdjPO gzdj) throws Exception, RemoteException;

    Boolean delete(Long gzdjID) throws Exception, RemoteException;

    Boolean batchDel(String idStr) throws Exception, RemoteException;

    List getGwjbList(Long domainId) throws Exception, RemoteException;
}
