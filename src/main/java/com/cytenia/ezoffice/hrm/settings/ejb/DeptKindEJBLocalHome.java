/*
 * Local home whose create returns a DeptKindEJBLocal and throws no RemoteException.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface DeptKindEJBLocalHome extends EJBLocalHome {
  public DeptKindEJBLocal create() throws CreateException;
}
