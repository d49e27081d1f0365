/*
 * Remote home that creates DataBaseInfoEJB stubs, through which clients call the metadata queries.
 */
package com.cytenia.ezoffice.customForm.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DataBaseInfoEJBHome extends EJBHome
{
	public DataBaseInfoEJB create() throws CreateException, RemoteException;
}
