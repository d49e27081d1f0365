/*
 * Local home whose create() returns a WelfareTypeEJBLocal instance.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface WelfareTypeEJBLocalHome extends EJBLocalHome {
  public WelfareTypeEJBLocal create()throws CreateException;
}
