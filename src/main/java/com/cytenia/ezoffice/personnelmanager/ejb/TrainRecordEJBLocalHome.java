/*
 * Local home whose create returns a TrainRecordEJBLocal or throws CreateException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

/**
 * 培训、奖惩－EJBHome客户端接口
 */
public interface TrainRecordEJBLocalHome extends javax.ejb.EJBLocalHome {
	public com.cytenia.ezoffice.personnelmanager.ejb.TrainRecordEJBLocal create()
			throws javax.ejb.CreateException;
}
