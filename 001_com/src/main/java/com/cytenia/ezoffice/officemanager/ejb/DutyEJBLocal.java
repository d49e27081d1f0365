package com.cytenia.ezoffice.officemanager.ejb;

import com.cytenia.ezoffice.officemanager.po.DutyPO;

import javax.ejb.EJBLocalObject;

/**
 * Local view with the same methods as DutyEJB, without RemoteException.
 */
public interface DutyEJBLocal extends EJBLocalObject {

    public Integer add(DutyPO dutyPO) throws Exception;

    public Boolean del(String[] id) throws Exception;
}
