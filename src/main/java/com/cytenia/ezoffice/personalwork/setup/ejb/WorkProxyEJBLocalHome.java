/*
 * Local home for the work-proxy bean; create() returns a WorkProxyEJBLocal reference for
 * in-process callers.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public abstract interface WorkProxyEJBLocalHome extends EJBLocalHome {
  public abstract WorkProxyEJBLocal create() throws CreateException;
}
