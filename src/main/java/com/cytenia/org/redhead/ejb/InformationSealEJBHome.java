/*
 * Remote home whose create() returns an InformationSealEJB remote reference.
 */
package com.cytenia.org.redhead.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface InformationSealEJBHome extends EJBHome {
  public InformationSealEJB create() throws CreateException,RemoteException;
}
