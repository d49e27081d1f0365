/*
 * Local factory for PerformanceEmpYearEJBLocal. create() takes no arguments and can throw
 * CreateException.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PerformanceEmpYearEJBLocalHome extends EJBLocalHome
{
    PerformanceEmpYearEJBLocal create()throws CreateException;
}
