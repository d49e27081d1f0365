/*
 * Remote home whose no-argument create returns a WFActivityEJB reference.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface WFActivityEJBHome extends EJBHome {
  public WFActivityEJB create() throws CreateException,RemoteException;
}
