/*
 * Same six attendance operations as EmpAttendanceEJB for callers inside the container, so no
 * RemoteException is declared. Instances come from EmpAttendanceEJBLocalHome, and only checkExists
 * widens its failure type to Exception.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.EmpAttendancePO;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface EmpAttendanceEJBLocal extends EJBLocalObject {

	public Boolean save(EmpAttendancePO po) throws HibernateException;

	public EmpAttendancePO load(Long id) throws HibernateException;

	public Boolean modify(EmpAttendancePO po) throws HibernateException;

	public Boolean delete(Long id) throws HibernateException;

	public Boolean batchDel(String ids) throws HibernateException;

	public Boolean checkExists(Long empId, Long attendanceDate,String attendanceType)
			throws Exception;

}
