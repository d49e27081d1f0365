/*
 * Remote home whose create() returns a PerformanceCheckEJB, or fails with CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

public interface PerformanceCheckEJBHome extends javax.ejb.EJBHome
{
	public PerformanceCheckEJB create() throws javax.ejb.CreateException, java.rmi.RemoteException;

}
