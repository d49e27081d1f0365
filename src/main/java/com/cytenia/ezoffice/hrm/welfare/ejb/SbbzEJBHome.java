/*
 * Remote home whose create() returns an SbbzEJB and may throw RemoteException.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SbbzEJBHome extends EJBHome {
  public SbbzEJB create()throws CreateException, RemoteException;
}
