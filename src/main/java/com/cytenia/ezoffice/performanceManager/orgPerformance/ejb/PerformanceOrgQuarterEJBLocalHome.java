/*
 * Local home for the quarterly bean: create() yields the PerformanceOrgQuarterEJBLocal view or
 * throws CreateException.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public abstract interface PerformanceOrgQuarterEJBLocalHome extends EJBLocalHome {
	
	public abstract PerformanceOrgQuarterEJBLocal create()throws CreateException;
	
}
