/*
 * Remote home interface whose create() gives clients a CustMenuWithOriginalEJB stub.
 */
package com.cytenia.ezoffice.customize.customermenu.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CustMenuWithOriginalEJBHome extends EJBHome{
	public CustMenuWithOriginalEJB create() throws CreateException,java.rmi.RemoteException;
}
