/*
 * Remote business interface for employee attendance records, reached through
 * EmpAttendanceEJBHome.create(). Every call crosses RMI, so each method also declares
 * RemoteException; write operations report their outcome as a Boolean.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.EmpAttendancePO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

public interface EmpAttendanceEJB extends EJBObject {

	public Boolean save(EmpAttendancePO po) throws HibernateException,
	RemoteException;

	public EmpAttendancePO load(Long id) throws HibernateException,
	RemoteException;

	public Boolean modify(EmpAttendancePO po) throws HibernateException,
	RemoteException;

	public Boolean delete(Long id) throws HibernateException, RemoteException;

	public Boolean batchDel(String ids) throws HibernateException, RemoteException;

	/**
	 * Takes the employee, the date as a Long and a type string, and declares plain Exception
	 * instead of HibernateException.
	 */
	public Boolean checkExists(Long empId, Long attendanceDate,String attendanceType)
			throws Exception, RemoteException;

}
