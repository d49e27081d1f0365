package com.cytenia.ezoffice.personnelmanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home whose create() returns EmpSocialinsuranceEJB references, declaring CreateException
 * and RemoteException.
 */
public interface EmpSocialinsuranceEJBHome extends EJBHome {
	public EmpSocialinsuranceEJB create() throws CreateException, RemoteException;
}
