/*
 * Local home interface whose create method returns a TemplateEJBLocal for callers in the same
 * container.
 */
package com.cytenia.ezoffice.information.templatemanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * 模版维护的本地HOME类
 */
public interface TemplateEJBLocalHome
    extends EJBLocalHome {
  public TemplateEJBLocal create() throws CreateException;
}
