package com.cytenia.ezoffice.portal.ejb;

import javax.ejb.EJBLocalHome;

/**
 * Local Home interface for Enterprise Bean: PortalLayoutEJB
 */
public interface PortalLayoutEJBLocalHome extends EJBLocalHome {
  /**
   * Returns a local reference usable only inside the bean's JVM.
   */
  public PortalLayoutEJBLocal create() throws javax.ejb.CreateException;
}
