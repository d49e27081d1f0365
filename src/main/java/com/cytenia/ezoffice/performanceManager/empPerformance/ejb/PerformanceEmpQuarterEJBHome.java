/*
 * Remote home whose create() hands out a PerformanceEmpQuarterEJB object backed by
 * PerformanceEmpQuarterEJBBean.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PerformanceEmpQuarterEJBHome extends EJBHome {
	public PerformanceEmpQuarterEJB create() throws CreateException, RemoteException;
}
