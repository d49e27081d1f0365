/*
 * Remote home through which clients obtain a BudgetEJB with a no-argument create.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

public interface BudgetEJBHome extends javax.ejb.EJBHome {
	BudgetEJB create()
			throws javax.ejb.CreateException, java.rmi.RemoteException;
}
