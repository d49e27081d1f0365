package com.cytenia.ezoffice.officemanager.ejb;

import com.cytenia.ezoffice.officemanager.po.DutyPO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote view of the duty bean; del takes several ids in one call.
 */
public interface DutyEJB extends EJBObject {

    public Integer add(DutyPO dutyPO) throws Exception, RemoteException;

    public Boolean del(String[] id) throws Exception, RemoteException;
}
