/*
 * Local home whose create returns ContractEJBLocal without any RemoteException.
 */
package com.cytenia.ezoffice.contract.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ContractEJBLocalHome extends EJBLocalHome {
	public ContractEJBLocal create() throws CreateException;
}
