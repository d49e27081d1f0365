/*
 * Local home; the no-argument create() returns a GzbzEJBLocal.
 */
package com.cytenia.ezoffice.hrm.salary.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface GzbzEJBLocalHome extends EJBLocalHome {
  GzbzEJBLocal create() throws CreateException;
}
