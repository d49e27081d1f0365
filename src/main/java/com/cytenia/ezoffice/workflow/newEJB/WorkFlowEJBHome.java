/*
 * Remote home whose only method, create, returns a WorkFlowEJB or throws CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public abstract interface WorkFlowEJBHome extends EJBHome
{
  public abstract WorkFlowEJB create()
    throws CreateException, RemoteException;
}
