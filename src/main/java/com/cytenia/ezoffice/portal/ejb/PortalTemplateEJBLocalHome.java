/*
 * Local home interface whose create() returns the local component view of the portal template
 * session bean.
 */
package com.cytenia.ezoffice.portal.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public abstract interface PortalTemplateEJBLocalHome extends EJBLocalHome
{
  public abstract PortalTemplateEJBLocal create()
    throws CreateException;
}
