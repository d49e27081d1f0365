/*
 * Local EJB business view of the yearly organisational assessment service, obtained from
 * PerformanceOrgYearEJBLocalHome.create() by callers in the same JVM. It offers the operations of
 * PerformanceOrgYearEJB with identical parameters but declares only HibernateException. Arguments
 * and results pass by reference, so a PO, List or array handed in or returned is the same object
 * on both sides and needs no serialization.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.ejb;

import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonRemarkPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgIndexAssessPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessSelfPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

/**
 * Extending EJBLocalObject means a reference to this view cannot be handed to code outside the
 * container's JVM; such callers use PerformanceOrgYearEJB instead.
 */
public abstract interface PerformanceOrgYearEJBLocal extends EJBLocalObject{
	
	/**
	 * Because the PO is passed by reference, anything the bean sets on it during the save is
	 * visible on the caller's object afterwards.
	 */
	public abstract String saveOrgYearAssessPlan(PerfOrgYearAssessPlanPO po)throws HibernateException;

	public abstract String updateOrgYearAssessPlan(PerfOrgYearAssessPlanPO po)throws HibernateException;

	public abstract List getOrgYearAssessPlanListByYear(String orgID, String yearID)throws HibernateException;

	public abstract String deleteOrgYearAssessPlan(Long planID)throws HibernateException;

	/**
	 * Plan identifiers for the batch form come in one String, while deleteOrgYearAssessPlan above
	 * takes a single Long key.
	 */
	public abstract String batchDelOrgYearAssessPlan(String planID)throws HibernateException;

	public abstract PerfOrgYearAssessPlanPO loadOrgYearAssessPlanPO(Long planID)throws HibernateException;

	public abstract String publishOrgYearAssessPlan(Long planID)throws HibernateException;

	public abstract String copyOrgYearAssessPlan(Long copyID, Long orgID, String planName, Long yearID, String remark)throws HibernateException;

	public abstract String recoverOrgYearAssessPlan(Long planID)throws HibernateException;

	public abstract PerfOrgAssessPlanIndexPO loadOrgAssessPlanIndexPO(Long indexID)throws HibernateException;

	/**
	 * Shares the PO, fatherIndex and children parameter shape with updateOrgYearPlanIndex, so
	 * callers can build the same three arguments for both calls.
	 */
	public abstract String saveOrgYearPlanIndex(PerfOrgAssessPlanIndexPO po, String fatherIndex, String children)throws HibernateException;

	public abstract String updateOrgYearPlanIndex(PerfOrgAssessPlanIndexPO po, String fatherIndex, String children)throws HibernateException;

	public abstract String deleteOrgYearPlanIndex(Long indexID)throws HibernateException;

	public abstract List getFatherAndBrotherIndexList(Long fatherID, Long IndexID)throws HibernateException;

	public abstract List getAllPlanIndexList(Long planID)throws HibernateException;

	public abstract String updateAllPlanIndexChild(Long planID)throws HibernateException;

	public abstract PerfOrgYearAssessPO loadOrgYearAssessPO(Long assessID)throws HibernateException;

	public abstract String adjustOrgYearAssessPO(PerfOrgYearAssessPO po)throws HibernateException;

	/**
	 * assessID and assessType arrive as Strings while loadOrgYearAssessPO and
	 * loadOrgYearAssessSelfPO take Long keys, so a caller converts between the two forms.
	 */
	public abstract String notifyOrgYearAssessPO(String assessID, String assessType, String remark)throws HibernateException;

	public abstract String recoverNotify(String assessID)throws HibernateException;

	public abstract String saveOrgYearAssessSelfPO(PerfOrgYearAssessSelfPO po)throws HibernateException;

	public abstract PerfOrgYearAssessSelfPO loadOrgYearAssessSelfPO(Long assessID)throws HibernateException;

	public abstract List getAssessListByPlanId(Long orgID)throws HibernateException;

	public abstract List getNotAssessindexList(Long planID, Long orgID)throws HibernateException;

	/**
	 * Here scoredIndexData is handed over by reference, so the bean reads and may write the
	 * caller's own array rather than a copy.
	 */
	public abstract String saveFactComplete(Long indexAssessID, Long factID, String factCompleteID, String scoredIndexData[][])throws HibernateException;

	public abstract String updateAssessIndexScore(Long indexAssessID, Long assessID)throws HibernateException;
	
	public abstract String updateAssessScore(Long assessID)throws HibernateException;

	public abstract String updateAssessIndex(Long indexID, Long indexAssessID,String indexData[][])throws HibernateException;
	
	public abstract String updateAssessIndexStatus(Long indexID)throws HibernateException;
	
	public abstract List getAssessIndexIsNewSubIndex(Long indexID)throws HibernateException;
	
	/**
	 * Since l is a raw List, the compiler accepts elements of any type; this signature does not
	 * state what the bean expects inside it.
	 */
	public abstract String saveNewAssessAndAssessPerson(PerfOrgIndexAssessPO po, List l)throws HibernateException;

	
	public abstract String updateNewAssessAndAssessPerson(PerfOrgIndexAssessPO po, List l)throws HibernateException;

	public abstract String publishNewAssess(Long indexAssessID)throws HibernateException;

	public abstract PerfOrgIndexAssessPO loadOrgIndexAssessPO(Long indexAssessID)throws HibernateException;

	public abstract List getAssessPersonList(Long indexAssessId) throws HibernateException;
	
	public abstract String getHasAssessPerson(Long indexassessId) throws HibernateException;
	
	public abstract String getHasNotAssessPerson(Long indexassessId) throws HibernateException;

	public abstract String updateNewAssessDate(PerfOrgIndexAssessPO po)throws HibernateException;

	public abstract String recoverIndexAssess(Long indexAssessID)throws HibernateException;

	public abstract String deleteIndexAssess(Long indexAssessID)throws HibernateException;
	
	public abstract List getIndexAssessAndSubIndexList(Long indexID, Long indexAssessID)throws HibernateException;
	
	/**
	 * Returns the score as a String keyed by five boxed Long values, the last named Year; as far
	 * as the compiler is concerned, any of them may be null.
	 */
	public abstract String getPersonIndexAssessScore(Long assessID, Long indexAssessID, Long assessPersonId, Long assessOrgId, Long Year)throws HibernateException;
	
	/**
	 * assessTemp is a String and indexCount a boxed Long, passed with the remark PO and the raw
	 * List l in one call.
	 */
	public abstract String savePersonAssessScoreAndRemark(String assessTemp, Long indexCount, PerfOrgAssessPersonRemarkPO po, List l)throws HibernateException;
	
	public abstract String getPersonIndexAssessRemark(Long assessId, Long yearId) throws HibernateException;
	
	public abstract String updateAssessScoreByPlanId(Long planID)throws HibernateException;
	
	/**
	 * Takes a plan key, whereas the quarterly checkQuarterPlanHasPublishAssessOrg takes an
	 * organisation key named orgId.
	 */
	public abstract java.util.List checkYearPlanHasPublishAssessOrg(Long planID)throws HibernateException;
	
	public abstract List getSubIndexListByFatherId(String fatherId, String assessOrgId) throws HibernateException;
	
	/**
	 * The extra assessId parameter selects this overload over the two-argument one; both take
	 * every key as a String.
	 */
	public abstract List getSubIndexListByFatherId(String fatherId, String assessOrgId, String assessId) throws HibernateException;
	
	/**
	 * Returns a List rather than a single number, so the result has to be unpacked from its
	 * elements.
	 */
	public abstract List getSumScore(String assessId)throws HibernateException;
}
