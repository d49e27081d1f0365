/*
 * Remote interface for the attendance operations that a client calls on the session bean. It
 * covers saving and querying duty records, paging the employees of an organization, managing user
 * state settings, and building per-user state statistics. Every method may throw
 * HibernateException or RemoteException.
 */
package com.cytenia.ezoffice.workmanager.persononduty.ejb;

import com.cytenia.ezoffice.workmanager.persononduty.po.OaUserstateSetPO;
import com.cytenia.ezoffice.workmanager.persononduty.po.PersonondutyPO;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
* 程序名称: 考勤记录表
* 功能描述: <p>考勤记录表</p>
*/

public interface PersonondutyEJB extends EJBObject {

    /**
     * Entries without an id are inserted; for entries with an id, only dutyStatus is copied onto
     * the stored record.
     */
    public Boolean save(List insertPersondutyVOList) throws HibernateException, RemoteException;
    public List getPersonondutyList(String empIds, Long domainId, String startDate, String endDate) throws HibernateException, RemoteException;
    /**
     * The result map holds "count" and a "list" page of [empId, empName] rows; pageNo counts from
     * 1.
     */
    public Map getEmployeeList(Long empId, Long orgId, Long domainId, Integer pageSize, Integer pageNo) throws HibernateException, RemoteException;
    public List getUserStateSetList(String domainId) throws HibernateException, RemoteException;
    public String saveStateSet(OaUserstateSetPO oaUserstateSetPO) throws HibernateException, RemoteException;
    public OaUserstateSetPO getStateSetById(String stateId) throws HibernateException, RemoteException;
    /**
     * The id string must end with one separator, and type "1" deletes every state setting.
     */
    public String deleteStateSetByIdStr(String stateId, String type) throws HibernateException, RemoteException;
    public String updateStateSet(String stateId, OaUserstateSetPO oaUserstateSetPO) throws HibernateException, RemoteException;
    /**
     * The result is keyed by employee id string, and each value ends with the per-state counts, an
     * "other" count and a total.
     */
    public Map getUserStateStatList(List userList, List userStateList, String domainId, String searchStartDate, String searchEndDate) throws HibernateException, RemoteException;
    public String getOrgManagerByOrgId(String orgId) throws HibernateException, RemoteException;
    
    public String saveUserStateSet(OaUserstateSetPO po) throws HibernateException, RemoteException;
    public OaUserstateSetPO loadUserStateSet(Long stateId) throws HibernateException, RemoteException;
    public String updateUserStateSet(OaUserstateSetPO po) throws HibernateException, RemoteException;
    public String deleteUserStateSet(Long stateId) throws HibernateException, RemoteException;
    public String batchDeleteUserStateSet(String stateIdStr) throws HibernateException, RemoteException;
    /**
     * Updates the same employee's record for that day if one exists; otherwise it inserts po.
     */
    public String saveOnduty(PersonondutyPO po) throws HibernateException,RemoteException;
}
