/*
 * Remote home; its no-argument create() returns a GzdjEJB remote reference.
 */
package com.cytenia.ezoffice.hrm.salary.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface GzdjEJBHome extends EJBHome {
  GzdjEJB create() throws CreateException, RemoteException;
}
