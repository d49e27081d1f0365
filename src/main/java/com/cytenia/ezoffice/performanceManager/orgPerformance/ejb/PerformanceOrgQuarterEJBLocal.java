/*
 * Local EJB business view of the quarterly organisational assessment plan service, obtained from
 * PerformanceOrgQuarterEJBLocalHome.create() by callers in the same JVM. Through it callers save,
 * update, delete, publish, copy and recover quarterly plans and load single plan or assessment
 * records. Every method declares the checked HibernateException and none declares RemoteException,
 * since local calls stay inside one JVM.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.ejb;

import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgQuarterAssessPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgQuarterAssessPlanPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public abstract interface PerformanceOrgQuarterEJBLocal extends EJBLocalObject{
	
	public abstract String saveOrgQuarterAssessPlan(PerfOrgQuarterAssessPlanPO po)throws HibernateException;

	public abstract String updateOrgQuarterAssessPlan(PerfOrgQuarterAssessPlanPO po)throws HibernateException;

	public abstract String deleteOrgQuarterAssessPlan(Long planID)throws HibernateException;

	/**
	 * Unlike deleteOrgQuarterAssessPlan, which takes one Long, the batch variant receives its plan
	 * identifiers as a single String whose format this signature does not fix.
	 */
	public abstract String batchDelOrgQuarterAssessPlan(String planID)throws HibernateException;

	public abstract PerfOrgQuarterAssessPlanPO loadOrgQuarterAssessPlanPO(Long planID)throws HibernateException;

	public abstract String publishOrgQuarterAssessPlan(Long planID)throws HibernateException;

	public abstract String copyOrgQuarterAssessPlan(Long copyID, Long orgID, String planName, Long yearID, String remark)throws HibernateException;

	public abstract String recoverOrgQuarterAssessPlan(Long planID)throws HibernateException;

	public abstract PerfOrgQuarterAssessPO loadOrgQuarterAssessPO(Long assessID)throws HibernateException;
	
	public abstract List checkQuarterPlanHasPublishAssessOrg(Long orgId) throws HibernateException;

}
