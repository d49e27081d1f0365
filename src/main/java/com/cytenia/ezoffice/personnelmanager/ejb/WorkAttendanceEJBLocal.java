/*
 * Local-view counterpart of WorkAttendanceEJB with the same methods and no RemoteException;
 * getSingle takes the user id as a String and returns an untyped Object array.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.WorkAttendancePO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * 考勤信息EJB
 * 
 */
public interface WorkAttendanceEJBLocal extends EJBLocalObject {
	
	/**
	 * Declares no checked exception at all, unlike the other methods here.
	 */
	public void testMethod();

	/**
	 * 新增
	 *
	 */
	public Boolean save(WorkAttendancePO workAttendance) throws Exception;
	
	/**
	 * 根据条件统计
	 *
	 */
	public List stat(java.lang.String loginID,String userName, String userDept) throws Exception;
	
	/**
	 * 删除
	 *
	 */
	public Boolean delete(String ids) throws Exception;

	/**
	 * 根据用户Id加载单条详细信息
	 * 
	 */
	public Object[] getSingle(final String userId) throws Exception;
	
	/**
	 * 修改
	 *
	 */
	public Boolean update(WorkAttendancePO workAttendance) throws Exception;
}
