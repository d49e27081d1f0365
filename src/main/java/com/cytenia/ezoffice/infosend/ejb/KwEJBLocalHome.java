/*
 * Local home returning KwEJBLocal instances; create throws only CreateException.
 */
package com.cytenia.ezoffice.infosend.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface KwEJBLocalHome extends EJBLocalHome {
	 public KwEJBLocal create() throws CreateException;
}
