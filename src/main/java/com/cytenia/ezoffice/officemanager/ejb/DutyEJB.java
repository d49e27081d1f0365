/*
 * Declares the remote business methods that a client calls through the EJB container: add, del,
 * update, getSingle and list calls over DutyPO records, and save, update, delete and list calls
 * over StationPO records from the personnel package. Every method declares both Exception and
 * RemoteException.
 */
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
    public Integer update(DutyPO dutyPO) throws Exception, RemoteException;
    public DutyPO getSingle(Long id) throws Exception, RemoteException;
    public java.util.List getList(String domainId) throws Exception, RemoteException;
    public java.util.List getListWithScope(String userId, String orgIds, String domainId) throws Exception, RemoteException;
    public Boolean saveStation(com.cytenia.ezoffice.personnelmanager.po.StationPO station) throws Exception, RemoteException;
    public Boolean updateStation(com.cytenia.ezoffice.personnelmanager.po.StationPO station) throws Exception, RemoteException;
    /**
     * Unlike del, which takes an array, this method receives its ids as one String.
     */
    public Boolean deleteStation(String ids) throws Exception, RemoteException;
    public java.util.List getStationList(String domainId) throws Exception, RemoteException;
}
