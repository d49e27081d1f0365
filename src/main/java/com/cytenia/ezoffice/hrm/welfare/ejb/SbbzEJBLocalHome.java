/*
 * Local home whose create() returns an SbbzEJBLocal.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SbbzEJBLocalHome extends EJBLocalHome {
  public SbbzEJBLocal create()throws CreateException;
}
