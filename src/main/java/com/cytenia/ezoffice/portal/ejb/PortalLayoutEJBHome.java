package com.cytenia.ezoffice.portal.ejb;

import javax.ejb.EJBHome;

/**
 * Home Interface for Enterprise Bean: PortalLayoutEJB
 */
public interface PortalLayoutEJBHome extends EJBHome {
  /**
   * No-argument create. It throws CreateException when the container cannot create the bean.
   */
  public PortalLayoutEJB create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
