/*
 * Local home whose create() returns a RatioSettingEJBLocal without remote exceptions.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface RatioSettingEJBLocalHome extends EJBLocalHome {
  public RatioSettingEJBLocal create()throws CreateException;
}
