/*
 * A local home interface. Its create() returns a RoleEJBLocal and declares only CreateException.
 */
package com.cytenia.org.ejb.rolemanager;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface RoleEJBLocalHome extends EJBLocalHome {
    RoleEJBLocal create() throws CreateException;
}
