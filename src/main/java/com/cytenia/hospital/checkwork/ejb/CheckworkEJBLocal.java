/*
 * Local view of the same bean for callers in the same JVM. It declares the same methods with the
 * same signatures as CheckworkEJB, but leaves out RemoteException, since EJBLocalObject calls are
 * not remote. Arguments and results pass by reference rather than by copy, so changes a callee
 * makes to a PO or List argument are visible to the caller. Keep this list in step with the remote
 * interface.
 */
package com.cytenia.hospital.checkwork.ejb;

import com.cytenia.hospital.checkwork.po.CheckWorkBaseSetPO;
import com.cytenia.hospital.checkwork.po.CheckWorkLeaveClassSetPO;
import com.cytenia.hospital.checkwork.po.CheckWorkMonthCheckPO;
import com.cytenia.hospital.checkwork.po.CheckWorkMonthPersonReportPO;

import java.util.Date;
import java.util.List;

import javax.ejb.EJBLocalObject;

public interface CheckworkEJBLocal extends EJBLocalObject{

	Long saveCheckWorkBaseSetPO(CheckWorkBaseSetPO po) throws Exception;

	CheckWorkBaseSetPO LoadCheckWorkBaseSetPO(String name, String desc) throws Exception;

	/**
	 * Same raw-SQL trio as the remote interface, with the same int, List and String results.
	 */
	int excuteModiOrDelBySql(String sql) throws Exception;

	List getListBySQL(String sql) throws Exception;

	String getSingleValue(String sql) throws Exception;

	List getAllLeaveClassSet() throws Exception;

	String saveLeaveClassSet(CheckWorkLeaveClassSetPO po) throws Exception;

	String updateLeaveClassSet(CheckWorkLeaveClassSetPO po) throws Exception;

	CheckWorkLeaveClassSetPO loadLeaveClassSet(String id) throws Exception;

	int removeLeaveClassSet(String id) throws Exception;

	List isChecker(Long employeeId) throws Exception;

	List getCheckerViewList(Long employeeId) throws Exception;

	List getCheckerWeekList(Date theDate) throws Exception;

	boolean saveCheckWorkWriteAdd(CheckWorkMonthCheckPO master, List details) throws Exception;

	CheckWorkMonthCheckPO loadCheckWorkMonthCheckPO(String theMonth) throws Exception;

	/**
	 * Month comes first and person id second here. The next method reverses that order, and the
	 * compiler cannot catch a swap because both are Strings.
	 */
	CheckWorkMonthCheckPO loadCheckWorkMonthCheckPO(String theMonth, String personId) throws Exception;

	CheckWorkMonthPersonReportPO loadCheckWorkMonthPersonReportPO(String personId,String theMonth)throws Exception;

	boolean uploadCheckWorkWriteAdd(CheckWorkMonthCheckPO master, List details) throws Exception;

	boolean deleteCheckWorkWrite(Long id) throws Exception;

	List getCheckerWorkstatSet(Long checkerId) throws Exception;

	List getCheckerWorkStstList(String orgId, String checkDate, String endDate) throws Exception;

	/**
	 * Returns the total as a float, with the range given as Strings.
	 */
	float getPersonWorkhours(String personId, String orgId, String checkDate, String endDate) throws Exception;

	boolean IsCheckWorkUse(String id) throws Exception;

	boolean IsLeaveclasssetUse(String id) throws Exception;

	Long saveCheckWorkMonthPersonReportPO(CheckWorkMonthPersonReportPO po)throws Exception;

	List getOrgEmployeeByOrgIds(String ids)throws Exception;

}
