/*
 * Local home whose create() hands callers a PayBaseEJBLocal.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PayBaseEJBLocalHome extends EJBLocalHome {
  public PayBaseEJBLocal create()throws CreateException;
}
