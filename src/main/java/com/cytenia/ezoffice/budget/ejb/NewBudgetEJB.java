/*
 * Declares the remote business interface of a budget component. It covers budget sections and
 * subjects, yearly cost entries and sums, cost adjustments, cost applications and their workflow
 * status, plus lookups by HQL, section scope and employee scope. Clients get an instance from
 * NewBudgetEJBHome.create() and call it across RMI. NewBudgetEJBLocal declares the same 43
 * operations for in-container callers, without RemoteException.
 */
package com.cytenia.ezoffice.budget.ejb;

import com.cytenia.ezoffice.budget.po.BudgetCostAdjustPO;
import com.cytenia.ezoffice.budget.po.BudgetCostApplyPO;
import com.cytenia.ezoffice.budget.po.BudgetCostPO;
import com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowPO;
import com.cytenia.ezoffice.budget.po.BudgetSectionPO;
import com.cytenia.ezoffice.budget.po.BudgetSubjectPO;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Each method declares both Exception and RemoteException; since RemoteException is a subclass of
 * Exception, a caller that catches Exception handles transport and business failures in one block.
 */
public interface NewBudgetEJB extends EJBObject {
  /**
   * Takes the task id as a String, while setWorkflowStatus and setBudgetApplyWorkflowStatus below
   * take a Long, so callers convert the id differently depending on which setter they use.
   */
  public Boolean setBudgetCostApplyWfStatus(String PK_TABLENAME, String cascadeModule, String taskID)throws Exception,RemoteException;
  /**
   * Takes a complete HQL query text and returns a raw List, so the caller must know the row shape
   * that query produces.
   */
  public List getListByHQL(String HQL)throws Exception,RemoteException;
  public String cancelWorkflow(String applyId, String processName, String userId,String pkColumnName, String cascadeModule,String wfStatusColumnName)throws Exception,RemoteException;
  public BudgetCostWorkFlowPO getWorkflowpoByCostyearAndSectionid(String orgId, String costYear)throws Exception,RemoteException;
  public BudgetCostWorkFlowPO loadWorkflowStatus(Long workflowId)throws Exception,RemoteException;
  public Map getLJBudgetCost(String costId, String costYear, Long sectionId)throws Exception,RemoteException;
  /**
   * Takes the task id and the new status as wrapper types, so null compiles for either argument,
   * and returns a Long rather than a flag.
   */
  public Long setWorkflowStatus (Long taskID, Integer wfStatus)throws Exception,RemoteException;
  public Long setBudgetApplyWorkflowStatus(Long taskID, Integer wfStatus)throws Exception,RemoteException;
  public List getSectionList(String sectionId)throws Exception,RemoteException;
  public Map getBudgetCostSUM(String costYear, String userId)throws Exception,RemoteException;
  /**
   * Section reads use a Long id, while deleteBudgetSectionPO takes its id as a String.
   */
  public BudgetSectionPO getBudgetSectionPO(Long sectionId) throws Exception,RemoteException;
  public Long saveBudgetSectionPO(BudgetSectionPO budgetSectionPO)throws Exception,RemoteException;
  public Boolean updateBudgetSectionPO(BudgetSectionPO budgetSectionPO)throws Exception,RemoteException;
  public BudgetSectionPO fetchSectionIdString(BudgetSectionPO budgetSectionPO, String type,String orgId) throws Exception,RemoteException;
  public String[] getBudgetSectionSortType(Long sectionId,Long orgId)throws Exception,RemoteException;
  public Boolean deleteBudgetSectionPO(String sectionId)throws Exception,RemoteException;
  public List getSubjectList (String sectionId)throws Exception,RemoteException;
  public BudgetSubjectPO getBudgetSubject(Long subjectId)throws Exception,RemoteException;
  public Long saveBudgetSubject(String sectionId, String subjectId, BudgetSubjectPO budgetSubjectPO)throws Exception,RemoteException;
  public Boolean updateBudgetSubject(String sectionId, String subjectId, BudgetSubjectPO budgetSubjectPO)throws Exception,RemoteException;
  public BudgetSubjectPO fetchSubjectIdString(BudgetSubjectPO budgetSubjectPO, String type, String orgId)throws Exception,RemoteException;
  public String[] getBudgetSubjectSortType(Long subjectId,Long orgId)throws Exception,RemoteException;
  public Boolean deleteBudgetSubject(String deleteBudgetSubjectId,String sectionId)throws Exception,RemoteException;
  public List getSectionsList(Long modelRealId)throws Exception,RemoteException;
  public List getWfsList(Long sectionId)throws Exception,RemoteException;
  public List getAllProcess(String section)throws Exception,RemoteException;
  public List getWorkFlowProcess(String fatherId)throws Exception,RemoteException;
  public Map getSubjectCostMap(String costYear, String sectionId)throws Exception,RemoteException;
  /**
   * saveBudgetCost and updateBudgetCost share an identical parameter list and return type, so a
   * form can be routed to either with the same arguments.
   */
  public Long saveBudgetCost(Long sectionId,String[] budgetSubject ,String costYear,BudgetCostPO[] budgetCostPO,Double allSum, Integer saveOrSubmit, String type)throws Exception,RemoteException;
  public Long updateBudgetCost(Long sectionId,String[] budgetSubject ,String costYear,BudgetCostPO[] budgetCostPO,Double allSum, Integer saveOrSubmit, String type)throws Exception,RemoteException;
  public Boolean deleteBudgetCost(String subjectId, String costYear)throws Exception,RemoteException;
  public Long saveBudgetCostAdjust(Long sectionId, Long sectionType, BudgetCostAdjustPO budgetCostAdjustPO)throws Exception,RemoteException;
  public Boolean deleteBudgetCostAdjust(String adjustId)throws Exception,RemoteException;
  public BudgetCostAdjustPO getBudgetCostAdjust(Long adjustId)throws Exception,RemoteException;
  public Long updateBudgetCostAdjust(Long sectionId, Long sectionType, BudgetCostAdjustPO budgetCostAdjustPO)throws Exception,RemoteException;
  /**
   * Overloads getBudgetCostAdjust(Long): a String argument selects this list version and a Long
   * selects the single-record one, while a bare null matches both and does not compile without a
   * cast.
   */
  public List getBudgetCostAdjust(String costYear)throws Exception,RemoteException;
  public List getBudgetCostApplySUM(String applyId, String costYear)throws Exception,RemoteException;
  public List getBudgetCostApply(String costYear)throws Exception,RemoteException;
  /**
   * Returns nothing, so a failed call shows up only as a thrown exception.
   */
  public void userBudget(BudgetCostApplyPO[] budgetCostApply)throws Exception,RemoteException;
  public String getSectionScopeWhereSQL(Long sectionId,String tablePrefix, String userId)throws Exception,RemoteException;
  /**
   * Returns an untyped Object array; its length and element types are not fixed by this signature.
   */
  public Object[] getBudgetCostBalance(String costId,String costYear,String subjectId,String userId,Long budgetType,Long detailId,Double costBalance,String changeCostBalance, String cascadeModuleId)throws Exception,RemoteException;
  public List getEmployeeAndOrg(String empScope)throws Exception,RemoteException;
  public List getBudgetCostList(String costId,String costYear)throws Exception,RemoteException;
}
