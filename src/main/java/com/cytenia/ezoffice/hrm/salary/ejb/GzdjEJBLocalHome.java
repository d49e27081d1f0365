/*
 * Local home; the no-argument create() returns a GzdjEJBLocal.
 */
package com.cytenia.ezoffice.hrm.salary.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface GzdjEJBLocalHome extends EJBLocalHome {
  GzdjEJBLocal create() throws CreateException;
}
