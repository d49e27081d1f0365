/*
 * Local home interface whose only method, create, returns a WorkFlowEJBLocal for in-process
 * callers.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface WorkFlowEJBLocalHome
  extends EJBLocalHome
{
  public WorkFlowEJBLocal create()
    throws CreateException;
}
