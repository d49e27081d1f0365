/*
 * Local home: create() returns the WdxxEJBLocal view of the document bean.
 */
package com.cytenia.ezoffice.infosend.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface WdxxEJBLocalHome extends EJBLocalHome {
	public WdxxEJBLocal create() throws CreateException;
}
