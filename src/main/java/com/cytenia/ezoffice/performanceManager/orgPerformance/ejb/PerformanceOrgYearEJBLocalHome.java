/*
 * Local home for the yearly bean: create() yields PerformanceOrgYearEJBLocal or throws
 * CreateException.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public abstract interface PerformanceOrgYearEJBLocalHome extends EJBLocalHome {
	
	public abstract PerformanceOrgYearEJBLocal create()throws CreateException;
	
}
