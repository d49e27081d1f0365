/*
 * Remote home whose create() returns a FamilyMemberEJB or throws CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface FamilyMemberEJBHome extends EJBHome {
	
	public FamilyMemberEJB create() throws CreateException, RemoteException;
}
