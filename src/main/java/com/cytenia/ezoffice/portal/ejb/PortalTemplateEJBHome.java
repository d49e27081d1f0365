/*
 * Remote home interface whose create() yields the remote PortalTemplateEJB view of the template
 * session bean.
 */
package com.cytenia.ezoffice.portal.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public abstract interface PortalTemplateEJBHome extends EJBHome
{
  public abstract PortalTemplateEJB create()
    throws CreateException, RemoteException;
}
