/*
 * Local home interface whose create() returns the in-process AddressEJBLocal view.
 */
package com.cytenia.ezoffice.personalwork.netaddress.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AddressEJBLocalHome extends EJBLocalHome {
	public AddressEJBLocal create() throws CreateException;

}
