/*
 * Local home whose create() returns a TrainClassEJBLocal for in-process callers.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

public interface TrainClassEJBLocalHome extends javax.ejb.EJBLocalHome
{
	public TrainClassEJBLocal create() throws javax.ejb.CreateException;

}
