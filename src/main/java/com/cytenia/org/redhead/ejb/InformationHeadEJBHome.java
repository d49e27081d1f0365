/*
 * Remote home whose create() returns an InformationHeadEJB remote reference.
 */
package com.cytenia.org.redhead.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface InformationHeadEJBHome extends EJBHome {
  public InformationHeadEJB create() throws CreateException,RemoteException;
}
