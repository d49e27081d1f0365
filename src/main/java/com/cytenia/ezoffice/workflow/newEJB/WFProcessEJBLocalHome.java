/*
 * Local home whose create returns a WFProcessEJBLocal or fails with CreateException.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public abstract interface WFProcessEJBLocalHome extends EJBLocalHome
{
  public abstract WFProcessEJBLocal create()
    throws CreateException;
}
