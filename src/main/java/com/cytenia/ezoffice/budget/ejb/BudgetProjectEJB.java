package com.cytenia.ezoffice.budget.ejb;

import com.cytenia.ezoffice.budget.po.BudgetProjectCostPO;
import com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public abstract interface BudgetProjectEJB
  extends EJBObject
{
  public abstract List getBudgetProjectList(String paramString)
    throws Exception, RemoteException;
  
  public abstract List getBudgetProjectCostList(String paramString)
    throws Exception, RemoteException;
  
  public abstract BudgetProjectCostPO getBudgetProjectCost(Long paramLong)
    throws Exception, RemoteException;
  
  public abstract BudgetProjectCostPO saveBudgetProjectCost(BudgetProjectCostPO paramBudgetProjectCostPO)
    throws Exception, RemoteException;
  
  public abstract Boolean updateBudgetProjectCost(BudgetProjectCostPO paramBudgetProjectCostPO)
    throws Exception, RemoteException;
  
  public abstract Boolean deleteBudgetProjectCost(String paramString)
    throws Exception, RemoteException;
  
  public abstract List getBudgetProjectSubjectList(String paramString)
    throws Exception, RemoteException;
  
  public abstract BudgetProjectSubjectPO getBudgetProjectSubject(Long paramLong)
    throws Exception, RemoteException;
  
  public abstract BudgetProjectSubjectPO saveBudgetProjectSubject(String paramString, BudgetProjectSubjectPO paramBudgetProjectSubjectPO)
    throws Exception, RemoteException;
  
  public abstract Boolean updateBudgetProjectSubject(String paramString, BudgetProjectSubjectPO paramBudgetProjectSubjectPO)
    throws Exception, RemoteException;
  
  public abstract BudgetProjectSubjectPO fetchSubjectIdString(BudgetProjectSubjectPO paramBudgetProjectSubjectPO, String paramString1, String paramString2)
    throws Exception, RemoteException;
  
  public abstract String[] getSubjectSortType(Long paramLong1, Long paramLong2)
    throws Exception, RemoteException;
  
  public abstract Boolean deleteBudgetProjectSubject(String paramString)
    throws Exception, RemoteException;
  
  public abstract List getProjectAndCostList(String paramString)
    throws Exception, RemoteException;
}
