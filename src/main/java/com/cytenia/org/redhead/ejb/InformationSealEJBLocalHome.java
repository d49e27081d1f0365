/*
 * Local home whose create() returns the in-process InformationSealEJBLocal view.
 */
package com.cytenia.org.redhead.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface InformationSealEJBLocalHome extends EJBLocalHome {
  public InformationSealEJBLocal create() throws CreateException;
}
