/*
 * Local home whose create() returns in-container EmpChangeEJBLocal references.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface EmpChangeEJBLocalHome extends EJBLocalHome {

	public EmpChangeEJBLocal create() throws CreateException;
	
}
