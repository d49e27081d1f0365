/*
 * Remote home that hands out ExtensionEJB instances through create().
 */
package com.cytenia.ezoffice.extension.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ExtensionEJBHome extends EJBHome{
	public ExtensionEJB create() throws   CreateException ,  RemoteException; 
}
