package com.cytenia.ezoffice.personnelmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home whose create() returns EmpStatisticsEJB references for remote report callers.
 */
public interface EmpStatisticsEJBHome extends EJBHome {
	public EmpStatisticsEJB create() throws CreateException, RemoteException;
}
