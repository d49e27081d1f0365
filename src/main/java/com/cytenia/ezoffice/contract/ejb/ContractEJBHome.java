/*
 * Remote home whose create call gives clients a new ContractEJB reference.
 */
package com.cytenia.ezoffice.contract.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ContractEJBHome extends EJBHome {
	public ContractEJB create() throws CreateException, RemoteException;
}
