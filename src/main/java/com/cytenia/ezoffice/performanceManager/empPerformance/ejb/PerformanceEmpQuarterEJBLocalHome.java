/*
 * Local home whose create() returns a PerformanceEmpQuarterEJBLocal for in-process callers.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PerformanceEmpQuarterEJBLocalHome extends EJBLocalHome {
	public PerformanceEmpQuarterEJBLocal create() throws CreateException;
}
