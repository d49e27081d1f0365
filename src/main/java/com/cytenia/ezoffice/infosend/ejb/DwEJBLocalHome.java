/*
 * Local home that creates DwEJBLocal instances through create.
 */
package com.cytenia.ezoffice.infosend.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface DwEJBLocalHome extends EJBLocalHome {
	public DwEJBLocal create() throws CreateException;
}
