/*
 * Local home that yields DataClearEJBLocal instances to in-container callers.
 */
package com.cytenia.org.basedata.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface DataClearEJBLocalHome extends EJBLocalHome {
	public DataClearEJBLocal create() throws CreateException;
}
