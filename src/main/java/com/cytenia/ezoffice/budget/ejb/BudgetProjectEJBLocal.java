package com.cytenia.ezoffice.budget.ejb;

import com.cytenia.ezoffice.budget.po.BudgetProjectCostPO;
import com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

public abstract interface BudgetProjectEJBLocal
  extends EJBLocalObject
{
  public abstract List getBudgetProjectList(String paramString)
    throws Exception;
  
  public abstract List getBudgetProjectCostList(String paramString)
    throws Exception;
  
  public abstract BudgetProjectCostPO getBudgetProjectCost(Long paramLong)
    throws Exception;
  
  public abstract BudgetProjectCostPO saveBudgetProjectCost(BudgetProjectCostPO paramBudgetProjectCostPO)
    throws Exception;
  
  public abstract Boolean updateBudgetProjectCost(BudgetProjectCostPO paramBudgetProjectCostPO)
    throws Exception;
  
  public abstract Boolean deleteBudgetProjectCost(String paramString)
    throws Exception;
  
  public abstract List getBudgetProjectSubjectList(String paramString)
    throws Exception;
  
  public abstract BudgetProjectSubjectPO getBudgetProjectSubject(Long paramLong)
    throws Exception;
  
  public abstract BudgetProjectSubjectPO saveBudgetProjectSubject(String paramString, BudgetProjectSubjectPO paramBudgetProjectSubjectPO)
    throws Exception;
  
  public abstract Boolean updateBudgetProjectSubject(String paramString, BudgetProjectSubjectPO paramBudgetProjectSubjectPO)
    throws Exception;
  
  public abstract BudgetProjectSubjectPO fetchSubjectIdString(BudgetProjectSubjectPO paramBudgetProjectSubjectPO, String paramString1, String paramString2)
    throws Exception;
  
  public abstract String[] getSubjectSortType(Long paramLong1, Long paramLong2)
    throws Exception;
  
  public abstract Boolean deleteBudgetProjectSubject(String paramString)
    throws Exception;
  
  public abstract List getProjectAndCostList(String paramString)
    throws Exception;
}
