/*
 * Remote contract for saving, loading, updating by id and deleting training and reward/punishment
 * records; every method may also fail with RemoteException across the remote call.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.TrainRecordPO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * 培训、奖惩EJB
 * 
 */
public interface TrainRecordEJB extends EJBObject {

	/**
	 * 保存
	 *
	 */
	public Boolean save(TrainRecordPO record) throws Exception,RemoteException;
	
	/**
	 * 加载
	 *
	 */
	public TrainRecordPO load(java.lang.Long id) throws Exception,RemoteException;
	
	/**
	 * 更新
	 *
	 */
	public Boolean update(TrainRecordPO record,java.lang.Long id) throws Exception,RemoteException;
	
	/**
	 * 删除
	 *
	 */
	public Boolean delete(String ids) throws Exception,RemoteException;
	/**
	 * Returns an untyped Map for the given ids string; its keys and values are decided by the bean
	 * implementation.
	 */
	public java.util.Map getConstraintRecords(String ids) throws Exception,RemoteException;
}
