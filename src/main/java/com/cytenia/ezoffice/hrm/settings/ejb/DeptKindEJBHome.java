/*
 * Remote home interface whose create returns a DeptKindEJB or throws CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DeptKindEJBHome extends EJBHome {
  /**
   * 创建方法
   * @return DeptKindEJB
   */
  public DeptKindEJB create() throws CreateException, RemoteException;

}
