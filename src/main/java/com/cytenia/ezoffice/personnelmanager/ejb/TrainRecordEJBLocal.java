/*
 * Local-view twin of TrainRecordEJB with the same record operations for callers in the same JVM,
 * so no method declares RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.TrainRecordPO;

import javax.ejb.EJBLocalObject;

/**
 * 培训、奖惩EJB
 * 
 */
public interface TrainRecordEJBLocal extends EJBLocalObject {

	/**
	 * 保存
	 *
	 */
	public Boolean save(TrainRecordPO record) throws Exception;
	
	/**
	 * 加载
	 *
	 */
	public TrainRecordPO load(java.lang.Long id) throws Exception;
	
	/**
	 * 更新
	 *
	 */
	public Boolean update(TrainRecordPO record,java.lang.Long id) throws Exception;
	
	/**
	 * 删除
	 *
	 */
	public Boolean delete(String ids) throws Exception;
	/**
	 * Same untyped Map result as the remote getConstraintRecords.
	 */
	public java.util.Map getConstraintRecords(String ids) throws Exception;
}
