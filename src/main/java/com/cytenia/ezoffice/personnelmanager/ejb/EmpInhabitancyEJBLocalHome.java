/*
 * Local home whose create() returns in-container EmpInhabitancyEJBLocal references.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface EmpInhabitancyEJBLocalHome extends EJBLocalHome {

	public EmpInhabitancyEJBLocal create() throws CreateException;

}
