/*
 * Local home whose create() returns an AddressClassEJBLocal to callers inside the container.
 */
package com.cytenia.ezoffice.personalwork.netaddress.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AddressClassEJBLocalHome extends EJBLocalHome
{
    public AddressClassEJBLocal create() throws CreateException;
}
