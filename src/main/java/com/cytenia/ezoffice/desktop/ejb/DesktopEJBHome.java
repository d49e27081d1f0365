/*
 * Remote home whose create returns a DesktopEJB; DesktopBD passes this class to its proxy.
 */
package com.cytenia.ezoffice.desktop.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DesktopEJBHome extends EJBHome {
  public DesktopEJB create() throws CreateException, RemoteException;
}
