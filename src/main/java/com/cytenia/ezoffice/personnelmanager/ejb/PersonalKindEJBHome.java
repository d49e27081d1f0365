/*
 * Remote home whose create() returns a PersonalKindEJB, or fails with CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

public interface PersonalKindEJBHome extends javax.ejb.EJBHome
{
	public PersonalKindEJB create() throws javax.ejb.CreateException, java.rmi.RemoteException;

}
