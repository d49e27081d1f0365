package com.cytenia.ezoffice.performanceManager.empPerformance.ejb;

import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpQuarterAssessPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpQuarterAssessPlanPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 * name：人事考核模块--季度考核Remote对象
 * */
public interface PerformanceEmpQuarterEJB extends EJBObject {
	//增加季度考核计划信息
	public String saveEmpQuarterAssessPlan(PerfEmpQuarterAssessPlanPO po) throws HibernateException, RemoteException;
	//更新季度考核计划信息
	public String updateEmpQuarterAssessPlan(PerfEmpQuarterAssessPlanPO po) throws HibernateException, RemoteException;
	//删除季度考核计划信息
	public String deleteEmpQuarterAssessPlan(Long planId) throws HibernateException, RemoteException;
	//批量删除季度考核计划信息
	public String batchDelEmpQuarterAssessPlan(String planIds) throws HibernateException, RemoteException;
	//加载指定的季度考核计划信息
	public PerfEmpQuarterAssessPlanPO loadEmpQuarterAssessPlanPO(Long planId) throws HibernateException, RemoteException;
	//发布季度考核计划，生成被考核员工信息
	public String publishEmpQuarterAssessPlan(Long planId) throws HibernateException, RemoteException;
	//复制季度考核计划信息
	public String copyEmpQuarterAssessPlan(Long planId, Long userId, String userName, Long orgId, String orgName) throws HibernateException, RemoteException;
	//恢复季度考核计划信息
	public String recoverEmpQuarterAssessPlan(Long planId) throws HibernateException, RemoteException;
	//加载指定的季度考核信息
	public PerfEmpQuarterAssessPO loadEmpQuarterAssessPO(Long assessId) throws HibernateException,RemoteException;
	//查询季度考核计划信息列表
	public List getEmpQuarterAssessPlanList(String searchYear, String searchQuarter, String whereTmp) throws HibernateException, RemoteException;
	//查看当前季度考核计划被考核员工是否有在有效考核计划中已参与的
	public List checkQuarterPlanHasPublishAssessEmp(Long planId) throws HibernateException, RemoteException;
}
