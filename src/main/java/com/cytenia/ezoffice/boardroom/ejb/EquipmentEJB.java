/*
 * Declares the remote calls on the equipment bean for three kinds of record: equipment types,
 * equipment items (sent with an equipmentSortId) and equipment applications (sent with an
 * equipmentId). It also declares an HQL list query, a duplicate-name check, a maintenance call and
 * a file import. Arguments and results cross the EJB remote layer as serialized copies, so changes
 * the bean makes to a passed PO never reach the caller's object.
 */
package com.cytenia.ezoffice.boardroom.ejb;

import com.cytenia.ezoffice.boardroom.po.EquipmentApplyPO;
import com.cytenia.ezoffice.boardroom.po.EquipmentPO;
import com.cytenia.ezoffice.boardroom.po.EquipmentTypePO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 * Remote business interface of EquipmentEJBBean (meeting equipment), obtained through
 * EquipmentEJBHome.create(): the bean's methods that EquipmentBD calls.
 */
public interface EquipmentEJB extends EJBObject {
	public List getListByHQL(String selectColumns, String selectTable, String whereClauseStr) throws HibernateException, RemoteException;
	public String deleteBatchEquipmentType(String sortIds) throws HibernateException, RemoteException;
	/**
	 * The two selectEquipmentType methods are overloaded by parameter type, so a bare null
	 * argument matches both and does not compile without a cast such as (Long) null.
	 */
	public EquipmentTypePO selectEquipmentType(Long EquipmentTypeId) throws HibernateException, RemoteException;
	public List selectEquipmentType(String domainId) throws HibernateException, RemoteException;
	public boolean addEquipment(EquipmentPO equipment, Long equipmentSortId) throws HibernateException, RemoteException;
	public boolean deleteBatchEquipment(String ids) throws HibernateException, RemoteException;
	public EquipmentPO selectEquipment(Long equipmentId) throws HibernateException, RemoteException;
	public boolean modiEquipment(EquipmentPO equipment, Long equipmentSortId) throws HibernateException, RemoteException;
	public Long addEquipmentApply(EquipmentApplyPO equipmentApply, Long equipmentId) throws HibernateException, RemoteException;
	public EquipmentApplyPO selectEquipmentApply(Long equipmentApplyId) throws HibernateException, RemoteException;
	public boolean modiEquipmentApply(EquipmentApplyPO equipmentApply) throws HibernateException, RemoteException;
	public boolean deleteEquipmentApply(Long equipmentApplyId) throws HibernateException, RemoteException;
	public boolean cancelEquipmentApply(Long equipmentApplyId, String status) throws HibernateException, RemoteException;
	public boolean restituteEquipmentApply(Long equipmentApplyId) throws HibernateException, RemoteException;
	public String maintenanceEquipment(String whereString) throws HibernateException, RemoteException;
	/**
	 * The Boolean wrapper is returned, so an if test on a null result throws NullPointerException.
	 */
	public Boolean isRepeatName(String entityName, String whereHql) throws HibernateException, RemoteException;
	public boolean addEquipmentType(EquipmentTypePO equipmentType) throws HibernateException, RemoteException;
	public boolean modiEquipmentType(EquipmentTypePO equipmentType) throws HibernateException, RemoteException;
	/**
	 * Declaring plain Exception, which already covers RemoteException, forces callers to catch or
	 * rethrow Exception itself.
	 */
	public String importData(String filePath, Long userId, Long orgId, String domainId) throws Exception, RemoteException;
}
