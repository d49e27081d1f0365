/*
 * Remote interface of thirteen personnel and training report queries, each returning its result as
 * a Map and each declaring Exception and RemoteException. Some queries take their filters as named
 * String parameters, such as status, name or date bounds. Others take them as a single String[]
 * conditions array whose positions this interface does not define, so caller and implementation
 * must agree on that order.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Every query carries an Integer startIndex and maxRows pair that selects one page of results. In
 * listEmpCizhi, four trailing extra strings follow that pair rather than preceding it, so argument
 * order there differs from the other queries.
 */
public interface EmpStatisticsEJB extends EJBObject {

	//人员变动
	public Map listEmpChange(String status,String empName,String sortFlag,
			String sortItem, String direction, 
			Integer startIndex,Integer maxRows) throws Exception,RemoteException;
	 
	//人员结构
	public Map listEmpStruct(String empName,String isLive,String natural,
			String political, String degree, 
			Integer startIndex,Integer maxRows) throws Exception,RemoteException;

	//人员辞职
	public Map listEmpCizhi(String cizhiName,String cizhiType,String zhengshuName,String beginDate,String endDate, 
			Integer startIndex,Integer maxRows,
			String extra1,String extra2,String extra3,String extra4) throws Exception,RemoteException;

	//任职转正
	public Map listEmpZhuanzheng(String status,String empName,String sortFlag,
			String sortItem, String direction, 
			Integer startIndex,Integer maxRows) throws Exception,RemoteException;

	//岗位培训管理
	public Map listTrainRecord(String[] conditions, 
			Integer startIndex,Integer maxRows) throws Exception,RemoteException;

	//按月培训统计
	public Map listTrainMonth(String[] conditions, 
			Integer startIndex,Integer maxRows) throws Exception,RemoteException;

	//按部门培训统计
	public Map listTrainDept(String[] conditions, 
			Integer startIndex,Integer maxRows) throws Exception,RemoteException;

	//培训课程分析摘要
	public Map listTrainCourseCate(String[] conditions, 
			Integer startIndex,Integer maxRows) throws Exception,RemoteException;

	//培训趋势分析
	public Map listTrainQsfx(String[] conditions, 
			Integer startIndex,Integer maxRows) throws Exception,RemoteException;

	//培训课程分析明细
	public Map listTrainCourseHours(String[] conditions, 
			Integer startIndex,Integer maxRows) throws Exception,RemoteException;

	//员工调动情况
	public Map listHprecordReport(String[] conditions, 
			Integer startIndex,Integer maxRows) throws Exception,RemoteException;
	
	//员工籍贯情况
	public Map listProvinces(String jiguan,String zhengmian,String isHot,String isLangBen, String beginDate, 
			Integer startIndex,Integer maxRows) throws Exception,RemoteException;

	//各专业人员基本情况统计
	public Map listRyjz(String[] conditions, 
			Integer startIndex,Integer maxRows) throws Exception,RemoteException;

	
	
}
