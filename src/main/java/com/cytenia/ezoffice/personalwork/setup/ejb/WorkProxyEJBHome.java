/*
 * Remote home for the work-proxy bean; create() returns a WorkProxyEJB reference that remote
 * clients can call.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public abstract interface WorkProxyEJBHome extends EJBHome {
  public abstract WorkProxyEJB create() throws CreateException, RemoteException;
}
