/*
 * Remote home interface whose create method returns a TemplateEJB reference, throwing
 * CreateException or RemoteException.
 */
package com.cytenia.ezoffice.information.templatemanager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * 模版维护的HOME类
 */
public interface TemplateEJBHome extends EJBHome {
  public TemplateEJB create()
      throws CreateException, RemoteException;
}
