/*
 * A remote home whose create() yields LogEJB. LogBD passes this class to its proxy.
 */
package com.cytenia.ezoffice.security.log.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public abstract interface LogEJBHome extends EJBHome
{
  public abstract LogEJB create()
    throws CreateException, RemoteException;
}
