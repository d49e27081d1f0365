package com.cytenia.ezoffice.personnelmanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home whose create() returns in-container EmpStatisticsEJBLocal references.
 */
public interface EmpStatisticsEJBLocalHome extends EJBLocalHome {
 
	public EmpStatisticsEJBLocal create() throws CreateException;
	
}
