/*
 * Local home interface; create() hands back an OfficalDictionEJBLocal without remote exceptions.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface OfficalDictionEJBLocalHome extends EJBLocalHome {
	public OfficalDictionEJBLocal create() throws CreateException;
}
