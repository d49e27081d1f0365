/*
 * Local home that yields UnitSetEJBLocal instances to in-container callers.
 */
package com.cytenia.org.basedata.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface UnitSetEJBLocalHome extends EJBLocalHome {
	public UnitSetEJBLocal create() throws CreateException;
}
