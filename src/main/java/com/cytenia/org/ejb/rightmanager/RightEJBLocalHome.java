/*
 * A local home interface. Its create() returns a RightEJBLocal and declares only CreateException.
 */
package com.cytenia.org.ejb.rightmanager;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface RightEJBLocalHome extends EJBLocalHome {
    RightEJBLocal create() throws CreateException;
}
