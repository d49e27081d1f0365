/*
 * Declares the in-process view of the quarterly assessment bean. It has the same plan operations
 * as the remote interface, without RemoteException. String results are "1" on success and "0" on
 * failure, and loads and list queries return Hibernate-loaded plan and assessment objects.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.ejb;

import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpQuarterAssessPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpQuarterAssessPlanPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

/**
 * checkQuarterPlanHasPublishAssessEmp returns {planId, planName, employee name} arrays for
 * employees already in a published plan of the same year and quarter. publishEmpQuarterAssessPlan
 * makes no such check itself.
 */
public interface PerformanceEmpQuarterEJBLocal extends EJBLocalObject {
	//增加季度考核计划信息
	public String saveEmpQuarterAssessPlan(PerfEmpQuarterAssessPlanPO po) throws HibernateException;
	//更新季度考核计划信息
	public String updateEmpQuarterAssessPlan(PerfEmpQuarterAssessPlanPO po) throws HibernateException;
	//删除季度考核计划信息
	public String deleteEmpQuarterAssessPlan(Long planId) throws HibernateException;
	//批量删除季度考核计划信息
	public String batchDelEmpQuarterAssessPlan(String planIds) throws HibernateException;
	//加载指定的季度考核计划信息
	public PerfEmpQuarterAssessPlanPO loadEmpQuarterAssessPlanPO(Long planId) throws HibernateException;
	//发布季度考核计划，生成被考核员工信息
	public String publishEmpQuarterAssessPlan(Long planId) throws HibernateException;
	//复制季度考核计划信息
	public String copyEmpQuarterAssessPlan(Long planId, Long userId, String userName, Long orgId, String orgName) throws HibernateException;
	//恢复季度考核计划信息
	public String recoverEmpQuarterAssessPlan(Long planId) throws HibernateException;
	//加载指定的季度考核信息
	public PerfEmpQuarterAssessPO loadEmpQuarterAssessPO(Long assessId) throws HibernateException;
	//查询季度考核计划信息列表
	public List getEmpQuarterAssessPlanList(String searchYear,String searchQuarter,String whereTmp) throws HibernateException;
	//查看当前季度考核计划被考核员工是否有在有效考核计划中已参与的
	public List checkQuarterPlanHasPublishAssessEmp(Long planId) throws HibernateException;
}
