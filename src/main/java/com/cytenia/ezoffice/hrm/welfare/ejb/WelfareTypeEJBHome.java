/*
 * Remote home whose create() returns a WelfareTypeEJB and may throw RemoteException.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface WelfareTypeEJBHome extends EJBHome {
  public WelfareTypeEJB create()throws CreateException, RemoteException;
}
