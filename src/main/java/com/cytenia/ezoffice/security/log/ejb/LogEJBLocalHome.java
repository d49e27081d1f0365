/*
 * A local home whose create() returns LogEJBLocal and throws only CreateException.
 */
package com.cytenia.ezoffice.security.log.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public abstract interface LogEJBLocalHome extends EJBLocalHome
{
  public abstract LogEJBLocal create()
    throws CreateException;
}
