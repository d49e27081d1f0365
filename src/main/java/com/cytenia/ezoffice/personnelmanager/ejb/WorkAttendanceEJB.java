/*
 * Remote contract for attendance records: add, update, delete by an ids string, compute statistics
 * filtered by login ID, user name and department, and load one user's detail as an Object array.
 * Unlike the other record beans, update takes no id, so the record itself must carry its identity.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.WorkAttendancePO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * 考勤信息EJB
 * 
 */
public interface WorkAttendanceEJB extends EJBObject {
	
	/**
	 * Declares only RemoteException, unlike the other methods here, which also throw Exception.
	 */
	public void testMethod()throws RemoteException;

	/**
	 * 新增
	 *
	 */
	public Boolean save(WorkAttendancePO workAttendance) throws Exception,RemoteException;
	
	/**
	 * 根据条件统计
	 *
	 */
	public List stat(java.lang.String loginID,String userName, String userDept) throws Exception,RemoteException;
	
	/**
	 * 删除
	 *
	 */
	public Boolean delete(String ids) throws Exception,RemoteException;

	/**
	 * 根据用户Id加载单条详细信息
	 * 
	 */
	public Object[] getSingle(final String userId) throws Exception, RemoteException;
	
	/**
	 * 修改
	 *
	 */
	public Boolean update(WorkAttendancePO workAttendance) throws Exception,RemoteException;
}
