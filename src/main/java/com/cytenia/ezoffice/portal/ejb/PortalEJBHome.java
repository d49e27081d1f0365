package com.cytenia.ezoffice.portal.ejb;

import javax.ejb.EJBHome;

/**
 * Home Interface for Enterprise Bean: PortalEJB
 */
public interface PortalEJBHome extends EJBHome {
  /**
   * No-argument create. It throws CreateException when the container cannot create the bean.
   */
  public PortalEJB create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
