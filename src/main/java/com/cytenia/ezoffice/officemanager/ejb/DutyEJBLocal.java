/*
 * Declares the in-process view of the duty bean for callers in the same container; as an
 * EJBLocalObject, its calls pass arguments by reference instead of serializing them, so objects
 * passed in are shared with the bean, not copied.
 */
package com.cytenia.ezoffice.officemanager.ejb;

import com.cytenia.ezoffice.officemanager.po.DutyPO;

import javax.ejb.EJBLocalObject;

/**
 * Local view with the same methods as DutyEJB, without RemoteException.
 */
public interface DutyEJBLocal extends EJBLocalObject {

    public Integer add(DutyPO dutyPO) throws Exception;

    public Boolean del(String[] id) throws Exception;
    public Integer update(DutyPO dutyPO) throws Exception;
    public DutyPO getSingle(Long id) throws Exception;
    public java.util.List getList(String domainId) throws Exception;
    /**
     * The list queries take domainId as a String, while getSingle looks up a duty by a Long id.
     */
    public java.util.List getListWithScope(String userId, String orgIds, String domainId) throws Exception;
    public Boolean saveStation(com.cytenia.ezoffice.personnelmanager.po.StationPO station) throws Exception;
    public Boolean updateStation(com.cytenia.ezoffice.personnelmanager.po.StationPO station) throws Exception;
    public Boolean deleteStation(String ids) throws Exception;
    public java.util.List getStationList(String domainId) throws Exception;
}
