/*
 * Local home whose create returns a WorkAttendanceEJBLocal or throws CreateException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

/**
 * 考勤信息－EJBHome客户端接口
 */
public interface WorkAttendanceEJBLocalHome extends javax.ejb.EJBLocalHome {
	public com.cytenia.ezoffice.personnelmanager.ejb.WorkAttendanceEJBLocal create()
			throws javax.ejb.CreateException;
}
