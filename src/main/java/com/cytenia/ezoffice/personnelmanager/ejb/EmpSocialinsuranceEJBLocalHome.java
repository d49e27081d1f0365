package com.cytenia.ezoffice.personnelmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home whose create() returns in-container EmpSocialinsuranceEJBLocal references.
 */
public interface EmpSocialinsuranceEJBLocalHome extends EJBLocalHome {
	public EmpSocialinsuranceEJBLocal create() throws CreateException;

}
