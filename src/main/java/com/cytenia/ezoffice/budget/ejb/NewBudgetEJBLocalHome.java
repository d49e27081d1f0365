/*
 * Local home whose create() yields a NewBudgetEJBLocal, declaring CreateException as its only
 * checked failure.
 */
package com.cytenia.ezoffice.budget.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface NewBudgetEJBLocalHome extends EJBLocalHome {

  public NewBudgetEJBLocal create() throws CreateException;
}
