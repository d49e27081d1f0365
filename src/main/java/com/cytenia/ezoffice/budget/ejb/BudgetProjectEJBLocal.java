/*
 * Local business view of the same bean, for callers in the same container. It has the same methods
 * as BudgetProjectEJB without RemoteException, and instances come from
 * BudgetProjectEJBLocalHome.create(). List methods take an HQL tail appended after a fixed from
 * clause, and delete methods take comma-separated ids that must each parse as a long.
 */
package com.cytenia.ezoffice.budget.ejb;

import com.cytenia.ezoffice.budget.po.BudgetProjectCostPO;
import com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

public abstract interface BudgetProjectEJBLocal
  extends EJBLocalObject
{
  public abstract List getBudgetProjectList(String sql)
    throws Exception;
  
  public abstract List getBudgetProjectCostList(String sql)
    throws Exception;
  
  public abstract BudgetProjectCostPO getBudgetProjectCost(Long costId)
    throws Exception;
  
  public abstract BudgetProjectCostPO saveBudgetProjectCost(BudgetProjectCostPO bpcp)
    throws Exception;
  
  public abstract Boolean updateBudgetProjectCost(BudgetProjectCostPO bpcp)
    throws Exception;
  
  public abstract Boolean deleteBudgetProjectCost(String costids)
    throws Exception;
  
  public abstract List getBudgetProjectSubjectList(String sql)
    throws Exception;
  
  public abstract BudgetProjectSubjectPO getBudgetProjectSubject(Long subjectid)
    throws Exception;
  
  public abstract BudgetProjectSubjectPO saveBudgetProjectSubject(String costId, BudgetProjectSubjectPO bpsp)
    throws Exception;
  
  public abstract Boolean updateBudgetProjectSubject(String costId, BudgetProjectSubjectPO bpsp)
    throws Exception;
  
  /**
   * Returns the subject with order code and paths set, but does not store it; saving or updating
   * it stays with the caller.
   */
  public abstract BudgetProjectSubjectPO fetchSubjectIdString(BudgetProjectSubjectPO po, String currentOrderCodeSubjectId, String sortType)
    throws Exception;
  
  /**
   * The result is {sortType, neighbourId}, ready to pass to fetchSubjectIdString.
   */
  public abstract String[] getSubjectSortType(Long parentsubjectid, Long subjectid)
    throws Exception;
  
  public abstract Boolean deleteBudgetProjectSubject(String subjectids)
    throws Exception;
  
  public abstract List getProjectAndCostList(String sql)
    throws Exception;
}
