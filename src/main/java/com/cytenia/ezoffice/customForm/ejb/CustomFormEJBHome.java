/*
 * Remote home whose create returns a CustomFormEJB reference to clients.
 */
package com.cytenia.ezoffice.customForm.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CustomFormEJBHome extends EJBHome
{
	public CustomFormEJB create() throws CreateException, RemoteException;
}
