package com.cytenia.ezoffice.personnelmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home whose create() returns in-container EmpCompoEJBLocal references.
 */
public interface EmpCompoEJBLocalHome extends EJBLocalHome {

	public EmpCompoEJBLocal create() throws CreateException;

}
