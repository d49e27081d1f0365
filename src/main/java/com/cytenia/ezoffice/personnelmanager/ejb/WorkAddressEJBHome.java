/*
 * Remote home whose no-argument create returns a WorkAddressEJB or fails with CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

/**
 * 工作信息－EJBHome服务器端接口
 */
public interface WorkAddressEJBHome extends javax.ejb.EJBHome {
	public com.cytenia.ezoffice.personnelmanager.ejb.WorkAddressEJB create()
			throws javax.ejb.CreateException, java.rmi.RemoteException;

}
