package com.cytenia.ezoffice.portal.ejb;

import javax.ejb.EJBLocalHome;

/**
 * Local Home interface for Enterprise Bean: PortalEJB
 */
public interface PortalEJBLocalHome extends EJBLocalHome {
  /**
   * Returns a local reference usable only inside the bean's JVM.
   */
  public PortalEJBLocal create() throws javax.ejb.CreateException;
}
