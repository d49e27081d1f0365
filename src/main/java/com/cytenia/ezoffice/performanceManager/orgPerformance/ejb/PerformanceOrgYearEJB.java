/*
 * Remote EJB business view of the yearly organisational assessment service, obtained through
 * PerformanceOrgYearEJBHome.create(). Its operations cover the yearly plan lifecycle, the plan's
 * indexes, per-organisation assessments with self-assessment, notification and scoring, and index
 * assessments with their assessing persons. Every method declares RemoteException, as a remote
 * interface requires, next to the checked HibernateException. Arguments and results travel by
 * value, so POs and List contents must be serializable, and changes made to them on one side are
 * not seen on the other.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.ejb;

import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonRemarkPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgIndexAssessPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessSelfPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 * Declares the same methods with the same parameters as PerformanceOrgYearEJBLocal. The only
 * difference in the declarations is the added RemoteException, so a caller moving between the two
 * views mainly changes its exception handling and its by-value argument handling.
 */
public abstract interface PerformanceOrgYearEJB extends EJBObject{
	
	public abstract String saveOrgYearAssessPlan(PerfOrgYearAssessPlanPO po)
	throws HibernateException, RemoteException;

	public abstract String updateOrgYearAssessPlan(PerfOrgYearAssessPlanPO po)
			throws HibernateException, RemoteException;

	/**
	 * Returns a raw List, as do the other list queries here, so the compiler fixes no element type
	 * and callers must cast each element to whatever the bean puts in.
	 */
	public abstract List getOrgYearAssessPlanListByYear(String orgID, String yearID)
			throws HibernateException, RemoteException;

	public abstract String deleteOrgYearAssessPlan(Long planID)
			throws HibernateException, RemoteException;

	/**
	 * Unlike deleteOrgYearAssessPlan, which takes one Long, this batch form receives its plan
	 * identifiers in a single String whose format the signature does not fix.
	 */
	public abstract String batchDelOrgYearAssessPlan(String planID)
			throws HibernateException, RemoteException;

	public abstract PerfOrgYearAssessPlanPO loadOrgYearAssessPlanPO(Long planID)
			throws HibernateException, RemoteException;

	public abstract String publishOrgYearAssessPlan(Long planID)
			throws HibernateException, RemoteException;

	/**
	 * Every identifier is a boxed Long, so null compiles as an argument; how the bean reacts to it
	 * is not part of this contract.
	 */
	public abstract String copyOrgYearAssessPlan(Long copyID, Long orgID, String planName, Long yearID, String remark)
			throws HibernateException, RemoteException;

	public abstract String recoverOrgYearAssessPlan(Long planID)
			throws HibernateException, RemoteException;

	public abstract PerfOrgAssessPlanIndexPO loadOrgAssessPlanIndexPO(Long indexID)
			throws HibernateException, RemoteException;

	/**
	 * fatherIndex and children arrive as plain Strings beside the PO rather than as typed
	 * references, so the compiler does not check their content.
	 */
	public abstract String saveOrgYearPlanIndex(PerfOrgAssessPlanIndexPO po, String fatherIndex, String children)
			throws HibernateException, RemoteException;

	public abstract String updateOrgYearPlanIndex(PerfOrgAssessPlanIndexPO po, String fatherIndex, String children)
			throws HibernateException, RemoteException;

	public abstract String deleteOrgYearPlanIndex(Long indexID)
			throws HibernateException, RemoteException;

	public abstract List getFatherAndBrotherIndexList(Long fatherID, Long IndexID)
			throws HibernateException, RemoteException;

	public abstract List getAllPlanIndexList(Long planID)
			throws HibernateException, RemoteException;

	public abstract String updateAllPlanIndexChild(Long planID)
			throws HibernateException, RemoteException;

	public abstract PerfOrgYearAssessPO loadOrgYearAssessPO(Long assessID)
			throws HibernateException, RemoteException;

	public abstract String adjustOrgYearAssessPO(PerfOrgYearAssessPO po)
			throws HibernateException, RemoteException;

	/**
	 * assessID is a String here and in recoverNotify, while loadOrgYearAssessPO takes a Long, so
	 * callers holding a Long key convert it before notifying.
	 */
	public abstract String notifyOrgYearAssessPO(String assessID, String assessType, String remark)
			throws HibernateException, RemoteException;

	public abstract String recoverNotify(String assessID)
			throws HibernateException, RemoteException;

	public abstract String saveOrgYearAssessSelfPO(PerfOrgYearAssessSelfPO po)
			throws HibernateException, RemoteException;

	public abstract PerfOrgYearAssessSelfPO loadOrgYearAssessSelfPO(Long assessID)
			throws HibernateException, RemoteException;

	public abstract List getAssessListByPlanId(Long orgID)
			throws HibernateException, RemoteException;

	public abstract List getNotAssessindexList(Long planID, Long orgID)
			throws HibernateException, RemoteException;

	/**
	 * scoredIndexData uses the C-style declarator, the same type as String[][]. Over this remote
	 * call the array is serialized, so edits the bean makes to it never reach the caller's array.
	 */
	public abstract String saveFactComplete(Long indexAssessID, Long factID,
			String factCompleteID, String scoredIndexData[][])
			throws HibernateException, RemoteException;

	public abstract String updateAssessIndexScore(Long indexAssessID,
			Long assessID) throws HibernateException, RemoteException;
	
	public abstract String updateAssessScore(Long assessID)
			throws HibernateException, RemoteException;
	
	public abstract String updateAssessIndex(Long indexID, Long indexAssessID,String indexData[][]) 
			throws HibernateException, RemoteException;

	public abstract String updateAssessIndexStatus(Long indexID)
			throws HibernateException, RemoteException;
	
	public abstract List getAssessIndexIsNewSubIndex(Long indexID)
			throws HibernateException, RemoteException;
	
	/**
	 * The raw List l is serialized with the call, so every element placed in it must itself be
	 * serializable or the invocation fails.
	 */
	public abstract String saveNewAssessAndAssessPerson(PerfOrgIndexAssessPO po, List l)
			throws HibernateException, RemoteException;
	
	public abstract String updateNewAssessAndAssessPerson(PerfOrgIndexAssessPO po, List l)
			throws HibernateException, RemoteException;

	public abstract String publishNewAssess(Long indexAssessID)
			throws HibernateException, RemoteException;

	public abstract PerfOrgIndexAssessPO loadOrgIndexAssessPO(Long indexAssessID)
			throws HibernateException, RemoteException;

	public abstract List getAssessPersonList(Long indexAssessId) 
			throws HibernateException, RemoteException;
	
	public abstract String getHasAssessPerson(Long indexassessId) 
			throws HibernateException, RemoteException;
	
	public abstract String getHasNotAssessPerson(Long indexassessId) 
			throws HibernateException, RemoteException;

	public abstract String updateNewAssessDate(PerfOrgIndexAssessPO po)
			throws HibernateException, RemoteException;

	public abstract String recoverIndexAssess(Long indexAssessID)
			throws HibernateException, RemoteException;

	public abstract String deleteIndexAssess(Long indexAssessID)
			throws HibernateException, RemoteException;

	public abstract List getIndexAssessAndSubIndexList(Long indexID, Long indexAssessID)
			throws HibernateException, RemoteException;
	
	/**
	 * The score comes back as a String rather than a number, so callers that need arithmetic
	 * convert it themselves; the five keys are all boxed Long, the last named Year.
	 */
	public abstract String getPersonIndexAssessScore(Long assessID, Long indexAssessID, Long assessPersonId, Long assessOrgId, Long Year)
			throws HibernateException, RemoteException;
	
	public abstract String savePersonAssessScoreAndRemark(String assessTemp, Long indexCount, PerfOrgAssessPersonRemarkPO po, List l) 			
			throws HibernateException, RemoteException;
	
	public abstract String getPersonIndexAssessRemark(Long assessId, Long yearId) 
			throws HibernateException, RemoteException;

	public abstract String updateAssessScoreByPlanId(Long planID)
			throws HibernateException, RemoteException;
	
	/**
	 * java.util.List written out in full is the same type as the imported List used elsewhere.
	 */
	public abstract java.util.List checkYearPlanHasPublishAssessOrg(Long planID)
		throws HibernateException,RemoteException;
	
	/**
	 * Overloaded with the three-argument form below; Java picks the version by argument count at
	 * compile time, and both take their keys as Strings.
	 */
	public abstract List getSubIndexListByFatherId(String fatherId, String assessOrgId)
			throws HibernateException, RemoteException;
	
	public abstract List getSubIndexListByFatherId(String fatherId, String assessOrgId, String assessId)
			throws HibernateException, RemoteException;
	
	public abstract List getSumScore(String assessId)
			throws HibernateException, RemoteException;
}
