/*
 * Remote home for the yearly bean: create() returns the PerformanceOrgYearEJB view, failing with
 * CreateException or RemoteException.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public abstract interface PerformanceOrgYearEJBHome extends EJBHome {

	public abstract PerformanceOrgYearEJB create()throws CreateException, RemoteException;
	
}
