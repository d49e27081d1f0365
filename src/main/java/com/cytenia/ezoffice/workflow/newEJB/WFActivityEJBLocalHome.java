/*
 * Local home whose no-argument create returns a same-JVM WFActivityEJBLocal.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface WFActivityEJBLocalHome extends EJBLocalHome {
  public WFActivityEJBLocal create() throws CreateException;
}
