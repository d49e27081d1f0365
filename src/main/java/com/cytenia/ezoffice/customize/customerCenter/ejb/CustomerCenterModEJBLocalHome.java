/*
 * Local home counterpart whose create() returns the local interface and does not throw
 * RemoteException.
 */
package com.cytenia.ezoffice.customize.customerCenter.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CustomerCenterModEJBLocalHome extends EJBLocalHome {
    public CustomerCenterModEJBLocal create() throws CreateException;
}
