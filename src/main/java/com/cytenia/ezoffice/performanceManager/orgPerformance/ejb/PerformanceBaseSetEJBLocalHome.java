/*
 * Local home interface; create returns an in-container PerformanceBaseSetEJBLocal reference and
 * declares no remote-call exception.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PerformanceBaseSetEJBLocalHome extends EJBLocalHome
{
    public PerformanceBaseSetEJBLocal create() throws CreateException;
}
