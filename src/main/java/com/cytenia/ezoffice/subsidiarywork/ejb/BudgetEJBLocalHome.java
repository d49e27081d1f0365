/*
 * Local home that creates BudgetEJBLocal objects through a no-argument create.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

public interface BudgetEJBLocalHome extends javax.ejb.EJBLocalHome {
	BudgetEJBLocal create()
			throws javax.ejb.CreateException;
}
