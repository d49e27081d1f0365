package com.cytenia.ezoffice.performanceManager.orgPerformance.ejb;

import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgQuarterAssessPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgQuarterAssessPlanPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 *
 * @ClassName：PerformanceOrgQuarterEJB
 * @Comment: OA绩效管理 - 组织考核计划设置 接口方法
 *
 */
public interface PerformanceOrgQuarterEJB extends EJBObject
{
	/**
	 * 保存季度考核设置
	 * @param voOrgQuarterAssessPlan
	 * @return String
	 * @throws HibernateException
	 */
	public String saveOrgQuarterAssessPlan(PerfOrgQuarterAssessPlanPO voOrgQuarterAssessPlan) throws HibernateException, RemoteException;
	/**
	 * 更新季度考核设置
	 * @param voOrgQuarterAssessPlan
	 * @return String
	 * @throws HibernateException
	 */
	public String updateOrgQuarterAssessPlan(PerfOrgQuarterAssessPlanPO voOrgQuarterAssessPlan) throws HibernateException, RemoteException;
	/**
	 * 删除计划
	 * @param planId
	 * @return String
	 * @throws HibernateException
	 */
	public String deleteOrgQuarterAssessPlan(Long planId) throws HibernateException, RemoteException;
	/**
	 * 批量删除计划
	 * @param planIds
	 * @return String
	 * @throws HibernateException
	 */
	public String batchDelOrgQuarterAssessPlan(String planIds) throws HibernateException, RemoteException;	
	/**
	 * 获取季度考核计划
	 * @param planId
	 * @return PerfOrgQuarterAssessPlanPO
	 * @throws HibernateException
	 */
	public PerfOrgQuarterAssessPlanPO loadOrgQuarterAssessPlanPO(Long planId) throws HibernateException, RemoteException;
	/**
	 * 发布季度绩效考核计划 
	 * @param planId
	 * @return String
	 * @throws HibernateException
	 */
	public String publishOrgQuarterAssessPlan(Long planId) throws HibernateException, RemoteException;
	/**
	 * The bean builds a new plan with status 0 and the current year. It records userId, userName,
	 * orgId and orgName as the creator and returns "1" on success or "0" on failure.
	 */
	public String copyOrgQuarterAssessPlan(Long orgPlanId, Long userId, String userName, Long orgId, String orgName) throws HibernateException, RemoteException;
	/**
	 * 根据计划ID 恢复相应的组织考核
	 * @param planId
	 * @return String
	 * @throws HibernateException
	 */
	public String recoverOrgQuarterAssessPlan(Long planId) throws HibernateException, RemoteException;
	/**
	 * 获取新建组织考核时，显示的信息，这里获取该组织考核对应的计划
	 * @param assessId
	 * @return
	 * @throws HibernateException
	 */
	public PerfOrgQuarterAssessPO loadOrgQuarterAssessPO(Long assessId) throws HibernateException, RemoteException;
	/**
	 * Returns one Object[3] of {planId as String, planName, org name} for each org of the given
	 * plan that already appears in a published plan for the same year and quarter. An empty list
	 * means there is no clash.
	 */
	public List checkQuarterPlanHasPublishAssessOrg(Long planId) throws HibernateException, RemoteException;
	
	 
    
}
