/*
 * Declares the remote business view of the budget project session bean. Clients obtain it from
 * BudgetProjectEJBHome.create(), and each call is served by BudgetProjectEJBBean, which opens and
 * closes its own Hibernate session per call. The list methods take an HQL tail that is appended
 * after a fixed from clause, and the delete methods take comma-separated ids. getSubjectSortType
 * and fetchSubjectIdString work as a pair to place a subject among its siblings.
 */
package com.cytenia.ezoffice.budget.ejb;

import com.cytenia.ezoffice.budget.po.BudgetProjectCostPO;
import com.cytenia.ezoffice.budget.po.BudgetProjectSubjectPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public abstract interface BudgetProjectEJB
  extends EJBObject
{
  public abstract List getBudgetProjectList(String sql)
    throws Exception, RemoteException;
  
  public abstract List getBudgetProjectCostList(String sql)
    throws Exception, RemoteException;
  
  public abstract BudgetProjectCostPO getBudgetProjectCost(Long costId)
    throws Exception, RemoteException;
  
  public abstract BudgetProjectCostPO saveBudgetProjectCost(BudgetProjectCostPO bpcp)
    throws Exception, RemoteException;
  
  public abstract Boolean updateBudgetProjectCost(BudgetProjectCostPO bpcp)
    throws Exception, RemoteException;
  
  public abstract Boolean deleteBudgetProjectCost(String costids)
    throws Exception, RemoteException;
  
  public abstract List getBudgetProjectSubjectList(String sql)
    throws Exception, RemoteException;
  
  public abstract BudgetProjectSubjectPO getBudgetProjectSubject(Long subjectid)
    throws Exception, RemoteException;
  
  public abstract BudgetProjectSubjectPO saveBudgetProjectSubject(String costId, BudgetProjectSubjectPO bpsp)
    throws Exception, RemoteException;
  
  public abstract Boolean updateBudgetProjectSubject(String costId, BudgetProjectSubjectPO bpsp)
    throws Exception, RemoteException;
  
  /**
   * Only fills in the subject's order code, level and path strings and returns the subject. The
   * subject row itself still has to be written through saveBudgetProjectSubject or
   * updateBudgetProjectSubject.
   */
  public abstract BudgetProjectSubjectPO fetchSubjectIdString(BudgetProjectSubjectPO po, String currentOrderCodeSubjectId, String sortType)
    throws Exception, RemoteException;
  
  public abstract String[] getSubjectSortType(Long parentsubjectid, Long subjectid)
    throws Exception, RemoteException;
  
  public abstract Boolean deleteBudgetProjectSubject(String subjectids)
    throws Exception, RemoteException;
  
  public abstract List getProjectAndCostList(String sql)
    throws Exception, RemoteException;
}
