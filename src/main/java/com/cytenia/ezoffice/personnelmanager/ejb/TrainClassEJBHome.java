/*
 * Remote home whose create() returns a TrainClassEJB, or fails with CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

public interface TrainClassEJBHome extends javax.ejb.EJBHome
{
	public TrainClassEJB create() throws javax.ejb.CreateException, java.rmi.RemoteException;

}
