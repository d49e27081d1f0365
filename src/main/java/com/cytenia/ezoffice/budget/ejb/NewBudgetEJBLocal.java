/*
 * Declares the in-container view of the budget component, with the same operations as NewBudgetEJB
 * in a slightly different order, but with only Exception in each throws clause. Callers get it
 * from NewBudgetEJBLocalHome.create(). Under EJB local-call rules, arguments are passed by
 * reference, so changes the bean makes to a passed PO or array are visible to the caller.
 */
package com.cytenia.ezoffice.budget.ejb;

import com.cytenia.ezoffice.budget.po.BudgetCostAdjustPO;
import com.cytenia.ezoffice.budget.po.BudgetCostApplyPO;
import com.cytenia.ezoffice.budget.po.BudgetCostPO;
import com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowPO;
import com.cytenia.ezoffice.budget.po.BudgetSectionPO;
import com.cytenia.ezoffice.budget.po.BudgetSubjectPO;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface NewBudgetEJBLocal extends EJBLocalObject {
  public Boolean setBudgetCostApplyWfStatus(String PK_TABLENAME, String cascadeModule, String taskID)throws Exception;
  public List getListByHQL(String HQL)throws Exception;
  public String cancelWorkflow(String applyId, String processName, String userId,String pkColumnName, String cascadeModule,String wfStatusColumnName)throws Exception;
  public BudgetCostWorkFlowPO getWorkflowpoByCostyearAndSectionid(String orgId, String costYear)throws Exception;
  /**
   * Mixes id types: costId and costYear are Strings, while sectionId is a Long.
   */
  public Map getLJBudgetCost(String costId, String costYear,Long sectionId)throws Exception;
  public BudgetCostWorkFlowPO loadWorkflowStatus(Long workflowId)throws Exception;
  public Long setWorkflowStatus (Long taskID, Integer wfStatus)throws Exception;
  public Long setBudgetApplyWorkflowStatus(Long taskID, Integer wfStatus)throws Exception;
  public List getSectionList(String sectionId)throws Exception;
  public Map getBudgetCostSUM(String costYear, String userId)throws Exception;
  public BudgetSectionPO getBudgetSectionPO(Long sectionId) throws Exception  ;
  public Long saveBudgetSectionPO(BudgetSectionPO budgetSectionPO)throws Exception;
  public Boolean updateBudgetSectionPO(BudgetSectionPO budgetSectionPO)throws Exception;
  /**
   * Takes a section PO plus two strings and hands back a BudgetSectionPO; fetchSubjectIdString
   * follows the same shape for subjects.
   */
  public BudgetSectionPO fetchSectionIdString(BudgetSectionPO budgetSectionPO, String type,String orgId) throws Exception;
  /**
   * Unlike fetchSectionIdString, which takes orgId as a String, this method takes orgId as a Long.
   */
  public String[] getBudgetSectionSortType(Long sectionId,Long orgId)throws Exception;
  public Boolean deleteBudgetSectionPO(String sectionId)throws Exception;
  public List getSubjectList (String sectionId)throws Exception;
  public BudgetSubjectPO getBudgetSubject(Long subjectId)throws Exception;
  /**
   * Subject save and update both take the parent section id and the subject id as Strings,
   * together with the PO; save returns a Long and update a Boolean.
   */
  public Long saveBudgetSubject(String sectionId, String subjectId, BudgetSubjectPO budgetSubjectPO)throws Exception;
  public Boolean updateBudgetSubject(String sectionId, String subjectId, BudgetSubjectPO budgetSubjectPO)throws Exception;
  public BudgetSubjectPO fetchSubjectIdString(BudgetSubjectPO budgetSubjectPO, String type, String orgId)throws Exception;
  public String[] getBudgetSubjectSortType(Long subjectId,Long orgId)throws Exception;
  /**
   * Deletes by String ids, while getBudgetSubject looks a subject up by Long.
   */
  public Boolean deleteBudgetSubject(String deleteBudgetSubjectId,String sectionId)throws Exception;
  public List getSectionsList(Long modelRealId)throws Exception;
  public List getWfsList(Long sectionId)throws Exception;
  public List getAllProcess(String section)throws Exception;
  public List getWorkFlowProcess(String fatherId)throws Exception;
  public Map getSubjectCostMap(String costYear, String sectionId)throws Exception;
  /**
   * Both cost writers receive a String array of subjects, an array of BudgetCostPO, a Double total
   * and an Integer saveOrSubmit value; nothing in the signature ties the two array lengths
   * together.
   */
  public Long saveBudgetCost(Long sectionId,String[] budgetSubject ,String costYear,BudgetCostPO[] budgetCostPO,Double allSum, Integer saveOrSubmit, String type)throws Exception;
  public Long updateBudgetCost(Long sectionId,String[] budgetSubject ,String costYear,BudgetCostPO[] budgetCostPO,Double allSum, Integer saveOrSubmit, String type)throws Exception;
  public Boolean deleteBudgetCost(String subjectId, String costYear)throws Exception;
  public Long saveBudgetCostAdjust(Long sectionId, Long sectionType, BudgetCostAdjustPO budgetCostAdjustPO)throws Exception;
  public Boolean deleteBudgetCostAdjust(String adjustId)throws Exception;
  /**
   * getBudgetCostAdjust is overloaded here as well: a Long returns one BudgetCostAdjustPO, and a
   * String costYear returns a List.
   */
  public BudgetCostAdjustPO getBudgetCostAdjust(Long adjustId)throws Exception;
  public Long updateBudgetCostAdjust(Long sectionId, Long sectionType, BudgetCostAdjustPO budgetCostAdjustPO)throws Exception;
  public List getBudgetCostAdjust(String costYear)throws Exception;
  public List getBudgetCostApplySUM(String applyId, String costYear)throws Exception;
  public List getBudgetCostApply(String costYear)throws Exception;
  public void userBudget(BudgetCostApplyPO[] budgetCostApply)throws Exception;
  public String getSectionScopeWhereSQL(Long sectionId,String tablePrefix, String userId)throws Exception;
  /**
   * Nine arguments mix Strings, Longs and a Double; the Double costBalance and the String
   * changeCostBalance are separate inputs, so a caller supplies a value for each.
   */
  public Object[] getBudgetCostBalance(String costId,String costYear,String subjectId,String userId,Long budgetType,Long detailId,Double costBalance,String changeCostBalance, String cascadeModuleId)throws Exception;
  public List getEmployeeAndOrg(String empScope)throws Exception;
  public List getBudgetCostList(String costId,String costYear)throws Exception;
}
