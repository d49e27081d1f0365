/*
 * Remote home whose create returns a WFProcessEJB stub or fails with CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public abstract interface WFProcessEJBHome extends EJBHome
{
  public abstract WFProcessEJB create()
    throws CreateException, RemoteException;
}
