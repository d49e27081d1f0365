/*
 * Remote home whose create method returns a HospitalEJB reference for clients.
 */
package com.cytenia.hospital.scheduling.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface HospitalEJBHome extends EJBHome{

	public HospitalEJB create() throws CreateException,RemoteException;

}
