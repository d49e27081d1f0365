/*
 * Remote home whose create() returns a PersonalPositionEJB, or fails with CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

public interface PersonalPositionEJBHome extends javax.ejb.EJBHome
{
	public PersonalPositionEJB create() throws javax.ejb.CreateException, java.rmi.RemoteException;

}
