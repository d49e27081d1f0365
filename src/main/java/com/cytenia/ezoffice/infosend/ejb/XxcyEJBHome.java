/*
 * Remote home: create() returns an XxcyEJB handle for the send-record bean.
 */
package com.cytenia.ezoffice.infosend.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface XxcyEJBHome extends EJBHome {
	public XxcyEJB create() throws CreateException, RemoteException;
}
