/*
 * Remote home for WorkFlowButtonEJB: remote clients call create for a bean reference, and
 * transport failures surface as RemoteException.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * <p>EJB Home for WorkFlowButtonEJB</p>
 *
 */
public interface WorkFlowButtonEJBHome
  extends EJBHome
{

  public com.cytenia.ezoffice.workflow.newEJB.WorkFlowButtonEJB create()
    throws javax.ejb.CreateException, java.rmi.RemoteException;

}
