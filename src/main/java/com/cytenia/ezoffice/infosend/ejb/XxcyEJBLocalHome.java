/*
 * Local home: create() returns the XxcyEJBLocal view of the send-record bean.
 */
package com.cytenia.ezoffice.infosend.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface XxcyEJBLocalHome extends EJBLocalHome {
	public XxcyEJBLocal create() throws CreateException;
}
