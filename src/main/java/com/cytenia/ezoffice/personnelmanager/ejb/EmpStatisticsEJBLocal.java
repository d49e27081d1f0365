package com.cytenia.ezoffice.personnelmanager.ejb;

import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * Local view of EmpStatisticsEJB, without RemoteException.
 */
public interface EmpStatisticsEJBLocal extends EJBLocalObject {

	//人员变动
	public Map listEmpChange(String status,String empName,String sortFlag,
			String sortItem, String direction, 
			Integer startIndex,Integer maxRows) throws Exception;
	 
	//人员结构
	public Map listEmpStruct(String empName,String isLive,String natural,
			String political, String degree, 
			Integer startIndex,Integer maxRows) throws Exception;

	//人员辞职
	public Map listEmpCizhi(String cizhiName,String cizhiType,String zhengshuName,String beginDate,String endDate, 
			Integer startIndex,Integer maxRows,
			String extra1,String extra2,String extra3,String extra4) throws Exception;

	//任职转正
	public Map listEmpZhuanzheng(String status,String empName,String sortFlag,
			String sortItem, String direction, 
			Integer startIndex,Integer maxRows) throws Exception;

	//岗位培训管理
	public Map listTrainRecord(String[] conditions, 
			Integer startIndex,Integer maxRows) throws Exception;

	//按月培训统计
	public Map listTrainMonth(String[] conditions, 
			Integer startIndex,Integer maxRows) throws Exception;

	//按部门培训统计
	public Map listTrainDept(String[] conditions, 
			Integer startIndex,Integer maxRows) throws Exception;

	//培训课程分析摘要
	public Map listTrainCourseCate(String[] conditions, 
			Integer startIndex,Integer maxRows) throws Exception;

	//培训趋势分析
	public Map listTrainQsfx(String[] conditions, 
			Integer startIndex,Integer maxRows) throws Exception;

	//培训课程分析明细
	public Map listTrainCourseHours(String[] conditions, 
			Integer startIndex,Integer maxRows) throws Exception;

	//员工调动情况
	public Map listHprecordReport(String[] conditions, 
			Integer startIndex,Integer maxRows) throws Exception;
	
	//员工籍贯情况
	public Map listProvinces(String jiguan,String zhengmian,String isHot,String isLangBen, String beginDate, 
			Integer startIndex,Integer maxRows) throws Exception;

	//各专业人员基本情况统计
	public Map listRyjz(String[] conditions, 
			Integer startIndex,Integer maxRows) throws Exception;

	
	
}
