/*
 * Remote home whose create() returns a NewBudgetEJB, failing with CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.budget.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface NewBudgetEJBHome extends EJBHome {

  public NewBudgetEJB create() throws  RemoteException, CreateException;
}
