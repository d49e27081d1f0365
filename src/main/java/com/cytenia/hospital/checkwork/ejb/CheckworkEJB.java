/*
 * Declares the remote operations that clients get from CheckworkEJBHome.create(). These cover
 * base-set records, leave-class settings, checker lists, month-check masters with detail lists,
 * month person reports and work-hour totals. Every method declares RemoteException, as EJBObject
 * requires, plus a broad Exception. Any signature change here must match CheckworkEJBLocal and the
 * bean class.
 */
package com.cytenia.hospital.checkwork.ejb;

import com.cytenia.hospital.checkwork.po.CheckWorkBaseSetPO;
import com.cytenia.hospital.checkwork.po.CheckWorkLeaveClassSetPO;
import com.cytenia.hospital.checkwork.po.CheckWorkMonthCheckPO;
import com.cytenia.hospital.checkwork.po.CheckWorkMonthPersonReportPO;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

import javax.ejb.EJBObject;

public interface CheckworkEJB extends EJBObject{

	Long saveCheckWorkBaseSetPO(CheckWorkBaseSetPO po) throws Exception,RemoteException;

	CheckWorkBaseSetPO LoadCheckWorkBaseSetPO(String name, String desc) throws Exception,RemoteException;

	/**
	 * The next three methods take a raw SQL string. This one returns an int, getListBySQL returns
	 * a List and getSingleValue returns a String.
	 */
	int excuteModiOrDelBySql(String sql) throws Exception,RemoteException;

	List getListBySQL(String sql) throws Exception,RemoteException;

	String getSingleValue(String sql) throws Exception,RemoteException;

	List getAllLeaveClassSet() throws Exception,RemoteException;

	/**
	 * Save and update return a String, while removeLeaveClassSet returns an int. Each lookup uses
	 * a String id.
	 */
	String saveLeaveClassSet(CheckWorkLeaveClassSetPO po) throws Exception,RemoteException;

	String updateLeaveClassSet(CheckWorkLeaveClassSetPO po) throws Exception,RemoteException;

	CheckWorkLeaveClassSetPO loadLeaveClassSet(String id) throws Exception,RemoteException;

	int removeLeaveClassSet(String id) throws Exception,RemoteException;

	List isChecker(Long employeeId) throws Exception,RemoteException;

	List getCheckerViewList(Long employeeId) throws Exception,RemoteException;

	List getCheckerWeekList(Date theDate) throws Exception,RemoteException;

	/**
	 * The master record and its details list travel together in a single call, and a boolean
	 * reports the outcome.
	 */
	boolean saveCheckWorkWriteAdd(CheckWorkMonthCheckPO master, List details) throws Exception,RemoteException;

	CheckWorkMonthCheckPO loadCheckWorkMonthCheckPO(String theMonth) throws Exception,RemoteException;

	/**
	 * Takes the month first and the person id second. loadCheckWorkMonthPersonReportPO takes them
	 * in the opposite order, and since both are Strings a swapped call still compiles.
	 */
	CheckWorkMonthCheckPO loadCheckWorkMonthCheckPO(String theMonth, String personId) throws Exception,RemoteException;

	CheckWorkMonthPersonReportPO loadCheckWorkMonthPersonReportPO(String personId,String theMonth) throws Exception,RemoteException;

	boolean uploadCheckWorkWriteAdd(CheckWorkMonthCheckPO master, List details) throws Exception,RemoteException;

	boolean deleteCheckWorkWrite(Long id) throws Exception,RemoteException;

	List getCheckerWorkstatSet(Long checkerId) throws Exception,RemoteException;

	/**
	 * Date bounds here are Strings, unlike getCheckerWeekList, which takes a java.util.Date.
	 */
	List getCheckerWorkStstList(String orgId, String checkDate, String endDate) throws Exception,RemoteException;

	float getPersonWorkhours(String personId, String orgId, String checkDate, String endDate) throws Exception,RemoteException;

	boolean IsCheckWorkUse(String id) throws Exception,RemoteException;

	boolean IsLeaveclasssetUse(String id) throws Exception,RemoteException;

	Long saveCheckWorkMonthPersonReportPO(CheckWorkMonthPersonReportPO po)throws Exception,RemoteException;

	/**
	 * All organisation ids arrive in one String argument.
	 */
	List getOrgEmployeeByOrgIds(String ids)throws Exception,RemoteException;
}
