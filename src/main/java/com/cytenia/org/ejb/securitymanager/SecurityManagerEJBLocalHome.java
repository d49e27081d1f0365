/*
 * A local home interface. Its create() returns a SecurityManagerEJBLocal and declares only
 * CreateException.
 */
package com.cytenia.org.ejb.securitymanager;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SecurityManagerEJBLocalHome extends EJBLocalHome {
    SecurityManagerEJBLocal create() throws CreateException;
}
