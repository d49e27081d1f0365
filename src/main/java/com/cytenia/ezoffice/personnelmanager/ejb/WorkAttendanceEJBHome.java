/*
 * Remote home whose create returns a WorkAttendanceEJB or fails with CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

/**
 * 考勤信息－EJBHome服务器端接口
 */
public interface WorkAttendanceEJBHome extends javax.ejb.EJBHome {
	public com.cytenia.ezoffice.personnelmanager.ejb.WorkAttendanceEJB create()
			throws javax.ejb.CreateException, java.rmi.RemoteException;

}
