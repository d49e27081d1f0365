/*
 * Local home whose create() returns a PerformanceCheckEJBLocal without any RMI layer.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

public interface PerformanceCheckEJBLocalHome extends javax.ejb.EJBLocalHome
{
	public PerformanceCheckEJBLocal create() throws javax.ejb.CreateException;

}
