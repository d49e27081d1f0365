/*
 * Remote EJB home whose create() yields a MessageEJB reference, so it also declares
 * RemoteException.
 */
package com.cytenia.ezoffice.message.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MessageEJBHome extends EJBHome{
	public MessageEJB create() throws CreateException,RemoteException; 
}
