/*
 * Remote home interface through which clients get a PerformanceOrgQuarterEJB reference by calling
 * create.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PerformanceOrgQuarterEJBHome extends EJBHome
{
    public PerformanceOrgQuarterEJB create() throws CreateException, RemoteException;
}
