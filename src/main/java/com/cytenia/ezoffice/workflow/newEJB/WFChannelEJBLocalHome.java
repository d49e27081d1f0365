/*
 * Local home view whose create() hands out a WFChannelEJBLocal and declares only CreateException.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.EJBLocalHome;

public interface WFChannelEJBLocalHome extends EJBLocalHome {
  public com.cytenia.ezoffice.workflow.newEJB.WFChannelEJBLocal create()
    throws javax.ejb.CreateException;
}
