/*
 * Remote home whose no-argument create returns a TrainRecordEJB, failing with CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

/**
 * 培训、奖惩－EJBHome服务器端接口
 */
public interface TrainRecordEJBHome extends javax.ejb.EJBHome {
	public com.cytenia.ezoffice.personnelmanager.ejb.TrainRecordEJB create()
			throws javax.ejb.CreateException, java.rmi.RemoteException;

}
