/*
 * Local home for WorkFlowButtonEJB: create returns an in-process reference and declares only
 * CreateException, with no RemoteException.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * <p>EJB Home for WorkFlowButtonEJB</p>
 *
 */
public interface WorkFlowButtonEJBLocalHome
  extends EJBLocalHome
{

  public com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJBLocal create()
    throws javax.ejb.CreateException;

}
