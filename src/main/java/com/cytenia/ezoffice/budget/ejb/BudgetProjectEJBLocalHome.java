/*
 * Local home: create() returns a BudgetProjectEJBLocal for callers inside the container.
 */
package com.cytenia.ezoffice.budget.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public abstract interface BudgetProjectEJBLocalHome
  extends EJBLocalHome
{
  public abstract BudgetProjectEJBLocal create()
    throws CreateException;
}
