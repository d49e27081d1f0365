/*
 * Local home that gives in-process callers a NewEmployeeEJBLocal instance.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import javax.ejb.CreateException;

public interface NewEmployeeEJBLocalHome extends javax.ejb.EJBLocalHome {
	public NewEmployeeEJBLocal create() throws CreateException;
}
