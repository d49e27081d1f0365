/*
 * Remote home: create() returns a BudgetProjectEJB whose calls are served by BudgetProjectEJBBean.
 */
package com.cytenia.ezoffice.budget.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public abstract interface BudgetProjectEJBHome
  extends EJBHome
{
  public abstract BudgetProjectEJB create()
    throws CreateException, RemoteException;
}
