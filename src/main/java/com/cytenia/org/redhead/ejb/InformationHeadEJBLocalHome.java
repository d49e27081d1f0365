/*
 * Local home whose create() returns the in-process InformationHeadEJBLocal view.
 */
package com.cytenia.org.redhead.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface InformationHeadEJBLocalHome extends EJBLocalHome {
    public InformationHeadEJBLocal create() throws CreateException;
}
