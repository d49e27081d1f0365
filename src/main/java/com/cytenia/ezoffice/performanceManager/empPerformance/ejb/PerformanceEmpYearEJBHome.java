/*
 * Remote factory for PerformanceEmpYearEJB. create() takes no arguments and can throw
 * CreateException or RemoteException.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PerformanceEmpYearEJBHome extends EJBHome
{
    public PerformanceEmpYearEJB create()throws CreateException,RemoteException;
}
