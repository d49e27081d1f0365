/*
 * Local home for OrgWrap beans; create() hands in-process callers a new OrgWrapEJBLocal reference.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public abstract interface OrgWrapEJBLocalHome extends EJBLocalHome {
  public abstract OrgWrapEJBLocal create() throws CreateException;
}
