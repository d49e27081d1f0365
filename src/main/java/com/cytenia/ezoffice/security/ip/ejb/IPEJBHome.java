/*
 * Remote home whose create method returns an IPEJB remote reference.
 */
package com.cytenia.ezoffice.security.ip.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface IPEJBHome extends EJBHome {
  IPEJB create() throws CreateException,RemoteException;
}
