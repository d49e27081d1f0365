/*
 * Remote home whose create() returns a RatioSettingEJB and may throw RemoteException.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface RatioSettingEJBHome extends EJBHome {
  public RatioSettingEJB create()throws CreateException, RemoteException;
}
